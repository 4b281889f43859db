/*
 * Plain holder of a row's title and checked flag; they stay null and false until the setters run.
 */
package com.welrelor.reader.bean;

/**
 * One row of a popup check list.
 */
public class CheckListItemBean {
    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
