/*
 * Fetches a device identity string, returning the literal "Error" instead when the lookup throws
 * any Exception.
 */
package app.media.deviceinfo;

import android.content.Context;

import app.media.deviceinfo.identity.DeviceIdentity;

public class DeviceInfo {

    /**
     * 调用库获取设备信息
     */
    public static String getDeviceInfo(Context context){
        String string;
        try {
            string=DeviceIdentity.getIdentity(context);
        }catch (Exception e){
            string="Error";
        }
        return string;
    }
}
