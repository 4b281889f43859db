/*
 * Shows a popup list of titled rows and marks the row at the active index with an icon. Text and
 * divider colors come from setter-held fields that each bind reads. The divider is colored here,
 * but its visibility is never changed, so it keeps whatever the layout or a previous bind set. A
 * tap on a row passes the item and its position to the adapter's listener.
 */
package com.welrelor.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.DebounceClickListener;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.CheckListItemBean;
import com.welrelor.reader.databinding.ItemCheckListBinding;

public class PopupLibraryViewAdapter extends BaseRecyclerViewAdapter<CheckListItemBean> {

    /**
     * Defaults to 0, so the first row shows the icon until setActiveItem changes it and the rows
     * rebind.
     */
    private int mActiveItemIndex = 0;
    /**
     * A color of 0 is fully transparent, so the text stays invisible until setTextColor is called.
     */
    private int mTextColor = 0;
    private int mLineColor = 0;
    private Context mContext = null;


    public PopupLibraryViewAdapter(Context context) {

        this.mContext = context;
    }

    public void setActiveItem(int activeIndex) {
        this.mActiveItemIndex = activeIndex;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public void setLineColor(int color) {
        this.mLineColor = color;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_check_list);
    }

    public class ViewHolder extends BaseRecyclerViewHolder<CheckListItemBean, ItemCheckListBinding> {

        public ViewHolder(ViewGroup parent, int resId) {
            super(parent, resId);
        }

        @Override
        public void onBindViewHolder(CheckListItemBean item, int position) {
            // A null item leaves the recycled view exactly as its previous bind left it.
            if (item == null) {
                return;
            }

            binding.textView.setTextColor(mTextColor);
            binding.iconText.setTextColor(mTextColor);
            binding.lineView.setBackgroundColor(mLineColor);

            binding.textView.setText(item.getTitle());
            // Only one position can match. An out-of-range index hides the icon on every row.
            if (position == mActiveItemIndex) {
                binding.iconText.setVisibility(View.VISIBLE);
            } else {
                binding.iconText.setVisibility(View.GONE);
            }

            // Each bind installs a fresh listener that captures this bind's item and position.
            binding.itemLayout.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (listener != null)
                        listener.onClick(item, position);
                }
            });

        }
    }
}
