package com.welrelor.reader;

import androidx.core.content.FileProvider;
import androidx.room.RoomDatabase;

import com.welrelor.reader.data.room.BookDataBase;
import com.welrelor.reader.data.room.BookDataBaseSource;
import com.welrelor.reader.data.room.UserDataBase;
import com.welrelor.reader.data.room.UserDataBaseSource;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each test gets a new application with new folders, but the database singletons and FileProvider's
 * roots are statics that outlive it: drop them before a test starts the app.
 */
public final class TestApp {

    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{BookDataBase.class, BookDataBaseSource.class, UserDataBase.class, UserDataBaseSource.class}) {
            Field instance = c.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            if (instance.get(null) instanceof RoomDatabase) {
                ((RoomDatabase) instance.get(null)).close();
            }
            instance.set(null, null);
        }
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private TestApp() {
    }
}
