package com.welrelor.reader.data.room;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Disk work runs on one background thread; results are posted back to the main thread.
 */
public class AppExecutors {
    private final Executor diskIO;
    private final Executor mainThread;

    public AppExecutors() {
        diskIO = new DiskIOThreadExecutor();
        mainThread = new MainThreadExecutor();
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainThreadHandler.post(command);
        }
    }
}
