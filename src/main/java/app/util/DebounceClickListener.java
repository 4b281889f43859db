/*
 * Forwards clicks to onNoDoubleClick but drops repeats. A click on a different view id passes at
 * once and restarts the timer, while the same id must wait more than a second.
 */
package app.util;

import android.view.View;

import java.util.Calendar;

public abstract class DebounceClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int id = -1;

    public abstract void onNoDoubleClick(View view);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        if (id != viewId) {
            id = viewId ;
            lastClickTime = currentTime ;
            onNoDoubleClick(v);
            return ;
        }

        // The comparison is strict: a repeat 1000 ms after the last accepted click is dropped, and
        // one at 1001 ms passes.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }

    }
}
