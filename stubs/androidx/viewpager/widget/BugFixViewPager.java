// Stand-in for a patched ViewPager shipped with an outside UI library (not served): a ViewPager that
// ignores the pointer-index errors the platform one can throw on multi-touch.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BugFixViewPager extends ViewPager {
    public BugFixViewPager(Context context) {
        super(context);
    }

    public BugFixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
