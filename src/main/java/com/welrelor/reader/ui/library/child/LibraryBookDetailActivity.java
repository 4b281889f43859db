/*
 * Shows the details of one book that arrives in the launching Intent under the "bean" key.
 * onCreate reads that book, feeds its cover into the header image, sets title and author, binds
 * the book into both the header and content bindings, and then writes a formatted file size.
 * launchWithTransition is the way in: it puts the book under the same key and starts this screen
 * with a shared-element transition from the caller's image view.
 */
package com.welrelor.reader.ui.library.child;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import app.util.FileUtils;
import app.util.DebounceClickListener;

import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseHeaderActivity;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.ActivityLibraryBookDetailBinding;
import com.welrelor.reader.databinding.HeaderLibraryBookDetailBinding;
import com.welrelor.reader.utils.MiscUtils;

/**
 * 图书详情页
 */
public class LibraryBookDetailActivity
        extends BaseHeaderActivity<HeaderLibraryBookDetailBinding, ActivityLibraryBookDetailBinding> {

    public BookItemBean book;

    @Override
    public int getHeaderLayoutId() {
        return R.layout.header_library_book_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_book_detail);

        //获取对象
        if (getIntent() != null) {
            // The key must match the one written in launchWithTransition, or book stays null.
            book = (BookItemBean) getIntent().getSerializableExtra("bean");
        }

        // The cover URL comes from getCoverUrl, which gives an empty string when no book was read.
        setHeaderImage(getCoverUrl(), getCoverImage());

        setTitle(book.getTitle());
        setSubTitle(book.getAuthor());

        binding.setBookItem(book);
        // executePendingBindings applies the bound values now rather than on the next frame, so
        // the views are filled before the manual setText calls below.
        binding.executePendingBindings();

        activityBinding.setBookItem(book);
        activityBinding.executePendingBindings();

        //设置文件大小
        final String path = book.getFilePath();
        // This text is shown when the book has no file path; otherwise FileUtils formats the size
        // of the file at that path.
        String fileSize = "未知";
        if (path != null) {
            fileSize = FileUtils.formatFileSize(path);
        }

        binding.tvFileSize.setText(fileSize);

        loadData();
    }

    @Override
    public void loadData() {

    }

    private DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {


            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (book != null)
            book = null;
    }

    /**
     * Returns the header binding's cover view, which onCreate passes to setHeaderImage as the
     * target for the cover.
     */
    public ImageView getCoverImage() {
        return binding.ivCover;
    }

    public String getCoverUrl() {
        if (book == null) {
            return "";
        }
        return book.getCover();
    }

    /**
     * 启动
     */
    public static void launchWithTransition(Activity activity, BookItemBean item, ImageView img) {
        Intent intent = new Intent(activity, LibraryBookDetailActivity.class);
        intent.putExtra("bean", item);
        // The shared element is matched by this transition name, which comes from a string
        // resource.
        String string = MiscUtils.getString(R.string.transition_movie_img);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, img, string);
        ContextCompat.startActivity(activity, intent, options.toBundle());
    }

}
