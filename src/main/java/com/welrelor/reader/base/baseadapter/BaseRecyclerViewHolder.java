/*
 * Inflates a data-binding layout into a holder and keeps the binding, so subclasses reach views
 * through typed binding fields in onBindViewHolder.
 */
package com.welrelor.reader.base.baseadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row inflated from a data-binding layout.
 */
public abstract class BaseRecyclerViewHolder<T, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public B binding;

    public BaseRecyclerViewHolder(ViewGroup parent, int layoutId) {
        // The parent supplies layout parameters, but the row is not attached; RecyclerView adds it
        // itself.
        this(DataBindingUtil.<B>inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    private BaseRecyclerViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void onBindViewHolder(T item, int position);
}
