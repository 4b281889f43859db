/*
 * Supplies a three-entry action menu for a library book to a list widget, pairing each title with
 * the icon string at the same index. The first entry also shows a checkbox that mirrors and
 * updates the static isDeleteBookFile flag. Because the flag is static, the choice is shared by
 * every instance and survives between menu openings.
 */
package com.welrelor.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrelor.reader.R;

public class LibraryMenuAdapter extends BaseAdapter {
    private Context mContext;

    private String[] mTitles = {"移除书籍", "分享书籍", "书籍信息"};

    private int[] mIcons = {R.string.icon_trash, R.string.icon_share, R.string.icon_info};

    /**
     * The flag is static and starts as true; later menus show whatever value was last ticked.
     */
    public static boolean isDeleteBookFile = true;

    private LayoutInflater inflater;

    public LibraryMenuAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated and its views cached in a ViewHolder tag only when there is no
        // recycled view to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_library_menu, null, false);
            holder.tvIcon = view.findViewById(R.id.tv_list_item_icon);
            holder.tvTitle = view.findViewById(R.id.tv_list_item_info);
            holder.cbCheck = view.findViewById(R.id.cb_check);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        if (mTitles.length > 0) {
            holder.tvIcon.setText(mIcons[position]);
            holder.tvTitle.setText(mTitles[position]);
        }
        // Only the first entry shows the checkbox, but every row's box is still refreshed from the
        // flag and given a listener.
        holder.cbCheck.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.cbCheck.setChecked(isDeleteBookFile);
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDeleteBookFile = isChecked;
            }
        });
        return view;
    }

    public class ViewHolder {
        public TextView tvIcon;
        public TextView tvTitle;
        public CheckBox cbCheck;
    }
}
