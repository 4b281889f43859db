/*
 * Declares the search hit row's root layout and context text as final fields for direct access,
 * plus the bindable BookFtsItemBean field that the subclass's setFtsItem fills. Writing the public
 * field directly skips the dirty bit, so the text does not refresh on its own.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one in-book search hit row and the BookFtsItemBean it shows. The subclass provides setFtsItem.
 */
public abstract class ItemSearchBookContentResultBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView contextText;

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @Bindable
    public com.welrelor.reader.bean.reader.BookFtsItemBean mFtsItem;

    /**
     * Stores the views that the subclass located, in parameter order.
     */
    public ItemSearchBookContentResultBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView contextText, android.widget.LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contextText = contextText;
        this.rootLayout = rootLayout;
    }

    public abstract void setFtsItem(@Nullable com.welrelor.reader.bean.reader.BookFtsItemBean FtsItem);
}
