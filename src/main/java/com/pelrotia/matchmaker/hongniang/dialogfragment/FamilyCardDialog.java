/*
 * Shows a half-screen card for one family member and the actions a viewer can take on them.
 * newInstance stores the family id and user id as arguments. initViews must look up the views
 * before initData reads those ids and calls loadProfile, which keeps the content invisible behind
 * a progress view until the profile request returns. bindCardData then fills every section from
 * the returned FamliyCard and keeps it in card, which the click handlers, the management menus and
 * the mute and kick requests read afterwards. A failed profile load closes the dialog instead of
 * showing a partial card.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.FamliyCard;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallFragment;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 家族成员个人资料卡片dialog
 */
public class FamilyCardDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Works as a tap-outside target: onClick dismisses the dialog when this view is tapped.
     */
    private View bottomSheetBackground; //背景
    private View contentLayout;         //content容器
    /**
     * Made visible by loadProfile while the request runs, and hidden again whether the request
     * succeeds or fails.
     */
    private View progressView;          //loading视图
    /**
     * Shown and hidden together with settingCardText, based on card.type in bindCardData.
     */
    private View settingLine;           //分割线

    private TextView guardTipText;      //守护提示文案
    private ViewGroup atButton;         //@ + 按钮
    private ViewGroup chatButton;       //聊天按钮
    private ViewGroup attentionButton;  //关注按钮
    private ViewGroup giftButton;       //送礼按钮
    private ViewGroup giftWallLayout;   //礼物墙
    private TextView giftTotalText;     //礼物总数
    private TextView giftLightText;     //礼物点亮数
    private LinearLayout giftTopLayout; //礼物top图片展示

    private CircleImageView avatarView; //个人头像视图
    private ImageView attentionIcon;    //关注按钮icon
    /**
     * Visible only when card.type is 1 or 2. Tapping it opens showMemberActions, whose menu
     * entries also depend on that same type.
     */
    private TextView settingCardText;   //管理
    private TextView jubaoText;         //举报
    private TextView cardNameText;      //user name
    private TextView profileText;       //年龄性别地区
    /**
     * bindCardData adds badges to this layout without removing earlier children: first the two
     * flag badges, then one image per room medal.
     */
    private FlexboxLayout medalsLayout; //勋章标签

    /**
     * Both frame views are passed to LevelIcons.loadLevelIcon, and both are hidden when the card
     * has neither iconBorder nor iconUrl.
     */
    private MomoSVGAImageView svgaAngelView;    //天使特效 svga
    private ImageView angelSignView;    //天使特效
    /**
     * Shown only when the card has no frame and a non-zero makerLv; hidden whenever a frame is
     * loaded.
     */
    private ImageView yuelaoSignView;//月老

    /**
     * Its text and color are switched together with attentionIcon by updateAttentionButton.
     */
    private TextView attentionText;
    /**
     * Reads "@" followed by the pronoun once a card is bound.
     */
    private TextView atText;//@ + text

    /**
     * 最新成员信息，通过接口更新
     */
    private FamliyCard card;
    /**
     * Both ids come from the fragment arguments in initData and fall back to an empty string when
     * absent. The profile load, follow, chat, gift wall, report and EventBus events use userId,
     * while mute and kick use card.uid.
     */
    private String familyId;            // 家族id
    private String userId;              // 用户id
    /**
     * Starts as 他 and is switched to 她 in bindCardData when sex is "2"; only the @ button text
     * uses it.
     */
    private String pronoun = "他";      // 人称代词

    /**
     * Copied from card.name by string concatenation, so a null name becomes the text "null". It is
     * the name sent with the mention and gift events and with the chat launch.
     */
    private String userName;            // 用户名称

    /**
     * 根据关注状态修改关注按钮
     *
     * @param isAttentioned 是否关注
     */
    private void updateAttentionButton(boolean isAttentioned) {
        // The followed state greys the label and disables the button, so it cannot be tapped to
        // follow again. The other state restores the dark label and re-enables the button.
        if (isAttentioned) {
            attentionIcon.setImageResource(R.drawable.icon_profile_card_attention_done);
            attentionText.setTextColor(Color.parseColor("#AEB3CF"));
            attentionText.setText("已关注");
        } else {
            attentionIcon.setImageResource(R.drawable.icon_profile_card_attention);
            attentionText.setTextColor(Color.parseColor("#34384C"));
            attentionText.setText("关注");
        }
        attentionButton.setEnabled(!isAttentioned);
    }


    /**
     * 绑定成员资料
     *
     * @param dialogCard 成员资料
     */
    private void bindCardData(FamliyCard dialogCard) {
        // Logged on every call, even when dialogCard is null and nothing is bound.
        EventLogger.logSimpleClick("familygroup_halfdata");
        // A null result leaves all views and the card field unchanged.
        if (dialogCard != null) {
            card = dialogCard;

            // 设置头像
            int placeResId = "1".equals(card.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
            // The placeholder depends on sex: "1" picks avatar_default_all_nan, and any other
            // value, null included, picks avatar_default_all_nv.
            ImageLoader.loadFragmentWithPlaceholder(this, card.avatar, avatarView, placeResId);

            // 新版头像框
            if (TextUtils.isEmpty(dialogCard.iconBorder) && TextUtils.isEmpty(dialogCard.iconUrl)) {
                angelSignView.setVisibility(View.GONE);
                svgaAngelView.setVisibility(View.GONE);

                if (dialogCard.makerLv != 0) {
                    LevelIcons.Companion.setLevelBadgeByStringSex(dialogCard.sex, dialogCard.makerLv, yuelaoSignView);
                    yuelaoSignView.setVisibility(View.VISIBLE);
                } else {
                    yuelaoSignView.setVisibility(View.GONE);
                }
            } else {
                // When either frame field is present, LevelIcons fills the frame views and the
                // level badge stays hidden whatever makerLv is.
                LevelIcons.Companion.loadLevelIcon(getContext(), svgaAngelView, angelSignView, dialogCard.iconBorder, dialogCard.iconUrl);
                yuelaoSignView.setVisibility(View.GONE);//天使月老只显示一个，天使优先
            }

            // Null-safe like the "2".equals checks nearby.
            if ("2".equals(card.sex)) {
                // Only sex "2" changes the avatar border color; any other value keeps the border
                // the layout defines.
                avatarView.setBorderColor(Color.parseColor("#99fe67a4"));
            }

            // 设置姓名
            userName = "" + card.name;
            cardNameText.setText("" + card.name);

            // Same province and city are shown once, e.g. "北京" + "北京" becomes "北京". A null
            // province shows the city alone.
            String location = card.province + card.city;
            if (card.province == null || card.province.equals(card.city)) {
                location = card.city;
            }

            // 设置人称代词
            if ("2".equals(card.sex)) {
                pronoun = "她";
            }

            //设置底部按钮文字
            atText.setText("@" + pronoun);

            // One LayoutParams object, 40x16 dp with a 5 dp bottom margin and a 4 dp right margin,
            // is shared by both flag badges. The room medals below use a separate 50 dp wide
            // version.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(40.0F), ViewOutlineUtils.dpToPx(16.0F));
            layoutParams.bottomMargin = ViewOutlineUtils.dpToPx(5.0F);
            layoutParams.rightMargin = ViewOutlineUtils.dpToPx(4.0F);
            // The two flags are checked independently, so a card with both set to 1 shows both
            // badges, the realPersonStatus badge first.
            if (card.realPersonStatus == 1) {
                ImageView medal = new ImageView(getContext());
                medal.setLayoutParams(layoutParams);
                medal.setImageResource(R.drawable.iv_real_head);
                medalsLayout.addView(medal);
            }
            if (card.realFlag == 1) {
                ImageView realImg = new ImageView(getContext());
                realImg.setLayoutParams(layoutParams);
                realImg.setImageResource(R.drawable.real_name_bg);
                medalsLayout.addView(realImg);
            }

            LinearLayout.LayoutParams layoutParamsRoom = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(50.0F), ViewOutlineUtils.dpToPx(16.0F));
            layoutParamsRoom.bottomMargin = ViewOutlineUtils.dpToPx(5.0F);
            layoutParamsRoom.rightMargin = ViewOutlineUtils.dpToPx(4.0F);
            // Adds one image per medal, loaded from its URL; an empty or null list adds nothing.
            if (ListUtils.isNotEmpty(card.medals)) {
                for (RoomMessageEvent.MedalsBean medalBean : card.medals) {
                    ImageView roomImg = new ImageView(getContext());
                    roomImg.setLayoutParams(layoutParamsRoom);
                    ImageLoader.loadStringInto(getContext(), medalBean.getUrl(), roomImg);
                    medalsLayout.addView(roomImg);
                }
            }

            // Builds the profile line. For example, age "25", sex "2" and a known region "北京" give
            // "25岁 | 女 | 北京"; an empty age gives "女 | 北京".
            StringBuilder condition = new StringBuilder();
            if (StringUtils.isNotEmpty(card.age)) {
                condition.append(card.age);
                condition.append("岁");
            }
            // Because the sex part is always appended next, this separator appears exactly when an
            // age was written.
            if (StringUtils.isNotEmpty(condition.toString())) {
                condition.append(" | ");
            }
            // Any sex other than "2", null included, is displayed as 男.
            condition.append("2".equals(card.sex) ? "女" : "男");
            // UserFormatUtils.isKnownRegion decides whether the location is shown. The emptiness
            // check before the separator always passes here, because the sex has just been
            // appended.
            if (UserFormatUtils.isKnownRegion(location)) {
                if (StringUtils.isNotEmpty(condition.toString())) {
                    condition.append(" | ");
                }
                condition.append(location);
            }
            profileText.setText(condition.toString());

            // Values 1 and 2 are the only types that get a menu in showMemberActions. Every other
            // type hides the manage entry and its divider line.
            if (card.type == 1 || card.type == 2) {
                settingCardText.setVisibility(View.VISIBLE);
                settingLine.setVisibility(View.VISIBLE);
            } else {
                settingLine.setVisibility(View.GONE);
                settingCardText.setVisibility(View.GONE);
            }

            // 关注
            updateAttentionButton(card.followFlag);
            // The gift wall appears only when lightGiftNums is positive and lightGiftInfos is
            // non-empty. The counts show as the lit number followed by "/total": for example, 3
            // lit out of 20 shows "3" and "/20".
            if (card.lightGiftNums > 0 && ListUtils.isNotEmpty(card.lightGiftInfos)) {
                giftWallLayout.setVisibility(View.VISIBLE);
                giftLightText.setText("" + card.lightGiftNums);
                giftTotalText.setText("/" + card.allGiftNums);

                // Shows at most three thumbnails, each 48 dp square with 8 dp right spacing. A
                // list of 5 shows its first 3, and a list of 2 shows both. The container is
                // cleared first, so it holds only this card's images.
                int size = Math.min(3, card.lightGiftInfos.size());
                giftTopLayout.removeAllViews();
                giftTopLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < size; i++) {
                    ImageView imageView = new ImageView(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewOutlineUtils.dpToPx(48.0F), ViewOutlineUtils.dpToPx(48.0F));
                    lp.rightMargin = ViewOutlineUtils.dpToPx(8.0F);
                    giftTopLayout.addView(imageView, lp);
                    ImageLoader.loadStringInto(getContext(), card.lightGiftInfos.get(i).image, imageView);
                }
            } else {
                giftWallLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 禁言弹窗
     */
    private void showStopTalkDialog() {
        // The five labels map by position to durations in minutes: 10, 60, 1440 and 10080.
        // Position 4, the cancel label, only dismisses the sheet.
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), new String[]{"10分钟", "1小时", "1天", "7天", "取消"});
        dialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // The value -1 means no duration was chosen, so no request is sent for cancel or
                // for any position outside 0 to 3.
                int timeAmount = -1;
                switch (position) {
                    case 0:
                        EventLogger.logClickWithSource("family_stoptalk_time", "1");
                        timeAmount = 10;
                        break;
                    case 1:
                        EventLogger.logClickWithSource("family_stoptalk_time", "2");
                        timeAmount = 60;
                        break;
                    case 2:
                        EventLogger.logClickWithSource("family_stoptalk_time", "3");
                        timeAmount = 24 * 60;
                        break;
                    case 3:
                        EventLogger.logClickWithSource("family_stoptalk_time", "4");
                        timeAmount = 7 * 24 * 60;
                        break;
                    default:
                        dialog.dismiss();
                        break;
                }
                if (timeAmount > 0) {
                    forbidSpeaking(timeAmount);
                }
            }
        });
        dialog.show();
        // Logged once each time the sheet opens, separately from the event logged for each chosen
        // duration.
        EventLogger.logSimpleClick("family_stoptalk");
    }

    /**
     * 根据家族角色展示成员管理弹窗
     */
    private void showMemberActions() {
        // Does nothing before the profile has loaded, and only card.type 1 or 2 produces a menu.
        if (card != null) {
            // Type 2 gets kick and mute only: position 0 kicks, position 1 opens the mute
            // durations, and cancel does nothing.
            if (card.type == 2) {
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), new String[]{"踢出家族", "禁言", "取消"});
                dialog.setItemListener(new ItemClickCallback() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            kickMember(card.uid, card.name);
                        } else if (position == 1) {
                            EventLogger.logSimpleClick("family_minicard_stoptalk");
                            showStopTalkDialog();
                        }
                    }
                });
                dialog.show();
            } else if (card.type == 1) {
                // Type 1 can also assign roles: positions 1 and 2 pass role 2 and role 3 to
                // setFamilyRole, and position 4, cancel, matches no case.
                ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), new String[]{"踢出家族", "设为副族长", "设为长老", "禁言", "取消"});
                dialog.setItemListener(position -> {
                    switch (position) {
                        case 0:
                            EventLogger.logSimpleClick("familygroup_admin_kick");
                            EventLogger.logSimpleClick("family_minicard_kick");
                            kickMember(card.uid, card.name);
                            break;
                        case 1:
                            EventLogger.logSimpleClick("familygroup_admin_deputy");
                            setFamilyRole(card.uid, 2);
                            break;
                        case 2:
                            EventLogger.logSimpleClick("familygroup_admin_elders");
                            setFamilyRole(card.uid, 3);
                            break;
                        case 3:
                            EventLogger.logSimpleClick("family_minicard_stoptalk");
                            showStopTalkDialog();
                            break;
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * @param uid  用户id
     * @param role 2 副族长， 3 长老
     */
    private void setFamilyRole(String uid, int role) {
        // The loading overlay is dismissed on both outcomes. An ApiException with code 11035 also
        // closes the card; any other error leaves the card open.
        LoadingDialog.showLoading(getActivity());
        ApiHelper.getApiService().updateFamilyLeader("updateFamilyLeader", familyId, uid, role)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(s -> {
                    ToastUtil.showToast("设置成功");
                    LoadingDialog.dismissLoading();
                }, e -> {
                    if (e instanceof ApiException && ((ApiException) e).getCode() == 11035) {
                        dismiss();
                    }
                    LoadingDialog.dismissLoading();
                });
    }


    /**
     * 关注这个用户
     */
    @SuppressLint("CheckResult")
    private void followUser() {
        // Sends a generic action map with the session uid as follower and userId as target; the
        // button changes only after the response arrives.
        EventLogger.logSimpleClick("c_room_follow");
        HashMap<String, String> data = new HashMap<>();
        data.put("action", "userFollow");
        data.put("fromUid", AppSessionManager.getInstance().getUid());
        data.put("toUid", userId);
        ApiHelper.getApiService().generalApi(data).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    // The success payload is read as a map whose isFriend entry chooses the toast.
                    // A payload that is not a map changes nothing.
                    if (o instanceof Map) {
                        Map<String, Object> map = (Map<String, Object>) o;
                        boolean isFriend = (boolean) map.get("isFriend");

                        updateAttentionButton(true);
                        if (isFriend) {
                            ToastUtil.showToast("你们互相关注了对方");
                        } else {
                            // Without a mutual follow, the toast text depends on
                            // AppSessionManager.isMale() for the current viewer.
                            ToastUtil.showToast(AppSessionManager.getInstance().isMale()
                                    ? "关注对方成功"
                                    : "关注对方成功，互相关注后无法获得收益");
                        }
                    }
                }, e -> {
                    // Error code 10531 opens the real-person auth guide, and code 10529 switches
                    // the button to followed just as success does.
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        if (apiException.getCode() == 10531) {
                            RealPeopleGuideHelper.showAuthDialog((AppCompatActivity) getActivity(), 6, false);
                        }
                        if (apiException.getCode() == 10529) {
                            updateAttentionButton(true); // 设置按钮为已关注
                        }
                    }
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * 禁言用户
     *
     * @param time 时间
     */
    private void forbidSpeaking(int time) {
        // Mutes card.uid for the chosen number of minutes. The result is reported by a toast and
        // the card stays open.
        ApiHelper.getApiService().forbidUser(card.uid, familyId, time).compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    ToastUtil.showToast("禁言成功");
                }, e -> {
                    ToastUtil.showToast("禁言失败");
                });
    }

    /**
     * 创建实例
     *
     * @param familyId 家族id
     * @param userId   用户id
     * @return 实例
     */
    @NotNull
    public static FamilyCardDialog newInstance(@NotNull String familyId, @Nullable String userId) {
        // Only stores the ids in the arguments bundle; nothing is loaded until initData runs.
        FamilyCardDialog fragment = new FamilyCardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("familyId", familyId);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 踢出成员
     *
     * @param uid      用户id
     * @param userName 用户名字
     */
    private void kickMember(String uid, String userName) {
        // Asks for confirmation first, and the kick request runs only from positiveClick.
        // family_kick is logged when the prompt opens, before either choice is made.
        CommonDialogs2.showCommonDialog(getActivity(), "提示", "是否将" + userName + "踢出家族", "确定", "取消", new CommonDialogs2.DialogActionListener() {
            @Override
            public void negativeClick() {
                EventLogger.logSimpleClick("family_kick_no");
            }

            @Override
            public void positiveClick() {
                EventLogger.logSimpleClick("family_kick_yes");
                LoadingDialog.showLoading(getActivity());
                ApiHelper.getApiService().familyAction("kickOutFamily", familyId, uid).compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe(s -> {
                            dismiss();
                            LoadingDialog.dismissLoading();
                            ToastUtil.showToast("踢出成功");
                        }, throwable -> {
                            // A successful kick closes the card with a toast. Error code 11045
                            // closes it too, while other errors leave it open; the loading overlay
                            // is cleared in every case.
                            if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 11045) {
                                dismiss();
                            }
                            LoadingDialog.dismissLoading();
                        });
            }
        });
        EventLogger.logSimpleClick("family_kick");
    }

    //<editor-fold desc="BaseDialogFragment 抽象方法实现">
    @Override
    public void initData() {
        // Requires the arguments bundle that newInstance sets. Missing keys become empty strings
        // before loadProfile sends the request.
        Bundle args = getArguments();
        familyId = args.getString("familyId", "");
        userId = args.getString("userId", "");
        loadProfile();
    }

    @Override
    public void bindListeners() {
        // All ten clickable views share this fragment as their listener, and onClick tells them
        // apart by reference equality.
        guardTipText.setOnClickListener(this);
        bottomSheetBackground.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        settingCardText.setOnClickListener(this);
        jubaoText.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        giftWallLayout.setOnClickListener(this);
    }

    @Override
    public void initViews(View rootView) {
        bottomSheetBackground = rootView.findViewById(R.id.bottom_sheet_background);
        contentLayout = rootView.findViewById(R.id.sheetContentLayout);
        progressView = rootView.findViewById(R.id.hn_progress_card_profile);
        // Hidden but still laid out until loadProfile succeeds, so the sheet keeps its size while
        // the progress view shows.
        contentLayout.setVisibility(View.INVISIBLE);

        guardTipText = rootView.findViewById(R.id.tv_guard_tip);
        settingCardText = rootView.findViewById(R.id.tv_setting_card);
        jubaoText = rootView.findViewById(R.id.tv_jubao_card);
        cardNameText = rootView.findViewById(R.id.tv_card_name);
        profileText = rootView.findViewById(R.id.tv_profile);
        // This id is looked up from com.pelrotia.xintian.R, unlike the other views.
        svgaAngelView = rootView.findViewById(com.pelrotia.xintian.R.id.svga_angel);
        avatarView = rootView.findViewById(R.id.image_avatar_card);
        yuelaoSignView = rootView.findViewById(R.id.iv_yuelao_sign);
        angelSignView = rootView.findViewById(R.id.iv_angel_sign);
        attentionButton = rootView.findViewById(R.id.fl_btn_attention);
        attentionIcon = rootView.findViewById(R.id.iv_btn_attention);
        attentionText = rootView.findViewById(R.id.tv_btn_attention);
        atButton = rootView.findViewById(R.id.fl_btn_at);
        atText = rootView.findViewById(R.id.tv_btn_at);
        giftButton = rootView.findViewById(R.id.fl_btn_gift);
        chatButton = rootView.findViewById(R.id.fl_btn_chat);
        settingLine = rootView.findViewById(R.id.tv_setting_line);

        medalsLayout = rootView.findViewById(R.id.ll_medals);

        giftWallLayout = rootView.findViewById(R.id.fl_gift_wall);
        giftTotalText = rootView.findViewById(R.id.tv_gift_total);
        giftLightText = rootView.findViewById(R.id.tv_gift_light);
        giftTopLayout = rootView.findViewById(R.id.ll_gift_top);
        // The card-view event is logged once, when the views are looked up.
        EventLogger.logSimpleClick("p_family_minicard");
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params of the root view are not applied here.
        return inflater.inflate(R.layout.layout_family_card, null);
    }
    //</editor-fold>

    /**
     * 加载个人资料
     */
    @SuppressLint("CheckResult")
    public void loadProfile() {
        // On success the card is bound before the content is revealed, so empty views are never
        // shown; on any error the dialog just closes.
        progressView.setVisibility(View.VISIBLE);
        ApiHelper.getApiService().queryFamilyUserProfile("queryFamilyUserProfile", userId, familyId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(dialogCard -> {
                    bindCardData(dialogCard);
                    progressView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }, e -> {
                    progressView.setVisibility(View.GONE);
                    dismiss();
                });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // The guard tip and the avatar both open the full profile with source 2 and "from_romzlk";
        // only the avatar tap also closes the card.
        if (view == guardTipText) {
            PersonProfilerActivity.launchWithSource(getActivity(), userId, 2, "from_romzlk");
        } else if (view == atButton) {
            EventLogger.logSimpleClick("familygroup_mention");
            EventLogger.logSimpleClick("family_minicard_mention");
            // Posts event id 100000001 on EventBus with the name, the user id, and the family id
            // as room id, for a subscriber elsewhere to handle, then closes the card.
            RoomMessageEvent event = new RoomMessageEvent();
            event.setEventid("100000001");
            event.setName(userName);
            event.setRoomid(familyId);
            event.setUid(userId);
            EventBus.getDefault().post(event);

            dismiss();
        } else if (view == avatarView) {
            EventLogger.logSimpleClick("familygroup_viewdata");
            EventLogger.logSimpleClick("family_minicard_photo");
            PersonProfilerActivity.launchWithSource(getActivity(), userId, 2, "from_romzlk");
            dismiss();
        } else if (view == bottomSheetBackground) {
            dismiss();
        } else if (view == settingCardText) {
            EventLogger.logSimpleClick("familygroup_admin");
            EventLogger.logSimpleClick("room_minicard_manage");
            showMemberActions();
        } else if (view == giftButton) {
            EventLogger.logSimpleClick("familygroup_sendgift");
            EventLogger.logSimpleClick("family_minicard_gift");
            // Follows the same pattern with event id 100000002 and adds avatar and sex from the
            // loaded card, so this branch reads card.
            RoomMessageEvent event = new RoomMessageEvent();
            event.setEventid("100000002");
            event.setName(userName);
            event.setAvatar(card.avatar);
            event.setSex(card.sex);
            event.setRoomid(familyId);
            event.setUid(userId);
            EventBus.getDefault().post(event);
            dismiss();
        } else if (view == attentionButton) {
            // The follow request starts before the two click events are logged, and the card stays
            // open while it runs.
            followUser();
            EventLogger.logSimpleClick("c_mini005");
            EventLogger.logSimpleClick("family_minicard_follow");
        } else if (view == chatButton) {
            EventLogger.logSimpleClick("family_minicard_msg");
            // Opens chat with the user's id, name and avatar, passing the fixed source strings;
            // this card is not dismissed.
            ChatActivity.startChatWithGiftPanel(getActivity(), userId, userName, "" + card.avatar, "msg", "ownPage", "room_profile");
        } else if (view == giftWallLayout) {
            EventLogger.logStateEvent("minipersonal_card_giftwall_click", "2", "", "", "", userId);
            // The gift wall and the report dialog open through this fragment's child fragment
            // manager, so they are nested under this dialog.
            GiftWallFragment.newInstance(userId, "1", "", familyId).showDialog(getChildFragmentManager());
        } else if (view == jubaoText) {
            EventLogger.logSimpleClick("family_minicard_report");
            ReportDialogFragment.Companion.newInstance(userId, familyId).showDialog(getChildFragmentManager());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
