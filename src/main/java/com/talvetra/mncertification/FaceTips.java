/*
 * Maps a face-detection status code to a localized tip string read through ScreenUtils.getString.
 */
package com.talvetra.mncertification;

import android.content.Context;

import com.dorviria.xscan.utils.ScreenUtils;

public class FaceTips {

    /**
     * Codes 35 to 38 each select their own tip, and 39 to 41 share the tip_detect_light text.
     * Codes 42 to 45 repeat the front-face default, -1 selects the preparing tip, and any other
     * code keeps the default. Example: 40 returns tip_detect_light, 100 returns
     * tip_detect_front_face.
     */
    public static String getDetectTip(Context context,int detectCode) {
        // The default is fetched before the switch, so every unlisted code, such as 0, still gets
        // a tip.
        String sb = ScreenUtils.getString(context, R.string.tip_detect_front_face);
        // 人脸检测状态码对应的提示
        switch (detectCode) {
            case 35:
                sb = ScreenUtils.getString(context, R.string.tip_detect_occ_face);
                break;
            case 36:
                sb = ScreenUtils.getString(context, R.string.tip_detect_not_center_face);
                break;
            case 37:
                sb = ScreenUtils.getString(context, R.string.tip_detect_blur_face);
                break;
            case 38:
                sb = ScreenUtils.getString(context, R.string.tip_detect_dark);
                break;
            case 39:
                sb = ScreenUtils.getString(context, R.string.tip_detect_light);
                break;
            case 40:
                sb = ScreenUtils.getString(context, R.string.tip_detect_light);
                break;
            case 41:
                sb = ScreenUtils.getString(context, R.string.tip_detect_light);
                break;
            case 42:
                sb = ScreenUtils.getString(context, R.string.tip_detect_front_face);
                break;
            case 43:
                sb = ScreenUtils.getString(context, R.string.tip_detect_front_face);
                break;
            case 44:
                sb = ScreenUtils.getString(context, R.string.tip_detect_front_face);
                break;
            case 45:
                sb = ScreenUtils.getString(context, R.string.tip_detect_front_face);
                break;
            case -1:
                sb = ScreenUtils.getString(context, R.string.tip_detect_preparing);
                break;
            default:
                break;
        }
        return sb;
    }
}
