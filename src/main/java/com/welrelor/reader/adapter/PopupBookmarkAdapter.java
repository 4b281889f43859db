/*
 * Shows a popup list of titled rows, marks one row as active with an icon, and draws a colored
 * divider under rows. Each bind reads the active index and both colors straight from the adapter's
 * fields. Set them before the rows bind, because later changes only show after a rebind. A tap on
 * a row passes the bound item and its position to the adapter's listener.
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

public class PopupBookmarkAdapter extends BaseRecyclerViewAdapter<CheckListItemBean> {

    /**
     * Position of the row that shows the check icon. It defaults to 0, so the first row is marked
     * until setActiveItem is called.
     */
    private int mActiveItemIndex = 0;
    /**
     * Both colors default to 0, which as an ARGB int is fully transparent.
     */
    private int mTextColor = 0;
    private int mLineColor = 0;
    private Context mContext = null;


    public PopupBookmarkAdapter(Context context) {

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
            // A null item returns early, so the view keeps whatever text and colors it showed from
            // its previous bind.
            if (item == null) {
                return;
            }

            binding.textView.setTextColor(mTextColor);
            binding.iconText.setTextColor(mTextColor);
            binding.lineView.setBackgroundColor(mLineColor);

            binding.textView.setText(item.getTitle());
            // Only the row whose position equals the active index shows the icon. An index outside
            // 0..size-1 marks no row.
            if (position == mActiveItemIndex) {
                binding.iconText.setVisibility(View.VISIBLE);
            } else {
                binding.iconText.setVisibility(View.GONE);
            }

            // The divider is hidden only at position 1, so every other position keeps it,
            // including the last row of a longer list.
            if (position == 1) {
                binding.lineView.setVisibility(View.GONE);
            } else {
                binding.lineView.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on each bind, so a tap reports the item and position
            // captured at that bind.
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
