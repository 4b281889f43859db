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
        PrefsUtils.putBoolean2(PreferenceKeys.isLogin, true);
        PrefsUtils.putString2(PreferenceKeys.username, username);
        PrefsUtils.putString2(PreferenceKeys.password, MiscUtils.encodeString(password));
    }

    public static boolean isLoggedIn(){
        return PrefsUtils.getBoolean2(PreferenceKeys.isLogin, false);
    }

    public static void logout(){
        Injection.getUserDatabaseSource().deleteAllData();
        PrefsUtils.putBoolean2(PreferenceKeys.isLogin, false);
        PrefsUtils.putString2(PreferenceKeys.username, "");
        PrefsUtils.putString2(PreferenceKeys.password, "");
    }
}
