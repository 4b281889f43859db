/*
 * Delivers a BookToc list through getData, or signals failure through onDataNotAvailable.
 */
package com.welrelor.reader.data.room;

import java.util.List;

public interface BookAllTocCallback {
    /**
     * 获取到书籍Toc列表
     */
    void getData(List<BookToc> tocList);

    /**
     * 如果出错了，通知统一做错误处理
     */
    void onDataNotAvailable();
}
