/*
 * Declares the views and the bindable subject of a subject content row: a ConstraintLayout root,
 * an IconFontTextView icon and a title TextView. The constructor hands the binding component, root
 * and local field count to ViewDataBinding and keeps the three views in final fields, and
 * setSubject is left to a subclass.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSubjectContentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView icon;

    @NonNull
    public final android.widget.TextView title;

    /**
     * Holds the bean last passed to setSubject; its title and checked state drive the row.
     */
    @Bindable
    public com.welrelor.reader.bean.store.SubjectBean mSubject;

    public ItemSubjectContentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout root, com.welrelor.reader.view.IconFontTextView icon, android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.title = title;
    }
    public abstract void setSubject(@Nullable com.welrelor.reader.bean.store.SubjectBean Subject);

}
