/*
 * Shows a bottom-sheet card for one user in a live room and offers actions on that user. initData
 * reads the ids that the factory methods put in the arguments and calls loadOtherProfile. On
 * success, that call hands the response to bindProfile, which fills the views and then builds the
 * manage-menu labels in updateManageMenu. onClick handles taps, and the manage menu dispatches on
 * the chosen label text to the host, kick, blacklist, mute and seat requests. profileResponse,
 * nickname, pronoun and menuItems are written while binding and read by later handlers, and
 * EventBus carries room events out and closes the card on a mention event.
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
import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.ProflieCardResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomShowGiftPanelEvent;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.CommonRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.FriendVideoRoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallFragment;
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity;
import com.pelrotia.matchmaker.hongniang.data.RoomSession;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料卡弹窗
 * 进入房间后点击某个用户 展示弹窗
 */
public class ProfileCardDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Values of manageStatus that updateManageMenu compares against; updateRoomRoleLabel checks
     * the same "1" and "2" as literals instead of these fields.
     */
    private static String MANAGE_STATUS_OWNER = "2";//房主
    private static String MANAGE_STATUS_HOST = "1";//管理员
    private static String MANAGE_STATUS_MEMBER = "0";//成员
    private View sheetBackground, sheetContent, loverLayout, progressView, settingDivider;
    private TextView guardTipText, settingCardText, reportText, giftTotalText, giftLightText, cardNameText, profileTextView, atText, attentionText,roomAdminLabel;
    private ImageView loverAvatarImage,yuelaoSignImage,familyArrowImage,giftIcon,familyAvatarImage, angelSignImage, attentionIcon;
    private CircleImageView avatarImage;
    private ViewGroup attentionButton, atButton, giftButton, chatButton, familyLayout, giftWallLayout;
    private LinearLayout giftTopLayout;
    private MomoSVGAImageView angelSvgaView;
    private FlexboxLayout medalsLayout;
    private TextView familyNameText, familyDescText;
    /**
     * True when the viewer counts as a room manager for this card; bindProfile computes it from
     * isRoomOwner, the RoomSession room tag and vipFlag.
     */
    boolean isRoomMgr;

    /**
     * nickname and pronoun are filled by bindProfile. pronoun starts as 他 and becomes 她 for sex
     * "2", and both feed the @ label and the texts of the leave-seat, kick and blacklist confirm
     * dialogs.
     */
    private String roomId, userId, roomOwnerId, nickname, pronoun = "他";
    private boolean isRoomOwner,isFriendRoom;
    /**
     * Set only by bindProfile after a successful load; the lover, family, gift, chat and
     * manage-menu handlers read it, so they assume the load has finished.
     */
    private ProflieCardResponse profileResponse;
    /**
     * Labels of the manage action sheet. updateManageMenu appends them and showManageMenu reads
     * them, matching each tapped label back to its action by exact text.
     */
    private List<String> menuItems = new ArrayList<>();

    /**
     * Builds a card without the isFriendRoom argument, so initData reads it as false.
     */
    public static ProfileCardDialog newInstance(String roomId, String userId, String roomOwnerId) {
        ProfileCardDialog dialog = new ProfileCardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("userId", userId);
        bundle.putString("roomOwnerId", roomOwnerId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same arguments as newInstance plus isFriendRoom, which is later passed on to the report and
     * guard dialogs.
     */
    public static ProfileCardDialog newFriendRoomInstance(String roomId, String userId, String roomOwnerId,boolean isFriendRoom) {
        ProfileCardDialog dialog = new ProfileCardDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("userId", userId);
        bundle.putString("roomOwnerId", roomOwnerId);
        bundle.putBoolean("isFriendRoom", isFriendRoom);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void initData() {
        // Bundle.getString with a default returns "" both when the key is missing and when it maps
        // to null, so the equals calls on these ids below never see null.
        Bundle arguments = getArguments();
        roomId = arguments.getString("roomId", "");
        userId = arguments.getString("userId", "");
        roomOwnerId = arguments.getString("roomOwnerId", "");
        isFriendRoom = arguments.getBoolean("isFriendRoom", false);
        // isRoomOwner is set only here, by comparing the owner id with the signed-in user's uid;
        // otherwise it keeps its false default.
        if (roomOwnerId.equals(UserManager.getInstance().getUser().userAccount.uid)) {
            isRoomOwner = true;
        }
        // loadOtherProfile touches progressView right away, so initViews must already have bound
        // the views when this runs.
        loadOtherProfile();

        // Event id 10000001 with the room id is posted before this card registers on the bus, so
        // this instance does not receive its own post.
        RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
        roomMessageEvent.setEventid("10000001");
        roomMessageEvent.setRoomid(roomId);
        EventBus.getDefault().post(roomMessageEvent);

        // Paired with the unregister in onDestroy; while registered, onMessageEvent can close this
        // card.
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindListeners() {
        settingCardText.setOnClickListener(this);
        guardTipText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        sheetBackground.setOnClickListener(this);
        loverLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        familyLayout.setOnClickListener(this);
        giftWallLayout.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        atButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
    }

    @Override
    public void initViews(View rootView) {
        sheetBackground = rootView.findViewById(R.id.bottom_sheet_background);
        sheetContent = rootView.findViewById(R.id.sheetContentLayout);
        progressView = rootView.findViewById(R.id.hn_progress_card_profile);
        // The content stays INVISIBLE while progressView shows, and loadOtherProfile reveals it
        // only after bindProfile has filled it, so the unfilled layout is never on screen.
        sheetContent.setVisibility(View.INVISIBLE);

        medalsLayout = rootView.findViewById(R.id.ll_medals);
        guardTipText = rootView.findViewById(R.id.tv_guard_tip);
        settingCardText = rootView.findViewById(R.id.tv_setting_card);
        reportText = rootView.findViewById(R.id.tv_jubao_card);
        cardNameText = rootView.findViewById(R.id.tv_card_name);
        profileTextView = rootView.findViewById(R.id.tv_profile);
        avatarImage = rootView.findViewById(R.id.image_avatar_card);
        settingDivider = rootView.findViewById(R.id.tv_setting_line);
        yuelaoSignImage = rootView.findViewById(R.id.iv_yuelao_sign);
        angelSvgaView = (MomoSVGAImageView) rootView.findViewById(com.pelrotia.xintian.R.id.svga_angel);
        angelSignImage = rootView.findViewById(R.id.iv_angel_sign);
        loverLayout = rootView.findViewById(R.id.lover_parent);
        loverAvatarImage = rootView.findViewById(R.id.iv_lover);
        roomAdminLabel = rootView.findViewById(R.id.tv_room_admin);

        giftTotalText = rootView.findViewById(R.id.tv_gift_total);
        giftLightText = rootView.findViewById(R.id.tv_gift_light);
        familyLayout = rootView.findViewById(R.id.fl_family);
        giftWallLayout = rootView.findViewById(R.id.fl_gift_wall);

        giftTopLayout = rootView.findViewById(R.id.ll_gift_top);

        familyAvatarImage = rootView.findViewById(R.id.iv_famliy_avatar);
        familyArrowImage = rootView.findViewById(R.id.iv_family_arrow);
        familyNameText = rootView.findViewById(com.pelrotia.xintian.R.id.tv_family_name);
        familyDescText = rootView.findViewById(com.pelrotia.xintian.R.id.tv_family_des);

        attentionButton = rootView.findViewById(R.id.fl_btn_attention);
        attentionIcon = rootView.findViewById(R.id.iv_btn_attention);
        giftIcon = rootView.findViewById(R.id.iv_gift_icon);
        attentionText = rootView.findViewById(R.id.tv_btn_attention);
        atButton = rootView.findViewById(R.id.fl_btn_at);
        atText = rootView.findViewById(R.id.tv_btn_at);
        giftButton = rootView.findViewById(R.id.fl_btn_gift);
        chatButton = rootView.findViewById(R.id.fl_btn_chat);

        // Logs the card page view each time the views are bound.
        EventLogger.logSimpleClick("p_room_minicard");
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_profil_card, null);
    }

    @Override
    public void onClick(View view) {
        // Each branch matches the tapped view by identity; several branches log two keys for the
        // same tap, a c_ key and a room_minicard_ key.
        if (view == guardTipText) {
            showGuardDialog();
            EventLogger.logSimpleClick("c_mini006");
        } else if (view == settingCardText) {
            EventLogger.logSimpleClick("room_minicard_manage");
            showManageMenu();
        } else if (view == reportText) {
            EventLogger.logSimpleClick("c_mini007");
            EventLogger.logSimpleClick("room_minicard_report");
            // modeId carries the string returned by the host activity's getRecentChatJson or
            // getMessageList, chosen by activity type; under any other host it stays "" and the
            // report is opened with that.
            String modeId = "";
            if (getActivity() instanceof RoomActivity) {
                modeId = ((RoomActivity) getActivity()).getRecentChatJson();
            } else if (getActivity() instanceof FriendRoomActivity) {
                modeId = ((FriendRoomActivity) getActivity()).getRecentChatJson();
            } else if (getActivity() instanceof FriendVideoRoomActivity) {
                modeId = ((FriendVideoRoomActivity) getActivity()).getMessageList();
            } else if (getActivity() instanceof CommonRoomActivity) {
                modeId = ((CommonRoomActivity) getActivity()).getMessageList();
            }
            ReportDialogFragment.Companion.newInstance(userId, roomId, modeId, isFriendRoom)
                    .showDialog(getFragmentManager());
        } else if (view == avatarImage) {
            EventLogger.logSimpleClick("c_mini002");
            EventLogger.logSimpleClick("room_minicard_photo");
            // Opens the full profile of the card user with source value 2 and tag from_romzlk, the
            // same pair the lover row uses.
            PersonProfilerActivity.launchWithSource(getActivity(), userId, 2, "from_romzlk");
        } else if (view == sheetBackground) {
            dismiss();
        } else if (view == loverLayout) {
            // When ClickThrottle.tryPass() returns true the tap is dropped and no profile is
            // opened.
            if (ClickThrottle.tryPass()) {
                return;
            }
            PersonProfilerActivity.launchWithSource(getActivity(), profileResponse.loverUid, 2, "from_romzlk");
        } else if (view == familyLayout) {
            EventLogger.logSimpleClick("room_minicard_family");
            // The family page opens only when familyInfo has a non-empty familyId, the same test
            // bindProfile uses to show this row.
            if (profileResponse.familyInfo != null && !TextUtils.isEmpty(profileResponse.familyInfo.familyId)) {
                FamilyDetailNewActivity.Companion.start(getActivity(), profileResponse.familyInfo.familyId);
            }
        } else if (view == giftWallLayout) {//礼物墙
            EventLogger.logStateEvent("minipersonal_card_giftwall_click", "1", "", "", "", userId);
            // The gift wall opens as a child dialog of this card, with the room id passed for both
            // room arguments and type "2".
            GiftWallFragment.newInstance(userId, "2", roomId, roomId).showDialog(getChildFragmentManager());
        } else if (view == attentionButton) {
            // updateFollowState disables this button once the user is followed, so this branch
            // runs only while not yet following.
            followUser();
            EventLogger.logSimpleClick("c_mini005");
            EventLogger.logSimpleClick("room_minicard_follow");
        } else if (view == atButton) {//@对方
            // Posts the mention event, id 10000000, with this user's name, room id and uid, then
            // closes the card; every other registered card gets the same id in onMessageEvent and
            // closes too.
            RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
            roomMessageEvent.setEventid("10000000");//at他
            roomMessageEvent.setName(nickname);
            roomMessageEvent.setRoomid(roomId);
            roomMessageEvent.setUid(userId);
            EventBus.getDefault().post(roomMessageEvent);
            dismiss();
            EventLogger.logSimpleClick("c_mini001");
            EventLogger.logSimpleClick("room_minicard_mention");
        } else if (view == giftButton) {
            EventLogger.logSimpleClick("room_minicard_gift");
            // Hands the target's uid, avatar, nickname and makerFlag to the bus as a gift-panel
            // event and closes the card.
            RoomShowGiftPanelEvent showGiftPanelEvent = new RoomShowGiftPanelEvent(userId, profileResponse.avatar, nickname,profileResponse.makerFlag);
            EventBus.getDefault().post(showGiftPanelEvent);
            dismiss();
        } else if (view == chatButton) {//私聊
            EventLogger.logSimpleClick("c_mini006");
            EventLogger.logSimpleClick("room_minicard_msg");
            // Opens a private chat with the card user, passing fixed source tags msg, ownPage and
            // room_profile.
            ChatActivity.startChatWithGiftPanel(getActivity(),userId, nickname, profileResponse.avatar+"","msg","ownPage","room_profile");
        }
    }

    @Override
    public void onDestroy() {
        // Drops the bus registration made in initData so no event reaches a destroyed card.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RoomMessageEvent messageEvent) {
        // Events without an id are ignored; only id 10000000, the same mention event this card
        // posts, closes the card, and every other id is left alone.
        if (StringUtils.isEmpty(messageEvent.getEventid())){
            return;
        }
        if (messageEvent.getEventid().equals("10000000")) {
            dismiss();
        }
    }

    private void updateRoomRoleLabel(ProflieCardResponse userCardBean) {
        // Status "1" shows the 主持人 label and "2" the 房主 label, hiding the level badge in both
        // cases; any other status hides the label and leaves the badge as bindProfile set it.
        // Because it runs after the badge logic, a role label wins over the level badge.
        if (StringUtils.equals(userCardBean.manageStatus, "1")) {//主持人
            roomAdminLabel.setVisibility(View.VISIBLE);
            roomAdminLabel.setText("主持人");
            yuelaoSignImage.setVisibility(View.GONE);
        } else if (StringUtils.equals(userCardBean.manageStatus, "2")) {//房间主
            roomAdminLabel.setVisibility(View.VISIBLE);
            roomAdminLabel.setText("房主");
            yuelaoSignImage.setVisibility(View.GONE);
        } else {
            roomAdminLabel.setVisibility(View.GONE);
        }
    }

    private void updateManageMenu() {
        // roomMgrId is the RoomSession room tag and uid the signed-in user; the menu depends on
        // whether the viewer is owner, tag holder or neither, and on the card user's manageStatus
        // and seatFlag.
        String roomMgrId = RoomSession.getInstance().getRoomTag();
        String uid = UserManager.getInstance().getUid();
        // On one's own card the report entry and its divider are hidden.
        if (userId.equals(uid)) {
            reportText.setVisibility(View.GONE);
            settingDivider.setVisibility(View.GONE);
        } else {
            reportText.setVisibility(View.VISIBLE);
        }
        // With no response there is nothing to manage, so the entry and divider are hidden;
        // bindProfile stores the field before calling this.
        if (profileResponse == null) {
            settingCardText.setVisibility(View.GONE);
            settingDivider.setVisibility(View.GONE);
            return;
        }
        // vipFlag "1" rooms use the long labels and host roles, while the else branch at the end
        // serves other rooms with the short 拉黑 and 踢出 labels. Labels are only appended here and
        // never cleared, so each call adds to what menuItems already holds.
        if (StringUtils.equals("1",profileResponse.vipFlag)) {
            if (isRoomOwner) {//房主
                // The owner looking at their own seated card gets only 闭麦 and 下麦.
                if (userId.equals(roomOwnerId) && profileResponse.seatFlag) {
                    settingCardText.setVisibility(View.VISIBLE);
                    menuItems.add("闭麦");
                    menuItems.add("下麦");
                } else if (profileResponse.manageStatus.equals(MANAGE_STATUS_HOST)) {//被设置为主持人的
                    settingCardText.setVisibility(View.VISIBLE);
                    menuItems.add("解除主持");
                    menuItems.add("踢出房间");
                    menuItems.add("拉黑用户");
                    if (profileResponse.seatFlag && roomOwnerId.equals(roomMgrId)) {
                        menuItems.add("闭麦");
                        menuItems.add("下麦");
                    } else if (profileResponse.seatFlag) {//主持人
                        menuItems.add("抱下麦");//文案不一样
                    }
                } else if (profileResponse.manageStatus.equals(MANAGE_STATUS_MEMBER)) {//被设置为普通成员的
                    settingCardText.setVisibility(View.VISIBLE);
                    menuItems.add("设为主持");
                    menuItems.add("踢出房间");
                    menuItems.add("拉黑用户");
                    if (profileResponse.seatFlag && roomOwnerId.equals(roomMgrId)) {
                        menuItems.add("闭麦");
                        menuItems.add("下麦");
                    } else if (profileResponse.seatFlag) {//主持人
                        menuItems.add("抱下麦");//文案不一样
                    }
                } else {//房主
                    settingCardText.setVisibility(View.GONE);
                    settingDivider.setVisibility(View.GONE);
                }
            } else {//非房主身份

                // With enableFlag on, a non-owner's menu depends on whether a room tag exists and
                // whether the viewer holds it.
                if (MatchmakerConstants.enableFlag){
                    if (StringUtils.isNotEmpty(roomMgrId)){
                        // The tag holder may mute and pull down a seated owner or seated host,
                        // getting 下麦 instead of 抱下麦 on their own card. Members can be blacklisted
                        // and kicked, with 闭麦 and 抱下麦 added when seated, and all other cards show
                        // nothing.
                        if (roomMgrId.equals(uid)){//主播身份
                            if (profileResponse.manageStatus.equals(MANAGE_STATUS_OWNER) && profileResponse.seatFlag) {
                                settingCardText.setVisibility(View.VISIBLE);
                                menuItems.add("闭麦");
                                menuItems.add("抱下麦");
                            } else if (profileResponse.manageStatus.equals(MANAGE_STATUS_HOST) && profileResponse.seatFlag) {//被设置为主持人的
                                settingCardText.setVisibility(View.VISIBLE);
                                menuItems.add("闭麦");
                                if (uid.equals(userId)) {
                                    menuItems.add("下麦");
                                }else {
                                    menuItems.add("抱下麦");
                                }
                            } else if (profileResponse.manageStatus.equals(MANAGE_STATUS_MEMBER)) {//成员
                                settingCardText.setVisibility(View.VISIBLE);
                                menuItems.add("拉黑用户");
                                menuItems.add("踢出房间");
                                if (profileResponse.seatFlag) {
                                    menuItems.add("闭麦");
                                    menuItems.add("抱下麦");
                                }
                            } else {//主播
                                settingCardText.setVisibility(View.GONE);
                                settingDivider.setVisibility(View.GONE);
                            }
                        }else {//主持人身份
                            if (profileResponse.manageStatus.equals(MANAGE_STATUS_MEMBER)) {//成员
                                settingCardText.setVisibility(View.VISIBLE);
                                menuItems.add("拉黑用户");
                                menuItems.add("踢出房间");
                            }else {
                                settingCardText.setVisibility(View.GONE);
                                settingDivider.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        // No room tag: the same member-only blacklist and kick entries.
                        if (profileResponse.manageStatus.equals(MANAGE_STATUS_MEMBER)) {//成员
                            settingCardText.setVisibility(View.VISIBLE);
                            menuItems.add("拉黑用户");
                            menuItems.add("踢出房间");
                        }else {
                            settingCardText.setVisibility(View.GONE);
                            settingDivider.setVisibility(View.GONE);
                        }
                    }

                }else {
                    // With enableFlag off, a non-owner manages only their own seat: a seated
                    // member sees 闭麦 and 下麦 on their own card.
                    if (profileResponse.manageStatus.equals(MANAGE_STATUS_MEMBER) && profileResponse.seatFlag && userId.equals(uid)) {
                        settingCardText.setVisibility(View.VISIBLE);
                        menuItems.add("闭麦");
                        menuItems.add("下麦");
                    } else {
                        settingCardText.setVisibility(View.GONE);
                        settingDivider.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // Non-vip owner: a member card gets 拉黑 and 踢出, plus 闭麦 and 抱下麦 when seated, so a
            // seated member yields four entries.
            if (isRoomOwner) {//房主
                if (profileResponse.manageStatus.equals(MANAGE_STATUS_MEMBER)) {//被设置为普通成员
                    settingCardText.setVisibility(View.VISIBLE);
                    menuItems.add("拉黑");
                    menuItems.add("踢出");
                    if (profileResponse.seatFlag) {
                        menuItems.add("闭麦");
                        menuItems.add("抱下麦");
                    }
                } else {//房主
                    settingCardText.setVisibility(View.GONE);
                    settingDivider.setVisibility(View.GONE);
                }
            } else {
                // Non-vip non-owner: only a seated member viewing their own card gets 闭麦 and 下麦.
                if (profileResponse.manageStatus.equals(MANAGE_STATUS_MEMBER)) {
                    if (profileResponse.seatFlag && userId.equals(uid)) {
                        settingCardText.setVisibility(View.VISIBLE);
                        menuItems.add("闭麦");
                        menuItems.add("下麦");
                    } else {
                        settingDivider.setVisibility(View.GONE);
                        settingCardText.setVisibility(View.GONE);
                    }

                } else {

                    settingDivider.setVisibility(View.GONE);
                    settingCardText.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindProfile(ProflieCardResponse profileResponse) {
        if (profileResponse == null) {
            return;
        }
        // Stored first because updateManageMenu and the click handlers read the field, not this
        // parameter.
        this.profileResponse = profileResponse;
        // sex "1" picks the male default avatar and anything else the female one; the lover avatar
        // below uses the opposite default.
        int avatarDefault = "1".equals(profileResponse.sex) ? R.drawable.avatar_default_all_nan : R.drawable.avatar_default_all_nv;
        ImageLoader.loadFragmentWithPlaceholder(this, profileResponse.avatar, avatarImage, avatarDefault);

        //天使标记
        if (!TextUtils.isEmpty(profileResponse.iconBorder) || !TextUtils.isEmpty(profileResponse.iconUrl)) {
            // An icon border or icon URL makes LevelIcons load the angel mark and hides the level
            // badge. With neither, the angel views are hidden and a non-zero makerLv shows the
            // sex-specific maker level badge.
            LevelIcons.Companion.loadLevelIcon(getContext(), angelSvgaView, angelSignImage, profileResponse.iconBorder, profileResponse.iconUrl);
            yuelaoSignImage.setVisibility(View.GONE);
        } else {

            angelSignImage.setVisibility(View.GONE);
            angelSvgaView.setVisibility(View.GONE);

            int makerLv = profileResponse.makerLv;
            if (makerLv != 0) {
                LevelIcons.Companion.setLevelBadgeByStringSex(profileResponse.sex, makerLv, yuelaoSignImage);
                yuelaoSignImage.setVisibility(View.VISIBLE);
            } else {
                yuelaoSignImage.setVisibility(View.GONE);
            }
        }

        // Female cards get a pink avatar border; other cards keep the layout's border.
        if (profileResponse.sex.equals("2")) {
            avatarImage.setBorderColor(Color.parseColor("#99fe67a4"));
        }
        // isRoomMgr starts from isRoomOwner. A room tag overrides it, true only when the tag
        // equals the viewer's uid, and with no tag a vipFlag "1" room forces it false; for
        // example, an owner in a non-vip room with no tag stays true.
        isRoomMgr = isRoomOwner;//房主
        if (RoomSession.getInstance().getRoomTag() != null) {
            if (RoomSession.getInstance().getRoomTag().equals(UserManager.getInstance().getUid())) {//我是admin
                isRoomMgr = true;
            } else {
                isRoomMgr = false;
            }
        } else {
            if (StringUtils.equals("1",this.profileResponse.vipFlag)) {
                isRoomMgr = false;
            }
        }

        // In either branch the viewer's own card hides the mention, follow and chat buttons, and
        // any other user's card shows them.
        if (isRoomMgr) {//房管
            //自己不显示@他、关注按钮
            if (UserManager.getInstance().getUser().userAccount.uid.equals(userId)) {
                atButton.setVisibility(View.GONE);
                attentionButton.setVisibility(View.GONE);
                chatButton.setVisibility(View.GONE);
            } else {
                atButton.setVisibility(View.VISIBLE);
                attentionButton.setVisibility(View.VISIBLE);
                chatButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (UserManager.getInstance().getUser().userAccount.uid.equals(userId)) {
                attentionButton.setVisibility(View.GONE);
                atButton.setVisibility(View.GONE);
                chatButton.setVisibility(View.GONE);
            } else {
                attentionButton.setVisibility(View.VISIBLE);
                atButton.setVisibility(View.VISIBLE);
                chatButton.setVisibility(View.VISIBLE);
            }
        }
        // roomFlag false hides the mention button whatever was decided above.
        if (!profileResponse.roomFlag){
            atButton.setVisibility(View.GONE);
        }
        updateFollowState(profileResponse.followFlag);
        // The guard tip shows when guardList has entries, but guardStatus 1 hides it afterwards,
        // so the later check wins; with neither, it keeps its layout visibility.
        if (ListUtils.isNotEmpty(profileResponse.guardList)) {
            guardTipText.setVisibility(View.VISIBLE);
        }
        if (profileResponse.guardStatus == 1) {
            guardTipText.setVisibility(View.GONE);
        }
        nickname = profileResponse.name + "";
        cardNameText.setText(profileResponse.name + "");
        // Province and city are joined directly, and when both are equal only the city is kept, so
        // 北京 and 北京 gives 北京 rather than 北京北京.
        String location = profileResponse.province + profileResponse.city;
        if (profileResponse.city.equals(profileResponse.province)) {
            location = profileResponse.city;
        }
        // Builds the line age | sex | location. Age "25", sex "2" and a valid location give 25岁 |
        // 女 | followed by the location; with no age it starts at the sex, and because sex is
        // always appended the location always gets a separator.
        StringBuilder profileBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(profileResponse.age)) {
            //年龄
            profileBuilder.append(profileResponse.age);
            profileBuilder.append("岁");
        }
        if (StringUtils.isNotEmpty(profileBuilder.toString())) {
            profileBuilder.append(" | ");
        }
        profileBuilder.append("2".equals(profileResponse.sex) ? "女" : "男");
        if (UserFormatUtils.isValidLocation(location)) {
            if (StringUtils.isNotEmpty(profileBuilder.toString())) {
                profileBuilder.append(" | ");
            }
            profileBuilder.append(location);
        }
        profileTextView.setText(profileBuilder.toString());
        if ("2".equals(profileResponse.sex)) {
            pronoun = "她";
        }
        atText.setText("@" + pronoun);
        // Badges go into medalsLayout in this order: new user, real person, real name, then the
        // server medals. The fixed badges are 40 by 16 dp and the medals 50 by 16 dp, each with a
        // 5 dp bottom and 4 dp right margin, and nothing here removes earlier children.
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(40.0F), ViewOutlineUtils.dpToPx(16.0F));
        ivParams.bottomMargin = ViewOutlineUtils.dpToPx(5.0F);
        ivParams.rightMargin = ViewOutlineUtils.dpToPx(4.0F);
        if (profileResponse.isNewUser == 1) {
            ImageView ivNewUser = new ImageView(getContext());
            ivNewUser.setLayoutParams(ivParams);
            ivNewUser.setImageResource(R.drawable.icon_new_user);
            medalsLayout.addView(ivNewUser);
        }
        if (profileResponse.realPersonStatus == 1){
            ImageView ivRealPerson = new ImageView(getContext());
            ivRealPerson.setLayoutParams(ivParams);
            ivRealPerson.setImageResource(R.drawable.iv_real_head);
            medalsLayout.addView(ivRealPerson);
        }
        if (profileResponse.realFlag == 1) {
            ImageView ivRealName = new ImageView(getContext());
            ivRealName.setLayoutParams(ivParams);
            ivRealName.setImageResource(R.drawable.real_name_bg);
            medalsLayout.addView(ivRealName);
        }
        LinearLayout.LayoutParams medalParams = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(50.0F), ViewOutlineUtils.dpToPx(16.0F));
        medalParams.bottomMargin = ViewOutlineUtils.dpToPx(5.0F);
        medalParams.rightMargin = ViewOutlineUtils.dpToPx(4.0F);
        if (ListUtils.isNotEmpty(profileResponse.medals)) {
            for (RoomMessageEvent.MedalsBean medalsBean : profileResponse.medals) {
                ImageView ivMeadals = new ImageView(getContext());
                ivMeadals.setLayoutParams(medalParams);
                ImageLoader.loadStringInto(getContext(), medalsBean.getUrl(), ivMeadals);
                // A medal is tappable only on one's own card while not seated, and only when the
                // medals config JSON has a key equal to the medal type; the tap routes that key's
                // string value through NotifyActionRouter.
                if (StringUtils.equals(UserManager.getInstance().getUid(), userId) && !profileResponse.seatFlag) {
                    try {
                        JSONObject medalConfig = new JSONObject(UserManager.getInstance().getDataConfig().conf.medals);
                        int type = medalsBean.getType();
                        if (!medalConfig.isNull(String.valueOf(type))) {
                            ivMeadals.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventLogger.logSimpleClick("c_charmlevel");
                                    NotifyActionRouter.handleUri(getContext(),medalConfig.optString(String.valueOf(type)));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                medalsLayout.addView(ivMeadals);
            }
        }
        // The lover row shows whenever loverUid is non-null, and its placeholder is the opposite
        // sex's default avatar.
        if (profileResponse.loverUid != null) {
            loverLayout.setVisibility(View.VISIBLE);
            int loverDefault = "1".equals(profileResponse.sex) ? R.drawable.avatar_default_all_nv : R.drawable.avatar_default_all_nan;
            ImageLoader.loadFragmentWithPlaceholder(this, profileResponse.loverAvatar, loverAvatarImage, loverDefault);
        } else {
            loverLayout.setVisibility(View.GONE);
        }

        // The family row needs a non-empty familyId; its description reads member count, 人, then
        // the title, for example 12人 | and the title. Its arrow is hidden when the gift wall row
        // also shows.
        if (profileResponse.familyInfo != null && !TextUtils.isEmpty(profileResponse.familyInfo.familyId)) {
            familyLayout.setVisibility(View.VISIBLE);
           ImageLoader.loadUrlWithPlaceholder(getActivity(),profileResponse.familyInfo.avatar,familyAvatarImage,R.drawable.icon_family_avatar_default);
           familyNameText.setText(profileResponse.familyInfo.name);
           familyDescText.setText(profileResponse.familyInfo.memberNum+ "人"+" | "+profileResponse.familyInfo.getTitle());
            if (profileResponse.lightGiftNums>0&&ListUtils.isNotEmpty(profileResponse.lightGiftInfos)){
                familyArrowImage.setVisibility(View.GONE);
            }else {
                familyArrowImage.setVisibility(View.VISIBLE);
            }
        } else {
            familyLayout.setVisibility(View.GONE);
        }
        //礼物墙
        if (profileResponse.lightGiftNums>0&&ListUtils.isNotEmpty(profileResponse.lightGiftInfos)){
        // The gift wall shows when lightGiftNums is positive and lightGiftInfos has entries; 5 lit
        // out of 20 displays 5 and /20. With a family row it shows only the first gift image, and
        // without one it shows up to three 48 dp icons, so a list of five shows three.
        giftWallLayout.setVisibility(View.VISIBLE);
            giftLightText.setText(profileResponse.lightGiftNums+"");
            giftTotalText.setText("/"+profileResponse.allGiftNums);
            if (profileResponse.familyInfo != null && !TextUtils.isEmpty(profileResponse.familyInfo.familyId)) {
                giftIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(getActivity(),profileResponse.lightGiftInfos.get(0).image,giftIcon);
                giftTopLayout.setVisibility(View.GONE);
            }else {
                giftIcon.setVisibility(View.GONE);
                //展示3个礼物
                int showGiftSize = Math.min(3, profileResponse.lightGiftInfos.size());
                // Cleared first so a repeated bind does not stack gift icons.
                giftTopLayout.removeAllViews();
                giftTopLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < showGiftSize; i++) {
                    ImageView imageViewGift = new ImageView(getContext());
                    LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(48.0F), ViewOutlineUtils.dpToPx(48.0F) );
                    giftParams.rightMargin = ViewOutlineUtils.dpToPx(8.0F) ;
                    giftTopLayout.addView(imageViewGift,giftParams);
                    ImageLoader.loadStringInto(getContext(), profileResponse.lightGiftInfos.get(i).image, imageViewGift);
                }
            }

        }else {
            giftWallLayout.setVisibility(View.GONE);
        }
        // Runs last so the role label can hide the level badge set above and the menu reads the
        // stored response.
        updateRoomRoleLabel(profileResponse);
        updateManageMenu();
    }

    private void updateFollowState(boolean followState) {
        // The followed state shows the grey 已关注 text and disables the button, so followUser cannot
        // be sent again from this card; the unfollowed state restores the dark 关注 text and enables
        // it.
        if (followState) {
            attentionIcon.setImageResource(R.drawable.icon_profile_card_attention_done);
            attentionText.setTextColor(Color.parseColor("#AEB3CF"));
            attentionText.setText("已关注");
        } else {
            attentionIcon.setImageResource(R.drawable.icon_profile_card_attention);
            attentionText.setTextColor(Color.parseColor("#34384C"));
            attentionText.setText("关注");
        }
        attentionButton.setEnabled(!followState);
    }

    private void showGuardDialog() {
        // Passes the card's room context, including isFriendRoom, to the guard dialog.
        GuardFragment.newInstance(nickname, userId, roomId, roomOwnerId, isFriendRoom).showDialog(getFragmentManager());
    }

    private void showManageMenu() {
        // menuItems is copied to an array when the sheet opens, and the listener indexes that
        // array, so the tapped row's text picks the case. A label changed in updateManageMenu
        // needs the same change in the switch, or tapping it does nothing.
        String[] contents = new String[menuItems.size()];
        menuItems.toArray(contents);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getContext(), contents);
        actionSheetDialog.setTitle("");
        actionSheetDialog.show();
        actionSheetDialog.setItemListener(new com.talvetra.momo.android.view.dialog.ItemClickCallback() {
            @Override
            public void onItemClick(int index) {
                switch (contents[index]) {
                    // Long and short labels for the same action share a case.
                    case "踢出房间":
                    case "踢出":
                        EventLogger.logSimpleClick("room_minicard_kick");
                        showKickOutDialog();
                        break;
                    case "解除主持":
                        EventLogger.logSimpleClick("c_host_off01");
                        EventLogger.logSimpleClick("room_minicard_revokehost");
                        removeRoomManager();
                        break;
                    case "设为主持":
                        EventLogger.logSimpleClick("c_host_on");
                        EventLogger.logSimpleClick("room_minicard_host");
                        setRoomManager();
                        break;
                    // Both 下麦 and 抱下麦 go to takeOffSeat, which decides from the roles whether to
                    // leave directly or ask for confirmation; they differ only in what they log.
                    case "下麦":
                        EventLogger.logSimpleClick("room_minicard_offmic");
                        takeOffSeat();
                        break;
                    case "抱下麦":
                        takeOffSeat();
                        EventLogger.logSimpleClick("c_mini004");
                        EventLogger.logSimpleClick("room_minicard_mic");
                        break;
                    case "拉黑":
                    case "拉黑用户":
                        EventLogger.logSimpleClick("c_mini008");
                        EventLogger.logSimpleClick("room_minicard_blacklist");
                        showBlacklistDialog();
                        break;
                    case "闭麦":
                        muteSeat();
                        EventLogger.logSimpleClick("c_mini003");
                        EventLogger.logSimpleClick("room_minicard_closemic");
                        break;
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void followUser() {
        EventLogger.logSimpleClick("c_room_follow");
        // Follows the card user from the signed-in user. Any Map result flips the button to
        // followed, and isFriend true means the two now follow each other. When isMale is false
        // the one-way message adds a note about earnings.
        Map<String, String> params = new HashMap<>();
        params.put("action", "userFollow");
        params.put("fromUid", UserManager.getInstance().getUid());
        params.put("toUid", userId);
        ApiHelper.getApiService().generalApi(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    if (o instanceof Map) {
                        boolean isFriend = (boolean) ((Map) o).get("isFriend");
                        updateFollowState(true);
                        if (isFriend) {
                            ToastUtil.show("你们互相关注了对方");
                        } else {
                            ToastUtil.show(UserManager.getInstance().isMale() ? "关注对方成功" : "关注对方成功，互相关注后无法获得收益");
                        }
                    }
                }, throwable -> {
                    // Error code 10531 opens the real-person auth dialog with type 6 and false;
                    // for every error the loading dialog is dismissed.
                    if (throwable instanceof ApiException) {
                        if (((ApiException) throwable).getCode() == 10531) {
                            RealPeopleGuideHelper.showAuthDialog((AppCompatActivity) getActivity(), 6, false);
                        }
                    }
                    LoadingDialog.dismissLoading();
                });

    }

    @SuppressLint("CheckResult")
    private void setRoomManager() {
        // Makes the card user a host. On success the local manageStatus becomes "1" and the role
        // label refreshes, while menuItems keeps the labels built at bind time.
        LoadingDialog.showLoading(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("action", "addManager");
        params.put("remoteUid", profileResponse.uid);
        params.put("roomId", roomId);

        ApiHelper.getApiService().generalApi(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    if (profileResponse != null) {
                        profileResponse.manageStatus = "1";
                        updateRoomRoleLabel(profileResponse);
                    }
                    ToastUtil.show("设置成功");
                }, throwable -> LoadingDialog.dismissLoading());
    }

    @SuppressLint("CheckResult")
    private void removeRoomManager() {
        // Works like setRoomManager with action cancelManager and cancelType "1"; on success
        // manageStatus becomes "0".
        LoadingDialog.showLoading(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("action", "cancelManager");
        params.put("remoteUid", profileResponse.uid);
        params.put("roomId", roomId);
        params.put("cancelType", "1");

        ApiHelper.getApiService().generalApi(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    if (profileResponse != null) {
                        profileResponse.manageStatus = "0";
                        updateRoomRoleLabel(profileResponse);
                    }
                    ToastUtil.show("解除成功");
                }, throwable -> LoadingDialog.dismissLoading());
    }

    private void muteSeat() {
        // Mutes the card user's mic in this room; errors are ignored and no message is shown.
        Map<String, String> params = new HashMap<>();
        params.put("action", "muteMicrophone");
        params.put("roomId", roomId);
        params.put("remoteUid", userId);
        ApiHelper.getApiService().muteMicrophone(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> ToastUtil.show("已闭麦"), throwable -> {

                });
    }

    private void takeOffSeat() {
        // The viewer's own card goes to postLeaveRoomEvent and closes when seatFlag is true, or
        // when the viewer holds the room tag even if not seated. Every other case opens the
        // confirm dialog that asks the server to pull the user down.
        if (RoomSession.getInstance().getRoomTag() != null) {
            boolean tag = RoomSession.getInstance().getRoomTag().equals(userId);
            if (RoomSession.getInstance().getRoomTag().equals(UserManager.getInstance().getUid()) && tag) {
                postLeaveRoomEvent();
                dismiss();
            } else if (profileResponse.seatFlag && StringUtils.equals(userId, UserManager.getInstance().getUid())) {//上麦
                postLeaveRoomEvent();
                dismiss();
            } else {
                showLeaveSeatDialog();
            }
        } else {
            if (profileResponse.seatFlag && StringUtils.equals(userId, UserManager.getInstance().getUid())) {//上麦
                postLeaveRoomEvent();
                dismiss();
            } else {
                showLeaveSeatDialog();
            }
        }
    }

    private void showLeaveSeatDialog() {
        // Asks for confirmation using the pronoun; on confirm notifyLeaveSeat is sent for the card
        // user and the card closes after success, while errors leave it open with no message.
        CommonDialogs2.showCommonDialog(getActivity(),
                "提示", String.format("当前用户正在连麦相亲，确认要将%s抱下麦吗？", pronoun),
                "确认抱下麦", "暂时不要", new CommonDialogs2.DialogActionListener() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void positiveClick() {
                        Map<String, String> requestMap = new HashMap<>();
                        requestMap.put("action", "notifyLeaveSeat");
                        requestMap.put("roomId", roomId);
                        requestMap.put("remoteUid", userId);
                        ApiHelper.getApiService().leaveSeat(requestMap)
                                .compose(ResponseTransformer.handleResult())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(mapBaseResult -> {
                                    ToastUtil.show("抱下麦成功");
                                    ProfileCardDialog.this.dismiss();
                                }, throwable -> {

                                });

                    }

                    @Override
                    public void negativeClick() {

                    }
                });
    }

    private void showKickOutDialog() {
        // On confirm sends batchNotifyKickOutRoom with reason 1 and remoteUids as a JSON array of
        // the single card uid, then closes on success. The 6-hour limit appears only in the prompt
        // text here.
        CommonDialogs2.showCommonDialog(getActivity(),
                "提示", String.format("确认要将%s踢出房间吗？踢出后%s在6个小时内不可再进入该房间", nickname, pronoun),
                "确认踢出", "暂时不要", new CommonDialogs2.DialogActionListener() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void positiveClick() {
                        List<String> uidList = new ArrayList<>();
                        uidList.add(userId);
                        Map<String, Object> kickOutMap = new HashMap<>();
                        kickOutMap.put("action", "batchNotifyKickOutRoom");
                        kickOutMap.put("reason", 1);
                        kickOutMap.put("roomId", roomId);
                        kickOutMap.put("remoteUids", new Gson().toJson(uidList));
                        ApiHelper.getApiService().exitRoom(kickOutMap)
                                .compose(ResponseTransformer.handleResult())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        ToastUtil.show("已踢出");
                                        ProfileCardDialog.this.dismiss();
                                    }
                                }, throwable -> {

                                });
                    }

                    @Override
                    public void negativeClick() {

                    }
                });

    }

    private void postLeaveRoomEvent() {
        // Posts event id 10000005 with reason "0" and no room id; takeOffSeat uses it when the
        // viewer leaves their own seat.
        RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
        roomMessageEvent.setReason("0");
        roomMessageEvent.setEventid("10000005");
        EventBus.getDefault().post(roomMessageEvent);
    }

    private void showBlacklistDialog() {
        // On confirm calls addRoomBlack for the card user and closes the card on success; the
        // 7-day limit appears only in the prompt text, and errors are ignored.
        CommonDialogs2.showCommonDialog(getActivity(),
                "提示", String.format("确认要将%s拉黑么，拉黑后%s在7天内不可再进入该房间", nickname, pronoun),
                "确认拉黑", "暂时不要", new CommonDialogs2.DialogActionListener() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void positiveClick() {
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "addRoomBlack");
                        params.put("roomId", roomId);
                        params.put("remoteUid", userId);
                        ApiHelper.getApiService().addRoomBlack(params)
                                .compose(ResponseTransformer.handleResult())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(o -> {
                                    ToastUtil.show("已拉黑");
                                    ProfileCardDialog.this.dismiss();
                                }, throwable -> {

                                });
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadOtherProfile() {
        // viewOthersInfo is "0" on one's own card and "1" otherwise. On success the card binds,
        // hides the spinner and shows its content; on failure it hides the spinner and closes, so
        // an unfilled card is never shown.
        progressView.setVisibility(View.VISIBLE);
        Map<String, String> req = new HashMap<>();
        req.put("action", "queryOtherProfile");
        req.put("roomId", roomId);
        req.put("remoteUid", userId);
        req.put("viewOthersInfo", StringUtils.equals( UserManager.getInstance().getUid(),userId) ? "0":"1");//1代表浏览别人 0代表浏览自己
        ApiHelper.getApiService().queryOtherProfile(req).
                compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(
                        response -> {
                            bindProfile(response);
                            progressView.setVisibility(View.GONE);
                            sheetContent.setVisibility(View.VISIBLE);
                        },
                        throwable -> {
                            progressView.setVisibility(View.GONE);
                            dismiss();
                        });
    }
}
