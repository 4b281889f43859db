/*
 * Node of a subject tree: an id, a title, an ids string and a list of child subjects of the same
 * type, plus selected and checked flags that both start false.
 */
package com.welrelor.reader.bean.store;

import java.util.List;

public class SubjectBean {
    /**
     * The fields are public, so they can be changed directly without going through the setters.
     */
    public int id;
    public String title;
    public String ids;
    public boolean selected = false;
    public boolean checked = false;
    /**
     * This list stays null until set, so code walking the tree needs a null check before
     * iterating.
     */
    public List<SubjectBean> sub_subjects;
    public int getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public List<SubjectBean> getSub_subjects() {
        return sub_subjects;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() { return selected; }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSub_subjects(List<SubjectBean> sub_subjects) {
        this.sub_subjects = sub_subjects;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
