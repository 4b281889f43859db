/*
 * Declares the views and the bindable theme of a theme list row: a ConstraintLayout root, a
 * CircleImageView image and a name TextView. The constructor passes the binding component, root
 * and local field count to ViewDataBinding and keeps the three views in final fields, and setTheme
 * is left to a subclass.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemThemeListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView image;

    @NonNull
    public final android.widget.TextView name;

    /**
     * Holds the ReaderThemeBean last passed to setTheme.
     */
    @Bindable
    public com.welrelor.reader.bean.ReaderThemeBean mTheme;

    public ItemThemeListBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout root, de.hdodenhof.circleimageview.CircleImageView image, android.widget.TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.image = image;
        this.name = name;
    }
    /**
     * Implementations store the theme, mark it dirty and request a rebind.
     */
    public abstract void setTheme(@Nullable com.welrelor.reader.bean.ReaderThemeBean Theme);

}
