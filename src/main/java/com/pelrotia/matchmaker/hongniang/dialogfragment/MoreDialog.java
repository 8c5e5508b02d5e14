/*
 * Offers room actions: two WeChat shares, publishing an announcement, inviting a friend and
 * sending a room card to the user's family group. initData derives the invite flag and share links
 * from the RoomResponse ext and shows the family entry only when ext names a family. The share
 * fields are state shared across clicks, and each share branch rewrites them before sharing. The
 * dialog stays on EventBus from onCreate to onDestroy so a share result can reach a ShareListener.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.TextHelper;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.util.StatUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView ivBack;
    private BoldTextView tvTitle;
    private TextView shareFriendGroupView,shareFriendView,announceAngelView,duiduiFriendView;
    private View familyView;
    private RelativeLayout rootLayout;
    private ShareListener shareListener;
    /**
     * initData writes these share fields when ext is absent, and each share click rewrites them.
     * They keep their last values between clicks.
     */
    private String shareTitle,shareContent,shareUrl,shareIcon,shareCodeUrl;
    private RoomResponse roomResponse;
    /**
     * True only when ext was present in initData with invite flag "1" and a non-empty share code.
     */
    private boolean inviteActivityEnabled;
    private Boolean onlineHasPeople = false;
    private String inviteCodeUrl;


    /**
     * The room is stored as a Serializable and the flag as a boxed Boolean. initData reads the
     * flag with getBoolean, which gives false when the stored value is null.
     */
    public static MoreDialog newInstance(RoomResponse bean,Boolean onlineIsHasPeople) {
        MoreDialog fragment = new MoreDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomResponse", bean);
        bundle.putSerializable("onlineIsHasPeople", onlineIsHasPeople);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Callback that receives the share response carried by a successful WxChatEvent.
     */
    public interface ShareListener{
        void onShareResult(WxChatEvent.ShareResponse shareResponse);
    }

    @Override
    public void initData() {
        // getArguments() and the roomResponse inside it must be non-null, since every later check
        // calls getExt() on it.
        roomResponse = (RoomResponse) getArguments().getSerializable("roomResponse");
        onlineHasPeople = (Boolean)getArguments().getBoolean("onlineIsHasPeople");
        // Without ext, the share texts fall back to string arguments under these keys; the URL key
        // is spelled "ShareUrl" with a capital S.
        if (roomResponse.getExt()== null){
            Bundle bundle = getArguments();
            shareTitle = bundle.getString("shareTitle");
            shareContent = bundle.getString("shareContent");
            shareUrl = bundle.getString("ShareUrl");
            shareIcon = bundle.getString("shareIcon");
        }
        if (roomResponse.getExt() != null ){
            inviteActivityEnabled = "1".equals(roomResponse.getExt().getInviteActivityFlag()) && TextHelper.isNotEmpty(roomResponse.getExt().getShareCode());
            // The text "placeholder" in each constant URL is replaced by the share code: with code
            // "abc", a URL ending in "/placeholder" ends in "/abc". Both links are built even when
            // invite mode is off.
            shareCodeUrl = MatchmakerConstants.inviteDetailsUrl.replace("placeholder", "" + roomResponse.getExt().getShareCode());
            inviteCodeUrl = MatchmakerConstants.inviteCodeUrl.replace("placeholder", "" + roomResponse.getExt().getShareCode());
        }
        // The family entry shows only when ext exists and selfFamilyId is non-empty; otherwise it
        // is GONE and its click branch can't be reached.
        if (roomResponse.getExt() != null && TextHelper.isNotEmpty(roomResponse.getExt().selfFamilyId)){
            familyView.setVisibility(View.VISIBLE);
        }else {
            familyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindListeners() {
        shareFriendGroupView.setOnClickListener(this);
        shareFriendView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        announceAngelView.setOnClickListener(this);
        duiduiFriendView.setOnClickListener(this);
        familyView.setOnClickListener(this);
    }


    @Override
    public void initViews(View view) {
        rootLayout = view.findViewById(R.id.rl_mic_parent);
        ivBack = view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        tvTitle = view.findViewById(com.pelrotia.xintian.R.id.tv_title);
        shareFriendGroupView = view.findViewById(R.id.tv_share_friend_gourp);
        shareFriendView = view.findViewById(R.id.tv_share_friend);
        announceAngelView = view.findViewById(R.id.tv_announce_angel);
        duiduiFriendView = view.findViewById(R.id.tv_share_duidui_friend);
        familyView = view.findViewById(R.id.tv_share_family);
        tvTitle.setText("更多");
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_more, null);
    }

    @Override
    public void onClick(View v) {
        if (v == shareFriendView) {
            // With ext, the Wx texts replace whatever initData stored; without ext, the argument
            // values from initData are shared.
            if (roomResponse.getExt() != null){
                shareUrl = roomResponse.getExt().getWxUrl();
                shareContent = roomResponse.getExt().getWxDesc();
                shareTitle = roomResponse.getExt().getWxTitle();
                shareIcon = roomResponse.getExt().getWxImage();
            }
            // In invite mode, shareQrCodeToTimeline receives shareCodeUrl instead of a web page
            // share; otherwise the page is shared with scene 1.
            if (WeChatShare.getInstance().isWeChatInstalled()){
                if (inviteActivityEnabled){
                    WeChatShare.getInstance().shareQrCodeToTimeline(shareCodeUrl);
                }else {
                    WeChatShare.getInstance().shareWebpageWithScene(""+shareUrl,""+shareTitle,""+shareContent,""+shareIcon,1);
                }
            }else {
                // The toast tells a missing WeChat (isWeChatAvailable false) apart from one
                // reported as not the latest version.
                if (!WeChatShare.getInstance().isWeChatAvailable()){
                    ToastUtil.showDuration("您还没有安装微信", 0);
                }else {
                    ToastUtil.showDuration("您的微信不是最新版本", 0);
                }
            }
        } else if (v == shareFriendGroupView) {
            // Loads the Quan texts from ext, again replacing earlier values.
            if (roomResponse.getExt() != null){
                shareUrl = roomResponse.getExt().getQuanUrl();
                shareContent = roomResponse.getExt().getQuanDesc();
                shareTitle = roomResponse.getExt().getQuanTitle();
                shareIcon = roomResponse.getExt().getQuanImage();
            }
            if (WeChatShare.getInstance().isWeChatInstalled()){
                // inviteActivityEnabled implies ext was non-null in initData, so getExt() is
                // non-null here. Invite mode swaps all four fields for the invite activity's link
                // and texts, then the page is shared with scene 0. The next share click reloads
                // from ext first, so these invite values don't carry over when ext exists.
                if (inviteActivityEnabled){
                    shareUrl = inviteCodeUrl;
                    shareContent = roomResponse.getExt().getInviteActivityDesc();
                    shareTitle = roomResponse.getExt().getInviteActivityTitle();
                    shareIcon = roomResponse.getExt().getInviteActivityImage();
                }
            WeChatShare.getInstance().shareWebpageWithScene(""+shareUrl,""+shareTitle,""+shareContent,""+shareIcon,0);
            }else {
                if (!WeChatShare.getInstance().isWeChatAvailable()){
                    ToastUtil.showDuration("您还没有安装微信", 0);
                }else {
                    ToastUtil.showDuration("您的微信不是最新版本", 0);
                }
            }

        }else if (v == announceAngelView){
            // The announcement dialog is shown through the same fragment manager before this menu
            // dismisses itself.
            PublishAngelDialogFragment dialogFragment = PublishAngelDialogFragment.Companion.newInstance(roomResponse.getRoomId(), roomResponse.getOwner(), onlineHasPeople);
            assert dialogFragment != null;
            dialogFragment.showDialog(getFragmentManager());
            dismiss();
        }else if (v == duiduiFriendView){
            // Unlike the announcement branch, this one leaves the menu open behind the friend
            // dialog.
            StatUtil.logSimpleClick("c_sp012");
            // With no ext, avatar and goto are passed as empty strings.
            FriendDialogFragment friendDialogFragment = FriendDialogFragment.Companion.newInstance(roomResponse.getRoomId(), roomResponse.getExt() != null ? roomResponse.getExt().getAvatar() : "", roomResponse.getOwner(), roomResponse.getRoomName(),roomResponse.getExt() != null ? roomResponse.getExt().getLiveGoto() : "",roomResponse.getMode());
            assert friendDialogFragment != null;
            friendDialogFragment.showDialog(getFragmentManager());
        } else if (v == ivBack || v == rootLayout){
            dismiss();
        } else if (v == familyView){
            // This branch calls getExt() without a null check; it relies on familyView being
            // visible only when ext exists.
            HashMap widgetExt = new HashMap<>();
            widgetExt.put("cardTitle",roomResponse.getExt().getLiveDesc());
            widgetExt.put("cardIcon",roomResponse.getExt().getLiveIcon());
            widgetExt.put("cardDes",roomResponse.getTitle());
            widgetExt.put("cardTip",roomResponse.getRoomType());
            widgetExt.put("cardGoto",roomResponse.getExt().getLiveGoto());
            // Seat 0 supplies name, sex and age, and the age becomes a string by concatenation, so
            // 25 becomes "25". With no seats all three are "". Only the error callback is
            // implemented, and it shows the message as a toast.
            ChatMessageSender.sendGroupVoiceProfile(roomResponse.getExt().familyId, roomResponse.getRoomSeatInfos().size() > 0 ?roomResponse.getRoomSeatInfos().get(0).getName() : "", roomResponse.getRoomSeatInfos().size() > 0 ? roomResponse.getRoomSeatInfos().get(0).getSex():"", roomResponse.getRoomSeatInfos().size() > 0 ? roomResponse.getRoomSeatInfos().get(0).getAge()+"":"", UserManager.getInstance().getPassAvatarUrl(), roomResponse.getExt().getLiveText(), widgetExt, new ChatMessageSender.SendCallback(){

                @Override
                public void onError(int code, String msg) {
                    ToastUtil.show(msg);
                }
            });
            // Dismisses right after the send call, without waiting for its result.
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the views exist, and unregistered in onDestroy, so events
        // can arrive for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxChatEvent messageEvent) {
        // Only a successful share is forwarded, and only when a listener is set; the menu then
        // closes. Any other result is ignored.
        if (shareListener != null && messageEvent.shareResult) {
            shareListener.onShareResult(messageEvent.shareResponse);
            dismiss();
        }
    }
}
