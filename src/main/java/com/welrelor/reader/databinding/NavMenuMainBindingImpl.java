/*
 * Locates the drawer menu's views in the inflated hierarchy and hands them to NavMenuMainBinding
 * in slot order. The dirty-flag bookkeeping is kept so that hasPendingBindings and the rebind
 * cycle behave like those of any binding, but executeBindings only clears the flag.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelor.reader.R;

/**
 * No variables: every view is found by id, so a pass has nothing to bind.
 */
public class NavMenuMainBindingImpl extends NavMenuMainBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 line up with the casts in the constructor, and slot 0, the root, is found
        // by its tag. Renumbering an entry here means changing the matching cast.
        sViewsWithIds.put(R.id.tv_nav_search, 1);
        sViewsWithIds.put(R.id.tv_nav_download, 2);
        sViewsWithIds.put(R.id.tv_nav_share, 3);
        sViewsWithIds.put(R.id.tv_nav_feedback, 4);
        sViewsWithIds.put(R.id.tv_nav_about, 5);
        sViewsWithIds.put(R.id.switch_night, 6);
    }

    public NavMenuMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root plus the six views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NavMenuMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            );
        // The root's lookup tag is cleared before setRootTag stores the binding there.
        this.llNavMenu.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with a single bit, so one rebind is pending after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings clears the flag.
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
        long dirtyFlags = 0;
        // The snapshot is read and the flag cleared under the lock, so hasPendingBindings turns
        // false once this pass has run.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
