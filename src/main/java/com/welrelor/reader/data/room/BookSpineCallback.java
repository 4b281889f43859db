package com.welrelor.reader.data.room;

/**
 * Async result of a lookup: one BookSpine row, or a signal that none is available.
 */
public interface BookSpineCallback {
    void getData(BookSpine bookSpine);
    void onDataNotAvailable();
}
