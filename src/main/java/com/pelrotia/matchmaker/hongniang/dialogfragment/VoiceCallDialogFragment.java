/*
 * Builds one of five voice-call prompts inside an inflated layout, choosing the variant from a
 * VoiceCallDialogType passed through the fragment arguments. newInstance packs the type, two level
 * strings and a bridge-call flag into a Bundle. initViews reads them back, sets the title, then
 * creates the icon, text lines and buttons in code and adds them to the icon, text and button
 * containers. Income and reward figures come from the shared config held by AppSessionManager.
 * Each action dismisses the dialog, logs a click and, when the host is a live ChatActivity, calls
 * into it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DataConfigBean;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.util.EventLogger;

/**
 * Apart from the title and the close icon, the dialog's content is created at runtime by initViews
 * and added to containers that the inflated layout supplies.
 */
public class VoiceCallDialogFragment extends BaseDialogFragment {
    /**
     * Set in initViews and used by bindListeners, so bindListeners must run after initViews.
     */
    private View closeView; //关闭

    /**
     * The arguments go through a Bundle so the fragment can be recreated with them. The level
     * strings are shown only by TYPE_0 and TYPE_1, and isBridgeCall only changes TYPE_0, TYPE_1
     * and TYPE_2.
     */
    public static VoiceCallDialogFragment newInstance(VoiceCallDialogType type ,String current_level,String need_level ,boolean isBridgeCall) {
        VoiceCallDialogFragment fragment = new VoiceCallDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("current_level", current_level);
        bundle.putString("need_level", need_level);
        bundle.putBoolean("isBridgeCall", isBridgeCall);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        // The close icon's only action is dismissing; unlike the action buttons, it logs nothing.
        closeView.setOnClickListener(view -> dismiss());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View view) {
        // Arguments are filled only by newInstance, so a fragment built any other way has null
        // arguments and throws here. A missing type is null and matches no branch below, which
        // leaves the icon, text and button containers empty.
        VoiceCallDialogType type = (VoiceCallDialogType) getArguments().getSerializable("type");
        String current_level = getArguments().getString("current_level");
        String need_level = getArguments().getString("need_level");
        // getBoolean returns false when the key is absent, which selects the two-button layout.
        boolean isBridgeCall =  getArguments().getBoolean("isBridgeCall");

        // Can be null. Every text that reads conf first checks both dataConfigBean and conf; when
        // either is null, that TextView is still added but stays empty.
        DataConfigBean dataConfigBean = AppSessionManager.getInstance().getDataConfig();


        LinearLayout textLayout = view.findViewById(R.id.ll_text_content);
        LinearLayout buttonLayout = view.findViewById(R.id.ll_button_layout);
        LinearLayout iconLayout = view.findViewById(R.id.ll_icon_layout);
        BoldTextView bold_title = view.findViewById(R.id.btv_title);
        closeView = view.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        // Consuming KEYCODE_BACK keeps the back key from closing the dialog, leaving the close
        // icon and the action buttons as the ways out; other keys are passed on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });

        //功能解锁前，主动点击提示弹窗
        if(type == VoiceCallDialogType.TYPE_0){
            // TYPE_0 shows a square phone icon, two lines of text and a quick-unlock button, plus
            // an intimacy button unless this is a bridge call.
            bold_title.setText("未解锁：语音通话");
            ImageView icon = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(73.5f),DisplayUtils.dpToPx(73.5f));
            icon.setLayoutParams(params);
            icon.setBackgroundResource(R.drawable.ic_phone);
            iconLayout.addView(icon);

            TextView tv_first_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt0.gravity = Gravity.CENTER_HORIZONTAL;
            tv_first_text.setLayoutParams(params_txt0);
            tv_first_text.setText("与对方进行1对1私密语聊");
            tv_first_text.setTextSize(14);
            tv_first_text.setTextColor(Color.parseColor("#3f446f"));
            textLayout.addView(tv_first_text);

            TextView tv_second_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt1.gravity = Gravity.CENTER_HORIZONTAL;
            tv_second_text.setLayoutParams(params_txt1);
            // The levels are inserted as given. With need_level "3" and current_level "1", the
            // numbers 3 and 1 appear in that order, and a null argument is printed as the word
            // null.
            tv_second_text.setText("亲密度达到"+ need_level +"级解锁(当前等级"+ current_level +")\n给对方送礼物，可以快速解锁哦~");
            tv_second_text.setTextSize(14);
            tv_second_text.setGravity(Gravity.CENTER);
            tv_second_text.setTextColor(Color.parseColor("#9a9eb9"));
            textLayout.addView(tv_second_text);

            Button button = new Button(getContext());
            button.setText("快速解锁");
            // Width and margin depend on isBridgeCall. Without a bridge call, the row holds this
            // 125 dp button, a 15.5 dp gap and the 125 dp intimacy button, 265.5 dp in all. With a
            // bridge call, this button stands alone at 236 dp with no gap.
            LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(isBridgeCall == false ? 125f : 236f),DisplayUtils.dpToPx(58.5f));
            params_button.rightMargin = DisplayUtils.dpToPx(isBridgeCall == false  ? 15.5f : 0f);
            button.setLayoutParams(params_button);
            button.setBackgroundResource(R.drawable.button_bg_enable);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTextSize(14);
            buttonLayout.addView(button);
            // dismiss() runs before the host check, so the dialog closes and the click is logged
            // even when the host is not a ChatActivity.
            button.setOnClickListener(v -> {
                dismiss();
                EventLogger.logSimpleClick("click_voicecall_tip_quick");
                // The host must be non-null, not destroyed and a ChatActivity before the cast; any
                // other host gets no quickUnlock call.
                if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                    ((ChatActivity) getActivity()).quickUnlock();
                }
            });

            // The intimacy button is added only when isBridgeCall is false, which is when the
            // primary button is given the narrower 125 dp width.
            if(isBridgeCall == false){
                Button button2 = new Button(getContext());
                LinearLayout.LayoutParams params_button2 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(125f),DisplayUtils.dpToPx(58.5f));
                button2.setLayoutParams(params_button2);
                button2.setBackgroundResource(R.drawable.bg_qmd_e5e5ef);
                button2.setText("亲密度说明");
                button2.setTextColor(Color.parseColor("#9a9eb9"));
                button2.setTextSize(14);
                buttonLayout.addView(button2);
                button2.setOnClickListener(v -> {
                    dismiss();
                    EventLogger.logSimpleClick("click_voicecall_tip_loveinfo");
                    if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                        ((ChatActivity) getActivity()).onIntimacyClick();
                    }
                });
            }
        }else if(type == VoiceCallDialogType.TYPE_1){
            // TYPE_1 keeps TYPE_0's buttons, but it uses a wider 206 by 75 dp banner icon and
            // appends income figures from the config.
            bold_title.setText("未解锁：语音通话");
            ImageView icon = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(206f),DisplayUtils.dpToPx(75f));
            icon.setLayoutParams(params);
            icon.setBackgroundResource(R.drawable.ic_phone_one);
            iconLayout.addView(icon);

            TextView tv_first_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt0.gravity = Gravity.CENTER_HORIZONTAL;
            tv_first_text.setLayoutParams(params_txt0);
            tv_first_text.setText("与对方进行1对1私密语聊");
            tv_first_text.setTextSize(14);
            tv_first_text.setTextColor(Color.parseColor("#3f446f"));
            textLayout.addView(tv_first_text);

            TextView tv_second_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt1.gravity = Gravity.CENTER_HORIZONTAL;
            tv_second_text.setLayoutParams(params_txt1);
            // Without the config, the whole second line stays empty, the level numbers included;
            // TYPE_0's level text does not depend on the config.
            if(dataConfigBean != null && dataConfigBean.conf != null){
                // Both rates are printed as stored. The doubled figure is whatever
                // realPersonVoiceIncome holds, and voiceIncome is never multiplied here.
                tv_second_text.setText("亲密度达到"+ need_level +"级解锁(当前等级"+ current_level +")\n完成通话，可获得恋爱基金收益"+ dataConfigBean.conf.voiceIncome + "元/分钟\n真人认证后收益翻倍("+ dataConfigBean.conf.realPersonVoiceIncome + "元/分钟)");
            }
            tv_second_text.setTextSize(14);
            tv_second_text.setGravity(Gravity.CENTER);
            tv_second_text.setTextColor(Color.parseColor("#9a9eb9"));
            textLayout.addView(tv_second_text);

            Button button = new Button(getContext());
            button.setText("快速解锁");
            LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(isBridgeCall == false ? 125f : 236f),DisplayUtils.dpToPx(58.5f));
            params_button.rightMargin = DisplayUtils.dpToPx(isBridgeCall == false ? 15.5f : 0f);
            button.setLayoutParams(params_button);
            button.setBackgroundResource(R.drawable.button_bg_enable);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTextSize(14);
            buttonLayout.addView(button);
            button.setOnClickListener(v -> {
                dismiss();
                EventLogger.logSimpleClick("click_voicecall_tip_quick");
                if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                    ((ChatActivity) getActivity()).quickUnlock();
                }
            });

            // As in TYPE_0, a bridge call gets no intimacy button.
            if(isBridgeCall == false){
                Button button2 = new Button(getContext());
                LinearLayout.LayoutParams params_button2 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(125f),DisplayUtils.dpToPx(58.5f));
                button2.setLayoutParams(params_button2);
                button2.setBackgroundResource(R.drawable.bg_qmd_e5e5ef);
                button2.setText("亲密度说明");
                button2.setTextColor(Color.parseColor("#9a9eb9"));
                button2.setTextSize(14);
                buttonLayout.addView(button2);
                button2.setOnClickListener(v -> {
                    dismiss();
                    EventLogger.logSimpleClick("click_voicecall_tip_loveinfo");
                    if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                        ((ChatActivity) getActivity()).onIntimacyClick();
                    }
                });
            }
        }

        //功能解锁时，自动弹出提示弹窗
        else if(type == VoiceCallDialogType.TYPE_2){
            // TYPE_2 is the unlocked state with the square icon. Its primary button calls
            // ChatActivity.openVoiceChat instead of quickUnlock and logs a different event name.
            bold_title.setText("已解锁：语音通话");
            ImageView icon = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(73.5f),DisplayUtils.dpToPx(73.5f));
            icon.setLayoutParams(params);
            icon.setBackgroundResource(R.drawable.ic_phone);
            iconLayout.addView(icon);

            TextView tv_first_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt0.gravity = Gravity.CENTER_HORIZONTAL;
            tv_first_text.setLayoutParams(params_txt0);
            tv_first_text.setText("与对方进行私密语音聊天");
            tv_first_text.setTextSize(14);
            tv_first_text.setTextColor(Color.parseColor("#3f446f"));
            textLayout.addView(tv_first_text);

            TextView tv_second_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt1.gravity = Gravity.CENTER_HORIZONTAL;
            tv_second_text.setLayoutParams(params_txt1);
            // This second line is fixed text, so TYPE_2 does not depend on the config.
            tv_second_text.setText("发起通话能更快解锁对方微信哦~");
            tv_second_text.setTextSize(14);
            tv_second_text.setTextColor(Color.parseColor("#9a9eb9"));
            textLayout.addView(tv_second_text);

            Button button = new Button(getContext());
            button.setText("发起通话");
            // Same width rule as TYPE_0: 125 dp with a 15.5 dp gap beside the intimacy button, or
            // 236 dp alone for a bridge call.
            LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(isBridgeCall == false ? 125f : 236f),DisplayUtils.dpToPx(58.5f));
            params_button.rightMargin = DisplayUtils.dpToPx(isBridgeCall == false ? 15.5f : 0f);
            button.setLayoutParams(params_button);
            button.setBackgroundResource(R.drawable.button_bg_enable);
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTextSize(14);
            buttonLayout.addView(button);
            button.setOnClickListener(v -> {
                dismiss();
                EventLogger.logSimpleClick("click_voicecall_tip_doit");
                if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                    ((ChatActivity) getActivity()).openVoiceChat();
                }
            });

            if(isBridgeCall == false){
                Button button2 = new Button(getContext());
                LinearLayout.LayoutParams params_button2 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(125f),DisplayUtils.dpToPx(58.5f));
                button2.setLayoutParams(params_button2);
                button2.setBackgroundResource(R.drawable.bg_qmd_e5e5ef);
                button2.setText("亲密度说明");
                button2.setTextColor(Color.parseColor("#9a9eb9"));
                button2.setTextSize(14);
                buttonLayout.addView(button2);
                button2.setOnClickListener(v -> {
                    dismiss();
                    EventLogger.logSimpleClick("click_voicecall_tip_loveinfo");
                    if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                        ((ChatActivity) getActivity()).onIntimacyClick();
                    }
                });
            }
        }else if(type == VoiceCallDialogType.TYPE_3){
            // TYPE_3 ignores isBridgeCall and both level strings. It shows three text lines and a
            // single call button, with no intimacy button.
            bold_title.setText("已解锁：语音通话");
            ImageView icon = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(206f),DisplayUtils.dpToPx(75f));
            icon.setLayoutParams(params);
            icon.setBackgroundResource(R.drawable.ic_phone_one);
            iconLayout.addView(icon);

            TextView tv_first_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt0.gravity = Gravity.CENTER_HORIZONTAL;
            tv_first_text.setLayoutParams(params_txt0);
            tv_first_text.setText("通话由男生付费");
            tv_first_text.setTextSize(14);
            tv_first_text.setTextColor(Color.parseColor("#9a9eb9"));
            textLayout.addView(tv_first_text);

            TextView tv_second_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt1.gravity = Gravity.CENTER_HORIZONTAL;
            // This 30 dp top margin is the gap between the first text line and the income line.
            params_txt1.topMargin = DisplayUtils.dpToPx(30f);
            tv_second_text.setLayoutParams(params_txt1);
            // For a voiceIncome of 0.5, the line shows 0.5 followed by the per-minute unit; with
            // no config, it stays blank.
            if(dataConfigBean != null && dataConfigBean.conf != null){
                tv_second_text.setText("完成通话可获得恋爱基金收益"+ dataConfigBean.conf.voiceIncome + "元/分钟");
            }
            tv_second_text.setTextSize(14);
            tv_second_text.setTextColor(Color.parseColor("#3f446f"));
            textLayout.addView(tv_second_text);

            TextView tv_third_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt2.gravity = Gravity.CENTER_HORIZONTAL;
            tv_third_text.setLayoutParams(params_txt2);
            if(dataConfigBean != null && dataConfigBean.conf != null){
                tv_third_text.setText("真人认证后收益翻倍("+ dataConfigBean.conf.realPersonVoiceIncome + "元/分钟)");
            }
            tv_third_text.setTextSize(14);
            tv_third_text.setTextColor(Color.parseColor("#9a9eb9"));
            textLayout.addView(tv_third_text);

            Button button = new Button(getContext());
            // A fixed 236 dp with no right margin, the same size a bridge call gets in TYPE_0 to
            // TYPE_2.
            LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(236f),DisplayUtils.dpToPx(58.5f));
            button.setLayoutParams(params_button);
            button.setBackgroundResource(R.drawable.button_bg_enable);
            button.setText("发起通话邀请");
            button.setTextColor(getResources().getColor(R.color.white));
            button.setTextSize(14);
            buttonLayout.addView(button);
            button.setOnClickListener(v -> {
                dismiss();
                EventLogger.logSimpleClick("click_voicecall_tip_doit");
                if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                    ((ChatActivity) getActivity()).openVoiceChat();
                }
            });
        }else if(type == VoiceCallDialogType.TYPE_4){
            // TYPE_4 creates no Button. The button container itself is restyled into a single
            // clickable bar that holds a red-packet icon and the call text.
            bold_title.setText("已解锁：语音通话");
            ImageView icon = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(206f),DisplayUtils.dpToPx(75f));
            icon.setLayoutParams(params);
            icon.setBackgroundResource(R.drawable.ic_phone_two);
            iconLayout.addView(icon);

            TextView tv_first_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt0.gravity = Gravity.CENTER_HORIZONTAL;
            tv_first_text.setLayoutParams(params_txt0);
            tv_first_text.setText("通话由男生付费");
            tv_first_text.setTextSize(14);
            tv_first_text.setTextColor(Color.parseColor("#9a9eb9"));
            textLayout.addView(tv_first_text);

            TextView tv_second_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt1.gravity = Gravity.CENTER_HORIZONTAL;
            params_txt1.topMargin = DisplayUtils.dpToPx(30f);
            tv_second_text.setLayoutParams(params_txt1);
            // femaleVoiceReward is concatenated unchanged, so how the amount looks depends
            // entirely on the config value.
            if(dataConfigBean != null && dataConfigBean.conf != null){
                tv_second_text.setText("首次通话即可获得"+ dataConfigBean.conf.femaleVoiceReward + "红包");
            }
            tv_second_text.setTextSize(14);
            tv_second_text.setTextColor(Color.parseColor("#ef5151"));
            textLayout.addView(tv_second_text);

            TextView tv_third_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt2.gravity = Gravity.CENTER_HORIZONTAL;
            tv_third_text.setLayoutParams(params_txt2);
            if(dataConfigBean != null && dataConfigBean.conf != null){
                tv_third_text.setText("邀请异性通话可获得恋爱基金收益："+ dataConfigBean.conf.voiceIncome + "元/分钟");
            }
            tv_third_text.setTextSize(14);
            tv_third_text.setTextColor(Color.parseColor("#3f446f"));
            textLayout.addView(tv_third_text);

            TextView tv_fourth_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params_txt3.gravity = Gravity.CENTER_HORIZONTAL;
            tv_fourth_text.setLayoutParams(params_txt3);
            if(dataConfigBean != null && dataConfigBean.conf != null){
                tv_fourth_text.setText("真人认证后收益翻倍("+ dataConfigBean.conf.realPersonVoiceIncome + "元/分钟)");
            }
            tv_fourth_text.setTextSize(14);
            tv_fourth_text.setTextColor(Color.parseColor("#9a9eb9"));
            textLayout.addView(tv_fourth_text);

            // These steps replace the container's background and layout params, turning it into a
            // 236 by 58.5 dp horizontal bar with 25 dp above and 30 dp below.
            buttonLayout.setBackgroundResource(R.drawable.button_bg_enable);
            LinearLayout.LayoutParams params_button = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(236f),DisplayUtils.dpToPx(58.5f));
            params_button.topMargin = DisplayUtils.dpToPx(25f);
            params_button.bottomMargin = DisplayUtils.dpToPx(30f);
            buttonLayout.setLayoutParams(params_button);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView icon_redpackage = new ImageView(getContext());
            LinearLayout.LayoutParams params_icon_redpackage = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(30f),DisplayUtils.dpToPx(30f));
            params_icon_redpackage.gravity = Gravity.CENTER_VERTICAL;
            // The 56 dp left margin on the icon and the 56 dp right margin on the text keep the
            // content away from the bar's edges.
            params_icon_redpackage.leftMargin = DisplayUtils.dpToPx(56f);
            icon_redpackage.setLayoutParams(params_icon_redpackage);
            icon_redpackage.setBackgroundResource(R.drawable.ic_red_package);
            buttonLayout.addView(icon_redpackage);

            TextView tv_call_text = new TextView(getContext());
            LinearLayout.LayoutParams params_txt4 = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(236f),DisplayUtils.dpToPx(58.5f));
            params_txt4.gravity = Gravity.CENTER_VERTICAL;
            params_txt4.rightMargin = DisplayUtils.dpToPx(56f);
            tv_call_text.setLayoutParams(params_txt4);
            tv_call_text.setText("发起通话邀请");
            tv_call_text.setTextSize(14);
            tv_call_text.setTextColor(getResources().getColor(R.color.white));
            buttonLayout.addView(tv_call_text);
            // The listener sits on the container, and the icon and the text set none of their own,
            // so a tap on them reaches this listener. It follows the same dismiss, log and
            // ChatActivity check as the call buttons in the other types.
            buttonLayout.setOnClickListener(v -> {
                dismiss();
                EventLogger.logSimpleClick("click_voicecall_tip_doit");
                if (getActivity() != null && !getActivity().isDestroyed() && (getActivity() instanceof ChatActivity)) {
                    ((ChatActivity) getActivity()).openVoiceChat();
                }
            });
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the XML root are not applied by the
        // inflater.
        return inflater.inflate(R.layout.layout_voice_call_dialog, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged from onCreate, so it fires once for each fragment instance, including when the
        // system recreates it, not on each button tap.
        EventLogger.logSimpleClick("p_voicecall_tip_doit");
    }

    /**
     * The type travels as a Serializable in the arguments. Enum constants serialize by name, so
     * renaming a constant breaks restoring a saved dialog of that type.
     */
    public enum VoiceCallDialogType {
        //功能解锁前，主动点击提示弹窗(男)
        TYPE_0("功能解锁前点击提示(男)"),
        //功能解锁前，主动点击提示弹窗(女)
        TYPE_1("功能解锁前点击提示(女)"),
        //功能解锁时，自动弹出提示(男)
        TYPE_2("功能解锁时自动弹出提示(男)"),
        //功能解锁时，自动弹出提示(女)
        TYPE_3("功能解锁时自动弹出提示(女)"),
        //功能解锁时，自动弹出提示(女)-自己是女性的弹窗(未完成过语音通话且对方为男性时)
        TYPE_4("功能解锁时自动弹出提示(女-未完成过语音通话且对方为男性时)");

        VoiceCallDialogType(String describe) {
            this.describe = describe;
        }

        /**
         * Set once by the constructor and final, so each constant keeps the label written beside
         * it.
         */
        final String describe;
    }
}
