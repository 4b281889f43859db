/*
 * Binds book-store entries into item_store_list rows for the list display mode. Each non-null item
 * is handed to data binding, and its cover opens BookDetailActivity for that book with the cover
 * view passed along. The row also replays a grow-in animation on every bind.
 */
package com.welrelor.reader.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import app.util.DebounceClickListener;

import animation.view.ViewAnimator;
import animation.view.ViewScaler;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.ItemStoreListBinding;
import com.welrelor.reader.ui.store.child.BookDetailActivity;

/**
 * 书城-列表模式适配器
 */
public class BookListAdapter extends BaseRecyclerViewAdapter<BookItemBean> {
    private Activity activity;

    public BookListAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_store_list);
    }

    public class ViewHolder extends BaseRecyclerViewHolder<BookItemBean, ItemStoreListBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(BookItemBean item, int position) {
            if (item != null) {
                binding.setItem(item);

                // The handler is set on every bind, so a recycled row opens the book it currently
                // shows.
                binding.cover.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        BookDetailActivity.start(activity, item, binding.cover);
                    }
                });

                // The row starts at 80% scale and X and Y animate back to 1 over 350 ms; the
                // overshoot interpolator briefly passes full size before settling. Rows scrolled
                // back into view repeat this.
                ViewScaler.scaleX(itemView, 0.8f);
                ViewScaler.scaleY(itemView, 0.8f);
                ViewAnimator.animate(itemView).scaleX(1).duration(350).interpolator(new OvershootInterpolator()).start();
                ViewAnimator.animate(itemView).scaleY(1).duration(350).interpolator(new OvershootInterpolator()).start();

            }
        }
    }
}
