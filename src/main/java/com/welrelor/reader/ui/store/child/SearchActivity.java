/*
 * Runs a book search screen. Typing in the edit text sets keyword and starts a paged online search
 * through performSearch, and the results fill a list. An empty box brings back a panel of history
 * and recommended tags instead. onCreate binds the layout and gets the SearchViewModel, then wires
 * the list, listeners, theme and LiveData observers. keyword is shared state: text changes write
 * it, and searchBooks compares each answer against it. Page numbers live in the view model:
 * performSearch resets the page to 1, and reaching the end of the list advances it before
 * searchBooks runs.
 */
package com.welrelor.reader.ui.store.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.systembar.ImmersionBar;
import app.util.DialogUtils;
import app.util.PrefsUtils;
import app.util.UiUtils;

import com.google.android.material.internal.FlowLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrelor.reader.R;
import com.welrelor.reader.adapter.BookInfoAdapter;
import com.welrelor.reader.bean.library.SearchTagBean;
import com.welrelor.reader.bean.store.OnlineRearchResultBean;
import com.welrelor.reader.databinding.ActivitySearchBinding;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.library.SearchViewModel;

import java.util.List;

/**
 * 描述：书籍搜索
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Holds the trimmed, non-empty text of the search box, set in onTextChanged and set to "" by
     * the clear button. searchBooks reads it both to send the query and to drop stale answers.
     */
    public String keyword;

    public BookInfoAdapter bookAdapter;
    public SearchViewModel viewModel;
    public ActivitySearchBinding binding;

    /**
     * Starts the screen with no extras, so nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 清除历史记录
     */
    private void onClearHistoryClicked(View view) {
        // onClearHistoryConfirmed is handed to the dialog as its callback, so this button never
        // clears the history directly.
        DialogUtils.showTitleDialog(view, MiscUtils.getString(R.string.search_history_clear_confirm),
                MiscUtils.getString(R.string.button_clear),
                MiscUtils.getString(R.string.button_cancel), this::onClearHistoryConfirmed);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Hides the keyboard for any editor action. For the search action it only records the keyword
     * in history, because onTextChanged has already run the search. Returning false leaves the
     * action unconsumed.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        UiUtils.hideKeyboard(this);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(keyword))
                viewModel.addHistory(keyword);
        }
        return false;
    }

    private void onClearHistoryConfirmed(DialogInterface d, int w) {
        viewModel.clearHistory();
    }

    /**
     * Each of the three show methods makes exactly one of the scroll panel, the result list and
     * the loading layout visible.
     */
    public final void showHistoryView() {
        binding.searchLayoutScroll.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the loading layout. performSearch calls it while page 1 is pending.
     */
    public final void showTagView() {
        binding.searchLayoutScroll.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    public final void showResultView() {
        binding.searchLayoutScroll.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds layout with one inflated tag view per element. A String shows itself and a DataBean
     * shows getName(), both parsed as HTML. An element of any other type gets no text, and tapping
     * it writes "".
     */
    public final <T> void renderTags(final FlowLayout layout, final List<T> list) {
        // Removing the old children first keeps a repeated LiveData emission from appending
        // duplicate tags.
        layout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            TextView view = (TextView) View.inflate(layout.getContext(), R.layout.layout_navi_tag, null);
            final T t = list.get(i);
            if (t instanceof String) {
                String tag = (String) t;
                view.setText(Html.fromHtml(tag));
            } else if (t instanceof SearchTagBean.DataBean) {
                String tag = ((SearchTagBean.DataBean) t).getName();
                view.setText(Html.fromHtml(tag));
            }

            layout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text;
                    if (t instanceof String) {
                        text = (String) t;
                    } else if (t instanceof SearchTagBean.DataBean) {
                        text = ((SearchTagBean.DataBean) t).getName();
                    } else {
                        text = "";
                    }
                    // Uses the raw string, not the rendered text. A tag "a&amp;b" therefore
                    // displays as "a&b" but is stored in history and the keyword as "a&amp;b".
                    viewModel.keyword.set(text);
                    viewModel.addHistory(text);
                    UiUtils.hideKeyboard(SearchActivity.this);
                }
            });

        }
    }

    /**
     * Subscribes to the history LiveData and to the recommended tags. Each tag emission ends with
     * refreshHistory, which is the only call in this screen that asks the view model to reload
     * history.
     */
    public final void observeData() {
        //搜索历史
        viewModel.historyLive.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> list) {
                // A null or empty list hides the whole section rather than showing an empty flow
                // layout.
                if (list != null && list.size() > 0) {
                    binding.historyTagLayout.setVisibility(View.VISIBLE);
                    renderTags(binding.historyFlowLayout, list);
                } else {
                    binding.historyTagLayout.setVisibility(View.GONE);
                }
            }
        });

        //默认推荐热门搜索内容
        viewModel.loadSearchTags().observe(this, new Observer<List<SearchTagBean.DataBean>>() {
            @Override
            public void onChanged(@Nullable List<SearchTagBean.DataBean> list) {
                if (list != null && list.size() > 0) {
                    binding.searchTagLayout.setVisibility(View.VISIBLE);
                    renderTags(binding.searchFlowLayout, list);
                } else {
                    binding.searchTagLayout.setVisibility(View.GONE);
                }

                viewModel.refreshHistory();
            }
        });
    }

    /**
     * Pull refresh is off, so only load-more fires. onLoadMore must advance the page before
     * searchBooks, which reads getPage: on page 1, setPage(2) runs and then page 2 is requested.
     */
    public final void setupRecyclerView() {
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.setupFooter();
        binding.recyclerView.setItemAnimator(null);
        bookAdapter = new BookInfoAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(bookAdapter);
        // Opening the detail screen passes the tapped view along with the book.
        bookAdapter.setClickListener((book, view) -> BookDetailActivity.start(SearchActivity.this, book, view));
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                int page = viewModel.getPage();
                viewModel.setPage(page + 1);
                searchBooks();
            }
        });
    }

    public void setupListeners() {
        binding.leftButton.setOnClickListener(this::onBackClicked);
        binding.deleteHistoryButton.setOnClickListener(SearchActivity.this::onClearHistoryClicked);
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Trimming makes "   " count as empty: the clear button hides, and keyword and the
                // shown results stay as they were. Each non-blank change runs performSearch, so
                // typing "abc" searches "a", "ab" and "abc" in turn.
                String str = binding.searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    binding.clearButton.setVisibility(View.VISIBLE);
                    keyword = str;
                    performSearch();
                } else
                    binding.clearButton.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.searchEditText.setOnEditorActionListener(this::onEditorAction);

        binding.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // keyword is cleared before setText(""). The onTextChanged this triggers sees
                // empty text and only hides the button, so no search runs.
                keyword = "";
                binding.searchEditText.setText("");
                binding.searchEditText.setFocusable(true);
                binding.searchEditText.setFocusableInTouchMode(true);
                binding.searchEditText.requestFocus();
                showHistoryView();
                UiUtils.showKeyboard(SearchActivity.this, binding.searchEditText);
            }
        });

        // All callbacks are empty, so changing tabs does not rerun a search. The tab only matters
        // at the next performSearch.
        binding.searchTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding and viewModel must be set before the setup methods, which all dereference them.
        // setupRecyclerView also creates the bookAdapter that searchBooks fills.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        viewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        binding.setViewModel(viewModel);
        setupRecyclerView();

        setupListeners();
        applyTheme();
        observeData();
    }

    /**
     * 搜索
     */
    public final void performSearch() {
        // Tab 0 resets the list's load state, sets page 1, shows the loading layout and calls
        // searchBooks. Tab 1 hands the view model a query and page 1 without going through
        // searchBooks. Any other position, such as -1 when no tab is selected, does nothing.
        switch (binding.searchTabLayout.getSelectedTabPosition()) {
            case 0:     //搜索网络书
                binding.recyclerView.reset();
                viewModel.setPage(1);
                showTagView();
                searchBooks();
                break;
            case 1:
                viewModel.onQueryChanged("Android");
                viewModel.onPageChanged(1);
                break;
        }
    }


    public final void searchBooks() {
        // Each call observes the LiveData that searchOnline returns for that call. An answer for a
        // keyword that is no longer the current one is dropped, and the page is the one requested.
        final String query = keyword;
        // The page is captured at call time because onLoadMore can advance the view model's page
        // before this answer arrives. The captured value decides whether the answer clears or
        // appends.
        final int page = viewModel.getPage();
        viewModel.searchOnline(keyword).observe(this, new Observer<OnlineRearchResultBean>() {
            @Override
            public void onChanged(@Nullable OnlineRearchResultBean bookBean) {
                // If "ab" answers after the box already reads "abc", the answer is dropped, and
                // the list is left untouched.
                if (!TextUtils.equals(query, keyword))
                    return;
                if (bookBean != null && bookBean.getData() != null && bookBean.getData().getDatas() != null &&
                        bookBean.getData().getDatas().size() > 0) {
                    // A non-empty first page switches to the result view and empties the old list
                    // before appending.
                    if (page == 1) {
                        showResultView();
                        bookAdapter.getData().clear();
                        bookAdapter.notifyDataSetChanged();
                    }
                    if (bookAdapter instanceof BookInfoAdapter)
                        bookAdapter.addAll(bookBean.getData().getDatas());
                } else {
                    // An empty page 1 clears earlier results and shows the history again. An empty
                    // later page marks the end of the list instead.
                    if (page == 1) {
                        bookAdapter.getData().clear();
                        bookAdapter.notifyDataSetChanged();
                        showHistoryView();
                    } else {
                        binding.recyclerView.setNoMore();
                    }
                }
                // Runs for every non-stale answer, ending the footer's loading state whether or
                // not data came.
                binding.recyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Picks the day colors and overrides both with night colors when night mode is set. At night
     * the status bar gets light icons and the theme color. By day it gets dark icons and no
     * drawable. The navigation bar gets the theme color either way, and the toolbar, buttons and
     * edit text take the same colors.
     */
    public final void applyTheme() {
        boolean night = PrefsUtils.isNightMode();
        @ColorInt int color = MiscUtils.getColor(R.color.colorThemeDay);
        @ColorInt int textColor = MiscUtils.getColor(R.color.colorThemeDayText);
        if (night) {
            color = MiscUtils.getColor(R.color.colorThemeNight);
            textColor = MiscUtils.getColor(R.color.colorThemeNightText);
        }
        ColorDrawable drawable = new ColorDrawable(color);

        ImmersionBar.Builder barBuilder = ImmersionBar.Companion.with(this);
        if (night) {
            barBuilder.statusBarDarkFont(false);
            barBuilder.statusBarColorDrawable(drawable);
            barBuilder.fitsSystemWindows(true);
            barBuilder.navigationBarDarkFont(false);
        } else {
            barBuilder.statusBarDarkFont(true);
            barBuilder.statusBarColorDrawable(null);
            barBuilder.fitsSystemWindows(true);
            barBuilder.navigationBarDarkFont(true);
        }
        barBuilder.navigationBarColorDrawable(drawable);
        barBuilder.build().reset();

        binding.toolbar.setBackgroundColor(color);
        binding.leftButton.setTextColor(textColor);
        binding.clearButton.setTextColor(textColor);
        binding.searchEditText.setBackgroundResource(night ? R.drawable.shape_edit_line_night : R.drawable.shape_edit_line_day);
        binding.searchEditText.setTextColor(textColor);
    }
}
