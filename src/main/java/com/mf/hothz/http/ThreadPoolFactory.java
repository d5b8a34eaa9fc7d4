package com.mf.hothz.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能：线程池工厂类
 */
public class ThreadPoolFactory {

    /**
     * Eager singleton; the cached pool grows threads on demand and reuses idle ones.
     */
    private static ThreadPoolFactory ourInstance = new ThreadPoolFactory();

    public static ThreadPoolFactory getInstance() {
        return ourInstance;
    }

    private ExecutorService threadPool = Executors.newCachedThreadPool();

    private ThreadPoolFactory() {
    }

    /**
     * Exceptions thrown by run reach the pool thread's uncaught exception handler.
     */
    public void execute(Runnable run) {
        threadPool.execute(run);
    }
}
