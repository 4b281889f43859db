/*
 * Room entity for the BookToc table, with an auto-assigned key, an int link to a book and an int
 * parent link. Each row also stores idx, level, text and src exactly as they are set.
 */
package com.welrelor.reader.data.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BookToc")
public class BookToc {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and lets SQLite assign the next
     * value.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "id")
    private int id;

    /**
     * parent is a plain int with no foreign key declared, so the database never checks that it
     * names an existing row.
     */
    @ColumnInfo(name = "parent")
    private int parent;

    @ColumnInfo(name = "book_id")
    private int book_id;

    @ColumnInfo(name = "idx")
    private int idx;

    @ColumnInfo(name = "level")
    private int level;

    /**
     * text and src are the only nullable columns; the int fields stay 0 when never set.
     */
    @ColumnInfo(name = "text")
    private String text;

    @ColumnInfo(name = "src")
    private String src;

    public int getBook_id() {
        return book_id;
    }
    public int getId() {
        return id;
    }
    public int getIdx() {
        return idx;
    }
    public int getLevel() {
        return level;
    }
    public int getParent() {
        return parent;
    }
    public String getSrc() {
        return src;
    }
    public String getText() {
        return text;
    }
    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIdx(int idx) {
        this.idx = idx;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setParent(int parent) {
        this.parent = parent;
    }
    public void setSrc(String src) {
        this.src = src;
    }
    public void setText(String text) {
        this.text = text;
    }
}
