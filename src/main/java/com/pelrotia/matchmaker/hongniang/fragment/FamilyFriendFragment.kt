package com.pelrotia.matchmaker.hongniang.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.framework.base.BaseTabOptionFragment
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyFriendInfo
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.FriendFamilyAdapter
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager

/**
 * Family square tab of the families the user's friends belong to.
 */
class FamilyFriendFragment : BaseTabOptionFragment() {

    private lateinit var stateManager: StateLayoutManager
    private var adapter: FriendFamilyAdapter? = null

    override fun getLayout(): Int {
        return R.layout.fragment_famliy_day
    }

    override fun initViews(view: View?) {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setBackgroundColor(Color.WHITE)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = FriendFamilyAdapter(activity)
        adapter!!.setOnItemChildClickListener { adapter, v, position ->
            val bean = adapter.data[position] as FamilyFriendInfo
            if (v.id == R.id.tv_go_open) {
                // The chat opens as a guest unless the friend's family is the user's own.
                if (bean.guestOpen == 0) {
                    FamilyDetailNewActivity.start(requireActivity(), bean.familyId)
                } else {
                    val userFamilyId = AppSessionManager.getInstance().user?.userBaseInfo?.familyInfo?.familyId
                    FamilyChatActivity.startAsGuest(requireActivity(), bean.familyId, bean.familyName,
                        StringUtils.isEmpty(userFamilyId) || userFamilyId != bean.familyId)
                }
            }
        }
        recyclerView.adapter = adapter
        stateManager = StateLayoutManager(recyclerView) { getData() }
    }

    override fun onLoad() {
        getData()
    }

    fun getData() {
        stateManager.showLoading()
        ApiHelper.getApiService()
            .getFamilyFriendList()
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ list ->
                if (list.isNullOrEmpty()) {
                    stateManager.showEmpty("好友暂未加入家族")
                } else {
                    stateManager.showContent()
                    adapter?.setNewData(list)
                }
            }, { stateManager.showError() })
    }
}
