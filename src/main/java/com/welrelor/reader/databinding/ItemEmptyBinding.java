/*
 * Declares the bindable text field of a single-text row. The subclass's setText writes it and
 * marks the row for rebinding, but writing the public field directly does not.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one text row and the String it shows. The subclass provides setText.
 */
public abstract class ItemEmptyBinding extends ViewDataBinding {

    @Bindable
    public java.lang.String mText;

    public ItemEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setText(@Nullable java.lang.String Text);

}
