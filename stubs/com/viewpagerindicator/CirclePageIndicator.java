// Stand-in for the ViewPagerIndicator library's CirclePageIndicator: the served artifact is built on the
// old support library's ViewPager, so this one follows an androidx ViewPager. Field and method names are
// the ones the app's LoopCirclePageIndicator reads and overrides.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /** dot radius */
    protected float a;
    /** fill of every dot */
    protected final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** stroke of every dot */
    protected final Paint c = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** fill of the current dot */
    protected final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** the bound pager */
    protected ViewPager e;
    /** current page */
    protected int g;
    /** page the highlight snaps to */
    protected int h;
    /** scroll fraction of the current page */
    protected float i;
    /** orientation, 0 horizontal */
    protected int k;
    /** centered */
    protected boolean l = true;
    /** snap */
    protected boolean m;
    /** extra gap between dots */
    protected float r;
    /** told of the pager's page events too */
    private ViewPager.OnPageChangeListener pageListener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a = 3 * getResources().getDisplayMetrics().density;
        b.setStyle(Paint.Style.FILL);
        b.setColor(0x66FFFFFF);
        c.setStyle(Paint.Style.STROKE);
        c.setStrokeWidth(0);
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager view) {
        if (e == view) {
            return;
        }
        if (e != null) {
            e.removeOnPageChangeListener(this);
        }
        e = view;
        e.addOnPageChangeListener(this);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setCurrentItem(int item) {
        if (e == null) {
            return;
        }
        e.setCurrentItem(item);
        g = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        b(canvas);
    }

    /** draws the dots */
    protected void b(Canvas canvas) {
        if (e == null || e.getAdapter() == null) {
            return;
        }
        int count = e.getAdapter().getCount();
        float y = getPaddingTop() + a;
        for (int n = 0; n < count; n++) {
            float x = getPaddingLeft() + a + n * (3 * a + r);
            canvas.drawCircle(x, y, a, n == g ? d : b);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        g = position;
        i = positionOffset;
        invalidate();
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (m) {
            g = position;
            h = position;
            invalidate();
        }
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }
}
