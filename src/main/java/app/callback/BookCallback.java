/*
 * Single-method callback that delivers one loaded Book to its receiver.
 */
package app.callback;

import com.welrelor.reader.data.room.Book;

/**
 * 电子书
 */
public interface BookCallback {
    void onBookLoaded(Book book);
}
