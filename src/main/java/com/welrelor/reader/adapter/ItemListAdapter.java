/*
 * Uses one holder type for every row. It inflates item_list through the base holder and reads the
 * item that the base adapter passes from its data list.
 */
package com.welrelor.reader.adapter;

import android.view.ViewGroup;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.databinding.ItemListBinding;

/**
 * Shows each String as one item_list row, with a fixed "测试:" label before the item text.
 */
public class ItemListAdapter extends BaseRecyclerViewAdapter<String> {
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share this layout.
        return new ViewHolder(parent,R.layout.item_list);
    }

    public class ViewHolder extends BaseRecyclerViewHolder<String, ItemListBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        /**
         * The label and the item are joined with two spaces, for example "测试:  book".
         */
        @Override
        public void onBindViewHolder(String string, int position) {
            // A null item is not skipped: Java string concatenation renders it as "null".
            binding.textView.setText("测试:  "+string);
        }
    }
}
