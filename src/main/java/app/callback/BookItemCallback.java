package app.callback;

import com.welrelor.reader.bean.store.BookItemBean;

/**
 * 书籍子项的回调
 */
public interface BookItemCallback {
    /**
     * One method for each user action on an item: open or delete.
     */
    void onItemOpened(BookItemBean item);
    void onItemDeleted(BookItemBean item);
}
