/*
 * Feeds tip requests through a TipManager one at a time. enqueue adds to a concurrent queue and,
 * when nothing is showing, posts showNextTip to the main thread. showNextTip polls the next
 * request, resets the manager and shows the tip inside the manager's show callback, registering
 * this controller as the dismiss listener. onTipDismissed then clears the showing flag and
 * schedules the next request, and an empty queue ends the cycle and clears the background dim.
 */
package com.talvetra.momo.android.view.tip;

import android.graphics.Color;
import android.view.View;

import com.talvetra.mmutil.task.MainThreadExecutor;
import com.talvetra.momo.android.view.touch.TipBase;
import com.talvetra.momo.android.view.touch.TipQueue;
import com.talvetra.momo.android.view.touch.TipRequest;
import com.talvetra.momo.android.view.util.ViewConsumer;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shows queued tips one after another; the next tip is shown once the current one is dismissed.
 */
public class TipQueueController implements TipQueue {

    private final TipManager tipManager;
    private final ConcurrentLinkedQueue<TipRequest> queue;

    /**
     * Passed as the second argument of setAnimated for every queued tip.
     */
    private boolean keepOnTouch = false;
    private TipRequest current;
    /**
     * Set when a request is polled and cleared on dismissal or an empty queue; while true,
     * scheduleShow posts nothing.
     */
    private boolean showing;

    public TipQueueController(TipManager tipManager) {
        this.tipManager = tipManager;
        queue = new ConcurrentLinkedQueue<>();
    }

    private void scheduleShow() {
        if (!showing) {
            // Showing is deferred to the main thread so view work runs there whichever thread
            // enqueued.
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showNextTip();
                }
            });
        }
    }

    private void showNextTip() {
        if (tipManager == null) {
            return;
        }
        // current stays set while its tip is up, so onTipDismissed and clear can reach its
        // callbacks and anchor.
        current = queue.poll();
        if (current != null) {
            setShowing(true);
            // Clears options left by the previous tip before this one's settings are applied.
            tipManager.reset();
            if (tipManager.isShowing()) {
                // Dims the background with translucent black (alpha 0x59) while the manager
                // already reports showing.
                tipManager.setBackgroundColor(Color.parseColor("#59000000"));
            }
            tipManager.show(current.getAnchor(), new ViewConsumer() {
                @Override
                public void accept(View view) {
                    // A positive duration is passed to setDuration on the shown tip; otherwise no
                    // duration is set and the arrow is turned on.
                    if (current.getDuration() > 0) {
                        tipManager.setAnimated(true, keepOnTouch)
                                .setAutoDismiss(true)
                                .showTipAt(current.getAnchor(), current.getText(),
                                        current.getGravity(),
                                        current.getXOffset(), current.getYOffset())
                                .setOnTipDismissListener(TipQueueController.this).setDuration(current.getDuration());
                    } else {
                        tipManager.setAnimated(true, keepOnTouch)
                                .setShowArrow(true)
                                .setAutoDismiss(true)
                                .showTipAt(current.getAnchor(), current.getText(),
                                        current.getGravity(),
                                        current.getXOffset(), current.getYOffset())
                                .setOnTipDismissListener(TipQueueController.this);
                    }

                    // The show callback runs only after the tip has been requested, inside the
                    // consumer.
                    if (current.getShowCallback() != null) {
                        current.getShowCallback().onShown();
                    }
                }
            });
        } else {
            // An empty poll ends the run: showing goes false and any dim is removed.
            setShowing(false);
            if (tipManager.isShowing()) {
                tipManager.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void setShowing(boolean showing) {
        this.showing = showing;
    }

    @Override
    public void onTipDismissed(TipBase tipBase) {
        if (current != null && current.getDismissCallback() != null) {
            // Posted rather than run directly, so the callback executes on the main thread after
            // this handler returns.
            MainThreadExecutor.post(current.getDismissCallback());
        }
        setShowing(false);
        scheduleShow();
    }

    public void clear() {
        if (tipManager != null) {

            // Hides the current tip and any queued anchor that still has a tip shown before the
            // requests are dropped.
            if (current != null && tipManager.isTipShown(current.getAnchor())) {
                tipManager.hideView(current.getAnchor());
            }

            for (TipRequest tipRequest : queue) {
                if (tipManager.isTipShown(tipRequest.getAnchor())) {
                    tipManager.hideView(tipRequest.getAnchor());
                }
            }
        }

        current = null;
        queue.clear();
        setShowing(false);
    }

    public void enqueue(TipRequest request) {
        // Adding works from any thread because the queue is concurrent; scheduleShow then starts
        // showing if nothing is up.
        queue.offer(request);
        scheduleShow();
    }

    public void enqueueAll(Collection<TipRequest> request) {
        queue.addAll(request);
        scheduleShow();
    }

    /**
     * Takes effect for tips shown after this call, since the value is read when each tip is shown.
     */
    public void setKeepOnTouch(boolean keepOnTouch) {
        this.keepOnTouch = keepOnTouch;
    }
}
