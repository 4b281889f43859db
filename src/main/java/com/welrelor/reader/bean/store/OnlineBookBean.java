/*
 * Wraps a list of BookItemBean under the field book_list, stored and returned without copying.
 */
package com.welrelor.reader.bean.store;

import java.util.List;

public class OnlineBookBean {
    private List<BookItemBean> book_list;

    public List<BookItemBean> getBookList() {
        return book_list;
    }

    public void setBookList(List<BookItemBean> book_list) {
        this.book_list = book_list;
    }
}
