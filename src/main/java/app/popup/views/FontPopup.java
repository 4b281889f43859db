/*
 * Lists the system font followed by each font from FontLoader, marks the one named in the reading
 * settings as active, and reports the user's pick. createContentView keeps the loaded list in
 * fontList, so row positions are shifted by one against it: row 0 is the system font and row n is
 * fontList entry n-1. internalClickListener undoes that shift, hands the caller the FontBean, or
 * null for the system font, and dismisses.
 */
package app.popup.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toc.popup.BasePopup;
import app.ui.listener.ItemClickListener;
import app.util.FontLoader;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.PopupFontListAdapter;
import com.welrelor.reader.bean.CheckListItemBean;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.bean.reader.FontBean;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体选择器
 */
public class FontPopup extends BasePopup {

    public Context context;
    public ItemClickListener clickListener;
    public PopupFontListAdapter adapter;
    /**
     * Same order as the rows after the first; it is also given to the adapter.
     */
    public List<FontBean> fontList;

    public FontPopup(Context context) {
        super(context, true);
        this.context = context;
        buildContentView();
        setAdjustEnabled(true);
    }

    @Override
    public View createContentView() {
        RecyclerView recyclerView = (RecyclerView) inflateLayout(R.layout.popup_list_container);
        adapter = new PopupFontListAdapter(context);

        UiThemeBean theme = EpubReaderActivity.getInstance().getUiTheme();
        int textColor = Color.parseColor(theme.getUi_text_color());
        int bkgColor = Color.parseColor(theme.getUi_bkg_color());
        int lineColor = MiscUtils.getColor(theme.getId() == 1 ? R.color.colorLineDeep : R.color.colorLine);

        GradientDrawable drawable = (GradientDrawable) recyclerView.getBackground();
        drawable.setColor(bkgColor);

        fontList = FontLoader.listFonts();
        List<CheckListItemBean> items = new ArrayList<>();
        items.add(createListItem(MiscUtils.getString(R.string.system_font)));
        int index = 0;
        int actIndex = -1;
        // If no font name matches the reading settings, actIndex stays -1 and the system-font row
        // is marked active.
        String fontFamilyName = EpubReaderActivity.getInstance().getReadingSettings().getFont_family_name();
        // There is no break, so if several fonts share the configured name the last one wins.
        for (FontBean font : fontList) {
            if (font.getName().equals(fontFamilyName)) {
                actIndex = index;
            }
            items.add(createListItem(font.getName()));
            index++;
        }

        adapter.addAll(items);
        // Adds one for the system-font row: a match at fontList index 2 marks row 3, and no match
        // gives row 0.
        adapter.setActiveItem(1 + actIndex);
        adapter.setTextColor(textColor);
        adapter.setLineColor(lineColor);
        adapter.setFontList(fontList);
        adapter.setOnItemClickListener(internalClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    public final CheckListItemBean createListItem(String title) {
        CheckListItemBean item = new CheckListItemBean();
        item.setTitle(title);
        item.setChecked(false);
        return item;
    }

    public ItemClickListener internalClickListener = new ItemClickListener() {
        @Override
        public void onClick(Object item, int position) {
            if (clickListener != null) {
                FontBean font = null;
                // Position 0, a null list, or a position past the list end yields null. With 3
                // fonts, position 3 gives fontList.get(2) and position 4 gives null.
                if (fontList != null && position > 0 && fontList.size() >= position) {
                    font = fontList.get(position - 1);
                }
                // The listener still runs when font is null, and the position tells which row was
                // hit.
                clickListener.onClick(font, position);
                dismiss();
            }

        }
    };


    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
