/*
 * Single-method callback that delivers a loaded list of BookToc entries.
 */
package app.callback;

import com.welrelor.reader.data.room.BookToc;

import java.util.List;

/**
 * 电子书目录列表监听器
 */
public interface BookTocListCallback {
    void onTocLoaded(List<BookToc> tocs);
}
