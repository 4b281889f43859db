/*
 * Lists fonts for selection and renders each row's title in its own typeface, so the row previews
 * the font. Titles come from the adapter data, and typefaces come from a separate list given to
 * setFontList. Row 0 has no font, and row n uses font n-1, so the two lists must stay aligned that
 * way. The active index and colors are read at bind time, and taps report the item and its
 * position to the adapter's listener.
 */
package com.welrelor.reader.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.util.DebounceClickListener;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.CheckListItemBean;
import com.welrelor.reader.bean.reader.FontBean;
import com.welrelor.reader.databinding.ItemCheckListBinding;

import java.util.List;

public class PopupFontListAdapter extends BaseRecyclerViewAdapter<CheckListItemBean> {

    private int mActiveItemIndex = 0;
    private int mTextColor = 0;
    private int mLineColor = 0;
    private Context mContext = null;
    /**
     * This field is public and is also set by setFontList. While it is null, every row uses the
     * default typeface.
     */
    public List<FontBean> fontList;


    public PopupFontListAdapter(Context context) {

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

    public void setFontList(List<FontBean> fontList) {
        this.fontList = fontList;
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
            if (item == null) {
                return;
            }
            // The first row has no font entry; list rows are shifted by one
            FontBean font = null;
            // For example, with titles [Default, Serif, Mono], position 2 reads fontList index 1.
            // fontList therefore needs one entry for each row after the first.
            if (fontList != null && position > 0)
                font = fontList.get(position-1);

            // The typeface is loaded from the font file path on every bind of a row that has a
            // font. A row without one gets the default typeface back.
            if (font != null) {
                Typeface tf = Typeface.createFromFile(font.getSrc());
                binding.textView.setTypeface(tf);
            } else {
                binding.textView.setTypeface(Typeface.DEFAULT);
            }
            binding.textView.setTextColor(mTextColor);
            binding.iconText.setTextColor(mTextColor);
            binding.lineView.setBackgroundColor(mLineColor);

            binding.textView.setText(item.getTitle());
            // The icon shows only on the row whose position equals the active index. Its default
            // of 0 marks the first row, which has no font.
            if (position == mActiveItemIndex) {
                binding.iconText.setVisibility(View.VISIBLE);
            } else {
                binding.iconText.setVisibility(View.GONE);
            }

            // The divider is hidden only on the last row. With 4 rows, position 3 has no line and
            // positions 0 to 2 keep theirs.
            if (position == getData().size() -1) {
                binding.lineView.setVisibility(View.GONE);
            } else {
                binding.lineView.setVisibility(View.VISIBLE);
            }

            // The listener is replaced on each bind, so a tap reports this bind's item and
            // position.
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
