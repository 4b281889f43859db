/*
 * Displays plain strings, one per item_empty row, by handing each string to data binding.
 */
package com.welrelor.reader.adapter;

import android.view.ViewGroup;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.databinding.ItemEmptyBinding;

public class EmptyAdapter extends BaseRecyclerViewAdapter<String> {
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent,R.layout.item_empty);
    }

    public class ViewHolder extends BaseRecyclerViewHolder<String,ItemEmptyBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(String string, int position) {
            // Only the binding's text variable is set here; how the string appears is left to the
            // item_empty layout.
            binding.setText(string);
        }
    }
}
