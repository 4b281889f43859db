/*
 * Holds one reading theme. It keeps a text colour, a background that is either a solid colour or
 * an image, and the id of the interface theme that goes with it. Every field starts with a
 * default, so a bean built without any setter calls is a complete theme with id 0.
 */
package com.welrelor.reader.bean;

public class ReaderThemeBean {
    private int id = 0; //主题ID
    private String name = "白天"; //主题名
    private String text_color = "#000000"; //文字颜色
    private int bkg_type = 0; //背景类型。0：纯色，1：图片
    private String bkg_image_path = ""; //背景图片路径
    private String bkg_color = "#ffffff"; //背景颜色
    private int ui_theme_id = 0; //界面主题ID

    public String getBkg_color() {
        return bkg_color;
    }

    /**
     * The image path and the background colour are stored side by side whatever bkg_type says.
     * Setting one never clears the other, so getBkg_type is what tells which one applies.
     */
    public String getBkg_image_path() {
        return bkg_image_path;
    }

    public int getBkg_type() {
        return bkg_type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText_color() {
        return text_color;
    }

    public int getUi_theme_id() {
        return ui_theme_id;
    }

    public void setBkg_color(String bkg_color) {
        this.bkg_color = bkg_color;
    }

    public void setBkg_image_path(String bkg_image_path) {
        this.bkg_image_path = bkg_image_path;
    }

    public void setBkg_type(int bkg_type) {
        this.bkg_type = bkg_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

    public void setUi_theme_id(int ui_theme_id) {
        this.ui_theme_id = ui_theme_id;
    }
}
