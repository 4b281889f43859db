/*
 * Locates the check list row's views and keeps the usual dirty-flag bookkeeping, but has no
 * expressions to evaluate. The only bit, 0x1, means a full rebind, and executeBindings just clears
 * it. hasPendingBindings therefore reports true only between construction or invalidateAll and the
 * next pass.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelor.reader.R;

/**
 * No variables. The root is the row layout; the other views are found by id.
 */
public class ItemCheckListBindingImpl extends ItemCheckListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The root layout is slot 0, and the text, icon and divider follow at slots 1 to 3.
        sViewsWithIds.put(R.id.text_view, 1);
        sViewsWithIds.put(R.id.icon_text, 2);
        sViewsWithIds.put(R.id.line_view, 3);
    }

    public ItemCheckListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemCheckListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root carries a marker tag to clear; the other views were found by id.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // There is one flag, 0x1, because no variable needs a second.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass; no view is written here.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, until the constructor's invalidateAll replaces the value with
     * 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
