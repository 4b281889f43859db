/*
 * Lists book search results, binding each BookItemBean into an item_search_result row. Tapping a
 * row's cover opens BookDetailActivity for that book, passing the hosting activity and the cover
 * view. Each non-null bind also replays a small grow-in animation on the row. The nested listener
 * interfaces define the callback types that BookFtsResultAdapter also stores.
 */
package com.welrelor.reader.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util.DebounceClickListener;

import animation.view.ViewAnimator;
import animation.view.ViewScaler;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.ItemSearchResultBinding;
import com.welrelor.reader.ui.store.child.BookDetailActivity;

public class BookInfoAdapter extends BaseRecyclerViewAdapter<BookItemBean> {
    private Activity activity;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;

    public BookInfoAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_search_result);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public class ViewHolder extends BaseRecyclerViewHolder<BookItemBean, ItemSearchResultBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(BookItemBean bookItemBean, int position) {
            if (bookItemBean != null) {
                binding.setItem(bookItemBean);

                // The handler is replaced on each bind, so it always refers to the book this
                // recycled row now shows.
                binding.cover.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        BookDetailActivity.start(activity, bookItemBean, binding.cover);
                    }
                });

                // The row is shrunk to 80% and then animated back to full size over 350 ms, and
                // OvershootInterpolator makes it pass slightly beyond 1.0 before settling. X and Y
                // run as two separate animations with the same settings so they stay in step.
                // Because this runs on every bind, rows scrolled back into view animate again.
                ViewScaler.scaleX(itemView, 0.8f);
                ViewScaler.scaleY(itemView, 0.8f);
                ViewAnimator.animate(itemView).scaleX(1).duration(350).interpolator(new OvershootInterpolator()).start();
                ViewAnimator.animate(itemView).scaleY(1).duration(350).interpolator(new OvershootInterpolator()).start();

            }
        }
    }

    public interface OnClickListener {
        void onClick(BookItemBean item, ImageView ivCover);
    }

    public interface OnLongClickListener {
        void onLongClick(BookItemBean item, ImageView ivCover);
    }
}
