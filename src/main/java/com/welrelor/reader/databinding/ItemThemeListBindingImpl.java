/*
 * Fills a theme-list row from a ReaderThemeBean. setTheme stores the bean, sets a dirty bit and
 * schedules a rebind, and executeBindings later copies the theme's name into the name TextView. A
 * long of dirty bits, read and cleared under the object's lock, records what changed since the
 * last pass, and invalidateAll sets the bit that forces a full pass. The root, the circular image
 * and the name view are located once in the constructor and handed to the base class.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.R;

public class ItemThemeListBindingImpl extends ItemThemeListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image is found by id. Slot 0, the root, and slot 1, the name, are found by
        // their tags, which is why both tags are cleared in the constructor.
        sViewsWithIds.put(R.id.image, 2);
    }

    public ItemThemeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemThemeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags served only to locate these views. Clearing them before setRootTag leaves the
        // root carrying just this binding.
        this.root.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Sets the full-pass bit, replacing the all-ones initial value, so the first
        // executeBindings writes the name even if setTheme is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 3 is handled. Any other id returns false, so a caller can tell the variable does
        // not belong to this binding. A non-ReaderThemeBean value for id 3 throws
        // ClassCastException.
        if (3 == variableId) {
            setTheme((com.welrelor.reader.bean.ReaderThemeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTheme(@Nullable com.welrelor.reader.bean.ReaderThemeBean Theme) {
        this.mTheme = Theme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The bean is stored before observers of id 3 are told, so both the observers and the
        // rebind see the new value.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed up is 0, so no observable fields are tracked and nothing is ever
        // handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen in one locked step. A setTheme that arrives during the
        // pass sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welrelor.reader.bean.ReaderThemeBean theme = mTheme;
        java.lang.String themeName = null;

        // Either bit matches 0x3: 0x1 comes from setTheme and 0x2 from invalidateAll. For example,
        // flags 0x1 & 0x3 = 0x1, so the name is re-read. A null theme leaves themeName null, and
        // that null is then written to the view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (theme != null) {
                    // read theme.name
                    themeName = theme.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, themeName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): theme
        flag 1 (0x2L): null
    flag mapping end*/
}
