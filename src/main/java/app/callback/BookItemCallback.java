package app.callback;

import com.welrelor.reader.bean.store.BookItemBean;

/**
 * 书籍子项的回调
 */
public interface BookItemCallback {
    /**
     * One method for each outcome of an import: failed or done.
     */
    void onImportFailed(BookItemBean item);
    void onImported(BookItemBean item);
}
