/*
 * Lists a book's bookmarks and notes inside the reader, one row per BookMark, all tinted with a
 * single text colour. It depends on the running EpubReaderActivity through its static getInstance.
 * The constructor reads the theme colour from it, and a row tap closes its drawer and jumps to the
 * bookmark. Each row's more icon opens a BookmarkPopup, whose chosen action arrives with the
 * bookmark at the shared mListener, which deletes it or shares it.
 */
package com.welrelor.reader.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.popup.views.BookmarkPopup;
import app.ui.listener.ItemClickListener;
import app.util.DateFormatter;
import app.util.ShareUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewAdapter;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.databinding.ItemBookmarkBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;

public class BookmarkAdapter extends BaseRecyclerViewAdapter<BookMark> {
    private int mTextColor;
    private Activity activity;

    public BookmarkAdapter(Activity activity) {
        this.activity = activity;
        // The starting colour is parsed from the reader's UI theme, so an EpubReaderActivity
        // instance must exist when this adapter is created. setThemeColor can replace the colour
        // later.
        mTextColor = Color.parseColor(EpubReaderActivity.getInstance().getUiTheme().getUi_text_color());
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent, R.layout.item_bookmark);
    }

    /**
     * Only rows bound after this call change colour, because the colour is applied during binding.
     */
    public void setThemeColor(int textColor) {
        mTextColor = textColor;
    }


    public class ViewHolder extends BaseRecyclerViewHolder<BookMark, ItemBookmarkBinding> {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(BookMark bean, int position) {
            if (bean != null) {
                binding.setBookmark(bean);
                binding.executePendingBindings();

                int action = bean.getAction();
                // Action 1 marks a plain bookmark and action 2 a note, and each picks its own
                // icon.
                if (action == 1) {
                    binding.actionIcon.setText(R.string.icon_bookmark);
                } else if (action == 2) {
                    binding.actionIcon.setText(R.string.icon_note);
                }
                binding.actionIcon.setTextColor(mTextColor);
                binding.moreActionIcon.setTextColor(mTextColor);

                // The time shown is formatted from the bookmark's uuid.
                binding.timeText.setText(DateFormatter.format(bean.getUuid()));
                binding.timeText.setTextColor(mTextColor);

                // Appends a percent sign to the stored progress; for example, a stored 37 shows as
                // 37%.
                binding.totalProgressText.setText(bean.getTotal_percent() + "%");
                binding.totalProgressText.setTextColor(mTextColor);

                binding.contextText.setTextColor(mTextColor);

                // Visibility is set in both branches because rows are recycled: a row without a
                // note must hide any note text a previous bookmark left there.
                if (bean.getNote() == null || bean.getNote().equals("")) {
                    binding.progressText.setVisibility(View.GONE);
                } else {
                    binding.progressText.setVisibility(View.VISIBLE);
                    binding.progressText.setText(bean.getNote());
                    binding.progressText.setTextColor(MiscUtils.getColor(R.color.colorRateRed));
                }

                binding.dashLine.setTextColor(mTextColor);

                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //精确定位到书签位置
                        if (EpubReaderActivity.getInstance() != null) {
                            // The drawer closes before the jump so the reader page is visible once
                            // it moves to the bookmark.
                            EpubReaderActivity.getInstance().binding.drawerLayout.closeDrawer(
                                    Gravity.LEFT, true);
                            EpubReaderActivity.getInstance().jumpToBookmark(bean);
                        }
                    }
                });

                binding.moreActionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds a new popup for this row's bookmark. Every popup reports
                        // to the same mListener, which receives the bookmark as its data.
                        BookmarkPopup popup = new BookmarkPopup(activity, bean);
                        popup.setFocusable(true);
                        popup.setOutsideTouchable(true);
                        popup.setClickListener(mListener);
                        popup.showPopupWindow(binding.moreActionIcon);
                    }
                });

            }

        }
    }

    /**
     * Tag 0 deletes the bookmark through the reader and tag 1 shares it. Other tags, and data that
     * is not a BookMark, are ignored.
     */
    private ItemClickListener mListener = new ItemClickListener() {
        @Override
        public void onClick(Object data, int tag) {
            if (data != null && data instanceof BookMark) {
                final BookMark bookmark = (BookMark) data;
                switch (tag) {
                    case 0: {
                        //删除书签项目
                        if (bookmark != null)
                            EpubReaderActivity.getInstance().removeBookmark(bookmark);
                        break;
                    }
                    case 1:
                        //分享书签和笔记项内容
                        BookItemBean bookItem = EpubReaderActivity.getInstance().getBookItem();
                        // Sharing stops when the reader has no current book, because the title and
                        // author are needed.
                        if (bookItem == null) return;
                        // The share text is the quoted passage, an optional note line, then the
                        // title and author, each on its own line. For example, passage P, note N,
                        // title T and author A give “P”, then 笔记：N, then ----《T》 作者：A.
                        String shareText = "“" + bookmark.getContext() + "”\n";
                        if (bookmark.getNote() != null && !bookmark.getNote().equals("")) {
                            shareText += "笔记：" + bookmark.getNote() + "\n";
                        }
                        shareText += "----《" + bookItem.getTitle() + "》 作者：" + bookItem.getAuthor();

                        ShareUtils.shareText(activity, shareText);
                        break;

                    default:
                        break;
                }
            }
        }
    };

}
