/*
 * Gives the reader's drawer code direct, final references to the menu's root, its TabLayout and
 * the MyViewPager, so tabs and pages can be wired without lookups. Nothing here carries data.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Drawer menu of the reader: the tab strip and the pager with the TOC and bookmark pages.
 */
public abstract class NavMenuReaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final com.welrelor.reader.view.MyViewPager viewPager;

    /**
     * Passes the binding component, root and observed-field count to ViewDataBinding, then stores
     * the three views unchanged.
     */
    public NavMenuReaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout rootLayout, com.google.android.material.tabs.TabLayout tabLayout, com.welrelor.reader.view.MyViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
