package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send SMS code" control of the phone login screens. {@link #startCountDown()} disables it and
 * shows the seconds left; when the time is up it shows the finish text ("重发" after the first send)
 * and becomes clickable again.
 */
public class CountDownTextView extends AppCompatTextView {

    private static final long COUNT_DOWN_MILLIS = 60_000L;
    private static final long TICK_MILLIS = 1_000L;

    private CountDownTimer timer;
    private CharSequence finishText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Text shown once the countdown ends; the current text is kept when none is set. */
    public void setFinishText(CharSequence text) {
        this.finishText = text;
    }

    public void startCountDown() {
        cancelTimer();
        if (finishText == null) {
            finishText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(finishText);
                setEnabled(true);
            }
        };
        timer.start();
    }

    /** While the countdown runs the control stays disabled, whatever the input watchers ask for. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled && timer == null);
    }

    public boolean isCounting() {
        return timer != null;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
