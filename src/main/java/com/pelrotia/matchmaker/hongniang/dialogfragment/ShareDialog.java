/*
 * Shows a share sheet for a live room, built from a RoomResponse passed in the arguments.
 * initViews looks up the views, bindListeners sends taps on each listed view to onClick, and
 * initData fills state from the room's ext block: invite-activity URLs, an optional banner that
 * resizes the panel, and whether the friend and family entries are shown. Each share button copies
 * its own set of ext strings into the shared share fields and hands them to the WeChat share
 * helper, or shows a toast when WeChat cannot take the share. A successful WeChat result arriving
 * over EventBus goes to the callback, if one is set, and closes the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.StrUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 链接分享dialog
 */
public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Outer container of the sheet; a tap on it only dismisses the dialog.
     */
    private RelativeLayout micParentLayout;
    private LinearLayout rootLayout;
    private ImageView bannerImage;
    private BoldTextView titleText;
    /**
     * The two WeChat targets: shareFriendText shares with scene 1, or a QR code when the invite
     * activity is on, and shareGroupText shares with scene 0.
     */
    private TextView shareGroupText, shareFriendText;

    /**
     * 分享对对好友
     */
    private TextView duiduiFriendText;
    /**
     * Set from the arguments in initData and decides whether duiduiFriendText is shown.
     */
    private Boolean showDuiduiFriend;


    /**
     * Shown only when the room's ext block carries a non-empty selfFamilyId; a tap sends the room
     * card to a family group chat.
     */
    private TextView familyText;

    /**
     * Room passed by newInstance; every click branch reads it, so initData must have set it before
     * any tap.
     */
    private RoomResponse roomResponse;

    /**
     * Shared by both share buttons: each click overwrites them from the ext block when one exists,
     * so they hold whatever the last tapped button loaded.
     */
    private String shareTitle, shareUrl, shareContent, shareIcon;

    /**
     * 活动
     */
    private boolean inviteActivityEnabled;
    /**
     * Template constants with "placeholder" swapped for the room's share code; inviteActivityUrl
     * goes to shareQrCodeToTimeline, inviteCardUrl becomes the page shared with scene 0.
     */
    private String inviteActivityUrl;
    private String inviteCardUrl;

    /**
     * Packs the room, as Serializable, and the friend-entry flag into the arguments; this factory
     * sets no share callback.
     */
    public static ShareDialog newInstance(RoomResponse roomResponse,boolean showShareDuiDuiFriend) {
        ShareDialog dialogFragment = new ShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomResponse", roomResponse);
        bundle.putBoolean("showShareDuiDuiFriend", showShareDuiDuiFriend);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    private ShareDialogCallback shareCallback;

    private void setShareCallback(ShareDialogCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public interface ShareDialogCallback {
        void onShareResult(WxChatEvent.ShareResponse shareResponse);
    }

    /**
     * Route opened by a banner tap; when empty or null, the tap only closes the dialog.
     */
    private String annualInviteGoto;


    @Override
    public void initData() {
        // Needs initViews to have run first, since the ext branch below resizes rootLayout and
        // loads into bannerImage.
        roomResponse = (RoomResponse) getArguments().getSerializable("roomResponse");
        showDuiduiFriend = getArguments().getBoolean("showShareDuiDuiFriend");
        // Without an ext block the four share strings come from the arguments under these keys,
        // with the URL key spelled "ShareUrl".
        if (roomResponse.getExt() == null) {
            Bundle bundle = getArguments();
            shareTitle = bundle.getString("shareTitle");
            shareContent = bundle.getString("shareContent");
            shareUrl = bundle.getString("ShareUrl");
            shareIcon = bundle.getString("shareIcon");
        }
        if (roomResponse.getExt() != null) {
            // The invite activity is on only when the flag is exactly "1" and a share code exists;
            // both URLs are built either way, so with no code they hold "null" or an empty code.
            inviteActivityEnabled = "1".equals(roomResponse.getExt().getInviteActivityFlag()) && StrUtils.isNotEmpty(roomResponse.getExt().getShareCode());
            inviteActivityUrl = MatchmakerConstants.inviteDetailsUrl.replace("placeholder", roomResponse.getExt().getShareCode() + "");
            inviteCardUrl = MatchmakerConstants.inviteCardUrl.replace("placeholder", roomResponse.getExt().getShareCode() + "");
            String annualInvitePic = roomResponse.getExt().annualInvitePic;
            annualInviteGoto = roomResponse.getExt().annualInviteGoto;
            ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
            // With a banner picture the panel is 292dp tall and the banner is shown; without one
            // it is 196dp and the banner is gone. The stat source records which: "1" with a
            // banner, "2" without.
            if (StrUtils.isNotEmpty(annualInvitePic)){
                layoutParams.height = ViewOutlineUtils.dpToPx(292);
                bannerImage.setVisibility(View.VISIBLE);
                ImageLoader.loadUrl(getActivity(),annualInvitePic, bannerImage);
                StatUtil.logClickWithSource("p_room_invitenew", "1");
            }else {
                layoutParams.height = ViewOutlineUtils.dpToPx(196);
                bannerImage.setVisibility(View.GONE);
                StatUtil.logClickWithSource("p_room_invitenew", "2");
            }
            rootLayout.setLayoutParams(layoutParams);
        }
        // A missing flag argument reads as false from getBoolean, which hides the entry.
        duiduiFriendText.setVisibility(showDuiduiFriend?View.VISIBLE:View.GONE);

        if(roomResponse.getExt() != null && StrUtils.isNotEmpty(roomResponse.getExt().selfFamilyId)) {
            familyText.setVisibility(View.VISIBLE);
        }else {
            familyText.setVisibility(View.GONE);
        }



    }

    @Override
    public void initViews(View rootView) {
        micParentLayout = rootView.findViewById(R.id.rl_mic_parent);
        rootLayout = rootView.findViewById(R.id.ll_root);
        bannerImage = rootView.findViewById(R.id.iv_image_banner);
        shareGroupText = rootView.findViewById(R.id.tv_share_friend_gourp);
        shareFriendText = rootView.findViewById(R.id.tv_share_friend);
        duiduiFriendText = rootView.findViewById(R.id.tv_share_duidui_friend);
        familyText = rootView.findViewById(R.id.tv_share_family);

        titleText = rootView.findViewById(com.pelrotia.xintian.R.id.tv_title);
        titleText.setText("分享到");


    }

    @Override
    public void bindListeners() {
        // Every clickable view reports to this fragment; onClick tells them apart by identity.
        shareGroupText.setOnClickListener(this);
        shareFriendText.setOnClickListener(this);
        micParentLayout.setOnClickListener(this);
        duiduiFriendText.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
        familyText.setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_share, null);
    }


    @Override
    public void onClick(View v) {
        if (v == shareFriendText) {

            // Ext values replace any strings taken from the arguments; without ext the values read
            // in initData are shared unchanged.
            if (roomResponse.getExt() != null) {
                shareUrl = roomResponse.getExt().getWxUrl();
                shareContent = roomResponse.getExt().getWxDesc();
                shareTitle = roomResponse.getExt().getWxTitle();
                shareIcon = roomResponse.getExt().getWxImage();
            }
            // When WeChat is not installed, isWeChatAvailable picks the toast: false gives "not
            // installed", true gives "version is not the latest".
            boolean weChatInstalled = WeChatShare.getInstance().isWeChatInstalled();
            if (weChatInstalled) {
                // With the invite activity on, a QR code of inviteActivityUrl is shared instead of
                // the web page.
                if (inviteActivityEnabled){
                    WeChatShare.getInstance().shareQrCodeToTimeline(inviteActivityUrl);
                }else {
                    // Concatenating with "" turns any null field into the text "null" instead of
                    // passing null to the share helper.
                    WeChatShare.getInstance().shareWebpageWithScene(shareUrl + "", shareTitle + "", shareContent + "", shareIcon + "", 1);
                }
            } else {
                if (!WeChatShare.getInstance().isWeChatAvailable()) {
                    ToastUtil.showToast("您还没有安装微信", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast("您的微信不是最新版本", Toast.LENGTH_SHORT);
                }
            }


        } else if (v == shareGroupText) {

            if (roomResponse.getExt() != null) {
                shareUrl = roomResponse.getExt().getQuanUrl();
                shareContent = roomResponse.getExt().getQuanDesc();
                shareTitle = roomResponse.getExt().getQuanTitle();
                shareIcon = roomResponse.getExt().getQuanImage();
            }

            boolean weChatInstalled = WeChatShare.getInstance().isWeChatInstalled();
            if (weChatInstalled) {
                // inviteActivityEnabled is true only when ext exists, so getExt() is non-null
                // here; the invite card replaces the group share's url, title, description and
                // image.
                if (inviteActivityEnabled){
                    shareUrl = inviteCardUrl;
                    shareContent = roomResponse.getExt().getInviteActivityDesc();
                    shareTitle = roomResponse.getExt().getInviteActivityTitle();
                    shareIcon = roomResponse.getExt().getInviteActivityImage();
                }
                WeChatShare.getInstance().shareWebpageWithScene(shareUrl + "", shareTitle + "", shareContent + "", shareIcon + "", 0);
            } else {
                if (!WeChatShare.getInstance().isWeChatAvailable()) {
                    ToastUtil.showToast("您还没有安装微信", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast("您的微信不是最新版本", Toast.LENGTH_SHORT);
                }
            }

        }else if (v == duiduiFriendText) {
            // Without an ext block, the avatar and live goto are passed as empty strings.
            dismiss();

            StatUtil.logSimpleClick("c_sp012");
            // Closes this sheet, then opens the friend dialog with the room id, owner, name and
            // mode plus the ext avatar and live goto.
            FriendDialogFragment
                    .Companion.newInstance(roomResponse.getRoomId(), roomResponse.getExt() != null ? roomResponse.getExt().getAvatar() : "",
                    roomResponse.getOwner(), roomResponse.getRoomName(), roomResponse.getExt() != null ? roomResponse.getExt().getLiveGoto() : "", roomResponse.getMode())
                    .showDialog(getFragmentManager());
        } else if (v == micParentLayout) {
            dismiss();
        }else if (bannerImage == v) {
            /**
             * 邀请码跳转
             */
            if (StrUtils.isNotEmpty(annualInviteGoto)) {
                // The goto value is converted by GotoUrlUtils before routing; the dialog closes
                // whether or not a route was opened.
                NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(annualInviteGoto));
                StatUtil.logClickWithSource("c_enter_invitepage","2");
            }
            dismiss();
        } else if (v==familyText) {
            // Card shown in the family chat: room name as title, ext live icon, description and
            // goto, and the room type as its tip.
            HashMap customCardHandlerVo = new HashMap<>();
            customCardHandlerVo.put("cardTitle", roomResponse.getRoomName());
            customCardHandlerVo.put("cardIcon", roomResponse.getExt().getLiveIcon());
            customCardHandlerVo.put("cardDes", roomResponse.getExt().getLiveDesc());
            customCardHandlerVo.put("cardTip", roomResponse.getRoomType());
            customCardHandlerVo.put("cardGoto", roomResponse.getExt().getLiveGoto());
            String roomType = roomResponse.getRoomType();
            // Sends to ext.familyId, while selfFamilyId only gates visibility, with the first
            // seat's name, sex and age, or empty strings when there is no seat, plus the current
            // user's avatar.
            ChatMessageSender.sendGroupVoiceProfile(roomResponse.getExt().familyId,
                    roomResponse.getRoomSeatInfos().size() > 0 ? roomResponse.getRoomSeatInfos().get(0).getName() : ""
                    , roomResponse.getRoomSeatInfos().size() > 0 ? roomResponse.getRoomSeatInfos().get(0).getSex() : ""
                    , roomResponse.getRoomSeatInfos().size() > 0 ? roomResponse.getRoomSeatInfos().get(0).getAge() + "" : ""
                    , UserManager.getInstance().getPassAvatarUrl()
                    , roomResponse.getExt().getLiveText()
                    , customCardHandlerVo,new ChatMessageSender.SendCallback() {
                        @Override
                        public void onResult(int code, @Nullable String msg) {
                            // Shows the returned message for every result code, success or not.
                            ToastUtil.showToast(msg);
                        }
                    });
            // Closes right after sending; the send result shows later as a toast from the
            // callback.
            dismiss();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy, so share results reach onMessageEvent only while
        // the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 分享结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxChatEvent event) {

        // A failed share or an absent callback leaves the dialog open.
        if (this.shareCallback != null && event.shareResult) {
            this.shareCallback.onShareResult(event.shareResponse);
            dismiss();
        }

    }


}
