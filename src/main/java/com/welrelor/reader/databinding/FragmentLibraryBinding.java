/*
 * Holds typed references to the bookshelf's two views, the XRecyclerView list and the
 * SwipeRefreshLayout around it. Both are set once by the subclass constructor and never
 * reassigned.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Bookshelf: pull-to-refresh around the book grid.
 */
public abstract class FragmentLibraryBinding extends ViewDataBinding {
    @NonNull
    public final com.welrelor.reader.view.xrecyclerview.XRecyclerView libraryList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Arguments are in alphabetical field order, and the subclass passes 0 observed fields.
     */
    public FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welrelor.reader.view.xrecyclerview.XRecyclerView libraryList, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.libraryList = libraryList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
