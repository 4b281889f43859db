package com.welrelor.reader.databinding;

import android.view.View;
import android.webkit.WebView;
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
import com.welrelor.reader.view.IconFontTextView;
import com.welrelor.reader.view.webview.WebProgress;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.reader.SearchBookContentViewModel;

/**
 * Holds the book-content search screen's views and its view model. The subclass supplies
 * setViewModel and the binding logic.
 */
public abstract class ActivitySearchBookContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clHistoryTag;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ConstraintLayout llLoading;

  @NonNull
  public final NestedScrollView nsSearchLayout;

  @NonNull
  public final WebProgress pbProgress;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * This is the root view itself, slot 0 in the bindings array.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textTip;

  @NonNull
  public final FlowLayout tflSearchHistory;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final IconFontTextView tvClear;

  @NonNull
  public final IconFontTextView tvHistoryDelete;

  @NonNull
  public final IconFontTextView tvLeftButton;

  @NonNull
  public final TextView tvTitleHistory;

  @NonNull
  public final WebView webview;

  /**
   * Written only through setViewModel and may be null.
   */
  @Bindable
  public SearchBookContentViewModel mViewModel;

  // aniLoading is passed in but not kept
  public ActivitySearchBookContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SpinKitView aniLoading, ConstraintLayout clContent,
      ConstraintLayout clHistoryTag, AppCompatEditText etSearch, ConstraintLayout llLoading,
      NestedScrollView nsSearchLayout, WebProgress pbProgress, XRecyclerView recyclerView,
      ConstraintLayout rootLayout, TextView textTip, FlowLayout tflSearchHistory,
      RelativeLayout toolbar, IconFontTextView tvClear, IconFontTextView tvHistoryDelete,
      IconFontTextView tvLeftButton, TextView tvTitleHistory, WebView webview) {
    // The subclass passes 1 here, for the keyword observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clHistoryTag = clHistoryTag;
    this.etSearch = etSearch;
    this.llLoading = llLoading;
    this.nsSearchLayout = nsSearchLayout;
    this.pbProgress = pbProgress;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.textTip = textTip;
    this.tflSearchHistory = tflSearchHistory;
    this.toolbar = toolbar;
    this.tvClear = tvClear;
    this.tvHistoryDelete = tvHistoryDelete;
    this.tvLeftButton = tvLeftButton;
    this.tvTitleHistory = tvTitleHistory;
    this.webview = webview;
  }

  /**
   * Stores the model, flags it dirty and schedules a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable SearchBookContentViewModel viewModel);
}
