/*
 * Offers a choice between a plain withdrawal and a doubled one for a reward tied to a remote user,
 * with the double option described by doubleDrawCashDes. newInstance stores the scene, remote uid,
 * reward value and description in arguments. initView reads them back and fills the texts and
 * reward icon, and each choice calls drawCash with type 0 or 1. drawCash sends the request through
 * ApiHelper with result handling and thread scheduling. On success it posts LoveRoomRefreshEvent
 * and toasts the server message; on failure it toasts the error.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomRefreshEvent
import com.pelrotia.matchmaker.databinding.FragmentLoveRoomTakeSelectBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus

class TakeSelectDialog : BaseDialogFragment() {
    lateinit var binding: FragmentLoveRoomTakeSelectBinding
    private var scene: Int = 1
    private var rewardValue: String = ""
    private var doubleDrawCashDes: String = ""
    private var remoteUid: String = ""

    companion object {
        @JvmStatic
        fun newInstance(
            scene: Int,
            remoteUid: String?,
            rewardValue: String?,
            doubleDrawCashDes: String?
        ): TakeSelectDialog = TakeSelectDialog().apply {
            arguments = Bundle().apply {
                putInt("scene", scene)
                putString("rewardValue", rewardValue)
                putString("doubleDrawCashDes", doubleDrawCashDes)
                putString("remoteUid", remoteUid)
            }
        }
    }

    /**
     * withDrawType is sent as a string together with remoteUid: 0 for the plain withdrawal and 1
     * for the doubled one. Only type 1 logs success or failure stats.
     */
    private fun drawCash(withDrawType: Int) {
        ApiHelper.getApiService().drawCash(remoteUid, withDrawType.toString())
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                if (withDrawType == 1)
                    StatUtil.logClickWithSource("truelovehome_withdraw_double_success",scene.toString())
                // A null result skips the refresh event, the toast and the dismiss.
                if (it != null) {
                    EventBus.getDefault().post(LoveRoomRefreshEvent())
                    ToastUtil.showToast(it.drawCashToast)
                    dismiss()
                }
            }, {
                if (withDrawType == 1)
                    StatUtil.logClickWithSource("truelovehome_withdraw_double_fail",scene.toString())
                ToastUtil.showToast(it.message)
            })
    }

    override fun initListener() {
        binding.boldFirst.setOnClickListener {
            StatUtil.logClickWithSource("truelovehome_withdraw_sure_show",scene.toString())
            // The dialog is dismissed as soon as the request starts, without waiting for the
            // result callbacks.
            drawCash(0)
            dismiss()
        }
        binding.boldSecond.setOnClickListener {
            StatUtil.logClickWithSource("truelovehome_withdraw_double_show",scene.toString())
            drawCash(1)
            dismiss()
        }
        binding.imageSecond.setOnClickListener {
            dismiss()
        }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentLoveRoomTakeSelectBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {}

    override fun initView(view: View) {
        // The show event is logged only when arguments exist, because the call sits inside the
        // null-safe apply.
        arguments?.apply {
            scene = getInt("scene", 1)
            rewardValue = getString("rewardValue", "0")
            doubleDrawCashDes = getString("doubleDrawCashDes", "")
            remoteUid = getString("remoteUid", "")
            StatUtil.logClickWithSource("truelovehome_withdraw_canget_show",scene.toString())
        }
        // Empty values leave the layout's default text in place.
        if (StringUtils.isNotEmpty(rewardValue)){
            binding.textFirst.text = rewardValue
        }

        if (StringUtils.isNotEmpty(doubleDrawCashDes)){
            binding.textSecond.text = doubleDrawCashDes
        }

        // The icon matches the reward unit, using the love icon for female sessions and the money
        // icon otherwise.
        if (AppSessionManager.isFemale()){
            binding.imageFirst.setImageResource(R.drawable.icon_love_room_reward_love)
        }else{
            binding.imageFirst.setImageResource(R.drawable.icon_love_room_reward_money)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
