/*
 * Declares the bookmark list's RecyclerView as a final field that a concrete subclass assigns
 * once.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the bookmark list of the reader drawer.
 */
public abstract class FragmentBookmarkBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bookmarkList;

    /**
     * Takes the RecyclerView after the three ViewDataBinding arguments and stores it unchanged.
     */
    public FragmentBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView bookmarkList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookmarkList = bookmarkList;
    }
}
