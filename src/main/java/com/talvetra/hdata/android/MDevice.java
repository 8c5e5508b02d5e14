/*
 * Static wrappers over DeviceReporter that turn any exception into a log entry and a fallback
 * return value.
 */
package com.talvetra.hdata.android;

import android.content.Context;

import app.device.core.util.ErrorLogger;
import app.device.DeviceReporter;

public class MDevice {

    public static String collect(Context context, String agent, String appkey, String push_channel, String ig, String plant, String channel){
        try {
            return DeviceReporter.report(context, agent, appkey, push_channel, ig, plant, channel);
        } catch (Exception e) {
            ErrorLogger.log();
        }

        // Callers get the literal "Error" rather than null when reporting throws.
        return "Error";
    }

    public static String getmmuid(Context context, String key) {
        try {
            return DeviceReporter.getDeviceId(context);
        } catch (Exception e) {
            ErrorLogger.log();
        }
        // Null tells the caller the device id could not be read.
        return null;
    }

}
