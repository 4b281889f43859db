/*
 * Room entity for the "BookMark" table: one saved place in a book, giving the book id, spine
 * index, page index and overall percent, plus range, context and note text and a separate uuid. It
 * only holds data through getter and setter pairs, and BookMarksCallback delivers lists of these
 * rows.
 */
package com.welrelor.reader.data.room;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "BookMark")
public class BookMark {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the next key, so
     * new bookmarks should leave id at its default 0.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Plain int column; no foreign key to any book table is declared here.
     */
    @ColumnInfo(name = "book_id")
    private int book_id;

    @ColumnInfo(name = "range")
    private String range;

    @ColumnInfo(name = "action")
    private int action;

    @ColumnInfo(name = "context")
    private String context;

    @ColumnInfo(name = "note")
    private String note;

    @ColumnInfo(name = "total_percent")
    private float total_percent;

    @ColumnInfo(name = "page_index")
    private int page_index;

    @ColumnInfo(name = "spine_index")
    private int spine_index;

    /**
     * uuid is a long column that Room does not generate; it stays 0 unless setUuid is called.
     */
    @ColumnInfo(name = "uuid")
    private long uuid;

    public int getAction() {
        return action;
    }

    public int getBook_id() {
        return book_id;
    }

    public String getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public int getPage_index() {
        return page_index;
    }

    public String getRange() {
        return range;
    }

    public int getSpine_index() {
        return spine_index;
    }

    public float getTotal_percent() {
        return total_percent;
    }

    public long getUuid() {
        return uuid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSpine_index(int spine_index) {
        this.spine_index = spine_index;
    }

    public void setTotal_percent(float total_percent) {
        this.total_percent = total_percent;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }
}
