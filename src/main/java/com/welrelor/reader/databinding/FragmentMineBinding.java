/*
 * Exposes the Mine screen's views as final fields: the avatar ImageView, four LinearLayouts, a
 * SwipeRefreshLayout and five TextViews, including login and logout buttons and tvRmb and tvShubi.
 * The subclass looks each view up once and passes it in, and the references stay fixed after
 * construction. No binding variables are declared, so other code sets the content of these views
 * directly.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the account views of the Mine tab.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.LinearLayout llAccount;

    @NonNull
    public final android.widget.LinearLayout llMyCollect;

    @NonNull
    public final android.widget.LinearLayout llMyDownload;

    @NonNull
    public final android.widget.LinearLayout llMyShare;

    /**
     * srlRefresh is a child view, not the root. The root is a separate FrameLayout that the
     * subclass keeps.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlRefresh;

    @NonNull
    public final android.widget.TextView tvLoginBtn;

    @NonNull
    public final android.widget.TextView tvLogoutBtn;

    @NonNull
    public final android.widget.TextView tvRmb;

    @NonNull
    public final android.widget.TextView tvShubi;

    @NonNull
    public final android.widget.TextView tvUsername;

    /**
     * Arguments follow alphabetical field order, so eleven views of four types must be passed in
     * exactly this sequence.
     */
    public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.LinearLayout llAccount, android.widget.LinearLayout llMyCollect, android.widget.LinearLayout llMyDownload, android.widget.LinearLayout llMyShare, androidx.swiperefreshlayout.widget.SwipeRefreshLayout srlRefresh, android.widget.TextView tvLoginBtn, android.widget.TextView tvLogoutBtn, android.widget.TextView tvRmb, android.widget.TextView tvShubi, android.widget.TextView tvUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.llAccount = llAccount;
        this.llMyCollect = llMyCollect;
        this.llMyDownload = llMyDownload;
        this.llMyShare = llMyShare;
        this.srlRefresh = srlRefresh;
        this.tvLoginBtn = tvLoginBtn;
        this.tvLogoutBtn = tvLogoutBtn;
        this.tvRmb = tvRmb;
        this.tvShubi = tvShubi;
        this.tvUsername = tvUsername;
    }
}
