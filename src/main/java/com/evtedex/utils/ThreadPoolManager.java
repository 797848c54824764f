package com.evtedex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    private static ExecutorService pool;

    public static synchronized void initThreadPool() {
        if (pool == null) {
            pool = Executors.newCachedThreadPool();
        }
    }

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
