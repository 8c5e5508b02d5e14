/*
 * Shows a dialog for editing the remark on a remote user and saves it to the server.
 * createInstance stores the current remark and remoteUid in the arguments, initData reads them
 * back and pre-fills the edit field, and the save button trims the input and sends it through
 * compileUserName. The JSON reply decides the outcome. On success the keyboard is hidden, a
 * ModifyRemarkBean carrying the new remark is posted on EventBus, and the dialog closes; in every
 * other case a toast is shown.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.databinding.FragmentModifyNicknameBinding
import com.pelrotia.matchmaker.hongniang.activity.gift.ModifyRemarkBean
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 修改备注的界面
 */
class ModifyNickNameFragment : BaseDialogFragment() {

    /**
     * 备注内容
     */
    private var remark: String? = null

    /**
     * 远端UID
     */
    private var remoteUid: String? = null

    /**
     * Assigned in setContentView. Any use of it by initView or initData before that would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentModifyNicknameBinding

    companion object {
        @JvmStatic
        fun createInstance(remark: String?, remoteUid: String?): ModifyNickNameFragment {
            val fragment = ModifyNickNameFragment()
            val args = Bundle().apply {
                // The keys must match the ones read in initData, or the dialog opens empty.
                putString("remark", remark)//备注
                putString("remoteUid", remoteUid)//远端UID
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
        // The close icon hides the keyboard and dismisses without saving.
        binding.ivClear.setOnClickListener { view -> hideKeyboardAndDismiss(view) }
        binding.tvSave.setOnClickListener { view -> submitRemark(view) }
    }

    private fun hideKeyboardAndDismiss(view: View) {
        KeyboardUtils.hideSoftInput(activity, binding.etNickname.windowToken)
        dismiss()
    }

    private fun submitRemark(view: View) {//修改备注
        // The check runs on the trimmed text, so input such as "   " counts as empty and only
        // shows the toast.
        if (binding.etNickname.text != null && !StringUtils.isEmpty(binding.etNickname.text.toString().trim())) {
            // The trimmed value replaces the field before the request, so the success handler
            // posts exactly the text that was sent.
            remark = binding.etNickname.text.toString().trim()
            modifyNickName()
        } else {
            ToastUtil.show("输入内容不能为空")
        }
    }

    private fun modifyNickName() {
        ApiHelper.getApiService().compileUserName(remoteUid, remark)
            .compose(TheadHelper.applySchedulers())
            .subscribe({ s -> handleModifyResult(s) }, { e -> handleModifyError(e) })
    }

    private fun handleModifyResult(s: String?) {
        if (StringUtils.isEmpty(s)) {
            ToastUtil.show("修改备注失败")
        } else {
            val responseObj = JSONObject(s)
            // optInt returns 0 when "ec" is absent, so a JSON object without that key is treated
            // as success.
            val ec = responseObj.optInt("ec")
            val em: String = responseObj.optString("em")
            if (ec == 0) {
                ToastUtil.show("修改备注成功")
                KeyboardUtils.hideSoftInput(activity, binding.etNickname.windowToken)
                EventBus.getDefault().post(ModifyRemarkBean(remark))
                dismiss()
            } else {
                // optString gives "" when "em" is missing, so the toast may be blank.
                ToastUtil.show(em)
            }
        }
    }

    private fun handleModifyError(e: kotlin.Throwable) {
        // ApiException supplies its own displayMessage; any other error gets the generic failure
        // text.
        if (e is ApiException) {
            ToastUtil.show(e.displayMessage)
        } else {
            ToastUtil.show("修改备注失败")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        remark = arguments?.getString("remark")
        remoteUid = arguments?.getString("remoteUid")

        if (StringUtils.isNotEmpty(remark)) {
            binding.etNickname.setText(remark)
            // Puts the caret at the end of the pre-filled remark, for example at index 4 for a
            // 4-character remark.
            binding.etNickname.setSelection(remark!!.length)
        }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        binding = inflater.let { FragmentModifyNicknameBinding.inflate(it) }
        return binding.root
    }

    override fun initListener() {
    }
}
