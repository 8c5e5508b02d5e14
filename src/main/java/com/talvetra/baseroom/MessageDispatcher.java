/*
 * Wraps an Android Handler so the message callback is held only weakly and posted runnables can
 * later be removed by the caller's own Runnable. Each post wraps the runnable in a RunnableNode
 * linked after the pending sentinel and queues that node's RunnableHandle on the handler. When it
 * runs, the handle detaches its node and then runs the runnable. removeCallbacks searches the list
 * for the runnable's node, detaches it and removes its handle from the handler. A single
 * ReentrantLock per dispatcher guards every list edit, and the message methods pass straight
 * through to the handler.
 */
package com.talvetra.baseroom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 自定义封装Android handler
 * 1.支持持有handler的callback，自动释放避免内存泄漏.
 * 2.Runnable可取消，handle类似RxJava中的Disposer.
 */

public class MessageDispatcher {

    private final CallbackHandler handler;

    /**
     * Held strongly here because CallbackHandler keeps only a WeakReference, so the callback lives
     * as long as the dispatcher; null for the constructors without a callback.
     */
    private final Handler.Callback callback;

    /**
     * One lock per dispatcher, shared by the sentinel and every node, so all list edits are
     * serialised.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Sentinel head with a null runnable; new nodes go right after it, so the list runs newest
     * first, and it keeps each node reachable until it runs or is removed.
     */
    @VisibleForTesting final RunnableNode pending = new RunnableNode(lock, null);


    private static class CallbackHandler extends Handler {

        private final WeakReference<Callback> callbackRef;

        /**
         * The constructors without a looper bind to the calling thread's Looper, so they throw on
         * a thread that never called Looper.prepare().
         */
        CallbackHandler() {
            super();
            this.callbackRef = null;
        }

        CallbackHandler(WeakReference<Callback> callbackRef) {
            super();
            this.callbackRef = callbackRef;
        }

        CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        CallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
            super(looper);
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // With no callback, or one already collected, messages are dropped silently; posted
            // runnables are unaffected because the Handler runs them without calling
            // handleMessage.
            if (callbackRef == null) return;
            Callback callback = callbackRef.get();
            if (callback == null) return;
            callback.handleMessage(msg);
        }
    }


    /**
     * The object actually queued on the handler; removal has to go through its node, because the
     * handler knows only this wrapper, not the caller's Runnable.
     */
    static class RunnableHandle implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<RunnableNode> nodeRef;
        RunnableHandle(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable r = runnableRef.get();
            RunnableNode node = nodeRef.get();
            // Detaching first means a removeCallbacks issued from inside the runnable or later no
            // longer finds this finished node, and a repost inside run gets its own fresh node.
            if (node != null) {
                //remove from the pending list before running
                node.detach();
            }
            // Skipped if the runnable has been garbage collected.
            if (r != null) r.run();
        }
    }


    static class RunnableNode {
        @Nullable RunnableNode prev;
        @Nullable RunnableNode next;
        @NonNull final Runnable runnable;
        @NonNull final RunnableHandle handle;
        @NonNull Lock lock;


        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.handle = new RunnableHandle(
                new WeakReference<>(runnable),
                new WeakReference<>(this)
            );
        }

        /**
         * Splices node in directly after this one under the shared lock; e.g. with pending→A,
         * insertAfter(B) gives pending→B→A.
         */
        public void insertAfter(@NonNull RunnableNode node) {
            lock.lock();
            try {
                if (next != null) next.prev = node;
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Unlinks the node from both neighbours and clears its own links, so calling it again on a
         * detached node changes nothing; returns the handle so the caller can pull it from the
         * handler.
         */
        public RunnableHandle detach() {
            lock.lock();
            try {
                if (prev != null) prev.next = next;
                if (next != null) next.prev = prev;

                prev = null;
                next = null;
            } finally {
                lock.unlock();
            }
            return handle;
        }

        /**
         * Scans from the node after this one, so the sentinel is skipped, and compares by
         * reference; the first match is the newest post of that runnable, so one posting is
         * removed per call. detach takes the same ReentrantLock again, which reentrancy allows.
         */
        @Nullable public RunnableHandle findAndDetach(Runnable runnable) {
            RunnableNode nextNode = null;
            lock.lock();
            try {
                nextNode = next;
                while (nextNode != null) {
                    if (nextNode.runnable == runnable) {
                        return nextNode.detach();
                    }
                    nextNode = nextNode.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    private RunnableHandle wrapRunnable(@NonNull Runnable runnable) {
        // The annotation is not enforced at runtime, so null is rejected here before any node is
        // linked.
        if (runnable == null) throw new NullPointerException("Runnable can't be null");
        RunnableNode node = new RunnableNode(lock, runnable);
        pending.insertAfter(node);
        return node.handle;
    }

    public MessageDispatcher(@Nullable Handler.Callback callback) {
        this.callback = callback;
        // A null callback still yields a working handler, whose handleMessage then drops every
        // message.
        handler = new CallbackHandler(new WeakReference<>(callback));
    }

    /**
     * 主线程调用
     */
    public MessageDispatcher() {
        handler = new CallbackHandler();
        callback = null;
    }

    /**
     *
     * @param looper RUNS ON THIS LOOPER THREAD.
     */
    public MessageDispatcher(@NonNull Looper looper) {
        handler = new CallbackHandler(looper);
        callback = null;
    }

    /**
     *
     * @param looper RUNS ON THIS LOOPER THREAD.
     */
    public MessageDispatcher(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(looper, new WeakReference<>(callback));
    }

    public final Looper getLooper() {
        return handler.getLooper();
    }

    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public final boolean hasMessagesWith(int what, Object token) {
        return handler.hasMessages(what, token);
    }

    public final Message obtainMessage() {
        // Targets the internal handler, so sendToTarget on the result reaches the weakly held
        // callback.
        return Message.obtain(handler);
    }

    public final Message obtainMessage(int what) {
        return Message.obtain(handler, what);
    }

    public final Message obtainMessage(int what, int arg1, int arg2) {
        return Message.obtain(handler, what, arg1, arg2);
    }

    public final Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return Message.obtain(handler, what, arg1, arg2, obj);
    }

    public final Message obtainMessage(int what, Object obj) {
        return Message.obtain(handler, what, obj);
    }

    public final boolean post(@NonNull Runnable r) {
        // The handler receives the wrapper, not r, so removal must go through this class's
        // removeCallbacks rather than a raw Handler.
        return handler.post(wrapRunnable(r));
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtTimeWithToken(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        // Returns quietly when r was never posted or has already run; if r is queued several
        // times, each call removes only the newest one.
        RunnableHandle runnable = pending.findAndDetach(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public final void removeCallbacksWithToken(Runnable r, Object token) {
        // The node is matched by runnable alone; the token then limits what the handler removes.
        RunnableHandle runnable = pending.findAndDetach(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable, token);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public final void removeMessagesWithToken(int what, Object object) {
        handler.removeMessages(what, object);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }




}
