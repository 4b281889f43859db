/*
 * Lays out the user's library as a grid of book cards, each with a cover, data-bound details and a
 * reading-progress bar. The constructor computes one column width from the screen width, and each
 * bind sizes the cover from it, so all cards share one cover size. Taps and long presses are
 * forwarded, with the book and its cover ImageView, to the listeners set through setClickListener
 * and setLongClickListener. When no listener is set, a tap does nothing.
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
import com.welrelor.reader.databinding.ItemLibraryMatrixBinding;

public class BookLibraryMatrixAdapter extends BaseRecyclerViewAdapter<BookItemBean> {
    private int width;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    public BookLibraryMatrixAdapter() {
        int padding = ViewUtils.dpToPx(36.0f);
        // Three columns share the screen width minus 36dp of padding. For example, if the screen
        // is 1080px and dpToPx(36) gives 108px, each column is (1080 - 108) / 3 = 324px. The width
        // is computed once, when the adapter is built.
        width = (ViewUtils.getScreenWidth() - padding) / 3;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_library_matrix);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public class ViewHolder extends BaseRecyclerViewHolder<BookItemBean, ItemLibraryMatrixBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(BookItemBean item, int position) {
            binding.setBookItem(item);
            // Progress is rounded to the nearest whole percent for the bar; for example, 42.6
            // becomes 43.
            int value = Math.round(item.getTotal_percent());
            binding.progressBar.setProgress(value);

            //动态设置高度
            ViewUtils.setLayoutHeightByRatio(binding.coverImage, width, 0.758f, 1);

            binding.cardView.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(item, binding.coverImage);
                    }
                }
            });

            binding.cardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onLongClick(item, binding.coverImage);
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
