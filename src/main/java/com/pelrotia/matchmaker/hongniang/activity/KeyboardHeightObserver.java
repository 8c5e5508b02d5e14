/*
 * Watches the window's visible display frame through a global layout listener on the decor view
 * and reports large height changes as keyboard open or close events. A static map keeps one
 * observer per activity so that detach can find it and unregister the layout listener; each attach
 * or attachWithHeight should be paired with a detach for that activity. Changes of 200 pixels or
 * less are ignored, and lastDisplayHeight only moves when an event fires, so small steps add up
 * against the same baseline.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelrotia.matchmaker.util.MapUtils;

import java.util.HashMap;

public class KeyboardHeightObserver
{
    // Listener for host activity:

    public interface KeyboardHeightListener
    {
        public void onKeyboardOpened(int keyboardHeight, int lastMoveHeight);

        public void onKeyboardClosed(int keyboardHeight, int lastMoveHeight);
    }

    private static HashMap<Activity, KeyboardHeightObserver> observers = new HashMap<>();

    /**
     * The height becomes both the first baseline and the reference for the opened offset, so the
     * first layout pass is compared against it rather than only recorded.
     */
    public static void attachWithHeight(Activity activity,int height, KeyboardHeightListener listener)
    {
        KeyboardHeightObserver observer = new KeyboardHeightObserver(activity);
        observers.put(activity, observer);
        observer.setForcedHeight(height);
        observer.setListener(listener);
    }

    public static void attach(Activity activity, KeyboardHeightListener listener)
    {
        KeyboardHeightObserver observer = new KeyboardHeightObserver(activity);
        observers.put(activity, observer);
        observer.setListener(listener);
    }

    // Non-static members:

    int lastDisplayHeight;

    private KeyboardHeightListener listener;

    private View decorView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private int forcedHeight = 0;

    public KeyboardHeightObserver(Activity activity)
    {
        this.decorView = activity.getWindow().getDecorView();

        // Listener, which does all the work for this:
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect windowVisibleDisplayFrame = new Rect();
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);

                // Current display height:
                int currentDisplayHeight = windowVisibleDisplayFrame.height();

                // Zero means no baseline yet, so the first pass only records the height and
                // reports nothing.
                if (lastDisplayHeight == 0)
                {
                    lastDisplayHeight = currentDisplayHeight;
                    return;
                }

                if (lastDisplayHeight == currentDisplayHeight)
                    return;

                // A drop of more than 200 counts as opening: last 1800 and current 1000 give moveY
                // 800, or 700 when forcedHeight is 1700.
                if (lastDisplayHeight - currentDisplayHeight > 200)
                {
                    // Keyboard is shown:
                    if (listener != null) {
                        int moveY = (forcedHeight != 0 ? forcedHeight : lastDisplayHeight) - currentDisplayHeight;
                        // The first argument passed is the visible frame height, not the
                        // keyboard's own height.
                        if (KeyboardHeightObserver.this.listener != null)
                            KeyboardHeightObserver.this.listener.onKeyboardOpened(currentDisplayHeight, moveY);
                    }

                    lastDisplayHeight = currentDisplayHeight;
                }
                else if (currentDisplayHeight - lastDisplayHeight > 200)
                {
                    // Keyboard is hidden:
                    if (listener != null) {
                        // Closing reports the rise, e.g. last 1000 and current 1800 give 800;
                        // forcedHeight plays no part here.
                        int moveY = currentDisplayHeight - lastDisplayHeight;
                        KeyboardHeightObserver.this.listener.onKeyboardClosed(currentDisplayHeight, moveY);
                    }
                    lastDisplayHeight = currentDisplayHeight;
                }
            }
        };

        // Set global Listener:
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    private void setListener(KeyboardHeightListener listener)
    {
        this.listener = listener;
    }

    /**
     * Does nothing when no observer is stored for the activity; nulling listener keeps any later
     * layout callback from reporting.
     */
    public static void detach(Activity activity)
    {
        if(MapUtils.isMapNotEmpty(observers)){
            KeyboardHeightObserver observer = observers.remove(activity);
            if(observer != null){
                if(observer.decorView!=null){
                    observer.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(observer.layoutListener);
                }
                observer.listener = null;
            }
        }
    }

    /**
     * Also resets the baseline, so on a live observer the next layout is compared against height.
     */
    public void setForcedHeight(int height){
        this.lastDisplayHeight = height;
        this.forcedHeight = height;
    }
}
