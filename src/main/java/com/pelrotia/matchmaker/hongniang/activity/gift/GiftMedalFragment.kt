/*
 * Loads and shows the medal wall for the user whose id arrives in the "remoteUid" argument.
 * initViews registers the fragment on EventBus, wires the adapter with an empty-state header, and
 * starts the first fetch. Each fetch runs through the shared scheduler and result transformer,
 * then either shows the empty header or hides it and replaces the adapter rows. A
 * RefreshGiftWallFragment event repeats the fetch, and onDestroy unregisters from EventBus.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:  勋章 fragment
 */
class GiftMedalFragment : BaseTabOptionFragment() {

    private var remoteUid: String? = null
    private var mMedalView: RecyclerView? = null
    private var mAdapter: GiftMedalAdapter? = null
    private var mEmptyView: View? = null

    /**
     * The empty view is an adapter header, so an empty response only makes the placeholder
     * visible. Rows from an earlier successful fetch stay in the adapter, because replaceData is
     * skipped on that path.
     */
    private fun getMedalWallList() {
        ApiHelper.getApiService().getMedalWallList(remoteUid)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                { medalWallBean: MedalWallBean? ->
                    if (medalWallBean == null || ListUtils.isEmpty(medalWallBean.medalActivityQueryDTOList)) {
                        // 这里可以处理排空文案
                        mEmptyView?.visibility = View.VISIBLE
                        return@subscribe
                    }

                    mEmptyView?.visibility = View.GONE
                    medalWallBean.medalActivityQueryDTOList?.let { mAdapter?.replaceData(it) }
                },
                { error: Throwable? ->
                    if (error is ApiException) ToastUtil.show(error.displayMessage) else ToastUtil.show(
                        error?.message
                    )
                }
            )
    }

    override fun onLoad() {
    }

    override fun initViews(view: View?) {
        // Registration happens before the first fetch, so refresh events posted while that request
        // is in flight still trigger a reload.
        EventBus.getDefault().register(this)
        remoteUid = arguments?.getString("remoteUid")
        mMedalView = view?.findViewById(R.id.rv_medal_gift)

        mAdapter = GiftMedalAdapter(activity)
        mMedalView?.adapter = mAdapter

        // It is inflated with no parent because the adapter places it as a header. It stays hidden
        // until a fetch comes back empty.
        mEmptyView = View.inflate(activity, R.layout.medal_gift_empty_layout, null);
        mEmptyView?.visibility = View.GONE
        mAdapter?.addHeaderView(mEmptyView)
        getMedalWallList()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_gift_medal
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check skips unregistering when initViews never ran and registration
        // never happened.
        EventBus.getDefault().run { if (isRegistered(this@GiftMedalFragment)) unregister(this@GiftMedalFragment) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshGiftWallFragment) {
        // A refresh event always starts a full refetch.
        getMedalWallList()
    }
}
