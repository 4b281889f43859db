/*
 * Plain public-field record pairing a book id with one spine index and its href.
 */
package com.welrelor.reader.bean.reader;

public class BookSpineBean {
    public int bookId;

    public int index;

    public String href;
}
