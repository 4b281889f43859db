/*
 * Exposes a book header's cover ImageView, three LinearLayout panels and a ProgressBar as fixed
 * references, and declares one binding variable of type BookItemBean. The view fields are filled
 * once through the constructor. The variable is set through setBookItem, and each subclass
 * supplies what that method does.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the online book detail header: cover, title, author and the download/open states.
 */
public abstract class HeaderBookDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCover;

    @NonNull
    public final android.widget.LinearLayout llDownload;

    @NonNull
    public final android.widget.LinearLayout llOpen;

    @NonNull
    public final android.widget.LinearLayout llRequesting;

    @NonNull
    public final android.widget.ProgressBar progressDownload;

    @Bindable
    public com.welrelor.reader.bean.store.BookItemBean mBookItem;

    public HeaderBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, android.widget.LinearLayout llDownload, android.widget.LinearLayout llOpen, android.widget.LinearLayout llRequesting, android.widget.ProgressBar progressDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.llDownload = llDownload;
        this.llOpen = llOpen;
        this.llRequesting = llRequesting;
        this.progressDownload = progressDownload;
    }
    public abstract void setBookItem(@Nullable com.welrelor.reader.bean.store.BookItemBean BookItem);

}
