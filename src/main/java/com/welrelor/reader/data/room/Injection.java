/*
 * Static factory: opens each Room database through getDatabase() and wraps its DAO, together with
 * a fresh AppExecutors, in the matching data source.
 */
package com.welrelor.reader.data.room;

public class Injection {
    public static BookDataBaseSource getBookDatabaseSource() {
        BookDataBase db = BookDataBase.getDatabase();
        return BookDataBaseSource.getInstance(new AppExecutors(), db.bookDao());
    }
    public static UserDataBaseSource getUserDatabaseSource() {
        UserDataBase db = UserDataBase.getDatabase();
        return UserDataBaseSource.getInstance(new AppExecutors(), db.userDao());
    }
}
