/*
 * Shows the context string of a BookFtsItemBean in the row's text view. Both views carry marker
 * tags, so no id map is needed. setFtsItem stores the item, sets bit 0x1 under the lock, fires
 * property id 3 and requests a rebind. executeBindings claims the bits and writes the context, or
 * null when no item is set.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSearchBookContentResultBindingImpl extends ItemSearchBookContentResultBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The map is null because both views are found by marker tag at slots 0 and 1.
        sViewsWithIds = null;
    }

    public ItemSearchBookContentResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots cover the root layout and the context text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemSearchBookContentResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order: contextText comes from slot 1 and
        // rootLayout from slot 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the markers that mapBindings used to find both views.
        this.rootLayout.setTag(null);
        this.contextText.setTag(null);
        setRootTag(root);
        // Forces a first pass, which clears the text if no item has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; the 0x3 mask treats 0x1 and 0x2 alike.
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
        if (3 == variableId) {
            setFtsItem((com.welrelor.reader.bean.reader.BookFtsItemBean) variable);
        }
        else {
            // Ids other than 3 return false and leave mFtsItem unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFtsItem(@Nullable com.welrelor.reader.bean.reader.BookFtsItemBean FtsItem) {
        // The field is stored before the bit is set, so the pass that claims 0x1 sees this item or
        // a later one.
        this.mFtsItem = FtsItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property id 3, the id that setVariable routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the item are not seen until
        // setFtsItem is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen under one lock, so a concurrent setFtsItem re-marks the
            // flags for the next pass.
            mDirtyFlags = 0;
        }
        com.welrelor.reader.bean.reader.BookFtsItemBean ftsItem = mFtsItem;
        java.lang.String ftsItemContext = null;

        // Example: setFtsItem(null) gives flags 0x1, the mask passes, the context stays null, and
        // the text view is cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (ftsItem != null) {
                    // read ftsItem.context
                    ftsItemContext = ftsItem.getContext();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contextText, ftsItemContext);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ftsItem
        flag 1 (0x2L): null
    flag mapping end*/
}
