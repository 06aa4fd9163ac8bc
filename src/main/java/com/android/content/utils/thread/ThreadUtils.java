package com.android.content.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on the main thread or on a shared I/O pool (Blankj ThreadUtils style). */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void executeByIo(SingleRunTask task) {
        IO.execute(task);
    }

    /** A task that runs once on the I/O pool. */
    public abstract static class SingleRunTask implements Runnable {
        public abstract void doRun();

        @Override
        public final void run() {
            doRun();
        }
    }
}
