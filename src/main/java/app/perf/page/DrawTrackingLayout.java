/*
 * Wraps a page's root view in a FrameLayout that tells PageSpeedMonitor the page's integer key has
 * been drawn each time it draws its children, which ends that page's timing record. The static
 * helpers build the wrapper around an inflated or existing view. The key they take must be the one
 * PageSpeedUtils.keyOf gave the page's record, or the draw matches nothing.
 */
package app.perf.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class DrawTrackingLayout extends FrameLayout {
    /**
     * Key passed to onPageDrawn. The public constructors leave it at 0, so a wrapper inflated from
     * XML reports key 0 on every draw.
     */
    private int pageIndex;

    public DrawTrackingLayout(@NonNull Context context) {
        super(context);
    }

    public static View inflate2(int pagename, Context context, @LayoutRes int layoutResId) {

        // Inflating with a null root leaves the view without layout params, so wrap gives the
        // wrapper none either.
        return wrap(pagename, LayoutInflater.from(context).inflate(layoutResId, null));
    }

    public static View wrap(int pagename, @NonNull View view) {

        // The view must not already have a parent, since addView would throw. The wrapper takes
        // the view's layout params so it fills the slot the view would have held, and the child
        // then fills the wrapper.
        ViewGroup parent = new DrawTrackingLayout(view.getContext(), pagename);
        if (view.getLayoutParams() != null) {
            parent.setLayoutParams(view.getLayoutParams());
        }
        parent.addView(view,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        return parent;
    }

    public static View wrapWithParams(int pagename, @NonNull View view, ViewGroup.LayoutParams params) {

        // Same as wrap, except the caller chooses the wrapper's params instead of reusing the
        // view's.
        ViewGroup parent = new DrawTrackingLayout(view.getContext(), pagename);
        parent.setLayoutParams(params);
        parent.addView(view,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        return parent;
    }

    private DrawTrackingLayout(@NonNull Context context, int pagename) {
        super(context);
        this.pageIndex = pagename;
    }

    public DrawTrackingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawTrackingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public DrawTrackingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A ViewGroup skips onDraw by default but still dispatches drawing to its children, so
        // this runs on every frame. Repeats do no harm because a finished record ignores later
        // finish calls.
        super.dispatchDraw(canvas);
        PageSpeedMonitor.getInstance().onPageDrawn(pageIndex);
    }
}
