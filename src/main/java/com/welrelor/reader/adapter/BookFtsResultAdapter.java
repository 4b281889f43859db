/*
 * Shows full-text search hits inside a book as a list, one row per BookFtsItemBean bound through
 * data binding. Each bind tints the context text with the colour stored by setTextColor. Tapping a
 * row asks the running EpubReaderActivity to jump to the hit's spine index, then finishes the
 * activity passed to the constructor. The reader activity must therefore still exist while this
 * list is shown, because the click reaches it through its static getInstance.
 */
package com.welrelor.reader.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util.DebounceClickListener;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.reader.BookFtsItemBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.ItemSearchBookContentResultBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;

public class BookFtsResultAdapter extends BaseRecyclerViewAdapter<BookFtsItemBean> {
    private Activity activity;
    private BookInfoAdapter.OnClickListener clickListener;
    private BookInfoAdapter.OnLongClickListener longClickListener;

    /**
     * The activity is kept so the row click can finish it after the jump.
     */
    public BookFtsResultAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_search_book_content_result);
    }

    public void setClickListener(BookInfoAdapter.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(BookInfoAdapter.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public class ViewHolder extends BaseRecyclerViewHolder<BookFtsItemBean, ItemSearchBookContentResultBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(BookFtsItemBean item, int position) {
            // A null item gets neither a binding nor a click handler.
            if (item != null) {
                binding.setFtsItem(item);
                // Applies the binding now instead of on the next frame, so a recycled row shows
                // this item's text as soon as it is rebound while scrolling.
                binding.executePendingBindings();

                //设置主题色
                binding.contextText.setTextColor(mTextColor);
                binding.rootLayout.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The reader opens the hit's chapter and this search page closes to show
                        // it.
                        EpubReaderActivity.getInstance().jumpToAnchor(item.getSpine_index(), "");
                        activity.finish();
                    }
                });
            }
        }
    }

    public interface OnClickListener {
        void onClick(BookItemBean item, ImageView ivCover);
    }

    public interface OnLongClickListener {
        void onLongClick(BookItemBean item, ImageView ivCover);
    }

    //设置主题色
    private int mTextColor;

    /**
     * This colour is only read during binding, so rows already on screen keep their old colour
     * until they are rebound; set it before supplying data, or refresh afterwards.
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }
}
