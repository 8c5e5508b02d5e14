package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity

/**
 * 聊天页的交换微信确认框：显示交换价格，确认后由聊天页发起交换请求
 */
class ChangeWxDialog : BaseDialogFragment() {

    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var tvGo: TextView? = null

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.layout_dialog_change_wx, null)
    }

    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_dialog_close)
        tvTitle = view?.findViewById(R.id.tv_notice_title)
        tvContent = view?.findViewById(R.id.tv_notice_content)
        tvGo = view?.findViewById(R.id.tv_go)
    }

    override fun initListener() {
        ivClose?.setOnClickListener { dismiss() }
        // The request goes out only from the chat screen; elsewhere the dialog just closes.
        tvGo?.setOnClickListener {
            (activity as? ChatActivity)?.requestChangeWx()
            dismiss()
        }
    }

    override fun initData() {
        // Same fallback price as the chat top bar when the config is not loaded.
        val price = UserManager.getInstance().dataConfig?.conf?.changeWxPrice ?: "200爱心"
        tvTitle?.text = "交换微信"
        tvContent?.text = "向对方发送交换微信请求需$price"
    }
}
