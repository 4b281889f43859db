/*
 * Declares the views of the local book info header that callers reach directly, the cover image
 * and the file size text. It also holds the bindable book field, which the subclass's setter fills
 * and its binding pass reads.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Header of the local book info page: cover, title, author and file size of a BookItemBean.
 */
public abstract class HeaderLibraryBookDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivCover;

    @NonNull
    public final android.widget.TextView tvFileSize;

    @Bindable
    public com.welrelor.reader.bean.store.BookItemBean mBookItem;

    /**
     * Stores the views that the subclass has already located and cast, in this parameter order.
     */
    public HeaderLibraryBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivCover, android.widget.TextView tvFileSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCover = ivCover;
        this.tvFileSize = tvFileSize;
    }

    public abstract void setBookItem(@Nullable com.welrelor.reader.bean.store.BookItemBean BookItem);
}
