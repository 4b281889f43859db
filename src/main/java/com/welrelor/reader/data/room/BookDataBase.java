/*
 * Keeps one process-wide Room database in the file book.db and hands out its BookDao. Callers
 * reach it only through getDatabase, which builds it on first use.
 */
package com.welrelor.reader.data.room;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.welrelor.reader.app.App;

/**
 * The book database. Room finds the hand-written BookDataBase_Impl by name.
 */
public abstract class BookDataBase extends RoomDatabase {
    private static volatile BookDataBase INSTANCE;

    public abstract BookDao bookDao();

    public static BookDataBase getDatabase() {
        if (INSTANCE == null) {
            synchronized (BookDataBase.class) {
                if (INSTANCE == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a database. build() does not open the file; the first query does.
                    INSTANCE = Room.databaseBuilder(App.getInstance(), BookDataBase.class, "book.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
