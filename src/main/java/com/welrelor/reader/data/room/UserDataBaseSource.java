/*
 * One shared instance holds the executors and the DAO passed to its first getInstance call. Write
 * methods give the caller no result. An exception from the DAO is passed to NoOpLogger and never
 * reaches the caller.
 */
package com.welrelor.reader.data.room;

import androidx.annotation.NonNull;

import app.util.NoOpLogger;

/**
 * Wraps UserDao for the app. The table holds the logged-in user. Work runs on the disk I/O
 * executor; results are posted to the main thread.
 */
public class UserDataBaseSource {
    private static volatile UserDataBaseSource INSTANCE;
    private AppExecutors mAppExecutors;
    private UserDao mUserDao;

    private UserDataBaseSource(@NonNull AppExecutors appExecutors, @NonNull UserDao userDao) {
        mAppExecutors = appExecutors;
        mUserDao = userDao;
    }

    /**
     * Uses double-checked creation on the volatile field. Once the instance exists, later calls
     * return it and ignore the arguments they pass.
     */
    public static UserDataBaseSource getInstance(@NonNull AppExecutors appExecutors, @NonNull UserDao userDao) {
        if (INSTANCE == null) {
            synchronized (UserDataBaseSource.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserDataBaseSource(appExecutors, userDao);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Replaces the stored user.
     */
    public void addData(@NonNull final User user) {
        Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // deleteAll runs first because addUser replaces only a row with the same id.
                    // Deleting first leaves just the new user, even when its id differs from the
                    // stored one.
                    mUserDao.deleteAll();
                    mUserDao.addUser(user);
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        mAppExecutors.diskIO().execute(saveRunnable);
    }

    public void getUserInfoFromLocalDB(final UserDataCallback callback) {
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                // found stays null when getUser throws, so a read error reaches the callback as
                // onDataNotAvailable, the same as an empty table.
                User found = null;
                try {
                    found = mUserDao.getUser();
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final User user = found;
                // The callback always runs on the main thread, and exactly one of its two methods
                // is called per request.
                mAppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (user == null) {
                            callback.onDataNotAvailable();
                        } else {
                            callback.getData(user);
                        }
                    }
                });
            }
        };
        mAppExecutors.diskIO().execute(loadRunnable);
    }

    public void deleteAllData() {
        Runnable deleteRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    mUserDao.deleteAll();
                } catch (Exception e) {
                    NoOpLogger.logMessage(e.getMessage());
                }
            }
        };
        // The call returns before the delete has run; the task is only queued on diskIO.
        mAppExecutors.diskIO().execute(deleteRunnable);
    }
}
