/*
 * Shows subjects in a grid as section titles followed by content cells. An item counts as a title
 * when its sub-subject list is non-null. When the adapter is attached to a grid, it installs a
 * span lookup that stretches titles across the full row and gives each content cell three spans.
 * Tapping either kind of row toggles that item's checked flag, redraws the whole list, and then
 * reports the position to the select listener.
 */
package com.welrelor.reader.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.SubjectBean;
import com.welrelor.reader.databinding.ItemSubjectContentBinding;
import com.welrelor.reader.databinding.ItemSubjectTitleBinding;

import io.reactivex.annotations.NonNull;

public class SubjectContentAdapter extends BaseRecyclerViewAdapter<SubjectBean> {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private int mTextColor = 0;

    @Override
    public int getItemViewType(int position) {
        // Only null versus non-null matters here, so an item with an empty sub-subject list still
        // becomes a title.
        if (getData().get(position).getSub_subjects() != null) return TYPE_TITLE;
        return TYPE_CONTENT;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Other layout managers get no lookup. The lookup is installed only on attach, so a grid
        // manager set after the adapter attaches never receives it.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // For example, with a span count of 6, two content cells share a row and a
                    // title fills all six spans. With a span count of 3, each content cell fills a
                    // row by itself.
                    if (type != TYPE_TITLE) return 3;
                    else return gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    @NonNull
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new ViewTitleHolder(parent, R.layout.item_subject_title);
                break;
            case TYPE_CONTENT:
            // Any view type other than a title, including an unknown one, falls back to a content
            // cell.
            default:
                holder = new ViewContentHolder(parent, R.layout.item_subject_content);
               break;
        }
        return holder;
    }

    /**
     * Receives the tapped position after the checked flag has flipped. While it is null, a tap
     * only toggles the flag and redraws.
     */
    private OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener l) {
        listener = l;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public interface OnSelectListener {
        void onSelected(int position);
    }

    public class ViewTitleHolder extends BaseRecyclerViewHolder<SubjectBean, ItemSubjectTitleBinding> {
        public ViewTitleHolder(ViewGroup parent, int resId) {
            super(parent, resId);
        }

        @Override
        public void onBindViewHolder(SubjectBean bean, int position) {
            if (bean == null) return;

            // The title is bound from the adapter data at this position, while the click handler
            // below toggles the bean passed in. Both refer to the same item while the list is
            // unchanged.
            SubjectBean item = getData().get(position);

            binding.setSubject(item);
            // Position 0 has no separator line above it, so the grid does not open with a divider.
            binding.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            binding.title.setTextColor(mTextColor);
            binding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is toggled before notifyDataSetChanged rebinds every row. The
                    // listener therefore runs after the redraw is requested and sees the updated
                    // checked state.
                    bean.setChecked(!bean.isChecked());
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelected(position);
                    }
                }
            });
        }
    }

    public class ViewContentHolder extends BaseRecyclerViewHolder<SubjectBean, ItemSubjectContentBinding> {
        public ViewContentHolder(ViewGroup parent, int resId) {
            super(parent, resId);
        }

        @Override
        public void onBindViewHolder(SubjectBean bean, int position) {
            if (bean == null) return;
            binding.setSubject(bean);
            binding.title.setTextColor(mTextColor);
            binding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Content cells follow the same order as titles: toggle, redraw all rows, then
                    // notify with the position.
                    bean.setChecked(!bean.isChecked());
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelected(position);
                    }
                }
            });
        }
    }
}
