/*
 * Concrete BookDataBase that defines the Book, BookSpine, BookToc and BookMark tables and connects
 * them to the Room runtime. createOpenHelper builds a RoomOpenHelper whose delegate creates or
 * drops the tables and forwards create and open events to registered callbacks. After a migration,
 * the delegate also checks that each table's real columns match the expected ones. The same four
 * table names are registered with the InvalidationTracker and emptied by clearAllTables, and a
 * single lazily built BookDao_Impl serves them. Any column change needs matching edits in the
 * CREATE TABLE text and in validateMigration, or that check throws.
 */
package com.welrelor.reader.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class BookDataBase_Impl extends BookDataBase {
  /**
   * volatile so that a DAO built by bookDao is fully visible to other threads once it is
   * published.
   */
  private volatile BookDao _bookDao;

  /**
   * The returned helper opens the database named in configuration.name through the configuration's
   * sqliteOpenHelperFactory, with the RoomOpenHelper below as its callback.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the Delegate is the schema version. The two strings that close this call are
    // compared by RoomOpenHelper with the value stored in room_master_table when the database
    // opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run without error when the table is already present. Every NOT
        // NULL column here must appear with notNull true in validateMigration, and every other
        // column with false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Book` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_online_download` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `title` TEXT, `author` TEXT, `introduction` TEXT, `subject` TEXT, `update_time` TEXT, `latest_reading` TEXT, `total_reading_time` INTEGER NOT NULL, `file_path` TEXT, `cover_path` TEXT, `spine_index` INTEGER NOT NULL, `spine_page_index` INTEGER NOT NULL, `total_percent` REAL NOT NULL, `spine_percent` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookSpine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` INTEGER NOT NULL, `idx` INTEGER NOT NULL, `href` TEXT, `file_size` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookToc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent` INTEGER NOT NULL, `book_id` INTEGER NOT NULL, `idx` INTEGER NOT NULL, `level` INTEGER NOT NULL, `text` TEXT, `src` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookMark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `book_id` INTEGER NOT NULL, `total_percent` REAL NOT NULL, `context` TEXT, `note` TEXT, `range` TEXT, `uuid` INTEGER NOT NULL, `action` INTEGER NOT NULL, `spine_index` INTEGER NOT NULL, `page_index` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with the same id, so room_master_table never gains
        // a second row from repeated runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f7fa9928e352ea154b7d34a01bc1e497\")");
      }

      // Drops the four entity tables but leaves room_master_table in place.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Book`");
        _db.execSQL("DROP TABLE IF EXISTS `BookSpine`");
        _db.execSQL("DROP TABLE IF EXISTS `BookToc`");
        _db.execSQL("DROP TABLE IF EXISTS `BookMark`");
      }

      // Notifies each registered callback in list order, after the tables exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set up before user callbacks run, so a callback
      // that queries or observes tables already has a working database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // For each table, builds the expected TableInfo, reads the real one with TableInfo.read, and
      // throws IllegalStateException with both descriptions at the first mismatch. In each Column,
      // the third argument is notNull and the fourth is the primary-key position. For example, id
      // is (true, 1), the sole key column, while a nullable TEXT column such as title is (false,
      // 0).
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Initial capacity equals the column count, 16 for Book.
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(16);
        _columnsBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBook.put("is_online_download", new TableInfo.Column("is_online_download", "INTEGER", true, 0));
        _columnsBook.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0));
        _columnsBook.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBook.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsBook.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0));
        _columnsBook.put("subject", new TableInfo.Column("subject", "TEXT", false, 0));
        _columnsBook.put("update_time", new TableInfo.Column("update_time", "TEXT", false, 0));
        _columnsBook.put("latest_reading", new TableInfo.Column("latest_reading", "TEXT", false, 0));
        _columnsBook.put("total_reading_time", new TableInfo.Column("total_reading_time", "INTEGER", true, 0));
        _columnsBook.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0));
        _columnsBook.put("cover_path", new TableInfo.Column("cover_path", "TEXT", false, 0));
        _columnsBook.put("spine_index", new TableInfo.Column("spine_index", "INTEGER", true, 0));
        _columnsBook.put("spine_page_index", new TableInfo.Column("spine_page_index", "INTEGER", true, 0));
        _columnsBook.put("total_percent", new TableInfo.Column("total_percent", "REAL", true, 0));
        _columnsBook.put("spine_percent", new TableInfo.Column("spine_percent", "REAL", true, 0));
        // No foreign keys or indices are expected for Book.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("Book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(_db, "Book");
        // Any difference between the expected and existing tables, such as a column's name, type,
        // notNull flag or key position, makes these unequal and aborts the open.
        if (! _infoBook.equals(_existingBook)) {
          throw new IllegalStateException("Migration didn't properly handle Book(com.welrelor.reader.data.room.Book).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        // BookSpine: five columns, with id as its only key column.
        final HashMap<String, TableInfo.Column> _columnsBookSpine = new HashMap<String, TableInfo.Column>(5);
        _columnsBookSpine.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBookSpine.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0));
        _columnsBookSpine.put("idx", new TableInfo.Column("idx", "INTEGER", true, 0));
        _columnsBookSpine.put("href", new TableInfo.Column("href", "TEXT", false, 0));
        _columnsBookSpine.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookSpine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookSpine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookSpine = new TableInfo("BookSpine", _columnsBookSpine, _foreignKeysBookSpine, _indicesBookSpine);
        final TableInfo _existingBookSpine = TableInfo.read(_db, "BookSpine");
        if (! _infoBookSpine.equals(_existingBookSpine)) {
          throw new IllegalStateException("Migration didn't properly handle BookSpine(com.welrelor.reader.data.room.BookSpine).\n"
                  + " Expected:\n" + _infoBookSpine + "\n"
                  + " Found:\n" + _existingBookSpine);
        }
        // BookToc: seven columns, checked the same way as Book.
        final HashMap<String, TableInfo.Column> _columnsBookToc = new HashMap<String, TableInfo.Column>(7);
        _columnsBookToc.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBookToc.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsBookToc.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0));
        _columnsBookToc.put("idx", new TableInfo.Column("idx", "INTEGER", true, 0));
        _columnsBookToc.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsBookToc.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsBookToc.put("src", new TableInfo.Column("src", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookToc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookToc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookToc = new TableInfo("BookToc", _columnsBookToc, _foreignKeysBookToc, _indicesBookToc);
        final TableInfo _existingBookToc = TableInfo.read(_db, "BookToc");
        if (! _infoBookToc.equals(_existingBookToc)) {
          throw new IllegalStateException("Migration didn't properly handle BookToc(com.welrelor.reader.data.room.BookToc).\n"
                  + " Expected:\n" + _infoBookToc + "\n"
                  + " Found:\n" + _existingBookToc);
        }
        // BookMark is checked last, and because each check throws, a mismatch in an earlier table
        // stops validation before this one is read.
        final HashMap<String, TableInfo.Column> _columnsBookMark = new HashMap<String, TableInfo.Column>(10);
        _columnsBookMark.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBookMark.put("book_id", new TableInfo.Column("book_id", "INTEGER", true, 0));
        _columnsBookMark.put("total_percent", new TableInfo.Column("total_percent", "REAL", true, 0));
        _columnsBookMark.put("context", new TableInfo.Column("context", "TEXT", false, 0));
        _columnsBookMark.put("note", new TableInfo.Column("note", "TEXT", false, 0));
        _columnsBookMark.put("range", new TableInfo.Column("range", "TEXT", false, 0));
        _columnsBookMark.put("uuid", new TableInfo.Column("uuid", "INTEGER", true, 0));
        _columnsBookMark.put("action", new TableInfo.Column("action", "INTEGER", true, 0));
        _columnsBookMark.put("spine_index", new TableInfo.Column("spine_index", "INTEGER", true, 0));
        _columnsBookMark.put("page_index", new TableInfo.Column("page_index", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookMark = new TableInfo("BookMark", _columnsBookMark, _foreignKeysBookMark, _indicesBookMark);
        final TableInfo _existingBookMark = TableInfo.read(_db, "BookMark");
        if (! _infoBookMark.equals(_existingBookMark)) {
          throw new IllegalStateException("Migration didn't properly handle BookMark(com.welrelor.reader.data.room.BookMark).\n"
                  + " Expected:\n" + _infoBookMark + "\n"
                  + " Found:\n" + _existingBookMark);
        }
      }
    }, "f7fa9928e352ea154b7d34a01bc1e497", "9c1b6915414a9e8fc6f9fe70e0a39a63");
    // Attaches the open callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite helper implementation is created.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Registers the four table names so observers are notified when any of them changes; a new
    // table must be listed here too.
    return new InvalidationTracker(this, "Book","BookSpine","BookToc","BookMark");
  }

  /**
   * Removes every row from the four tables while keeping their structure.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so this must run on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four DELETEs commit together. If one throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back the others.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Book`");
      _db.execSQL("DELETE FROM `BookSpine`");
      _db.execSQL("DELETE FROM `BookToc`");
      _db.execSQL("DELETE FROM `BookMark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in the finally block even after a failed delete. The full WAL checkpoint copies
      // pending changes into the main database file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so space is not reclaimed here while the caller
      // still holds an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The first check lets later calls return without locking. The second check under the lock stops
   * two racing first calls from each creating a BookDao_Impl.
   */
  @Override
  public BookDao bookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }
}
