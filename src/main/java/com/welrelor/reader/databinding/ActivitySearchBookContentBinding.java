/*
 * Declares the in-book search screen's binding contract: view fields filled from the constructor,
 * and a bindable SearchBookContentViewModel that subclasses apply through setViewModel. Compared
 * with ActivitySearchBinding, it adds a WebView, a WebProgress bar, a content layout and the root
 * layout as fields, and has no tab layout or search tag group.
 */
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

public abstract class ActivitySearchBookContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout historyTagLayout;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final ConstraintLayout loadingLayout;

  @NonNull
  public final NestedScrollView searchLayoutScroll;

  @NonNull
  public final WebProgress progressBar;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * The root layout is exposed as a base field, so the subclass needs no separate root view field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final FlowLayout historyFlowLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final IconFontTextView clearButton;

  @NonNull
  public final IconFontTextView deleteHistoryButton;

  @NonNull
  public final IconFontTextView leftButton;

  @NonNull
  public final TextView historyTitleText;

  /**
   * Typed as the platform WebView, so only android.webkit.WebView methods are reachable without a
   * cast.
   */
  @NonNull
  public final WebView webView;

  /**
   * Last model passed to setViewModel, which may be null. The subclass reads it both when binding
   * and when an edit is written back.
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
    // The local field count sets how many observables a subclass may register; the subclass shown
    // passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes the parameter at its position, so a subclass must pass the views in exactly
    // this order; for instance, clContent becomes contentLayout.
    this.contentLayout = clContent;
    this.historyTagLayout = clHistoryTag;
    this.searchEditText = etSearch;
    this.loadingLayout = llLoading;
    this.searchLayoutScroll = nsSearchLayout;
    this.progressBar = pbProgress;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tipText = textTip;
    this.historyFlowLayout = tflSearchHistory;
    this.toolbar = toolbar;
    this.clearButton = tvClear;
    this.deleteHistoryButton = tvHistoryDelete;
    this.leftButton = tvLeftButton;
    this.historyTitleText = tvTitleHistory;
    this.webView = webview;
  }

  /**
   * The subclass stores the model, raises its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable SearchBookContentViewModel viewModel);
}
