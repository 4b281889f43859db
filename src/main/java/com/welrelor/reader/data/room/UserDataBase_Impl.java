/*
 * Builds the SQLite layer behind UserDataBase. An open helper's delegate creates, drops and checks
 * the single User table, an invalidation tracker watches that table, and the UserDao is made
 * lazily. On open, the delegate stores the handle and starts tracking before it runs any
 * registered callbacks. A schema change needs matching edits in createAllTables, validateMigration
 * and the DAO's SQL.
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
public final class UserDataBase_Impl extends UserDataBase {
  private volatile UserDao _userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 is the schema version. The first string passed after the delegate is the
    // same value that createAllTables writes into room_master_table, and RoomOpenHelper compares
    // the two when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Defines the User schema: id is the primary key, and rmb, shubi, user_level and groupid
        // are NOT NULL, matching the primitive values the DAO binds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `uid` TEXT, `username` TEXT, `avatar_big` TEXT, `email` TEXT, `rmb` REAL NOT NULL, `shubi` INTEGER NOT NULL, `user_type` TEXT, `user_level` INTEGER NOT NULL, `groupid` INTEGER NOT NULL, `day_limit` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2053e6540e79075ecd4903a88263edc4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only User. room_master_table stays, and createAllTables rewrites its row with
        // INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is saved and invalidation tracking is started before callbacks run, so a
        // callback that queries this database already has both in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of User. Each Column gives a name, a type, a NOT NULL flag and
        // a primary-key position; for example, id is INTEGER, not null and key column 1, while uid
        // allows null and has position 0.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0));
        _columnsUser.put("avatar_big", new TableInfo.Column("avatar_big", "TEXT", false, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("rmb", new TableInfo.Column("rmb", "REAL", true, 0));
        _columnsUser.put("shubi", new TableInfo.Column("shubi", "INTEGER", true, 0));
        _columnsUser.put("user_type", new TableInfo.Column("user_type", "TEXT", false, 0));
        _columnsUser.put("user_level", new TableInfo.Column("user_level", "INTEGER", true, 0));
        _columnsUser.put("groupid", new TableInfo.Column("groupid", "INTEGER", true, 0));
        _columnsUser.put("day_limit", new TableInfo.Column("day_limit", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Any difference in columns, foreign keys or indices throws here, printing both the
        // expected and the found table. A partial match is never accepted.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.welrelor.reader.data.room.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "2053e6540e79075ecd4903a88263edc4", "18fd3fba7c3e05cfa9534191dbd17ea8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configuration's factory builds the actual helper for the file named by
    // configuration.name.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Only User is tracked, so observers hear about changes to that table alone.
    return new InvalidationTracker(this, "User");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The write-ahead log checkpoint runs after the transaction ends, whether or not the delete
      // succeeded, and its result cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao userDao() {
    // The fast path reads the volatile field without locking. The synchronized block checks again
    // so two threads never build separate DAOs.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
