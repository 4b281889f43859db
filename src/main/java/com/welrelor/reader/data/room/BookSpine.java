package com.welrelor.reader.data.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BookSpine")
public class BookSpine {
    /**
     * As in BookMark, an id of 0 on insert lets Room assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "book_id")
    private int book_id;

    @ColumnInfo(name = "href")
    private String href;

    @ColumnInfo(name = "file_size")
    private int file_size;

    @ColumnInfo(name = "idx")
    private int idx;

    public int getBook_id() {
        return book_id;
    }
    public int getFile_size() {
        return file_size;
    }
    public String getHref() {
        return href;
    }
    public int getId() {
        return id;
    }
    public int getIdx() {
        return idx;
    }
    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }
    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }
    public void setHref(String href) {
        this.href = href;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIdx(int idx) {
        this.idx = idx;
    }
}
