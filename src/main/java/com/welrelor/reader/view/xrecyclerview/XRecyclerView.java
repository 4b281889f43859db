/*
 * RecyclerView whose adapter is wrapped in WrapAdapter, which lays out the header views first,
 * then the caller's items, then an optional footer row. Every position passed to the inner adapter
 * is shifted down by the header count. headerViews and footerBinding live on the outer view and
 * the wrapper reads them live, so changes to them show after a notify. Load-more works as a small
 * state machine: an idle scroll at the end sets loadingMore and calls onLoadMore, and no further
 * load starts until loadMoreComplete, setNoMore or reset changes the flags. The footer shows each
 * state.
 */
package com.welrelor.reader.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welrelor.reader.R;
import com.welrelor.reader.databinding.FooterItemBookBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, a load-more footer and a listener that is told when the list is
 * scrolled to its end. Pull to refresh is left to an outer SwipeRefreshLayout.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Header i gets view type TYPE_HEADER + i, so two headers use 10001 and 10002. The inner
     * adapter's own view types must stay outside the range from TYPE_FOOTER up to TYPE_HEADER plus
     * the header count, or its rows would be taken for header or footer rows.
     */
    private static final int TYPE_FOOTER = 10000;
    private static final int TYPE_HEADER = 10001;

    private final List<View> headerViews = new ArrayList<>();
    private FooterItemBookBinding footerBinding;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    /**
     * loadingMore blocks new load-more calls while one is running; noMore blocks them until reset.
     */
    private boolean loadingMore = false;
    private boolean noMore = false;

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void addHeaderView(View view) {
        // Every item position shifts by one, so the wrapper is told that the whole set changed.
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the footer row that shows "loading" while more is loaded and "no more" at the end.
     */
    public void setupFooter() {
        // The footer is inflated without a parent; createFullWidthHolder gives it layout params
        // when its row is created.
        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.footer_item_book, null, false);
        updateFooter();
        // The wrapper counts the footer row only once footerBinding exists, so the new item count
        // has to be announced.
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void loadMoreComplete() {
        // Clearing the flag lets the next idle scroll at the end start another load.
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore() {
        noMore = true;
        // Clearing loadingMore as well leaves the footer with only the no-more text and no
        // spinner.
        loadingMore = false;
        updateFooter();
    }

    public void reset() {
        noMore = false;
        loadingMore = false;
        updateFooter();
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    private void updateFooter() {
        if (footerBinding == null) {
            return;
        }
        // noMore takes priority over loading for the text, and when both flags are false the whole
        // footer row is GONE.
        footerBinding.progressLoading.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
        footerBinding.tvFooter.setText(noMore ? R.string.xrecyclerview_no_more : R.string.xrecyclerview_loading);
        footerBinding.getRoot().setVisibility(loadingMore || noMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // A null adapter clears the wrapper. Otherwise the new wrapper registers on the inner
        // adapter so that its updates reach the list.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A list that fits on the screen cannot be scrolled up: it has no end to scroll to, and
        // the idle state that ends a pull to refresh must not start a load-more.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore || noMore || !canScrollVertically(-1)) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastPosition = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids are handled here as well; for
        // any other layout manager lastPosition stays -1.
        if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Each span reports its own last visible item, and the largest is the one nearest the
            // end.
            for (int position : positions) {
                lastPosition = Math.max(lastPosition, position);
            }
        }
        // Positions include headers and footer: 2 headers and 20 items make 22 rows, so a load
        // starts once row 21 is the last visible one. With a footer set there are 23 rows, and the
        // footer's row 22 must be visible.
        if (lastPosition >= layoutManager.getItemCount() - 1) {
            // The flag and the footer are set before the listener is called, so an idle event
            // during the callback cannot start a second load.
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Whole-set changes are passed straight through.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    // Inner positions are moved past the headers: with 2 headers, 5 items inserted
                    // at 20 become rows 22 to 26.
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }
            });
        }

        boolean isHeaderOrFooter(int position) {
            // Rows at or beyond the header count plus the inner item count belong to the footer.
            return position < headerViews.size() || position >= headerViews.size() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount() + (footerBinding != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER + position;
            }
            if (position >= headerViews.size() + adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return createFullWidthHolder(footerBinding.getRoot());
            }
            // The header index is recovered from the view type.
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return createFullWidthHolder(headerViews.get(viewType - TYPE_HEADER));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        ViewHolder createFullWidthHolder(View view) {
            // Header and footer rows span every column of a staggered grid and take the full width
            // in other layouts.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                view.setLayoutParams(lp);
            } else {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer rows hold fixed views, so there is nothing to bind.
            if (!isHeaderOrFooter(position)) {
                adapter.onBindViewHolder(holder, position - headerViews.size());
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The layout manager is read at attach time, so a grid manager must be set before
            // setAdapter for this span lookup to be installed. The lookup replaces any lookup the
            // grid already had.
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header and footer rows take the full span count, for example all 3
                        // columns, while each item takes one.
                        return isHeaderOrFooter(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
            // Lets the inner adapter run its own attach handling.
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }
}
