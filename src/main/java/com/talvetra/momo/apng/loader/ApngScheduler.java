/*
 * Runs posted tasks on one background HandlerThread shared by every caller, grouping them by a
 * caller token so all tasks of one token can be cancelled together. post uses a 16 ms delay. Tasks
 * posted before the thread's looper is ready wait in pendingTasks and are re-posted with their
 * delays once it is. After destroy the thread is quit and a new getInstance builds a fresh
 * scheduler.
 */
package com.talvetra.momo.apng.loader;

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
public class ApngScheduler {

    private LooperThread looperThread;
    private volatile static ApngScheduler instance;
    /**
     * Tasks that reached the handler, per token, so removeAllTasks can take their callbacks off
     * the handler.
     */
    private final Map<Object, List<Runnable>> tasksByToken =
            Collections.synchronizedMap(new HashMap<Object,
                    List<Runnable>>());
    /**
     * Tasks posted before the handler exists; re-posted and cleared by onReady.
     */
    private final ArrayList<ScheduledTask> pendingTasks =
            new ArrayList<>();

    private ApngScheduler() {
        // onReady runs on the new thread from onLooperPrepared and re-posts each waiting task with
        // its original delay.
        looperThread = new LooperThread("InfoThread", new ReadyCallback() {
            @Override
            public void onReady() {
                for (ScheduledTask task : pendingTasks) {
                    postDelayed(task.token, task.task, task.delay);
                }
                pendingTasks.clear();
            }
        });
        looperThread.start();
    }

    public static ApngScheduler getInstance() {
        if (instance == null) {
            synchronized (ApngScheduler.class) {
                if (instance == null) {
                    instance = new ApngScheduler();
                }
            }
        }
        return instance;
    }

    private void release() {
        tasksByToken.clear();
        pendingTasks.clear();
        if (looperThread == null) {
            return;
        }
        looperThread.removeCallbacks();
        looperThread.quit();
        looperThread = null;
    }

    /**
     * Quits the thread and clears the singleton, so the next getInstance starts a new thread.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.release();
        }
        instance = null;
    }

    public boolean post(Object token, Runnable runnable) {
        return postDelayed(token, runnable, 16);
    }

    /**
     * Returns true when the task went to the handler or was queued for later, and false only once
     * release has set the thread to null. Only tasks that reached the handler are recorded in
     * tasksByToken.
     */
    public synchronized boolean postDelayed(Object token, Runnable runnable,
                                            long delay) {
        boolean willPost;
        if (looperThread == null) {
            willPost = false;
        } else {
            willPost = looperThread.postDelayed(runnable, delay);
            if (willPost) {
                List<Runnable> taskList = tasksByToken.get(token);
                if (taskList == null) {
                    taskList = new ArrayList<>();
                    tasksByToken.put(token, taskList);
                }
                taskList.add(runnable);
            } else {
                // 线程尚未就绪, 暂存任务等就绪后再投递
                pendingTasks.add(new ScheduledTask(token, runnable, delay));
                willPost = true;
            }
        }

        return willPost;
    }

    public void removeTask(Object token, Runnable task) {
        // ScheduledTask equality ignores delay, so this two-argument instance matches a queued
        // task posted with any delay.
        pendingTasks.remove(new ScheduledTask(token, task));
        List<Runnable> taskList = tasksByToken.get(token);
        if (taskList != null) {
            taskList.remove(task);
            looperThread.removeCallback(task);
        }
        if (taskList == null || taskList.isEmpty()) {
            tasksByToken.remove(token);
        }
    }

    /**
     * Removes the token's posted callbacks from the handler and drops its queued tasks.
     */
    public void removeAllTasks(Object token) {
        List<Runnable> taskList = tasksByToken.remove(token);
        if (taskList != null) {
            for (Runnable task : taskList) {
                looperThread.removeCallback(task);
            }
            taskList.clear();
        }
        ArrayList<ScheduledTask> tasksCopy = new ArrayList<>(pendingTasks);
        for (ScheduledTask task : tasksCopy) {
            if (task.token == token) {
                pendingTasks.remove(task);
            }
        }
    }

    private interface ReadyCallback {

        void onReady();
    }

    private static final class ScheduledTask {
        final Runnable task;
        final Object token;
        final long delay;

        /**
         * Default 16 ms, the same delay post uses.
         */
        ScheduledTask(Object token, Runnable task) {
            this(token, task, 16);
        }

        ScheduledTask(Object token, Runnable task, long delay) {
            this.token = token;
            this.task = task;
            this.delay = delay;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ScheduledTask that = (ScheduledTask) o;

            if (task != null ? !task.equals(that.task)
                    : that.task != null) {
                return false;
            }
            return token != null ? token.equals(that.token) : that.token == null;
        }

    }

    // default looper thread
    private static final class LooperThread extends HandlerThread {

        /**
         * Created on the looper thread in onLooperPrepared; null before that, which makes post and
         * postDelayed return false.
         */
        private WorkerHandler handler;
        private ReadyCallback readyCallback;

        public LooperThread(String name, ReadyCallback callback) {
            super(name);
            readyCallback = callback;
        }

        synchronized void removeCallbacks() {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        synchronized boolean post(Runnable runnable) {
            if (handler != null) {
                handler.post(runnable);
                return true;
            }
            return false;
        }

        synchronized boolean postDelayed(Runnable runnable,
                                         long delay) {
            if (handler != null) {
                handler.postDelayed(runnable, delay);
                return true;
            }
            return false;
        }

        synchronized void removeCallback(Runnable task) {
            if (handler != null) {
                handler.removeCallbacks(task);
            }
        }

        @Override
        protected synchronized void onLooperPrepared() {
            handler = new WorkerHandler();
            if (readyCallback != null) {
                readyCallback.onReady();
            }
        }
    }

    /**
     * Posted Runnables run as message callbacks, so handleMessage is not reached for them.
     */
    private static final class WorkerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
