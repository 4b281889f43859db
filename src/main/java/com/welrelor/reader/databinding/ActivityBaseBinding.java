/*
 * Abstract view holder for the base activity layout. Each view reference is final and set once in
 * the constructor: the concrete binding finds the views and passes them in, so callers can read
 * them but never reassign them.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the base title bar (left button, title, bar layout) around an activity's own layout.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.welrelor.reader.view.IconFontTextView leftButton;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.RelativeLayout toolBarLayout;

    @NonNull
    public final android.widget.RelativeLayout container;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the concrete
     * class passes 0. The view arguments must come in this order.
     */
    public ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welrelor.reader.view.IconFontTextView leftButton, android.widget.TextView titleText, android.widget.RelativeLayout toolBarLayout, android.widget.RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftButton = leftButton;
        this.titleText = titleText;
        this.toolBarLayout = toolBarLayout;
        this.container = container;
    }
}
