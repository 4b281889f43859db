/*
 * Holds one full-text search entry: an int spine index, a float total percent and a context
 * string. Being Serializable, it can be written out with standard Java serialization.
 */
package com.welrelor.reader.bean.reader;

import java.io.Serializable;

public class BookFtsItemBean implements Serializable {
    private int spine_index;
    private float total_percent;
    private String context;

    public String getContext() {
        return context;
    }

    public int getSpine_index() {
        return spine_index;
    }

    public float getTotal_percent() {
        return total_percent;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setSpine_index(int spine_index) {
        this.spine_index = spine_index;
    }

    public void setTotal_percent(float total_percent) {
        this.total_percent = total_percent;
    }
}
