/*
 * Single-method callback that delivers one loaded User to its receiver.
 */
package app.callback;

import com.welrelor.reader.data.room.User;

public interface UserCallback {
    void onUserLoaded(User user);
}
