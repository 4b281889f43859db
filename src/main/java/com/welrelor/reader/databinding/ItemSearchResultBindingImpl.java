/*
 * Binds one BookItemBean to a search-result row. It fills the cover image, title, author and
 * catalog name, plus size and rating lines that append the bean's value to a string resource. The
 * constructor collects eight views from the inflated layout, clears their tags and invalidates
 * everything, which requests a first bind. setItem stores the bean, sets bit 0x2 in mDirtyFlags
 * and requests a rebind. executeBindings later takes and zeroes those flags and writes the views;
 * mDirtyFlags is the state shared between setters and the bind pass, and they touch it only inside
 * synchronized(this).
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ImageBindings;

import com.welrelor.reader.R;

public class ItemSearchResultBindingImpl extends ItemSearchResultBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_item has no binding expression, so it is found by id and put in slot 7, which the
        // second constructor casts to the LinearLayout.
        sViewsWithIds.put(R.id.ll_item, 7);
    }

    public ItemSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array, indexes 0 to 7, from the views under root; the
        // other constructor unpacks it by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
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
        // invalidateAll runs after every view field is assigned, so the bind it requests can write
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is not the item bit 0x2 but falls inside the 0x6 mask tested by
                // executeBindings, so a full invalidation rewrites every view even when no item
                // has been set.
                mDirtyFlags = 0x4L;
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
        // Any id other than 1 or 3 returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // variable id 1: adapter, 3: item
        if (1 == variableId) {
            setAdapter((com.welrelor.reader.adapter.BookInfoAdapter) variable);
        }
        else if (3 == variableId) {
            setItem((com.welrelor.reader.bean.store.BookItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.welrelor.reader.adapter.BookInfoAdapter Adapter) {
    }
    @Override
    public void setItem(@Nullable com.welrelor.reader.bean.store.BookItemBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps bits already pending: after the constructor's 0x4, setting an item gives
            // 0x6.
            mDirtyFlags |= 0x2L;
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
            // Copying and zeroing the flags in one locked step means a setItem that runs during
            // the bind sets a fresh bit and schedules another pass instead of being lost.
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

        // Mask 0x6 is the item bit 0x2 plus the invalidate bit 0x4; setAdapter sets no bit, so an
        // adapter alone never reaches this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item every local stays null, so the text views are cleared and
                // loadOnlineCover gets a null cover. The size and rating lines become the resource
                // text followed by the word null, since Java concatenation renders a null String
                // that way.
                if (item != null) {
                    // read item.cover
                    itemCover = item.getCover();
                    // read item.author
                    itemAuthor = item.getAuthor();
                    // read item.size
                    itemSize = item.getSize();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.catalog_name
                    itemCatalog_name = item.getCatalog_name();
                    // read item.rate
                    itemRate = item.getRate();
                }


                // read (@string/book_filesize) + (item.size)
                itemSizeFResGetStringBook_filesizeItemSize = size.getResources().getString(R.string.book_filesize) + itemSize;
                // read (@string/book_rating) + (item.rate)
                itemRateFResGetStringBook_ratingItemRate = rate.getResources().getString(R.string.book_rating) + itemRate;
        }
        // The same mask guards the writes, so a pass with neither bit set leaves the views as they
        // are.
        if ((dirtyFlags & 0x6L) != 0) {

            ImageBindings.loadOnlineCover(this.cover, itemCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catalog, itemCatalog_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.author, itemAuthor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.size, itemSizeFResGetStringBook_filesizeItemSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rate, itemRateFResGetStringBook_ratingItemRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces it with 0x4.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
