/*
 * Declares the public bookItem variable and the abstract setter through which
 * ActivityLibraryBookDetailBindingImpl stores it, flags it dirty and asks for a rebind; assigning
 * mBookItem directly sets no flag.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Content of the local book info page: the introduction of a BookItemBean.
 */
public abstract class ActivityLibraryBookDetailBinding extends ViewDataBinding {
    @Bindable
    public com.welrelor.reader.bean.store.BookItemBean mBookItem;

    public ActivityLibraryBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setBookItem(@Nullable com.welrelor.reader.bean.store.BookItemBean BookItem);
}
