/*
 * Shows book-store entries as a three-column grid of cards. The column width is fixed once in the
 * constructor from the screen width, and each bind gives the cover a height derived from that
 * width. Card taps and long presses go to the listeners set on the adapter, together with the book
 * and its cover view. A card does nothing on tap when no click listener is set.
 */
package com.welrelor.reader.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.DebounceClickListener;
import app.util.ViewUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.ItemStoreMatrixBinding;

/**
 * 书城-矩阵列表模式适配器
 */
public class BookStoreMatrixAdapter extends BaseRecyclerViewAdapter<BookItemBean> {
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    private int width;

    public BookStoreMatrixAdapter(boolean horizontal) {
        int padding = ViewUtils.dpToPx(36.0f);
        // This is the width of one of three columns after 36dp of total padding. For example, a
        // 720px screen with dpToPx(36) at 72px gives (720 - 72) / 3 = 216px.
        width = (ViewUtils.getScreenWidth() - padding) / 3;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_store_matrix);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public class ViewHolder extends BaseRecyclerViewHolder<BookItemBean, ItemStoreMatrixBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(BookItemBean item, int position) {
            binding.setItem(item);

            //动态设置高度
            ViewUtils.setLayoutHeightByRatio(binding.cover, width, 0.758f, 1);

            binding.card.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(item, binding.cover);
                    }
                }
            });

            binding.card.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onLongClick(item, binding.cover);
                    } else {
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    public interface OnClickListener {
        void onClick(BookItemBean item, ImageView ivCover);
    }

    public interface OnLongClickListener {
        void onLongClick(BookItemBean item, ImageView ivCover);
    }
}
