/*
 * Shows a dialog where the user switches incoming voice-match calls on or off, with the female
 * per-minute rate and three random preset avatars. The base class calls setContentView, initView,
 * initData and initListener. Views are lateinit and bound in initView, so the other hooks need it
 * to run first. The switch listener branches on the checkFlag argument from newInstance. Turning
 * the switch on with flag "0", or confirming a turn-off, sends the new state through requestData,
 * which posts a FreeCallEvent when it succeeds.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.momo.android.view.MomoSwitchButton
import com.pelrotia.matchmaker.bean.eventbean.FreeCallEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.utils.PresetAvatarUrls
import com.pelrotia.matchmaker.hongniang.utils.QuickMatchHelper
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.xintian.R
import org.greenrobot.eventbus.EventBus

class LuckTelephoneDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private lateinit var mMicParent: View
    private lateinit var mBackView: View
    private lateinit var mTvName: TextView
    private lateinit var mTvDesc: TextView
    private lateinit var mIvLeft: ImageView
    private lateinit var mIvCenter: ImageView
    private lateinit var mIvRight: ImageView
    private lateinit var mBtnInvite: MomoSwitchButton
    private lateinit var tvCommit: View
    /**
     * True only while switchInviteCheck is changing the switch, so the listener can skip changes
     * the code makes itself.
     */
    private var isFromDialog = false
    /**
     * "0" lets the user switch on, "1" reverts with a toast, and "2" reverts and opens
     * NeedRealDialogFragment. Any other value, including null, leaves the switch on and sends no
     * request.
     */
    private var  checkFlag: String?= ""

    @SuppressLint("DefaultLocale")
    override fun initData() {
        // Set by newInstance; this is null if the fragment was created without arguments.
        checkFlag = arguments?.getString("checkFlag")
        // If dataConfig or conf is null, the string template prints "null" in place of the rate.
        mTvDesc.text =
            "开启缘分来电，会收到男性来电邀请\n接听可获得${UserManager.getInstance().dataConfig?.conf?.voiceMatchPriceFemale}元/分钟通话收益"

        // Asks for three URLs, one for each avatar view; a null list sends null to every loader.
        val urls = PresetAvatarUrls.pickRandomUrls(3, 1)
        ImageLoader.loadStringInto(context, urls?.get(0), mIvLeft)
        ImageLoader.loadStringInto(context, urls?.get(1), mIvCenter)
        ImageLoader.loadStringInto(context, urls?.get(2), mIvRight)
    }

    override fun initListener() {
        mMicParent.setOnClickListener(this)
        mBackView.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
        mBtnInvite.setOnCheckedChangeListener { _, isChecked ->
            // Ignore changes made programmatically by switchInviteCheck
            if (isFromDialog) {
                return@setOnCheckedChangeListener
            }
            // By the time the listener runs, isChecked already holds the new state.
            if (mBtnInvite.isChecked) {
                StatUtil.trackPageEvent("p_voicematch_guide_on")
                if  (StringUtils.isEqual(checkFlag,"0")){
                    requestData()
                }else if(StringUtils.isEqual(checkFlag,"1")){
                    switchInviteCheck(false)
                    ToastUtil.show("功能受限，暂时无法开启")
                }else if(StringUtils.isEqual(checkFlag,"2")){
                    switchInviteCheck(false)
                    // When NeedRealDialogFragment runs this lambda, it dismisses this dialog too.
                    NeedRealDialogFragment.newInstance("c_quickmatch_follow02"){
                        dismiss()
                    }.showDialog(childFragmentManager)
                }
                return@setOnCheckedChangeListener
            }
            // A turn-off is put back to on at once. Only the negative button ("放弃收益") turns it off
            // and sends the request; the positive button leaves it on.
            StatUtil.trackPageEvent("p_voicematch_guide_off")
            switchInviteCheck(true)
            CommonDialogs.showCommonDialog(activity, null,
                "关闭缘分来电将无法收到男性邀请，影响通话收益",
                "继续开启", "放弃收益", object : CommonDialogs.DialogActionListener {
                    override fun negativeClick() {
                        switchInviteCheck(false)
                        requestData()
                    }

                    override fun positiveClick() {

                    }
                })

        }
    }

    @SuppressLint("CheckResult")
    private fun requestData() {
        LoadingDialog.showLoading(context)
        // Maps the switch to the server value: checked gives "1" and unchecked gives "0". For
        // example, after the negative click unchecks it, "0" is sent.
        var setStatus = "0"
        if (mBtnInvite.isChecked) {
            setStatus = "1"
        }
        StatUtil.trackClickEvent(if (mBtnInvite.isChecked) "c_recall_on" else "c_recall_off")
        val map = HashMap<String, String>()
        map["action"] = "setUserMatchCallSwitch"
        map["switchStatus"] = setStatus
        // On error only the loading dialog is closed; the user sees no message and the switch
        // keeps its current position.
        ApiHelper.getApiService().generalApi(map)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                LoadingDialog.dismissLoading()
                ToastUtil.show("设置完成")
                EventBus.getDefault().post(FreeCallEvent())

                // Reads the switch when the response arrives, not when the request was sent.
                StatUtil.trackPageEvent(if (mBtnInvite.isChecked)"p_voicematch_guide_ondone" else "p_voicematch_guide_offdone")
            }, {
                LoadingDialog.dismissLoading()
            })
    }

    private fun switchInviteCheck(check: Boolean) {
        // The flag is set before the assignment and cleared after it, so the change listener
        // returns early if it fires during the assignment.
        isFromDialog = true
        mBtnInvite.isChecked = check
        isFromDialog = false
    }

    override fun initView(view: View) {
        mTvName = view.findViewById(R.id.tv_title)
        mTvDesc = view.findViewById(R.id.tv_desc)

        mTvName.text = "缘分来电"

        mMicParent = view.findViewById(R.id.rl_mic_parent)
        mBackView = view.findViewById(R.id.iv_back)
        tvCommit = view.findViewById(R.id.tv_commit)
        mIvLeft = view.findViewById(R.id.iv_avatar_left)
        mIvCenter = view.findViewById(R.id.iv_avatar_center)
        mIvRight = view.findViewById(R.id.iv_avatar_right)
        mBtnInvite = view.findViewById(R.id.invite_button)
        StatUtil.trackPageEvent("p_voicematch_guide")
    }

    override fun setContentView(inflater: LayoutInflater): View? {
        return inflater.inflate(R.layout.dialog_luck_telephone, null)
    }


    override fun onClick(v: View) {
        // A tap on the mic area or the back view only closes the dialog.
        if (v === mMicParent || v === mBackView) {
            dismiss()
            return
        }
        if (v === tvCommit) {
            // Starts a quick match from the host activity with its fragment manager; the dialog
            // stays open.
            QuickMatchHelper.startQuickMatch(1, requireActivity(), requireActivity().supportFragmentManager)
        }
    }

    companion object {
        /**
         * Puts checkFlag into the arguments bundle so that initData can read it back.
         */
        fun newInstance(checkFlag: String) = LuckTelephoneDialogFragment().apply {
            arguments = Bundle().apply {
                putString("checkFlag", checkFlag)
            }
        }
    }
}
