/*
 * Receives the result of a local user lookup, with one method for each result.
 */
package com.welrelor.reader.data.room;

/**
 * getData only receives a non-null User; no stored user goes to onDataNotAvailable.
 */
public interface UserDataCallback {
    void getData(User user);

    void onDataNotAvailable();
}
