/*
 * Opens the gift wall for another user and hosts its content in a single child fragment. start
 * packs the user id, scene, scene id and room id as extras. onCreate makes the status bar
 * transparent or translucent, reads those same keys back, and requests the wall's base info. A
 * successful response has its tabs sorted by tabOrder and is copied into a new
 * GiftWallBaseInfoBean. That copy goes to a GiftWallChildFragment through its arguments Bundle,
 * and the fragment replaces whatever is in gift_root_view. When an API error carries one of two
 * specific codes, the activity posts a CloseGiftWallEvent.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.talvetra.framework.base.BaseActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityGiftWallBinding
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * 礼物墙
 */
class GiftWallActivity : BaseMVVMActivity<ActivityGiftWallBinding, GiftWallViewModel>() {

    private var remoteUid: String? = null
    private var scene: String? = null
    private var sceneId: String? = null
    private var roomId: String? = null

    companion object {
        @JvmStatic
        fun start(
            thisActivity: BaseActivity,
            remoteUid: String?,
            scene: String?,
            roomId: String?,
            sceneId: String?
        ) {
            // The extra keys set here must match the ones read in onCreate; a null argument is
            // stored as a null extra.
            val intent = Intent(thisActivity, GiftWallActivity::class.java)
            intent.putExtra("remoteUid", remoteUid)
            intent.putExtra("scene", scene)
            intent.putExtra("sceneId", sceneId)
            intent.putExtra("roomId", roomId)
            thisActivity.startActivity(intent)
        }
    }

    private fun getBaseInfoWithList() {
        // A null or empty uid stops the call before any request is made, so only the toast
        // appears.
        if (StringUtils.isEmpty(remoteUid)) {
            ToastUtil.show("用户uid为空")
            return
        }
        ApiHelper.getApiService().giftWallList(remoteUid, roomId, scene, "")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                { giftWallBaseInfoBean: GiftWallBaseInfoBean? ->
                    if (giftWallBaseInfoBean == null || ListUtils.isEmpty(giftWallBaseInfoBean.tabInfoList)) {
                        //数据加载失败 todo 无数据处理
                        ToastUtil.show("数据加载异常")
                        return@subscribe
                    }
                    // 按照tabOrder升序排列
                    giftWallBaseInfoBean.tabInfoList?.let {
                        // Sorts the list in place in ascending tabOrder, so tabs ordered 3, 1, 2
                        // become 1, 2, 3. Every tab needs a non-null tabOrder, because the !!
                        // operator throws on null.
                        Collections.sort(it) { a, b ->
                            when {
                                a.tabOrder!! < b.tabOrder!! -> -1
                                a.tabOrder!! == b.tabOrder!! -> 0
                                else -> 1
                            }
                        }
                    }

                    val giftWallChildFragment = GiftWallChildFragment()
                    // The copy keeps the user and count fields and the sorted tab list, but takes
                    // fresh empty lists in the two positions just before it.
                    val tabInfo = GiftWallBaseInfoBean(
                        giftWallBaseInfoBean.uid,
                        giftWallBaseInfoBean.categoryId,
                        giftWallBaseInfoBean.allGiftNums,
                        giftWallBaseInfoBean.userAvatar,
                        giftWallBaseInfoBean.userSex,
                        giftWallBaseInfoBean.userName,
                        giftWallBaseInfoBean.lightGiftNums,
                        giftWallBaseInfoBean.medalLightNums,
                        mutableListOf(),
                        mutableListOf(),
                        giftWallBaseInfoBean.tabInfoList
                    )

                    val bundle = Bundle().apply {
                        putString("scene", scene)
                        putString("remoteUid", remoteUid)
                        putString("sceneId", sceneId)
                        putString("roomId", roomId)
                        // Passing the bean this way requires GiftWallBaseInfoBean to be
                        // Serializable.
                        putSerializable("tabInfo", tabInfo)
                    }
                    giftWallChildFragment.arguments = bundle
                    // The response can arrive after the activity is torn down, so the transaction
                    // is skipped once the fragment manager is destroyed. commitAllowingStateLoss
                    // lets it commit even after state has been saved.
                    if (supportFragmentManager.isDestroyed) return@subscribe
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.gift_root_view, giftWallChildFragment)
                        .commitAllowingStateLoss()
                },
                { error: Throwable? ->
                    if (error is ApiException) {
                        ToastUtil.show(error.displayMessage)
                        // Only ApiException codes 20003 and 10017 post the close event in addition
                        // to the toast. Other API errors and non-API errors only show a message.
                        if (error.code == 20003 || error.code == 10017) {
                            EventBus.getDefault().post(CloseGiftWallEvent())

                        }
                    } else ToastUtil.show(error?.message)
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From Lollipop on, content is laid out behind the status bar and the bar is made
        // transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            val option =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            // Older versions can only set a translucent status bar, which is done by merging the
            // flag into the existing window attributes.
            val window = window
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = attributes
        }

        // A missing extra reads as null. The fetch starts right away, and the uid check inside it
        // handles an absent remoteUid.
        remoteUid = intent.getStringExtra("remoteUid")
        scene = intent.getStringExtra("scene")
        sceneId = intent.getStringExtra("sceneId")
        roomId = intent.getStringExtra("roomId")
        getBaseInfoWithList()
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_gift_wall
    }
}
