/*
 * Gives the activity direct, final references to the title bar's container, its menu icon and its
 * TabLayout, so it can attach the drawer click, link the tabs to a pager and recolour the bar.
 * Nothing here carries data.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the main title bar: the drawer button and the tab bar.
 */
public abstract class TitleBarMainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rlTitleBar;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvMenu;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    /**
     * Forwards the binding component, root and observed-field count to ViewDataBinding, then
     * stores the three views unchanged.
     */
    public TitleBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RelativeLayout rlTitleBar, com.welrelor.reader.view.IconFontTextView tvMenu, com.google.android.material.tabs.TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlTitleBar = rlTitleBar;
        this.tvMenu = tvMenu;
        this.tabLayout = tabLayout;
    }
}
