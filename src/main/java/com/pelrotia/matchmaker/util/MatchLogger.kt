/*
 * Forwards log calls to MDLog at matching levels. For IM cost entries, it also stores each message
 * locally through CallRecordRepo and may upload the stored batch. When clientLogSwitch has imCost
 * equal to 1 and the caller asks for a time record, an IO coroutine queries all stored entries of
 * that type and uploads them as one string. After a successful response, it passes the same list
 * to updateLogInfo. clientLogSwitch stays null until assigned elsewhere, which keeps uploads off.
 */
package com.pelrotia.matchmaker.util

import android.annotation.SuppressLint
import com.galravan.mdlog.MDLog
import com.pelrotia.matchmaker.bean.ClientLogSwitchBean
import com.pelrotia.matchmaker.bean.RouletteSwitchBean
import com.pelrotia.matchmaker.hongniang.chat.handler.CallRecordRepo
import com.pelrotia.matchmaker.hongniang.im.beans.LogInfoBean
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID

object MatchLogger {
    const val IM_COST_TAG = "imCost"

    var clientLogSwitch: ClientLogSwitchBean? = null
    fun debug(tag: String?, msg: String?) {
        MDLog.d(tag,msg)
    }

    fun error(tag: String?, msg: String?) {
        MDLog.e(tag,msg)
    }

    fun logFatal(tag: String?, msg: String?) {
        MDLog.f(tag,msg)
    }

    fun info(tag: String?, msg: String?) {
        MDLog.i(tag,msg)
    }

    fun logImCost(tag: String?, msg: String?,msgType:String,isTimeRecord:Boolean) {
        MDLog.i(tag,msg)
        // Every call stores the entry under a fresh UUID, whether or not uploading is enabled.
        CallRecordRepo.addLogInfo(LogInfoBean(UUID.randomUUID().toString(),msgType,msg))
        if (isImCostEnabled() && isTimeRecord){
            // Query and upload run off the caller's thread; the uploaded text is the list's
            // toString form.
            logScope.launch {
                val logs = CallRecordRepo.queryAllLogInfo(msgType)
                if (CollectionUtils.isNotEmpty(logs)){
                    uploadLogInfo2(msgType,logs.toString(),logs!!)
                }
            }
        }

    }

    fun verbose(tag: String?, msg: String?) {
        MDLog.v(tag,msg)
    }

    fun warn(tag: String?, msg: String?) {
        MDLog.w(tag,msg)
    }

    private fun isImCostEnabled():Boolean{
        // A null switch or any imCost value other than 1 disables uploading.
        return clientLogSwitch?.imCost == 1
    }

    @SuppressLint("CheckResult")
    private fun uploadLogInfo2(type:String?,msg:String?,logInfos:List<LogInfoBean>) {
        ApiHelper.getApiService()
            .uploadLogInfo(type,msg)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast<RouletteSwitchBean>())
            .subscribe(
                { stringDataResponse ->
                    handleUploadResponse(logInfos,stringDataResponse )
                },
                { throwable ->
                    onUploadError(throwable)
                }
            )
    }

    /**
     * The response body is not inspected; reaching this callback is enough to mark the uploaded
     * entries through updateLogInfo.
     */
    private fun handleUploadResponse(logInfos:List<LogInfoBean>,res: RouletteSwitchBean?) {
        logScope.launch {
            CallRecordRepo.updateLogInfo(logInfos)
        }
    }

    private fun onUploadError(throwable: Throwable) {

    }

    /**
     * SupervisorJob keeps one failed launch from cancelling later launches in this scope.
     */
    private val logScope = CoroutineScope(Dispatchers.IO + SupervisorJob())


}
