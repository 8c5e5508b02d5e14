package app.animation2;

import android.animation.TimeInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays child animators together or one after another. Duration, interpolator and start delay set
 * on the set apply to every child.
 */
public class AnimatorSet2 extends Animator2 {
    private final List<Animator2> children = new ArrayList<>();
    private boolean sequential;
    private long duration = -1;
    private long startDelay;
    private TimeInterpolator interpolator;
    private int running;

    private final AnimatorListener childListener = new AnimatorListenerAdapter2() {
        @Override
        public void onAnimationEnd(Animator2 animation) {
            onChildEnd(animation);
        }
    };

    public void playTogether(Animator2... animators) {
        setChildren(false, animators);
    }

    public void playSequentially(Animator2... animators) {
        setChildren(true, animators);
    }

    private void setChildren(boolean sequential, Animator2... animators) {
        this.sequential = sequential;
        for (Animator2 child : children) {
            child.removeListener(childListener);
        }
        children.clear();
        if (animators != null) {
            for (Animator2 child : animators) {
                if (child != null) {
                    children.add(child);
                    child.addListener(childListener);
                    if (duration >= 0) child.setDuration(duration);
                    if (interpolator != null) child.setInterpolator(interpolator);
                }
            }
        }
        if (startDelay != 0) setStartDelay(startDelay);
    }

    public List<Animator2> getChildAnimations() {
        return children;
    }

    @Override
    public AnimatorSet2 setDuration(long duration) {
        this.duration = duration;
        for (Animator2 child : children) {
            child.setDuration(duration);
        }
        return this;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        interpolator = value;
        for (Animator2 child : children) {
            child.setInterpolator(value);
        }
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    @Override
    public long getStartDelay() {
        return startDelay;
    }

    @Override
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        if (!children.isEmpty()) {
            children.get(0).setStartDelay(startDelay);
            if (!sequential) {
                for (Animator2 child : children) {
                    child.setStartDelay(startDelay);
                }
            }
        }
    }

    @Override
    public long getTotalDuration() {
        long total = 0;
        for (Animator2 child : children) {
            long d = child.getTotalDuration();
            if (d == DURATION_INFINITE) return DURATION_INFINITE;
            total = sequential ? total + d : Math.max(total, d);
        }
        return startDelay + total;
    }

    @Override
    public boolean isStartable() {
        return !children.isEmpty();
    }

    @Override
    public void start() {
        if (!canStart() || isStarted()) return;
        super.start();
        notifyStart();
        if (sequential) {
            running = 1;
            children.get(0).start();
        } else {
            running = children.size();
            for (Animator2 child : new ArrayList<>(children)) {
                child.start();
            }
        }
    }

    private void onChildEnd(Animator2 child) {
        if (!isStarted()) return;
        if (sequential) {
            int index = children.indexOf(child);
            if (index >= 0 && index + 1 < children.size()) {
                children.get(index + 1).start();
                return;
            }
            finish();
        } else if (--running <= 0) {
            finish();
        }
    }

    private void finish() {
        running = 0;
        stopRunning();
        notifyEnd();
    }

    @Override
    public void cancel() {
        if (!isStarted()) return;
        running = 0;
        stopRunning();
        for (Animator2 child : new ArrayList<>(children)) {
            child.cancel();
        }
        notifyCancel();
    }
}
