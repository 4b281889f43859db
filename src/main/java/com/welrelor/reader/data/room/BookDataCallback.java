/*
 * Receives one found Book, or a no-data signal instead.
 */
package com.welrelor.reader.data.room;

public interface BookDataCallback {
    public void getData(Book book);

    void onDataNotAvailable();
}
