/*
 * Declares the content layout's tab bar, top bar and page pager as final fields that a concrete
 * subclass assigns once, in the order tab layout, top bar, pager.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the store's tab bar and its pages.
 */
public abstract class FragmentContentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final android.widget.LinearLayout topBar;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Each parameter has a different type, so a swapped argument fails to compile;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public FragmentContentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.tabs.TabLayout tabLayout, android.widget.LinearLayout topBar, androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.topBar = topBar;
        this.viewPager = viewPager;
    }
}
