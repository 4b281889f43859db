/*
 * Keeps login state in preferences and reads the stored user from the local database. saveLogin
 * sets the flag, username and encoded password, and isLoggedIn reads only the flag. logout deletes
 * the user database data, then clears those three preference values. loadUserInfo forwards the
 * database result, or null when none exists, to a callback that may itself be null.
 */
package app.util;

import app.prefs.PreferenceKeys;

import com.welrelor.reader.data.room.Injection;
import com.welrelor.reader.data.room.User;
import com.welrelor.reader.data.room.UserDataCallback;
import com.welrelor.reader.utils.MiscUtils;

import app.callback.UserCallback;

public class UserSession {
    public static void loadUserInfo(final UserCallback callback){
        Injection.getUserDatabaseSource().getUserInfoFromLocalDB(new UserDataCallback() {
            @Override
            public void getData(User user) {
                if(callback != null){
                    callback.onUserLoaded(user);
                }
            }

            @Override
            public void onDataNotAvailable() {
                if(callback != null){
                    callback.onUserLoaded(null);
                }
            }
        });
    }

    public static void saveLogin(String username,String password){
        PrefsUtils.putBoolean(PreferenceKeys.isLogin, true);
        PrefsUtils.putString(PreferenceKeys.username, username);
        // The password passes through MiscUtils.encodeString before storage, so any reader of this
        // key must decode it the matching way.
        PrefsUtils.putString(PreferenceKeys.password, MiscUtils.encodeString(password));
    }

    public static boolean isLoggedIn(){
        return PrefsUtils.getBoolean(PreferenceKeys.isLogin, false);
    }

    public static void logout(){
        Injection.getUserDatabaseSource().deleteAllData();
        PrefsUtils.putBoolean(PreferenceKeys.isLogin, false);
        PrefsUtils.putString(PreferenceKeys.username, "");
        PrefsUtils.putString(PreferenceKeys.password, "");
    }
}
