/*
 * Implements a press-and-hold voice recording control. Touches are taken in dispatchTouchEvent: a
 * press inside the ring schedules startVoiceRecord after 300 ms, and the release either finishes
 * the recording (inside the ring), cancels it (outside), or only resets the UI if recording never
 * began. While status is not idle, a ValueAnimator drives the progress ring, the elapsed-seconds
 * text and the last-seconds countdown, and a RecordHandler message ends the recording once
 * maxAudioDuration has passed. The exits all run through stopRecording, which puts status back to
 * idle and restores the idle look, and the RecordListener is told of start, finish and cancel.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galravan.mdlog.MDLog;
import com.talvetra.framework.utils.UiUtils;
import com.talvetra.mmutil.task.MainThreadExecutor;
import com.talvetra.mmutil.task.TaskExecutor;
import com.talvetra.mmutil.toast.Toaster;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.WeakHandler;
import com.pelrotia.matchmaker.hongniang.view.record.AnimojiRecordView;
import com.pelrotia.matchmaker.hongniang.view.record.RecordTouchHelper;

import java.util.Locale;

/**
 * 录音面板
 */
public class AudioPanel extends RelativeLayout implements InputVisibility {
    /**
     * Also serves as the MainThreadExecutor tag, so cancelAll(TAG) in startVoiceRecord and
     * stopRecording drops the delayed reset that finishAudioRecord posts.
     */
    private final static String TAG = "AudioPanel";

    /**
     * 最短录制时间
     */
    private final static int MIN_RECORD_MS = 1000;

    /**
     * 最短Animoji录制时间
     */
    private final static int MIN_ANIMOJI_MS = 1200;

    /**
     * 动画缩放倍数
     */
    private static final float SCALE_MAX = 1.08f;

    /**
     * svga动画名称
     */
    private static final String ANIMATION_FILE = "anime_chat_record_and_animoji.svga";

    private int fillColor;
    private int cancelColor;

    private int idleTextColor;
    private int recordingTextColor;

    /**
     * Any value other than STATUS_IDLE means a recording is running; isRecording and the guards in
     * the finish, cancel and timeout paths read it.
     */
    private RecordStatus status = RecordStatus.STATUS_IDLE;

    private TextView recordTextView;
    private ImageView audioIconView;
    private AnimojiRecordView recordView;
    private MomoSVGAImageView leftSvgaView;
    private MomoSVGAImageView rightSvgaView;
    private RelativeLayout countDownLayout;
    private TextView countDownText;

    private View recordShowView;

    private RecordListener recordListener;

    /**
     * Audio limit in ms; read at each start for the animator length, the ring maximum and the
     * delay of the timeout message.
     */
    private long maxAudioDuration = 60 * 1000;
    /**
     * Play time from which the countdown layout appears; with the defaults it appears at 55 s,
     * leaving 5 s.
     */
    private long tooLongDuration = 55 * 1000;
    /**
     * Fixed length of an animoji run; its text counts down from 10 s.
     */
    private long animojiDuration = 10 * 1000;

    private float touchStartX;
    /**
     * Rewritten on every audio animation frame and cleared when recording stops or is too short.
     */
    private boolean isTooLong = false;

    /**
     * Prefix of the elapsed-time text; assigned when a voice recording starts.
     */
    private String slideCancelText = null;

    private ValueAnimator progressAnimator;

    /**
     * Set when recording really begins, 300 ms after the press, so the minimum-length checks do
     * not count the press delay.
     */
    private long recordStartTime = 0;

    /**
     * Picks the total length from the mode, starts the scale-up and both looping SVGA animations,
     * then restarts progressAnimator, whose frames rewrite the ring, the seconds text and, for
     * audio, the countdown.
     */
    public void startProgressAnimation(RecordMode recordMode) {
        long totalDuration = (recordMode == RecordMode.AUDIO) ? maxAudioDuration : animojiDuration;

        animateScaleUp();
        leftSvgaView.startSVGAAnim(ANIMATION_FILE, -1);
        rightSvgaView.startSVGAAnim(ANIMATION_FILE, -1);
        ValueAnimator colorAnim = ValueAnimator.ofInt(UiUtils.getColor(R.color.white), fillColor);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                recordView.setFillColor((int) animation.getAnimatedValue());
            }
        });

        // Cancel any earlier run so that two animators never write the ring and the text at the
        // same time.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(0, 360);
        final long maxProgress = totalDuration;
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Frames that arrive after the panel went idle must not overwrite the restored
                // idle text.
                if (status == RecordStatus.STATUS_IDLE) {
                    return;
                }
                long cuttentPlayTime = animation.getCurrentPlayTime();
                // Whole seconds by truncation: a play time of 7400 ms gives 7, shown through %2d
                // as " 7".
                int second = (int) (cuttentPlayTime / 1000);
                recordView.setMax(maxProgress);
                //录制语音
                if (recordMode == RecordMode.AUDIO) {
                    recordTextView.setText(String.format(Locale.US, "%s %2d''", slideCancelText, second));
                    recordView.setProgress(cuttentPlayTime);
                    //录制Animoji
                } else {
                    // Animoji counts down instead: at 3400 ms the text shows 10 - 3 = 7.
                    recordTextView.setText(String.format(Locale.US, "%s %2d''", slideCancelText, 10 - second));
                    recordView.setProgress(maxProgress - cuttentPlayTime);
                }
                //当前语音录制是否已超过录制限制
                if (recordMode == RecordMode.AUDIO) {
                    // With the defaults, at 57300 ms this is true and the countdown shows 60 - 57
                    // = 3 seconds left.
                    boolean isTooLong = cuttentPlayTime >= tooLongDuration;
                    if (recordListener != null && isTooLong) {
                        countDownLayout.setVisibility(View.VISIBLE);
                        countDownText.setText(String.format(Locale.US, "%s %2d%s", "还有最后", (maxAudioDuration / 1000 - second), "秒"));
                    }
                    AudioPanel.this.isTooLong = isTooLong;
                }
            }
        });
        progressAnimator.setDuration(totalDuration);
        progressAnimator.start();
    }

    /**
     * Returns the ring, icon, countdown, SVGA views and text to their idle look after a recording
     * ends.
     */
    public void stopRecordingAnimation(RecordMode recordMode) {
        MDLog.i("rowan-->", "recordingAnimeStop");
        animateScaleDown();
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        countDownLayout.setVisibility(View.GONE);
        recordView.setBackgroundResource(R.drawable.bg_circle_white);
        audioIconView.setVisibility(View.VISIBLE);
        audioIconView.setImageResource(R.drawable.ic_audio_panel_speaking);
        if (recordMode == RecordMode.AUDIO) {
            recordView.setProgress(0);
        } else {
            recordView.setProgress(maxAudioDuration);
        }
        leftSvgaView.stopAnimation();
        rightSvgaView.stopAnimation();

        //恢复初始状态
        recordTextView.setTextColor(idleTextColor);
        recordTextView.setText("按住说话");
        recordTextView.setTextColor(idleTextColor);
    }

    public interface RecordListener {
        void onStart();

        void onCancelStateChanged(boolean isCanceled);

        void onFinished();
    }

    public AudioPanel(Context context) {
        this(context, null);
    }

    public AudioPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Colors are resolved before inflation, and bindViews must run before the ring setup below,
     * which uses the bound views.
     */
    private void initViews() {
        fillColor = UiUtils.getColor(R.color.c_18d9f1);
        idleTextColor = UiUtils.getColor(R.color.FC_323232);
        recordingTextColor = UiUtils.getColor(R.color.c_18d9f1);
        cancelColor = UiUtils.getColor(R.color.c_ff4b81);
        LayoutInflater.from(getContext()).inflate(R.layout.view_panel_audio, this, true);
        bindViews();
        //初始化进度圆环
        recordView.setBackColor(Color.TRANSPARENT);
        recordView.setFillColor(fillColor);
        recordView.setMax(maxAudioDuration);
        recordView.setProgress(0);
        recordView.setThickness(UiUtils.getPixels(2f));
        recordTextView.setText("按住说话");

        onPostInit();
    }

    /**
     * 结束普通录音
     */
    private void finishAudioRecord() {
        // A release with no active recording does nothing, for example after the timeout has
        // already ended it.
        if (status == RecordStatus.STATUS_IDLE) {
            return;
        }

        // Too short: the warning state shows at once, the idle look returns after 1 s, and the
        // listener gets a cancel with true; otherwise the recording stops and counts as finished.
        if (System.currentTimeMillis() - recordStartTime < MIN_RECORD_MS) {
            Toaster.show("录制时间过短");
            showTooShortState(RecordMode.AUDIO);
            MainThreadExecutor.postDelayed(TAG, new Runnable() {
                @Override
                public void run() {
                    stopRecording(RecordMode.AUDIO);
                }
            }, 1000);
            if (recordListener != null) {
                recordListener.onCancelStateChanged(true);
            }
        } else {
            stopRecording(RecordMode.AUDIO);
            if (recordListener != null) {
                recordListener.onFinished();
            }
        }
    }

    /**
     * 录制超时
     */
    private void onRecordTimeout() {
        // Runs when MSG_RECORD_TIMEOUT fires; if the user already released, status is idle and
        // nothing happens.
        if (status == RecordStatus.STATUS_IDLE) {
            return;
        }

        stopRecording(RecordMode.AUDIO);
        if (recordListener != null) {
            recordListener.onFinished();
        }
    }

    private Runnable startRecordTask = new Runnable() {
        @Override
        public void run() {
            startVoiceRecord();
        }
    };

    /**
     * Clearing pending tasks first keeps a too-short reset from the previous attempt from wiping
     * this new recording 1 s later.
     */
    private void startVoiceRecord() {
        MDLog.i("rowan-->", "onVoiceRecordStart");
        MainThreadExecutor.cancelAll(TAG);
        recordView.setBackgroundResource(R.drawable.bg_circle_white);

        status = RecordStatus.STATUS_RECORDING;
        slideCancelText = "上滑取消";

        recordTextView.setTextColor(recordingTextColor);
        audioIconView.setVisibility(View.GONE);
        recordView.setProgress(maxAudioDuration);

        startProgressAnimation(RecordMode.AUDIO);
        if (recordListener != null) {
            recordListener.onStart();
        }

        // 启动超时定时器
        recordStartTime = System.currentTimeMillis();
        // Only one timeout stays pending, measured from this start.
        handler.removeMessages(RecordHandler.MSG_RECORD_TIMEOUT);
        handler.sendEmptyMessageDelayed(RecordHandler.MSG_RECORD_TIMEOUT, maxAudioDuration);
    }

    /**
     * 扩散的圆形放大效果
     */
    private void animateScaleUp() {
        float endX = SCALE_MAX;
        float endY = SCALE_MAX;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(recordView, "scaleX", 1.0f, endX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(recordView, "scaleY", 1.0f, endY);
        animatorSet.setDuration(300);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    /**
     * 扩散的圆形恢复效果
     */
    private void animateScaleDown() {
        // Skipped when the ring was never scaled up, so stopping from idle does not first jump it
        // to SCALE_MAX.
        if (recordView.getScaleY() == 1) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(recordView, "scaleX", SCALE_MAX, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(recordView, "scaleY", SCALE_MAX, 1.0f);
        animatorSet.setDuration(300);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    private RecordHandler handler = new RecordHandler(this);

    /**
     * Built from this instance's hash code, so cancelTasks only cancels TaskExecutor work
     * registered under this panel's tag.
     */
    private String getTaskTag() {
        return String.valueOf(this.hashCode());
    }


    /**
     * Shared exit path: drops delayed UI tasks, marks the panel idle, clears isTooLong, then
     * restores the idle visuals.
     */
    private void stopRecording(RecordMode recordMode) {
        MainThreadExecutor.cancelAll(TAG);
        status = RecordStatus.STATUS_IDLE;
        isTooLong = false;
        stopRecordingAnimation(recordMode);
    }

    /**
     * 显示录制时间太短页面
     */
    private void showTooShortState(RecordMode recordMode) {
        // Stops progress updates and marks the panel idle, but leaves the warning look in place
        // until the delayed stopRecording.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        status = RecordStatus.STATUS_IDLE;
        isTooLong = false;
        recordView.setFillColor(fillColor);
        recordTextView.setText("录制时间过短");
        recordTextView.setTextColor(UiUtils.getColor(R.color.c_f5a623));
        recordView.setBackgroundResource(R.drawable.bg_circle_1af5a623);
        audioIconView.setVisibility(View.GONE);
        leftSvgaView.stopAnimation();
        rightSvgaView.stopAnimation();
    }

    /**
     * 取消录音
     */
    private boolean cancelRecording() {
        // Returns false when nothing is recording; otherwise stops and reports a cancel with
        // false, unlike the too-short path, which reports true.
        if (status == RecordStatus.STATUS_IDLE) {
            return false;
        }

        stopRecording(RecordMode.AUDIO);

        if (recordListener != null) {
            recordListener.onCancelStateChanged(false); //取消结束回调
        }

        return true;
    }

    private void resetStatus() {
        status = RecordStatus.STATUS_IDLE;
    }

    private void bindViews() {
        recordView = findViewById(R.id.circleProgressView);
        recordTextView = findViewById(R.id.recordAnimeTextView);
        audioIconView = findViewById(R.id.iv_audio_icon);
        leftSvgaView = findViewById(R.id.recordShowViewLeftSVGAImageView);
        rightSvgaView = findViewById(R.id.recordShowViewRightSVGAImageView);
        countDownLayout = findViewById(R.id.lin_count_down);
        countDownText = findViewById(R.id.tv_count_down);
        recordShowView = findViewById(R.id.recordShowView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getRawX();
        }

        // Dropping the pending start before handleTouch means a release within 300 ms never starts
        // recording; handleTouch then sees idle status and only resets the UI.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(startRecordTask);
        }

        handleTouch(event);

        // Returning true consumes every event, so the panel's child views receive no touches.
        return true;
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the ring arms recording, and the 300 ms delay filters out
                // short taps.
                if (RecordTouchHelper.isTouchInside(recordView, event)) {
                    // 按下即启动状态机(防抖）
                    handler.removeMessages(RecordHandler.MSG_ANIMOJI_TIMEOUT);
                    handler.postDelayed(startRecordTask, 300);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 正在录制完成录制
                if (status != RecordStatus.STATUS_IDLE) {
                    // Where the finger is released decides between finish and cancel.
                    if (RecordTouchHelper.isTouchInside(recordView, event)) {
                        //当前消息一直在录制，而且在录制返回区域内则完成录制发送语音消息
                        finishAudioRecord();
                    } else {
                        //当前消息一直在录制，而且在录制返回区域外则取消录制
                        cancelRecording();
                    }
                } else {
                    stopRecording(RecordMode.AUDIO);
                }
                break;
        }
    }

    /**
     * 停止Animoji录制
     */
    private void stopAnimoji() {
        if (status == RecordStatus.STATUS_IDLE) {
            return;
        }
        // Elapsed time counts from recordStartTime; for example, 1000 ms is below 1200, so the
        // warning toast shows before the display stops.
        if (System.currentTimeMillis() - recordStartTime < MIN_ANIMOJI_MS) {
            Toaster.show("录制时间过短");
            stopRecording(RecordMode.ANIMOJI);
            resetStatus();
        } else {
            stopRecording(RecordMode.ANIMOJI);
        }
    }

    /**
     * 录音面板消息处理
     */
    private static class RecordHandler extends WeakHandler<AudioPanel> {
        /**
         * handleMessage acts only on this code and MSG_RECORD_TIMEOUT; other codes reach the
         * default branch.
         */
        private static final int MSG_ANIMOJI_TIMEOUT = 1;        // 结束Animoji录制

        private static final int MSG_CODE_2 = 2;

        private static final int MSG_PRESSED_STATE = 3;

        private static final int MSG_RELEASED_STATE = 4;

        private static final int MSG_CODE_5 = 5;

        private static final int MSG_CODE_6 = 6;

        private static final int MSG_RECORD_TIMEOUT = 101;       // 录制超时

        private static final int MSG_CODE_8 = 8;

        private static final int MSG_CODE_14 = 14;

        private RecordHandler(AudioPanel reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            // Nothing is done when getReference returns null.
            if (getReference() == null) {
                return;
            }
            switch (msg.what) {
                case RecordHandler.MSG_ANIMOJI_TIMEOUT:
                    getReference().stopAnimoji();
                    break;
                case RecordHandler.MSG_RECORD_TIMEOUT:
                    getReference().onRecordTimeout();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private enum RecordStatus {
        STATUS_IDLE,                    // 空闲状态
        STATUS_RECORDING,                // 正在录制状态
        STATUS_CANCELING,                // 正在取消状态
    }

    /**
     * Public entry for cancelling; returns true only when a recording was active.
     */
    public boolean tryCancelRecording() {
        return cancelRecording();
    }

    /**
     * Takes effect at the next start, where the animator length and the timeout delay are read.
     */
    public void setMaxAudioDuration(long maxAudioDuration) {
        this.maxAudioDuration = maxAudioDuration;
    }

    public void setOnRecordListener(RecordListener onRecordListener) {
        this.recordListener = onRecordListener;
    }

    /**
     * Read by each progress frame, so a change also applies to a running recording.
     */
    public void setTooLongAudioDuration(long tooLongAudioDuration) {
        this.tooLongDuration = tooLongAudioDuration;
    }

    public void cancelTasks() {
        TaskExecutor.cancelByTag(getTaskTag());
    }

    /**
     * Acts only on a change of panelState. Going idle posts the released message 1500 ms later; a
     * recording call within that window removes it and posts the pressed message at once.
     */
    public void setRecordState(boolean inRecording) {
        int targetState = inRecording ? 1 : 2; // 1:录制， 2:空闲
        if (panelState != targetState) {
            panelState = targetState;
            if (inRecording) {    // 录制状态
                handler.removeMessages(RecordHandler.MSG_RELEASED_STATE);
                handler.sendEmptyMessage(RecordHandler.MSG_PRESSED_STATE);
            } else {
                // 延迟切换到空闲状态
                handler.sendEmptyMessageDelayed(RecordHandler.MSG_RELEASED_STATE, 1500);
            }
        }
    }

    /**
     * Starts at 0, so the first setRecordState call always posts a message.
     */
    private int panelState = 0; // 1:录制， 2:空闲（0:其他，未知状态）

    public boolean isRecording() {
        return status != RecordStatus.STATUS_IDLE;
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    private enum RecordMode {
        AUDIO,
        ANIMOJI
    }

    private void onPostInit() {
    }

    /**
     * Cancels the animator and removes all handler messages and callbacks, including the pending
     * start task and both timeouts, so none of them runs after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        MDLog.i("rowan-->", "onDetachedFromWindow");
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        RecordTouchHelper.release();
        super.onDetachedFromWindow();
    }
}
