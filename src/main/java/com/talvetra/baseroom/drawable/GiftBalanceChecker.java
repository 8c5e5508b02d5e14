/*
 * Limits a gift payment confirmation to once per 30 days by storing the time it was last shown in
 * the KV store; a stored 0 means show it next time. Also hides a RecyclerView when an animation
 * ends.
 */
package com.talvetra.baseroom.drawable;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.framework.storage.kv.KV;

import java.util.Date;

public class GiftBalanceChecker {

    public static final String SHOW_GIFT_PAY_CONFIRM_KEY = "show_moment_gift_pay_confirm";
    /**
     * Thirty days in milliseconds (2,592,000,000); casting the first factor to long keeps the
     * product from overflowing int.
     */
    private static final long ONE_MONTH_MILLIS = (long) 3600 * 24 * 30 * 1000;

    public static boolean shouldShowGiftPayConfirm() {
        long lastShowGiftPayConfirm = KV.getLongWithDefault(SHOW_GIFT_PAY_CONFIRM_KEY, (long) 0);
        // A missing key and a saved 0 both read as 0, so both mean show.
        if (lastShowGiftPayConfirm == 0L) {
            return true;
        }

        long now = new Date().getTime();
        // The confirmation shows again only once 30 days have passed since the saved time.
        if (now - lastShowGiftPayConfirm < ONE_MONTH_MILLIS) {
            //没到下一个月
            return false;
        } else {
            return true;
        }
    }

    /**
     * 动画结束时隐藏列表
     */
    public static void hideOnAnimationEnd(Animation anim, final RecyclerView target) {
        // setAnimationListener replaces any listener already on the animation; the list disappears
        // only when the animation ends.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 记录礼物支付确认的显示时间
     */
    public static void saveGiftPayConfirmState(boolean isFirst) {
        long now = 0L;
        // When isFirst is true, 0 is saved, so shouldShowGiftPayConfirm returns true on its next
        // call; otherwise the current time starts a new 30-day wait.
        if (!isFirst) {
            now = new Date().getTime();
        }
        KV.putIfReady(SHOW_GIFT_PAY_CONFIRM_KEY, now);
    }
}
