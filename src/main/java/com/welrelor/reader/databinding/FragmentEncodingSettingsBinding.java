/*
 * Declares the encoding settings views as final fields that a concrete subclass assigns once. The
 * fields are the radio group and three radio buttons: the default button, the simplified Chinese
 * button and the traditional Chinese button.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the encoding tab: the radio group with the default, traditional and simplified buttons.
 */
public abstract class FragmentEncodingSettingsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RadioButton defaultRadioButton;

    @NonNull
    public final android.widget.RadioGroup encodingRadioGroup;

    @NonNull
    public final android.widget.RadioButton simplifiedChineseRadioButton;

    @NonNull
    public final android.widget.RadioButton traditionalChineseRadioButton;

    /**
     * Parameters run default button, group, simplified, traditional. Three of the four are
     * RadioButton, so mixing them up compiles but makes a field point at the wrong button, and any
     * code reading the checked state through these fields would then be wrong.
     */
    public FragmentEncodingSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.RadioButton defaultRadioButton, android.widget.RadioGroup encodingRadioGroup, android.widget.RadioButton simplifiedChineseRadioButton, android.widget.RadioButton traditionalChineseRadioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.defaultRadioButton = defaultRadioButton;
        this.encodingRadioGroup = encodingRadioGroup;
        this.simplifiedChineseRadioButton = simplifiedChineseRadioButton;
        this.traditionalChineseRadioButton = traditionalChineseRadioButton;
    }
}
