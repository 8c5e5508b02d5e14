package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 控制 ViewPager 翻页时长：attachToPager 后，翻页用 setDuration 设定的时长；
 * 未设定（-1）时沿用 ViewPager 自己算出的时长。
 */
public class ViewPagerScroller {

    private int duration = -1;
    private final Scroller scroller;

    public ViewPagerScroller(Context context) {
        scroller = new DurationScroller(context, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // same curve as ViewPager's own scroller
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        });
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void attachToPager(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class DurationScroller extends Scroller {

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int d) {
            super.startScroll(startX, startY, dx, dy, duration >= 0 ? duration : d);
        }
    }
}
