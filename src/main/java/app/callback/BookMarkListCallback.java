/*
 * Single-method callback that delivers a loaded list of BookMark entries.
 */
package app.callback;

import com.welrelor.reader.data.room.BookMark;

import java.util.List;

/**
 * 书签列表监听器
 */
public interface BookMarkListCallback {
    void onBookMarksLoaded(List<BookMark> bookMarks);
}
