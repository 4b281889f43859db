/*
 * Keeps the book detail header's title and author TextViews in step with a BookItemBean.
 * setBookItem and invalidateAll set bits in mDirtyFlags under the object lock and ask for a
 * rebind. executeBindings later takes and clears those bits in one locked step, reads title and
 * author from the current item and writes both texts. The five other views are only located by id
 * and handed to the base class, and nothing here writes to them.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelor.reader.R;

/**
 * Binds the book's title and author. Bit 0x1 means the book changed and 0x2 means a full rebind.
 */
public class HeaderBookDetailBindingImpl extends HeaderBookDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that the layout marks only by id to its slot in the bindings array. Slots
        // 0 to 2 are the root and the two bound TextViews, so these slots start at 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 3);
        sViewsWithIds.put(R.id.ll_download, 4);
        sViewsWithIds.put(R.id.ll_open, 5);
        sViewsWithIds.put(R.id.ll_requesting, 6);
        sViewsWithIds.put(R.id.progress_download, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;

    public HeaderBookDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 must exceed the highest slot index, 7, or progress_download would get
        // no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public HeaderBookDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find each bound view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty, so the first pass writes both texts even if no book is ever set,
        // which leaves them empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 bit is dropped. No
                // change is lost, because the 0x3 mask in executeBindings treats both bits alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 that the constructor leaves before
            // the first pass.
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
            // An unknown id returns false and leaves the binding untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookItem(@Nullable com.welrelor.reader.bean.store.BookItemBean BookItem) {
        // The field is written before the bit is set, so a pass that sees 0x1 reads this item or a
        // newer one.
        this.mBookItem = BookItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 3, the same id that setVariable routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means that a setter running during
            // this pass sets its bit again and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookItemTitle = null;
        java.lang.String bookItemAuthor = null;
        com.welrelor.reader.bean.store.BookItemBean bookItem = mBookItem;

        // Example: the constructor leaves 0x2 and setBookItem adds 0x1, so the flags are 0x3 and
        // 0x3 & 0x3 is nonzero. A pass with flags 0 skips both blocks.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both strings null, which clears both TextViews.
                if (bookItem != null) {
                    // read bookItem.title
                    bookItemTitle = bookItem.getTitle();
                    // read bookItem.author
                    bookItemAuthor = bookItem.getAuthor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bookItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, bookItemAuthor);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookItem
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
