/*
 * Delivers a BookSpine list through getData, or signals failure through onDataNotAvailable
 * instead.
 */
package com.welrelor.reader.data.room;

import java.util.List;

public interface BookAllSpineCallback {
    /**
     * 获取到书籍Spine列表
     */
    void getData(List<BookSpine> spineList);

    /**
     * 如果出错了，通知统一做错误处理
     */
    void onDataNotAvailable();
}
