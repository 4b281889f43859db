/*
 * Offers four fixed library actions in a list colored by the app's night-mode preference: the
 * reading view, the download view, importing books from a folder, and importing local books. The
 * constructor builds the content at once, and setSelectedIndex can later move the highlighted row.
 * Tapping a row passes the item and its position unchanged to the listener from setClickListener
 * and dismisses. With no listener set, nothing happens.
 */
package app.popup.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toc.popup.BasePopup;
import app.ui.listener.ItemClickListener;
import app.util.PrefsUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.PopupLibraryViewAdapter;
import com.welrelor.reader.bean.CheckListItemBean;
import com.welrelor.reader.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class LibraryViewPopup extends BasePopup {

    public Context context;
    public ItemClickListener clickListener;
    public PopupLibraryViewAdapter adapter;
    /**
     * Row to highlight; -1 matches no row. It is read when the list is built and updated by
     * setSelectedIndex.
     */
    public int selectedIndex = -1;

    @Override
    public Animation createEnterAnimation() {
        return createTranslateAnimation(-1.0F, 0.0F, 200);
    }

    public ItemClickListener internalClickListener = new ItemClickListener() {
        @Override
        public void onClick(Object item, int position) {
            if (clickListener != null) {
                clickListener.onClick(item, position);
                dismiss();
            }
        }
    };

    public LibraryViewPopup(Context context) {
        super(context, true);
        this.context = context;
        buildContentView();
    }

    @Override
    public View createContentView() {
        RecyclerView recyclerView = (RecyclerView) inflateLayout(R.layout.popup_list_container);
        adapter = new PopupLibraryViewAdapter(context);

        // Colors come from the stored "ui-mode-night" flag, which defaults to day, not from the
        // reader theme.
        boolean nightMode = PrefsUtils.getBoolean("ui-mode-night", Boolean.FALSE);

        GradientDrawable drawable = (GradientDrawable) recyclerView.getBackground();
        drawable.setColor(MiscUtils.getColor(nightMode ? R.color.colorThemeNight : R.color.colorThemeDay));
        int textColor = MiscUtils.getColor(nightMode ? R.color.colorThemeNightTextActive : R.color.colorThemeDayText);
        int lineColor = MiscUtils.getColor(nightMode ? R.color.colorLineDeep : R.color.colorLine);
        adapter.setTextColor(textColor);
        adapter.setLineColor(lineColor);

        List<CheckListItemBean> items = new ArrayList<>();
        // Positions reported to the listener follow this order: 0 reading, 1 download, 2 folder
        // import, 3 local import.
        items.add(createListItem(R.string.popup_library_view_reading));
        items.add(createListItem(R.string.popup_library_view_download));
        items.add(createListItem(R.string.popup_library_import_folder_books));
        items.add(createListItem(R.string.popup_library_import_local_books));
        adapter.addAll(items);
        adapter.setOnItemClickListener(internalClickListener);
        adapter.setActiveItem(selectedIndex);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    public final CheckListItemBean createListItem(int resId) {
        String title = MiscUtils.getString(resId);
        CheckListItemBean item = new CheckListItemBean();
        item.setTitle(title);
        item.setChecked(false);
        return item;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // adapter is set by createContentView; until then the index is only stored and is applied
        // when the list is built.
        if (adapter != null) {
            adapter.setActiveItem(selectedIndex);
            // Redraws all rows, since both the old and the new active row change.
            adapter.notifyDataSetChanged();
        }
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Animation createExitAnimation() {
        return createTranslateAnimation(0.0F, -1.0F, 200);
    }
}
