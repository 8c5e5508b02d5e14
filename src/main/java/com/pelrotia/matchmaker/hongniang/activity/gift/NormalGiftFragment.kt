package com.pelrotia.matchmaker.hongniang.activity.gift

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.dialogfragment.LightGiftFragment
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:  礼物墙中普通礼物的一页（按tabType取），点击礼物打开点亮礼物弹窗
 */
class NormalGiftFragment : BaseTabOptionFragment() {

    private var remoteUid: String? = null
    private var roomId: String? = null
    private var tabType: String? = null
    private var sceneId: String? = null
    private var scene: String? = null
    private var wallInfo: GiftWallBaseInfoBean? = null
    private var mAdapter: NormalGiftAdapter? = null

    private fun getGiftWallList() {
        ApiHelper.getApiService().giftWallList(remoteUid, roomId, scene, tabType)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                { info: GiftWallBaseInfoBean? ->
                    wallInfo = info
                    mAdapter?.setNewData(info?.giftList)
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
        EventBus.getDefault().register(this)
        remoteUid = arguments?.getString("remoteUid")
        roomId = arguments?.getString("roomId")
        tabType = arguments?.getString("tabType")
        sceneId = arguments?.getString("sceneId")
        scene = arguments?.getString("scene")
        val giftView: RecyclerView? = view?.findViewById(R.id.rv_medal_gift)
        giftView?.layoutManager = GridLayoutManager(activity, 4)
        mAdapter = NormalGiftAdapter()
        mAdapter?.setOnItemClickListener { adapter, _, position ->
            val gift = adapter.getItem(position) as NormalGiftBean? ?: return@setOnItemClickListener
            LightGiftFragment.newInstance(gift, wallInfo?.userSex, wallInfo?.userAvatar, scene, remoteUid,
                wallInfo?.userName, wallInfo?.categoryId, sceneId).showDialog(childFragmentManager)
        }
        giftView?.adapter = mAdapter
        getGiftWallList()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_gift_medal
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().run { if (isRegistered(this@NormalGiftFragment)) unregister(this@NormalGiftFragment) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshGiftWallFragment) {
        getGiftWallList()
    }

    /**
     * 礼物图标、名称和收到的数量
     */
    class NormalGiftAdapter : BaseQuickAdapter<NormalGiftBean, BaseViewHolder>(R.layout.item_gift_grid) {
        override fun convert(helper: BaseViewHolder, item: NormalGiftBean?) {
            if (item == null) return
            ImageLoader.loadStringInto(mContext, item.image, helper.getView<ImageView>(R.id.gift_grid_icon))
            helper.setText(R.id.gift_grid_name, item.name)
            helper.setText(R.id.gift_grid_price, "x" + (item.num ?: "0"))
        }
    }
}
