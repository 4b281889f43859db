/*
 * Declares the base fragment layout's container as a final field that a concrete subclass assigns
 * once.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the container a fragment's own layout is added to; the loading, empty and error stubs are found by id.
 */
public abstract class FragmentBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout container;

    /**
     * Takes one RelativeLayout after the three ViewDataBinding arguments and stores it unchanged.
     */
    public FragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
