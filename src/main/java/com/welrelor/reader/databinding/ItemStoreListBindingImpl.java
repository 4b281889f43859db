/*
 * Binds one BookItemBean to a store list row with the same eight views and values as the
 * search-result row: cover image, title, author, catalog name, and size and rating lines that
 * append the bean's value to a string resource. The constructor gathers the views, clears their
 * tags and calls invalidateAll, which requests the first bind. setItem stores the bean, sets bit
 * 0x1 and requests a rebind. executeBindings swaps mDirtyFlags to zero under the lock and, if bit
 * 0x1 or 0x2 was set, rewrites every view.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ImageBindings;

import com.welrelor.reader.R;

public class ItemStoreListBindingImpl extends ItemStoreListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_item is located by id rather than by a binding tag and lands in slot 7, the
        // LinearLayout argument of the super constructor.
        sViewsWithIds.put(R.id.ll_item, 7);
    }

    public ItemStoreListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, 0 to 7: root, cover, title, catalog, author, size, rate, then ll_item.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemStoreListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.cover.setTag(null);
        this.root.setTag(null);
        this.catalog.setTag(null);
        this.author.setTag(null);
        this.size.setTag(null);
        this.rate.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Called last so the first bind sees every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate bit here, one below the search row's 0x4, because this
                // layout has only the item variable.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting all-ones value, counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item is variable id 3, as in the other item rows. Any other id returns false.
     */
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
            // Bit 0x1 marks the item; OR with a pending 0x2 gives 0x3, and both fall inside the
            // mask executeBindings tests.
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 matches the id setVariable routes to setItem.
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
            // Reading and clearing in one locked step keeps a concurrent setItem from being lost:
            // its bit lands in the fresh zero and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCover = null;
        java.lang.String itemAuthor = null;
        java.lang.String itemSize = null;
        java.lang.String itemTitle = null;
        java.lang.String itemCatalog_name = null;
        com.welrelor.reader.bean.store.BookItemBean item = mItem;
        java.lang.String itemSizeFResGetStringBook_filesizeItemSize = null;
        java.lang.String itemRateFResGetStringBook_ratingItemRate = null;
        java.lang.String itemRate = null;

        // Mask 0x3 covers the item bit 0x1 and the invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves every local null, clearing the texts and passing a null
                // cover. The size and rating lines then read as the resource text followed by
                // null, since Java concatenation renders a null String that way.
                if (item != null) {
                    // read item.cover
                    itemCover = item.getCover();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.rate
                    itemRate = item.getRate();
                    // read item.size
                    itemSize = item.getSize();
                    // read item.catalog_name
                    itemCatalog_name = item.getCatalog_name();
                    // read item.author
                    itemAuthor = item.getAuthor();
                }


                // read (@string/book_filesize) + (item.size)
                itemSizeFResGetStringBook_filesizeItemSize = size.getResources().getString(R.string.book_filesize) + itemSize;
                // read (@string/book_rating) + (item.rate)
                itemRateFResGetStringBook_ratingItemRate = rate.getResources().getString(R.string.book_rating) + itemRate;
        }
        // Views are written only when one of the two bits was set.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageBindings.loadOnlineCover(this.cover, itemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catalog, itemCatalog_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, itemAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.size, itemSizeFResGetStringBook_filesizeItemSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rate, itemRateFResGetStringBook_ratingItemRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    /**
     * Every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
