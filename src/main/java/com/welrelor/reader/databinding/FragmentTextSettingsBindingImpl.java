/*
 * Builds the text-settings binding from an inflated tree. The public constructor has mapBindings
 * fill a 12-slot array, using sViewsWithIds to place each id. The second constructor casts the
 * slots into the base fields in their alphabetical argument order. The layout has no binding
 * expressions, so invalidateAll, hasPendingBindings and executeBindings only set, test and clear
 * one dirty bit.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.R;

public class FragmentTextSettingsBindingImpl extends FragmentTextSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Indices 1 to 11 follow this listing order, which differs from the base constructor's
        // argument order. Slot 0 stays free for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_settings_title, 1);
        sViewsWithIds.put(R.id.tv_theme_label, 2);
        sViewsWithIds.put(R.id.rv_themes, 3);
        sViewsWithIds.put(R.id.tv_font_label, 4);
        sViewsWithIds.put(R.id.font_picker, 5);
        sViewsWithIds.put(R.id.tv_font_name, 6);
        sViewsWithIds.put(R.id.tv_text_size_label, 7);
        sViewsWithIds.put(R.id.bs_text_size, 8);
        sViewsWithIds.put(R.id.tv_brightness_label, 9);
        sViewsWithIds.put(R.id.bs_brightness, 10);
        sViewsWithIds.put(R.id.cb_auto_brightness, 11);
    }

    public FragmentTextSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root slot plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentTextSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks its slot by map index. For example, bsBrightness, the first argument,
        // reads bindings[10], and tvSettingsTitle, the ninth, reads bindings[1].
        super(bindingComponent, root, 0
            , (com.welrelor.reader.view.BoxedVerticalSeekBar) bindings[10]
            , (com.welrelor.reader.view.BoxedVerticalSeekBar) bindings[8]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    private final android.view.View mboundView0;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x1 and asks for a rebind.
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
            // No expressions exist, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
