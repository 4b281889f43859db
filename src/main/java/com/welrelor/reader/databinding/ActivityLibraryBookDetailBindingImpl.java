/*
 * Binds one text view inside a linear-layout root to the introduction of the current BookItemBean.
 * setBookItem stores the book, sets its dirty bit and requests a rebind. executeBindings later
 * takes and clears the flags under the lock and, when either bit is set, reads getIntroduction and
 * writes it to the text view. The book is not observed, so a changed introduction on the same
 * object shows only after setBookItem or invalidateAll runs again.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelor.reader.R;

/**
 * Binds the introduction of the book. Dirty bit 0x1 means the book changed and 0x2 a full rebind.
 */
public class ActivityLibraryBookDetailBindingImpl extends ActivityLibraryBookDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ActivityLibraryBookDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout at 0 and the text view at 1. No view is found by id, so
        // sViewsWithIds stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityLibraryBookDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tags that marked these views for mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit so the first pass writes the text view even before
        // setBookItem is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 3: bookItem
        if (3 == variableId) {
            setBookItem((com.welrelor.reader.bean.store.BookItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookItem(@Nullable com.welrelor.reader.bean.store.BookItemBean BookItem) {
        this.mBookItem = BookItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setBookItem call during the pass sets a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookItemIntroduction = null;
        com.welrelor.reader.bean.store.BookItemBean bookItem = mBookItem;

        if ((dirtyFlags & 0x3L) != 0) {

                if (bookItem != null) {
                    // read bookItem.introduction
                    bookItemIntroduction = bookItem.getIntroduction();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bookItemIntroduction);
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
