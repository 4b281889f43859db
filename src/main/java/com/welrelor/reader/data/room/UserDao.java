/*
 * Declares the Room queries on the User table. An insert replaces any row with the same primary
 * key, a read returns the first row, and a delete clears every row and returns the count removed.
 */
package com.welrelor.reader.data.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface UserDao {
    //添加用户
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long addUser(User user);

    //已登录的用户
    @Query("SELECT * FROM User LIMIT 1")
    User getUser();

    //删除全部用户
    @Query("DELETE FROM User")
    int deleteAll();
}
