/*
 * Shows short or long toasts through one shared ToastCompat, cancelling the previous toast first
 * so a new message replaces the old one instead of queueing behind it; empty or null text shows
 * nothing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrelor.reader.app.App;

import me.drakeet.support.toast.ToastCompat;

/**
 * Description: 防止多个Toast重叠显示
 */
public class ToastUtil {

    /**
     * The last toast shown, kept so that the next call can cancel it.
     */
    public static ToastCompat toast;

    /**
     * 短时间显示Toast
     */
    @SuppressLint("ShowToast")
    public static void showShort(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.cancel();
            }
            // Built from the application instance, so the static field never holds on to an
            // Activity.
            toast = ToastCompat.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setText(text);
            toast.show();
        }
    }

    /**
     * 长时间显示Toast
     */
    @SuppressLint("ShowToast")
    public static void showLong(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = ToastCompat.makeText(App.getInstance(), text, Toast.LENGTH_LONG);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(text);
            toast.show();
        }
    }

}
