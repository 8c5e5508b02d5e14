/*
 * Input panel view that defines the integer codes for message content types and the callback
 * contracts that its users implement. As shown, the view itself only keeps a reference to the
 * callback passed to setInputCallback. InputListener covers the core events: text, link and gift
 * sends, gift selection, user taps, clear, refresh and close. InputCallback extends InputListener
 * with tab switches, hot-sticker selection, link sending, recharge, camera, album, photo picking,
 * voice and the more button, so a single implementation receives both sets.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.bean.GiftSendResponse;
import com.pelrotia.matchmaker.bean.Photo;
import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean;

import java.util.ArrayList;

public class InputPanel extends LinearLayout {

    /**
     * Content type codes run from 102 to 108, with 199 for anything else; each value is distinct.
     */
    public static final int TYPE_GIFT = 102;
    public static final int TYPE_EMOTION = 103;
    public static final int TYPE_PHOTO = 104;
    public static final int TYPE_VOICE = 105;
    public static final int TYPE_TEXT = 106;
    public static final int TYPE_STICKER = 107;
    public static final int TYPE_VIDEO = 108;
    public static final int TYPE_OTHER = 199;

    public void insertText(SpannableStringBuilder spannableString) {

    }

    public void reset() {

    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setInputCallback(InputCallback callback) {
        this.callback = callback;
    }

    /**
     * Public field, so assigning it directly has the same effect as setInputCallback.
     */
    public InputCallback callback;

    public interface InputCallback extends InputListener {

        /**
         * Tab ids 1 to 3, a range separate from the TYPE_ codes above.
         */
        int TAB_GIFT = 1;
        int TAB_EMOTION = 2;
        int TAB_PHOTO = 3;

        /**
         * Redeclares onClear from InputListener, so a single method implements both.
         */
        @Override
        void onClear();

        void onFaceTab();

        void onStickerTab();

        void onGiftTab();

        void onEmotionTab();

        void onPhotoTab();

        void onHotWeshineSelected(HotWeshineBean.DataBean item);

        void onSendLink(String url, String coverUrl, String title);

        void onRecharge();

        void onCameraOpen();

        void onAlbumOpen();

        void onPhotosPicked(int position, ArrayList<Photo> articles);

        void onVoiceStart();

        void onMoreClick();

    }

    public interface InputListener {

        void onTextSent(String string);

        void onClear();

        void onRefresh();

        void onClose();

        void onLinkSent(String url, String coverUrl);

        /**
         * Reports a sent gift as the server response plus the gift's attributes passed as separate
         * strings.
         */
        void onGiftSent(GiftSendResponse giftSendResponse, String giftId, String giftPrice, String giftName, String giftDesc, String gifName, String mode, String giftGifPath, String srcUser, String chatType);

        void onGiftSelected(String giftId);

        void onUserClick(String userId, String entranceCode);

    }


    public InputPanel(Context context) {
        super(context);
    }

    public InputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InputPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument LinearLayout constructor exists only from API level 21.
     */
    public InputPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
