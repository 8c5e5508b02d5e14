/*
 * Shows the pending join applications for one family as a paged list and lets the user agree to or
 * refuse each one. launch only starts the screen when a non-empty family id is given; onCreate
 * reads that id, wires the list, then calls getData, whose result flows through onDataLoaded or
 * onLoadError into the state layout and adapter. Paging state lives in index, which the server's
 * returned index replaces after each page, and members backs the first page. Agree and refuse
 * clicks call processFamilyApply, which updates the item's status in place. A CreateFamilyEvent on
 * the event bus closes the screen.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyMember
import com.pelrotia.matchmaker.bean.eventbean.CreateFamilyEvent
import com.pelrotia.matchmaker.bean.eventbean.RefreshLikeMeItemEvent
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.adapter.FamilyApplyAdapter
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.chat.SessionHelper
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyApplyActivity: GameBaseActivity() {
    companion object {
        @JvmStatic
        public fun launch(activity: Activity, familyId: String?) {
            // A null or empty id returns without starting anything, so the screen never opens
            // without a family to query.
            if (familyId == null || familyId.isEmpty()) {
                return
            }
            val intent = Intent(activity, FamilyApplyActivity::class.java)
            intent.putExtra("familyId", familyId)
            activity.startActivity(intent)
        }
    }

    private lateinit var layoutManager: StateLayoutManager
    /**
     * Paging cursor sent to the server, where zero means the first page. It decides whether the
     * loading, content and empty states are shown, and after each response it takes the server's
     * returned index rather than being incremented here.
     */
    private var index = 0
    var familyId: String? =""
    private val adapter by lazy {
        FamilyApplyAdapter(thisActivity())
    }


    /**
     * Requests up to 20 applications starting at index; if familyId is null nothing is requested,
     * so a first-page loading view stays up.
     */
    private fun getData() {
        if(index == 0){
            layoutManager.showLoading()
        }

        familyId?.let {
            ApiHelper.getApiService()
                .getFamilyUserList("getFamilyApplyList",index,20,it)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({ response ->
                    // 成功回调
                    onDataLoaded(response)
                }, { throwable ->
                    // 错误回调
                    onLoadError(throwable)
                })
        }

    }


    private fun onDataLoaded(response: FamilyMember) {
        // 处理成功的响应数据
        if(index == 0){
            // Only the first page fills members and hands it to the adapter; later pages go
            // straight to the adapter.
            layoutManager.showContent()
            members.addAll(response.infos)

            adapter.setNewData(members)
        }else{
            adapter.addData(response.infos)
        }
        // The empty state depends on members, which only the first page fills.
        if(members.isEmpty()){
            layoutManager.showEmpty("暂无家族申请~~")
        }

        index = response.index
        // A remain value of 1 means more pages exist, so the load-more listener is attached again
        // and the next scroll calls getData with the new index; any other value ends paging.
        if(response.remain == 1){
            adapter.loadMoreComplete()
            adapter.setOnLoadMoreListener {
                onLoadMore()
            }
        }else{
            adapter.loadMoreEnd()
        }

    }

    private fun onLoadMore() {
        getData()
    }

    private fun onLoadError(throwable: Throwable) {
        // An error message containing the dissolved text closes the screen.
        if(throwable is ApiException && throwable.displayMessage != null && throwable.displayMessage.contains("解散")){
            finish()

        }
        // For this code the family-apply message session is deleted and a refresh for like-me item
        // 5 is posted. The list then shows the no-permission state instead of an error.
        if(throwable is ApiException && throwable.code == 11034){

            ChatMessageSender.deleteSession("msg", EventLocal.FamilyApplyMeMessage.eventId)
            EventBus.getDefault().post(RefreshLikeMeItemEvent(5))
            layoutManager.showEmpty("暂无权限~~")
        }else{
            // On the first page the whole layout switches to the retryable error view; on later
            // pages only the load-more footer fails, keeping the rows already loaded.
            if(index == 0){
                // 处理加载失败的错误
                layoutManager.showError()
            }else{
                // 处理加载失败的错误
                adapter.loadMoreFail()
            }
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_group_member_back).setOnClickListener {
            onBackClick(it)
        }

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {

                val profile = members[position]
                if (position > members.size) return
                val info = members[position]
                // Each item's root opens the applicant's profile; the two buttons send status 1
                // for agree or 2 for refuse.
                when (view.id) {
                    R.id.famliy_item_root -> {
                        PersonProfilerActivity.launchWithSource(thisActivity(), info.uid, 100, "type_apply_family_member")
                    }

                    R.id.tv_agree -> {
                        StatUtil.logSimpleClick("familyapply_agree")
                        processFamilyApply(profile, 1, position)
                    }

                    R.id.tv_no_agree -> {
                        StatUtil.logSimpleClick("familyapply_refuse")
                        processFamilyApply(profile, 2, position)
                    }
                }
            }

        })

    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRetry() {
        getData()
    }

    private val members = ArrayList<FamilyMember.FamilyMemberItem>()

    /**
     * Shows a blocking loading dialog, sends the decision for this applicant and routes the result
     * to onProcessSuccess or onProcessError, both of which dismiss the dialog.
     */
    private fun processFamilyApply(profile: FamilyMember.FamilyMemberItem, status: Int, position: Int) {
        LoadingDialog.showLoading(thisActivity())
        ApiHelper.getApiService()
            .processFamilyApply("processFamilyApply", familyId, profile.uid, status)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ response ->
                // 成功回调
                onProcessSuccess(profile, status, position, response)
            }, { throwable ->
                // 错误回调
                onProcessError(throwable)
            })
    }

    private fun onProcessSuccess(
        profile: FamilyMember.FamilyMemberItem,
        status: Int,
        position: Int,
        response: Any?
    ) {
        // 处理家族申请成功后的逻辑
        profile.status = status
        // The item is changed in place and only its row is rebound with a payload, so the list
        // keeps its scroll position and the other rows.
        adapter.notifyItemChanged(position, "")
        LoadingDialog.dismissLoading()

    }

    private fun onProcessError(throwable: Throwable) {
        // Failures only close the dialog; the row keeps its previous status.
        LoadingDialog.dismissLoading()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_family_apply)

        // The state layout wraps the recycler view, and its retry action reloads from the current
        // index.
        layoutManager =
            StateLayoutManager(findViewById(R.id.recycler_famliy_member)) { onRetry() }

        StatUtil.logSimpleClick("familyapply_list")
        // familyId must be read before getData runs, since the request uses it.
        familyId = intent.getStringExtra("familyId")
        initListener()

        findViewById<RecyclerView>(R.id.recycler_famliy_member).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_famliy_member).adapter = adapter

        getData()
        // Opening the list marks the family-apply message session as read.
        SessionHelper.markSessionRead(0, "msg_" + EventLocal.FamilyApplyMeMessage.eventId)

        // Registration is undone in onDestroy, so the bus holds no reference after the activity
        // ends.
        EventBus.getDefault().register(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; creating a family closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CreateFamilyEvent) {
        finish()
    }
}
