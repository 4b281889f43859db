/*
 * Gives typed, fixed references to the views of a layout-settings screen: four
 * BoxedVerticalSeekBar controls, four TextViews that share their name suffixes, and two Switch
 * toggles. A concrete subclass finds the views once and passes them to the constructor. The fields
 * are final, so a binding keeps the same views for its whole life. No binding variables are
 * declared, so callers read and write the views directly.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the layout settings tab: four value bars and two switches.
 */
public abstract class FragmentLayoutSettingsBinding extends ViewDataBinding {
    @NonNull
    public final com.welrelor.reader.view.BoxedVerticalSeekBar bsLetterSpacing;

    @NonNull
    public final com.welrelor.reader.view.BoxedVerticalSeekBar bsLineHeight;

    @NonNull
    public final com.welrelor.reader.view.BoxedVerticalSeekBar bsParagraphSpacing;

    @NonNull
    public final com.welrelor.reader.view.BoxedVerticalSeekBar bsTextIndent;

    @NonNull
    public final android.widget.Switch swAlignJustify;

    @NonNull
    public final android.widget.Switch swLayoutVertical;

    @NonNull
    public final android.widget.TextView tvLetterSpacing;

    @NonNull
    public final android.widget.TextView tvLineHeight;

    @NonNull
    public final android.widget.TextView tvParagraphSpacing;

    @NonNull
    public final android.widget.TextView tvTextIndent;

    /**
     * Parameters follow the alphabetical order of the field names, not the order of the views on
     * screen, so a caller must pass them in exactly this sequence. A swapped pair of same-typed
     * views still compiles but wires the wrong control. _localFieldCount counts observed fields,
     * and the subclass passes 0.
     */
    public FragmentLayoutSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welrelor.reader.view.BoxedVerticalSeekBar bsLetterSpacing, com.welrelor.reader.view.BoxedVerticalSeekBar bsLineHeight, com.welrelor.reader.view.BoxedVerticalSeekBar bsParagraphSpacing, com.welrelor.reader.view.BoxedVerticalSeekBar bsTextIndent, android.widget.Switch swAlignJustify, android.widget.Switch swLayoutVertical, android.widget.TextView tvLetterSpacing, android.widget.TextView tvLineHeight, android.widget.TextView tvParagraphSpacing, android.widget.TextView tvTextIndent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bsLetterSpacing = bsLetterSpacing;
        this.bsLineHeight = bsLineHeight;
        this.bsParagraphSpacing = bsParagraphSpacing;
        this.bsTextIndent = bsTextIndent;
        this.swAlignJustify = swAlignJustify;
        this.swLayoutVertical = swLayoutVertical;
        this.tvLetterSpacing = tvLetterSpacing;
        this.tvLineHeight = tvLineHeight;
        this.tvParagraphSpacing = tvParagraphSpacing;
        this.tvTextIndent = tvTextIndent;
    }
}
