/*
 * Wraps a native object handle and, optionally, the director that runs its work. Subclasses read
 * the pointer when they call native methods and pass tasks to queue, which forwards them to the
 * director's event queue. Once release clears both fields, queued calls are dropped.
 */
package com.dorviria.xeengine.xnative;

public abstract class XEJNC {
    private XEDirector mXEDirector;
    private long mPointer;

    /**
     * @param pt pointer of native object.
     */
    XEJNC(XEDirector director, long pt) {
        if (null == director) {
            throw new NullPointerException("XEJNC init on a null director");
        }
        if (0 == pt) {
            throw new NullPointerException("XEJNC init on a null native pointer");
        }
        mXEDirector = director;
        mPointer = pt;
    }

    /**
     * Leaves the director null, so queue does nothing and isRunning returns false for objects
     * built this way.
     */
    protected XEJNC(long nativePointer) {
        if (0 == nativePointer) {
            throw new NullPointerException("XEJNC init on a null native pointer");
        }

        mPointer = nativePointer;
    }

    protected XEDirector getDirector() {
        return mXEDirector;
    }

    protected long getPointer() {
        return mPointer;
    }

    synchronized boolean isRunning() {
        return mXEDirector != null && mXEDirector.isRunning();
    }

    protected boolean nativePointerIsNull() {
        return mPointer == 0;
    }

    synchronized void queue(Runnable task) {
        if (null != mXEDirector) {
            mXEDirector.queueEvent(task);
        }
    }

    public synchronized void release() {
        mPointer = 0;
        mXEDirector = null;
    }

    /**
     * Copies the field into a local so the null check and the call use the same director.
     */
    protected void queue(Runnable task, int duration) {
        XEDirector director = mXEDirector;
        if (null != director) {
            director.queueEvent(task, duration);
        }
    }
}
