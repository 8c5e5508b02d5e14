/*
 * A dialog that shows a ranked list for a room and a button that sends a "becomeAngel" request for
 * the given uid and roomId. initView binds the views and click listeners, then initData reads the
 * arguments, attaches an adapter that wraps mListDatas, and starts the first load through
 * getData(0). The list response fills and numbers the rows, or shows the empty state, and its flag
 * turns the publish button on or off. Tapping publish starts the request and closes the dialog at
 * once, so the result is handled after dismissal. Views found by findCachedView are kept in
 * viewCache until onDestroyView clears it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PublishAngelListBean
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.adapter.PublishAngelDialogAdapter
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil

class PublishAngelDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private lateinit var mRecyclerView: RecyclerView
    /**
     * The adapter is given this same list instance, and getData refills it in place rather than
     * replacing it.
     */
    private lateinit var mListDatas: ArrayList<PublishAngelListBean.InfosBean>
    private var mUserId: String? = null
    private var mRoomId: String? = null
    private var mAdapter: PublishAngelDialogAdapter? = null
    private lateinit var mTvName: TextView
    private lateinit var mLlEmpty: LinearLayout
    private lateinit var mView: View
    private lateinit var rlParent: View
    private lateinit var progress: View
    private lateinit var publishAngel:TextView
    private lateinit var explain: ImageView
    /**
     * Only picks which message showEmpty displays when the list comes back empty.
     */
    private var mOnlineIsHasPeople = false

    companion object {
        /**
         * The argument keys written here must match the keys initData reads back.
         */
        fun newInstance(roomId: String?, uid: String?,onlineIsHasPeople:Boolean): PublishAngelDialogFragment? {
            val fragmeng = PublishAngelDialogFragment()
            val args = Bundle()
            args.putString("roomId", roomId)
            args.putString("uid", uid)
            args.putBoolean("onlineIsHasPeople", onlineIsHasPeople)
            fragmeng.arguments = args
            return fragmeng
        }
    }

    override fun initData() {
        val args = arguments

        mRoomId = args?.getString("roomId")
        mUserId = args?.getString("uid")
        // This expects arguments to be set, as newInstance does; with no arguments the !! throws a
        // NullPointerException.
        mOnlineIsHasPeople = args?.getBoolean("onlineIsHasPeople")!!

        val layoutManager = LinearLayoutManager(activity)

        // mRecyclerView is lateinit, so initView must have run before this line or the access
        // throws.
        mRecyclerView.setLayoutManager(layoutManager)
        mListDatas = ArrayList()
        mAdapter = PublishAngelDialogAdapter(mListDatas)
        mRecyclerView.setAdapter(mAdapter)
        // Load type 0 is the only value that shows the progress view, and the only one whose
        // success response is applied to the UI.
        getData(0)
    }

    override fun initView(view: View) {
        mRecyclerView = view.findViewById<View>(R.id.rl_mic_list) as RecyclerView
        mTvName = view.findViewById<View>(com.pelrotia.xintian.R.id.tv_title) as TextView
        mLlEmpty = view.findViewById<View>(com.pelrotia.xintian.R.id.ll_empty) as LinearLayout
        mTvName.text = "公布天使"
        mView = view.findViewById<View>(com.pelrotia.xintian.R.id.iv_back) as ImageView
        rlParent = view.findViewById<View>(R.id.rl_mic_parent)
        progress = view.findViewById<View>(R.id.progress)
        publishAngel = view.findViewById<View>(R.id.tv_publish_angel) as TextView
        explain = view.findViewById<View>(R.id.iv_explain) as ImageView
        explain.visibility = View.VISIBLE
        mView.setOnClickListener(this)
        rlParent.setOnClickListener(this)
        publishAngel.setOnClickListener(this)
        explain.setOnClickListener(this)
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_angel_member_list, null)
    }

    fun getData(loadType: Int) {
        if (loadType == 0){
            showLoading()
        }
        val params: MutableMap<String, String?> = HashMap()
        params["action"] = "openAngelRankList"
        params["uid"] = mUserId
        params["roomId"] = mRoomId
        ApiHelper.getApiService().openAngelRankList(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ bean: PublishAngelListBean ->
                    run {
                        // Any loadType other than 0 drops a successful response without touching
                        // the UI.
                        if (loadType == 0){
                            dismissLoading()
                            val datas = bean.list
                            // On an empty list the old rows are not cleared; showEmpty hides the
                            // RecyclerView over them instead.
                            if (datas.size > 0) {
                                mListDatas.clear()
                                mListDatas.addAll(datas)
                                mAdapter?.setNewData(mListDatas)
                                val size = mListDatas.size
                                // Ranks are 1-based and follow response order, so three items get
                                // order 1, 2 and 3. They are set on the same objects the adapter
                                // holds.
                                for (i in 0 until size) {
                                    mListDatas[i].order = i + 1
                                }
                            } else {
                                showEmpty()
                            }

                            // Writing the literal first makes a null flag safe; null or any value
                            // other than "0" takes the enabled branch.
                            if("0".equals(bean.flag)){
                                publishAngel.isEnabled = false
                                publishAngel.isClickable = false
                                publishAngel.background = resources.getDrawable(R.drawable.bg_29dp_publish_angel_disable)
                                publishAngel.text =  "当前无天使可公布"
                            }else{
                                publishAngel.isEnabled = true
                                publishAngel.isClickable = true
                                publishAngel.background = resources.getDrawable(R.drawable.bg_29dp_publish_angel_enable)
                                publishAngel.text =  "公布天使"
                            }
                        }
                    }
                }, { throwable: Throwable? ->
                    if (loadType == 0){
                        dismissLoading()
                    }
                    // Only ApiException errors show a toast. Other failures, and successes with a
                    // loadType other than 0, change nothing visible.
                    if (throwable is ApiException) {
                        ToastUtil.show(throwable.displayMessage)
                    }
                })
    }

    override fun onClick(v: View?) {
        // rlParent is the outer layout, so a tap on it closes the dialog like the back icon.
        if (mView == v || rlParent == v) {
            dismiss()
        }else if(publishAngel == v){
            publishAngelfun()
            // dismiss runs right after the request starts and does not wait for its result.
            dismiss()
        }else if(explain == v){
            MomoMKWebActivity.start(context,MatchmakerConstants.playRuleUrl)
        }
    }

    override fun initListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears cached views so a later view tree never gets references to the destroyed one.
        clearViewCache()
    }

    private fun showLoading() {
        progress.setVisibility(View.VISIBLE)
    }

    private fun dismissLoading() {
        progress.setVisibility(View.GONE)
    }

    private fun showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE)
        mRecyclerView.setVisibility(View.GONE)
        // findCachedView returns null before the view exists, and the cast would then throw, so
        // this needs a created view.
        if(mOnlineIsHasPeople) {
            (findCachedView(R.id.tv_empty_text) as TextView).text = "麦上嘉宾还没有收到礼物"
        }else{
            (findCachedView(R.id.tv_empty_text) as TextView).text = "当前无嘉宾连线"
        }
    }

    /**
     * 申请成为天使
     */
    private fun publishAngelfun(){
        val params: MutableMap<String, String?> = HashMap()
        params["action"] = "becomeAngel"
        params["uid"] = mUserId
        params["roomId"] = mRoomId

        ApiHelper.getApiService()
                .becomeAngel(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({  becomeAngel: Any? ->
                    onBecomeAngelSuccess(becomeAngel) }, {throwable: Throwable? ->
                        onBecomeAngelError(throwable)
        })
    }

    private fun onBecomeAngelSuccess(becomeAngel: Any?) {

        // The becomeAngel response body is ignored; success only records the "c_publish" click
        // event.
        StatUtil.logSimpleClick("c_publish")

    }
    private fun onBecomeAngelError(err: Throwable?) {
        // As with the list request, only ApiException errors reach the user as a toast.
        if (err is ApiException) {
            ToastUtil.show(err.displayMessage)
        }
    }


    /**
     * Maps a view id to the view found for it. Entries are added only when a lookup succeeds.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * A cache hit returns the stored view. Otherwise the view is searched in the fragment's
     * current view. A miss, including one before onCreateView, returns null and is not cached, so
     * the next call searches again.
     */
    fun findCachedView(resId: Int): View? {
        // 1. 先从缓存中查找
        var view: View? = viewCache[resId]
        if (view != null) {
            return view
        }
        view = this.view?.findViewById(resId)
        // 2. 从当前布局中查找，如果找到就放入缓存
        if (view != null) {
            viewCache[resId] = view
        }
        return view
    }

    /**
     * 清除 viewCache 所有View引用
     */
    fun clearViewCache() {
        // Called from onDestroyView, so the next view tree starts with an empty cache.
        viewCache.clear()
    }
}
