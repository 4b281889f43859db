/*
 * Carries one book entry and is the element type of OnlineBookBean's list and of each search
 * result page. It holds catalog text such as title, author, rate, price and size, a catalog id and
 * name, a reading position, an optional local file path and reading settings. Setters store values
 * with no checks. The class is Serializable, so a whole instance can be passed as one value, for
 * example as an Intent extra.
 */
package com.welrelor.reader.bean.store;

import com.welrelor.reader.bean.reader.ReadingSettings;

import java.io.Serializable;

public class BookItemBean implements Serializable {
    private int id=0;
    private String title;
    private String author;
    private String rate;
    private String cover;
    private String update;
    private String size;
    private String price;
    private int book_id=0;
    private int copyright_type;
    private String introduction;
    private boolean is_online_download=false;
    /**
     * These reading position fields have the same names and types as Book's spine_index,
     * spine_page_index, spine_percent and total_percent columns, and the percents carry no range
     * check here.
     */
    private int spine_index=0;
    private int spine_page_index=0;
    private float spine_percent=0f;
    /**
     * Unlike the position fields around it, spine_progress_var has no column of the same name in
     * Book.
     */
    private int spine_progress_var=0;
    private float total_percent=0f;
    private String catalog_name;
    private int catalog_id;
    private String mark_id="";
    private String total_review_count;

    private String anchor;

    private String filePath;
    /**
     * Serializing this bean also serializes readingSettings, so when it is non-null its class must
     * implement Serializable or writeObject throws NotSerializableException.
     */
    private ReadingSettings readingSettings;

    public String getAnchor() {
        return anchor;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The accessors are named getBookId and setBookId although the field is book_id, so mapping
     * done through accessors sees a property bookId while mapping done through fields sees
     * book_id.
     */
    public int getBookId() {
        return book_id;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public int getCopyright_type() {
        return copyright_type;
    }

    public String getCover() {
        return cover;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMark_id() {
        return mark_id;
    }

    public String getPrice() {
        return price;
    }

    public String getRate() {
        return rate;
    }

    public ReadingSettings getReadingSettings() {
        return readingSettings;
    }

    public String getSize() {
        return size;
    }

    public int getSpine_index() {
        return spine_index;
    }

    public int getSpine_page_index() {
        return spine_page_index;
    }

    public float getSpine_percent() {
        return spine_percent;
    }

    public int getSpine_progress_var() {
        return spine_progress_var;
    }

    public String getTitle() {
        return title;
    }

    public float getTotal_percent() {
        return total_percent;
    }

    public String getTotal_review_count() {
        return total_review_count;
    }

    public String getUpdate() {
        return update;
    }

    /**
     * The boolean getter is named isIs_online_download because the is prefix for booleans is added
     * in front of a field name that already starts with is.
     */
    public boolean isIs_online_download() {
        return is_online_download;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(int book_id) {
        this.book_id = book_id;
    }

    public void setCatalog_id(int catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public void setCopyright_type(int copyright_type) {
        this.copyright_type = copyright_type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_online_download(boolean is_online_download) {
        this.is_online_download = is_online_download;
    }

    public void setMark_id(String mark_id) {
        this.mark_id = mark_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setReadingSettings(ReadingSettings readingSettings) {
        this.readingSettings = readingSettings;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpine_index(int spine_index) {
        this.spine_index = spine_index;
    }

    public void setSpine_page_index(int spine_page_index) {
        this.spine_page_index = spine_page_index;
    }

    public void setSpine_percent(float spine_percent) {
        this.spine_percent = spine_percent;
    }

    public void setSpine_progress_var(int spine_progress_var) {
        this.spine_progress_var = spine_progress_var;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_percent(float total_percent) {
        this.total_percent = total_percent;
    }

    public void setTotal_review_count(String total_review_count) {
        this.total_review_count = total_review_count;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

}
