/*
 * Groups reading themes and interface themes into two lists. Both lists are public and start null,
 * so the fields and the getters return null until a setter or a direct assignment fills them.
 */
package com.welrelor.reader.bean;

import java.util.List;

public class ThemeListBean {
    public List<ReaderThemeBean> reader_theme_list;
    public List<UiThemeBean> ui_theme_list;

    public List<ReaderThemeBean> getReader_theme_list() {
        return reader_theme_list;
    }

    public List<UiThemeBean> getUi_theme_list() {
        return ui_theme_list;
    }

    public void setReader_theme_list(List<ReaderThemeBean> reader_theme_list) {
        this.reader_theme_list = reader_theme_list;
    }

    public void setUi_theme_list(List<UiThemeBean> ui_theme_list) {
        this.ui_theme_list = ui_theme_list;
    }
}
