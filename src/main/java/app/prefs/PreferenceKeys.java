/*
 * String keys for stored settings: library view and its type, login state, credentials, message
 * read tip and night mode.
 */
package app.prefs;

public class PreferenceKeys {
    public static String libraryView = "library_view";
    public static String libraryViewType = "library_view_type";
    public static String isLogin = "is_login";
    public static String username = "username";
    public static String password = "password";

    public static String messageReadTip = "message_read_tip";
    public static String uiModeNight = "ui-mode-night";
}
