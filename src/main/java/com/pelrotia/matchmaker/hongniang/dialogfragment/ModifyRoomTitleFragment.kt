/*
 * Shows a dialog for renaming a self-built room. initData requests candidate titles through
 * checkMatchMaker and keeps them in friendRoomTitles. onActivityCreated wires the clicks and
 * pre-fills the field from the roomName argument. The random button copies one candidate into the
 * field, and the enter button sends modifyRoomTitle with the field's text. Each request shows
 * LoadingDialog, and both its success and error callbacks close it. Only a successful rename
 * dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.MatchMakerResponse
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import kotlinx.android.synthetic.main.frament_modify_room_name.*
import java.util.ArrayList
import java.util.Random

/**
 * 本界面作用:修改自建房房间标题界面
 */
class ModifyRoomTitleFragment : BaseDialogFragment(), View.OnClickListener {
    /**
     * Holds the name passed in the arguments, not the edited text. It is used only for the
     * pre-fill and the enter guard.
     */
    var roomName: String? = ""
    var roomId: String? = ""

    /**
     *  可供随机选用的房间标题
     */
    private var friendRoomTitles: List<String> = ArrayList<String>()

    companion object {//静态工厂方法
        /**
         * 创建本界面的实例
         */
        fun createInstance(roomId: String?, roomName: String?): ModifyRoomTitleFragment {
            val fragment = ModifyRoomTitleFragment()
            val args = Bundle().apply {
                putString("roomId", roomId)
                putString("roomName", roomName)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun initListener() {
    }

    override fun initView(view: View?) {
    }

    /**
     * 请求可随机选用的房间标题
     */
    private fun getRandomData() {
        LoadingDialog.showLoading(activity)
        ApiHelper.getApiService().checkMatchMaker("checkMatchMaker")
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ response -> handleMatchMakerResponse(response) }, { e -> onMatchMakerRequestError(e) })
    }

    /**
     * 处理随机房间标题的响应
     */
    private fun handleMatchMakerResponse(response: MatchMakerResponse?) {
        if (response != null && ListUtils.isNotEmpty(response.friendRoomTitles)) {
            // A response with no titles keeps whatever list was already held.
            friendRoomTitles = response.friendRoomTitles
        }
        LoadingDialog.dismissLoading()
    }

    /**
     * 处理随机房间标题的请求失败
     */
    private fun onMatchMakerRequestError(e: Throwable) {
        // A failed title request only closes the loading dialog, so the list stays as it was.
        LoadingDialog.dismissLoading()
    }

    /**
     * 处理修改房间信息的响应
     */
    private fun handleModifySuccess(o: Any?) {
        LoadingDialog.dismissLoading()
        // The dialog closes only on success. After an error it stays open with the typed text, so
        // the user can retry.
        dismiss()
    }

    /**
     * 处理修改房间信息的失败
     */
    private fun onModifyRoomError(e: Throwable) {
        LoadingDialog.dismissLoading()
    }

    /**
     * 随机填入一个房间标题
     */
    private fun randomTitle() {
        if (ListUtils.isNotEmpty(friendRoomTitles)) {
            // nextInt(size) returns an index from 0 to size-1; for 3 titles it is 0, 1 or 2. The
            // emptiness check above matters because nextInt(0) throws IllegalArgumentException.
            val nextInt = Random().nextInt(friendRoomTitles.size)
            ed_room_name.setText(friendRoomTitles[nextInt])
            ed_room_name.setSelection(ed_room_name.text.length)
        }
    }

    override fun initData() {
        //初始化 获取随机房间标题数据
        getRandomData()
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.frament_modify_room_name, null)
    }

    /**
     * The listeners and the pre-fill are set here, where the synthetic view references resolve
     * against the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tapping the root view closes the dialog, just like the close icon.
        dialog_root_view.setOnClickListener(this)
        iv_dialog_close.setOnClickListener(this)
        tv_random.setOnClickListener(this)
        tv_enter_room.setOnClickListener(this)
        roomId = arguments?.getString("roomId")
        roomName = arguments?.getString("roomName")
        if (StringUtils.isNotEmpty(roomName)) {
            ed_room_name.setText(roomName)
        }
    }

    override fun onClick(v: View) {
        if (v == dialog_root_view) {
            dismiss()
        } else if (v == iv_dialog_close) {
            //关闭弹窗
            dismiss()
        } else if (v == tv_random) {
            //随机房间标题
            randomTitle()
        } else if (v == tv_enter_room) {
            // If either the original roomId or roomName is empty, the tap does nothing and shows
            // no message.
            if (StringUtils.isNotEmpty(roomId) && StringUtils.isNotEmpty(roomName)) {
                // Loading is shown before the text is checked, so the empty-text branch has to
                // close it again.
                LoadingDialog.showLoading(activity)
                if (StringUtils.isNotEmpty(ed_room_name.text)) {
                    ApiHelper.getApiService()
                        .modifyRoomTitle("modifyRoomTitle", roomId, ed_room_name.text.toString())
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({ o -> handleModifySuccess(o) }, { e -> onModifyRoomError(e) })
                } else {
                    // Closes the loading dialog opened above, because no request was started.
                    LoadingDialog.dismissLoading()
                    ToastUtil.show("房间名字不能为空")
                }
            }
        }
    }
}
