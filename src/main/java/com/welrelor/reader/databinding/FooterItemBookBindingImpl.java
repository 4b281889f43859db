/*
 * Binds the list footer: mapBindings fills a 3-slot array with the root LinearLayout at slot 0 and
 * two views found by id at slots 1 and 2, the second constructor passes those two to the parent
 * and keeps the root, and the dirty flag marks a pending pass. A pass copies and clears the flag
 * under the lock but applies nothing, since no variables exist.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelor.reader.R;

/**
 * No variables: every view is found by id, so a pass has nothing to bind.
 */
public class FooterItemBookBindingImpl extends FooterItemBookBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the ProgressBar and slot 2 the TextView, in the same order as the parent's
        // parameters.
        sViewsWithIds.put(R.id.progress_loading, 1);
        sViewsWithIds.put(R.id.tv_footer, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FooterItemBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FooterItemBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view classes in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept in a private field here. Only this class can reach it, unlike the
        // public field in some sibling bindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tag that the layout put on the root, before the binding is stored with
        // setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the first pass as pending and asks for it to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (value 1) is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, from construction until the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id is ignored and success is reported, because there is no field to store a variable
        // in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observables are registered, since the parent was given 0 local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so a bit set by a concurrent
            // invalidateAll lands either before the copy or after the reset, never lost in
            // between.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts all ones; the constructor's invalidateAll then lowers it to 1, and either value makes
     * hasPendingBindings true.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
