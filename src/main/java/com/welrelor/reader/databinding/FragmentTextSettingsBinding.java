/*
 * Gives fixed, typed references to a text-settings screen's views: two BoxedVerticalSeekBar
 * controls, a CheckBox, a LinearLayout, a RecyclerView and six TextViews. The subclass finds each
 * view once and passes it to the constructor, and the final fields keep those references for the
 * binding's life. No variables are declared, so values reach these views only through code that
 * holds the binding.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the text settings tab: themes, font picker, text size and brightness.
 */
public abstract class FragmentTextSettingsBinding extends ViewDataBinding {
    @NonNull
    public final com.welrelor.reader.view.BoxedVerticalSeekBar bsBrightness;

    @NonNull
    public final com.welrelor.reader.view.BoxedVerticalSeekBar bsTextSize;

    @NonNull
    public final android.widget.CheckBox cbAutoBrightness;

    @NonNull
    public final android.widget.LinearLayout fontPicker;

    /**
     * Nothing in this binding sets an adapter on rvThemes, so the code that holds the binding must
     * supply one.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvThemes;

    @NonNull
    public final android.widget.TextView tvBrightnessLabel;

    @NonNull
    public final android.widget.TextView tvFontLabel;

    @NonNull
    public final android.widget.TextView tvFontName;

    @NonNull
    public final android.widget.TextView tvSettingsTitle;

    @NonNull
    public final android.widget.TextView tvTextSizeLabel;

    @NonNull
    public final android.widget.TextView tvThemeLabel;

    /**
     * Arguments follow alphabetical field order, not screen order, so the subclass passes
     * bsBrightness, taken from slot 10, first. With six TextViews in a row, a misordered call
     * still compiles.
     */
    public FragmentTextSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welrelor.reader.view.BoxedVerticalSeekBar bsBrightness, com.welrelor.reader.view.BoxedVerticalSeekBar bsTextSize, android.widget.CheckBox cbAutoBrightness, android.widget.LinearLayout fontPicker, androidx.recyclerview.widget.RecyclerView rvThemes, android.widget.TextView tvBrightnessLabel, android.widget.TextView tvFontLabel, android.widget.TextView tvFontName, android.widget.TextView tvSettingsTitle, android.widget.TextView tvTextSizeLabel, android.widget.TextView tvThemeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bsBrightness = bsBrightness;
        this.bsTextSize = bsTextSize;
        this.cbAutoBrightness = cbAutoBrightness;
        this.fontPicker = fontPicker;
        this.rvThemes = rvThemes;
        this.tvBrightnessLabel = tvBrightnessLabel;
        this.tvFontLabel = tvFontLabel;
        this.tvFontName = tvFontName;
        this.tvSettingsTitle = tvSettingsTitle;
        this.tvTextSizeLabel = tvTextSizeLabel;
        this.tvThemeLabel = tvThemeLabel;
    }
}
