/*
 * Async result callback delivering a list of BookMark rows, or onDataNotAvailable instead.
 */
package com.welrelor.reader.data.room;

import java.util.List;

public interface BookMarksCallback {
    void getData(List<BookMark> bookMarks);
    void onDataNotAvailable();
}
