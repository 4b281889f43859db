/*
 * Fills a bookshelf cell from a BookItemBean: the cover string goes to
 * ImageBindings.loadLibraryCover for the cover image, and the title goes to a TextView.
 * setBookItem and invalidateAll mark dirty bits under the lock and request a rebind, and
 * executeBindings claims the bits and writes both. The progress bar is only located by id.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ImageBindings;

import com.welrelor.reader.R;

/**
 * Binds cover and title of the book. Dirty bit 0x1 means the book changed and 0x2 a full rebind.
 */
public class ItemLibraryMatrixBindingImpl extends ItemLibraryMatrixBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The card, cover and title hold slots 0 to 2 through marker tags, so the progress bar,
        // found by id, takes slot 3.
        sViewsWithIds.put(R.id.progress_bar, 3);
    }

    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemLibraryMatrixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemLibraryMatrixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card is the root at slot 0 and is passed as cardView.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        // All three marker-tagged views, including the root card, have their tags cleared.
        this.cardView.setTag(null);
        this.coverImage.setTag(null);
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces both the cover load and the title write on the next pass.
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
            // Ids other than 3 return false and leave mBookItem unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookItem(@Nullable com.welrelor.reader.bean.store.BookItemBean BookItem) {
        this.mBookItem = BookItem;
        synchronized(this) {
            // Raised after the field is stored, so the pass that claims this bit reads the new
            // item.
            mDirtyFlags |= 0x1L;
        }
        // Fires property id 3, the id that setVariable routes here.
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
            dirtyFlags = mDirtyFlags;
            // Claiming and resetting under one lock lets a setter that runs mid-pass schedule
            // another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String bookItemCover = null;
        java.lang.String bookItemTitle = null;
        com.welrelor.reader.bean.store.BookItemBean bookItem = mBookItem;

        if ((dirtyFlags & 0x3L) != 0) {

                // Without an item, the cover and title stay null and are still passed on, so the
                // title is cleared and the cover loader receives null.
                if (bookItem != null) {
                    // read bookItem.cover
                    bookItemCover = bookItem.getCover();
                    // read bookItem.title
                    bookItemTitle = bookItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every pass in which either bit is set, so a full rebind reloads the cover
            // even if the cover string has not changed.
            ImageBindings.loadLibraryCover(this.coverImage, bookItemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bookItemTitle);
        }
    }
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces the value with
     * 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
