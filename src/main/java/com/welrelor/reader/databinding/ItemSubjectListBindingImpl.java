/*
 * Binds one SubjectBean to a list row that shows only the subject's title. The constructor maps
 * two views, clears their tags and invalidates, which requests a first bind. setSubject stores the
 * bean, sets bit 0x1 and requests a rebind. executeBindings then clears the flags under the lock
 * and writes the title if bit 0x1 or 0x2 was set.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSubjectListBindingImpl extends ItemSubjectListBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views carry binding expressions and are found by tag, so no id map is built.
        sViewsWithIds = null;
    }

    public ItemSubjectListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: root at 0, title at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemSubjectListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.root.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, inside the 0x3 mask tested when binding.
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
        // variable id 3: subject
        if (3 == variableId) {
            setSubject((com.welrelor.reader.bean.store.SubjectBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubject(@Nullable com.welrelor.reader.bean.store.SubjectBean Subject) {
        this.mSubject = Subject;
        synchronized(this) {
            // OR keeps bits already pending; after construction this yields 0x3.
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
            // Clearing under the same lock that setSubject uses means an update made during the
            // bind schedules another pass.
            mDirtyFlags = 0;
        }
        com.welrelor.reader.bean.store.SubjectBean subject = mSubject;
        java.lang.String subjectTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null subject leaves the title null, which clears the TextView.
                if (subject != null) {
                    // read subject.title
                    subjectTitle = subject.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, subjectTitle);
        }
    }
    /**
     * All bits set until invalidateAll in the constructor replaces it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
