/*
 * Declares the check list row's views as final fields that callers reach directly: the row layout,
 * the text, the icon text and the divider. There is no bindable variable, so nothing here carries
 * data into these views.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Row of a popup check list: text, check icon and a divider line.
 */
public abstract class ItemCheckListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView iconText;

    @NonNull
    public final android.widget.LinearLayout itemLayout;

    @NonNull
    public final android.view.View lineView;

    @NonNull
    public final android.widget.TextView textView;

    /**
     * Stores the views that the subclass located, in parameter order.
     */
    public ItemCheckListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView iconText, android.widget.LinearLayout itemLayout, android.view.View lineView, android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconText = iconText;
        this.itemLayout = itemLayout;
        this.lineView = lineView;
        this.textView = textView;
    }
}
