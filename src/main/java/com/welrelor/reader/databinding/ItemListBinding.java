/*
 * Declares a one-text list row whose TextView callers reach directly, since the row has no
 * bindable variable.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one text row.
 */
public abstract class ItemListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView textView;

    /**
     * Stores the view that the subclass located.
     */
    public ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
