/*
 * Shows a bottom sheet offering a video or a voice chat, each row labelled with a per-minute
 * price. The constructor inflates the layout and wires both rows; a tap passes 1 for video or 0
 * for voice to the callback given to setChatListener, then dismisses the dialog. The callback is
 * therefore expected to be set before the user can tap a row. updatePriceLabels rewrites the row
 * titles and price texts from the caller's prices and price type, the VIP flag and the current
 * user's gender.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvetra.momo.android.view.dialog.BaseAlertDialog;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.StringUtils;

/**
 * 选择对话类型dialog
 */
public class ChatTypeDialog extends BaseAlertDialog {
    private View videoLayout;
    private View voiceLayout;
    private TextView videoChatText;
    private TextView videoChatPriceText;
    private TextView voiceChatText;
    private TextView voiceChatPriceText;
    private String label;

    private ItemClickCallback chatListener = null;

    private boolean vipEnabled;
    private boolean voiceEnabled;
    private boolean videoEnabled;

    public ChatTypeDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView(context);
    }

    /**
     * Pins the window to the bottom edge at full width and content height, with no decor padding,
     * so the sheet sits flush against the screen edges.
     */
    private void initView(Context context) {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.layout_bottom_chat_dialog, null);
        this.videoChatText = (TextView) contentView.findViewById(R.id.tv_video_chat);
        this.videoChatPriceText = (TextView) contentView.findViewById(R.id.tv_video_chat_money);
        this.voiceLayout = contentView.findViewById(R.id.ll_voice);
        this.videoLayout = contentView.findViewById(R.id.ll_video);
        this.voiceChatText = (TextView) contentView.findViewById(R.id.tv_voice_chat);
        this.voiceChatPriceText = (TextView) contentView.findViewById(R.id.tv_voice_chat_money);

        // 视频通话
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives 1 for video here; the voice row below sends 0.
                ChatTypeDialog.this.chatListener.onItemClick(1);
                ChatTypeDialog.this.dismiss();

            }
        });

        //语音按钮
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatTypeDialog.this.chatListener.onItemClick(0);
                ChatTypeDialog.this.dismiss();
            }
        });

        this.setContentView(contentView);
        this.setContentPadding(0, 0, 0, 0);
    }

    /**
     * VIP and non-VIP callers get the same earnings text when the price type is "1" and the user
     * is not female. Beyond that, only VIP callers get price texts written. For a non-VIP caller
     * in any other case, the price views keep whatever they showed before.
     */
    public void updatePriceLabels(boolean isVip, boolean supportVoice, boolean supportVideo, String videoChatPrice, String voiceChatPrice, String priceType) {
        if (isVip) {
            // VIP callers lose the compound drawables on both titles; non-VIP callers keep them.
            videoChatText.setCompoundDrawables(null, null, null, null);
            voiceChatText.setCompoundDrawables(null, null, null, null);

            // Prices are shown as earnings in yuan. For example, voiceChatPrice "2" becomes
            // "(收益2元/分钟)".
            if (StringUtils.isEqual(priceType, "1") && !UserManager.isFemale()) {
                voiceChatText.setText("语音聊天");
                voiceChatPriceText.setText("(收益" + voiceChatPrice + "元/分钟)");
                videoChatText.setText("视频聊天");
                videoChatPriceText.setText("(收益" + videoChatPrice + "元/分钟)");
            } else  if (StringUtils.isEqual(priceType, "2") && UserManager.isFemale()){
                videoChatText.setText("视频聊天");
                voiceChatText.setText("语音聊天");
                // A price of exactly "0" shows the free-minute count from
                // UserManager.freeChatMinutes instead of a price. For example, with 3 free minutes
                // the text becomes "(3分钟免费)".
                if (StringUtils.isEqual("0", voiceChatPrice)) {
                    voiceChatPriceText.setText("(" + UserManager.freeChatMinutes + "分钟免费)");
                } else {
                    voiceChatPriceText.setText("(" + voiceChatPrice + "爱心/分钟)");
                }

                if (StringUtils.isEqual("0", videoChatPrice)) {
                    videoChatPriceText.setText("(" + UserManager.freeChatMinutes + "分钟免费)");
                } else {
                    videoChatPriceText.setText("(" + videoChatPrice + "爱心/分钟)");
                }
            }else {
                voiceChatText.setText("语音聊天");
                videoChatText.setText("视频聊天");
                voiceChatPriceText.setText("(" + voiceChatPrice + "爱心/分钟)");
                videoChatPriceText.setText("(" + videoChatPrice + "爱心/分钟)");
            }


        } else {
            if (StringUtils.isEqual(priceType, "1") && !UserManager.isFemale()) {
                voiceChatText.setText("语音聊天");
                voiceChatPriceText.setText("(收益" + voiceChatPrice + "元/分钟)");
                videoChatText.setText("视频聊天");
                videoChatPriceText.setText("(收益" + videoChatPrice + "元/分钟)");
            } else  {
                videoChatText.setText("视频聊天");
                //语音按钮
                voiceChatText.setText("语音聊天");
            }
        }
    }


    public void setChatListener(ItemClickCallback chatListener) {
        this.chatListener = chatListener;
    }
}
