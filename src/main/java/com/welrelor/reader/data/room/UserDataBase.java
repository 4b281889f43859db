/*
 * Keeps one process-wide Room database in the file user.db and hands out its UserDao. Callers
 * reach it only through getDatabase, which builds it on first use.
 */
package com.welrelor.reader.data.room;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welrelor.reader.app.App;

/**
 * The user database. Room finds the hand-written UserDataBase_Impl by name.
 */
public abstract class UserDataBase extends RoomDatabase {
    private static volatile UserDataBase INSTANCE;

    public abstract UserDao userDao();

    public static UserDataBase getDatabase() {
        if (INSTANCE == null) {
            synchronized (UserDataBase.class) {
                if (INSTANCE == null) {
                    // The lock's second null check prevents a duplicate build. No
                    // allowMainThreadQueries is set, so Room rejects DAO queries run on the main
                    // thread.
                    INSTANCE = Room.databaseBuilder(App.getInstance(), UserDataBase.class, "user.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
