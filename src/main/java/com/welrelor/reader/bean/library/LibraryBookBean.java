/*
 * Holds a list of store book items for the library. The list stays null until setBookList is
 * called.
 */
package com.welrelor.reader.bean.library;

import com.welrelor.reader.bean.store.BookItemBean;

import java.util.List;

public class LibraryBookBean {
    private List<BookItemBean> book_list;

    public List<BookItemBean> getBookList() {
        return book_list;
    }

    public void setBookList(List<BookItemBean> book_list) {
        this.book_list = book_list;
    }
}
