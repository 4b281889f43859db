/*
 * Holds a book's table of contents as a list of Room BookToc rows. The list is null until
 * setTocList is called.
 */
package com.welrelor.reader.bean.reader;

import com.welrelor.reader.data.room.BookToc;

import java.util.List;

public class BookTocBean {
    private List<BookToc> toc_list;

    public List<BookToc> getTocList() {
        return toc_list;
    }

    public void setTocList(List<BookToc> toc_list) {
        this.toc_list = toc_list;
    }
}
