/*
 * Reads a target uid, scene, scene id and room id from its arguments, then requests the gift wall
 * through the API service with TheadHelper's schedulers and ResponseTransformer's result handling.
 * On success the tabs are sorted by tabOrder and repackaged into a bean for a
 * GiftWallChildFragment that fills fl_gift_wall_root. Failures toast, and two API codes also post
 * CloseGiftWallFragment, which this same dialog receives on the main thread and answers by
 * dismissing. EventBus registration begins in initView and ends in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.activity.gift

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.databinding.FragmentGiftWallBinding
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

/**
 * Dialog that loads one user's gift wall and hosts a GiftWallChildFragment for it; it closes
 * itself when a CloseGiftWallFragment or CloseGiftWallEvent event arrives.
 */
class GiftWallFragment : BaseDialogFragment() {

    companion object {
        /**
         *@param remoteUid 其它用户的id
         *@param scene 获取数据的需要用到
         */
        @JvmStatic
        fun newInstance(
            remoteUid: String?,
            scene: String?,
            roomId: String?,
            sceneId: String?
        ): GiftWallFragment = GiftWallFragment().apply {
            // Keys must match the ones initData reads back.
            arguments = Bundle().apply {
                putString("remoteUid", remoteUid)
                putString("scene", scene)
                putString("sceneId", sceneId)
                putString("roomId", roomId)
            }
        }

        private fun handleBaseInfo(fragment: GiftWallFragment, it: GiftWallBaseInfoBean?) {
            // A null bean or an empty tab list only toasts, leaving the container without a child.
            if (it == null || ListUtils.isEmpty(it.tabInfoList)) {
                ToastUtil.show("数据加载异常")
            } else {
                val list = it.tabInfoList
                if (list != null) {
                    // Sorts the response list in place, ascending by tabOrder: orders 3, 1, 2
                    // become 1, 2, 3, and since Collections.sort is stable, equal orders keep
                    // their response order.
                    Collections.sort(list
                    ) { obj, other ->
                        when {
                            obj.tabOrder < other.tabOrder -> -1
                            obj.tabOrder == other.tabOrder -> 0
                            obj.tabOrder > other.tabOrder -> 1
                            else -> 0
                        }
                    }
                }
                val fragment_ = GiftWallChildFragment()
                // The new bean keeps the header fields and the sorted tab list but passes empty
                // mutable lists in the two list positions before it.
                val bean = GiftWallBaseInfoBean(
                    it.uid,
                    it.categoryId,
                    it.allGiftNums,
                    it.userAvatar,
                    it.userSex,
                    it.userName,
                    it.lightGiftNums,
                    it.medalLightNums,
                    mutableListOf(),
                    mutableListOf(),
                    it.tabInfoList
                )
                // The child gets the same four strings plus the bean under the tabInfo key.
                val bundle = Bundle().apply {
                    putString("scene", fragment.scene)
                    putString("remoteUid", fragment.remoteUid)
                    putString("roomId", fragment.roomId)
                    putString("sceneId", fragment.sceneId)
                    putSerializable("tabInfo", bean)
                }

                fragment_.arguments = bundle
                // Uses replace rather than add, so a second successful load still leaves one
                // child.
                fragment.childFragmentManager.beginTransaction()
                    .replace(R.id.fl_gift_wall_root, fragment_)
                    .commit()
            }
        }

        private fun handleError(it: Throwable?) {
            if (it is ApiException) {
                ToastUtil.show(it.getDisplayMessage())
                // Codes 20003 and 10017 also close the dialog through the event handled below;
                // other API errors only toast.
                if (it.getCode() == 20003 || it.getCode() == 10017){
                    EventBus.getDefault().post(CloseGiftWallFragment())
                }
            } else {
                ToastUtil.show(it?.message)
            }
        }

        private fun dismissOnClick(fragment: GiftWallFragment, it: View?) {
            fragment.dismiss()
        }
    }
    /**
     * Assigned in setContentView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentGiftWallBinding
    /** 用户uid */
    private var remoteUid: String?=null
    private var scene:String?=null
    private var sceneId:String?=null
    private var roomId:String?=null

    // 加载礼物墙信息接口
    private fun getBaseInfoWithList() {
        // Without a uid no request is made and the wall stays empty.
        if (StringUtils.isEmpty(remoteUid)){
            ToastUtil.show("用户uid为空")
            return
        }
        val fragment = this;
        // sceneId is not part of this request; it only reaches the child fragment. The fourth
        // argument is always an empty string.
        ApiHelper.getApiService().giftWallList(remoteUid, roomId, scene, "")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                {
                    handleBaseInfo(fragment, it)
                },
                {
                    handleError(it)
                }
            )
    }

    /**
     * Arguments are copied before the request because getBaseInfoWithList checks remoteUid.
     */
    override fun initData() {
        remoteUid = arguments?.getString("remoteUid")
        scene = arguments?.getString("scene")
        sceneId = arguments?.getString("sceneId")
        roomId = arguments?.getString("roomId")

        getBaseInfoWithList()
    }

    override fun initView(view: View?) {
        EventBus.getDefault().register(this)

        val fragment = this;
        binding.leftContainer.setOnClickListener{ dismissOnClick(fragment, it) }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentGiftWallBinding.inflate(inflater)

        return binding.getRoot()
    }

    override fun initListener() {
    }

    override fun onDestroy() {
        super.onDestroy()

        // The guard skips unregistering when initView never ran to register this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun onMessageEvent(event: CloseGiftWallFragment) {
       // Dismissing with state loss allowed keeps the close working even after the host saved its
       // state.
       dismissAllowingStateLoss()
    }

    /** The wall's own close button (GiftWallChildFragment) asks through this event outside GiftWallActivity. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloseGiftWallEvent) {
        dismissAllowingStateLoss()
    }
}
