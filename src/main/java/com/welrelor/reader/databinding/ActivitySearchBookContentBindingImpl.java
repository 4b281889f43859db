/*
 * Binds the in-book search box to SearchBookContentViewModel.queryText in both directions and
 * exposes the screen's other views through the base fields. State lives in mDirtyFlags under this
 * object's lock: setViewModel raises 0x2, a change in the observed queryText raises 0x1 through
 * onTextFieldChange, and invalidateAll resets the flags to 0x4. executeBindings consumes those
 * bits, re-registers the observer and pushes the text into searchEditText. After invalidateAll it
 * also attaches the watcher that calls searchTextListener, which is why the constructor ends with
 * invalidateAll.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.R;

/**
 * Same keyword binding as the book search screen: searchEditText shows viewModel.queryText, and
 * edits are written back through searchTextListener.
 */
public class ActivitySearchBookContentBindingImpl extends ActivitySearchBookContentBinding  {

    /**
     * Null means this layout includes no other bound layouts for mapBindings to set up.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (rootLayout) and slot 1 (searchEditText) are not listed. They are found by tag,
        // and the constructor clears both tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tv_left_button, 4);
        sViewsWithIds.put(R.id.tv_clear, 5);
        sViewsWithIds.put(R.id.pb_progress, 6);
        sViewsWithIds.put(R.id.cl_content, 7);
        sViewsWithIds.put(R.id.recyclerView, 8);
        sViewsWithIds.put(R.id.ll_loading, 9);
        sViewsWithIds.put(R.id.ani_loading, 10);
        sViewsWithIds.put(R.id.text_tip, 11);
        sViewsWithIds.put(R.id.ns_search_layout, 12);
        sViewsWithIds.put(R.id.cl_history_tag, 13);
        sViewsWithIds.put(R.id.tv_title_history, 14);
        sViewsWithIds.put(R.id.tv_history_delete, 15);
        sViewsWithIds.put(R.id.tfl_search_history, 16);
    }

    public ActivitySearchBookContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the two tagged views plus the 15 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivitySearchBookContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is queryText. That index must match updateRegistration(0, ...) and case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (com.welrelor.reader.view.webview.WebProgress) bindings[6]
            , (com.welrelor.reader.view.xrecyclerview.XRecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.internal.FlowLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.welrelor.reader.view.IconFontTextView) bindings[5]
            , (com.welrelor.reader.view.IconFontTextView) bindings[15]
            , (com.welrelor.reader.view.IconFontTextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.webkit.WebView) bindings[2]
            );
        // These run after super because the base constructor is what assigns searchEditText and
        // rootLayout.
        this.searchEditText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4, so the first executeBindings shows queryText and attaches the
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops every other bit; 0x4 alone still passes both masks tested
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a pass clears the flags, and again whenever a
            // setter or the observer raises a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id 25 accepted here equals the one setViewModel passes to notifyPropertyChanged. A
        // different id returns false and the value is not stored.
        if (25 == variableId) {
            setViewModel((com.welrelor.reader.viewmodel.reader.SearchBookContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welrelor.reader.viewmodel.reader.SearchBookContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass read queryText from the new model.
            mDirtyFlags |= 0x2L;
        }
        // Listeners on this binding hear that the model property changed before the rebind is
        // requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists, and only queryText is registered at that index, so
                // the cast holds.
                return onTextFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onTextFieldChange(androidx.databinding.ObservableField<java.lang.String> Text, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the only one that marks queryText dirty, and returning true makes the
            // base class request a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock keeps any bits raised mid-pass for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxTextTextString = null;
        com.welrelor.reader.viewmodel.reader.SearchBookContentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> textText = null;

        // Mask 0x7 is every flag, so a new model (0x2), a queryText change (0x1) or a full
        // invalidation (0x4) each lead here.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.queryText
                    textText = viewModel.queryText;
                }
                // Registering null when there is no model detaches the old queryText's listener.
                updateRegistration(0, textText);


                // When queryText is absent, the string stays null, and the box is set from that
                // null.
                if (textText != null) {
                    // read viewModel.queryText.get()
                    androidxDatabindingViewDataBindingSafeUnboxTextTextString = textText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the box alone when the text already matches, so text that came
            // from the box itself is not set back into it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, androidxDatabindingViewDataBindingSafeUnboxTextTextString);
            // moveCursorToEnd gets the observable, which is null when there is no model.
            com.welrelor.reader.viewmodel.mine.MineViewModel.moveCursorToEnd(this.searchEditText, textText);
        }
        // Testing 0x4 alone stops a model swap or text change from attaching the watcher again.
        // The listener reads mViewModel on each call, so it already follows a new model.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextListener);
        }
    }
    // Writes the edited text back to viewModel.queryText
    public androidx.databinding.InverseBindingListener searchTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is written back only when both the model and its queryText exist. Otherwise
            // the edit is dropped.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEditText);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelTextJavaLangObjectNull = false;
            com.welrelor.reader.viewmodel.reader.SearchBookContentViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelText = viewModel.queryText;

                viewModelTextJavaLangObjectNull = (viewModelText) != (null);
                if (viewModelTextJavaLangObjectNull) {




                    // This set reaches onTextFieldChange, raising 0x1 and queuing a pass that
                    // copies the same text back.
                    viewModelText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.queryText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
