/*
 * Shows a WeChat share sheet for a web link whose texts come either from a room ext bean or from
 * four explicit strings. Three factories fill the arguments, and two of them also set a result
 * callback. initData picks the source, and each share button loads its own ext strings, when a
 * bean exists, into shared fields before calling the share helper with scene 1 or scene 0. WeChat
 * results arrive over EventBus and, when a callback is set and the share succeeded, are forwarded
 * before the dialog closes.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.share.WeChatShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 链接分享dialog
 */
public class ShareWebDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Outer container; a tap on it closes the dialog, as the back icon does.
     */
    private RelativeLayout rootLayout;
    private ImageView backImage;
    private BoldTextView titleText;
    private TextView shareGroupText, shareFriendText;

    /**
     * Null when the dialog comes from newInstanceWithShareInfo; the explicit strings then serve
     * both buttons.
     */
    private RoomResponse.ExtBean shareExtBean;

    /**
     * Overwritten from shareExtBean on each share click when a bean exists.
     */
    private String shareTitle, shareUrl, shareContent, shareIcon;


    /**
     * Sets no callback, so share results never close a dialog made this way.
     */
    public static ShareWebDialog newInstance(RoomResponse.ExtBean extBean) {
        ShareWebDialog dialogFragment = new ShareWebDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extBean", extBean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    /**
     * Held only in a field, not in the arguments, so a fragment the system recreates from its
     * arguments has no callback.
     */
    private ShareWebDialogCallback shareCallback;

    private void setShareCallback(ShareWebDialogCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public interface ShareWebDialogCallback {
        void onShareResult(WxChatEvent.ShareResponse shareResponse);
    }

    public static ShareWebDialog newInstanceWithCallback(RoomResponse.ExtBean extBean, ShareWebDialogCallback shareCallback) {
        ShareWebDialog dialogFragment = new ShareWebDialog();
        dialogFragment.setShareCallback(shareCallback);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extBean", extBean);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * The URL key "ShareUrl" starts with a capital S and must match the key initData reads.
     */
    public static ShareWebDialog newInstanceWithShareInfo(String shareTitle,String shareContent,String shareUrl,String shareIcon, ShareWebDialogCallback shareCallback) {
        ShareWebDialog dialogFragment = new ShareWebDialog();
        dialogFragment.setShareCallback(shareCallback);
        Bundle bundle = new Bundle();
        bundle.putString("shareTitle",shareTitle);
        bundle.putString("shareContent",shareContent);
        bundle.putString("ShareUrl",shareUrl);
        bundle.putString("shareIcon",shareIcon);

        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void initData() {
        // getSerializable returns null for the share-info factory, which stores no "extBean", and
        // that selects the explicit strings.
        shareExtBean = (RoomResponse.ExtBean) getArguments().getSerializable("extBean");
        if (shareExtBean == null) {
            Bundle bundle = getArguments();
            shareTitle = bundle.getString("shareTitle");
            shareContent = bundle.getString("shareContent");
            shareUrl = bundle.getString("ShareUrl");
            shareIcon = bundle.getString("shareIcon");
        }
    }

    @Override
    public void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.rl_mic_parent);
        backImage = rootView.findViewById(com.pelrotia.xintian.R.id.iv_back);
        shareGroupText = rootView.findViewById(R.id.tv_share_friend_gourp);
        shareFriendText = rootView.findViewById(R.id.tv_share_friend);

        titleText = rootView.findViewById(com.pelrotia.xintian.R.id.tv_title);
        titleText.setText("分享到");

    }

    @Override
    public void bindListeners() {
        shareGroupText.setOnClickListener(this);
        shareFriendText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_share_web, null);
    }


    @Override
    public void onClick(View v) {
        if (v == shareFriendText) {

            if (shareExtBean != null) {
                shareUrl = shareExtBean.getWxUrl();
                shareContent = shareExtBean.getWxDesc();
                shareTitle = shareExtBean.getWxTitle();
                shareIcon = shareExtBean.getWxImage();
            }
            // When not installed, isWeChatAvailable picks the message: false gives "not
            // installed", true gives "version is not the latest".
            if (WeChatShare.getInstance().isWeChatInstalled()) {
                // The "" concatenation turns null fields into the text "null".
                WeChatShare.getInstance().shareWebpageWithScene(shareUrl + "", shareTitle + "", shareContent + "", shareIcon + "", 1);
            } else {
                if (!WeChatShare.getInstance().isWeChatAvailable()) {
                    ToastUtil.showToast("您还没有安装微信", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast("您的微信不是最新版本", Toast.LENGTH_SHORT);
                }
            }


        } else if (v == shareGroupText) {

            if (shareExtBean != null) {
                shareUrl = shareExtBean.getQuanUrl();
                shareContent = shareExtBean.getQuanDesc();
                shareTitle = shareExtBean.getQuanTitle();
                shareIcon = shareExtBean.getQuanImage();
            }

            if (WeChatShare.getInstance().isWeChatInstalled()) {
                // Scene 0 for the group button, where the friend button uses scene 1.
                WeChatShare.getInstance().shareWebpageWithScene(shareUrl + "", shareTitle + "", shareContent + "", shareIcon + "", 0);
            } else {
                if (!WeChatShare.getInstance().isWeChatAvailable()) {
                    ToastUtil.showToast("您还没有安装微信", Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast("您的微信不是最新版本", Toast.LENGTH_SHORT);
                }
            }

        } else if (backImage == v || v == rootLayout) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy so results stop once the fragment is gone.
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

        // Failed shares or a missing callback leave the dialog open.
        if (this.shareCallback != null && event.shareResult) {
            this.shareCallback.onShareResult(event.shareResponse);
            dismiss();
        }

    }

}
