/*
 * Binds one BookItemBean to a store card, showing its cover, author and title. The constructor
 * maps five views, clears the tags of the four it binds and invalidates, which requests a first
 * bind. setItem records the bean, sets bit 0x1 in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock and writes the three values if
 * bit 0x1 or 0x2 was set.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ImageBindings;

import com.welrelor.reader.R;

public class ItemStoreMatrixBindingImpl extends ItemStoreMatrixBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_item_top has no binding expression, so it is found by id and put in slot 4, cast to
        // the LinearLayout argument.
        sViewsWithIds.put(R.id.ll_item_top, 4);
    }

    public ItemStoreMatrixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, 0 to 4: card, cover, title, author, then ll_item_top.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemStoreMatrixBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.card.setTag(null);
        this.cover.setTag(null);
        this.author.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Runs after all view fields are assigned, so the requested bind can write each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and lies inside the 0x3 mask executeBindings
                // checks.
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
        // variable id 3: item
        if (3 == variableId) {
            setItem((com.welrelor.reader.bean.store.BookItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.welrelor.reader.bean.store.BookItemBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps any pending bit, so an item set right after construction yields 0x3.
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
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen together under the lock, so a setItem during the bind sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemCover = null;
        java.lang.String itemAuthor = null;
        java.lang.String itemTitle = null;
        com.welrelor.reader.bean.store.BookItemBean item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three values stay null: the texts are cleared and
                // loadOnlineCover receives a null cover.
                if (item != null) {
                    // read item.cover
                    itemCover = item.getCover();
                    // read item.author
                    itemAuthor = item.getAuthor();
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindings.loadOnlineCover(this.cover, itemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, itemAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll replaces it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
