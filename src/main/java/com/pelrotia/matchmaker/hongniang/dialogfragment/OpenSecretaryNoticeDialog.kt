/*
 * Asks the user to switch on a secretary feature. The open button sends setUserSecret with
 * "robotStatus" set to 1 and starts the polling manager's main task only when the reply has code 0
 * and data equal to true. API errors show a toast. The close icon and the dismiss text just close
 * the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.xintian.R
import org.json.JSONObject

class OpenSecretaryNoticeDialog : BaseDialogFragment() {

    private var closeIcon: ImageView? = null

    private var goOpen: TextView? = null

    private var dismissTv: BoldTextView? = null

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(com.pelrotia.matchmaker.R.layout.dialog_open_secretary_notice, null)
    }

    override fun initData() {

    }

    override fun initListener() {
        closeIcon?.setOnClickListener {
            dismiss()
        }

        dismissTv?.setOnClickListener {
            dismiss()

        }

        //开启
        goOpen?.setOnClickListener {

            // The subscription is not tied to the dialog, so the result handlers run even after
            // the dismiss below.
            ApiHelper.getApiService()
                .setUserSecret("robotStatus", 1)
                .compose(TheadHelper.applySchedulers())
                .subscribe(
                    {
                        val code = it.code
                        // Comparing with true makes a null or non-boolean data count as failure.
                        val response = it.data == true
                        if (code == 0 && response) {
                            AutoPollingManager.getInstance().startMainTask()
                        }
                    },
                    {
                        // Only ApiException shows a toast; any other error is dropped without
                        // notice.
                        when (it) {
                            is ApiException -> {
                                ToastUtil.showToast(it.displayMessage)
                            }
                        }
                    })

            // The dialog closes right after the request starts, without waiting for the server's
            // reply.
            dismiss()
        }
    }

    override fun initView(view: View?) {
        // The close icon id comes from the xintian R class, while the other two come from the
        // matchmaker one.
        closeIcon = view?.findViewById(R.id.iv_dialog_close)
        goOpen = view?.findViewById(com.pelrotia.matchmaker.R.id.tv_go_open)
        dismissTv = view?.findViewById(com.pelrotia.matchmaker.R.id.tv_dimiss)
    }

    companion object {
        fun showDialog(activity: FragmentActivity) {
            OpenSecretaryNoticeDialog().showDialog(activity.supportFragmentManager)
        }
    }
}
