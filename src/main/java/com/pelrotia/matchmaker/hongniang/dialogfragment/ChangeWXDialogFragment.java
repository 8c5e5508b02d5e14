/*
 * Builds a modal DialogFragment that prompts the user about exchanging WeChat IDs with another
 * user, with content chosen by one of ten ChangeWXDialoType values. A caller creates it through
 * newInstance, which packs the type, two intimacy levels, the other user's photo URL and a
 * bridge-call flag into the fragment arguments. initViews reads these back, picks the branch for
 * the type, and appends an icon, text lines and buttons to three containers in the inflated
 * layout. Button handlers dismiss the dialog and then route to the WeChat setting screen, call
 * into a hosting ChatActivity, or only log a stat event. bindListeners uses closeView, which
 * initViews assigns, so initViews must run before it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.momo.android.view.CircleImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DataConfigBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.StatUtil;

/**
 * The only instance state is the close view; every per-instance setting lives in the arguments
 * Bundle, which initViews reads.
 */
public class ChangeWXDialogFragment extends BaseDialogFragment {
    /**
     * Assigned in initViews from the inflated layout and read in bindListeners; it stays null
     * until initViews has run.
     */
    private View closeView;

    /**
     * Stores every input under a string key, and those keys must match the reads in initViews
     * exactly, or that side gets null (or false for isBridgeCall). Only TYPE_2 and TYPE_3 use the
     * levels, only the avatar branches use userPhotoUrl, and isBridgeCall only changes the button
     * row of TYPE_2 and TYPE_3.
     */
    public static ChangeWXDialogFragment newInstance(ChangeWXDialoType type,
                                                     String currentLevel,
                                                     String needLevel,
                                                     String userPhotoUrl,
                                                     boolean isBridgeCall) {
        ChangeWXDialogFragment fragment = new ChangeWXDialogFragment();
        Bundle bundle = new Bundle();
        // Java enums are Serializable and deserialize to the same constant, which is why initViews
        // can compare the value read back with ==.
        bundle.putSerializable("type", type);
        bundle.putString("current_level", currentLevel);
        bundle.putString("need_level", needLevel);
        bundle.putString("userPhotoUrl", userPhotoUrl);
        bundle.putBoolean("isBridgeCall", isBridgeCall);
        // Arguments set before the fragment is added are kept by the framework and restored if the
        // fragment is recreated, which plain constructor fields would not be.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent; initViews finds ll_icon_layout, ll_text_content,
        // ll_button_layout and the title view in this layout by id and adds the type-specific
        // views to the three containers.
        return inflater.inflate(R.layout.layout_change_weixin_dialog, null);
    }

    @Override
    public void bindListeners() {
        // closeView is assigned in initViews; if this ran before it, closeView would still be null
        // and this call would throw a NullPointerException.
        closeView.setOnClickListener(v -> dismiss());
    }

    /**
     * Nothing is loaded here: all inputs come from the arguments and from UserManager's data
     * config, both read in initViews.
     */
    @Override
    public void initData() {
    }

    /**
     * The lint suppression covers the concatenated strings passed to setText in the TYPE_1,
     * TYPE_2, TYPE_3 and TYPE_5 branches.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View contentView) {
        // getArguments() is dereferenced directly, which holds when the fragment comes from
        // newInstance. A missing or unlisted type matches none of the branches below, so the
        // dialog shows only the layout's own content and the close view.
        ChangeWXDialoType changeWXdialoType = (ChangeWXDialoType) getArguments().getSerializable("type");
        String currentLevel = getArguments().getString("current_level");
        String needLevel = getArguments().getString("need_level");
        String userPhotoUrl = getArguments().getString("userPhotoUrl");
        // getBoolean returns false when the key is absent, which selects the two-button row in
        // TYPE_2 and TYPE_3.
        boolean isBridgeCall = getArguments().getBoolean("isBridgeCall");
        // May be null or have a null conf; the female branches that show femaleUpgradeReward check
        // both and otherwise leave that text line empty.
        DataConfigBean mDataConfigBean = UserManager.getInstance().getDataConfig();
        LinearLayout ll_text_content = contentView.findViewById(R.id.ll_text_content);
        LinearLayout ll_button_layout = contentView.findViewById(R.id.ll_button_layout);
        LinearLayout ll_icon_layout = contentView.findViewById(R.id.ll_icon_layout);
        BoldTextView btv_title = contentView.findViewById(R.id.btv_title);
        // Looked up through com.pelrotia.xintian.R; this id must resolve to a view in the inflated
        // layout, or closeView stays null and bindListeners throws.
        closeView = contentView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        // swallow the back key so the dialog can only be closed by its own buttons
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true consumes the event so the dialog stays open; every other key returns
            // false and keeps its default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        // Width in dp for a full-row single button. TYPE_4, TYPE_5 and TYPE_6/TYPE_9 pass the
        // literal 236 instead, so changing this value alone does not resize those buttons.
        int buttonWidth = 236;

        // Male with no WeChat set, either before unlock (TYPE_0) or after unlock with no exchange
        // done (TYPE_7). This branch shows an avatar, a masked ID, two explanatory lines and a
        // button to set one's own WeChat.
        if(changeWXdialoType==ChangeWXDialoType.TYPE_0||changeWXdialoType==ChangeWXDialoType.TYPE_7){
            //0.功能解锁前点击：未设置微信(男)
            //7.已解锁、未完成交换时点击弹出：未设置微信(男)
            if(changeWXdialoType==ChangeWXDialoType.TYPE_0){
                // Impression events: TYPE_0 and TYPE_1 both log p_exwechat_tip_set1, and TYPE_7
                // and TYPE_8 both log p_exwechat_tip_set3, so these stats are not split by gender.
                StatUtil.logSimpleClick("p_exwechat_tip_set1");
            }
            if(changeWXdialoType==ChangeWXDialoType.TYPE_7){
                StatUtil.logSimpleClick("p_exwechat_tip_set3");
            }
            // A 64 x 64 dp round avatar, created in code and added to the icon container before
            // the load starts, so the loader has a view in place to fill.
            CircleImageView circleImageView=new CircleImageView(getContext());
            LinearLayout.LayoutParams p_img =new LinearLayout.LayoutParams(DisplayUtils.dp(64),DisplayUtils.dp(64));
            circleImageView.setLayoutParams(p_img);
            ll_icon_layout.addView(circleImageView);
            // With a null or empty URL the loader is skipped and the avatar stays blank.
            if(!TextUtils.isEmpty(userPhotoUrl)){
                ImageLoader.loadFragment(this,userPhotoUrl,circleImageView);
            }
            TextView tv_first=new TextView(getContext());
            LinearLayout.LayoutParams p_tv =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv.gravity= Gravity.CENTER_HORIZONTAL;
            tv_first.setLayoutParams(p_tv);
            // The other user's ID is always shown masked; newInstance takes no parameter that
            // could carry the real value.
            tv_first.setText("Ta的微信：******");
            tv_first.setTextSize(14);
            tv_first.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_first);

            TextView tv_second=new TextView(getContext());
            LinearLayout.LayoutParams p_tv2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv2.gravity=Gravity.CENTER_HORIZONTAL;
            // A 30 dp top margin separates the masked ID from the benefit text below it.
            p_tv2.topMargin=DisplayUtils.dp(30);
            tv_second.setLayoutParams(p_tv2);
            tv_second.setText("获得对方的私人微信");
            tv_second.setTextSize(14);
            tv_second.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv_second);

            TextView tv_third=new TextView(getContext());
            LinearLayout.LayoutParams p_tv_t =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv_t.gravity=Gravity.CENTER_HORIZONTAL;
            tv_third.setLayoutParams(p_tv_t);
            tv_third.setText("设置自己的微信号才能发起交换");
            tv_third.setTextSize(14);
            tv_third.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_third);

            // The set-WeChat button is 236 dp wide and 58.5 dp tall, with the enabled background
            // and white 14 sp text. Every set-WeChat branch repeats these values, so a style
            // change must be made in each one.
            Button btbutton=new Button(getContext());
            btbutton.setText("立即设置");
            LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(
                    DisplayUtils.dp(buttonWidth), DisplayUtils.dp(58.5f));
            btbutton.setLayoutParams(p_button);
            btbutton.setBackgroundResource(R.drawable.button_bg_enable);
            btbutton.setTextColor(getResources().getColor(R.color.white));
            btbutton.setTextSize(14);
            ll_button_layout.addView(btbutton);
            // dismiss() runs before routing. The click event name is chosen from the captured
            // type, so it matches the impression event logged when the dialog was built.
            btbutton.setOnClickListener(v -> {
                dismiss();
                // Routes an in-app goto URI. The same string appears in all four set-WeChat
                // branches (0/7, 1/8, 4, 5), so a route change has to be repeated in each.
                NotifyActionRouter.handleUri(getActivity(),"goto://Set_Wechat_Protocol");
                if(changeWXdialoType == ChangeWXDialoType.TYPE_0){
                    StatUtil.logSimpleClick("click_exwechat_tip_set1");
                }
                if(changeWXdialoType==ChangeWXDialoType.TYPE_7){
                    StatUtil.logSimpleClick("click_exwechat_tip_set3");
                }
            });
        }else if (changeWXdialoType==ChangeWXDialoType.TYPE_1 || changeWXdialoType==ChangeWXDialoType.TYPE_8){
            //1.功能解锁前点击：未设置微信(女)
            //8.已解锁、未完成交换时弹出：未设置微信(女)
            if(changeWXdialoType==ChangeWXDialoType.TYPE_1){
                StatUtil.logSimpleClick("p_exwechat_tip_set1");
            }
            if(changeWXdialoType==ChangeWXDialoType.TYPE_8){
                StatUtil.logSimpleClick("p_exwechat_tip_set3");
            }
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams p_img =new LinearLayout.LayoutParams(DisplayUtils.dp(206),DisplayUtils.dp(75));
            imageView.setLayoutParams(p_img);
            imageView.setBackgroundResource(R.drawable.ic_change_weixin);
            ll_icon_layout.addView(imageView);

            TextView tv_first=new TextView(getContext());
            LinearLayout.LayoutParams p_tv =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv.gravity=Gravity.CENTER_HORIZONTAL;
            tv_first.setLayoutParams(p_tv);
            tv_first.setText("设置微信号后才能交换微信");
            tv_first.setTextSize(14);
            tv_first.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv_first);

            TextView tv_second=new TextView(getContext());
            LinearLayout.LayoutParams p_tv2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv2.gravity=Gravity.CENTER_HORIZONTAL;
            tv_second.setLayoutParams(p_tv2);
            // Example: with femaleUpgradeReward 50 the first line ends in "50 " and the \n starts
            // the second line. With no config or conf, setText is skipped but the empty TextView
            // is still added.
            if(mDataConfigBean!=null&&mDataConfigBean.conf!=null){
                tv_second.setText("升级过程中可获得恋爱基金收益" + mDataConfigBean.conf.femaleUpgradeReward + " \n真人认证后奖励翻倍");
            }
            tv_second.setTextSize(14);
            // Gravity.CENTER centers each line of the two-line text inside the view; the
            // CENTER_HORIZONTAL layout gravity only centers the view itself within its parent.
            tv_second.setGravity(Gravity.CENTER);
            tv_second.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_second);

            Button btbutton=new Button(getContext());
            LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(
                    DisplayUtils.dp(buttonWidth), DisplayUtils.dp(58.5f));
            btbutton.setLayoutParams(p_button);
            btbutton.setBackgroundResource(R.drawable.button_bg_enable);
            btbutton.setText("立即设置");
            btbutton.setTextColor(getResources().getColor(R.color.white));
            btbutton.setTextSize(14);
            ll_button_layout.addView(btbutton);
            btbutton.setOnClickListener(v -> {
                dismiss();
                NotifyActionRouter.handleUri(getActivity(),"goto://Set_Wechat_Protocol");
                if(changeWXdialoType==ChangeWXDialoType.TYPE_1){
                    StatUtil.logSimpleClick("click_exwechat_tip_set1");
                }
                if(changeWXdialoType==ChangeWXDialoType.TYPE_8){
                    StatUtil.logSimpleClick("click_exwechat_tip_set3");
                }
            });
        }else if(changeWXdialoType==ChangeWXDialoType.TYPE_2){
            //2.功能解锁前点击：已设置微信(男)
            StatUtil.logSimpleClick("p_exwechat_tip_loveinfo");
            btv_title.setText("功能未解锁");
            // Declared as ImageView but built as a CircleImageView, so it renders round like the
            // other male avatars.
            ImageView imageView = new CircleImageView(getContext());
            LinearLayout.LayoutParams p_img =new LinearLayout.LayoutParams(DisplayUtils.dp(64),DisplayUtils.dp(64));
            imageView.setLayoutParams(p_img);
            ll_icon_layout.addView(imageView);
            if(!TextUtils.isEmpty(userPhotoUrl)){
                ImageLoader.loadFragment(this,userPhotoUrl,imageView);
            }
            TextView tv_first=new TextView(getContext());
            LinearLayout.LayoutParams p_tv =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv.gravity=Gravity.CENTER_HORIZONTAL;
            tv_first.setLayoutParams(p_tv);
            tv_first.setText("Ta的微信：******");
            tv_first.setTextSize(14);
            tv_first.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_first);

            TextView tv_second=new TextView(getContext());
            LinearLayout.LayoutParams p_tv2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv2.gravity=Gravity.CENTER_HORIZONTAL;
            p_tv2.topMargin = DisplayUtils.dp(30);
            tv_second.setLayoutParams(p_tv2);
            tv_second.setText("获得对方的私人微信");
            tv_second.setTextSize(14);
            tv_second.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv_second);

            TextView tv_third=new TextView(getContext());
            LinearLayout.LayoutParams p_tv_t =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv_t.gravity=Gravity.CENTER_HORIZONTAL;
            tv_third.setLayoutParams(p_tv_t);
            // Example: needLevel "3" and currentLevel "1" give a message that level 3 is required
            // and the current level is 1. A null level is printed as "null" by string
            // concatenation.
            tv_third.setText("亲密度达到" + needLevel + "级解锁交换微信(当前等级" + currentLevel +")\n发起语音通话或送礼物，可以更快解锁哦~");
            tv_third.setTextSize(14);
            tv_third.setGravity(Gravity.CENTER);
            tv_third.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_third);

            Button btbutton=new Button(getContext());
            btbutton.setText("快速解锁");
            // The row width depends on isBridgeCall. When true, this is a single 236 dp button
            // with no margin. When false, the row is 125 + 15.5 margin + 125 = 265.5 dp across two
            // buttons.
            LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(
                    DisplayUtils.dp(isBridgeCall ? buttonWidth :125), DisplayUtils.dp(58.5f));
            p_button.rightMargin = DisplayUtils.dp(isBridgeCall ? 0 : 15.5f);
            btbutton.setLayoutParams(p_button);
            btbutton.setBackgroundResource(R.drawable.button_bg_enable);
            btbutton.setTextColor(getResources().getColor(R.color.white));
            btbutton.setTextSize(14);
            ll_button_layout.addView(btbutton);
            // quickUnlock is called only when the host is a ChatActivity that is not destroyed.
            // With any other host, or none, the click only dismisses and logs.
            btbutton.setOnClickListener(v -> {
                dismiss();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    if (getActivity() instanceof ChatActivity) {
                        ((ChatActivity) getActivity()).quickUnlock();
                    }
                }
                StatUtil.logSimpleClick("click_exwechat_tip_quick");
            });
            // The second button is added after the first, which is why the first button carries
            // the 15.5 dp right margin.
            if (!isBridgeCall) {
                Button postbutton = new Button(getContext());
                LinearLayout.LayoutParams p_postbutton = new LinearLayout.LayoutParams(
                        DisplayUtils.dp(125), DisplayUtils.dp(58.5f));
                postbutton.setLayoutParams(p_postbutton);
                // The grey drawable and #9a9eb9 text set this button apart from the enabled
                // primary button.
                postbutton.setBackgroundResource(R.drawable.bg_qmd_e5e5ef);
                postbutton.setText("亲密度说明");
                postbutton.setTextColor(Color.parseColor("#9a9eb9"));
                postbutton.setTextSize(14);
                ll_button_layout.addView(postbutton);
                // Opens the intimacy explanation through ChatActivity.onIntimacyClick, with the
                // same host checks as the quick-unlock handler; click_exwechat_tip_loveinfo is
                // logged either way.
                postbutton.setOnClickListener(v -> {
                    dismiss();
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (getActivity() instanceof ChatActivity) {
                            ((ChatActivity) getActivity()).onIntimacyClick();
                        }
                    }
                    StatUtil.logSimpleClick("click_exwechat_tip_loveinfo");
                });
            }
        } else if(changeWXdialoType==ChangeWXDialoType.TYPE_3){
            //3.功能解锁前点击：已设置微信(女)
            StatUtil.logSimpleClick("p_exwechat_tip_loveinfo");
            btv_title.setText("功能未解锁");
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams p_girl =new LinearLayout.LayoutParams(DisplayUtils.dp(206),DisplayUtils.dp(75));
            imageView.setLayoutParams(p_girl);
            imageView.setBackgroundResource(R.drawable.ic_change_weixin);
            ll_icon_layout.addView(imageView);

            TextView tv_girl_first=new TextView(getContext());
            LinearLayout.LayoutParams p_girl1 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_girl1.gravity=Gravity.CENTER_HORIZONTAL;
            tv_girl_first.setLayoutParams(p_girl1);
            tv_girl_first.setText("亲密度达到" + needLevel + "级解锁交换微信");
            tv_girl_first.setTextSize(14);
            tv_girl_first.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv_girl_first);

            TextView tv_girl_second=new TextView(getContext());
            LinearLayout.LayoutParams p_girl2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_girl2.gravity=Gravity.CENTER_HORIZONTAL;
            tv_girl_second.setLayoutParams(p_girl2);
            // Uses the same null checks as the other female branches; with no config the second
            // line is added with no text.
            if(mDataConfigBean!=null&&mDataConfigBean.conf!=null){
                tv_girl_second.setText("升级过程中可获得恋爱基金收益" + mDataConfigBean.conf.femaleUpgradeReward + "\n真人认证后收益翻倍");
            }
            tv_girl_second.setTextSize(14);
            tv_girl_second.setGravity(Gravity.CENTER);
            tv_girl_second.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_girl_second);

            Button btbutton=new Button(getContext());
            // This primary button only dismisses and logs click_exwechat_tip_quick, the same event
            // as the male quick-unlock button; it makes no ChatActivity call.
            btbutton.setText("去聊天");
            LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(
                    DisplayUtils.dp(isBridgeCall ? buttonWidth :125), DisplayUtils.dp(58.5f));
            p_button.rightMargin = DisplayUtils.dp(isBridgeCall ? 0 : 15.5f);
            btbutton.setLayoutParams(p_button);
            btbutton.setBackgroundResource(R.drawable.button_bg_enable);
            btbutton.setTextColor(getResources().getColor(R.color.white));
            btbutton.setTextSize(14);
            ll_button_layout.addView(btbutton);
            btbutton.setOnClickListener(v -> {
                dismiss();
                StatUtil.logSimpleClick("click_exwechat_tip_quick");

            });

            // Same two-button layout and intimacy-explanation handler as TYPE_2, including the 125
            // dp widths and the 15.5 dp margin.
            if (!isBridgeCall) {
                Button postbutton = new Button(getContext());
                LinearLayout.LayoutParams p_postbutton = new LinearLayout.LayoutParams(
                        DisplayUtils.dp(125), DisplayUtils.dp(58.5f));
                postbutton.setLayoutParams(p_postbutton);
                postbutton.setBackgroundResource(R.drawable.bg_qmd_e5e5ef);
                postbutton.setText("亲密度说明");
                postbutton.setTextColor(Color.parseColor("#9a9eb9"));
                postbutton.setTextSize(14);
                ll_button_layout.addView(postbutton);
                postbutton.setOnClickListener(v -> {
                    dismiss();
                    if (getActivity() != null && !getActivity().isDestroyed()) {
                        if (getActivity() instanceof ChatActivity) {
                            ((ChatActivity) getActivity()).onIntimacyClick();
                        }
                    }
                    StatUtil.logSimpleClick("click_exwechat_tip_loveinfo");
                });
            }
        }else if(changeWXdialoType==ChangeWXDialoType.TYPE_4){
            //4.功能解锁时弹出：未设置微信(男)
            StatUtil.logSimpleClick("p_exwechat_tip_set2");
            // Male with no WeChat set, shown at the moment of unlock. The body matches
            // TYPE_0/TYPE_7, but this branch sets the unlocked title and uses the set2 event
            // names.
            btv_title.setText("已解锁：交换微信");
            CircleImageView imageView = new CircleImageView(getContext());
            LinearLayout.LayoutParams p_img =new LinearLayout.LayoutParams(DisplayUtils.dp(64),DisplayUtils.dp(64));
            imageView.setLayoutParams(p_img);
            ll_icon_layout.addView(imageView);
            if(!TextUtils.isEmpty(userPhotoUrl)){
                ImageLoader.loadFragment(this,userPhotoUrl,imageView);
            }

            TextView tv_first=new TextView(getContext());
            LinearLayout.LayoutParams p_tv =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv.gravity=Gravity.CENTER_HORIZONTAL;
            tv_first.setLayoutParams(p_tv);
            tv_first.setText("Ta的微信：******");
            tv_first.setTextSize(14);
            tv_first.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_first);

            TextView tv_second=new TextView(getContext());
            LinearLayout.LayoutParams p_tv2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv2.gravity=Gravity.CENTER_HORIZONTAL;
            p_tv2.topMargin = DisplayUtils.dp(30);
            tv_second.setLayoutParams(p_tv2);
            tv_second.setText("获得对方的私人微信");
            tv_second.setTextSize(14);
            tv_second.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv_second);

            TextView tv_third=new TextView(getContext());
            LinearLayout.LayoutParams p_tv_t =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv_t.gravity=Gravity.CENTER_HORIZONTAL;
            tv_third.setLayoutParams(p_tv_t);
            tv_third.setText("设置自己的微信号才能发起交换");
            tv_third.setTextSize(14);
            tv_third.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_third);

            Button btbutton=new Button(getContext());
            LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(
                    DisplayUtils.dp(236), DisplayUtils.dp(58.5f));
            btbutton.setLayoutParams(p_button);
            btbutton.setBackgroundResource(R.drawable.button_bg_enable);
            btbutton.setText("立即设置");
            btbutton.setTextColor(getResources().getColor(R.color.white));
            btbutton.setTextSize(14);
            ll_button_layout.addView(btbutton);
            btbutton.setOnClickListener(v -> {
                dismiss();
                NotifyActionRouter.handleUri(getActivity(),"goto://Set_Wechat_Protocol");
                StatUtil.logSimpleClick("click_exwechat_tip_set2");
            });
        }else if(changeWXdialoType==ChangeWXDialoType.TYPE_5){
            //5.功能解锁时弹出：未设置微信(女)
            StatUtil.logSimpleClick("p_exwechat_tip_set2");
            // Female counterpart of TYPE_4: the illustration, reward text when the config is
            // present, the unlocked title and the set2 event names.
            btv_title.setText("已解锁：交换微信");
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams p_img =new LinearLayout.LayoutParams(DisplayUtils.dp(206),DisplayUtils.dp(75));
            imageView.setLayoutParams(p_img);
            imageView.setBackgroundResource(R.drawable.ic_change_weixin);
            ll_icon_layout.addView(imageView);

            TextView tv_first=new TextView(getContext());
            LinearLayout.LayoutParams p_tv =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv.gravity=Gravity.CENTER_HORIZONTAL;
            tv_first.setLayoutParams(p_tv);
            tv_first.setText("设置微信号后才能交换微信");
            tv_first.setTextSize(14);
            tv_first.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv_first);

            TextView tv_second=new TextView(getContext());
            LinearLayout.LayoutParams p_tv2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv2.gravity=Gravity.CENTER_HORIZONTAL;
            tv_second.setLayoutParams(p_tv2);
            if(mDataConfigBean!=null&&mDataConfigBean.conf!=null){
                tv_second.setText("升级过程中可获得恋爱基金收益" + mDataConfigBean.conf.femaleUpgradeReward + " \n真人认证后收益翻倍");
            }

            tv_second.setTextSize(14);
            tv_second.setGravity(Gravity.CENTER);

            tv_second.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_second);

            Button btbutton=new Button(getContext());
            LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(
                    DisplayUtils.dp(236), DisplayUtils.dp(58.5f));
            btbutton.setLayoutParams(p_button);
            btbutton.setBackgroundResource(R.drawable.button_bg_enable);
            btbutton.setText("立即设置");
            btbutton.setTextColor(getResources().getColor(R.color.white));
            btbutton.setTextSize(14);
            ll_button_layout.addView(btbutton);
            btbutton.setOnClickListener(v -> {
                dismiss();
                NotifyActionRouter.handleUri(getActivity(),"goto://Set_Wechat_Protocol");
                StatUtil.logSimpleClick("click_exwechat_tip_set2");
            });

        }else if(changeWXdialoType==ChangeWXDialoType.TYPE_6 ||changeWXdialoType==ChangeWXDialoType.TYPE_9){
            // 6.功能解锁时弹出：已设置微信
            // 9.已解锁、未完成交换时弹出：已设置微信
            if(changeWXdialoType==ChangeWXDialoType.TYPE_6){
                // WeChat already set and the feature unlocked, for either gender. Only TYPE_6
                // replaces the title; TYPE_9 keeps the layout's default title and logs event names
                // without the tip_ part.
                StatUtil.logSimpleClick("p_exwechat_tip_doit");
                btv_title.setText("已解锁：交换微信");
            }
            if(changeWXdialoType==ChangeWXDialoType.TYPE_9){
                StatUtil.logSimpleClick("p_exwechat_doit");
            }
            CircleImageView imageView = new CircleImageView(getContext());
            LinearLayout.LayoutParams p_img =new LinearLayout.LayoutParams(DisplayUtils.dp(64),DisplayUtils.dp(64));
            imageView.setLayoutParams(p_img);
            ll_icon_layout.addView(imageView);
            if(!TextUtils.isEmpty(userPhotoUrl)){
                ImageLoader.loadFragment(this,userPhotoUrl,imageView);
            }
            TextView tv_first=new TextView(getContext());
            LinearLayout.LayoutParams p_tv =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv.gravity=Gravity.CENTER_HORIZONTAL;
            tv_first.setLayoutParams(p_tv);
            tv_first.setText("Ta的微信：******");
            tv_first.setTextSize(14);
            tv_first.setTextColor(Color.parseColor("#9a9eb9"));
            ll_text_content.addView(tv_first);

            TextView tv_second=new TextView(getContext());
            LinearLayout.LayoutParams p_tv2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            p_tv2.gravity=Gravity.CENTER_HORIZONTAL;
            p_tv2.topMargin = DisplayUtils.dp(30);
            tv_second.setLayoutParams(p_tv2);
            // Two lines explain that a request is sent first and the other user's WeChat appears
            // after they agree; Gravity.CENTER keeps both lines centered.
            tv_second.setText("向对方请求交换微信，\n对方同意后，展示对方微信");
            tv_second.setTextSize(14);
            tv_second.setGravity(Gravity.CENTER);

            tv_second.setTextColor(Color.parseColor("#3f446f"));
            ll_text_content.addView(tv_second);

            Button btbutton=new Button(getContext());
            LinearLayout.LayoutParams p_button = new LinearLayout.LayoutParams(
                    DisplayUtils.dp(236), DisplayUtils.dp(58.5f));
            btbutton.setLayoutParams(p_button);
            btbutton.setBackgroundResource(R.drawable.button_bg_enable);
            btbutton.setText("发起请求");
            btbutton.setTextColor(getResources().getColor(R.color.white));
            btbutton.setTextSize(14);
            ll_button_layout.addView(btbutton);
            // requestChangeWx is called only when the host is a ChatActivity that is not
            // destroyed. The click event is logged either way and is chosen from the captured
            // type.
            btbutton.setOnClickListener(v -> {
                dismiss();
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    if (getActivity() instanceof ChatActivity) {
                        ((ChatActivity) getActivity()).requestChangeWx();
                    }
                }
                if(changeWXdialoType==ChangeWXDialoType.TYPE_6){
                    StatUtil.logSimpleClick("click_exwechat_tip_doit");

                }
                if(changeWXdialoType==ChangeWXDialoType.TYPE_9){
                    StatUtil.logSimpleClick("click_exwechat_doit");
                }
            });
        }



    }

    /**
     * One constant per dialog variant. initViews compares constants by identity, and each branch
     * handles a fixed set of them, so a new constant needs its own branch or the dialog shows no
     * type-specific content.
     */
    public enum ChangeWXDialoType {
        TYPE_0("功能解锁前点击：未设置微信(男)"),
        TYPE_1("功能解锁前点击：未设置微信(女)"),
        TYPE_2("功能解锁前点击：已设置微信(男)"),
        TYPE_3("功能解锁前点击：已设置微信(女)"),
        TYPE_4("功能解锁时弹出：未设置微信(男)"),
        TYPE_5("功能解锁时弹出：未设置微信(女)"),
        TYPE_6("功能解锁时弹出：已设置微信不区分男女"),
        TYPE_7("已解锁、未完成交换时点击弹出：未设置微信(男)"),
        TYPE_8("已解锁、未完成交换时弹出：未设置微信(女)"),
        TYPE_9("已解锁、未完成交换时弹出：已设置微信 ");
        /**
         * Holds the Chinese description of the scenario the constant stands for; the constructor
         * sets it once.
         */
        final String describe;
        ChangeWXDialoType(String describe) {
            this.describe = describe;
        }
    }
}
