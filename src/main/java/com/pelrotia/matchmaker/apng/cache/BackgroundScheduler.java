/*
 * Runs tasks for the APNG loaders on one shared background HandlerThread, and tags each task with
 * a token so all of a caller's tasks can be cancelled together. Tasks posted before the thread's
 * handler exists are buffered in delayedTasks, and onReady posts them again once the looper is
 * prepared. Each accepted task is recorded under its token, and a second runnable posted at the
 * same delay removes that record after the task has run. postDelayed, cancel, cancelAll and
 * onReady all take the scheduler's lock. reset quits the thread and discards the singleton, so the
 * next getInstance starts a new one.
 */
package com.pelrotia.matchmaker.apng.cache;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewThread")
public class BackgroundScheduler {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * scheduler.
     */
    private static volatile BackgroundScheduler instance;
    private ScheduleThread thread;
    private final Map<Object, List<Runnable>> pendingTasks;
    /**
     * Tasks posted before the thread's handler exists; onReady posts them again and clears the
     * list.
     */
    private final ArrayList<DelayedTask> delayedTasks;

    private BackgroundScheduler() {
        // Token-to-task lists let cancelAll remove every callback of one loader. An entry is
        // dropped once its task has run or is cancelled.
        this.pendingTasks = Collections.synchronizedMap(new HashMap<>());
        this.delayedTasks = new ArrayList<>();
        this.thread = new ScheduleThread("InfoThread", new LooperCallback() {
            @Override
            public void onReady() {
                // re-post tasks that arrived before the handler existed
                synchronized (BackgroundScheduler.this) {
                    for (DelayedTask task : BackgroundScheduler.this.delayedTasks) {
                        // This runs on the scheduler thread under the same lock as postDelayed.
                        BackgroundScheduler.this.postDelayed(task.token, task.task, task.delay);
                    }
                    BackgroundScheduler.this.delayedTasks.clear();
                }
            }
        });
        // Starting the thread leads to onLooperPrepared on that thread, which creates the handler
        // and then runs onReady.
        this.thread.start();
    }

    public static BackgroundScheduler getInstance() {
        if (instance == null) {
            synchronized (BackgroundScheduler.class) {
                if (instance == null) {
                    instance = new BackgroundScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Once thread is null, postDelayed refuses every new task and returns false.
     */
    private void shutdown() {
        this.pendingTasks.clear();
        this.delayedTasks.clear();
        if (this.thread == null) {
            return;
        }
        this.thread.clearCallbacks();
        this.thread.quit();
        this.thread = null;
    }

    /**
     * Synchronized on the class, the same lock that guards creation in getInstance, so a reset
     * cannot interleave with creating a new instance.
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.shutdown();
        }
        instance = null;
    }

    public boolean post(Object token, Runnable task) {
        // Even a plain post waits 16 ms, because it goes through postDelayed.
        return this.postDelayed(token, task, 16);
    }

    /**
     * Returns true both when the task is queued and when it is buffered until the handler is
     * ready; it returns false only after shutdown.
     */
    public synchronized boolean postDelayed(final Object token, final Runnable task, long delay) {
        if (this.thread == null) {
            return false;
        }
        if (this.thread.postDelayed(task, delay)) {
            List<Runnable> tasks = this.pendingTasks.get(token);
            if (tasks == null) {
                tasks = new ArrayList<Runnable>();
                this.pendingTasks.put(token, tasks);
            }
            tasks.add(task);
            // Queued right behind the task, so its entry is dropped once it has run.
            this.thread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel(token, task);
                }
            }, delay);
        } else {
            // The buffered delay is counted again from the moment onReady posts the task.
            this.delayedTasks.add(new DelayedTask(token, task, delay));
        }
        return true;
    }

    /**
     * DelayedTask equality ignores the delay, so the two-argument constructor is enough to match a
     * buffered entry. A token whose list becomes empty is removed from the map.
     */
    public synchronized void cancel(Object token, Runnable task) {
        this.delayedTasks.remove(new DelayedTask(token, task));
        List<Runnable> tasks = this.pendingTasks.get(token);
        if (tasks != null) {
            tasks.remove(task);
            this.thread.removeCallback(task);
        }
        if (tasks == null || tasks.isEmpty()) {
            this.pendingTasks.remove(token);
        }
    }

    public synchronized void cancelAll(Object token) {
        List<Runnable> tasks = this.pendingTasks.remove(token);
        if (tasks != null) {
            for (Runnable task : tasks) {
                this.thread.removeCallback(task);
            }
            tasks.clear();
        }
        // Iterates over a copy so that entries can be removed from delayedTasks during the loop.
        for (DelayedTask task : new ArrayList<DelayedTask>(this.delayedTasks)) {
            if (task.token != token) continue;
            this.delayedTasks.remove(task);
        }
    }

    private static interface LooperCallback {
        public void onReady();
    }

    /**
     * The handler is guarded by this thread's own lock; the post methods return false until
     * onLooperPrepared has created it.
     */
    private static final class ScheduleThread extends HandlerThread {
        private MessageHandler handler;
        private LooperCallback readyCallback;

        public ScheduleThread(String name, LooperCallback callback) {
            super(name);
            this.readyCallback = callback;
        }

        synchronized void clearCallbacks() {
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        }

        synchronized boolean post(Runnable task) {
            if (this.handler != null) {
                this.handler.post(task);
                return true;
            }
            return false;
        }

        synchronized boolean postDelayed(Runnable task, long delay) {
            if (this.handler != null) {
                this.handler.postDelayed(task, delay);
                return true;
            }
            return false;
        }

        synchronized void removeCallback(Runnable runnable) {
            if (this.handler != null) {
                this.handler.removeCallbacks(runnable);
            }
        }

        /**
         * Runs on the new thread once its looper is ready. The handler is created under the lock
         * so concurrent posts see it, and onReady is then called outside that lock.
         */
        @Override
        protected void onLooperPrepared() {
            synchronized (this) {
                this.handler = new MessageHandler();
            }
            if (this.readyCallback != null) {
                this.readyCallback.onReady();
            }
        }
    }

    /**
     * Created inside onLooperPrepared, so this Handler binds to the scheduler thread's looper; it
     * ignores messages, and only posted runnables do any work.
     */
    private static final class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * equals compares token and task but not delay, which is what lets cancel match a buffered
     * entry.
     */
    private static final class DelayedTask {
        final Object token;
        final Runnable task;
        final long delay;

        DelayedTask(Object token, Runnable task) {
            this(token, task, 16L);
        }

        DelayedTask(Object token, Runnable task, long delay) {
            this.token = token;
            this.task = task;
            this.delay = delay;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || DelayedTask.class != o.getClass()) {
                return false;
            }
            DelayedTask task = (DelayedTask) o;
            if (this.task != null ? !this.task.equals(task.task) : task.task != null) {
                return false;
            }
            return this.token != null ? this.token.equals(task.token) : task.token == null;
        }
    }
}
