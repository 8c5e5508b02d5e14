/*
 * Reports two office-background IM events, a click and a read, to the server. Each method logs the
 * code, returns early on an empty code, and fires a request whose result and errors are both
 * ignored.
 */
package com.pelrotia.matchmaker.util;

import android.annotation.SuppressLint;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

public class OfficeBackgroundRecord {
    @SuppressLint("CheckResult")
    public static void recordImClick(String backgroundCode){
        MDLog.i("robin--officeBackgroundImClickRecord-->", backgroundCode);
        if (StringUtils.isEmpty(backgroundCode))
            return;
        // The first argument names the record type sent to the API; the returned Disposable is
        // dropped, which is why CheckResult is suppressed.
        ApiHelper.getApiService().officeBackgroundImClickRecord("officeBackgroundImClickRecord",backgroundCode)
                .compose(TheadHelper.applySchedulers()).subscribe(s->{}, e->{
        });
    }
    @SuppressLint("CheckResult")
    public static void recordImRead(String backgroundCode){
        MDLog.i("robin--officeBackgroundImReadRecord-->", backgroundCode);
        if (StringUtils.isEmpty(backgroundCode))
            return;
        ApiHelper.getApiService().officeBackgroundImReadRecord("officeBackgroundImReadRecord",backgroundCode)
                .compose(TheadHelper.applySchedulers()).subscribe(s->{}, e->{
        });
    }
}
