/*
 * A full-screen prompt that cannot be cancelled, telling the user how many hearts to recharge,
 * with their own avatar beside the partner's. The positive button logs a video or voice event,
 * opens RechargeDialogFragment and closes this prompt. The recharge's payment and close events are
 * relayed to the caller's PaySuccessCallback, which stays captured after this dialog is gone. The
 * constructor's order matters: content view first, then initViews to bind the avatar fields, then
 * loadAvatars to fill them.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.EventLogger;

public class InsufficientBalanceDialog extends Dialog {
    private CircleImageView leftAvatar;
    private CircleImageView rightAvatar;
    private String avatarUrl;
    private final String heartsNeeded;
    private final FragmentActivity activity;
    private final InsufficientBalanceDialog.PaySuccessCallback callback;
    private final String targetId;
    private String sceneId;
    private final boolean isVideoChat;
    /**
     * Passed unchanged to RechargeDialogFragment.
     */
    private int amount;

    public InsufficientBalanceDialog(FragmentActivity activity, String sceneId, String matchAvatarUrl, String heartsNeeded, String targetId, boolean isVideoChat, int amount, PaySuccessCallback callback) {
        super(activity, R.style.AppTheme_Light_FullScreenDialogAct);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.dialog_insufficient_balance_layout);
        setCancelable(false);

        this.activity = activity;
        this.avatarUrl = matchAvatarUrl;
        this.heartsNeeded = heartsNeeded;
        this.targetId = targetId;
        this.callback = callback;
        this.sceneId = sceneId;
        this.isVideoChat = isVideoChat;
        this.amount = amount;

        initViews();
        loadAvatars();
    }

    /**
     * 加载头像
     */
    private void loadAvatars() {
        // Without a partner URL, the right avatar keeps whatever the layout shows.
        if (avatarUrl != null) {
            ImageLoader.loadUrlWithPlaceholder(activity, avatarUrl, rightAvatar, R.drawable.avatar_default_all_nv);
        }
        // The left side always gets the current user's avatar, with the same default placeholder.
        ImageLoader.loadUrlWithPlaceholder(activity, UserManager.getInstance().getPassAvatarUrl(), leftAvatar, R.drawable.avatar_default_all_nv);
    }

    private void initViews() {
        // 左边的头像加载为当前用户的头像，右边的是对方的头像
        leftAvatar = findViewById(R.id.pay_su_left);
        rightAvatar = findViewById(R.id.pay_su_rigth);
        View positiveButton = findViewById(R.id.pay_success_btn_positive);
        View closeButton = findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        TextView heartTV = findViewById(R.id.balance_not_en_price);
        // heartsNeeded is inserted as given; for example, "20" produces 再充20爱心，即可送她这个礼物.
        heartTV.setText( String.format("再充%s爱心，即可送她这个礼物",heartsNeeded)  );
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isVideoChat){
                    EventLogger.logSimpleClick("c_msg_videochat_heart41");
                }else {
                    EventLogger.logSimpleClick("c_msg_voicechat_heart41");
                }

                // A completed recharge reaches callback.paySuccess, and the recharge dialog
                // closing reaches callback.dismiss. Both paths skip a null callback.
                RechargeDialogFragment.showWithListener(new RechargeDialogFragment.PayCallback() {
                    @Override
                    public void payCallBack(WxChatEvent.PayResponse payResponse) {
                        // 充完值,回调支付成功, 然后回调到会话中的支付成功
                        if (callback != null) {
                            callback.paySuccess();
                        }
                    }
                },sceneId,targetId,activity,amount,new DismissListener(){
                    @Override
                    public void onDismiss() {
                        if (callback != null) {
                            callback.dismiss();
                        }
                    }
                });
                // Closes this prompt immediately. The recharge dialog carries on by itself and
                // still reaches the caller through the captured callback.
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path calls neither callback method, so the caller is not told about the
                // close.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Logs one page impression per show, keyed by the chat type.
        if(isVideoChat){
            EventLogger.logSimpleClick("p_msg_videochat4");
        }else {
            EventLogger.logSimpleClick("p_msg_voicechat4");
        }

    }

    /**
     * Implemented by the caller to learn the outcome of a recharge started from this dialog.
     */
    public interface PaySuccessCallback {
        /**
         * 支付成功，回调
         */
         void paySuccess();


        /**
         * 取消或者关闭的时候
         */
        void dismiss();
    }
}
