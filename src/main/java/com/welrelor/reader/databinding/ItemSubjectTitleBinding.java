/*
 * Declares the views and the bindable subject of a subject title row: a ConstraintLayout root, an
 * IconFontTextView icon, a title TextView and a plain View named line. The constructor passes the
 * binding component, root and local field count to ViewDataBinding and stores all four views, and
 * setSubject is left to a subclass.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSubjectTitleBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView icon;

    @NonNull
    public final android.widget.TextView title;

    /**
     * line is kept for direct access; the binding pass never writes it.
     */
    @NonNull
    public final android.view.View line;

    /**
     * Holds the bean last passed to setSubject; its title and checked state drive the row.
     */
    @Bindable
    public com.welrelor.reader.bean.store.SubjectBean mSubject;

    public ItemSubjectTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout root, com.welrelor.reader.view.IconFontTextView icon, android.widget.TextView title, android.view.View line) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.line = line;
    }
    public abstract void setSubject(@Nullable com.welrelor.reader.bean.store.SubjectBean Subject);

}
