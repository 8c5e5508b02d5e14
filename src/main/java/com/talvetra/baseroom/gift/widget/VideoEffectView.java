package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.bean.eventbean.GiftEffect;

/**
 * Full screen gift effect. An SVGA effect is handed to the caller, which plays it in its own
 * SVGA view with the avatars and names filled in; completion is reported when its play time is
 * over. Video effects need a video player, which this view does not have: they report an error.
 */
public class VideoEffectView extends FrameLayout {
    /** Play time given to one SVGA effect. */
    private static final long SVGA_PLAY_MILLIS = 5000;

    private OnVideoCompleteListener listener;
    private final Runnable completeAction = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onVideoEffectComplete();
            }
        }
    };

    public VideoEffectView(@NonNull Context context) {
        super(context);
    }

    public VideoEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoCompleteListener(OnVideoCompleteListener listener) {
        this.listener = listener;
    }

    public void showGiftAnim(GiftEffect effect, OnSvgaEffectListener svgaListener) {
        removeCallbacks(completeAction);
        String url = effect == null ? null : effect.getResourceUrl();
        if (TextUtils.isEmpty(url) || !url.toLowerCase().contains(".svga")) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
            return;
        }
        if (svgaListener != null) {
            svgaListener.onSvgaEffect(url);
        }
        postDelayed(completeAction, SVGA_PLAY_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(completeAction);
    }

    public interface OnVideoCompleteListener {
        void onError();

        void onVideoEffectComplete();
    }

    public interface OnSvgaEffectListener {
        void onSvgaEffect(String svgaUrl);
    }
}
