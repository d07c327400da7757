/*
 * Lazily builds one process-wide fixed thread pool, which callers get through
 * getInstance().forBackgroundTasks(). The pool's thread factory wraps each runnable so the thread
 * lowers its own priority before running it, names threads with a rising counter, and marks them
 * daemon.
 */
package com.ralvotra.android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared thread pool for work that must stay off the main thread (database queries, file work).
 * Threads run at background priority.
 */
public class DefaultExecutorSupplier {

    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private static DefaultExecutorSupplier instance;

    private final ExecutorService backgroundTasks;

    private DefaultExecutorSupplier() {
        // The pool has as many threads as cores, but never fewer than two; for example, 1 core
        // gives 2 threads and 8 cores give 8.
        backgroundTasks = Executors.newFixedThreadPool(Math.max(2, NUMBER_OF_CORES), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(final Runnable runnable) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs inside the new thread because Process.setThreadPriority(int)
                        // changes the priority of the calling thread.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                }, "myu-background-" + count.incrementAndGet());
                // Daemon threads do not keep the JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Synchronized so that two first callers cannot each build a pool.
     */
    public static synchronized DefaultExecutorSupplier getInstance() {
        if (instance == null) {
            instance = new DefaultExecutorSupplier();
        }
        return instance;
    }

    public ExecutorService forBackgroundTasks() {
        return backgroundTasks;
    }
}
