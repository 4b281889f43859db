/*
 * Shows a three-column staggered grid of books for one category, loaded page by page from
 * HotViewModel. The category comes from the "param1" argument in onCreate. onActivityCreated runs
 * setupViews and then sets loaded, so onLoadData can start the first load. onLoadData loads only
 * when loaded, visible and needRefresh are all true. The first non-empty answer clears
 * needRefresh, so later calls do nothing until reloadWithKeyword sets it again. Swipe refresh
 * resets the view model's page and load-more advances it, and both then call loadBooks.
 */
package com.welrelor.reader.ui.store.child;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NoOpLogger;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.BookStoreMatrixAdapter;
import com.welrelor.reader.base.BaseFragment;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.bean.store.OnlineBookBean;
import com.welrelor.reader.databinding.FragmentStoreBinding;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.store.HotViewModel;

public class StoreHotFragment extends BaseFragment<HotViewModel, FragmentStoreBinding> {

    /**
     * Stays false until setupViews has built the adapter and listeners that onLoadData relies on.
     */
    public boolean loaded;
    /**
     * Captured in onAttach and used as the context for opening book details.
     */
    public FragmentActivity host;

    public String category = "综合";
    public String keyword = "";
    /**
     * While true, onLoadData starts a load. A successful non-empty answer clears it.
     */
    public boolean needRefresh = true;
    public BookStoreMatrixAdapter adapter;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment StoreHotFragment.
     */
    public static StoreHotFragment newInstance(String category) {
        // The category is stored under "param1", the key onCreate reads back.
        StoreHotFragment fragment = new StoreHotFragment();
        Bundle args = new Bundle();
        args.putString("param1", category);
        fragment.setArguments(args);
        return fragment;
    }

    public final void loadBooks() {
        // Each call observes fresh LiveData. A null or empty answer shows the error view if
        // nothing is listed yet, and otherwise marks the end of the list. A non-empty answer
        // clears the list when the view model's page is 1 at arrival, and otherwise appends.
        viewModel.fetchBooks(category, keyword).observe(this, new Observer<OnlineBookBean>() {
            @Override
            public void onChanged(@Nullable OnlineBookBean bookBean) {
                // Stops the refresh indicator on any answer, including a failed one.
                if (binding.swipeRefresh.isRefreshing())
                    binding.swipeRefresh.setRefreshing(false);
                if (bookBean == null) {
                    if (adapter.getItemCount() == 0) {
                        showError();
                    } else {
                        binding.storeList.loadMoreComplete();
                        binding.storeList.setNoMore();
                    }
                    return;
                }
                if (bookBean.getBookList() == null || bookBean.getBookList().size() == 0) {
                    if (adapter.getItemCount() == 0) {
                        showError();
                    } else {
                        binding.storeList.loadMoreComplete();
                        binding.storeList.setNoMore();
                    }
                } else {
                    if (viewModel.getPage() == 1) {
                        showContent();
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Notifies from one past the old count. With 6 items and 9 new ones, 9
                    // insertions are reported starting at position 7.
                    int itemCount = adapter.getItemCount() + 1;
                    adapter.addAll(bookBean.getBookList());
                    adapter.notifyItemRangeInserted(itemCount, bookBean.getBookList().size());
                    binding.storeList.loadMoreComplete();
                    if (needRefresh)
                        needRefresh = false;
                }
            }
        });
    }

    public final void setupViews() {
        binding.swipeRefresh.setColorSchemeColors(MiscUtils.getColor(R.color.colorTheme));
        adapter = new BookStoreMatrixAdapter(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.storeList.setLayoutManager(layoutManager);
        binding.storeList.setPullRefreshEnabled(false);
        binding.storeList.setItemAnimator(null);
        binding.storeList.setupFooter();
        binding.storeList.setHasFixedSize(true);
        // Seeds the view model's keyword with the category.
        viewModel.keyword.set(category);

        binding.storeList.setAdapter(adapter);
        adapter.setClickListener(new BookStoreMatrixAdapter.OnClickListener() {
            @Override
            public void onClick(BookItemBean book, ImageView view) {
                BookDetailActivity.start(host, book, view);
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is ignored while a load-more is running. Otherwise it runs 150 ms
                // later.
                if (!binding.storeList.isLoadingMore()) {
                    binding.swipeRefresh.postDelayed(this::refreshData, 150L);
                }
            }

            // Resets the footer's load state and goes back to page 1 before loading.
            private void refreshData() {
                binding.storeList.reset();
                viewModel.setPage(1);
                loadBooks();
            }
        });

        binding.storeList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more is ignored during a refresh and the footer is released. The page
                // advances before the cap check: from page 5 it becomes 6, and since 6 > 5 the
                // list is marked finished without loading. Only pages 1 to 5 are fetched.
                if (!binding.swipeRefresh.isRefreshing()) {
                    int page = viewModel.getPage();
                    viewModel.setPage(page + 1);
                    if (page + 1 > 5) {
                        binding.storeList.setNoMore();
                    } else {
                        loadBooks();
                    }
                } else {
                    binding.storeList.loadMoreComplete();
                }
            }
        });
    }

    public void reloadWithKeyword(String keyword) {
        this.keyword = keyword;
        needRefresh = true;
        // Resetting the page and needRefresh first is required, since onLoadData loads only while
        // needRefresh is true. The list's load state is reset as on a refresh.
        binding.storeList.reset();
        viewModel.setPage(1);
        // If the fragment is not loaded or not visible, onLoadData does nothing, but needRefresh
        // stays true, so a later onLoadData still loads.
        showLoading();
        onLoadData();
    }

    @Override
    public void onLoadData() {
        NoOpLogger.logMessage("-----loadData");
        if (loaded && isVisible) {
            if (needRefresh) {
                binding.swipeRefresh.setRefreshing(true);
                binding.swipeRefresh.postDelayed(this::loadBooks, 150L);
                NoOpLogger.logMessage("-----setRefreshing");
            }
        }
    }

    @Override
    public void onRetry() {
        // Turns on the indicator, which loadBooks turns off when a result arrives.
        binding.swipeRefresh.setRefreshing(true);
        loadBooks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupViews must come before loaded is set, since onLoadData uses the adapter and
        // listeners it creates.
        showContent();

        setupViews();
        loaded = true;
        onLoadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, the category keeps its default value.
            category = getArguments().getString("param1");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before onActivityCreated has created the adapter.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }


}
