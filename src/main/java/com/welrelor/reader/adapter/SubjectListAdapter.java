/*
 * Lists subjects as rows. Each row's title reflects the subject's selected flag, and a tap on the
 * title is reported to a select listener. The adapter never changes the selected flag itself. For
 * the highlight to move, the caller has to update the beans and rebind the rows.
 */
package com.welrelor.reader.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.SubjectBean;
import com.welrelor.reader.databinding.ItemSubjectListBinding;

import io.reactivex.annotations.NonNull;

public class SubjectListAdapter extends BaseRecyclerViewAdapter<SubjectBean> {
    /**
     * While this is null, taps on a title are ignored.
     */
    private OnSelectListener listener;

    @Override
    @NonNull
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_subject_list);
    }

    public void setOnSelectListener(OnSelectListener l) {
        listener = l;
    }

    public interface OnSelectListener {
        void onSelected(int pos);
    }

    public class ViewHolder extends BaseRecyclerViewHolder<SubjectBean, ItemSubjectListBinding> {
        public ViewHolder(ViewGroup parent, int resId) {
            super(parent, resId);
        }

        private void notifySelected(int position, View view){
            // Only the position is passed on, so the listener looks up the subject itself.
            if(listener != null)listener.onSelected(position);
        }

        @Override
        public void onBindViewHolder(SubjectBean bean, int position) {
            if (bean == null) return;
            // The selected state is set from the bean on every bind, so a recycled row never keeps
            // another subject's highlight.
            binding.title.setSelected(bean.isSelected());
            binding.setSubject(bean);
            // The lambda captures the position from this bind, so the reported index is the row's
            // index at its last bind.
            binding.title.setOnClickListener(v -> notifySelected(position, v));
        }
    }
}
