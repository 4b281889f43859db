/*
 * Exposes the drawer menu's container, its five navigation rows and the night-mode switch as final
 * fields, so activity code can attach click and check listeners and recolour each view directly.
 * No data variables are declared. The constructor passes the binding component, root and
 * observed-field count to ViewDataBinding, then stores the views it is handed.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the drawer menu: its rows and the night-mode switch.
 */
public abstract class NavMenuMainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llNavMenu;

    @NonNull
    public final android.widget.TextView tvNavSearch;

    @NonNull
    public final android.widget.TextView tvNavDownload;

    @NonNull
    public final android.widget.TextView tvNavShare;

    @NonNull
    public final android.widget.TextView tvNavFeedback;

    @NonNull
    public final android.widget.TextView tvNavAbout;

    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchNight;

    /**
     * The views are stored unchanged, in the order the caller supplies them. That order must match
     * the caller's lookup slots.
     */
    public NavMenuMainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llNavMenu, android.widget.TextView tvNavSearch, android.widget.TextView tvNavDownload, android.widget.TextView tvNavShare, android.widget.TextView tvNavFeedback, android.widget.TextView tvNavAbout, androidx.appcompat.widget.SwitchCompat switchNight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llNavMenu = llNavMenu;
        this.tvNavSearch = tvNavSearch;
        this.tvNavDownload = tvNavDownload;
        this.tvNavShare = tvNavShare;
        this.tvNavFeedback = tvNavFeedback;
        this.tvNavAbout = tvNavAbout;
        this.switchNight = switchNight;
    }
}
