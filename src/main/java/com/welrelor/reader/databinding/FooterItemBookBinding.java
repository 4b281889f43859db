/*
 * Declares the footer's spinner and text as final fields that a concrete subclass assigns once,
 * with the spinner passed first and then the text.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the load-more footer of a list: a spinner and a status text.
 */
public abstract class FooterItemBookBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressLoading;

    @NonNull
    public final android.widget.TextView tvFooter;

    /**
     * The two view arguments have different types, so swapping them fails to compile;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public FooterItemBookBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressLoading, android.widget.TextView tvFooter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressLoading = progressLoading;
        this.tvFooter = tvFooter;
    }
}
