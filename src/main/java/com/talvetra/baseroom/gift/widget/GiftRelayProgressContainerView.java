/*
 * Shows a gift-relay panel: a level progress bar in a horizontal scroller, a ring timer around the
 * gift icon and a seconds countdown. sendGift must come first, recording the gift being sent.
 * setRelayGift then accepts only relay messages for that gift id. It loads the gift's levels into
 * the bar on the first message and advances the bar on later ones. Each accepted message restarts
 * a countdown that hides the panel and clears its state when it runs out.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.R;
import com.talvetra.baseroom.gift.bean.BaseGift;
import com.talvetra.baseroom.gift.bean.IMGiftRelay;
import com.talvetra.baseroom.gift.bean.RelayInfo;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.momo.android.view.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GiftRelayProgressContainerView extends FrameLayout {

    private GiftRelayProgressView mGiftRelayProgressView;
    private CircleProgressView mCircleProgressView;
    private CircleImageView mCircleImageView;
    private TextView mCountDownTimeView;

    private IMGiftRelay mIMIMGiftRelay;
    private RelayInfo mRelayInfo;
    /**
     * Id of the gift whose levels are loaded; null after hide, so the next matching message takes
     * the setup path.
     */
    private String mGiftId;
    private String mGiftImgUrl;
    private int mTime;
    /**
     * Last gift passed to sendGift, which relay messages must match; hide leaves it set.
     */
    private BaseGift mRelayGiftInfo;
    private HorizontalScrollView mHorizontalScrollView;

    public GiftRelayProgressContainerView(@NonNull Context context) {
        this(context, null);
    }

    public GiftRelayProgressContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRelayProgressContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_base_room_gft_relay_progress_container, this, true);
        mGiftRelayProgressView = findViewById(R.id.gift_relay_progress);
        mCircleProgressView = findViewById(R.id.gift_relay_icon_progress);
        mCircleImageView = findViewById(R.id.gift_relay_level_icon_view);
        mCountDownTimeView = findViewById(R.id.gift_relay_icon_time);
        mHorizontalScrollView = findViewById(R.id.gift_relay_scroll);
    }

    /**
     * Stops the countdown last, so no pending tick works on the cleared state.
     */
    public void hide() {
        this.setVisibility(GONE);
        mGiftRelayProgressView.reset();
        mIMIMGiftRelay = null;
        mGiftImgUrl = null;
        mGiftId = null;
        mRelayInfo = null;
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * 使控件跟着进度走
     */
    private void scrollView() {
        // Gap between the target fill end in screen space (targetProgress minus scrollX) and the
        // icon's left edge: with a 1080 px screen, a 120 px icon, scrollX 0 and target 960, x is
        // 0.
        float x = DisplayUtils.getScreenWidth() - mCircleImageView.getWidth() + mHorizontalScrollView.getScrollX() - mGiftRelayProgressView.getTargetProgress();
        // Under 50dp, scroll right by the distance still to animate so the fill end stays clear of
        // the icon.
        if (x < DisplayUtils.dpToPx(50)) {
            mHorizontalScrollView.smoothScrollTo((int) (mHorizontalScrollView.getScrollX() + (mGiftRelayProgressView.getTargetProgress() - mGiftRelayProgressView.getProgress())), 0);
        }
    }

    private Disposable disposable;

    private void startCountDown() {
        if (mRelayInfo == null)
            return;
        // The ring fills over disappearTime multiplied by 1000, the span the tick loop below runs
        // in seconds.
        mCircleProgressView.setProgressWithAnim(100, mRelayInfo.disappearTime * 1000);
        if (!StringUtils.isEmpty(mGiftImgUrl))
            Glide.with(AppContext.getInstance().getContext()).load(mGiftImgUrl).into(mCircleImageView);
        mTime = mRelayInfo.disappearTime;
        mCountDownTimeView.setVisibility(GONE);
        // Dispose the earlier loop so a new message restarts the count rather than running two.
        if (disposable != null) {
            disposable.dispose();
        }
        // Emits mTime ticks, one per second starting after one second, delivered on the main
        // thread because the callback changes views.
        disposable = Flowable.intervalRange(1, mTime, 1, 1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mRelayInfo == null) {
                            setVisibility(GONE);
                            disposable.dispose();
                            return;
                        }
                        mTime--;
                        // With disappearTime 10, ticks at seconds 1 to 10 take mTime from 9 to 0,
                        // so the panel hides on the tenth tick.
                        if (mTime <= 0) {
                            hide();
                            disposable.dispose();
                            return;
                        }
                        // With countDownTime 5 the digit appears showing 5, then 4 down to 1; it
                        // never appears if countDownTime is not below disappearTime.
                        if (mTime == mRelayInfo.countDownTime) {
                            mCountDownTimeView.setVisibility(VISIBLE);
                        }
                        mCountDownTimeView.setText(String.valueOf(mTime));
                    }
                });
    }

    public void sendGift(BaseGift giftInfo) {
        mRelayGiftInfo = giftInfo;
        // Sending a different gift while the panel shows hides it.
        if (getVisibility() == VISIBLE
                && giftInfo != null
                && !StringUtils.isEmpty(giftInfo.getId())
                && !giftInfo.getId().equals(mGiftId)) {
            hide();
        }
    }

    public void setRelayGift(IMGiftRelay giftRelay) {
        if (giftRelay == null || StringUtils.isEmpty(giftRelay.giftId))
            return;
        if (mRelayGiftInfo == null)
            return;
        if (!giftRelay.giftId.equals(mRelayGiftInfo.getId())) {
            return;
        }
        mIMIMGiftRelay = giftRelay;
        // Made visible before the level checks below, so a gift without levels still shows the
        // panel.
        setVisibility(VISIBLE);
        if (StringUtils.isEmpty(mIMIMGiftRelay.giftId))
            return;
        // Same gift as the loaded one: only advance the bar and restart the timer.
        if (mIMIMGiftRelay.giftId.equals(mGiftId)) {
            mGiftRelayProgressView.startProgress(mIMIMGiftRelay.relayNum);
            scrollView();
            startCountDown();
        } else {
            // First message for this gift: the id is stored even if the gift turns out to have no
            // levels.
            mGiftId = mIMIMGiftRelay.giftId;
            if (!mGiftId.equals(mRelayGiftInfo.getId())) {
                return;
            }
            if (mRelayGiftInfo.getRelayInfo() == null || mRelayGiftInfo.getRelayInfo().relayLevels == null || mRelayGiftInfo.getRelayInfo().relayLevels.size() <= 0) {
                return;
            }
            mGiftImgUrl = mRelayGiftInfo.getImg();
            mRelayInfo = mRelayGiftInfo.getRelayInfo();
            mGiftRelayProgressView.setData(mRelayGiftInfo.getRelayInfo().relayLevels);
            mGiftRelayProgressView.startProgress(mIMIMGiftRelay.relayNum);
            scrollView();
            startCountDown();
        }

    }
}
