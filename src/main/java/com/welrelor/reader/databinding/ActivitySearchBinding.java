/*
 * Declares the search screen's binding contract: thirteen view fields filled from the constructor,
 * and a bindable SearchViewModel that a concrete subclass applies through setViewModel. A subclass
 * passes every view in the parameter order below and gives the base class its count of observed
 * fields.
 */
package com.welrelor.reader.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.internal.FlowLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrelor.reader.view.IconFontTextView;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.library.SearchViewModel;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout historyTagLayout;

  @NonNull
  public final ConstraintLayout searchTagLayout;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final NestedScrollView searchLayoutScroll;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final FlowLayout searchFlowLayout;

  @NonNull
  public final FlowLayout historyFlowLayout;

  @NonNull
  public final TabLayout searchTabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final IconFontTextView clearButton;

  @NonNull
  public final IconFontTextView deleteHistoryButton;

  @NonNull
  public final IconFontTextView leftButton;

  /**
   * Holds the last model given to setViewModel, which may be null. The subclass reads it both when
   * binding and when writing edits back.
   */
  @Bindable
  public SearchViewModel mViewModel;

  // aniLoading, textTip, tvTitle1 and tvTitle2 are passed in but not kept
  public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView aniLoading, ConstraintLayout clHistoryTag, ConstraintLayout clSearchTag,
      AppCompatEditText etSearch, ConstraintLayout llLoading, NestedScrollView nsSearchLayout,
      XRecyclerView recyclerView, TextView textTip, FlowLayout tflSearch,
      FlowLayout tflSearchHistory, TabLayout tlSearch, RelativeLayout toolbar,
      IconFontTextView tvClear, IconFontTextView tvHistoryDelete, IconFontTextView tvLeftButton,
      TextView tvTitle1, TextView tvTitle2) {
    // _localFieldCount tells the base class how many observable fields the subclass may register;
    // the search subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters carry the layout-id names while the fields use longer names, so clHistoryTag
    // lands in historyTagLayout and tflSearch in searchFlowLayout.
    this.historyTagLayout = clHistoryTag;
    this.searchTagLayout = clSearchTag;
    this.searchEditText = etSearch;
    this.loadingLayout = llLoading;
    this.searchLayoutScroll = nsSearchLayout;
    this.recyclerView = recyclerView;
    this.searchFlowLayout = tflSearch;
    this.historyFlowLayout = tflSearchHistory;
    this.searchTabLayout = tlSearch;
    this.toolbar = toolbar;
    this.clearButton = tvClear;
    this.deleteHistoryButton = tvHistoryDelete;
    this.leftButton = tvLeftButton;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable SearchViewModel viewModel);
}
