/*
 * Abstract holder for the header page layout. Each of its six views is stored in a final field set
 * by the constructor, so code gets direct references without looking up ids. There are no bindable
 * variables.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Frame of a header page: title bar, blurred header background, header, content, loading and error views.
 */
public abstract class ActivityHeaderBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;

    @NonNull
    public final android.widget.FrameLayout flTitleBar;

    @NonNull
    public final android.widget.ImageView ivHeaderBg;

    @NonNull
    public final android.widget.LinearLayout llErrorRefresh;

    @NonNull
    public final android.widget.LinearLayout llHeader;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    /**
     * Views arrive in a fixed order (container, title bar, header background, error view, header,
     * loading) that the concrete class must match with its slot casts.
     */
    public ActivityHeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container, android.widget.FrameLayout flTitleBar, android.widget.ImageView ivHeaderBg, android.widget.LinearLayout llErrorRefresh, android.widget.LinearLayout llHeader, android.widget.LinearLayout llLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.flTitleBar = flTitleBar;
        this.ivHeaderBg = ivHeaderBg;
        this.llErrorRefresh = llErrorRefresh;
        this.llHeader = llHeader;
        this.llLoading = llLoading;
    }
}
