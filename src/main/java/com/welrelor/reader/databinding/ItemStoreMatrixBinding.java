/*
 * Declares the views and the bindable item of a store item card: a CardView root, cover image, and
 * author and title text, leaving setItem to a subclass. The constructor passes the binding
 * component, root and local field count to ViewDataBinding and stores the card, cover, author and
 * title in final fields.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemStoreMatrixBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView card;

    @NonNull
    public final android.widget.ImageView cover;

    @NonNull
    public final android.widget.TextView author;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Holds the bean last passed to setItem; the binding pass reads its cover, author and title.
     */
    @Bindable
    public com.welrelor.reader.bean.store.BookItemBean mItem;

    public ItemStoreMatrixBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView card, android.widget.ImageView cover, android.widget.LinearLayout llItemTop, android.widget.TextView author, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.cover = cover;
        this.author = author;
        this.title = title;
    }
    /**
     * Implementations store the bean, mark it dirty and request a rebind.
     */
    public abstract void setItem(@Nullable com.welrelor.reader.bean.store.BookItemBean Item);

}
