/*
 * Returns true while the current day is less than the stored update day plus 7, so update day 10
 * is true through day 16 and false from day 17. A non-numeric stored day throws
 * NumberFormatException.
 */
package app.util;

public class ReminderChecker {
    public static boolean isReminderDue() {
        int curD = DateFormatter.getCurrentDay();
        String updateAt = DateFormatter.getUpdateDay();
        int updateD = Integer.valueOf(updateAt);

        return updateD + 7 > curD;
    }
}
