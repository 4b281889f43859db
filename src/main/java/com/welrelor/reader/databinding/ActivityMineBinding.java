/*
 * Stores the views of the search screen that ActivityMineBindingImpl finds, plus the MineViewModel
 * variable. Only searchEditText takes a bound value, the keyword, which the subclass keeps in step
 * both ways. The list, loading row, history container, flow of history tags, toolbar and text
 * buttons are exposed only as fields for other code. setViewModel, implemented in the subclass,
 * flags the model dirty and requests a rebind, while assigning mViewModel directly sets no flag.
 */
package com.welrelor.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.internal.FlowLayout;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.mine.MineViewModel;

/**
 * Holds the views of the search screen over the user's lists and its view model.
 */
public abstract class ActivityMineBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clHistoryTag;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final NestedScrollView nsSearchLayout;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final FlowLayout tflSearchHistory;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvHistoryDelete;

  @NonNull
  public final TextView tvLeftButton;

  @Bindable
  public MineViewModel mViewModel;

  /**
   * The views arrive already cast from binding slots; the subclass passes a local field count of 1
   * for its keyword watch.
   */
  public ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clHistoryTag, LinearLayout llLoading, NestedScrollView nsSearchLayout,
      XRecyclerView recyclerView, AppCompatEditText searchEditText, FlowLayout tflSearchHistory,
      RelativeLayout toolbar, TextView tvClear, TextView tvHistoryDelete, TextView tvLeftButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHistoryTag = clHistoryTag;
    this.llLoading = llLoading;
    this.nsSearchLayout = nsSearchLayout;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.tflSearchHistory = tflSearchHistory;
    this.toolbar = toolbar;
    this.tvClear = tvClear;
    this.tvHistoryDelete = tvHistoryDelete;
    this.tvLeftButton = tvLeftButton;
  }

  public abstract void setViewModel(@Nullable MineViewModel viewModel);
}
