/*
 * Discards every message, because logMessage has an empty body.
 */
package app.util;

public class NoOpLogger {

    public static void logMessage(String msg) {
    }

}
