/*
 * A hold-to-record panel for a voice clip. Holding a finger on the circular progress view for 300
 * ms starts a recording, and lifting the finger finishes it, rejects it as too short, or cancels
 * it; each outcome is reported through RecordListener. dispatchTouchEvent takes every touch, posts
 * the delayed start on press and removes it on release. handleTouch then picks the outcome from
 * status and from whether the finger is still over the ring. While recording, progressAnimator
 * drives the ring, the elapsed-seconds text and the late countdown, and a RecordMessageHandler
 * message ends the clip at maxAudioDuration. status is the shared switch: every path that ends a
 * recording sets it to STATUS_IDLE, which turns later timeout messages and animation frames into
 * no-ops.
 */
package com.pelrotia.matchmaker.hongniang.view;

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
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.WeakHandler;
import com.pelrotia.matchmaker.hongniang.view.record.AnimojiRecordUtils;
import com.pelrotia.matchmaker.hongniang.view.record.AnimojiRecordView;
import com.pelrotia.matchmaker.util.EventLogger;

import java.util.Locale;

/**
 * 语音录制布局
 */
public class VoiceIntroducePanelView extends RelativeLayout {
    /**
     * Tag of the delayed too-short reset posted through ThreadUtils; startRecording and
     * stopRecording cancel everything filed under it.
     */
    private static final String LOG_TAG = "AudioPanel";

    /**
     * svga
     */
    private MomoSVGAImageView leftSvgaView;
    private MomoSVGAImageView rightSvgaView;
    /**
     * 最短语音录制时间 5000ms
     */
    private static final int MIN_AUDIO_DURATION = 5000;
    /**
     * 按下按钮放大倍数
     */
    private static final float pressScale = 1.08f;
    /**
     * 语音最长录制时间, 默认30s
     */
    private long maxAudioDuration = 30_000L;

    /**
     * Elapsed time at which the final countdown appears. With the defaults (55 000 ms against a 30
     * 000 ms maximum) the animation ends first, so the countdown shows only if maxAudioDuration is
     * raised above this value or this value is lowered below it.
     */
    private long tooLongAudioDuration = 55_000L;
    /**
     * 快捷安利的录制时间 10000
     */
    private long animojiDuration = 10 * 1000;
    /**
     * 快捷录制的最短时间
     */
    private static final int MIN_ANIMOJI_DURATION = 1200;
    /**
     * 语音录制时间太长了
     */
    private boolean isTooLong = false;
    /**
     * 录制状态
     */
    private RecordStatus status = RecordStatus.STATUS_IDLE;
    /**
     * 录制icon
     */
    private ImageView audioIcon;
    /**
     * 录制结束回调
     */
    private RecordListener recordListener;
    /**
     * 录制文本
     */
    private TextView tipText;
    /**
     * 进度动画
     */
    private ValueAnimator progressAnimator;
    /**
     * 进度条
     */
    private AnimojiRecordView circleProgressView;
    /**
     * 取消提示
     */
    private String cancelHint = null;
    /**
     * 手指按下的位置
     */
    private float touchDownRawX;
    /**
     * 录音开始时间
     */
    private long recordStartTime = 0;

    /**
     * Countdown row shown by the progress animation once tooLongAudioDuration is reached and
     * hidden again by resetRecordUi.
     */
    private RelativeLayout countDownLayout;
    private TextView countDownText;

    /**
     * 处理录制超时等消息
     */
    private RecordMessageHandler handler = new RecordMessageHandler(this);
    /**
     * 视频显示
     */
    private View recordShowView;

    public VoiceIntroducePanelView(Context context) {
        this(context, null);
    }

    public VoiceIntroducePanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceIntroducePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Read once in setupViews; showTooShortTip puts fillColor back on the ring after a rejected
     * clip.
     */
    private int fillColor, idleTextColor, recordingTextColor, canceledColor;

    /**
     * 初始化颜色和控件
     */
    private void setupViews() {
        fillColor = DisplayUtils.getColor(R.color.c_18d9f1);
        idleTextColor = DisplayUtils.getColor(R.color.FC_323232);
        recordingTextColor = DisplayUtils.getColor(R.color.tv_recoder_tip);
        canceledColor = DisplayUtils.getColor(R.color.c_ff4b81);
        LayoutInflater.from(getContext()).inflate(R.layout.view_panel_voice_audio, this, true);
        bindViews();
        circleProgressView.setBackColor(Color.TRANSPARENT);
        circleProgressView.setFillColor(fillColor);
        // The ring maximum comes from the default here. A later setMaxAudioDuration only reaches
        // the ring when the progress animation calls setMax on each frame.
        circleProgressView.setMax(maxAudioDuration);
        circleProgressView.setProgress(0L);
        circleProgressView.setThickness(DisplayUtils.dpToPx(2.0f));
        tipText.setText("按住麦克风开始朗读或随意发挥\n请录制至少5秒的语音");
        onLayoutReady();
    }

    /**
     * 语音录制的松手方法
     */
    private void handleAudioRelease() {
        if (status == RecordStatus.STATUS_IDLE) {
            return;
        }
        // Elapsed time is counted from recordStartTime, which startRecording sets 300 ms after the
        // press. For example, a release 4 s into recording gives 4000 < 5000, so the too-short
        // path runs.
        if (System.currentTimeMillis() - recordStartTime < MIN_AUDIO_DURATION) {
            ToastUtil.show("时间太短了,请录制5秒以上的语音");
            showTooShortTip(RecordType.AUDIO);
            // The orange tip stays for one second before the UI resets. The task is tagged
            // LOG_TAG, so a new recording started within that second cancels it.
            ThreadUtils.postDelayed(LOG_TAG, new Runnable() {
                @Override
                public void run() {
                    stopRecording(RecordType.AUDIO);
                }
            }, 1000);
            // The listener hears the too-short cancel at once, not when the delayed reset runs.
            if (recordListener != null) {
                //录音过短
                recordListener.onCancelState(true);
            }
        } else {
            // Long enough: the UI is reset first, then onFinished is reported.
            stopRecording(RecordType.AUDIO);
            if (recordListener != null) {
                recordListener.onFinished();
            }
        }
    }

    //达到最大值
    private void handleAudioTimeout() {
        // The timeout message stays queued after a normal release, and this check makes it a no-op
        // once status is idle.
        if (status == RecordStatus.STATUS_IDLE) {
            return;
        }
        stopRecording(RecordType.AUDIO);
        if (recordListener != null) {
            recordListener.onFinished();
        }
    }

    /**
     * 开始录音逻辑
     */
    private void startRecording() {
        MDLog.i("edwin-->", "onVoiceRecordStart");
        // A reset still pending from an earlier too-short tip must not end this recording.
        ThreadUtils.cancelAll(LOG_TAG);
        // Clears the orange too-short background that showTooShortTip may have left on the ring.
        circleProgressView.setBackgroundResource(R.drawable.bg_circle_white);
        // status and cancelHint must be set before startProgressAnimation, because its update
        // listener reads both and skips frames while idle.
        status = RecordStatus.STATUS_RECORDING;
        cancelHint = "上滑取消";
        //更改部分的颜色
        tipText.setTextColor(recordingTextColor);
        //隐藏icon
        audioIcon.setVisibility(View.GONE);
        circleProgressView.setProgress(maxAudioDuration);
        startProgressAnimation(RecordType.AUDIO);
        if (recordListener != null) {
            recordListener.onStart();
        }
        //记录开始时间
        recordStartTime = System.currentTimeMillis();
        // Drops a timeout left from an earlier recording, so only this recording's timeout can
        // fire.
        handler.removeMessages(RecordMessageHandler.MSG_RECORD_TIMEOUT);
        //到达最长时间，录制语音自动结束
        handler.sendEmptyMessageDelayed(RecordMessageHandler.MSG_RECORD_TIMEOUT, maxAudioDuration);
    }

    /**
     * 放大
     */
    private void scaleUpRecordView() {
        //设置属性属性动画
        AnimatorSet recordAnimatorSet = new AnimatorSet();
        //按住按钮的缩放
        ObjectAnimator scaleUpXAnimator = ObjectAnimator.ofFloat(circleProgressView, "scaleX", 1f, pressScale);
        ObjectAnimator scaleUpYAnimator = ObjectAnimator.ofFloat(circleProgressView, "scaleY", 1f, pressScale);
        // Both scale animators run together for 300 ms, growing the ring to pressScale (1.08×).
        recordAnimatorSet.setDuration(300);
        recordAnimatorSet.play(scaleUpXAnimator).with(scaleUpYAnimator);
        recordAnimatorSet.start();
    }

    /**
     * 缩小
     */
    private void scaleDownRecordView() {
        // Skips the shrink when the ring never grew, such as after a tap released before the 300
        // ms start.
        if (circleProgressView.getScaleY() == 1f) {
            return;
        }
        AnimatorSet recordAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleDownXAnimator = ObjectAnimator.ofFloat(circleProgressView, "scaleX", pressScale, 1f);
        ObjectAnimator scaleDownYAnimator = ObjectAnimator.ofFloat(circleProgressView, "scaleY", pressScale, 1f);
        recordAnimatorSet.setDuration(300);
        recordAnimatorSet.play(scaleDownXAnimator).with(scaleDownYAnimator);
        recordAnimatorSet.start();
    }

    /**
     * 任务的tag
     */
    private String getTaskTag() {
        //控件本身和一个tag绑定
        return String.valueOf(hashCode());
    }

    /**
     * 重置录制状态
     */
    private void stopRecording(RecordType type) {
        // All normal ends meet here: pending LOG_TAG tasks are dropped, status goes idle and the
        // UI is reset for the given type.
        ThreadUtils.cancelAll(LOG_TAG);
        status = RecordStatus.STATUS_IDLE;
        isTooLong = false;
        resetRecordUi(type);
    }

    /**
     * 显示录音过短的提示
     */
    private void showTooShortTip(RecordType type) {
        //取消正在执行的进度动画
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // Stopping the animator keeps the next frame from overwriting the too-short text.
            progressAnimator.cancel();
        }
        // Going idle makes the queued timeout and any further frames no-ops. The ring stays scaled
        // up until the delayed stopRecording resets it.
        status = RecordStatus.STATUS_IDLE;
        isTooLong = false;
        //恢复默认蓝色
        circleProgressView.setFillColor(fillColor);
        //时间太短了
        tipText.setText("时间太短了\n请录制5秒以上的语音");
        tipText.setTextColor(DisplayUtils.getColor(R.color.c_f5a623));
        //设置提示背景
        circleProgressView.setBackgroundResource(R.drawable.bg_circle_1af5a623);
        audioIcon.setVisibility(View.GONE);
        leftSvgaView.stopAnimation();
        rightSvgaView.stopAnimation();
    }

    /**
     * 取消录音
     *
     * @return true 表示实际取消动作, 否则不取消.
     */
    private boolean cancelAudioRecording() {
        if (status == RecordStatus.STATUS_IDLE) {
            return false;
        }
        //取消的回调
        stopRecording(RecordType.AUDIO);
        if (recordListener != null) {
            // false marks a cancel by lifting the finger off the ring or by an outside call, as
            // opposed to the too-short cancel.
            recordListener.onCancelState(false);
        }
        return true;
    }

    /**
     * Cancels from outside; onCancelState(false) is reported only if a recording was in progress.
     */
    public boolean cancelRecording() {
        return cancelAudioRecording();
    }

    /**
     * 重置状态
     */
    private void resetStatus() {
        status = RecordStatus.STATUS_IDLE;
    }

    /**
     * view控件
     */
    private void bindViews() {
        circleProgressView = (AnimojiRecordView) findViewById(R.id.circleProgressView);
        tipText = (TextView) findViewById(R.id.recordAnimeTextView);
        audioIcon = (ImageView) findViewById(R.id.iv_audio_icon);

        leftSvgaView = (MomoSVGAImageView) findViewById(R.id.recordShowViewLeftSVGAImageView);
        rightSvgaView = (MomoSVGAImageView) findViewById(R.id.recordShowViewRightSVGAImageView);

        countDownLayout = (RelativeLayout) findViewById(R.id.lin_count_down);
        countDownText = (TextView) findViewById(R.id.tv_count_down);

        recordShowView = findViewById(R.id.recordShowView);
    }

    /***
     * 处理触摸事件
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only presses on the progress ring arm a recording; presses elsewhere on the
                // panel do nothing on DOWN.
                if (AnimojiRecordUtils.isTouchInsideView(circleProgressView, event)) {
                    handler.removeMessages(RecordMessageHandler.MSG_ANIMOJI_RELEASE);
                    //最后一个参数为延迟的时间
                    handler.postDelayed(startRecordRunnable, 300);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Idle at release covers a press shorter than the 300 ms delay, a press outside
                // the ring, or a recording already ended by timeout. stopRecording then only
                // resets the UI and calls no listener.
                if (status == RecordStatus.STATUS_IDLE) {
                    // 还没有开始录制点击一下也执行停止录音
                    stopRecording(RecordType.AUDIO);
                } else if (AnimojiRecordUtils.isTouchInsideView(circleProgressView, event)) {
                    //松手时抬起手指的位置再判断一次抬起的位置是否是在按住的控件上
                    //语音录制的逻辑
                    handleAudioRelease();

                } else {
                    //手指不在按钮上松开, 取消录音
                    cancelAudioRecording();

                }
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            default:
                break;
        }
    }

    /**
     * 延迟开始录制
     */
    private Runnable startRecordRunnable = new Runnable() {
        @Override
        public void run() {
            startRecording();
        }
    };

    /**
     * 分发触摸事件, 按下0.3s后开始录制
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //自定义事件 统计按下事件
            EventLogger.logEvent("custom6");
            touchDownRawX = ev.getRawX();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // ACTION_UP and ACTION_CANCEL both remove the pending start.
            handler.removeCallbacks(startRecordRunnable);
        }
        handleTouch(ev);
        // Returns true without calling super, so the panel handles the whole gesture itself and
        // its children never receive touches.
        return true;
    }

    /**
     * 销毁
     */
    @Override
    protected void onDetachedFromWindow() {
        MDLog.i("edwin-->", "onDetachedFromWindow");
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // Removes the pending delayed start and the queued timeout. ThreadUtils tasks under
        // LOG_TAG are cleared only by startRecording and stopRecording.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 设置语音的最大录制时间
     */
    public void setMaxAudioDuration(long maxAudioDuration) {
        // Takes effect on the next recording. A running animation keeps the duration captured at
        // its start, while startRecording schedules the timeout from this value.
        this.maxAudioDuration = maxAudioDuration;
    }

    public void setOnRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    /**
     * Must be below maxAudioDuration for the countdown to show; see the defaults above.
     */
    public void setTooLongAudioDuration(long tooLongAudioDuration) {
        this.tooLongAudioDuration = tooLongAudioDuration;
    }

    public interface RecordListener {

        /**
         * 开始录制
         */
        void onStart();

        /**
         * 停止录制
         */
        void onFinished();

        /**
         * 取消录音
         *
         * @param isTooShort true “太短” 的方式取消
         */
        void onCancelState(boolean isTooShort);

    }

    public void cancelTask() {
        // Cancels ErrorHandlers tasks filed under this view's hashCode tag from getTaskTag.
        ErrorHandlers.cancelTasksByTag(getTaskTag());
    }

    /**
     * 开始进度动画
     */
    public void startProgressAnimation(RecordType type) {
        // duration is captured once per recording and used for the animator length, the ring
        // maximum and, for ANIMOJI, the drain of the ring.
        long duration = type == RecordType.AUDIO ? maxAudioDuration : animojiDuration;
        //缩放动画 控件变为1.08倍
        scaleUpRecordView();
        leftSvgaView.startSVGAAnim(ANIMATION_SVGA_FILE, -1);
        rightSvgaView.startSVGAAnim(ANIMATION_SVGA_FILE, -1);
        ValueAnimator colorValueAnimator = ValueAnimator.ofInt(DisplayUtils.getColor(R.color.white), fillColor);
        //颜色渐变
        colorValueAnimator.setEvaluator(new ArgbEvaluator());
        colorValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //更新view空间的蓝色圈
                circleProgressView.setFillColor((int) animation.getAnimatedValue());
            }
        });
        float targetDegree = 360f;
        //取消正在执行的进度动画
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        // The animated 0–360 value is never read; the listener uses only the elapsed play time.
        progressAnimator = ValueAnimator.ofFloat(0f, targetDegree);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //提示取消了、动画不执行
                if (status == RecordStatus.STATUS_IDLE) {
                    // Frames arriving after a cancel or too-short tip change nothing, which keeps
                    // the tip text shown by showTooShortTip.
                    return;
                }
                //拿到执行的长度
                long currentPlayTime = animation.getCurrentPlayTime();
                //执行时间 s
                int showTime = (int) (currentPlayTime / 1000);
                //更新进度最大值
                circleProgressView.setMax(duration);

                if (type == RecordType.AUDIO) {
                    // Audio counts up. At 12 300 ms, showTime is 12, printed after cancelHint and
                    // padded to two characters, and the ring fills to 12 300 of duration.
                    tipText.setText(String.format(Locale.US, "%s %2d''", cancelHint, showTime));
                    circleProgressView.setProgress(currentPlayTime);
                } else {
                    // ANIMOJI counts down from 10, matching the 10 000 ms animojiDuration. At 3
                    // 400 ms the text shows 7 and the ring drains to 6 600.
                    tipText.setText(String.format(Locale.US, "%s %2d''", cancelHint, 10 - showTime));
                    circleProgressView.setProgress(duration - currentPlayTime);
                }
                //录制时长是否超过限定的时间
                if (type == RecordType.AUDIO) {
                    // For example, with max 60 000 and limit 55 000, at 56 300 ms isLimited is
                    // true and the countdown reads 60 − 56 = 4 seconds left.
                    boolean isLimited = currentPlayTime >= tooLongAudioDuration;
                    // The countdown appears only when a listener is set; isTooLong is updated
                    // either way.
                    if (recordListener != null && isLimited) {
                        //显示倒计时
                        countDownLayout.setVisibility(View.VISIBLE);
                        countDownText.setText(
                                String.format(
                                        Locale.US,
                                        "%s %2d%s",
                                        "还有最后",
                                        (maxAudioDuration / 1000) - showTime,
                                        "秒"));
                    }
                    isTooLong = isLimited;
                }
            }
        });
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /**
     * 重置状态UI
     */
    public void resetRecordUi(RecordType type) {
        MDLog.i("edwin-->", "recordingAnimeStop");
        scaleDownRecordView();

        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        //隐藏倒计时
        countDownLayout.setVisibility(View.GONE);
        //设置背景为白色 去掉蓝色的动画
        circleProgressView.setBackgroundResource(R.drawable.bg_circle_white);
        //显示喇叭
        audioIcon.setVisibility(View.VISIBLE);
        audioIcon.setImageResource(R.drawable.ic_audio_panel_speaking);
        if (type == RecordType.AUDIO) {
            circleProgressView.setProgress(0);
        } else {
            circleProgressView.setProgress(maxAudioDuration);
        }
        leftSvgaView.stopAnimation();
        rightSvgaView.stopAnimation();
        //默认黑色
        tipText.setTextColor(idleTextColor);
        //显示提示文字 按住麦克风开录
        tipText.setText("按住麦克风开始朗读或随意发挥\n请录制至少5秒的语音");
        tipText.setTextColor(idleTextColor);
    }

    /**
     * 录制类型
     */
    private enum RecordType {
        AUDIO, ANIMOJI
    }

    /**
     * 录制状态的枚举 空闲、录制、取消
     */
    private enum RecordStatus {
        STATUS_IDLE, STATUS_RECORDING, STATUS_CANCELING,
    }

    public boolean isRecording() {
        return status != RecordStatus.STATUS_IDLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }


    /**
     * 播放录制动画的svg
     */
    private static final String ANIMATION_SVGA_FILE = "anime_chat_record_and_animoji.svga";


    /**
     * Holds the view through WeakHandler and forwards its two message types to it; messages
     * arriving after getReference returns null are dropped.
     */
    private static class RecordMessageHandler extends WeakHandler<VoiceIntroducePanelView> {
        /**
         * 快捷录制松手
         */
        static final int MSG_ANIMOJI_RELEASE = 1;
        /**
         * 录音达到最长时间
         */
        static final int MSG_RECORD_TIMEOUT = 101;
        private static final int MSG_UNUSED_14 = 14;
        private static final int MSG_UNUSED_8 = 8;
        private static final int MSG_UNUSED_6 = 6;
        private static final int MSG_UNUSED_5 = 5;
        private static final int MSG_UNUSED_4 = 4;
        private static final int MSG_UNUSED_3 = 3;
        private static final int MSG_UNUSED_2 = 2;

        private RecordMessageHandler(VoiceIntroducePanelView reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            if (getReference() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ANIMOJI_RELEASE:
                    getReference().handleAnimojiRelease();
                    break;
                case MSG_RECORD_TIMEOUT:
                    getReference().handleAudioTimeout();
                    break;
            }
            super.handleMessage(msg);
        }


    }

    /**
     * 快捷安利的松手方法
     */
    private void handleAnimojiRelease() {
        if (status == RecordStatus.STATUS_IDLE) {
            return;
        }
        // ANIMOJI uses a 1 200 ms minimum. Both branches end with stopRecording(ANIMOJI), and only
        // the short one shows a toast.
        if (System.currentTimeMillis() - recordStartTime < MIN_ANIMOJI_DURATION) {
            ToastUtil.show("时间太短了,请录制5秒以上的语音");
            stopRecording(RecordType.ANIMOJI);
            resetStatus();
        } else {
            stopRecording(RecordType.ANIMOJI);
        }
    }


    private void onLayoutReady() {

    }
}
