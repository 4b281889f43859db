/*
 * Implements UserDao by binding User fields to SQLite statements and copying them back from a
 * cursor. The insert adapter and the shared delete statement are built once in the constructor and
 * reused on every call. Each write runs in its own transaction, which is marked successful only
 * after the statement returns, so a thrown error rolls it back. The read copies at most one row
 * into a new User, or returns null when the table is empty.
 */
package com.welrelor.reader.data.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Prepares the INSERT OR REPLACE once and binds each User into it. A second user with the same
   * id overwrites the first row instead of failing.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * One compiled DELETE kept for reuse. acquire hands it out, and release in the finally block
   * returns it for the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below, from 1 for id to 11 for day_limit.
        // Adding a column means changing both lists together.
        return "INSERT OR REPLACE INTO `User`(`id`,`uid`,`username`,`avatar_big`,`email`,`rmb`,`shubi`,`user_type`,`user_level`,`groupid`,`day_limit`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Primitive fields are bound directly. Each String is checked first because bindString
        // rejects null, so a null field is stored as SQL NULL instead.
        stmt.bindLong(1, value.getId());
        if (value.getUid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUid());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUsername());
        }
        if (value.getAvatar_big() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar_big());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        // rmb goes in as a double, and getUser reads it back through getFloat.
        stmt.bindDouble(6, value.getRmb());
        stmt.bindLong(7, value.getShubi());
        if (value.getUser_type() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUser_type());
        }
        stmt.bindLong(9, value.getUser_level());
        stmt.bindLong(10, value.getGroupid());
        if (value.getDay_limit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDay_limit());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  @Override
  public long addUser(User user) {
    // setTransactionSuccessful runs only after the insert returns; if the insert throws,
    // endTransaction rolls it back. The result is the SQLite row id, which for an INTEGER primary
    // key equals the user's id.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    // The statement is acquired before the transaction opens and released only after it ends. The
    // call returns the number of rows removed, which is 0 for an empty table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public User getUser() {
    final String _sql = "SELECT * FROM User LIMIT 1";
    // The query has no bind arguments, so it is acquired with 0 parameters. It is released
    // together with the cursor in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name, so the mapping does not depend on the table's column
      // order. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfAvatarBig = _cursor.getColumnIndexOrThrow("avatar_big");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfRmb = _cursor.getColumnIndexOrThrow("rmb");
      final int _cursorIndexOfShubi = _cursor.getColumnIndexOrThrow("shubi");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("user_type");
      final int _cursorIndexOfUserLevel = _cursor.getColumnIndexOrThrow("user_level");
      final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("groupid");
      final int _cursorIndexOfDayLimit = _cursor.getColumnIndexOrThrow("day_limit");
      final User _result;
      // Only the first row is read. On an empty table, moveToFirst returns false and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new User();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUid(_cursor.getString(_cursorIndexOfUid));
        _result.setUsername(_cursor.getString(_cursorIndexOfUsername));
        _result.setAvatar_big(_cursor.getString(_cursorIndexOfAvatarBig));
        _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
        _result.setRmb(_cursor.getFloat(_cursorIndexOfRmb));
        _result.setShubi(_cursor.getInt(_cursorIndexOfShubi));
        _result.setUser_type(_cursor.getString(_cursorIndexOfUserType));
        _result.setUser_level(_cursor.getInt(_cursorIndexOfUserLevel));
        _result.setGroupid(_cursor.getInt(_cursorIndexOfGroupid));
        _result.setDay_limit(_cursor.getString(_cursorIndexOfDayLimit));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
