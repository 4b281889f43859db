/*
 * Declares the advanced settings layout's two buttons as final fields that a concrete subclass
 * assigns once, load button first.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the advanced tab: save as default and load default buttons.
 */
public abstract class FragmentAdvancedSettingsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView loadDefaultButton;

    @NonNull
    public final android.widget.TextView saveAsDefaultButton;

    /**
     * Both view parameters are TextView, so swapping the arguments compiles and silently swaps
     * which button each field refers to.
     */
    public FragmentAdvancedSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView loadDefaultButton, android.widget.TextView saveAsDefaultButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadDefaultButton = loadDefaultButton;
        this.saveAsDefaultButton = saveAsDefaultButton;
    }
}
