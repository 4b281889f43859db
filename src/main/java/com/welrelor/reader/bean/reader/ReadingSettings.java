/*
 * Holds the reader's layout choices: font size and family, line, paragraph and letter spacing,
 * indent, justification, layout direction, encoding and the selected reading theme id. Every field
 * has a default, so a fresh instance already describes a usable layout. Being Serializable, the
 * whole set can be stored or passed as one object. Setters store their values with no range check,
 * so keeping values sensible is left to the callers.
 */
package com.welrelor.reader.bean.reader;

import java.io.Serializable;

public class ReadingSettings implements Serializable {
    /**
     * At 100 the text is its original size; 150 would mean one and a half times that size.
     */
    private int font_size_percent = 100; //字号，百分比，原始尺寸100%
    private int layout_direction = 0; //排版方向。0：水平布局，1：垂直布局
    private int encoding = 0; //编码
    private int reader_theme_id = 0; //阅读主题ID
    private int line_height = 120;  //行间距，百分比，默认值120%
    private int paragraph_spacing = 0; //段间距
    private int letter_spacing = 0; //字符间距
    /**
     * Counted in characters, not pixels, so the default indents the first line by the width of two
     * characters.
     */
    private int text_indent = 2; //首行缩进，字符数
    private boolean align_justify = false; //两端对齐
    /**
     * Direction is held twice, as layout_direction (0 or 1) and as this flag. Nothing here keeps
     * the two in step, so setting one leaves the other unchanged.
     */
    private boolean layout_vertical = false; //排版方向。false：水平排版，true：垂直排版
    private String font_family_name = ""; //字体名
    private String font_family_src = ""; //字体路径

    public int getEncoding() {
        return encoding;
    }

    public String getFont_family_name() {
        return font_family_name;
    }

    public String getFont_family_src() {
        return font_family_src;
    }

    public int getFont_size_percent() {
        return font_size_percent;
    }

    public int getLayout_direction() {
        return layout_direction;
    }

    public int getLetter_spacing() {
        return letter_spacing;
    }

    public int getLine_height() {
        return line_height;
    }

    public int getParagraph_spacing() {
        return paragraph_spacing;
    }

    public int getReader_theme_id() {
        return reader_theme_id;
    }

    public int getText_indent() {
        return text_indent;
    }

    public boolean isAlign_justify() {
        return align_justify;
    }

    public boolean isLayout_vertical() {
        return layout_vertical;
    }

    public void setAlign_justify(boolean align_justify) {
        this.align_justify = align_justify;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public void setFont_family_name(String font_family_name) {
        this.font_family_name = font_family_name;
    }

    public void setFont_family_src(String font_family_src) {
        this.font_family_src = font_family_src;
    }

    /**
     * Zero or negative percentages are stored exactly as given.
     */
    public void setFont_size_percent(int font_size_percent) {
        this.font_size_percent = font_size_percent;
    }

    public void setLayout_direction(int layout_direction) {
        this.layout_direction = layout_direction;
    }

    public void setLayout_vertical(boolean layout_vertical) {
        this.layout_vertical = layout_vertical;
    }

    public void setLetter_spacing(int letter_spacing) {
        this.letter_spacing = letter_spacing;
    }

    public void setLine_height(int line_height) {
        this.line_height = line_height;
    }

    public void setParagraph_spacing(int paragraph_spacing) {
        this.paragraph_spacing = paragraph_spacing;
    }

    public void setReader_theme_id(int reader_theme_id) {
        this.reader_theme_id = reader_theme_id;
    }

    public void setText_indent(int text_indent) {
        this.text_indent = text_indent;
    }
}
