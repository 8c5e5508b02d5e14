package com.pelrotia.matchmaker.hongniang.familydetial

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.framework.base.BaseTabOptionFragment
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyMember
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.adapter.FamilyMemerAdapter
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager

/**
 * One tab of the family member screen: the members, or with IS_GUEST the guests, of the family
 * given as "familyReponse" or "familyid". The filter codes are those of FilterPopupWindow.
 */
class FamilyNumFragment : BaseTabOptionFragment() {

    private var familyReponse: FamilyReponse? = null
    private var familyId: String? = null
    private var isGuest = false
    private var showActive = true
    // 4 is the popup's "默认" choice
    private var filterType = 4
    private var index = 0
    private var loadGeneration = 0
    private lateinit var stateManager: StateLayoutManager
    private var adapter: FamilyMemerAdapter? = null

    override fun getLayout(): Int {
        return R.layout.fragment_famliy_day
    }

    override fun initViews(view: View?) {
        familyReponse = arguments?.getSerializable("familyReponse") as FamilyReponse?
        familyId = familyReponse?.familyId ?: arguments?.getSerializable("familyid") as String?
        isGuest = arguments?.getSerializable("IS_GUEST") as Boolean? ?: false
        showActive = arguments?.getSerializable("showActive") as Boolean? ?: true

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = FamilyMemerAdapter(requireActivity(), familyReponse, isGuest, showActive)
        adapter!!.setOnItemChildClickListener { adapter, v, position ->
            val item = adapter.data[position] as FamilyMember.FamilyMemberItem
            if (v.id == R.id.iv_avatar || v.id == R.id.famliy_item_root) {
                PersonProfilerActivity.launch(requireActivity(), item.uid)
            }
        }
        recyclerView.adapter = adapter
        stateManager = StateLayoutManager(recyclerView) { reload() }
    }

    override fun onLoad() {
        reload()
    }

    /**
     * Called by the member screen's filter popup; the list starts again from the first page.
     */
    fun setFilterType(type: Int) {
        if (filterType == type) return
        filterType = type
        reload()
    }

    private fun reload() {
        index = 0
        loadGeneration++
        stateManager.showLoading()
        loadPage()
    }

    private fun loadPage() {
        val id = familyId ?: return
        val generation = loadGeneration
        ApiHelper.getApiService()
            .getFamilyMemberList(if (isGuest) "getFamilyGuestList" else "getFamilyUserList", id, index, filterType)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ if (generation == loadGeneration) onPageLoaded(it) }, {
                if (generation == loadGeneration) {
                    if (index == 0) stateManager.showError() else adapter?.loadMoreFail()
                }
            })
    }

    private fun onPageLoaded(response: FamilyMember) {
        val list = response.infos ?: ArrayList()
        if (index == 0) {
            adapter?.setNewData(list)
            if (list.isEmpty()) stateManager.showEmpty(if (isGuest) "暂无游客~~" else "暂无成员~~") else stateManager.showContent()
        } else {
            adapter?.addData(list)
        }
        // The server returns the index of the next page and remain 1 while more pages exist.
        index = response.index
        if (response.remain == 1) {
            adapter?.loadMoreComplete()
            adapter?.setOnLoadMoreListener { loadPage() }
        } else {
            adapter?.loadMoreEnd()
        }
    }
}
