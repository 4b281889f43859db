/*
 * Room DAO over the Book, BookToc, BookSpine and BookMark tables, with the implementation
 * generated by Room. The annotated inserts use REPLACE, so a row with an existing primary key is
 * overwritten. Book lists are paged with limit and offset, and child rows are fetched and deleted
 * by their own book_id column.
 */
package com.welrelor.reader.data.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface BookDao {
    //添加书籍
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addBook(Book book);

    //添加书籍Toc
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addBookToc(BookToc toc);

    //添加书书Spine
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addBookSpine(BookSpine spine);

    //添加书书Mark
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addBookMark(BookMark mark);

    //删除书籍
    @Delete
    void deleteBook(Book book);

    //更新书籍
    @Update
    void updateBook(Book book);

    //更新书籍
    @Update
    int updateBookResult(Book book);

    //更新书籍Mark
    @Update
    int updateBookMark(BookMark mark);

    /**
     * Returns the number of rows removed, and it empties only the Book table.
     */
    @Query("DELETE FROM Book")
    int deleteAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM Book where id=:id")
    Book getBookInfoById(int id);

    /**
     * Offset comes first and count second in the argument order. For example, offset 20 and count
     * 10 return the 21st to 30th books in descending latest_reading text order.
     */
    @Query("SELECT * FROM Book order by latest_reading DESC limit :count offset :offset")
    List<Book> getAllLatestReadingBooks(int offset, int count);

    /**
     * The Flowable emits the row again each time the Book table changes, and it emits nothing
     * while no row has this id.
     */
    @Query("SELECT * FROM Book WHERE id = :id")
    Flowable<Book> getBookById(int id);

    @Query("SELECT * FROM BookToc WHERE book_id= :id ORDER BY idx")
    List<BookToc> getAllTocById(int id);

    @Query("SELECT * FROM BookSpine WHERE book_id= :id ORDER BY idx")
    List<BookSpine> getAllSpineById(int id);

    @Query("SELECT * FROM BookMark WHERE book_id= :id ORDER BY uuid")
    List<BookMark> getBookMarksById(int id);

    @Query("SELECT * FROM BookSpine WHERE book_id= :id and idx= :idx")
    BookSpine getSpineById(int id, int idx);

    @Query("SELECT * FROM Book order by update_time DESC limit :count offset :offset")
    List<Book> getAllLatestUpdateBooks(int offset, int count);

    /**
     * Only rows flagged as online downloads match, and if several share the book_id, Room returns
     * the first one.
     */
    @Query("SELECT * FROM Book WHERE is_online_download=1 and book_id= :book_id")
    Book findOnlineBookByBookId(int book_id);

    /**
     * The parameter order differs from the column order: id is the first argument.
     */
    @Query("UPDATE book set spine_index = :spine_index,spine_page_index = :spine_page_index,spine_percent=:spine_percent,total_percent=:total_percent, latest_reading=:curTime WHERE id = :id")
    void updateReadingProgress(int id, int spine_index, int spine_page_index, float spine_percent, float total_percent, String curTime);

    /**
     * Returns one path per Book row, including null paths and duplicates.
     */
    @Query("SELECT file_path from Book")
    List<String> getAllBooksFileList();

    @Query("DELETE FROM Book where id=:id")
    void deleteBookById(int id);

    @Query("DELETE FROM BookToc where book_id=:book_id")
    void deleteTocByBookId(int book_id);

    @Query("DELETE FROM BookSpine where book_id=:book_id")
    void deleteSpineByBookId(int book_id);

    @Delete
    void deleteBookMark(BookMark mark);
}
