/*
 * Builds the invite-to-meet dialog at runtime: newInstance packs a variant, two level strings, the
 * remote uid and a bridge-call flag into the arguments, and initViews reads them back to add an
 * icon, text rows and buttons to three LinearLayouts from the inflated layout. The two locked
 * variants show the unlock requirement and send their buttons to the hosting ChatActivity. The
 * three unlocked variants share one action, sendOfflineInvite, which posts a random configured
 * invite line to the chat and reports the invite to the server. bindListeners depends on initViews
 * having already assigned closeButton, and the back key is consumed, so back does not close the
 * dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DataConfigBean;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.HashMap;
import java.util.Random;

/**
 * 邀约见面dialog
 */
public class InviteDialogFragment extends BaseDialogFragment {

    /**
     * Assigned in initViews and used by bindListeners; it stays null until initViews runs, so
     * calling bindListeners first would throw.
     */
    private View closeButton;

    /**
     * Selects which layout initViews builds; the describe strings mark locked prompts shown on tap
     * (TYPE_0 male, TYPE_1 female), prompts shown automatically on unlock (TYPE_2 male, TYPE_3
     * female) and the unlocked tap view shared by both (TYPE_4).
     */
    public enum InviteDialogType {
        TYPE_0("功能解锁前点击提示(男)"),
        TYPE_1("功能解锁前点击提示(女)"),
        TYPE_2("功能解锁时自动弹出提示(男)"),
        TYPE_3("功能解锁时自动弹出提示(女)"),
        TYPE_4("功能解锁后点击(男女样式一致)");

        /**
         * Label text only; initViews compares enum identities, never this string.
         */
        final String describe;
        InviteDialogType(String describe) {
            this.describe = describe;
        }
    }

    /**
     * Stores each parameter in the argument Bundle under the exact keys initViews reads back, so
     * they survive fragment recreation; the enum travels via putSerializable. isBridgeCall only
     * affects TYPE_0 and TYPE_1, where it removes the second button.
     */
    public static InviteDialogFragment newInstance(InviteDialogType type, String curLevel, String needLevel, String remoteUid, boolean isBridgeCall) {
        InviteDialogFragment fragment = new InviteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("current_level", curLevel);
        bundle.putString("need_level", needLevel);
        bundle.putString("remoteUid", remoteUid);
        bundle.putBoolean("isBridgeCall", isBridgeCall);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; the content is filled in afterwards by initViews adding views
        // to the layout's containers.
        return inflater.inflate(R.layout.layout_invite_dialog, null);
    }

    @Override
    public void initData() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View rootView) {
        // getArguments() is dereferenced without a null check, so the fragment must be created
        // through newInstance. A null or unmatched type skips every branch below and leaves the
        // three containers empty.
        InviteDialogType type = (InviteDialogType) getArguments().getSerializable("type");
        String curLevel = getArguments().getString("current_level");
        String needLevel = getArguments().getString("need_level");
        String remoteUid = getArguments().getString("remoteUid");
        boolean isBridgeCall = getArguments().getBoolean("isBridgeCall");
        // Read once here and captured by the invite click handlers, so a later click uses this
        // snapshot rather than re-reading UserManager.
        DataConfigBean dataConfig = UserManager.getInstance().getDataConfig();

        LinearLayout ll_text_content = (LinearLayout) rootView.findViewById(R.id.ll_text_content);
        LinearLayout ll_button_layout = (LinearLayout) rootView.findViewById(R.id.ll_button_layout);
        LinearLayout ll_icon_layout = (LinearLayout) rootView.findViewById(R.id.ll_icon_layout);
        BoldTextView btv_title = (BoldTextView) rootView.findViewById(R.id.btv_title);
        // The close icon id comes from the com.pelrotia.xintian R class, not the matchmaker R used
        // for the other views.
        closeButton = rootView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);

        // Returning true for KEYCODE_BACK consumes the event, so back does not dismiss the dialog;
        // other keys return false and keep their default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        // Every branch fills the containers in the same order: icon into ll_icon_layout, text rows
        // into ll_text_content, then buttons into ll_button_layout, and add order is the order the
        // children appear.
        if (type == InviteDialogType.TYPE_0) {
            btv_title.setText("未解锁：邀约见面");

            ImageView iv_icon = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(73.5f), DisplayUtils.dpToPx(73.5f));
            iv_icon.setLayoutParams(lp);
            iv_icon.setBackgroundResource(R.drawable.ic_invite);
            ll_icon_layout.addView(iv_icon);

            TextView tv1 = new TextView(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            tv1.setLayoutParams(lp1);
            tv1.setText("邀请对方线下见面");
            tv1.setTextSize(14.0f);
            tv1.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv1);

            TextView tv2 = new TextView(getContext());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            tv2.setLayoutParams(lp2);
            // Levels are concatenated as given: needLevel "3" and curLevel "1" render
            // 亲密度达到3级解锁(当前等级1); a null value would appear as the text null.
            tv2.setText("亲密度达到" + needLevel + "级解锁(当前等级" + curLevel + ")" + "\n发起通话或送礼物，可以快速解锁哦~");
            tv2.setTextSize(14.0f);
            tv2.setGravity(Gravity.CENTER);
            tv2.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv2);

            Button btn1 = new Button(getContext());
            btn1.setText("快速解锁");
            // Width example: with isBridgeCall false this button is 125dp plus a 15.5dp right
            // margin beside the 125dp second button, 265.5dp in total; with it true the second
            // button is never added and this one alone spans 236dp with no margin.
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(!isBridgeCall ? 125f : 236f), DisplayUtils.dpToPx(58.5f));
            lp4.rightMargin = DisplayUtils.dpToPx(!isBridgeCall ? 15.5f : 0);
            btn1.setLayoutParams(lp4);
            btn1.setBackgroundResource(R.drawable.button_bg_enable);
            btn1.setTextColor(getResources().getColor(R.color.white));
            btn1.setTextSize(14.0f);
            ll_button_layout.addView(btn1);
            btn1.setOnClickListener(view -> {
                // Dismisses first, then calls quickUnlock only when the host is a live
                // ChatActivity; under any other host the click just closes and logs.
                dismiss();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    if (getActivity() instanceof ChatActivity) {
                        ((ChatActivity) getActivity()).quickUnlock();
                    }
                }
                EventLogger.logSimpleClick("click_date_tip_disable_quick");
            });

            // Bridge calls get no intimacy-explanation button, which is why the first button
            // widens above.
            if (!isBridgeCall) {
                Button btn2 = new Button(getContext());
                LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(125f), DisplayUtils.dpToPx(58.5f));
                btn2.setLayoutParams(lp5);
                btn2.setBackgroundResource(R.drawable.bg_qmd_e5e5ef);
                btn2.setText("亲密度说明");
                btn2.setTextColor(Color.parseColor("#9a9eb9"));
                btn2.setTextSize(14.0f);
                ll_button_layout.addView(btn2);
                // Like the unlock button, this acts only on a live ChatActivity host, here opening
                // its intimacy explanation through onIntimacyClick.
                btn2.setOnClickListener(view -> {
                    dismiss();
                    EventLogger.logSimpleClick("click_date_tip_disable_loveinfo");
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (getActivity() instanceof ChatActivity) {
                            ((ChatActivity) getActivity()).onIntimacyClick();
                        }
                    }
                });
            }
        } else if (type == InviteDialogType.TYPE_1) {
            btv_title.setText("未解锁：邀约见面");

            ImageView iv_icon = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(73.5f), DisplayUtils.dpToPx(73.5f));
            iv_icon.setLayoutParams(lp);
            iv_icon.setBackgroundResource(R.drawable.ic_invite);
            ll_icon_layout.addView(iv_icon);

            TextView tv1 = new TextView(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            tv1.setLayoutParams(lp1);
            tv1.setText("邀请对方线下见面");
            tv1.setTextSize(14.0f);
            tv1.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv1);

            TextView tv2 = new TextView(getContext());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            tv2.setLayoutParams(lp2);
            tv2.setText("亲密度达到" + needLevel + "级解锁(当前等级" + curLevel + ")" + "\n完成通话获得收益，可快速解锁哦~");
            tv2.setTextSize(14.0f);
            tv2.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv2);

            Button btn1 = new Button(getContext());
            btn1.setText("去聊天");
            LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(!isBridgeCall ? 125f : 236f), DisplayUtils.dpToPx(58.5f));
            lp4.rightMargin = DisplayUtils.dpToPx(!isBridgeCall ? 15.5f : 0);
            btn1.setLayoutParams(lp4);
            btn1.setBackgroundResource(R.drawable.button_bg_enable);
            btn1.setTextColor(getResources().getColor(R.color.white));
            btn1.setTextSize(14.0f);
            ll_button_layout.addView(btn1);
            // Unlike TYPE_0, this handler calls nothing on the activity; it only logs, under the
            // same click_date_tip_disable_quick event name as TYPE_0, and closes.
            btn1.setOnClickListener(view -> {
                EventLogger.logSimpleClick("click_date_tip_disable_quick");
                dismiss();
            });

            if (!isBridgeCall) {
                Button btn2 = new Button(getContext());
                LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(125f), DisplayUtils.dpToPx(58.5f));
                btn2.setLayoutParams(lp5);
                btn2.setBackgroundResource(R.drawable.bg_qmd_e5e5ef);
                btn2.setText("亲密度说明");
                btn2.setTextColor(Color.parseColor("#9a9eb9"));
                btn2.setTextSize(14.0f);
                ll_button_layout.addView(btn2);
                btn2.setOnClickListener(view -> {
                    dismiss();
                    EventLogger.logSimpleClick("click_date_tip_disable_loveinfo");
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (getActivity() instanceof ChatActivity) {
                            ((ChatActivity) getActivity()).onIntimacyClick();
                        }
                    }
                });
            }
        } else if (type == InviteDialogType.TYPE_2) {
            // Logged while the views are built, so it fires each time initViews runs for TYPE_2,
            // TYPE_3 or TYPE_4, not on a click.
            EventLogger.logSimpleClick("p_voicecall_tip_doit");

            btv_title.setText("已解锁：邀约见面");

            ImageView iv_icon = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(73.5f), DisplayUtils.dpToPx(73.5f));
            iv_icon.setLayoutParams(lp);
            iv_icon.setBackgroundResource(R.drawable.ic_invite);
            ll_icon_layout.addView(iv_icon);

            TextView tv1 = new TextView(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            tv1.setLayoutParams(lp1);
            tv1.setText("邀请对方线下见面");
            tv1.setTextSize(14.0f);
            tv1.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv1);

            TextView tv2 = new TextView(getContext());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            tv2.setLayoutParams(lp2);
            tv2.setText("感情升温了，向对方发起邀约吧！");
            tv2.setTextSize(14.0f);
            tv2.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv2);

            Button btn1 = new Button(getContext());
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(236f), DisplayUtils.dpToPx(58.5f));
            btn1.setLayoutParams(lp5);
            btn1.setBackgroundResource(R.drawable.button_bg_enable);
            btn1.setText("邀约见面");
            btn1.setTextColor(getResources().getColor(R.color.white));
            btn1.setTextSize(14.0f);
            ll_button_layout.addView(btn1);
            // Closes, then passes the captured config and remote uid to sendOfflineInvite; when no
            // invite texts are configured nothing is sent, yet the click is still logged.
            btn1.setOnClickListener(view -> {
                dismiss();
                sendOfflineInvite(dataConfig, remoteUid);
                EventLogger.logSimpleClick("click_date_tip_upgrade_doit");
            });
        } else if (type == InviteDialogType.TYPE_3) {
            // Same flow and events as TYPE_2; only the first text line differs.
            EventLogger.logSimpleClick("p_voicecall_tip_doit");

            btv_title.setText("已解锁：邀约见面");

            ImageView iv_icon = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(73.5f), DisplayUtils.dpToPx(73.5f));
            iv_icon.setLayoutParams(lp);
            iv_icon.setBackgroundResource(R.drawable.ic_invite);
            ll_icon_layout.addView(iv_icon);

            TextView tv1 = new TextView(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            tv1.setLayoutParams(lp1);
            tv1.setText("与对方线下见面");
            tv1.setTextSize(14.0f);
            tv1.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv1);

            TextView tv2 = new TextView(getContext());
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.CENTER_HORIZONTAL;
            tv2.setLayoutParams(lp2);
            tv2.setText("感情升温了，向对方发起邀约吧！");
            tv2.setTextSize(14.0f);
            tv2.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv2);

            Button btn1 = new Button(getContext());
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(236f), DisplayUtils.dpToPx(58.5f));
            btn1.setLayoutParams(lp5);
            btn1.setBackgroundResource(R.drawable.button_bg_enable);
            btn1.setText("邀约见面");
            btn1.setTextColor(getResources().getColor(R.color.white));
            btn1.setTextSize(14.0f);
            ll_button_layout.addView(btn1);
            btn1.setOnClickListener(view -> {
                dismiss();
                sendOfflineInvite(dataConfig, remoteUid);
                EventLogger.logSimpleClick("click_date_tip_upgrade_doit");
            });
        } else if (type == InviteDialogType.TYPE_4) {
            EventLogger.logSimpleClick("p_voicecall_tip_doit");

            btv_title.setText("邀约见面");

            ImageView iv_icon = new ImageView(getContext());
            // TYPE_4 swaps the square 73.5dp icon for a wide 275x89dp ic_meet banner and uses one
            // centred two-line text instead of two rows.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(275f), DisplayUtils.dpToPx(89f));
            iv_icon.setLayoutParams(lp);
            iv_icon.setBackgroundResource(R.drawable.ic_meet);
            ll_icon_layout.addView(iv_icon);

            TextView tv1 = new TextView(getContext());
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            tv1.setLayoutParams(lp1);
            tv1.setText("关系已升级，是时候进入新阶段了" + "\n" + "发起见面邀约，完成一次约会吧");
            tv1.setTextSize(14.0f);
            tv1.setGravity(Gravity.CENTER);
            tv1.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv1);

            Button btn1 = new Button(getContext());
            LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(236f), DisplayUtils.dpToPx(58.5f));
            btn1.setLayoutParams(lp5);
            btn1.setBackgroundResource(R.drawable.button_bg_enable);
            btn1.setText("发送快捷邀约");
            btn1.setTextColor(getResources().getColor(R.color.white));
            btn1.setTextSize(14.0f);
            ll_button_layout.addView(btn1);
            btn1.setOnClickListener(view -> {
                dismiss();
                sendOfflineInvite(dataConfig, remoteUid);
                // Logged as click_date_tip_enable_doit, which keeps this unlocked-view tap apart
                // from the click_date_tip_upgrade_doit taps of TYPE_2 and TYPE_3.
                EventLogger.logSimpleClick("click_date_tip_enable_doit");
            });
        }
    }

    @Override
    public void bindListeners() {
        // Relies on closeButton from initViews; together with the action buttons this is the only
        // way out, since back is consumed.
        closeButton.setOnClickListener(v -> dismiss());
    }

    /**
     * Posts one randomly chosen invite line into the chat and separately reports the invite to the
     * server. It returns early when the config is null or its inviteMeetText list is null or empty, so neither the
     * chat message nor the server call is made in that case.
     */
    private void sendOfflineInvite(DataConfigBean dataConfig, String remoteUid) {
        if (dataConfig == null || dataConfig.inviteMeetText == null || dataConfig.inviteMeetText.isEmpty()) return;
        // nextInt(size) yields 0 to size-1, so with three texts the index is 0, 1 or 2; the guard
        // above ensures size is at least 1.
        int inviteIndex = new Random().nextInt(dataConfig.inviteMeetText.size());
        FragmentActivity activity = getActivity();
        // The chat message is posted only under a ChatActivity host, while the server report below
        // is sent whatever the host.
        if (this.getActivity() instanceof ChatActivity && activity != null) {
            ((ChatActivity) activity).sendTextMessage(null, dataConfig.inviteMeetText.get(inviteIndex), "-1");
        }
        HashMap map = new HashMap<>();
        // getUser().userAccount.uid is read without null checks, so a logged-in user is assumed.
        map.put("uid", UserManager.getInstance().getUser().userAccount.uid);
        map.put("remoteUid", remoteUid);
        // Success is ignored; on error the only action is LoadingDialog.dismissLoading(), with no
        // retry or message to the user.
        ApiHelper.getApiService().inviteOffline("inviteOffline", map)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(response -> {
                }, error -> {
                    LoadingDialog.dismissLoading();
                });
    }
}
