package com.pelrotia.matchmaker.hongniang.fragment

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.framework.base.BaseTabOptionFragment
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyHotBean
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.FamilyNearbyAdapter
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import io.reactivex.Observable

/**
 * Family square tab of the families near the user (or in the region given by provinceId/cityId
 * when location is off).
 */
open class FamilyNearbyFragment : BaseTabOptionFragment() {

    protected lateinit var stateManager: StateLayoutManager
    protected var adapter: FamilyNearbyAdapter? = null

    override fun getLayout(): Int {
        return R.layout.fragment_famliy_day
    }

    override fun initViews(view: View?) {
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setBackgroundColor(Color.WHITE)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = FamilyNearbyAdapter(activity)
        adapter!!.setOnItemChildClickListener { adapter, v, position ->
            if (v.id == R.id.tv_go_open) {
                openFamily(adapter.data[position] as FamilyHotBean)
            }
        }
        recyclerView.adapter = adapter
        stateManager = StateLayoutManager(recyclerView) { getData() }
    }

    override fun onLoad() {
        getData()
    }

    protected open fun request(): Observable<List<FamilyHotBean>> {
        return ApiHelper.getApiService()
            .getFamilyNearbyList(
                arguments?.getBoolean("isLocation") ?: true,
                arguments?.getString("provinceId") ?: "",
                arguments?.getString("cityId") ?: ""
            )
            .compose(ResponseTransformer.handleResult())
    }

    protected open fun emptyText(): String = "附近暂无家族"

    fun getData() {
        stateManager.showLoading()
        request()
            .compose(TheadHelper.applySchedulers())
            .subscribe({ list ->
                if (list.isNullOrEmpty()) {
                    stateManager.showEmpty(emptyText())
                } else {
                    stateManager.showContent()
                    adapter?.setNewData(list)
                }
            }, { stateManager.showError() })
    }

    /**
     * Families closed to visitors open their detail page; others open the chat, as a guest unless
     * it is the user's own family.
     */
    private fun openFamily(bean: FamilyHotBean) {
        if (bean.guestOpen == 0) {
            FamilyDetailNewActivity.start(requireActivity(), bean.familyId)
        } else {
            val userFamilyId = AppSessionManager.getInstance().user?.userBaseInfo?.familyInfo?.familyId
            FamilyChatActivity.startAsGuest(
                requireActivity(), bean.familyId, bean.name,
                StringUtils.isEmpty(userFamilyId) || userFamilyId != bean.familyId
            )
        }
    }
}
