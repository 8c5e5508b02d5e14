package com.talvetra.mmutil.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Background tasks grouped by tag: onPreTask on the main thread, executeTask on a pool thread, then
 * onTaskSuccess / onTaskError (or onCancelled) and onTaskFinish on the main thread.
 * Also holds the callback that reports errors nobody else handles.
 */
public class ErrorHandlers {

    private static final String TAG = "ErrorHandlers";

    /** Pool of {@link ThreadUtils} that runs tasks given without a type. */
    private static final int DEFAULT_TYPE = ThreadUtils.TYPE_RIGHT_NOW;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Object, Set<BaseTask<?, ?, ?>>> sTasks = new ConcurrentHashMap<>();

    private static volatile ErrorCallback sErrorCallback;

    public interface ErrorCallback {
        void onError(Throwable t);
    }

    public static ErrorCallback getErrorCallback() {
        return sErrorCallback;
    }

    public static void setErrorCallback(ErrorCallback callback) {
        sErrorCallback = callback;
    }

    public static void execute(Object tag, BaseTask<?, ?, ?> task) {
        execute(DEFAULT_TYPE, tag, task);
    }

    public static void executeParallel(Object tag, BaseTask<?, ?, ?> task) {
        execute(ThreadUtils.TYPE_INNER, tag, task);
    }

    public static void submit(int type, Object tag, BaseTask<?, ?, ?> task) {
        execute(type, tag, task);
    }

    public static void runTask(Object tag, BaseTask<?, ?, ?> task) {
        execute(DEFAULT_TYPE, tag, task);
    }

    public static void execute(int type, Object tag, BaseTask<?, ?, ?> task) {
        if (task == null) {
            return;
        }
        task.tag = tag;
        if (tag != null) {
            Set<BaseTask<?, ?, ?>> set = sTasks.get(tag);
            if (set == null) {
                Set<BaseTask<?, ?, ?>> created = ConcurrentHashMap.newKeySet();
                set = sTasks.putIfAbsent(tag, created);
                if (set == null) {
                    set = created;
                }
            }
            set.add(task);
        }
        Runnable start = () -> task.start(type);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            sMainHandler.post(start);
        }
    }

    public static void cancel(Object tag) {
        cancelAll(tag);
    }

    /** Cancels one task of the tag. */
    public static void cancel(Object tag, BaseTask<?, ?, ?> task) {
        if (task == null) {
            return;
        }
        Set<BaseTask<?, ?, ?>> set = tag == null ? null : sTasks.get(tag);
        if (set != null) {
            set.remove(task);
        }
        task.cancel(true);
    }

    public static void cancelByTag(Object tag) {
        cancelAll(tag);
    }

    public static void cancelTasksByTag(Object tag) {
        cancelAll(tag);
    }

    public static void cancelAll(Object tag) {
        if (tag == null) {
            return;
        }
        Set<BaseTask<?, ?, ?>> set = sTasks.remove(tag);
        if (set != null) {
            for (Iterator<BaseTask<?, ?, ?>> it = set.iterator(); it.hasNext(); ) {
                it.next().cancel(true);
            }
        }
    }

    private static void finished(BaseTask<?, ?, ?> task) {
        Object tag = task.tag;
        if (tag == null) {
            return;
        }
        Set<BaseTask<?, ?, ?>> set = sTasks.get(tag);
        if (set != null) {
            set.remove(task);
            if (set.isEmpty()) {
                sTasks.remove(tag, set);
            }
        }
    }

    public abstract static class BaseTask<Params, Progress, Result> {

        private final Params[] params;
        private volatile boolean cancelled;
        private volatile Future<?> future;
        Object tag;

        @SafeVarargs
        public BaseTask(Params... params) {
            this.params = params;
        }

        protected abstract Result executeTask(Params... params) throws Exception;

        protected void onPreTask() {
        }

        protected void onTaskSuccess(Result result) {
        }

        protected void onTaskError(Exception e) {
            Log.w(TAG, getClass().getSimpleName() + " failed", e);
        }

        protected void onTaskFinish() {
        }

        protected void onCancelled() {
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** Stops the task; with mayInterrupt the pool thread is interrupted too. */
        public boolean cancel(boolean mayInterrupt) {
            if (cancelled) {
                return false;
            }
            cancelled = true;
            Future<?> f = future;
            if (f != null) {
                f.cancel(mayInterrupt);
            }
            sMainHandler.post(() -> {
                onCancelled();
                finished(this);
            });
            return true;
        }

        final void start(int type) {
            if (cancelled) {
                return;
            }
            onPreTask();
            if (cancelled) {
                return;
            }
            future = ThreadUtils._getExecutor(type).submit(this::runInBackground);
        }

        private void runInBackground() {
            Result result = null;
            Exception error = null;
            try {
                result = executeTask(params);
            } catch (Exception e) {
                error = e;
            } catch (Throwable t) {
                error = new RuntimeException(t);
            }
            final Result r = result;
            final Exception err = error;
            sMainHandler.post(() -> {
                if (cancelled) {
                    return;
                }
                try {
                    if (err != null) {
                        onTaskError(err);
                    } else {
                        onTaskSuccess(r);
                    }
                } finally {
                    onTaskFinish();
                    finished(this);
                }
            });
        }
    }

    public abstract static class Task<Params, Progress, Result> extends BaseTask<Params, Progress, Result> {

        @SafeVarargs
        public Task(Params... params) {
            super(params);
        }
    }

    public abstract static class BackgroundTask<Params, Progress, Result> extends BaseTask<Params, Progress, Result> {

        @SafeVarargs
        public BackgroundTask(Params... params) {
            super(params);
        }
    }
}
