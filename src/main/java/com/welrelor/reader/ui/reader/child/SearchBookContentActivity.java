/*
 * Runs a full-text search inside the open book and shows both a keyword history and the result
 * list. A search starts from the keyboard's search action. The trimmed keyword goes into the view
 * model's history, is kept in searchText, and is passed with the layout's web view to
 * searchBookContent, whose LiveData emissions fill the result adapter. History, loading and
 * results panels are switched so that exactly one is visible. onCreate builds the adapter in
 * setupRecycler before applyTheme, because applyTheme sets the adapter's text color.
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.systembar.ImmersionBar;
import app.util.DialogUtils;
import app.util.UiUtils;

import com.google.android.material.internal.FlowLayout;
import com.welrelor.reader.R;
import com.welrelor.reader.adapter.BookFtsResultAdapter;
import com.welrelor.reader.adapter.BookInfoAdapter;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.bean.library.SearchTagBean;
import com.welrelor.reader.bean.reader.BookFtsResultBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.ActivitySearchBookContentBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.ui.store.child.BookDetailActivity;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.reader.SearchBookContentViewModel;

import java.util.List;

/**
 * 全文搜索页面
 */
public class SearchBookContentActivity extends AppCompatActivity {

    public ActivitySearchBookContentBinding binding;

    /**
     * Scoped to this activity by ViewModelProviders, so it survives configuration changes and
     * holds the history and paging state.
     */
    public SearchBookContentViewModel viewModel;
    /**
     * Keyword of the last submitted search, always trimmed and non-empty when onSearchAction sets
     * it. The clear button resets it to an empty string.
     */
    public String searchText;
    public BookFtsResultAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchBookContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_book_content);
        viewModel = ViewModelProviders.of(this).get(SearchBookContentViewModel.class);
        binding.setViewModel(viewModel);
        setupRecycler();
        setupListeners();
        applyTheme();
        observeTags();
    }

    public void setupListeners() {
        // 返回按钮
        binding.leftButton.setOnClickListener(this::onBackClick);
        // 删除历史记录
        binding.deleteHistoryButton.setOnClickListener(this::onClearHistoryClick);

        // 编辑框输入文字监听
        binding.searchEditText.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Reads the field's trimmed text rather than s, so a field holding only
                        // spaces keeps the clear button hidden.
                        if (!TextUtils.isEmpty(binding.searchEditText.getText().toString().trim())) {
                            binding.clearButton.setVisibility(View.VISIBLE);
                        }
                        else {
                            binding.clearButton.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {}
                });

        // 按搜索搜索
        binding.searchEditText.setOnEditorActionListener(this::onSearchAction);

        // 清空编辑框
        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both the stored keyword and the field, refocuses the field, and returns
                // to the history panel with the keyboard shown.
                searchText = "";
                binding.searchEditText.setText("");
                binding.searchEditText.setFocusable(true);
                binding.searchEditText.setFocusableInTouchMode(true);
                binding.searchEditText.requestFocus();
                showHistoryView();
                // 显示键盘
                UiUtils.showKeyboard(SearchBookContentActivity.this,
                        binding.searchEditText);
            }
        });
    }

    private void  onBackClick(View view) {
        finish();
    }

    // 清空历史记录
    private void onClearHistoryClick(View view) {

        // History is cleared only through the dialog's confirm callback, onClearConfirmed.
        DialogUtils.showTitleDialog(view,
                MiscUtils.getString(R.string.search_history_clear_confirm),
                MiscUtils.getString(R.string.button_clear),
                MiscUtils.getString(R.string.button_cancel),
                this::onClearConfirmed);
    }

    /**
     * Hides the keyboard for any editor action, then continues only for IME_ACTION_SEARCH with a
     * non-empty trimmed keyword. It returns false on every path, so the action is never reported
     * as consumed.
     */
    private boolean onSearchAction(TextView view, int actionId, KeyEvent keyEvent) {

        UiUtils.hideKeyboard(this);
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String keyword = binding.searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        viewModel.addHistory(keyword);
        binding.clearButton.setVisibility(View.VISIBLE);
        searchText = keyword;
        UiUtils.hideKeyboard(this);
        // searchText must be set before this call, because observeSearchResults passes it to the
        // view model.
        performSearch();
        return false;
    }

    private void onClearConfirmed(DialogInterface dialogInterface, int i) {

        viewModel.clearHistory();
    }

    // region Tags 历史标签
    public final <T> void fillTags(FlowLayout flowLayout, List<T> tags) {

        // Removes all existing chips first, so each history update replaces the whole set. Tags
        // may be plain strings or SearchTagBean.DataBean names, and both are rendered as HTML.
        flowLayout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {

            TextView tv = (TextView) View.inflate(flowLayout.getContext(),
                    R.layout.layout_navi_tag,
                    null);
            T tag = tags.get(i);
            String keyword = "";
            // Any other tag type still gets a chip, but its text is not set and clicking it uses
            // an empty keyword.
            if (tag instanceof String) {
                keyword = (String) tag;
                tv.setText(Html.fromHtml(keyword));
            } else if (tag instanceof SearchTagBean.DataBean) {
                keyword = ((SearchTagBean.DataBean) tag).getName();
                tv.setText(Html.fromHtml(keyword));
            }
            flowLayout.addView(tv);
            // A final copy so the click listener can capture this tag.
            final T item = tag;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String t = "";
                    if (item instanceof String) {
                        t = (String) item;
                    } else if (item instanceof SearchTagBean.DataBean) {
                        t = ((SearchTagBean.DataBean) item).getName();
                    }
                    // A click puts the tag into the view model's bound query text and records it
                    // in history; performSearch is not called here.
                    viewModel.queryText.set(t);
                    viewModel.addHistory(t);
                    UiUtils.hideKeyboard(SearchBookContentActivity.this);
                }
            });
        }

    }

    public final void observeTags() {
        // The observer is tied to this activity's lifecycle. A null or empty list hides the whole
        // history block instead of showing an empty one.
        viewModel.historyLive.observe(this, strings -> {

            if (strings != null && strings.size() > 0) {
                binding.historyTagLayout.setVisibility(View.VISIBLE);
                fillTags(binding.historyFlowLayout, strings);
            } else {
                binding.historyTagLayout.setVisibility(View.GONE);
            }
        });
    }
    // endregion Tags 历史标签

    // region Recycler View

    public final void setupRecycler() {

        // Pull-to-refresh is off, so the onRefresh callback below is never needed. Item animations
        // are also disabled.
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setupFooter();
        binding.recyclerView.setItemAnimator(null);

        adapter = new BookFtsResultAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setClickListener(new BookInfoAdapter.OnClickListener() {
            @Override
            public void onClick(BookItemBean item, ImageView bookCoverView) {

                // Opens the detail screen for the tapped result, passing its cover view along.
                BookDetailActivity.start(SearchBookContentActivity.this, item, bookCoverView);
            }
        });

        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {

                // One search already runs through every spine of the book, so there is no further
                // page to load.
                binding.recyclerView.setNoMore();
            }
        });
    }

    public final void performSearch() {

        // Resets paging to 1, so the observer treats the next emission as a new first page and
        // clears old results. The loading panel stays up until a first-page emission picks which
        // panel to show.
        viewModel.setPage(1);
        showLoading();
        observeSearchResults();
    }

    // 加载搜索结果
    public final void observeSearchResults() {

        // Each call asks the view model for a LiveData for the current keyword, searched through
        // the layout's web view.
        LiveData<BookFtsResultBean> booksLive =
                viewModel.searchBookContent(this.binding.webView, searchText);

        Observer<BookFtsResultBean> resultObserver = new Observer<BookFtsResultBean>() {
            @Override
            public void onChanged(@Nullable BookFtsResultBean bean) {

                // With no results, page 1 empties the list and, once every spine is searched, shows
                // it, while later pages call setNoMore() on the recycler instead. Both paths end
                // with loadMoreComplete(), as the success path does.
                if (bean == null || bean.getData() == null ||
                        bean.getData().size() <= 0) {

                    // Example: on page 1 with spines loaded and progress at 40, an empty emission
                    // clears the list but keeps the loading panel. At progress 100 the empty
                    // result list is shown. When spines is null, the list is shown at once.
                    if (viewModel.getPage() == 1) {

                        if (viewModel.spines == null || viewModel.getProgress() == 100) {
                            showResults();
                        }
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {

                        binding.recyclerView.setNoMore();
                    }
                    binding.recyclerView.loadMoreComplete();
                    return;
                }

                // While getPage() returns 1, every non-empty emission clears the list before
                // adding, so the list holds only that emission's items. On later pages, items are
                // appended.
                if (viewModel.getPage() == 1) {
                    showResults();
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }

                adapter.addAll(bean.getData());
                // Progress comes from the view model, so the bar moves forward as the book's
                // spines are searched.
                binding.progressBar.setProgress(viewModel.getProgress());

                binding.recyclerView.loadMoreComplete();
            }
        };

        // Removes this activity's observers from this LiveData before attaching, so the result
        // observer is never registered twice on it.
        booksLive.removeObservers(this);
        booksLive.observe(this, resultObserver);
    }
    // endregion Recycle View

    // region Help Methods 辅助方法
    public final void applyTheme() {

        UiThemeBean ui = EpubReaderActivity.getInstance().getUiTheme();
        // A theme id of 1 is treated as night mode.
        final boolean nightMode = (ui.getId() == 1);

        int backColor = Color.parseColor(ui.getUi_bkg_color());
        int iconColor = Color.parseColor(ui.getUi_icon_color());
        int textColor = Color.parseColor(ui.getUi_text_color());

        adapter.setTextColor(textColor);

        ImmersionBar systemBar;
        // The text color doubles as the bar drawable. The navigation bar uses it in both modes,
        // but the status bar uses it only in night mode.
        ColorDrawable colorDrawable = new ColorDrawable(textColor);
        // The two branches differ only in the status bar font, the status bar drawable and the
        // navigation bar font.
        if (nightMode) {

            ImmersionBar.Builder builder = ImmersionBar.Companion.with(this);
            builder.statusBarDarkFont(false);
            builder.statusBarColorDrawable(colorDrawable);
            builder.fitsSystemWindows(true);
            builder.navigationBarDarkFont(false);
            builder.navigationBarColorDrawable(colorDrawable);
            systemBar = builder.build();
        } else {

            ImmersionBar.Builder builder = ImmersionBar.Companion.with(this);
            builder.statusBarDarkFont(true);
            builder.statusBarColorDrawable(null);
            builder.fitsSystemWindows(true);
            builder.navigationBarDarkFont(true);
            builder.navigationBarColorDrawable(colorDrawable);
            systemBar = builder.build();
        }
        systemBar.reset();

        binding.rootLayout.setBackgroundColor(backColor);
        binding.contentLayout.setBackgroundColor(backColor);
        binding.toolbar.setBackgroundColor(backColor);
        binding.leftButton.setTextColor(textColor);
        binding.clearButton.setTextColor(textColor);
        binding.tipText.setTextColor(textColor);


        // The underline drawable follows the same night flag. The delete-history button is the
        // only view that takes the icon color.
        binding.searchEditText.setBackgroundResource(nightMode ? R.drawable.shape_edit_line_night : R.drawable.shape_edit_line_day);
        binding.searchEditText.setTextColor(textColor);
        binding.deleteHistoryButton.setTextColor(iconColor);
        binding.historyTitleText.setTextColor(textColor);
    }

    /**
     * Each of the three show methods makes exactly one of the history scroll, the result list and
     * the loading panel visible and hides the other two.
     */
    public final void showHistoryView() {

        binding.searchLayoutScroll.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
    }

    public final void showResults() {

        binding.searchLayoutScroll.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
    }

    public final void showLoading() {

        binding.searchLayoutScroll.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }
    // endregion Help Methods 辅助方法
}
