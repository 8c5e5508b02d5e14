/*
 * Bridges Android touch input and window queries to a native window object held by pointer. Size,
 * fullscreen and cursor getters read from native code and fall back to 0 or false once the pointer
 * is null. MotionEvents enter through the two handleTouchEvent overrides, which share one private
 * routine. That routine picks the changed pointers, scales their coordinates to window pixels (by
 * fixed factors or by the window-to-view size ratio) and queues a begin, move or end call on the
 * director's native pointer. The handleTouches methods skip scaling and queueing and call native
 * code directly.
 */
package com.dorviria.xeengine.xnative;

import android.view.MotionEvent;
import android.view.View;

import com.dorviria.xeengine.event.ITouchEventHandler;

public final class XEWindow extends XEJNC implements ITouchEventHandler
{
	public XEWindow(XEDirector director, long ptr)
	{
		super(director, ptr);
	}
	
	/**
	 * Each getter in this class returns 0 or false when the native pointer is null instead of
	 * calling native code; getWidth and getHeight also feed scaleWithTouchView.
	 */
	public int getWidth()
	{
		if (nativePointerIsNull()) return 0;
		return nativeGetWidth(getPointer());
	}
	
	public int getHeight()
	{
		if (nativePointerIsNull()) return 0;
		return nativeGetHeight(getPointer());
	}
	

	
	public boolean isFullScreen()
	{
		if (nativePointerIsNull()) return false;
		return nativeIsFullScreen(getPointer());
	}
	
    @Override
    public void handleTouchEvent(MotionEvent event, View touchView)
    {
        // Passing the view makes every event recompute the scale from the current window and view
        // sizes.
        handleTouchEvent(event, touchView, null);
    }

    @Override
    public void handleTouchEvent(MotionEvent event, float scaleX, float scaleY)
    {
        // Caller-supplied factors are applied as given; for example, scaleX 2 maps a touch at x
        // 100 to 200.
        handleTouchEvent(event, null, new ScaleCoefficient(scaleX, scaleY));
    }
	

    @Override
    public boolean handleTouchHitTest()
    {
        if (nativePointerIsNull()) return false;
        // Only this window's pointer is null-checked, but the call goes to the director's pointer
        // with coordinates fixed at 0, 0.
        return nativeHandleToucheHitTest(getDirector().getPointer(), 0, 0);
    }
	
	@Deprecated
	// 参数不再使用，等同于 handleTouchHitTest()
	public boolean handleTouchHitTest(float screenX, float screenY)
	{
		return handleTouchHitTest();
	}
	

	
	// ------------ 以下函数直接调用幻境触屏回调 ---------------------------------------------
	
	public void handleTouchesBegin(final int touchCount, final int[] touchIds, final float[] touchX, final float[] touchY)
	{
        // These direct entry points call native code at once on the director's pointer, without
        // queue or coordinate scaling; touchCount is passed through unchecked against the array
        // lengths.
        if (nativePointerIsNull()) return;
		nativeHandleTouchesBegin(getDirector().getPointer(), touchCount, touchIds, touchX, touchY);
	}
	
	public void handleTouchesEnd(final int touchCount, final int[] touchIds, final float[] touchX, final float[] touchY)
	{
        if (nativePointerIsNull()) return;
		nativeHandleTouchesEnd(getDirector().getPointer(), touchCount, touchIds, touchX, touchY);
	}
	
	public void handleTouchesMove(final int touchCount, final int[] touchIds, final float[] touchX, final float[] touchY)
	{
        if (nativePointerIsNull()) return;
		nativeHandleTouchesMove(getDirector().getPointer(), touchCount, touchIds, touchX, touchY);
	}
	
	public void handleTouchesCancel(final int touchCount, final int[] touchIds, final float[] touchX, final float[] touchY)
	{
        if (nativePointerIsNull()) return;
		// Cancel goes through the same native end call as handleTouchesEnd, just as
		// handleTouchEvent treats ACTION_CANCEL.
		nativeHandleTouchesEnd(getDirector().getPointer(), touchCount, touchIds, touchX, touchY);
	}
	
	public int getMouseX()
	{
        if (nativePointerIsNull()) return 0;
		return nativeGetMouseX(getPointer());
	}
	
	public int getMouseY()
	{
        if (nativePointerIsNull()) return 0;
		return nativeGetMouseY(getPointer());
	}
	

	private native int nativeGetWidth(long director_ptr);
	private native int nativeGetHeight(long director_ptr);
	private native boolean nativeIsFullScreen(long director_ptr);
	private native boolean nativeHandleToucheHitTest(long ptr, float x, float y);
    private native void nativeHandleTouchesBegin(long ptr, int touchCount, int[] touchIds, float[] touchX, float[] touchY);
    private native void nativeHandleTouchesEnd(long ptr, int touchCount, int[] touchIds, float[] touchX, float[] touchY);
    private native void nativeHandleTouchesMove(long ptr, int touchCount, int[] touchIds, float[] touchX, float[] touchY);
    private native int nativeGetMouseX(long ptr);
    private native int nativeGetMouseY(long ptr);

    private void handleTouchEvent(MotionEvent e, View touchView, ScaleCoefficient coefficient)
    {
        // 多点按下/抬起时只传递发生变化的那一个触点
        int numChange = 1;

        switch(e.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                numChange = e.getPointerCount();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            // Any other masked action returns here without queueing anything.
            default:
                return;
        }

        final int[]   idss      = new int[numChange];
        final float[] xss = new float[numChange];
        final float[] yss = new float[numChange];
        // The lambdas capture these arrays and the final copy numc, not the MotionEvent, so the
        // values are fixed before queueing.
        final int     numc      = numChange;

        switch(e.getActionMasked())
        {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A fixed coefficient takes precedence over the view; if both are null, the arrays
                // keep their zero defaults and the task is still queued.
                if(coefficient != null) {
                    convertOneTouchPointToArray(coefficient, e, idss, xss, yss);
                } else if (touchView != null) {
                    convertOneTouchPointToArray(touchView, e, idss, xss, yss);
                }
                // The null check sits inside the task, so it is evaluated when the task runs
                // rather than when it is queued.
                queue(() -> { if (!nativePointerIsNull()) nativeHandleTouchesBegin(getDirector().getPointer(), numc, idss, xss, yss); });
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if(coefficient != null) {
                    convertOneTouchPointToArray(coefficient, e, idss, xss, yss);
                } else if (touchView != null) {
                    convertOneTouchPointToArray(touchView, e, idss, xss, yss);
                }
                queue(() -> { if (!nativePointerIsNull()) nativeHandleTouchesEnd(getDirector().getPointer(), numc, idss, xss, yss); });
                break;
            case MotionEvent.ACTION_DOWN:
                if(coefficient != null) {
                    convertAllTouchPointToArray(coefficient, e, numChange, idss, xss, yss);
                } else if (touchView != null) {
                    convertAllTouchPointToArray(touchView, e, numChange, idss, xss, yss);
                }
                queue(() -> { if (!nativePointerIsNull()) nativeHandleTouchesBegin(getDirector().getPointer(), numc, idss, xss, yss); });
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(coefficient != null) {
                    convertAllTouchPointToArray(coefficient, e, numChange, idss, xss, yss);
                } else if (touchView != null) {
                    convertAllTouchPointToArray(touchView, e, numChange, idss, xss, yss);
                }
                queue(() -> { if (!nativePointerIsNull()) nativeHandleTouchesEnd(getDirector().getPointer(), numc, idss, xss, yss); });
                break;
            case MotionEvent.ACTION_MOVE:
                if(coefficient != null) {
                    convertAllTouchPointToArray(coefficient, e, numChange, idss, xss, yss);
                } else if (touchView != null) {
                    convertAllTouchPointToArray(touchView, e, numChange, idss, xss, yss);
                }
                queue(() -> { if (!nativePointerIsNull()) nativeHandleTouchesMove(getDirector().getPointer(), numc, idss, xss, yss); });
                break;
        }
    }

    /**
     * Mutable pair of x and y multipliers applied to raw MotionEvent coordinates.
     */
    private class ScaleCoefficient
    {
        private float x;
        private float y;

        ScaleCoefficient(float x, float y)
        {
            this.x = x;
            this.y = y;
        }
    }

    private ScaleCoefficient scaleWithTouchView(View v)
    {
        // When the window pointer is null, both window sizes read 0, so any view of nonzero size
        // yields factors of 0.
        int h = this.getHeight();
        int w = this.getWidth();
        int vh = v.getHeight();
        int vw  = v.getWidth();

        ScaleCoefficient coefficient = new ScaleCoefficient(1, 1);

        // Example: a 1080x1920 window and a 540x960 view give factors of 2.0 and 2.0, so a touch
        // at (100, 200) becomes (200, 400); equal sizes keep 1, 1. A zero-width view that differs
        // from the window gives an infinite or NaN factor, because float division does not throw.
        if(h != vh || w != vw)
        {
            coefficient.x = (float)w / (float)vw;
            coefficient.y = (float)h / (float)vh;
        }
        return coefficient;
    }

    private void convertAllTouchPointToArray(View v, MotionEvent e, int num, int[] idss, float xss[], float yss[])
    {
        ScaleCoefficient coefficient = scaleWithTouchView(v);
        // Here i is a pointer index from 0 to num-1, and the native side receives the pointer's id
        // alongside its scaled position.
        for(int i = 0; i < num; i++)
        {
            idss[i] = e.getPointerId(i);
            xss[i] = e.getX(i) * coefficient.x;
            yss[i] = e.getY(i) * coefficient.y;
        }
    }

    private void convertAllTouchPointToArray(ScaleCoefficient coefficient, MotionEvent e, int num, int[] idss, float xss[], float yss[])
    {
        for(int i = 0; i < num; i++)
        {
            idss[i] = e.getPointerId(i);
            xss[i] = e.getX(i) * coefficient.x;
            yss[i] = e.getY(i) * coefficient.y;
        }
    }

    private void convertOneTouchPointToArray(View v, MotionEvent e, int[] idss, float xss[], float yss[])
    {
        ScaleCoefficient coefficient = scaleWithTouchView(v);
        // getActionIndex picks the pointer that went down or up, and its values go into slot 0 of
        // the one-element arrays.
        int index = e.getActionIndex();
        idss[0] = e.getPointerId(index);
        xss[0] = e.getX(index) * coefficient.x;
        yss[0] = e.getY(index) * coefficient.y;
    }

    private void convertOneTouchPointToArray(ScaleCoefficient coefficient, MotionEvent e, int[] idss, float xss[], float yss[])
    {
        int index = e.getActionIndex();
        idss[0] = e.getPointerId(index);
        xss[0] = e.getX(index) * coefficient.x;
        yss[0] = e.getY(index) * coefficient.y;
    }
}
