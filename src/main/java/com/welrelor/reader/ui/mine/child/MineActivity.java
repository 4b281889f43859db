/*
 * Runs a search screen. Each trimmed change in the search box restarts the search at page 1, and
 * scrolling to the end of the list asks the view model for the next page. Results arrive as
 * LiveData from the view model. Only the latest request is observed, and the page number captured
 * when it was made decides whether rows are replaced, appended or the list is marked finished.
 * Search history is loaded on creation and shown as tappable tags; it grows when a search is
 * submitted from the keyboard or a tag is tapped. Colors and system bars follow the stored day or
 * night preference.
 */
package com.welrelor.reader.ui.mine.child;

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
import app.util.UiUtils;
import app.util.DialogUtils;
import app.util.PrefsUtils;

import com.google.android.material.internal.FlowLayout;
import com.welrelor.reader.R;
import com.welrelor.reader.adapter.BookInfoAdapter;
import com.welrelor.reader.bean.library.SearchTagBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.bean.store.OnlineRearchResultBean;
import com.welrelor.reader.databinding.ActivityMineBinding;
import com.welrelor.reader.ui.store.child.BookDetailActivity;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.mine.MineViewModel;

import java.util.List;

public class MineActivity extends AppCompatActivity {

    public ActivityMineBinding binding;
    public MineViewModel viewModel;
    /**
     * Search type handed to the view model on every new search; set from the launch extra, 1 when
     * that extra is absent.
     */
    public int type = 1;
    /**
     * Last non-empty trimmed text of the search box, or empty after the clear button. It stays
     * null until something is typed, and the search started in onCreate uses that value.
     */
    public String keyword;
    public BookInfoAdapter bookAdapter;
    /**
     * LiveData of the newest request, kept so the next request can detach its observers.
     */
    public LiveData<OnlineRearchResultBean> searchLive;

    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * Opens a confirmation dialog; history is cleared only when the dialog invokes the callback
     * passed last.
     */
    private void onClearHistoryClicked(View view) {
        DialogUtils.showTitleDialog(view, MiscUtils.getString(R.string.search_history_clear_confirm),
                MiscUtils.getString(R.string.button_clear),
                MiscUtils.getString(R.string.button_cancel), (dialog, which) -> onClearConfirmed(dialog, which));
    }

    /**
     * Hides the keyboard for every editor action. For the search action it also records the
     * current keyword in history, because the search itself already ran as the text changed.
     * Returning false leaves the action unconsumed, so the editor's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        /* first, hide the keyboard */
        UiUtils.hideKeyboard(this);

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(keyword)) {
                viewModel.addHistory(keyword);
            }
        }
        return false;
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        viewModel.clearHistory();
    }

    /**
     * Starts the screen with a search type, which onCreate reads back under the same "type" key.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, MineActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public final void initRecyclerView() {
        binding.recyclerView.setPullRefreshEnabled(false);
        binding.recyclerView.reset();
        // Item animations are off because rows are cleared and refilled as a whole on every first
        // page.
        binding.recyclerView.setItemAnimator(null);
        bookAdapter = new BookInfoAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(bookAdapter);
        bookAdapter.setClickListener(new BookInfoAdapter.OnClickListener() {
            @Override
            public void onClick(BookItemBean book, ImageView cover) {
                // A tapped row opens the detail screen for its book and passes along the row's
                // cover view.
                BookDetailActivity.start(MineActivity.this, book, cover);
            }
        });
        binding.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新

            }

            @Override
            public void onLoadMore() {
               // Moves to the next page, for example from 1 to 2, before observing.
               // observeSearchResults reads the page from the view model and ties the answer to
               // it.
               int page = viewModel.getPage() + 1;
               viewModel.setPage(page);
               observeSearchResults();
            }
        });
    }

    public void bindListeners() {
        // Fires for the history set in onCreate and for every later value of historyLive. A null
        // or empty list hides the whole history block instead of showing it empty.
        viewModel.historyLive.observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> histories) {
                if (histories != null && histories.size() > 0) {
                    binding.clHistoryTag.setVisibility(View.VISIBLE);
                    inflateTags(binding.tflSearchHistory, histories);
                } else {
                    binding.clHistoryTag.setVisibility(View.GONE);
                }
            }
        });


        binding.tvLeftButton.setOnClickListener(v -> onBackClicked(v));
        binding.tvHistoryDelete.setOnClickListener(v -> onClearHistoryClicked(v));
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the box itself and trims it, so spaces alone count as empty. Each change
                // to non-empty text starts a fresh page-1 search: typing "ab" sends one request
                // for "a" and one for "ab", and only the second is shown. Emptying the box hides
                // the clear button, keeps the old keyword and starts no search.
                String text = binding.searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    binding.tvClear.setVisibility(View.VISIBLE);
                    keyword = text;
                    requestSearch();
                } else {
                    binding.tvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        binding.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is emptied before setText. setText fires the watcher with empty
                // text, which only hides the clear button, and the search below then runs with the
                // empty keyword.
                keyword = "";
                binding.searchEditText.setText("");
                binding.searchEditText.setFocusable(true);
                binding.searchEditText.setFocusableInTouchMode(true);
                binding.searchEditText.requestFocus();
                UiUtils.hideKeyboard(MineActivity.this);
                requestSearch();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to type 1 when the extra is missing.
            type = intent.getIntExtra("type", 1);
        }
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        binding.setViewModel(viewModel);
        initRecyclerView();
        bindListeners();
        // Puts the stored history into the LiveData, and the observer registered in bindListeners
        // shows it.
        viewModel.historyLive.setValue(viewModel.loadHistory());
        showLoading();
        applyTheme();
        // Runs after the adapter and listeners exist, since the answer is written into the adapter
        // built above.
        requestSearch();
    }

    /**
     * Restarts paging. The type and page 1 are set on the view model before observeSearchResults,
     * which reads that page and sends the keyword. The list is reset, and the loading view stays
     * up until the first answer arrives.
     */
    public final void requestSearch() {
        viewModel.setSearchType(type);
        viewModel.setPage(1);
        binding.recyclerView.reset();
        showLoading();
        observeSearchResults();
    }

    public final void observeSearchResults() {
        // Every call removes the observer of the previous request, so only the answer to the latest
        // search or loaded page is shown, for the page it requested.
        if (searchLive != null)
            searchLive.removeObservers(this);
        // Captured before the request so the handler below judges the answer by the page that
        // asked for it, even if onLoadMore raises the page later.
        final int page = viewModel.getPage();
        searchLive = viewModel.searchOnline(keyword);
        searchLive.observe(this, new Observer<OnlineRearchResultBean>() {
            @Override
            public void onChanged(@Nullable OnlineRearchResultBean rearchResultBean) {
                // A non-empty page 1 switches to the result list and drops old rows before
                // appending. An empty or null page 1 clears the rows and shows the empty list. An
                // empty later page marks the end of the list instead.
                if (rearchResultBean != null && rearchResultBean.getData() != null && rearchResultBean.getData().getDatas() != null && rearchResultBean.getData().getDatas().size() > 0) {
                    if (page == 1) {
                        showResults();
                        bookAdapter.getData().clear();
                        bookAdapter.notifyDataSetChanged();
                    }
                    if (bookAdapter instanceof BookInfoAdapter) {
                        bookAdapter.addAll(rearchResultBean.getData().getDatas());
                    }
                } else {
                    if (page == 1) {
                        bookAdapter.getData().clear();
                        bookAdapter.notifyDataSetChanged();
                        showResults();
                    } else {
                        // For example, an empty page 3 means page 2 was the last, so the list is
                        // told there are no more pages.
                        binding.recyclerView.setNoMore();
                    }
                }
                // Runs for every answer, empty or not, so the list's load-more state ends after
                // each response.
                binding.recyclerView.loadMoreComplete();
                UiUtils.hideKeyboard(MineActivity.this);
            }

        });
    }

    /**
     * Chooses day or night colors from the stored preference and applies them to the system bars,
     * toolbar, back and clear buttons and search box. Night mode gives light bar icons and paints
     * the navigation bar with the background color. Day mode gives dark icons and a null
     * navigation bar drawable. The status bar gets the background color in both modes.
     */
    public final void applyTheme() {
        boolean uiModeNight = PrefsUtils.isNightMode();
        int bkgColor = MiscUtils.getColor(R.color.colorThemeDay);
        int textColor = MiscUtils.getColor(R.color.colorThemeDayText);
        if (uiModeNight) {
            bkgColor = MiscUtils.getColor(R.color.colorThemeNight);
            textColor = MiscUtils.getColor(R.color.colorThemeNightText);
        }
        ColorDrawable colorDrawable = new ColorDrawable(bkgColor);
        ImmersionBar.Builder bar = ImmersionBar.Companion.with(this);

        if (uiModeNight) {
            bar.statusBarDarkFont(false);
            bar.navigationBarColorDrawable(colorDrawable);
            bar.fitsSystemWindows(true);
            bar.navigationBarDarkFont(false);
        } else {
            bar.statusBarDarkFont(true);
            bar.navigationBarColorDrawable(null);
            bar.fitsSystemWindows(true);
            bar.navigationBarDarkFont(true);
        }
        bar.statusBarColorDrawable(colorDrawable);
        bar.build().reset();

        binding.toolbar.setBackgroundColor(bkgColor);
        binding.tvLeftButton.setTextColor(textColor);
        binding.tvClear.setTextColor(textColor);
        binding.searchEditText.setBackgroundResource((uiModeNight ? R.drawable.shape_edit_line_night : R.drawable.shape_edit_line_day));
        binding.searchEditText.setTextColor(textColor);
    }

    /**
     * Shows the result list and hides loading; nsSearchLayout is hidden by both this method and
     * showLoading.
     */
    public final void showResults() {
        binding.nsSearchLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.llLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the list while a new search is pending, so rows from the previous search are not seen.
     */
    public final void showLoading() {
        binding.nsSearchLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        binding.llLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the flow layout from the list, removing old tags first so repeated history updates
     * do not pile up. Strings and SearchTagBean.DataBean names go through Html.fromHtml, so markup
     * in them is interpreted. An item of any other type gives a tag with no text, which sets an
     * empty keyword when tapped.
     */
    public final <T> void inflateTags(FlowLayout layout, List<T> searches) {
        layout.removeAllViews();
        for (int i = 0; i < searches.size(); i++) {
            TextView tag = (TextView) View.inflate(layout.getContext(), R.layout.layout_navi_tag, null);
            T item = searches.get(i);
            String name = "";
            if (item instanceof String) {
                name = (String) item;
                tag.setText(Html.fromHtml(name));
            } else if (item instanceof SearchTagBean.DataBean) {
                name = ((SearchTagBean.DataBean) item).getName();
                tag.setText(Html.fromHtml(name));
            }
            layout.addView(tag);

            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local shadows the field; the click sets viewModel.keyword and history.
                    // The binding puts the keyword in the search box, whose watcher searches again.
                    String keyword = "";
                    if (item instanceof String) {
                        keyword = (String) item;
                    } else if (item instanceof SearchTagBean.DataBean) {
                        keyword = ((SearchTagBean.DataBean) item).getName();
                    }
                    viewModel.keyword.set(keyword);
                    viewModel.addHistory(keyword);
                    // hide virtual keyboard
                    UiUtils.hideKeyboard(MineActivity.this);
                }
            });
        }
    }

}
