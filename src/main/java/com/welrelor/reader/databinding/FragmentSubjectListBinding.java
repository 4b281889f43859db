/*
 * Gives typed references to a subject picker's five views, filled once by the subclass constructor
 * and fixed afterward. No binding variables exist, so adapters for the two RecyclerViews and the
 * text of tvSelectedSubjects must be set by other code.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the subject popup: chosen subjects, category list, subject grid and the two buttons.
 */
public abstract class FragmentSubjectListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnCancel;

    @NonNull
    public final android.widget.TextView btnConfirm;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSubjectContent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSubjectList;

    @NonNull
    public final android.widget.TextView tvSelectedSubjects;

    /**
     * Arguments are in alphabetical field order. btnCancel and btnConfirm share a type, so
     * swapping them compiles but swaps the buttons.
     */
    public FragmentSubjectListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnCancel, android.widget.TextView btnConfirm, androidx.recyclerview.widget.RecyclerView rvSubjectContent, androidx.recyclerview.widget.RecyclerView rvSubjectList, android.widget.TextView tvSelectedSubjects) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.rvSubjectContent = rvSubjectContent;
        this.rvSubjectList = rvSubjectList;
        this.tvSelectedSubjects = tvSelectedSubjects;
    }
}
