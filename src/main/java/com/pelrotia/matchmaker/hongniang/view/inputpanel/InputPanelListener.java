package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.pelrotia.matchmaker.hongniang.bean.HotWeshineBean;
import com.talvetra.basechat.album.Photo;

import java.util.ArrayList;

/**
 * Base of the group chat input panel. The pages shown inside it (emotions, greeting GIFs, photo
 * picker) write into the panel through {@link #appendText}, {@link #deleteText},
 * {@link #onPhotosPicked} and {@link #onPanelReset}, and report to the screen through
 * {@link #callback}.
 */
public abstract class InputPanelListener extends InputPanel {

    /** Set by the hosting screen; may be null, so every use checks it first. */
    public Callback callback;

    public InputPanelListener(Context context) {
        super(context);
    }

    public InputPanelListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputPanelListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputPanelListener(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setInputCallback(Callback callback) {
        this.callback = callback;
    }

    /** Appends text (e.g. an emoji span) to the input field. */
    public abstract void appendText(SpannableStringBuilder ssb);

    /** Deletes one character, like the backspace key. */
    public abstract void deleteText();

    /** Returns the panel to the plain keyboard state. */
    public abstract void onPanelReset();

    /** Photos chosen in the picker page. */
    public abstract void onPhotosPicked(ArrayList<Photo> photos);

    /**
     * Events of the input area for the hosting screen. All methods default to doing nothing, so a
     * screen implements only what it needs.
     */
    public interface Callback {

        default void onScrollToBottom() {
        }

        default void onHideKeyboard() {
        }

        /** {@code checkType} 1 asks the screen to send the text in the input field. */
        default void onPhotosSelected(int checkType, ArrayList<Photo> photos) {
        }

        /** A GIF picked in the GIF search page. */
        default void onGifSelected(HotWeshineBean.DataBean item) {
        }

        /** A GIF picked in the greeting page. */
        default void onGifClick(HotWeshineBean.DataBean item) {
        }

        /** The gift panel opened a link and should be closed. */
        default void hidePanel() {
        }

        /** A gift was sent from the family gift panel. */
        default void onGiftSent(String img, String present, String name, String priceLabel, String giftId,
                                String remoteId, String avatarUrl, String source) {
        }

        /** The "send to" target of the gift panel was tapped. */
        default void onSendTargetClick() {
        }

        /** The first-recharge entry of the gift panel was tapped. */
        default void onFirstRechargeClick() {
        }
    }
}
