/*
 * Async result callback: getData receives a BookSpine, and onDataNotAvailable signals no row.
 */
package com.welrelor.reader.data.room;

public interface BookMarkCallback {
    void getData(BookSpine bookSpine);
    void onDataNotAvailable();
}
