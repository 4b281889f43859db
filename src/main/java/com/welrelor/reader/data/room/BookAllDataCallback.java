/*
 * Delivers Book rows through getData, or signals failure through onDataNotAvailable.
 */
package com.welrelor.reader.data.room;

import java.util.List;

public interface BookAllDataCallback {

    /**
     * 获取到书籍详情数据
     */
    void getData(List<Book> bookDaoList);

    /**
     * 如果出错了，通知统一做错误处理
     */
    void onDataNotAvailable();
}
