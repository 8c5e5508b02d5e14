/*
 * Renders one relay tunnel, made of two SVGA animations, a gift picture and a formatted relay
 * count, inflated from a layout into this frame. setData is the only entry point. It remembers the
 * last message, so repeated updates restart the level animation only when the relay level changes.
 */
package com.talvetra.baseroom.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.R;
import com.talvetra.baseroom.drawable.NumberFormatUtil;
import com.talvetra.baseroom.gift.bean.IMGiftRelay;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

public class GiftRelayTunnelView extends FrameLayout {

    private final static int MAX = 10000;

    private IMGiftRelay mIMGiftRelay;

    private MomoSVGAImageView mMomoSVGAImageView;
    private MomoSVGAImageView mPicSVGAImageVie;
    private ImageView mImageView;
    private TextView mTextView;

    public GiftRelayTunnelView(@NonNull Context context) {
        this(context, null);
    }

    public GiftRelayTunnelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRelayTunnelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_relay_tunnel, this, true);
        mMomoSVGAImageView = findViewById(R.id.gift_relay_tunnel_svga_view);
        mPicSVGAImageVie = findViewById(R.id.gift_relay_tunnel_pic_svga_view);
        mImageView = findViewById(R.id.gift_tunnel_pic);
        mTextView = findViewById(R.id.gift_tunnel_count);
    }


    /**
     * The first message starts both SVGA animations. Later messages restart the level animation
     * only when relayLevel differs, so an unchanged level keeps playing without a restart. The
     * picture and count are refreshed on every call from the newly stored message.
     */
    public void setData(IMGiftRelay imGiftRelay) {

        if (mIMGiftRelay == null) {
            mIMGiftRelay = imGiftRelay;
            String saveName = GiftRelayHelper.getTunnelSvgaUrl(mIMGiftRelay.relayLevel);
            mMomoSVGAImageView.startSVGAAnim(saveName, -1);
            mPicSVGAImageVie.startSVGAAnim("https://cdn.example/w/u/others/custom/20190530/gift/gift_relay_tunnel_pic.svga", -1);
        } else {
            if (mIMGiftRelay.relayLevel != imGiftRelay.relayLevel) {
                String saveName = GiftRelayHelper.getTunnelSvgaUrl(imGiftRelay.relayLevel);
                mMomoSVGAImageView.startSVGAAnim(saveName, -1);
            }
            mIMGiftRelay = imGiftRelay;
        }

        // Loads through the application context rather than this view's own context.
        Glide.with(AppContext.getInstance().getContext()).load(mIMGiftRelay.pictureUrl).into(mImageView);
        String count = NumberFormatUtil.format(mIMGiftRelay.relayNum);
        mTextView.setText(count);
    }
}
