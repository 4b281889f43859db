/*
 * Wraps a list of BookFtsItemBean entries. The data field stays null until setData is called.
 */
package com.welrelor.reader.bean.reader;

import java.io.Serializable;
import java.util.List;

public class BookFtsResultBean implements Serializable {
    private List<BookFtsItemBean> data;

    public List<BookFtsItemBean> getData() {
        return data;
    }

    public void setData(List<BookFtsItemBean> data) {
        this.data = data;
    }
}
