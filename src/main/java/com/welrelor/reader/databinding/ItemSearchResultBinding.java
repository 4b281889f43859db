/*
 * Gives row code typed, final references to each view, so the row can be filled without looking
 * views up. The constructor only passes the binding component, root and observed-field count to
 * ViewDataBinding and stores the views in the order they are given. The bean field and the
 * abstract setItem are the one channel for data, and the concrete subclass decides how that data
 * reaches the views.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a search-result row and the BookItemBean they show. The subclass provides setItem.
 */
public abstract class ItemSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView cover;

    @NonNull
    public final android.widget.LinearLayout llItem;

    @NonNull
    public final android.widget.RelativeLayout root;

    @NonNull
    public final android.widget.TextView catalog;

    @NonNull
    public final android.widget.TextView author;

    @NonNull
    public final android.widget.TextView size;

    @NonNull
    public final android.widget.TextView rate;

    @NonNull
    public final android.widget.TextView title;

    @Bindable
    public com.welrelor.reader.bean.store.BookItemBean mItem;

    public ItemSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView cover, android.widget.LinearLayout llItem, android.widget.RelativeLayout root, android.widget.TextView catalog, android.widget.TextView author, android.widget.TextView size, android.widget.TextView rate, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
        this.llItem = llItem;
        this.root = root;
        this.catalog = catalog;
        this.author = author;
        this.size = size;
        this.rate = rate;
        this.title = title;
    }
    /**
     * Accepts null, which is how a row can be cleared. What the row then shows is left to the
     * implementation.
     */
    public abstract void setItem(@Nullable com.welrelor.reader.bean.store.BookItemBean Item);

}
