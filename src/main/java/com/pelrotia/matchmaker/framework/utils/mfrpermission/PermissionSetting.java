/*
 * Operations every permission offers: whether it can be checked, the check itself, the prompt
 * shown when it is denied, and opening settings to grant it.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;

interface PermissionSetting {


    /**
     * 该权限在该手机品牌上是否能检测
     */
    boolean isCheckable(Context context);

    /**
     * 检测有无权限
     */
    boolean check(Context context);

    /**
     * 权限被禁止时的提示文案
     */
    String getForbiddenText();

    /**
     * 前往设置开权限
     */
    void gotoSetting(Context context) throws Exception;
}
