/*
 * Holds app-level keys and ids that are filled in elsewhere; isHaveInitConfig reports whether the
 * required ones are present.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.text.TextUtils;

public class HiGameConfig {

    public int isInner = 0;// 是否是工作人员 0 不是 1 是
    public String momoAppName;
    public String momoAppIcon;

    public String WEIBO_APP_KEY;
    public String WEIBO_REDIRECT_URL;

    public String wechatAppid;
    public String QQ_APPID;

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so the result is true only when
     * all four checked fields are set; momoAppName, WEIBO_REDIRECT_URL and isInner are not
     * checked.
     */
    public boolean isHaveInitConfig() {

        if (TextUtils.isEmpty(WEIBO_APP_KEY)) return false;

        if (TextUtils.isEmpty(momoAppIcon)) return false;

        if (TextUtils.isEmpty(wechatAppid)) return false;
        if (TextUtils.isEmpty(QQ_APPID)) return false;

        return true;
    }
}
