/*
 * Scrolls a single line of text horizontally with a Scroller installed on the TextView, and can
 * pause and resume at the recorded offset. start, pause, restart and stop share offsetX and the
 * stopped flag. computeScroll, which runs during drawing, starts a new pass from the right edge
 * each time a pass finishes.
 */
package com.pelrotia.matchmaker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 使用native scroller实现跑马灯效果
 */
@SuppressLint("AppCompatCustomView")
public class ScrollerMarqueeTextView extends TextView {
    //配置项
    private static final int DEFAULT_SPEED = 10000;

    private int speed;
    private int mode;
    public static final int MODE_SCROLL = 100;
    //刷到最后停止刷新
    public static final int MODE_STOP = 101;

    //业务
    //偏移X轴的位置，用于暂停后恢复start时使用
    private int offsetX = 0;
    private Scroller scroller;
    private boolean stopped = true;

    public ScrollerMarqueeTextView(Context context) {
        this(context, null);
    }

    /**
     * Pixel width of the current text's bounds. It sets both the scroll end point and the time
     * scale in start.
     */
    private int measureTextWidth() {
        TextPaint paint = getPaint();
        Rect rect = new Rect();
        String string = getText().toString();
        paint.getTextBounds(string, 0, string.length(), rect);
        return rect.width();
    }

    /**
     * A single line with no ellipsis keeps the whole text on one row, so its full width can
     * scroll.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        speed = DEFAULT_SPEED;
        mode = MODE_SCROLL;
        setSingleLine();
        setEllipsize(null);
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void computeScroll() {
        // super.computeScroll lets TextView advance the installed scroller and move the text.
        super.computeScroll();
        //如果scroller为null
        if (scroller == null) {
            return;
        }
        // After a pass ends, the next one starts at minus the view width, so the text enters from
        // the right edge.
        if (scroller.isFinished() && (!stopped)) {
            if (mode == MODE_STOP) {
                stop();
            } else {
                stopped = true;
                offsetX = -1 * getWidth();
                start();
            }
        }
    }

    /**
     * Records the scroller's current x as offsetX before aborting, so the next start resumes from
     * there.
     */
    public void pause() {
        if (scroller == null) {
            return;
        }
        if (stopped) {
            return;
        }
        stopped = true;
        //获取当前文本的偏移位置，作为恢复的位置
        offsetX = scroller.getCurrX();
        scroller.abortAnimation();
    }

    public void start() {
        if (!stopped) {
            return;
        }
        //设置横向滚动
        setHorizontallyScrolling(true);

        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        int scrollWidth = measureTextWidth();
        // Example with speed 10000: a 400 px text from offset 0 takes 10,000 ms. Resumed at 100 it
        // takes 7,500 ms. Looping in a 300 px view starts at -300 and takes 17,500 ms.
        int dx = scrollWidth - offsetX;
        int duration = speed * dx;
        // 按剩余距离占文本宽度的比例计算时长
        duration = Double.valueOf(duration * 1.0 / scrollWidth).intValue();
        scroller.startScroll(offsetX, 0, dx, 0, duration);
        invalidate();
        stopped = false;
    }

    public void restart() {
        offsetX = 0;
        stopped = true;
        start();
    }

    public void stop() {
        if (scroller == null) {
            return;
        }
        stopped = true;
        offsetX = 0;
        // A zero-length scroll to 0 replaces any running one, so the next computeScroll puts the
        // text back at its start. Because stopped is set, computeScroll does not begin a new pass.
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    public ScrollerMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

}
