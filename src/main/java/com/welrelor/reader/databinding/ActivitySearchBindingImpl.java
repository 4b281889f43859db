/*
 * Keeps the search box and SearchViewModel.keyword in step in both directions. setViewModel and
 * changes to the observed keyword raise bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under a lock, re-registers the keyword observer and copies its
 * text into searchEditText. On a pass that follows invalidateAll it also installs a text watcher.
 * That watcher calls searchTextListener, which writes what the user typed back into keyword, which
 * in turn raises flag 0x1 and schedules the next pass.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 are absent from this table; the root and searchEditText are located by the
        // tags that the constructor later clears.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tv_left_button, 3);
        sViewsWithIds.put(R.id.tv_clear, 4);
        sViewsWithIds.put(R.id.tl_search, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.ll_loading, 7);
        sViewsWithIds.put(R.id.ani_loading, 8);
        sViewsWithIds.put(R.id.text_tip, 9);
        sViewsWithIds.put(R.id.ns_search_layout, 10);
        sViewsWithIds.put(R.id.cl_search_tag, 11);
        sViewsWithIds.put(R.id.tv_title1, 12);
        sViewsWithIds.put(R.id.tfl_search, 13);
        sViewsWithIds.put(R.id.cl_history_tag, 14);
        sViewsWithIds.put(R.id.tv_title2, 15);
        sViewsWithIds.put(R.id.tv_history_delete, 16);
        sViewsWithIds.put(R.id.tfl_search_history, 17);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root, the edit text and the 16 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 reserves one observed field, index 0, which executeBindings fills with
        // keyword. The casts pair slots with base parameters by position, so bindings[1] becomes
        // searchEditText.
        super(bindingComponent, root, 1
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.welrelor.reader.view.xrecyclerview.XRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.internal.FlowLayout) bindings[13]
            , (com.google.android.material.internal.FlowLayout) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.welrelor.reader.view.IconFontTextView) bindings[4]
            , (com.welrelor.reader.view.IconFontTextView) bindings[16]
            , (com.welrelor.reader.view.IconFontTextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            );
        // Both tagged views lose their markers once mapped. mboundView0 is the root
        // ConstraintLayout, kept only here because the base class has no field for it.
        this.searchEditText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x4 set, so the first pass both shows the keyword and installs the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any other bits. Both masks tested in executeBindings include 0x4,
                // so every step runs as if everything had changed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is accepted, and setViewModel announces the same id through
        // notifyPropertyChanged. Any other id returns false, telling the caller the variable does
        // not belong to this layout.
        if (25 == variableId) {
            setViewModel((com.welrelor.reader.viewmodel.library.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welrelor.reader.viewmodel.library.SearchViewModel ViewModel) {
        // The field is written before the flag is raised, so the pass requested below reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps any bit already pending; for example, 0x4 from construction plus 0x2
            // gives 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one ever registered; any other index returns false.
                return onTextFieldChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onTextFieldChange(androidx.databinding.ObservableField<java.lang.String> Text, int fieldId) {
        // Only field id 0 marks the keyword dirty, and returning true makes the base class request
        // a rebind. Any other id returns false and leaves the flags untouched.
        switch (fieldId) {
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
            // The bits are copied and cleared under the lock, so a flag raised while this pass
            // runs survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxTextTextString = null;
        com.welrelor.reader.viewmodel.library.SearchViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> textText = null;

        // 0x7 covers keyword, model and invalidate-all, so a keyword change (0x1), a new model
        // (0x2) or a full invalidation (0x4) each re-read the text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.keyword
                    textText = viewModel.keyword;
                }
                // Runs even when textText is null, so moving to a null model stops observation of
                // the old keyword.
                updateRegistration(0, textText);


                // Without a model or a keyword, the string stays null and the box is set from that
                // null.
                if (textText != null) {
                    // read viewModel.keyword.get()
                    androidxDatabindingViewDataBindingSafeUnboxTextTextString = textText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is unchanged, so text
            // written back by searchTextListener does not loop into the view again.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchEditText, androidxDatabindingViewDataBindingSafeUnboxTextTextString);
            // moveCursorToEnd receives the observable itself, which is null when there is no
            // model.
            com.welrelor.reader.viewmodel.mine.MineViewModel.moveCursorToEnd(this.searchEditText, textText);
        }
        // Only a full invalidation installs the watcher, so a model swap (0x2) or keyword change
        // (0x1) alone does not add another. The listener reads mViewModel each time it fires, so
        // it already follows a new model.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchTextListener);
        }
    }
    // Writes the edited text back to viewModel.keyword
    public androidx.databinding.InverseBindingListener searchTextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's current text as a String before the model is checked.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchEditText);
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelTextJavaLangObjectNull = false;
            com.welrelor.reader.viewmodel.library.SearchViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model or no keyword, the typed text is kept only in the box.
            if (viewModelJavaLangObjectNull) {


                viewModelText = viewModel.keyword;

                viewModelTextJavaLangObjectNull = (viewModelText) != (null);
                if (viewModelTextJavaLangObjectNull) {




                    // Setting the observable reaches onTextFieldChange, which raises 0x1 and
                    // schedules a pass that sets the same text, and setText skips that.
                    viewModelText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.keyword
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
