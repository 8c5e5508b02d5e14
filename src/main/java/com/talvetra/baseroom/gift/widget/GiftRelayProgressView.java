/*
 * Draws a relay progress bar split into 80dp segments, one marker per level plus a trailing
 * segment, with each level's name and score above its marker. setData must run first: it builds
 * the track, fill and end-cap paths that onDraw and startProgress use, and until then onDraw draws
 * nothing. startProgress maps a completed count to a fill length through getEndProgress and
 * animates to it. Counts arriving mid-animation are stored and picked up when it ends. The
 * container reads getProgress and getTargetProgress to scroll and calls reset when hiding.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.baseroom.gift.bean.RelayInfo;
import com.talvetra.framework.utils.DisplayUtils;

import java.util.List;

public class GiftRelayProgressView extends View {
    /**
     * Number of levels, and so of markers.
     */
    private int mInterval;
    private Paint backgroundPaint = new Paint();
    private Path path;
    /**
     * Corner radii as x,y pairs from top-left clockwise; the track rounds all four corners.
     */
    private float[] rids = {20, 20, 20, 20, 20, 20, 20, 20};
    /**
     * The fill rounds only its left corners, leaving a square right end under the end cap.
     */
    private float[] progressRids = {20, 20, 0, 0, 0, 0, 20, 20};
    /**
     * The end cap rounds only its top corners.
     */
    private float[] endRids = {5, 5, 5, 5, 0, 0, 0, 0};
    private int mItemLength;
    private RectF mProgressRect;
    private Path mProgressPath;
    private Paint mPaint;
    private Paint mEndPaint;
    private Paint mEndProgressPain;
    private Paint mIntervalPaint;
    private Paint mArriveIntervalPaint;
    private Path mEndPath;
    private RectF mEndRect;
    /**
     * Latest count passed to startProgress, possibly newer than the one being animated.
     */
    private int mCount;
    private float mProgress;
    /**
     * Full bar width: one segment per level plus one after the last.
     */
    private int mLength;
    private int mBaseLine;
    private float mTargetProgress;
    //当前请求完成后收到请求次数的变化，如果发上变化，需要再次刷新
    private int mLastCount;
    /**
     * While true, startProgress only records its count.
     */
    private boolean isAnimRunning;
    private Paint mTextPaint;
    private Paint mArriveTextPaint;

    private List<RelayInfo.LevelsBean> mLevelsBeanList;
    private static final String START_TEXT = "0";

    public GiftRelayProgressView(Context context) {
        this(context, null);
    }

    public GiftRelayProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRelayProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setStrokeWidth(1);
        backgroundPaint.setColor(Color.parseColor("#14b0b0b0"));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        mItemLength = getPixels(80);

        mEndProgressPain = new Paint();
        mEndProgressPain.setStrokeWidth(getPixels(1));
        mEndProgressPain.setColor(Color.parseColor("#ff2d55"));
        mEndProgressPain.setStyle(Paint.Style.FILL);
        mEndProgressPain.setAntiAlias(true);

        mPaint = new Paint();
        mPaint.setStrokeWidth(getPixels(12));
        mPaint.setColor(Color.parseColor("#ff2d55"));
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mEndPaint = new Paint();
        mEndPaint.setStrokeWidth(getPixels(1));
        mEndPaint.setColor(Color.parseColor("#ff2d55"));
        mEndPaint.setStyle(Paint.Style.FILL);
        mEndPaint.setAntiAlias(true);

        mIntervalPaint = new Paint();
        mIntervalPaint.setStrokeWidth(getPixels(1));
        mIntervalPaint.setColor(Color.parseColor("#0f000000"));
        mIntervalPaint.setAntiAlias(true);
        mIntervalPaint.setStyle(Paint.Style.FILL);

        mArriveIntervalPaint = new Paint();
        mArriveIntervalPaint.setStrokeWidth(getPixels(1));
        mArriveIntervalPaint.setColor(Color.parseColor("#4dffffff"));
        mArriveIntervalPaint.setAntiAlias(true);
        mArriveIntervalPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setColor(Color.parseColor("#aaaaaa"));
        mTextPaint.setTextSize(getPixels(10));

        mArriveTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArriveTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mArriveTextPaint.setColor(Color.parseColor("#323333"));
        mArriveTextPaint.setTextSize(getPixels(10));

        mBaseLine = getPixels(10);
    }

    public int getPixels(int dp) {
        return DisplayUtils.dpToPx(dp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is bar length plus 60 and height a fixed 90, both raw pixels, regardless of the
        // parent's limits.
        setMeasuredDimension(mLength + 60, 90);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLevelsBeanList == null)
            return;
        canvas.drawPath(path, backgroundPaint);
        canvas.drawPath(mProgressPath, mEndProgressPain);
        canvas.drawPath(mEndPath, mEndPaint);

        for (int i = 1; i <= mInterval; i++) {
            // Markers the fill has reached use the lighter arrived colour.
            if (mProgress >= mItemLength * i) {
                canvas.drawLine(mItemLength * i, getPixels(16), mItemLength * i, getPixels(16) + getPixels(12), mArriveIntervalPaint);
            } else {
                canvas.drawLine(mItemLength * i, getPixels(16), mItemLength * i, getPixels(16) + getPixels(12), mIntervalPaint);
            }
        }
        if (mProgress > 0)
            canvas.drawText(START_TEXT, 0, mBaseLine, mArriveTextPaint);
        else
            canvas.drawText(START_TEXT, 0, mBaseLine, mTextPaint);

        for (int i = 1; i <= mInterval; i++) {
            RelayInfo.LevelsBean bean = mLevelsBeanList.get(i - 1);
            String text = bean.name + bean.score;
            // Labels are centred on their marker; both text paints share size and bold typeface,
            // so the plain paint's width fits either.
            float textWidth = mTextPaint.measureText(text) / 2;
            if (mProgress >= mItemLength * i) {
                canvas.drawText(text, mItemLength * i - textWidth, mBaseLine, mArriveTextPaint);
            } else {
                canvas.drawText(text, mItemLength * i - textWidth, mBaseLine, mTextPaint);
            }
        }
    }

    /**
     * Stores the levels and rebuilds every path from the current mProgress; the track spans 16dp
     * to 28dp vertically, and with 3 levels mLength is 4 × 80dp. startProgress needs at least one
     * level, since getEndProgress reads the first entry.
     */
    public void setData(@NonNull List<RelayInfo.LevelsBean> levelsBeanList) {
        mLevelsBeanList = levelsBeanList;
        mInterval = levelsBeanList.size();
        mLength = (mInterval + 1) * mItemLength;

        path = new Path();
        path.addRoundRect(new RectF(0, getPixels(16), mLength, getPixels(16) + getPixels(12)), rids, Path.Direction.CW);

        mProgressRect = new RectF();
        mProgressRect.top = getPixels(16);
        mProgressRect.right = mProgress;
        mProgressRect.left = 0;
        mProgressRect.bottom = getPixels(16) + getPixels(12);
        mProgressPath = new Path();
        mProgressPath.addRoundRect(mProgressRect, progressRids, Path.Direction.CW);

        mEndPath = new Path();
        mEndRect = new RectF();
        // The end cap is a 2dp by 14dp mark centred on the fill end, rising 2dp above the track.
        mEndRect.top = getPixels(14);
        mEndRect.bottom = mEndRect.top + getPixels(14);
        mEndRect.left = mProgress - getPixels(1);
        mEndRect.right = mEndRect.left + getPixels(2);
        mEndPath.addRoundRect(mEndRect, endRids, Path.Direction.CW);

    }

    /**
     * @param count 当前接力礼物的完成数量
     */
    public void startProgress(int count) {
        // Every count is recorded; a new animation starts from mProgress only when none is
        // running.
        mCount = count;
        //如果动画在执行，就不需要继续，因为动画执行完会判断是否需要继续动画
        if (isAnimRunning)
            return;
        isAnimRunning = true;
        mLastCount = count;
        mTargetProgress = getEndProgress(count);
        ValueAnimator animator = ValueAnimator.ofFloat(mProgress, mTargetProgress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                mProgressPath.reset();
                mProgressRect.right = progress;

                // mProgress follows the raw animated value, while the drawn fill is clamped to
                // mLength so counts past the last level cannot overrun the track.
                mProgress = mProgressRect.right;
                if (mProgressRect.right >= mLength) {
                    mProgressRect.right = mLength;
                }

                mProgressPath.addRoundRect(mProgressRect, progressRids, Path.Direction.CW);

                mEndPath.reset();
                // The end cap is rebuilt centred on the clamped fill end.
                mEndRect.left = mProgressRect.right - getPixels(1);
                mEndRect.right = mEndRect.left + getPixels(2);
                mEndPath.addRoundRect(mEndRect, endRids, Path.Direction.CW);

                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimRunning = false;
                // mProgress takes the clamped end, so the next run starts from what is drawn.
                mProgress = mProgressRect.right;
                // mLastCount holds the count this run targeted; a larger mCount means a newer
                // message arrived.
                if (mLastCount < mCount) {
                    //说明动画执行过程中又来了数据，需要重新刷新数据
                    startProgress(mCount);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 需要的进度条长度，根据所给礼物数字，换算出进度长度
     *
     * @param count 礼物数字
     * @return 所需进度条页面长度
     */
    private float getEndProgress(int count) {
        // Counts the levels whose score the count has reached; each adds one full segment and the
        // rest is interpolated in the next segment.
        int arriveNum = 0;
        for (RelayInfo.LevelsBean bean : mLevelsBeanList) {
            if (count >= bean.score) {
                arriveNum++;
            }
        }

        float progress = mItemLength * arriveNum;

        // Before the first level, with scores 10, 30, 60 and count 5, the length is 80dp / 10 × 5,
        // half a segment.
        if (arriveNum == 0) {
            int first = mLevelsBeanList.get(0).score;
            if (first != 0) {
                progress = (float) mItemLength / (float) first * count;
            }
        } else if (arriveNum == mLevelsBeanList.size()) {
            int last = mLevelsBeanList.get(mLevelsBeanList.size() - 1).score;
            if (last != 0) {
                progress += (float) mItemLength / (float) last * (mCount - last);
            }
        } else {
            RelayInfo.LevelsBean currentBean = mLevelsBeanList.get(arriveNum);
            RelayInfo.LevelsBean lastBean = mLevelsBeanList.get(arriveNum - 1);
            int diff = currentBean.score - lastBean.score;
            // A zero gap, like a zero first or last score above, skips interpolation and leaves
            // whole segments only.
            if (diff != 0) {
                progress += (float) mItemLength / (float) diff * (mCount - lastBean.score);
            }
        }
        return progress;
    }

    public float getProgress() {
        return mProgress;
    }

    public float getTargetProgress() {
        return mTargetProgress;
    }

    /**
     * Zeroes progress and counts so the next animation starts from the bar's beginning; the paths
     * are rebuilt only by setData or the next animation frame.
     */
    public void reset() {
        mProgress = 0;
        mTargetProgress = 0;
        mCount = 0;
        mLastCount = 0;
        invalidate();
    }
}
