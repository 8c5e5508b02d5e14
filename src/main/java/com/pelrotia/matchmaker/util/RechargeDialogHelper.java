/*
 * Shows the dialogs offered when the heart balance is too low. One is a two-button choice between
 * earning hearts and recharging; the other is a single prompt leading to the recharge dialog. Both
 * methods do nothing unless the activity exists and is neither finishing nor destroyed. Both pass
 * empty payment callbacks, so the pay result is discarded.
 */
package com.pelrotia.matchmaker.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GiftGiftRechargeItem;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;
import com.pelrotia.matchmaker.hongniang.dialogfragment.FristPayRewardDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;

public class RechargeDialogHelper {
        /**
         * 爱心余额不足时弹出赚爱心/充值弹窗
         *
         * @param mActivity   宿主Activity
         * @param remoteUuid  对方用户id
         */
        public static void showInsufficientBalance(final AppCompatActivity mActivity, final String remoteUuid, final int chatType, int categoryId,
                                                   GiftGiftRechargeItem rechargeItem, String innerSource) {
            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
                // The second button label and the negativeClick branch test the same condition:
                // chatType 2 with a non-null rechargeItem. Change them together so the label
                // matches the dialog it opens.
                CommonDialogs2.showTwoButtonIconDialog(mActivity,
                        "爱心余额不足",
                        "对方设置了发消息需付费。马上赚爱心，不错过缘分。",
                        "免费赚爱心", chatType == 2 && rechargeItem != null ? "首充有礼" : "去充值", R.drawable.bg_chat_recharge, new CommonDialogs2.DialogActionListener() {
                            @Override
                            public void positiveClick() {
                                // Opens the task-center page whatever chatType is.
                                MomoMKWebActivity.start(mActivity,
                                        MatchmakerConstants.taskCenterUrl);
                            }

                            @Override
                            public void negativeClick() {
                                if (chatType == 2 && rechargeItem != null) {
                                    // Takes product id, price and coin from rechargeItem plus two
                                    // fixed source strings. The dialog is shown through the
                                    // activity's support FragmentManager.
                                    FristPayRewardDialogFragment.newRechargeInstance(rechargeItem.product_id, remoteUuid, rechargeItem.price,
                                            rechargeItem.coin, "c_chat_msg_recharge", "c_chat_alert_recharge").showDialog(mActivity.getSupportFragmentManager());
                                } else {
                                    // Otherwise the general recharge dialog opens for remoteUuid
                                    // with innerSource and categoryId.
                                    RechargeDialogFragment.showRechargeDialog(new RechargeDialogFragment.PayCallback() {
                                        @Override
                                        public void payCallBack(WxChatEvent.PayResponse response) {

                                        }
                                    }, remoteUuid, innerSource, mActivity, categoryId);
                                }

                            }
                        });
            }
        }

        /**
         * 弹出充值提示弹窗
         *
         * @param uuid 对方用户id
         */
        public static void showRechargePrompt(final FragmentActivity mActivity, final String uuid, final String name,
                                               int categoryId, String innerSource, DismissListener dismissListener
        ) {
            if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {

                // The amount text appears only when name is non-empty. With name "20" it reads
                // 当前余额不足20爱心，是否立即充值. With an empty name the format string is empty, so the
                // argument is ignored.
                CommonDialogs2.showTitleDialog(mActivity, "当前余额不足"
                        + String.format(TextUtils.isEmpty(name) ? "" : "%s爱心", name) + "，是否立即充值", "去充值",
                        "取消", new CommonDialogs2.DialogActionListener() {
                            @Override
                            public void positiveClick() {
                                // dismissListener is passed through to the recharge dialog.
                                RechargeDialogFragment.showWithListener(
                                        new RechargeDialogFragment.PayCallback() {
                                            @Override
                                            public void payCallBack(WxChatEvent.PayResponse response) {

                                            }
                                        }, uuid, innerSource, mActivity, categoryId, dismissListener);
                            }

                            @Override
                            public void negativeClick() {

                            }
                        });

            }
        }
}
