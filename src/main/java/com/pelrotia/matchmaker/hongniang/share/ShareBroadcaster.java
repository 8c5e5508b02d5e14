/*
 * Reports share outcomes to in-app listeners through a local broadcast, and starts link shares to
 * a chat session or to the timeline through WeChatShare. Both share methods choose by
 * WeChatShare's install and availability checks. A missing app gets one toast and an available but
 * outdated one gets another.
 */
package com.pelrotia.matchmaker.hongniang.share;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.share.WeChatShare;
import com.pelrotia.matchmaker.util.StringUtils;

public class ShareBroadcaster {
    public static final String ACTION_SHARE_FINISHED = "com.pelrotia.matchmaker.higame.shareUrl.finished";

    public interface ShareKeys {
        String PLATFORM_WEIXIN_FRIEND = "weixin_friend";
        String PLATFORM_WEIXIN = "weixin";

        String EXTRA_RESULT = "result";
        String EXTRA_PLATFORM = "platform";
        String EXTRA_MESSAGE = "message";

        int CODE_SUCCESS = 0;
        int CODE_CANCEL = 1;
        int CODE_FAIL = 2;
    }

    private static final int thumbSize = 150;


    /**
     * A local broadcast stays inside this app's process. Receivers filter on ACTION_SHARE_FINISHED
     * and read EXTRA_RESULT, which is expected to be one of the CODE_ values, plus the platform
     * and message extras.
     */
    public static void sendShareResult(String platform, int result, String message) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppEnv.getContext());

        Intent intent = new Intent(ACTION_SHARE_FINISHED);
        intent.putExtra(ShareKeys.EXTRA_RESULT, result);
        intent.putExtra(ShareKeys.EXTRA_PLATFORM, platform);
        intent.putExtra(ShareKeys.EXTRA_MESSAGE, message);
        localBroadcastManager.sendBroadcast(intent);
    }


    /**
     * When the title is empty, the description is passed in its place, so the share never goes out
     * with an empty title.
     */
    public static void shareLinkToWeixin(String url, String title, String description, String thumb) {

        if(WeChatShare.getInstance().isWeChatInstalled()){
            if (StringUtils.isEmpty(title)) {
                WeChatShare.getInstance()
                        .shareLinkToSessionAsync(description,description,thumb,url);
            } else {
                //send
                WeChatShare.getInstance()
                        .shareLinkToSessionAsync(description,title,thumb,url);
            }

        }else if(!WeChatShare.getInstance().isWeChatAvailable()){
            ToastUtil.show("您还没有安装微信", Toast.LENGTH_SHORT);
        }else {
            ToastUtil.show("您的微信不是最新版本", Toast.LENGTH_SHORT);
        }

    }


    /**
     * Despite its name, this sends the url as a link to the timeline; an empty title is passed on
     * as "".
     */
    public static void shareTextToWeixin(String title, String url, String thumb) {

        if(WeChatShare.getInstance().isWeChatInstalled()){
            if (StringUtils.isEmpty(title)) {
                WeChatShare.getInstance()
                        .shareLinkToTimelineAsync(url,"",thumb);
            } else {
                //send
                WeChatShare.getInstance()
                        .shareLinkToTimelineAsync(url,title,thumb);
            }

        }else if(!WeChatShare.getInstance().isWeChatAvailable()){
            ToastUtil.show("您还没有安装微信", Toast.LENGTH_SHORT);
        }else {
            ToastUtil.show("您的微信不是最新版本", Toast.LENGTH_SHORT);
        }

    }


}
