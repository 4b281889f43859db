/*
 * Each instance makes its own disk and main-thread executors in the constructor and returns those
 * same two on every call, so sharing one instance shares the disk thread.
 */
package com.welrelor.reader.data.room;

import java.util.concurrent.Executor;

import app.epub.parse.MainThreadExecutor;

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
}
