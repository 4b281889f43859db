/*
 * Shows a two-row action menu (delete, share) for one bookmark, colored from the reader activity's
 * current UI theme. The constructor stores the context and bookmark before building the content.
 * createContentView then fills a RecyclerView through PopupBookmarkAdapter, using rows made by
 * createListItem. A row tap reaches internalClickListener, which forwards the stored bookmark and
 * the row position to the listener set by setClickListener and then dismisses. With no listener
 * set, taps do nothing and the popup stays open.
 */
package app.popup.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toc.popup.BasePopup;
import app.ui.listener.ItemClickListener;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.PopupBookmarkAdapter;
import com.welrelor.reader.bean.CheckListItemBean;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkPopup extends BasePopup {

    public Context context;
    public ItemClickListener clickListener;
    public PopupBookmarkAdapter adapter;
    public BookMark bookmark;

    @Override
    public Animation createEnterAnimation() {
        return createTranslateAnimation(-1.0F, 0.0F, 200);
    }

    /**
     * The tapped item is ignored and the bookmark is sent instead, so the caller tells the actions
     * apart by position. Position 0 is delete and 1 is share, matching the order the rows are
     * added in createContentView.
     */
    public ItemClickListener internalClickListener = new ItemClickListener() {
        @Override
        public void onClick(Object item, int position) {
            if (clickListener != null) {
                clickListener.onClick(bookmark, position);
                dismiss();
            }
        }
    };

    public BookmarkPopup(Context context, BookMark bookmark) {
        super(context, true);
        this.context = context;
        this.bookmark = bookmark;
        buildContentView();
    }

    @Override
    public View createContentView() {
        RecyclerView recyclerView = (RecyclerView) inflateLayout(R.layout.popup_list_container);
        adapter = new PopupBookmarkAdapter(context);
        UiThemeBean theme = EpubReaderActivity.getInstance().getUiTheme();
        // Theme id 1 selects the darker line color; any other id uses the normal one.
        boolean isDeep = theme.getId() == 1;
        // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
        // color.
        int bkgColor = Color.parseColor(theme.getUi_bkg_color());
        int textColor = Color.parseColor(theme.getUi_text_color());

        GradientDrawable drawable = (GradientDrawable) recyclerView.getBackground();
        drawable.setColor(bkgColor);
        int lineColor = MiscUtils.getColor(isDeep ? R.color.colorLineDeep : R.color.colorLine);

        List<CheckListItemBean> items = new ArrayList<>();
        items.add(createListItem(R.string.delete));
        items.add(createListItem(R.string.share));
        adapter.addAll(items);

        // -1 matches no row index, since these rows are actions rather than a choice.
        adapter.setActiveItem(-1);
        adapter.setTextColor(textColor);
        adapter.setLineColor(lineColor);
        adapter.setOnItemClickListener(internalClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    public final CheckListItemBean createListItem(int resId) {
        String title = context.getResources().getString(resId);
        CheckListItemBean item = new CheckListItemBean();
        item.setTitle(title);
        item.setChecked(false);
        return item;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public Animation createExitAnimation() {
        // Mirrors the enter animation with the two offsets swapped.
        return createTranslateAnimation(0.0F, -1.0F, 200);
    }
}
