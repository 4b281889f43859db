/*
 * Builds the layout-settings binding from an inflated view tree. The public constructor has
 * mapBindings walk the tree into an 11-slot array, using sViewsWithIds to place each view that has
 * an id. The second constructor then casts those slots into the base fields. The layout has no
 * binding expressions or variables, so the dirty-flag cycle only marks and clears: invalidateAll
 * sets a bit and requests a rebind, and executeBindings clears it.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.R;

public class FragmentLayoutSettingsBindingImpl extends FragmentLayoutSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 stays free for the root, so
        // the ids run from 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_line_height, 1);
        sViewsWithIds.put(R.id.bs_line_height, 2);
        sViewsWithIds.put(R.id.tv_paragraph_spacing, 3);
        sViewsWithIds.put(R.id.bs_paragraph_spacing, 4);
        sViewsWithIds.put(R.id.tv_letter_spacing, 5);
        sViewsWithIds.put(R.id.bs_letter_spacing, 6);
        sViewsWithIds.put(R.id.tv_text_indent, 7);
        sViewsWithIds.put(R.id.bs_text_indent, 8);
        sViewsWithIds.put(R.id.sw_align_justify, 9);
        sViewsWithIds.put(R.id.sw_layout_vertical, 10);
    }

    public FragmentLayoutSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten ids in sViewsWithIds, and the size must cover every
        // index used in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentLayoutSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by map index, not by argument order. For example, bsLetterSpacing is
        // the first argument but comes from bindings[6], because bs_letter_spacing was put at 6.
        super(bindingComponent, root, 0
            , (com.welrelor.reader.view.BoxedVerticalSeekBar) bindings[6]
            , (com.welrelor.reader.view.BoxedVerticalSeekBar) bindings[2]
            , (com.welrelor.reader.view.BoxedVerticalSeekBar) bindings[4]
            , (com.welrelor.reader.view.BoxedVerticalSeekBar) bindings[8]
            , (android.widget.Switch) bindings[9]
            , (android.widget.Switch) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Reduces the all-ones start value of mDirtyFlags to the single bit 0x1 and schedules a
        // rebind.
        invalidateAll();
    }

    @NonNull
    private final android.view.View mboundView0;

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
            // There is nothing to evaluate, so a rebind only clears the flags. After that,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
