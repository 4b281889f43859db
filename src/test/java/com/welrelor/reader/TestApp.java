/*
 * Helpers shared by the store tests: a reset that must run before any activity is built, and a
 * polling wait that drives the main looper while background work runs.
 */
package com.welrelor.reader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.room.RoomDatabase;

import com.welrelor.reader.data.room.BookDataBase;
import com.welrelor.reader.data.room.BookDataBaseSource;
import com.welrelor.reader.data.room.UserDataBase;
import com.welrelor.reader.data.room.UserDataBaseSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a new application with new folders, but the database singletons and FileProvider's
 * roots are statics that outlive it: drop them before a test starts the app.
 */
public final class TestApp {

    public static void reset() throws Exception {
        // Each class is read through reflection on a private static field named INSTANCE, so a
        // renamed field fails the test here.
        for (Class<?> c : new Class<?>[]{BookDataBase.class, BookDataBaseSource.class, UserDataBase.class, UserDataBaseSource.class}) {
            Field instance = c.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            // A held Room database is closed before its reference is dropped, so the old
            // connection is released.
            if (instance.get(null) instanceof RoomDatabase) {
                ((RoomDatabase) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        // Clearing FileProvider's static cache makes the roots resolve again against the new
        // application's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper, and gives the app's worker threads real time, until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This runs at most 300 rounds of 50 ms looper time plus a 20 ms real sleep, and the
        // condition is checked before each round.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private TestApp() {
    }
}
