/*
 * Runs submitted tasks on the Android main thread by posting them to a Handler bound to the main
 * looper, and exposes that executor as a lazily created RxJava Scheduler.
 */
package app.epub.parse;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    public static MainThreadExecutor instance;
    /**
     * Posts to the main thread's looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Scheduler scheduler = Schedulers.from(this);

    /**
     * Synchronized so that concurrent first calls create only one shared instance.
     */
    public static synchronized Scheduler getScheduler() {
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
