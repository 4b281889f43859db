/*
 * Maps Book, BookSpine, BookToc and BookMark objects to and from four SQLite tables through the
 * RoomDatabase passed to the constructor. The constructor builds insert, delete and update
 * adapters plus reusable fixed-text statements. Each pairs an SQL string with bind code that
 * copies object fields into numbered placeholders, and each public write method wraps one of them
 * in a transaction. Read methods acquire a RoomSQLiteQuery, bind arguments, walk the resulting
 * Cursor and copy each column into a new entity object, then close the cursor and release the
 * query. getBookById instead returns a Flowable that re-reads its row whenever the Book table
 * changes.
 */
package com.welrelor.reader.data.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no row data of its own. Its only state is the database handle and the statement helpers
 * below, all created once in the constructor and shared by every later call.
 */
public final class BookDao_Impl implements BookDao {
  /**
   * Shared by every helper and query. Its beginTransaction, setTransactionSuccessful and
   * endTransaction calls bracket each write, and its query method runs each read.
   */
  private final RoomDatabase __db;

  /**
   * Insertion adapters. Each holds an INSERT OR REPLACE statement and binds one entity's fields to
   * it, so inserting an object whose key already exists replaces the stored row instead of
   * failing.
   */
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  private final EntityInsertionAdapter<BookSpine> __insertionAdapterOfBookSpine;

  private final EntityInsertionAdapter<BookToc> __insertionAdapterOfBookToc;

  private final EntityInsertionAdapter<BookMark> __insertionAdapterOfBookMark;

  /**
   * Deletion adapters bind only the entity's id, so a Book or BookMark is deleted by id alone,
   * whatever its other fields hold.
   */
  private final EntityDeletionOrUpdateAdapter<Book> __deletionAdapterOfBook;

  private final EntityDeletionOrUpdateAdapter<BookMark> __deletionAdapterOfBookMark;

  /**
   * Update adapters rewrite every column of the row whose id equals the object's id. An object
   * whose id matches no row changes nothing, and handle then reports 0.
   */
  private final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  private final EntityDeletionOrUpdateAdapter<BookMark> __updateAdapterOfBookMark;

  /**
   * Fixed-text statements shared across calls. A caller acquires one, binds its arguments,
   * executes it, and must release it afterwards so the same statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReadingProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSpineByBookId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTocByBookId;

  /**
   * Nothing is run against the database here. Each anonymous helper only pairs an SQL string with
   * the bind code that fills its placeholders, and the write methods use them later.
   */
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Sixteen columns map to sixteen placeholders in order. nullif(?, 0) turns an id of 0 into
        // NULL, so a Book whose id was never set is inserted without an explicit key, and for an
        // integer primary key SQLite then picks the row id. A nonzero id is written as given, and
        // OR REPLACE removes any conflicting row first.
        return "INSERT OR REPLACE INTO `Book`(`id`,`is_online_download`,`book_id`,`title`,`author`,`introduction`,`subject`,`update_time`,`latest_reading`,`total_reading_time`,`file_path`,`cover_path`,`spine_index`,`spine_page_index`,`total_percent`,`spine_percent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Placeholder numbers are 1-based and must follow the column list in createQuery exactly.
        // Moving a column in one place but not the other would store values in the wrong columns
        // without any error.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. Every read method turns it
        // back with a != 0 test.
        _tmp = value.isIs_online_download() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getBook_id());
        // Null strings are bound as SQL NULL explicitly rather than passed to bindString. The same
        // pattern repeats for each nullable text column in every adapter.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getIntroduction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIntroduction());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubject());
        }
        if (value.getUpdate_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdate_time());
        }
        if (value.getLatest_reading() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatest_reading());
        }
        // total_reading_time is bound with bindLong here and read back with getInt by the query
        // methods.
        stmt.bindLong(10, value.getTotal_reading_time());
        if (value.getFile_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFile_path());
        }
        if (value.getCover_path() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCover_path());
        }
        // The spine position pair and the two percentages come last, matching placeholders 13 to
        // 16 of the SQL.
        stmt.bindLong(13, value.getSpine_index());
        stmt.bindLong(14, value.getSpine_page_index());
        // The percentages are bound with bindDouble, and the reads take them back with getFloat,
        // so they round-trip at float precision.
        stmt.bindDouble(15, value.getTotal_percent());
        stmt.bindDouble(16, value.getSpine_percent());
      }
    };
    // BookSpine insert, one row per spine entry of a book, keyed by the book_id and idx pair that
    // getSpineById later searches on.
    this.__insertionAdapterOfBookSpine = new EntityInsertionAdapter<BookSpine>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as the Book insert: a zero id becomes NULL so the database assigns the key,
        // and otherwise OR REPLACE overwrites the row with that id.
        return "INSERT OR REPLACE INTO `BookSpine`(`id`,`book_id`,`idx`,`href`,`file_size`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookSpine value) {
        // Only href may be NULL. The other four values are bound as integers, in the column order
        // of the SQL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBook_id());
        stmt.bindLong(3, value.getIdx());
        if (value.getHref() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHref());
        }
        stmt.bindLong(5, value.getFile_size());
      }
    };
    // BookToc insert. parent, level and idx are stored as plain integers, so any tree shape exists
    // only in these values.
    this.__insertionAdapterOfBookToc = new EntityInsertionAdapter<BookToc>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders, with a zero id again turned into NULL by nullif.
        return "INSERT OR REPLACE INTO `BookToc`(`id`,`parent`,`book_id`,`idx`,`level`,`text`,`src`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookToc value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParent());
        stmt.bindLong(3, value.getBook_id());
        stmt.bindLong(4, value.getIdx());
        stmt.bindLong(5, value.getLevel());
        // text and src are the only nullable values, bound to placeholders 6 and 7.
        if (value.getText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getText());
        }
        if (value.getSrc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSrc());
        }
      }
    };
    // BookMark insert covering ten columns, including the position fields spine_index and
    // page_index.
    this.__insertionAdapterOfBookMark = new EntityInsertionAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        // A zero id again becomes NULL. uuid and action are bound as integers after the three
        // nullable text columns.
        return "INSERT OR REPLACE INTO `BookMark`(`id`,`book_id`,`total_percent`,`context`,`note`,`range`,`uuid`,`action`,`spine_index`,`page_index`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBook_id());
        stmt.bindDouble(3, value.getTotal_percent());
        if (value.getContext() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContext());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
        if (value.getRange() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRange());
        }
        // uuid is written with bindLong and read back with getLong in getBookMarksById, so it
        // keeps its full 64-bit value.
        stmt.bindLong(7, value.getUuid());
        stmt.bindLong(8, value.getAction());
        stmt.bindLong(9, value.getSpine_index());
        stmt.bindLong(10, value.getPage_index());
      }
    };
    // Book deletion by primary key.
    this.__deletionAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose id matches. The statement names only the Book table.
        return "DELETE FROM `Book` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // BookMark deletion by primary key, used by deleteBookMark.
    this.__deletionAdapterOfBookMark = new EntityDeletionOrUpdateAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BookMark` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Full-row Book update, shared by updateBook and updateBookResult.
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders: sixteen SET values plus the id again for the WHERE clause. OR
        // ABORT makes a constraint violation fail the statement with an exception, which escapes
        // before the caller's transaction is marked successful, so it rolls back.
        return "UPDATE OR ABORT `Book` SET `id` = ?,`is_online_download` = ?,`book_id` = ?,`title` = ?,`author` = ?,`introduction` = ?,`subject` = ?,`update_time` = ?,`latest_reading` = ?,`total_reading_time` = ?,`file_path` = ?,`cover_path` = ?,`spine_index` = ?,`spine_page_index` = ?,`total_percent` = ?,`spine_percent` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // id appears in SET as well as WHERE, so the key is written back unchanged and the row
        // keeps its identity.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isIs_online_download() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getBook_id());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAuthor());
        }
        if (value.getIntroduction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIntroduction());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSubject());
        }
        if (value.getUpdate_time() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdate_time());
        }
        if (value.getLatest_reading() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLatest_reading());
        }
        stmt.bindLong(10, value.getTotal_reading_time());
        if (value.getFile_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFile_path());
        }
        if (value.getCover_path() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCover_path());
        }
        stmt.bindLong(13, value.getSpine_index());
        stmt.bindLong(14, value.getSpine_page_index());
        stmt.bindDouble(15, value.getTotal_percent());
        stmt.bindDouble(16, value.getSpine_percent());
        // Placeholder 17 feeds the WHERE clause. Without it that parameter would stay NULL, id =
        // NULL is never true, and the update would match no row.
        stmt.bindLong(17, value.getId());
      }
    };
    // Full-row BookMark update, used by updateBookMark, which returns its row count.
    this.__updateAdapterOfBookMark = new EntityDeletionOrUpdateAdapter<BookMark>(__db) {
      @Override
      public String createQuery() {
        // Eleven placeholders. The last is the id in the WHERE clause, so only the row with that
        // id is rewritten.
        return "UPDATE OR ABORT `BookMark` SET `id` = ?,`book_id` = ?,`total_percent` = ?,`context` = ?,`note` = ?,`range` = ?,`uuid` = ?,`action` = ?,`spine_index` = ?,`page_index` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMark value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBook_id());
        stmt.bindDouble(3, value.getTotal_percent());
        if (value.getContext() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContext());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
        if (value.getRange() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRange());
        }
        stmt.bindLong(7, value.getUuid());
        stmt.bindLong(8, value.getAction());
        stmt.bindLong(9, value.getSpine_index());
        stmt.bindLong(10, value.getPage_index());
        // The id is bound twice, at 1 for SET and at 11 for WHERE, mirroring the Book update.
        stmt.bindLong(11, value.getId());
      }
    };
    // Same effect as the Book deletion adapter, but it takes a bare int id, so callers need no
    // Book object.
    this.__preparedStmtOfDeleteBookById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Book where id=?";
        return _query;
      }
    };
    // Table-wide delete used by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every Book row goes. The statement names only Book, not the spine,
        // toc or bookmark tables.
        final String _query = "DELETE FROM Book";
        return _query;
      }
    };
    // Partial update of one Book row that leaves its metadata columns untouched.
    this.__preparedStmtOfUpdateReadingProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes only the five reading-position columns. The lowercase table name still reaches
        // Book, because SQLite matches table names case-insensitively.
        final String _query = "UPDATE book set spine_index = ?,spine_page_index = ?,spine_percent=?,total_percent=?, latest_reading=? WHERE id = ?";
        return _query;
      }
    };
    // Clears every spine row for one book_id at once, so a book's spine can be replaced without
    // knowing the individual row ids.
    this.__preparedStmtOfDeleteSpineByBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookSpine where book_id=?";
        return _query;
      }
    };
    // Same as the spine clear, but for the table-of-contents rows of one book_id.
    this.__preparedStmtOfDeleteTocByBookId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookToc where book_id=?";
        return _query;
      }
    };
  }

  @Override
  public long addBook(Book book) {
    // Every write uses this transaction pattern. If the insert throws, setTransactionSuccessful is
    // skipped, and endTransaction in the finally block rolls the change back.
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the stored row's id. For a Book passed with id 0 that is the
      // freshly assigned key, which this method does not copy back into the book object, so
      // callers must take it from the return value.
      long _result = __insertionAdapterOfBook.insertAndReturnId(book);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long addBookMark(BookMark mark) {
    __db.beginTransaction();
    try {
      // Returns the bookmark's row id, so a mark inserted with id 0 learns its new key.
      long _result = __insertionAdapterOfBookMark.insertAndReturnId(mark);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addBookSpine(BookSpine spine) {
    __db.beginTransaction();
    try {
      // This is the only add method that calls insert instead of insertAndReturnId, so the
      // assigned row id is not returned to the caller.
      __insertionAdapterOfBookSpine.insert(spine);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long addBookToc(BookToc toc) {
    __db.beginTransaction();
    try {
      // Returns the row id, which for a toc entry passed with id 0 is the newly assigned key.
      long _result = __insertionAdapterOfBookToc.insertAndReturnId(toc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    // The shared statement is acquired before the transaction and released in the finally block
    // after endTransaction, so it goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, so an already empty table yields
      // 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteBook(Book book) {
    __db.beginTransaction();
    try {
      // handle binds the object's id and runs the DELETE. A Book whose id matches no row deletes
      // nothing and raises no error.
      __deletionAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookById(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookById.acquire();
    __db.beginTransaction();
    try {
      // The single placeholder is rebound on each call, overwriting whatever an earlier call left
      // on the shared statement.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // The affected-row count is discarded, so callers cannot tell whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookById.release(_stmt);
    }
  }

  @Override
  public void deleteBookMark(BookMark mark) {
    __db.beginTransaction();
    try {
      // Only the mark's id is bound, so its other fields do not affect which row is removed.
      __deletionAdapterOfBookMark.handle(mark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSpineByBookId(int bookId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSpineByBookId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Removes all spine rows of the book in one statement. If none match, it completes without
      // error.
      _stmt.bindLong(_argIndex, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSpineByBookId.release(_stmt);
    }
  }

  @Override
  public void deleteTocByBookId(int bookId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTocByBookId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Removes all toc rows of the book in one statement, with the same
      // acquire-bind-execute-release order as the spine delete.
      _stmt.bindLong(_argIndex, bookId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTocByBookId.release(_stmt);
    }
  }

  @Override
  public Book findOnlineBookByBookId(int id) {
    // Matches on book_id, not on the row id, and only among rows flagged is_online_download=1. A
    // row with the same book_id and the flag at 0 is never returned.
    final String _sql = "SELECT * FROM Book WHERE is_online_download=1 and book_id= ?";
    // acquire takes the argument count, here 1. The query object is released in the finally block
    // once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // query runs the SELECT immediately and returns a Cursor that must be closed, which the
    // finally block does.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks a column, so a schema missing one of these fields fails here
      // instead of mapping wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsOnlineDownload = _cursor.getColumnIndexOrThrow("is_online_download");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("introduction");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfLatestReading = _cursor.getColumnIndexOrThrow("latest_reading");
      final int _cursorIndexOfTotalReadingTime = _cursor.getColumnIndexOrThrow("total_reading_time");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("cover_path");
      final int _cursorIndexOfSpineIndex = _cursor.getColumnIndexOrThrow("spine_index");
      final int _cursorIndexOfSpinePageIndex = _cursor.getColumnIndexOrThrow("spine_page_index");
      final int _cursorIndexOfTotalPercent = _cursor.getColumnIndexOrThrow("total_percent");
      final int _cursorIndexOfSpinePercent = _cursor.getColumnIndexOrThrow("spine_percent");
      final Book _result;
      // There is no ORDER BY, so if several rows match, only the first row SQLite yields is read.
      // No match gives null, which callers must check.
      if(_cursor.moveToFirst()) {
        _result = new Book();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnlineDownload);
        _result.setIs_online_download(_tmp != 0);
        _result.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setIntroduction(_cursor.getString(_cursorIndexOfIntroduction));
        _result.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _result.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setLatest_reading(_cursor.getString(_cursorIndexOfLatestReading));
        _result.setTotal_reading_time(_cursor.getInt(_cursorIndexOfTotalReadingTime));
        _result.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _result.setCover_path(_cursor.getString(_cursorIndexOfCoverPath));
        _result.setSpine_index(_cursor.getInt(_cursorIndexOfSpineIndex));
        _result.setSpine_page_index(_cursor.getInt(_cursorIndexOfSpinePageIndex));
        _result.setTotal_percent(_cursor.getFloat(_cursorIndexOfTotalPercent));
        _result.setSpine_percent(_cursor.getFloat(_cursorIndexOfSpinePercent));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup steps run even when mapping throws: the cursor is closed first, then the
      // query object is released for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllBooksFileList() {
    // Selects a single column, so the loop reads it by position 0 rather than by name.
    final String _sql = "SELECT file_path from Book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getCount presizes the list. The cursor starts before the first row, so moveToNext visits
      // every row exactly once.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A Book row with NULL file_path adds a null entry to the list.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> getAllLatestReadingBooks(int offset, int limit) {
    // The highest latest_reading value comes first. SQLite sorts NULL lowest, so rows with NULL
    // latest_reading appear after all others.
    final String _sql = "SELECT * FROM Book order by latest_reading DESC limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The SQL puts LIMIT before OFFSET, so limit goes to placeholder 1 and offset to 2, although
    // the method takes offset first. With offset 20 and limit 10, the call returns the 21st
    // through 30th books in this order. A negative limit means no upper bound in SQLite.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsOnlineDownload = _cursor.getColumnIndexOrThrow("is_online_download");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("introduction");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfLatestReading = _cursor.getColumnIndexOrThrow("latest_reading");
      final int _cursorIndexOfTotalReadingTime = _cursor.getColumnIndexOrThrow("total_reading_time");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("cover_path");
      final int _cursorIndexOfSpineIndex = _cursor.getColumnIndexOrThrow("spine_index");
      final int _cursorIndexOfSpinePageIndex = _cursor.getColumnIndexOrThrow("spine_page_index");
      final int _cursorIndexOfTotalPercent = _cursor.getColumnIndexOrThrow("total_percent");
      final int _cursorIndexOfSpinePercent = _cursor.getColumnIndexOrThrow("spine_percent");
      // Each row becomes a new Book. An empty table, or an offset past the last row, gives an
      // empty list, never null.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnlineDownload);
        _item.setIs_online_download(_tmp != 0);
        _item.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIntroduction(_cursor.getString(_cursorIndexOfIntroduction));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _item.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setLatest_reading(_cursor.getString(_cursorIndexOfLatestReading));
        _item.setTotal_reading_time(_cursor.getInt(_cursorIndexOfTotalReadingTime));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setCover_path(_cursor.getString(_cursorIndexOfCoverPath));
        _item.setSpine_index(_cursor.getInt(_cursorIndexOfSpineIndex));
        _item.setSpine_page_index(_cursor.getInt(_cursorIndexOfSpinePageIndex));
        _item.setTotal_percent(_cursor.getFloat(_cursorIndexOfTotalPercent));
        _item.setSpine_percent(_cursor.getFloat(_cursorIndexOfSpinePercent));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> getAllLatestUpdateBooks(int offset, int limit) {
    // Same paging as getAllLatestReadingBooks, but ordered by update_time with the highest first.
    // Rows with NULL update_time come last.
    final String _sql = "SELECT * FROM Book order by update_time DESC limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // limit goes to placeholder 1 and offset to 2, following the LIMIT ... OFFSET order of the SQL
    // rather than the parameter order.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsOnlineDownload = _cursor.getColumnIndexOrThrow("is_online_download");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("introduction");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfLatestReading = _cursor.getColumnIndexOrThrow("latest_reading");
      final int _cursorIndexOfTotalReadingTime = _cursor.getColumnIndexOrThrow("total_reading_time");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("cover_path");
      final int _cursorIndexOfSpineIndex = _cursor.getColumnIndexOrThrow("spine_index");
      final int _cursorIndexOfSpinePageIndex = _cursor.getColumnIndexOrThrow("spine_page_index");
      final int _cursorIndexOfTotalPercent = _cursor.getColumnIndexOrThrow("total_percent");
      final int _cursorIndexOfSpinePercent = _cursor.getColumnIndexOrThrow("spine_percent");
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        _item = new Book();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnlineDownload);
        _item.setIs_online_download(_tmp != 0);
        _item.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIntroduction(_cursor.getString(_cursorIndexOfIntroduction));
        _item.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _item.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
        _item.setLatest_reading(_cursor.getString(_cursorIndexOfLatestReading));
        _item.setTotal_reading_time(_cursor.getInt(_cursorIndexOfTotalReadingTime));
        _item.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _item.setCover_path(_cursor.getString(_cursorIndexOfCoverPath));
        _item.setSpine_index(_cursor.getInt(_cursorIndexOfSpineIndex));
        _item.setSpine_page_index(_cursor.getInt(_cursorIndexOfSpinePageIndex));
        _item.setTotal_percent(_cursor.getFloat(_cursorIndexOfTotalPercent));
        _item.setSpine_percent(_cursor.getFloat(_cursorIndexOfSpinePercent));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookSpine> getAllSpineById(int bookId) {
    // ORDER BY idx returns the spine in idx order. An unknown bookId gives an empty list.
    final String _sql = "SELECT * FROM BookSpine WHERE book_id= ? ORDER BY idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
      final int _cursorIndexOfHref = _cursor.getColumnIndexOrThrow("href");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("file_size");
      final List<BookSpine> _result = new ArrayList<BookSpine>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookSpine _item;
        _item = new BookSpine();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _item.setIdx(_cursor.getInt(_cursorIndexOfIdx));
        _item.setHref(_cursor.getString(_cursorIndexOfHref));
        // file_size is read with getInt, matching the bindLong write of an int-range value.
        _item.setFile_size(_cursor.getInt(_cursorIndexOfFileSize));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookToc> getAllTocById(int bookId) {
    // A flat list ordered by idx. parent and level stay as stored, so the caller must rebuild any
    // nesting from these values.
    final String _sql = "SELECT * FROM BookToc WHERE book_id= ? ORDER BY idx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfSrc = _cursor.getColumnIndexOrThrow("src");
      final List<BookToc> _result = new ArrayList<BookToc>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookToc _item;
        _item = new BookToc();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setParent(_cursor.getInt(_cursorIndexOfParent));
        _item.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _item.setIdx(_cursor.getInt(_cursorIndexOfIdx));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        // text and src may come back null, because the insert stores null strings as NULL.
        _item.setText(_cursor.getString(_cursorIndexOfText));
        _item.setSrc(_cursor.getString(_cursorIndexOfSrc));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flowable<Book> getBookById(int id) {
    final String _sql = "SELECT * FROM Book WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, outside the callable, so every rerun of the query uses the same id and
    // the same statement object.
    _statement.bindLong(_argIndex, id);
    // createFlowable observes the Book table. The callable runs on subscription and again after
    // each committed change to Book, including changes to other rows, and emits a freshly read
    // object each time.
    return RxRoom.createFlowable(__db, new String[] {"Book"}, new Callable<Book>() {
      @Override
      public Book call() throws Exception {
        // The cursor is closed after each run, but the statement is kept, because the next change
        // to Book reruns the same query.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIsOnlineDownload = _cursor.getColumnIndexOrThrow("is_online_download");
          final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("introduction");
          final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
          final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
          final int _cursorIndexOfLatestReading = _cursor.getColumnIndexOrThrow("latest_reading");
          final int _cursorIndexOfTotalReadingTime = _cursor.getColumnIndexOrThrow("total_reading_time");
          final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
          final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("cover_path");
          final int _cursorIndexOfSpineIndex = _cursor.getColumnIndexOrThrow("spine_index");
          final int _cursorIndexOfSpinePageIndex = _cursor.getColumnIndexOrThrow("spine_page_index");
          final int _cursorIndexOfTotalPercent = _cursor.getColumnIndexOrThrow("total_percent");
          final int _cursorIndexOfSpinePercent = _cursor.getColumnIndexOrThrow("spine_percent");
          final Book _result;
          if(_cursor.moveToFirst()) {
            _result = new Book();
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOnlineDownload);
            _result.setIs_online_download(_tmp != 0);
            _result.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
            _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
            _result.setIntroduction(_cursor.getString(_cursorIndexOfIntroduction));
            _result.setSubject(_cursor.getString(_cursorIndexOfSubject));
            _result.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
            _result.setLatest_reading(_cursor.getString(_cursorIndexOfLatestReading));
            _result.setTotal_reading_time(_cursor.getInt(_cursorIndexOfTotalReadingTime));
            _result.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
            _result.setCover_path(_cursor.getString(_cursorIndexOfCoverPath));
            _result.setSpine_index(_cursor.getInt(_cursorIndexOfSpineIndex));
            _result.setSpine_page_index(_cursor.getInt(_cursorIndexOfSpinePageIndex));
            _result.setTotal_percent(_cursor.getFloat(_cursorIndexOfTotalPercent));
            _result.setSpine_percent(_cursor.getFloat(_cursorIndexOfSpinePercent));
          } else {
            // A null return here is not delivered as an item, since RxJava 2 streams cannot carry
            // null. Subscribers see no emission while the id is absent.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage-collected, because the
      // Flowable may rerun the query any number of times, and no single run knows it is the last.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Book getBookInfoById(int id) {
    // One-shot form of getBookById: the same lookup, read once synchronously, returning null when
    // no row has the id.
    final String _sql = "SELECT * FROM Book where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsOnlineDownload = _cursor.getColumnIndexOrThrow("is_online_download");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfIntroduction = _cursor.getColumnIndexOrThrow("introduction");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      final int _cursorIndexOfLatestReading = _cursor.getColumnIndexOrThrow("latest_reading");
      final int _cursorIndexOfTotalReadingTime = _cursor.getColumnIndexOrThrow("total_reading_time");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCoverPath = _cursor.getColumnIndexOrThrow("cover_path");
      final int _cursorIndexOfSpineIndex = _cursor.getColumnIndexOrThrow("spine_index");
      final int _cursorIndexOfSpinePageIndex = _cursor.getColumnIndexOrThrow("spine_page_index");
      final int _cursorIndexOfTotalPercent = _cursor.getColumnIndexOrThrow("total_percent");
      final int _cursorIndexOfSpinePercent = _cursor.getColumnIndexOrThrow("spine_percent");
      final Book _result;
      if(_cursor.moveToFirst()) {
        _result = new Book();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnlineDownload);
        _result.setIs_online_download(_tmp != 0);
        _result.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _result.setIntroduction(_cursor.getString(_cursorIndexOfIntroduction));
        _result.setSubject(_cursor.getString(_cursorIndexOfSubject));
        _result.setUpdate_time(_cursor.getString(_cursorIndexOfUpdateTime));
        _result.setLatest_reading(_cursor.getString(_cursorIndexOfLatestReading));
        _result.setTotal_reading_time(_cursor.getInt(_cursorIndexOfTotalReadingTime));
        _result.setFile_path(_cursor.getString(_cursorIndexOfFilePath));
        _result.setCover_path(_cursor.getString(_cursorIndexOfCoverPath));
        _result.setSpine_index(_cursor.getInt(_cursorIndexOfSpineIndex));
        _result.setSpine_page_index(_cursor.getInt(_cursorIndexOfSpinePageIndex));
        _result.setTotal_percent(_cursor.getFloat(_cursorIndexOfTotalPercent));
        _result.setSpine_percent(_cursor.getFloat(_cursorIndexOfSpinePercent));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookMark> getBookMarksById(int bookId) {
    // Returns one book's bookmarks sorted by uuid in ascending order. An unknown bookId yields an
    // empty list.
    final String _sql = "SELECT * FROM BookMark WHERE book_id= ? ORDER BY uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfTotalPercent = _cursor.getColumnIndexOrThrow("total_percent");
      final int _cursorIndexOfContext = _cursor.getColumnIndexOrThrow("context");
      final int _cursorIndexOfNote = _cursor.getColumnIndexOrThrow("note");
      final int _cursorIndexOfRange = _cursor.getColumnIndexOrThrow("range");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
      final int _cursorIndexOfSpineIndex = _cursor.getColumnIndexOrThrow("spine_index");
      final int _cursorIndexOfPageIndex = _cursor.getColumnIndexOrThrow("page_index");
      final List<BookMark> _result = new ArrayList<BookMark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookMark _item;
        _item = new BookMark();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _item.setTotal_percent(_cursor.getFloat(_cursorIndexOfTotalPercent));
        _item.setContext(_cursor.getString(_cursorIndexOfContext));
        _item.setNote(_cursor.getString(_cursorIndexOfNote));
        _item.setRange(_cursor.getString(_cursorIndexOfRange));
        // uuid is the only bookmark column read with getLong, so values beyond int range survive.
        _item.setUuid(_cursor.getLong(_cursorIndexOfUuid));
        _item.setAction(_cursor.getInt(_cursorIndexOfAction));
        _item.setSpine_index(_cursor.getInt(_cursorIndexOfSpineIndex));
        _item.setPage_index(_cursor.getInt(_cursorIndexOfPageIndex));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookSpine getSpineById(int bookId, int idx) {
    // Looks up a spine entry by the (book_id, idx) pair. With no ORDER BY, a repeated pair yields
    // whichever matching row comes first, and no match returns null.
    final String _sql = "SELECT * FROM BookSpine WHERE book_id= ? and idx= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idx);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBookId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
      final int _cursorIndexOfHref = _cursor.getColumnIndexOrThrow("href");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("file_size");
      final BookSpine _result;
      if(_cursor.moveToFirst()) {
        _result = new BookSpine();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setBook_id(_cursor.getInt(_cursorIndexOfBookId));
        _result.setIdx(_cursor.getInt(_cursorIndexOfIdx));
        _result.setHref(_cursor.getString(_cursorIndexOfHref));
        _result.setFile_size(_cursor.getInt(_cursorIndexOfFileSize));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateBook(Book book) {
    __db.beginTransaction();
    try {
      // The row count from handle is discarded. updateBookResult runs the same update and returns
      // the count.
      __updateAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBookMark(BookMark mark) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns how many rows the UPDATE changed. The result is 0 when no row has the
      // mark's id, which tells the caller the mark was not found.
      _total +=__updateAdapterOfBookMark.handle(mark);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBookResult(Book book) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // Same update as updateBook, but returns the row count, so 0 signals that no Book row had
      // this id.
      _total +=__updateAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReadingProgress(int id, int spine_index, int spine_page_index,
      float spine_percent, float total_percent, String latest_reading) {
    // Acquired before the transaction and released after it ends, as in the delete methods.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadingProgress.acquire();
    __db.beginTransaction();
    try {
      // Bind order follows the SQL, not the method signature: id, the first parameter, goes last
      // to placeholder 6. A call with (7, 3, 12, 0.5f, 0.25f, s) sets spine_index 3,
      // spine_page_index 12, spine_percent 0.5, total_percent 0.25 and latest_reading s on the row
      // whose id is 7.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, spine_index);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, spine_page_index);
      _argIndex = 3;
      // The float arguments widen to double for bindDouble.
      _stmt.bindDouble(_argIndex, spine_percent);
      _argIndex = 4;
      _stmt.bindDouble(_argIndex, total_percent);
      _argIndex = 5;
      // A null latest_reading writes NULL, clearing the stored value rather than leaving it
      // unchanged.
      if (latest_reading == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, latest_reading);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, id);
      // The row count is discarded, so an id with no row leaves the table as it was and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadingProgress.release(_stmt);
    }
  }
}
