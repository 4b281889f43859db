/*
 * Keeps items in data and hands each holder its item and position, leaving holder creation to
 * subclasses.
 */
package com.welrelor.reader.base.baseadapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.listener.ItemClickListener;

/**
 * Adapter over a list of items; each holder binds its own item.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected List<T> data = new ArrayList<>();
    /**
     * The listener is only stored here; subclasses decide when to call it.
     */
    protected ItemClickListener<T> listener;

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        // Unchecked: the holder's item type must match T, or binding throws ClassCastException.
        holder.onBindViewHolder(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Neither addAll nor clear notifies the RecyclerView, so callers must call a notify method
     * afterwards.
     */
    public void addAll(List<T> items) {
        data.addAll(items);
    }

    public void clear() {
        data.clear();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }
}
