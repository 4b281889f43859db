/*
 * Holds the colour set for one interface theme, with each colour kept as a hex string that has its
 * own default, so a bean built without setters is already a full palette. ReaderThemeBean's
 * ui_theme_id holds an interface theme id of the kind kept in id here. Text, background, icon and
 * accent colours are read and written one by one through plain getters and setters.
 */
package com.welrelor.reader.bean;

public class UiThemeBean {
    private int id = 0; //主题ID
    private String ui_text_color = "#5e5e5e"; //正文颜色
    private String ui_text_active_color = "#000000"; //醒目文字颜色，用于标题等
    private String ui_text_dark_color = "#aaaaaa"; //深色文字颜色，用于一般不起眼的文字
    private String ui_bkg_color = "#fafafa"; //页面主背景颜色
    private String ui_icon_color = "#929292"; //（未选中状态）图标颜色
    private String ui_bkg_accend_color = "#eaeaea"; //次级背景颜色
    private String ui_tab_indicator_color = "#FF4081"; //底部选项卡指示色（选中状态）和Button等无边框控件选中效果、Switch选中状态

    public int getId() {
        return id;
    }

    public String getUi_bkg_accend_color() {
        return ui_bkg_accend_color;
    }

    public String getUi_bkg_color() {
        return ui_bkg_color;
    }

    public String getUi_icon_color() {
        return ui_icon_color;
    }

    public String getUi_tab_indicator_color() {
        return ui_tab_indicator_color;
    }

    public String getUi_text_active_color() {
        return ui_text_active_color;
    }

    public String getUi_text_color() {
        return ui_text_color;
    }

    public String getUi_text_dark_color() {
        return ui_text_dark_color;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUi_bkg_accend_color(String ui_bkg_accend_color) {
        this.ui_bkg_accend_color = ui_bkg_accend_color;
    }

    /**
     * Each setter stores the string as given, with no format check. A null, empty or malformed
     * value replaces the default and is later returned exactly as stored.
     */
    public void setUi_bkg_color(String ui_bkg_color) {
        this.ui_bkg_color = ui_bkg_color;
    }

    public void setUi_icon_color(String ui_icon_color) {
        this.ui_icon_color = ui_icon_color;
    }

    public void setUi_tab_indicator_color(String ui_tab_indicator_color) {
        this.ui_tab_indicator_color = ui_tab_indicator_color;
    }

    public void setUi_text_active_color(String ui_text_active_color) {
        this.ui_text_active_color = ui_text_active_color;
    }

    public void setUi_text_color(String ui_text_color) {
        this.ui_text_color = ui_text_color;
    }

    public void setUi_text_dark_color(String ui_text_dark_color) {
        this.ui_text_dark_color = ui_text_dark_color;
    }
}
