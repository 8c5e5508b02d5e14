package app.animation2;

import android.animation.TimeInterpolator;

import androidx.annotation.IntRange;

import java.util.ArrayList;

public abstract class Animator2 implements Cloneable {

    /**
     * A getDuration() result that getTotalDuration() returns without adding the start delay.
     */
    public static final long DURATION_INFINITE = -1;
    protected boolean started = false;
    /**
     * Set by the first notifyRepeat() and never cleared in this class, so the repeat notification
     * fires at most once per instance.
     */
    protected boolean repeatNotified = false;
    ArrayList<AnimatorListener> listeners;
    ArrayList<StateListener> stateListeners;

    // Frames per second, between 1 and 60.
    int frameRate = 60;

    /**
     * Listeners are notified from a copy so a listener can add or remove listeners during a
     * callback without a ConcurrentModificationException.
     */
    private ArrayList<AnimatorListener> copyListeners() {
        ArrayList<AnimatorListener> copy = null;
        if (listeners != null) {
            copy = (ArrayList<AnimatorListener>) listeners.clone();
        }
        return copy;
    }

    private ArrayList<StateListener> copyStateListeners() {
        ArrayList<StateListener> copy = null;
        if (stateListeners != null) {
            copy = (ArrayList<StateListener>) stateListeners.clone();
        }
        return copy;
    }

    public final boolean removeListener(AnimatorListener listener) {
        if (listeners == null) {
            return false;
        }
        return listeners.remove(listener);
    }

    public final boolean removeStateListener(StateListener listener) {
        if (stateListeners == null) {
            return false;
        }
        return stateListeners.remove(listener);
    }

    /**
     * Sets the duration of this animation, in milliseconds.
     *
     * @param duration The length of the animation, in milliseconds.
     * @return This animator.
     */
    public abstract Animator2 setDuration(long duration);

    /**
     * Gets the length of the animation.
     *
     * @return The length of the animation, in milliseconds.
     */
    public abstract long getDuration();


    /**
     * Returns the total duration of this animation, including the start delay.
     *
     * @return The total duration of this animation, in milliseconds, or
     * {@link #DURATION_INFINITE} if the duration is infinite.
     */
    public long getTotalDuration() {
        final long duration = getDuration();
        if (duration == DURATION_INFINITE) {
            return DURATION_INFINITE;
        } else {
            // For example, a 200 ms start delay and a 1000 ms duration give 1200.
            return getStartDelay() + duration;
        }
    }

    /**
     * Sets the time interpolator used in calculating the elapsed fraction of this animation.
     *
     * @param value the interpolator to be used by this animation.
     */
    public abstract void setInterpolator(TimeInterpolator value);

    /**
     * Returns the timing interpolator that this animation uses.
     *
     * @return The timing interpolator for this animation.
     */
    public TimeInterpolator getInterpolator() {
        return null;
    }

    /**
     * The amount of time, in milliseconds, to delay starting the animation after
     * {@link #start()} is called.
     *
     * @return the number of milliseconds to delay running the animation
     */
    public abstract long getStartDelay();

    /**
     * The amount of time, in milliseconds, to delay starting the animation after
     * {@link #start()} is called.
     *
     * @param startDelay The amount of the delay, in milliseconds
     */
    public abstract void setStartDelay(long startDelay);


    /**
     * @return {@code true} if {@link #start()} has taken effect and {@link #stopRunning()}
     * has not been called since.
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * @return Whether this animator can be started.
     */
    public boolean canStart() {
        return isStartable();
    }

    public abstract boolean isStartable();


    /**
     * Adds a listener to the set of listeners that are sent events through the life of an
     * animation.
     *
     * @param listener the listener to be added to the current set of listeners for this animation.
     */
    public final void addListener(AnimatorListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    public final void addStateListener(StateListener listener) {
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }

        stateListeners.add(listener);
    }

    public final void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public final void clearStateListeners() {
        if (stateListeners != null) {
            stateListeners.clear();
        }
    }

    /**
     * Marks this animator as started and notifies the state listeners, if it can start
     * and is not already started.
     */
    public void start() {
        // Does nothing when already started or not startable, so state listeners get onStateStart
        // once per start.
        if (canStart() && !started) {
            started = true;
            notifyStateStart();
        }
    }

    /**
     * Marks this animator as stopped and notifies the state listeners, if it was started.
     */
    public void stopRunning() {
        // Fires onStateStop only on a change from started to stopped.
        if (started) {
            started = false;
            notifyStateStop();
        }
    }

    public void cancel() {

    }

    /**
     * Controls the frame rate of this animator.
     *
     * @param fps Frame rate in Hz; values above 60 are limited to 60.
     * @throws IllegalStateException if {@code fps} is less than 1.
     */
    public void setFrameRate(@IntRange(from = 1, to = 60) int fps) {
        // Zero or a negative value is rejected; values above 60 are reduced to 60 rather than
        // rejected.
        if (fps < 1) {
            throw new IllegalStateException("fps must be bigger than 0.");
        }
        frameRate = fps > 60 ? 60 : fps;
    }

    public void reset() {
    }

    protected void notifyStart() {
        ArrayList<AnimatorListener> listeners = copyListeners();
        if (listeners != null) {
            for (AnimatorListener listener : listeners) {
                if (listener != null) {
                    listener.onAnimationStart(this);
                }
            }
        }
    }

    protected void notifyCancel() {
        ArrayList<AnimatorListener> listeners = copyListeners();
        if (listeners != null) {
            for (AnimatorListener listener : listeners) {
                if (listener != null) {
                    listener.onAnimationCancel(this);
                }
            }
        }
    }

    protected void notifyStateStart() {
        ArrayList<StateListener> listeners = copyStateListeners();
        if (listeners != null) {
            for (StateListener listener : listeners) {
                if (listener != null) {
                    listener.onStateStart(this);
                }
            }
        }
    }

    protected void notifyEnd() {
        ArrayList<AnimatorListener> listeners = copyListeners();
        if (listeners != null) {
            for (AnimatorListener listener : listeners) {
                if (listener != null) {
                    listener.onAnimationEnd(this);
                }
            }
        }
    }

    protected void notifyStateStop() {
        ArrayList<StateListener> listeners = copyStateListeners();
        if (listeners != null) {
            for (StateListener listener : listeners) {
                if (listener != null) {
                    listener.onStateStop(this);
                }
            }
        }
    }

    // Notifies the listeners only once per animator.
    protected void notifyRepeat() {
        ArrayList<AnimatorListener> listeners = copyListeners();
        // The copy is taken even when the repeat was already notified; only the first call reaches
        // the listeners.
        if (listeners != null && !repeatNotified) {
            for (AnimatorListener listener : listeners) {
                if (listener != null) {
                    listener.onAnimationRepeat(this);
                }
            }
            repeatNotified = true;
        }
    }

    public void prepare() {

    }

    /**
     * Unlike clearListeners(), this also sets both lists back to null, so getListeners() returns
     * null afterwards.
     */
    public void clearAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        if (stateListeners != null) {
            stateListeners.clear();
            stateListeners = null;
        }
    }

    @Override
    public Animator2 clone() {
        try {
            // The shallow clone would share the listener lists, so each one is copied below; the
            // listener objects themselves are still shared.
            final Animator2 anim = (Animator2) super.clone();
            if (listeners != null) {
                anim.listeners = new ArrayList<AnimatorListener>(listeners);
            }

            if (stateListeners != null) {
                anim.stateListeners = new ArrayList<StateListener>(stateListeners);
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because this class implements Cloneable.
            throw new AssertionError();
        }
    }

    /**
     * Returns the {@link AnimatorListener} objects that are currently registered
     * on this animator.
     *
     * @return The set of listeners, or {@code null} if none were added.
     */
    public final ArrayList<AnimatorListener> getListeners() {
        // Returns the live list, not a copy, so changes to it affect which listeners are notified.
        return listeners;
    }

    /**
     * Receives notifications from an animation.
     */
    public static interface AnimatorListener {
        /**
         * @param animation The started animation.
         */
        void onAnimationStart(Animator2 animation);

        /**
         * @param animation The animation which reached its end.
         */
        void onAnimationEnd(Animator2 animation);

        /**
         * @param animation The animation which was canceled.
         */
        void onAnimationCancel(Animator2 animation);

        /**
         * @param animation The animation which was repeated.
         */
        void onAnimationRepeat(Animator2 animation);
    }

    /**
     * Notified when the animator is started or stopped.
     */
    public static interface StateListener {
        /**
         * Called after started becomes true in start().
         */
        void onStateStart(Animator2 animation);

        /**
         * Called after started becomes false in stopRunning().
         */
        void onStateStop(Animator2 animation);
    }
}
