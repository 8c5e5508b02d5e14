/*
 * Contract for one vendor: its manufacturer name, its settings navigation and its permission
 * prompt text.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;

interface ManufacturerSetting {

    String getMfrString();

    void gotoSetting(Context context, MfrPermission permission) throws Exception;

    String getForbiddenText(MfrPermission permission);
}
