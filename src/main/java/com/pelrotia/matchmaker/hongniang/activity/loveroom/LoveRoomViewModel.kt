/*
 * Keeps the love room's server state in LiveData fields and fills them through calls to the API
 * service. Each fetch sends the current remoteUid value, so callers set it through getRemoteUid()
 * before fetching. Most calls unwrap their result with ResponseTransformer.handleResult, then
 * apply TheadHelper schedulers, and either post the result to a field or show the error message as
 * a toast. beforeWithDrawCash instead receives the raw body string and splits it by its ec code
 * into cashContent, a toast, or noMoneyInfo. The set methods replace whole LiveData objects, so
 * observers should be attached after any replacement.
 */
package com.pelrotia.matchmaker.hongniang.activity.loveroom

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.CallInfo
import com.pelrotia.matchmaker.bean.LoveRoomDrawBean
import com.pelrotia.matchmaker.bean.LoveRoomDrawCashBean
import com.pelrotia.matchmaker.bean.MoneyBoxInfo
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import org.json.JSONObject

class LoveRoomViewModel : BaseViewModel() {
    /**
     * Starts empty, and each request reads its value at call time, so a later change does not
     * affect a request already sent.
     */
    private val remoteUid = MutableLiveData("")
    /**
     * Receives em only when beforeWithDrawCash gets ec 405.
     */
    private val noMoneyInfo = MutableLiveData("")
    private val drawCashBean = MutableLiveData<LoveRoomDrawCashBean>()
    private var moneyBoxInfo = MutableLiveData<MoneyBoxInfo>()
    /**
     * A getter rather than a stored copy, so it follows moneyBoxInfo even after setMoneyBoxInfo
     * swaps the object.
     */
    val moneyBoxInfo2: MutableLiveData<MoneyBoxInfo> get() = moneyBoxInfo
    private var callInfo = MutableLiveData<CallInfo>()
    private var piggyBankLevelInfo = MutableLiveData<LoveRoomDrawBean>()
    private var cashContent = MutableLiveData<JSONObject>() //可提现金额

    @SuppressLint("CheckResult")
    fun fetchCallInfo() {
        ApiHelper.getApiService()
            .callInfo(remoteUid.value, "0", "", 0)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                // The call result is posted as is, including null.
                postCallInfo(it)
            }, {
                showErrorToast(it)
            })
    }

    private fun showErrorToast(it: Throwable?) {
        ToastUtil.show(it?.message)
    }

    private fun postCallInfo(it: CallInfo?) {
        // Assigning value must happen on the main thread, so this relies on the scheduler
        // transformer delivering results there.
        callInfo.value = it
    }

    fun getCashContent(): MutableLiveData<JSONObject> {
        return cashContent
    }

    fun getDrawCashBean(): MutableLiveData<LoveRoomDrawCashBean> {
        return drawCashBean
    }

    fun getMoneyBoxInfo(): MutableLiveData<MoneyBoxInfo> {
        return moneyBoxInfo
    }

    @SuppressLint("CheckResult")
    fun fetchMoneyBoxInfo() {
        ApiHelper.getApiService()
            .getMoneyBoxInfo(remoteUid.value)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                postMoneyBoxInfo(it)
            }, {
                showMoneyBoxError(it)
            })
    }

    private fun postMoneyBoxInfo(it: MoneyBoxInfo?) {
        // A null result is dropped, so observers keep the last money box info instead of receiving
        // null.
        if (null == it) {
            return
        }
        moneyBoxInfo.value = it
    }

    private fun showMoneyBoxError(t: Throwable) {
        ToastUtil.show(t.message)
    }

    fun getNoMoneyInfo(): MutableLiveData<String> {
        return noMoneyInfo
    }

    fun getPiggyBankLevelInfo(): MutableLiveData<LoveRoomDrawBean> {
        return piggyBankLevelInfo
    }

    fun getRemoteUid(): MutableLiveData<String> {
        return remoteUid
    }

    @SuppressLint("CheckResult")
    fun queryUpLevel() {
        ApiHelper.getApiService()
            .queryUpLevel(remoteUid.value)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                postPiggyBankLevelInfo(it)
            }, {
                showUpLevelError(it)
            })
    }

    private fun postPiggyBankLevelInfo(it: LoveRoomDrawBean?) {
        piggyBankLevelInfo.value = it
    }

    private fun showUpLevelError(t: Throwable) {
        ToastUtil.show(t.message)
    }

    /**
     * Replaces the LiveData object itself: observers on the old instance receive no later updates,
     * and fetchCallInfo posts into the new one.
     */
    fun setCallInfo(callInfo: MutableLiveData<CallInfo>) {
        this.callInfo = callInfo
    }

    fun setCashContent(cashContent: MutableLiveData<JSONObject>) {
        this.cashContent = cashContent
    }

    fun setMoneyBoxInfo(moneyBoxInfo: MutableLiveData<MoneyBoxInfo>) {
        this.moneyBoxInfo = moneyBoxInfo
    }

    fun setPiggyBankLevelInfo(piggyBankLevelInfo: MutableLiveData<LoveRoomDrawBean>) {
        this.piggyBankLevelInfo = piggyBankLevelInfo
    }

    @SuppressLint("CheckResult")
    fun beforeWithDrawCash() {
        // handleResult is not applied here, so the full response body arrives as a String and its
        // ec, em and data fields are read in handleBeforeWithDrawCashResult.
        ApiHelper.getApiService()
            .beforeWithDrawCash(remoteUid.value)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                handleBeforeWithDrawCashResult(it)
            }, {
                showBeforeWithDrawCashError(it)
            })
    }

    private fun handleBeforeWithDrawCashResult(it: String) {
        // A body that is not valid JSON makes this constructor throw JSONException.
        val jsonObject = JSONObject(it)
        // 0: 成功，下发可提现内容; 402: 弹吐司显示返回的 em; 405: 下发 em 作为余额不足提示; 其他不处理
        val ec = jsonObject.optInt("ec")
        val data = jsonObject.optJSONObject("data")
        val em = jsonObject.optString("em")
        when (ec) {
            0 -> {
                // ec 0 without a data object posts nothing, so cashContent keeps its previous
                // value.
                data ?: return
                cashContent.value = data
            }
            402 -> {
                // Unlike the other error paths, this uses the typed toast with type 1 and shows
                // the server's em text.
                ToastUtil.showWithType(em, 1)
            }
            405 -> {
                noMoneyInfo.value = em
            }
            else -> {
            }
        }
    }

    private fun showBeforeWithDrawCashError(t: Throwable) {
        ToastUtil.show(t.message)
    }

    @SuppressLint("CheckResult")
    fun drawCash() {
        ApiHelper.getApiService()
            .drawCash(remoteUid.value, "0")
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                postDrawCashBean(it)
            }, {
                showDrawCashError(it)
            })
    }

    private fun postDrawCashBean(it: LoveRoomDrawCashBean?) {
        drawCashBean.value = it
    }

    private fun showDrawCashError(t: Throwable) {
        ToastUtil.show(t.message)
    }

    fun getCallInfo(): MutableLiveData<CallInfo> {
        return callInfo
    }
}
