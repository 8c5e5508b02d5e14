/*
 * Wraps the slider in a layout together with a text label that follows the thumb and shows the
 * current value. The inner slider's callback scales progress by the configured value range, moves
 * and relabels the tip, and passes the scaled value to an optional outer listener. setRange picks
 * two-way mode whenever the minimum is negative, and setProgress passes raw slider progress
 * straight through. The beauty id and page type are only stored here for callers to read back.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

public class BeautySettingWithTipNewSeekBar extends FrameLayout {

    private static final int MAX_PROGRESS = 1000;
    private BeautySettingNewSeekBar seekBar;
    private TextView tipView;
    private OnTipProgressListener listener;
    /**
     * Only their difference is used, as a scale on slider progress.
     */
    private float minValue = 0;
    private float maxValue = 1;
    private String beautyId;
    private int pageType;
    private boolean twoWay;

    public BeautySettingWithTipNewSeekBar(Context context) {
        this(context, null);
    }

    public BeautySettingWithTipNewSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautySettingWithTipNewSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
        setupSeekBarListener();
    }

    private void setupSeekBarListener() {
        seekBar.setListener(new BeautySettingNewSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(BeautySettingNewSeekBar self, float trueX, float progress) {
                // With max 1 and min -1, progress 0.5 gives 0.5 * 2 = 1.0, and the tip shows 100.
                // With max 1 and min 0, progress 0.3 gives 0.3, and the tip shows 30.
                float value = progress * (maxValue - minValue);
                updateTip(trueX, value);
                if (listener != null) {
                    listener.onProgressChanged(BeautySettingWithTipNewSeekBar.this, value);
                }
            }
        });
    }

    private void inflateViews() {
        inflate(getContext(), R.layout.hani_beauty_setting_with_tip_new_seek_bar_layout, this);
        this.tipView = findViewById(R.id.beauty_seek_bar_progress_tv);
        this.seekBar = findViewById(R.id.beauty_seek_bar);
    }

    private void updateTip(float x, float value) {
        tipView.setVisibility(VISIBLE);
        LayoutParams lp = (LayoutParams) tipView.getLayoutParams();
        // Centres the tip over the thumb x reported by the slider, then caps its left margin at
        // 25dp short of this layout's right edge.
        lp.leftMargin = (int) x - tipView.getWidth() / 2;
        lp.leftMargin = Math.min(getWidth() - ViewOutlineUtils.dpToPx(25f), lp.leftMargin);
        tipView.setLayoutParams(lp);
        // The value is multiplied by 100 and rounded, so 0.456 shows as 46.
        tipView.setText(String.valueOf(Math.round(value * 100)));
    }

    public void applyDefaultStyle() {
        // style tip
        tipView.setTextColor(0xffffffff);
        tipView.setTextSize(14);
        tipView.setTypeface(tipView.getTypeface(), Typeface.BOLD);

        // set tip's margin and align
        FrameLayout.LayoutParams tipLp = (FrameLayout.LayoutParams) tipView.getLayoutParams();
        tipLp.topMargin = ViewOutlineUtils.dpToPx(15f);

        // style seek bar
        seekBar.applyCompactStyle();

        LayoutParams seekBarLp = (LayoutParams) seekBar.getLayoutParams();
        seekBarLp.topMargin = 0;

        seekBarLp.height = LayoutParams.MATCH_PARENT;
        seekBar.setLayoutParams(seekBarLp);
        // The 30dp top padding moves the thumb below the tip. The slider's track centre also
        // shifts, because getRealHeight adds this padding.
        seekBar.setPadding(0, ViewOutlineUtils.dpToPx(30f), 0, 0);
    }

    /**
     * 在下一次消息循环中刷新进度条并回调当前值
     */
    public void refreshLater() {
        // Posting runs the refresh after the current message. Any pending layout can therefore
        // give the slider its measured width first, which the thumb position and the tip placement
        // both depend on.
        post(new Runnable() {
            @Override
            public void run() {
                seekBar.refreshProgress();
            }
        });
    }

    public String getBeautyId() {
        return beautyId;
    }

    public int getPageType() {
        return pageType;
    }

    public float getProgress() {
        return seekBar.getProgress();
    }

    public void setBeautyId(String beautyId) {
        this.beautyId = beautyId;
    }

    /**
     * Takes max before min. A negative min switches the slider to two-way mode, where progress
     * runs from -0.5 to 0.5.
     */
    public void setRange(float max, float min) {
        this.maxValue = max;
        this.minValue = min;
        setTwoWay(min < 0);
    }

    public void setTipStyle(int color, float size) {
        setTipColor(color);
        setTipSize(size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setListener(OnTipProgressListener listener) {
        this.listener = listener;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * 设置当前进度
     *
     * @param p 单向时为0-1，双向时为-0.5-0.5
     */
    public void setProgress(float p) {
        if (seekBar != null) {
            // The value is not scaled by the range, and the slider clamps it to the bounds of its
            // current mode without calling the listener.
            seekBar.setProgress(p);
        }
    }

    public void setTipColor(int color) {
        this.tipView.setTextColor(color);
    }

    public void setTipSize(float size) {
        this.tipView.setTextSize(size);
    }

    public void setTwoWay(boolean twoWay) {
        this.twoWay = twoWay;
        if (seekBar != null) {
            seekBar.setTwoWay(twoWay);
        }
    }

    public interface OnTipProgressListener {
        void onProgressChanged(BeautySettingWithTipNewSeekBar self, float progress);
    }
}
