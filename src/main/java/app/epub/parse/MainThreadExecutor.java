package app.epub.parse;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import c.a.p;
import c.a.x.a_2;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public static MainThreadExecutor instance;
    /**
     * Posts to the looper of the thread that creates the instance, which is the first caller of
     * getScheduler.
     */
    public final Handler mainHandler = new Handler(Looper.myLooper());
    public final p scheduler = a_2.a(this);

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized p getScheduler() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance.scheduler;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        mainHandler.post(command);
    }
}
