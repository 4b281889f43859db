/*
 * Declares the bookshelf cell's card, cover and progress views as final fields, plus the bindable
 * book field. The subclass binds the cover and a title TextView from the book; the progress bar is
 * only exposed here, and no binding pass writes it.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Bookshelf cell: cover, reading progress and title of a BookItemBean.
 */
public abstract class ItemLibraryMatrixBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    @NonNull
    public final android.widget.ImageView coverImage;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @Bindable
    public com.welrelor.reader.bean.store.BookItemBean mBookItem;

    /**
     * Fields are set in parameter order from views that the subclass has already cast.
     */
    public ItemLibraryMatrixBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView cardView, android.widget.ImageView coverImage, android.widget.ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
    }

    public abstract void setBookItem(@Nullable com.welrelor.reader.bean.store.BookItemBean BookItem);
}
