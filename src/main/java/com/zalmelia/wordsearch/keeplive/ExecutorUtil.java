package com.zalmelia.wordsearch.keeplive;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread at background priority for keep-alive work, so it never runs on the
 * caller's thread.
 */
public final class ExecutorUtil {
    private static final ExecutorService LOW = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "keeplive-low");
        thread.setDaemon(true);
        return thread;
    });

    private ExecutorUtil() {
    }

    public static void submitLow(Runnable task) {
        LOW.execute(task);
    }
}
