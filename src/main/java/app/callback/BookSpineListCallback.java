/*
 * Single-method callback that delivers the loaded list of BookSpine entries.
 */
package app.callback;

import com.welrelor.reader.data.room.BookSpine;

import java.util.List;

/**
 * 电子书 spine 列表监听器
 */
public interface BookSpineListCallback {
    void onSpinesLoaded(List<BookSpine> spines);
}
