/*
 * Declares the views and the bindable subject of a subject list row: a ConstraintLayout root and a
 * title TextView. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and keeps both views, and setSubject is left to a subclass.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSubjectListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Holds the bean last passed to setSubject; only its title is shown.
     */
    @Bindable
    public com.welrelor.reader.bean.store.SubjectBean mSubject;

    public ItemSubjectListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.title = title;
    }
    public abstract void setSubject(@Nullable com.welrelor.reader.bean.store.SubjectBean Subject);

}
