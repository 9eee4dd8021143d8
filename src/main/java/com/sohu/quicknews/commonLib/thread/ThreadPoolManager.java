/*
 * Supplies one lazily built shared thread pool sized from the number of available processors.
 * getInstance returns the holder-created manager. getExecutor builds the executor on its first
 * call under the manager's lock and returns that same instance afterward.
 */
package com.sohu.quicknews.commonLib.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPoolManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * With 4 processors the pool keeps 5 core threads and can grow to 9.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger num = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, so threads are named task #1, #2 and so on.
            return new Thread(r, "ThreadPool task #" + num.getAndIncrement());
        }
    };
    /**
     * Threads beyond the core count start only when this 128-slot queue is full. With 4
     * processors, 5 tasks run, the next 128 wait, the next 4 get new threads, and any further task
     * is rejected.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
    private ExecutorService executor;

    public static ThreadPoolManager getInstance() {
        return InstanceHolder.instance;
    }

    private ThreadPoolManager() {

    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            // Threads beyond the core count stop after one idle second.
            executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1L, TimeUnit.SECONDS, sPoolWorkQueue, threadFactory);
        }
        return executor;
    }

    private static class InstanceHolder {
        private static ThreadPoolManager instance = new ThreadPoolManager();
    }

}
