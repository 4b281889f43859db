/*
 * Stores the five views handed in by ActivityMainBindingImpl as final public fields: the drawer
 * layout from the root slot and the other four from their id slots. No binding variable is
 * declared, so screen code uses this class only for typed view access.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the drawer, the main column with the title bar container and the pager, and the drawer's container.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final android.widget.LinearLayout llMain;

    @NonNull
    public final android.widget.FrameLayout flTitleBar;

    @NonNull
    public final com.welrelor.reader.view.MyViewPager viewPager;

    @NonNull
    public final android.widget.FrameLayout flNavMenu;

    /**
     * The views arrive already cast; the local field count passed up is 0 because nothing is
     * observed.
     */
    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.drawerlayout.widget.DrawerLayout drawerLayout, android.widget.LinearLayout llMain, android.widget.FrameLayout flTitleBar, com.welrelor.reader.view.MyViewPager viewPager, android.widget.FrameLayout flNavMenu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.llMain = llMain;
        this.flTitleBar = flTitleBar;
        this.viewPager = viewPager;
        this.flNavMenu = flNavMenu;
    }
}
