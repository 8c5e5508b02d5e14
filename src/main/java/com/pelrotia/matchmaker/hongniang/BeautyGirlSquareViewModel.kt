/*
 * Drives a user-list square screen by calling ApiHelper endpoints for a page of users, video price
 * and free-chat settings, a free pickup greeting, and call info, then publishing outcomes through
 * MutableLiveData fields. Plain fields such as count, isVideoFree, isNewMale, chatFreeTime and
 * helloText are written in the success callbacks before the matching LiveData flag is set, so
 * observers should read them after that flag changes. getVideoCallInfo reads clickUid, so clickUid
 * must be set before calling it. LiveData.value assignment must happen on the main thread, so the
 * callbacks depend on TheadHelper.applySchedulers delivering results there.
 */
package com.pelrotia.matchmaker.hongniang

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.CallInfo
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialogUtil
import org.json.JSONObject

class BeautyGirlSquareViewModel : BaseViewModel() {

    /**
     * Offset passed as the first argument of getUserFaceScoreList; getData resets it to 0 for
     * loadType 0 and 1.
     */
    var index = 0
    var mLoadType = 0  //  0 下拉刷新 ； 1 刷新；2 加载更多
    var count = 0
    /**新注册男性用户 */
    var isNewMale = false
    /**新注册男性用户可免费聊天次数 */
    var chatFreeTime = 0

    var isVideoFree = false

    var helloText = "你好"
    /**需免费聊天的用户id列表 */
    var chatList = MutableLiveData<MutableList<String>>(mutableListOf())
    var mHomeUserResponse: HomeUserResponse? = null

    var isPickUpSuccess = MutableLiveData<Boolean>()
    var requestResult = MutableLiveData<Boolean>()
    val clickUid = MutableLiveData<String>("")
    var mCallInfo = MutableLiveData<CallInfo>()
    var isNotifyAdapter = MutableLiveData<Boolean>()
    var isGetPriceSuccess = MutableLiveData<Boolean>()

    @SuppressLint("CheckResult")
    fun getVideoCallInfo() {
        // The success path always dismisses the loading dialog, then posts mCallInfo only when
        // neither UserManager check is true; the first true check decides which toast appears.
        ApiHelper.getApiService().callInfo(clickUid.value, "1", "", 11032)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    LoadingDialogUtil.dismiss()
                    if (UserManager.isNewUserGuideShown) {
                        ToastUtil.show("正在通话中，无法进入")
                    } else if (UserManager.getInstance().isFeedLoaded) {
                        ToastUtil.show("您正在音视频房间，请退出后再发起通话")
                    } else {
                        mCallInfo.value = it
                    }
                }, {
                    it?.printStackTrace()
                    LoadingDialogUtil.dismiss()
                })
    }

    fun getVideoPrice(loadType : Int){
        // The body is parsed by hand as a JSON string with "ec", "data" and "em". A loadType of 3
        // sends success to isPickUpSuccess and sends no flag on failure. For example, loadType 3
        // with ec 0 sets isPickUpSuccess to true, while ec 5 only shows a toast with em.
        ApiHelper.getApiService().faceScoreCallInfo(UserManager.getInstance().uid)
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    val jsonObject = JSONObject(it)
                    val errorCode = jsonObject.optInt("ec")
                    val data = jsonObject.optJSONObject("data")
                    val em = jsonObject.optString("em")
                    if (errorCode == 0) {
                        count = data.optInt("count")
                        isVideoFree = data.optInt("free") == 1
                        val newMaleObject = data.optJSONObject("newMale")
                        if (newMaleObject != null) {
                            // Missing keys fall back to 0, so an absent field means not a new male
                            // and zero free sessions.
                            isNewMale = newMaleObject.optInt("isNewMale", 0) == 1
                            chatFreeTime = newMaleObject.optInt("newMaleFreeChatSessions", 0)
                            val jsonArray =  newMaleObject.optJSONArray("newMaleFreeChatToUsers")
                            if (jsonArray != null) {
                                // The list is cleared only when the array is present, so a
                                // response without it keeps the previous ids.
                                chatList.value?.clear()
                                for (i in 0 until jsonArray.length()) {
                                    // Each element is stored as its string form, so a numeric id
                                    // such as 123 becomes "123".
                                    chatList.value?.add(jsonArray[i].toString())
                                }
                            }
                        }
                        if(loadType != 3) {
                            isGetPriceSuccess.value = true
                        }else {
                            isPickUpSuccess.value = true
                        }
                    } else {
                        if(loadType != 3) {
                            isGetPriceSuccess.value = false
                        }
                        ToastUtil.show(em)
                    }
                }, {
                    if(loadType != 3) {
                        isGetPriceSuccess.value = false
                    }
                    ToastUtil.show(it.message)
                })
    }

    fun pickUpFree(remoteUid: String?) {
        // An empty body counts as success and leaves helloText unchanged. A nonzero ec still sets
        // requestResult to true after the toast. Only a stream error sets it to false.
        ApiHelper.getApiService().pickupFree("newuservideo", remoteUid)
                .compose(TheadHelper.applySchedulers())
                .subscribe({

                    if (StringUtils.isEmpty(it)) {
                        requestResult.value = true
                        return@subscribe
                    }
                    val jsonObject = JSONObject(it)
                    val errorCode = jsonObject.optInt("ec")
                    val data = jsonObject.optJSONObject("data")
                    val em = jsonObject.optString("em")
                    if (errorCode == 0) {
                        // Falls back to the same greeting as the field default when "helloText" is
                        // absent.
                        helloText = data.optString("helloText", "你好")
                    } else {
                        ToastUtil.show(em)
                    }
                    requestResult.value = true
                }, {
                    requestResult.value = false
                    it?.printStackTrace()
                })
    }

    /**
     * Only a load-more request (loadType 2) checks this; once it is 0, that request returns before
     * any network call.
     */
    var remain = 1
    fun getData(loadType: Int) {
        this.mLoadType = loadType
        if (loadType == 0) {
            index = 0
            // Only pull-to-refresh (loadType 0) calls onRefreshStart; loadType 1 just resets the
            // offset.
            onRefreshStart()
        }
        if (loadType == 1) {
            index = 0
        }
        if (loadType == 2 && remain == 0){
            //没有更多数据
            return
        }
        // Requests 20 users per page.
        ApiHelper.getApiService().getUserFaceScoreList(index, 20, "square")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    // The whole response is replaced, and mLoadType still holds the type of this
                    // request, so an observer of isNotifyAdapter can read both.
                    mHomeUserResponse = it
                    isNotifyAdapter.value = true
                }, {
                    ToastUtil.show(it.message)
                    isNotifyAdapter.value = false
                })
    }
}
