/*
 * Binds one SubjectBean to a title row: the title text comes from the subject, and the icon is
 * shown only while the subject is checked. The constructor maps four views, clears the tags of the
 * three it binds and invalidates, which requests a first bind. setSubject stores the bean, sets
 * bit 0x1 and requests a rebind. executeBindings clears the flags under the lock and, when bit 0x1
 * or 0x2 was set, writes the title and icon visibility.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelor.reader.R;

public class ItemSubjectTitleBindingImpl extends ItemSubjectTitleBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // view_line has no binding expression, so it is found by id and placed in slot 3, cast to
        // the View argument.
        sViewsWithIds.put(R.id.view_line, 3);
    }

    public ItemSubjectTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, title 1, icon 2, view_line 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemSubjectTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.welrelor.reader.view.IconFontTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.root.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        // line is absent from the tag clearing above because it was found by id, not by a binding
        // tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, within the 0x3 mask used by executeBindings.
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
            // OR keeps pending bits, so an item set after construction gives 0x3.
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
            // A copy-and-clear in one locked step means a setSubject during binding sets a new bit
            // and triggers another pass.
            mDirtyFlags = 0;
        }
        com.welrelor.reader.bean.store.SubjectBean subject = mSubject;
        java.lang.String subjectTitle = null;
        int subjectCheckedViewGONEViewVISIBLE = 0;
        boolean subjectChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null subject keeps checked false and title null, so the title is cleared and
                // the icon set to GONE.
                if (subject != null) {
                    // read subject.checked
                    subjectChecked = subject.isChecked();
                    // read subject.title
                    subjectTitle = subject.getTitle();
                }


                // record which branch of the visibility expression is taken
                if((dirtyFlags & 0x3L) != 0) {
                    // Bits are added to the local copy only, not to mDirtyFlags: checked adds 0x8,
                    // unchecked adds 0x4.
                    if(subjectChecked) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read subject.checked ? View.VISIBLE : View.GONE
                subjectCheckedViewGONEViewVISIBLE = ((subjectChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // GONE removes the icon from layout entirely, so an unchecked row lets the title take
            // its space.
            this.icon.setVisibility(subjectCheckedViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, subjectTitle);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll replaces it with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
