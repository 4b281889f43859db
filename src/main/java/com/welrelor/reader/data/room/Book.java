package com.welrelor.reader.data.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName="Book")
public class Book implements Serializable {
    /**
     * With autoGenerate, inserting a Book whose id is 0 lets SQLite assign the key. Because
     * addBook uses REPLACE, a Book inserted with an existing id overwrites that row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name="id")
    @NonNull
    private int id;

    /**
     * book_id is kept apart from the primary key id, and findOnlineBookByBookId looks rows up by
     * it, limited to rows with is_online_download set.
     */
    @ColumnInfo(name="book_id")
    private int book_id;

    @ColumnInfo(name="file_path")
    private String file_path;

    @ColumnInfo(name="title")
    private String title;


    @ColumnInfo(name="cover_path")
    private String cover_path;

    @ColumnInfo(name="author")
    private String author;

    @ColumnInfo(name="introduction")
    private String introduction;

    @ColumnInfo(name="subject")
    private String subject;

    /**
     * update_time and latest_reading are strings, so the DAO's ORDER BY ... DESC sorts them as
     * text, and stored values must share a format whose text order matches time order.
     */
    @ColumnInfo(name="update_time")
    private String update_time;

    @ColumnInfo(name="spine_index")
    private int spine_index;

    @ColumnInfo(name="spine_page_index")
    private int spine_page_index;

    /**
     * spine_percent and total_percent are floats, written together with spine_index,
     * spine_page_index and latest_reading by BookDao.updateReadingProgress.
     */
    @ColumnInfo(name="spine_percent")
    private float spine_percent;

    @ColumnInfo(name="total_percent")
    private float total_percent;

    @ColumnInfo(name="latest_reading")
    private String latest_reading;

    /**
     * Room stores this boolean as an integer column, which is why findOnlineBookByBookId compares
     * it with 1.
     */
    @ColumnInfo(name="is_online_download")
    private boolean is_online_download;

    @ColumnInfo(name="total_reading_time")
    private int total_reading_time;

    public String getAuthor() {
        return author;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getFile_path() {
        return file_path;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLatest_reading() {
        return latest_reading;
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

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public float getTotal_percent() {
        return total_percent;
    }

    public int getTotal_reading_time() {
        return total_reading_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public boolean isIs_online_download() {
        return is_online_download;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIs_online_download(boolean is_online_download) {
        this.is_online_download = is_online_download;
    }

    public void setLatest_reading(String latest_reading) {
        this.latest_reading = latest_reading;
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

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_percent(float total_percent) {
        this.total_percent = total_percent;
    }

    public void setTotal_reading_time(int total_reading_time) {
        this.total_reading_time = total_reading_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
