/*
 * Holds one FrameLayout, container, as a fixed typed reference passed in by the subclass. The
 * subclass takes it from the root slot, so it is the layout's root.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the table-of-contents container; the tree view is added to it at run time.
 */
public abstract class FragmentTocBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;

    public FragmentTocBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
