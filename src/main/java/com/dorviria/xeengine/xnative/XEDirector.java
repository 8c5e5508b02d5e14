/*
 * Wraps a native director handle (mPointer) and forwards calls to it. The constructors obtain the
 * handle, and init() wraps each nonzero sub-object handle for the dispatcher, filter manager, Lua
 * engine and logger. run(width, height) starts the native loop and records the calling thread as
 * the render thread. Calls made on other threads are pushed into two concurrent queues, which
 * render() drains through preRender() before each frame, normal queue before low. end() drops
 * pending work, releases the wrappers, ends the native director and zeroes the handle, so later
 * calls that check mPointer do nothing.
 */
package com.dorviria.xeengine.xnative;

import android.content.Context;
import android.text.TextUtils;

import com.dorviria.xeengine.XELogger;
import com.dorviria.xeengine.audio.IXAudioPlayer;
import com.dorviria.xeengine.event.DataEvent;
import com.dorviria.xeengine.event.XEvent;
import com.dorviria.xeengine.lua.XELuaEngine;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class XEDirector extends com.dorviria.xeengine.xnative.XEDirectorNative {
    /**
     * queueEvent sends only PRIORITY_LOW to the low queue; PRIORITY_NORMAL and any other value go
     * to the normal queue.
     */
    public final static int PRIORITY_NORMAL = 1;
    public final static int PRIORITY_LOW = 2;
    /**
     * Thread ids are positive, so this sentinel never matches and isRenderThread stays false until
     * run succeeds.
     */
    public static final int GAME_THREAD_NOT_START = -1;

    private XEEventDispatcher mXEEventDispatcher;
    @Deprecated
    private XESceneFilterManager mXESceneFilterManager;
    private XELuaEngine mLuaEngine;

    private long gameThreadId = GAME_THREAD_NOT_START;
    private XEWindow mXEWindow;
    /**
     * A value of 0 means there is no native director; most methods skip their native call in that
     * case.
     */
    private long mPointer;
    private XELogger logger;
    @Deprecated
    private OnThisFrameRenderedCallback mThisFrameRenderedCallback;

    /**
     * Concurrent queues let any thread add work while the render thread polls it.
     */
    private final Queue<Runnable> mEventQueue = new ConcurrentLinkedQueue<>();
    private final Queue<Runnable> mLowEventQueue = new ConcurrentLinkedQueue<>();

    /**
     * The tag is set before init() so the handle carries it before any sub-object is wrapped.
     */
    public XEDirector(String tag) {
        mPointer = nativeCreateDirector();
        if(mPointer ==0){
            throw new RuntimeException("native engine create failed");
        }
        setTag(tag);
        init();
    }

    private void init() {
        long dispatcherPointer = nativeGetEventDispatcher(mPointer);
        if (dispatcherPointer != 0) {
            mXEEventDispatcher = new XEEventDispatcher(this, dispatcherPointer);
        }
        long filterManagerPointer = nativeGetSceneFilterManager(mPointer);
        if (filterManagerPointer != 0) {
            mXESceneFilterManager = new XESceneFilterManager(this, filterManagerPointer);
        }
        long luaEnginePointer = nativeGetLuaEngine(mPointer);
        if (luaEnginePointer != 0) {
            mLuaEngine = new XELuaEngine(this, luaEnginePointer);
        }
        long logPointer = nativeGetLogger(mPointer);
        if (logPointer != 0) {
            logger = new XELogger(logPointer);
        }
    }

    private void preRender() {
        runQueueEvent();
    }

    public void addLibraryPath(final String path) {
        if (mPointer != 0 && !TextUtils.isEmpty(path)) {
            if (isRenderThread()) {
                nativeAddLibraryPath(mPointer, path);
            } else {
                queueEvent(() -> nativeAddLibraryPath(mPointer, path));
            }
        }
    }

    public void clearBackground() {
        if (mPointer != 0) {
            nativeClearBackground(mPointer);
        }
    }

    /**
     * Pending runnables are discarded without being run.
     */
    public void clearEvent() {
        mEventQueue.clear();
        mLowEventQueue.clear();
    }


    public void clearEventAndFinish() {
        clearEvent();
        clearXJNC();
    }

    public void enableClearColor(boolean enable) {
        if (mPointer != 0) {
            nativeEnableClearColor(mPointer, enable);
        }
    }
    /**
     * Dispatcher, filter manager, Lua engine and logger are each released only when present.
     * init() leaves them null when native returns 0, and the no-arg constructor never sets them.
     */
    private void clearXJNC(){
        if(mXEEventDispatcher != null)mXEEventDispatcher.release();
        if(mXESceneFilterManager != null)mXESceneFilterManager.release();
        if(mLuaEngine != null)mLuaEngine.release();
        if(logger != null)logger.release();
        if(mXEWindow != null)mXEWindow.release();
    }

    /**
     * Queued work is dropped rather than run against the ended handle. Once mPointer is 0,
     * isRunning() is false, so render() returns early.
     */
    public void end() {
        clearEvent();
        clearXJNC();
        if (mPointer != 0) {
            nativeEnd(mPointer);
        }
        mPointer = 0;
        // Resetting the id makes isRenderThread() false on every thread until the next successful
        // run.
        gameThreadId = GAME_THREAD_NOT_START;
    }

    @Deprecated
    public String getLibraryPath() {
        return libraryPathCache;
    }

    public XELogger getLogger() {
        return logger;
    }

    public long getPointer() {
        return mPointer;
    }

    public XESceneFilterManager getSceneFilterManager() {
        return mXESceneFilterManager;
    }

    public XELuaEngine getScriptEngine() {
        return mLuaEngine;
    }

    /**
     * Returns null when there is no native handle.
     */
    public String getTag() {
        return getPointer() != 0 ? nativeGetTag(getPointer()) : null;
    }

    /**
     * The window is created lazily. If the native call returns 0, it is tried again on the next
     * call.
     */
    public XEWindow getWindow() {
        if (mXEWindow == null) {
            if (mPointer != 0) {
                long pointer = nativeGetWindow(mPointer);
                if (pointer != 0) {
                    mXEWindow = new XEWindow(this, pointer);
                }
            }
        }
        return mXEWindow;
    }

    public XEEventDispatcher getXEEventDispatcher() {
        return mXEEventDispatcher;
    }

    public boolean isRenderThread() {
        return gameThreadId == Thread.currentThread().getId();
    }

    public boolean isRunning() {
        if (mPointer != 0) {
            return nativeIsRunning(mPointer);
        }
        return false;
    }

    public void queueEvent(Runnable runnable) {
        queueEvent(runnable, PRIORITY_NORMAL);
    }
    /**
     * This is only written by setLibraryPath; addLibraryPath and removeLibraryPath leave it
     * unchanged.
     */
    @Deprecated
    private String libraryPathCache;
    public void removeLibraryPath(final String path) {
        if (mPointer != 0 && !TextUtils.isEmpty(path)) {
            if (isRenderThread()) {
                nativeRemoveLibraryPath(mPointer, path);
            } else {
                queueEvent(() -> nativeRemoveLibraryPath(mPointer, path));
            }
        }
    }

    /**
     * 在当前线程执行渲染
     *
     * @param sceneName  场景名，如果为null则渲染当前选择的场景
     * @param needRender 是否需要渲染GL
     */
    public void render(String sceneName, boolean needRender) {
        // When the director is not running, queued events stay pending and the frame callback does
        // not fire.
        if (!isRunning()) {
            return;
        }
        // The queues are drained even when needRender is false, so queued work still advances
        // without a GL draw.
        preRender();
        if (needRender) {
            if (sceneName == null) {
                nativeRender(mPointer);
            } else {
                nativeRenderScene(mPointer, sceneName);
            }
        }
        // The callback fires once and is then cleared, whether or not anything was drawn.
        if (mThisFrameRenderedCallback != null) {
            mThisFrameRenderedCallback.onThisFrameFinish();
            mThisFrameRenderedCallback = null;
        }
    }

    public void resizeWindow(int width, int height) {
        if (mPointer != 0) {
            nativeResizeWindow(mPointer, width, height);
        }
    }

    public boolean run() {
        // This starts with a 1x1 window; resizeWindow can set the real size later.
        return run(1, 1);
    }

    /**
     * The normal queue is emptied first, including runnables added while it drains, and then the
     * low queue. For example, a normal runnable queued while a low one is running waits until the
     * next call.
     */
    public void runQueueEvent() {
        while (!mEventQueue.isEmpty()) {
            Runnable runnable = mEventQueue.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
        while (!mLowEventQueue.isEmpty()) {
            Runnable runnable = mLowEventQueue.poll();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Only DataEvent is forwarded; any other XEvent is ignored. The queued lambda checks mPointer
     * again when it runs, so it is skipped if end() ran in between.
     */
    public void sendEvent(XEvent xEvent) {
        if (xEvent instanceof DataEvent) {
            DataEvent dataEvent = (DataEvent) xEvent;
            if (isRenderThread()) {
                if (mPointer != 0) {
                    nativeSendDataEvent(mPointer, dataEvent.getName(), dataEvent.getContent());
                }
            } else {
                queueEvent(() -> {
                    if (mPointer != 0) {
                        nativeSendDataEvent(mPointer, dataEvent.getName(), dataEvent.getContent());
                    }
                });
            }
        }
    }

    @Deprecated
    public void setLibraryPath(String path) {
        this.libraryPathCache = path;
        addLibraryPath(path);
    }

    /**
     * This is always queued, even on the render thread, so it takes effect at the next render().
     */
    public void setOnBackground(boolean onBackground) {
        if (mPointer != 0) {
            queueEvent(() -> nativeSetOnBackground(mPointer, onBackground));
        }
    }

    public void setOnThisFrameFinishCallback(OnThisFrameRenderedCallback callback) {
        mThisFrameRenderedCallback = callback;
    }

    public void setTag(String tag) {
        if (getPointer() != 0) {
            nativeSetTag(getPointer(), tag);
        }
    }

    public void setUserAudioPlayer(IXAudioPlayer xAudioPlayer) {
        // A null player is ignored. This call goes straight to native with no render-thread check.
        if (getPointer() != 0 && xAudioPlayer != null) {
            nativeSetUserAudioPlayer(getPointer(), xAudioPlayer);
        }
    }

    public void showDebugInfo(boolean shouldShow) {
        // This is queued whatever the current handle is; mPointer is checked only when the
        // runnable runs.
        queueEvent(() -> {
            if (mPointer != 0) {
                nativeShowDebugInfo(mPointer, shouldShow);
            }
        });
    }

    public void updateSafeArea(float left, float right, float top, float bottom) {
        if (mPointer != 0) {
            nativeUpdateSafeArea(mPointer, left, right, top, bottom);
        }
    }

    public void queueEvent(Runnable runnable, int priority) {
        if (priority == PRIORITY_LOW) {
            mLowEventQueue.add(runnable);
        } else {
            mEventQueue.add(runnable);
        }
    }

    /**
     * 启动渲染循环
     *
     * @param width  宽
     * @param height 高
     */
    public boolean run(int width, int height) {
        // The && stops nativeRun from being called with a 0 handle. A failed run keeps the
        // previous gameThreadId.
        boolean result = mPointer != 0 && nativeRun(mPointer, width, height);
        if (result) {
            gameThreadId = Thread.currentThread().getId();
        }
        return result;
    }

    @Deprecated
    public XEDirector() {
        // There is no native director, and init() is not called, so every sub-object getter
        // returns null.
        mPointer = 0;
    }

    public XEDirector(long pointer,String tag) {
        // Adopts an existing native handle instead of creating one, then tags it and wraps its
        // sub-objects as XEDirector(String) does.
        mPointer = pointer;
        setTag(tag);
        init();
    }

    @Deprecated
    public XEDirector(Context context,String tag) {
        this(tag);
    }


    @Deprecated
    public interface OnThisFrameRenderedCallback {
        void onThisFrameFinish();
    }

    /** A named job run on the engine's thread. */
    public interface Task extends Runnable {
        String getTaskName();
    }
}
