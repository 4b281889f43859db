/*
 * Delivers book file path strings through getData, or signals failure through onDataNotAvailable.
 */
package com.welrelor.reader.data.room;

import java.util.List;

public interface BookAllFileCallback {

    /**
     * 获取到书籍文件路径列表
     */
    void getData(List<String> fileList);

    /**
     * 如果出错了，通知统一做错误处理
     */
    void onDataNotAvailable();
}
