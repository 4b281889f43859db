/*
 * Formats epoch milliseconds with PATTERN and gives day counts since the epoch for now and for the
 * package's last install or update.
 */
package app.util;

import android.content.pm.PackageInfo;

import com.welrelor.reader.app.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Times are written as yyyy-MM-dd HH:mm:ss, so the stored texts sort in time order.
 */
public class DateFormatter {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(long millis) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared across
        // threads; the time zone is the device default.
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatNow() {
        return format(System.currentTimeMillis());
    }

    //当前日期（自1970-01-01起的天数）
    public static int getCurrentDay() {
        // toDays truncates, counting whole days in UTC: 86,399,999 ms gives 0 and 86,400,000 gives
        // 1.
        return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    //应用安装或更新的日期（自1970-01-01起的天数）
    public static String getUpdateDay() {
        long updateTime = 0;
        try {
            App app = App.getInstance();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            updateTime = info.lastUpdateTime;
        } catch (Exception e) {
            NoOpLogger.logMessage(e.getMessage());
        }
        // When the package lookup fails, updateTime stays 0 and the text is "0".
        return String.valueOf(TimeUnit.MILLISECONDS.toDays(updateTime));
    }
}
