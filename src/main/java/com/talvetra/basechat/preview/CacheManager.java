/*
 * Process-wide holder that lazily creates and hands out three task executors from the app.task
 * package, plus scheduler providers. The singleton and each executor are built under a lock on the
 * class object the first time they are requested and the same object is returned afterwards.
 */
package com.talvetra.basechat.preview;

import app.task.SchedulerProvider;
import app.task.TaskExecutor;
import app.task.impl.IsolatedTaskExecutor;
import app.task.impl.MainThreadSchedulerProvider;
import app.task.impl.PrimaryTaskExecutor;
import app.task.impl.SecondaryTaskExecutor;

public class CacheManager {

    /**
     * Created on the first getInstance call.
     */
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each executor stays null until its getter first runs; all getters share the one class lock,
     * so first calls on different threads wait on each other.
     */
    private TaskExecutor memoryCache;
    private TaskExecutor networkCache;
    private TaskExecutor defaultCache;

    public TaskExecutor getMemoryCache() {
        if (memoryCache == null) {
            synchronized (CacheManager.class) {
                if (memoryCache == null) {
                    memoryCache = new PrimaryTaskExecutor();
                }
            }
        }
        return memoryCache;
    }


    public TaskExecutor getNetworkCache() {
        if (networkCache == null) {
            synchronized (CacheManager.class) {
                if (networkCache == null) {
                    networkCache = new IsolatedTaskExecutor();
                }
            }
        }
        return networkCache;
    }

    public SchedulerProvider createFactory() {
        // Unlike the executors, a new provider is created on every call.
        return new MainThreadSchedulerProvider();
    }

    public TaskExecutor getDefaultCache() {
        if (defaultCache == null) {
            synchronized (CacheManager.class) {
                if (defaultCache == null) {
                    defaultCache = new SecondaryTaskExecutor();
                }
            }
        }
        return defaultCache;
    }
}
