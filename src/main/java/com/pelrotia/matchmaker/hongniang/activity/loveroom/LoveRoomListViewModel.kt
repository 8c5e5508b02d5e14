/*
 * Holds the love-room list screen's state as LiveData. It covers paged list loading, a withdrawal
 * pre-check for one chosen user and fetching call info for that user. getLoveRoomListData pages by
 * 20 through index, which onListResponse moves forward or sets to -1 once the server reports no
 * more pages. beforeWithDrawCash stores the chosen item in remoteUser, and getCallInfo later reads
 * it, so getCallInfo sends a null uid unless a valid beforeWithDrawCash call came first. Results
 * go to the LiveData fields and errors become toasts.
 */
package com.pelrotia.matchmaker.hongniang.activity.loveroom

import androidx.lifecycle.MutableLiveData

import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.CallInfo
import com.pelrotia.matchmaker.bean.LoveRoomListBean
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils

import org.json.JSONObject

class LoveRoomListViewModel :BaseViewModel(){
    /**
     * Each value holds only the page just loaded, so an observer must append it to what it already
     * shows.
     */
    val listResponse = MutableLiveData<List<LoveRoomListBean.LoveRoomItem>>()
    /**
     * Mirrors bean.remain: true while more pages remain, false after the last page or any list
     * error.
     */
    var isLoadComplete = MutableLiveData<Boolean>(false)
    var remoteUser = MutableLiveData<LoveRoomListBean.LoveRoomItem>()
    var noMoneyInfo = MutableLiveData<String>("")
    var callInfo = MutableLiveData<CallInfo>()
    var cashContent = MutableLiveData<JSONObject>()

    // Paging offset; -1 means there are no more pages to load
    var index:Int = 0
    private fun onListResponse(bean: LoveRoomListBean){
        // From index 0 with remain true, the next request starts at 20. With remain false, paging
        // stops.
        index = if (bean.remain){
            index+20
        }else{
            -1
        }
        // index is updated before posting, so an observer that loads the next page from this
        // callback already sees the new offset.
        listResponse.value = bean.list
        isLoadComplete.value = bean.remain
    }

    private fun onListError(e: Throwable?){
        // index is left unchanged, so calling getLoveRoomListData again retries the same page.
        isLoadComplete.value = false
        ToastUtil.show(e?.message)
    }

    private fun onBeforeWithDrawCashResponse(body: String){
        val data = JSONObject(body)
        // The body is parsed by hand because this request skips ResponseTransformer. optInt
        // returns 0 when "ec" is missing, which selects the success branch.
        val errorCode = data.optInt("ec")
        val jsonObject = data.optJSONObject("data")
        val msg = data.optString("em")
        when(errorCode){
            0 ->{
                // A success without a "data" object changes nothing.
                if (jsonObject==null){
                    return
                }
                cashContent.value = jsonObject
            }
            // Only code 405 goes to noMoneyInfo for the screen to show. 402 and every other code
            // only show a toast.
            405 ->{
                noMoneyInfo.value = msg
            }
            402 ->{
                ToastUtil.show(msg)
            }
            else ->{
                ToastUtil.show(msg)
            }
        }
    }

    private fun onBeforeWithDrawCashError(e: Throwable?){
        ToastUtil.show(e?.message)
    }

    private fun onCallInfoResponse(info:CallInfo){
        callInfo.value = info
    }

    private fun onCallInfoError(e: Throwable?){
        ToastUtil.show(e?.message)
    }

    fun getLoveRoomListData(){
        // Nothing shown here resets index to 0, so reloading from the start needs index set from
        // outside.
        if (index == -1){
            return
        }
        ApiHelper.getApiService().loveRoomList(index, 20)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                onListResponse(it)
            },{
                onListError(it)
            })
    }

    fun beforeWithDrawCash(userBean:LoveRoomListBean.LoveRoomItem?){
        if (userBean == null || StringUtils.isEmpty(userBean.remoteUid) || StringUtils.isEmpty(userBean.remoteUserName)){
            ToastUtil.show("请求参数异常")
            return
        }
        // The user is stored before the request, so it stays selected for getCallInfo even if the
        // request fails.
        remoteUser.value = userBean
        ApiHelper.getApiService().beforeWithDrawCash(userBean.remoteUid)
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    onBeforeWithDrawCashResponse(it)
                },{
                    onBeforeWithDrawCashError(it)
                })
    }


    fun getCallInfo(){
        ApiHelper.getApiService().callInfo(remoteUser.value?.remoteUid, "0", "", 0)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                onCallInfoResponse(it)
            },{
                onCallInfoError(it)
            })
    }
}
