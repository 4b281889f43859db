/*
 * Gives fixed, typed references to a store page's XRecyclerView list and its SwipeRefreshLayout,
 * filled once by the subclass constructor.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one store tab's book grid and its pull-to-refresh.
 */
public abstract class FragmentStoreBinding extends ViewDataBinding {
    @NonNull
    public final com.welrelor.reader.view.xrecyclerview.XRecyclerView storeList;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * Arguments are in alphabetical field order, and the subclass passes 0 observed fields.
     */
    public FragmentStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welrelor.reader.view.xrecyclerview.XRecyclerView storeList, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.storeList = storeList;
        this.swipeRefresh = swipeRefresh;
    }
}
