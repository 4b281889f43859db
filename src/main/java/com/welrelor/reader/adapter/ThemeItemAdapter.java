/*
 * Shows reader themes as swatches, with a border marking the theme the reader screen is using.
 * Each swatch is either a flat background color or a bitmap loaded from the app's assets under the
 * themes folder. The theme name is drawn in the theme's text color. A tap on a swatch passes the
 * theme to the click listener.
 */
package com.welrelor.reader.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.util.DebounceClickListener;
import app.util.FileUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.ReaderThemeBean;
import com.welrelor.reader.databinding.ItemThemeListBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;

public class ThemeItemAdapter extends BaseRecyclerViewAdapter<ReaderThemeBean>{
    private OnClickListener clickListener;

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_theme_list);
    }

    public class ViewHolder extends BaseRecyclerViewHolder<ReaderThemeBean, ItemThemeListBinding> {
        /**
         * Taken from the parent when the holder is created, and used to open the theme's bitmap
         * from the assets.
         */
        public Context mContext;

        public ViewHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            mContext = parent.getContext();
        }

        @Override
        public void onBindViewHolder(ReaderThemeBean bean, int position) {
            try{
                // The selected id is read from the reader activity's static instance at each bind,
                // so the border only moves when the rows rebind.
                int selectedId = EpubReaderActivity.getInstance().getReaderTheme().getId();
                // If a call in this block throws, for example when Color.parseColor rejects a
                // color string, the remaining steps are skipped. The image, border or text color
                // then stays as it was, but the theme binding and click handler below still run.
                int color = Color.parseColor(bean.getBkg_color());
                // The selected theme gets a red border and every other theme a white one.
                int selectedColor = MiscUtils.getColor(bean.getId()== selectedId ? R.color.colorRed : R.color.colorWhite);
                binding.image.setBorderColor(selectedColor);

                // Type 0 draws the flat background color, and type 1 loads the image at "themes/"
                // plus its path. Any other type leaves the image from the view's previous bind.
                if(bean.getBkg_type() == 0){
                    ColorDrawable cd =new ColorDrawable(color);
                    binding.image.setImageDrawable(cd);
                }else if(bean.getBkg_type() == 1){
                    String image = "themes/"+bean.getBkg_image_path();
                    Bitmap bm = FileUtils.loadAssetBitmap(mContext, image);
                    binding.image.setImageBitmap(bm);
                }
                int textColor = Color.parseColor(bean.getText_color());
                binding.name.setTextColor(textColor);

            }catch (Exception e){
                e.printStackTrace();
            }
            binding.setTheme(bean);

            binding.root.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if(clickListener != null){
                        clickListener.onClick(bean);
                    }
                }
            });
        }
    }

    public void setClickListener(OnClickListener listener){
        clickListener = listener;
    }

    public interface OnClickListener{
        void onClick(ReaderThemeBean theme);
    }

}
