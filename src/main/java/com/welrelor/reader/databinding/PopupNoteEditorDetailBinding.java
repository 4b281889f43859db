/*
 * Gives the note popup's code direct, final references to the note field, its container, the title
 * and the three text buttons, so it can read the typed note and attach listeners. The constructor
 * forwards the binding component, root and observed-field count to ViewDataBinding and stores each
 * view unchanged.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the note editor: title, note field and the save, delete and cancel buttons.
 */
public abstract class PopupNoteEditorDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etNote;

    @NonNull
    public final android.widget.LinearLayout layoutContainer;

    @NonNull
    public final android.widget.TextView tvBtnCancel;

    @NonNull
    public final android.widget.TextView tvBtnDelete;

    @NonNull
    public final android.widget.TextView tvBtnSave;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Parameters are taken in the order shown, which need not match layout order. Callers must
     * pass each view in its matching position.
     */
    public PopupNoteEditorDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etNote, android.widget.LinearLayout layoutContainer, android.widget.TextView tvBtnCancel, android.widget.TextView tvBtnDelete, android.widget.TextView tvBtnSave, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etNote = etNote;
        this.layoutContainer = layoutContainer;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnDelete = tvBtnDelete;
        this.tvBtnSave = tvBtnSave;
        this.tvTitle = tvTitle;
    }
}
