/*
 * Shows a user name, a host time and a gift value passed in as strings. newInstance stores them in
 * the arguments Bundle, initView finds the views in the layout that setContentView inflates,
 * initData fills them from the arguments, and initListener makes the root, the close icon and the
 * confirm button each dismiss the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils

class AdminDataForLeaveRoomDialog : BaseDialogFragment() {

    private var ivClose: ImageView? = null
    private var ivName: TextView? = null
    private var rlParent: LinearLayout? = null
    private var ivHostTime: TextView? = null
    private var tvSure: TextView? = null
    private var ivCurrentGiftVal: TextView? = null;

    companion object {
        fun newInstance(hostTime: String, currentGiftVal: String, userName: String):
                AdminDataForLeaveRoomDialog {
            val dialog =
                AdminDataForLeaveRoomDialog()
            val bundle = Bundle()
            bundle.putString("currentGiftVal", currentGiftVal)
            bundle.putString("hostTime", hostTime)
            bundle.putString("userName", userName)
            dialog.arguments = bundle
            return dialog
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        val userName = arguments?.getString("userName")
        val currentGiftVal = arguments?.getString("currentGiftVal")
        val hostTime = arguments?.getString("hostTime")
        ivName?.text = userName
        // Guards the parse below: a null or empty hostTime leaves the layout's own text in place,
        // and the !! relies on this check. A non-numeric value such as "12s" still throws
        // NumberFormatException from toLong.
        if (StringUtils.isNotEmpty(hostTime)) {
            ivHostTime?.text = TimeUtils.formatMinutesSeconds(hostTime!!.toLong())
        }
        // The value is shown as passed, with 元 appended and no number formatting, so "8.5"
        // displays as 8.5元.
        ivCurrentGiftVal?.text = "${currentGiftVal}元"
    }

    override fun initListener() {
        // The root dismisses too, so a tap anywhere on the dialog closes it, not only on the two
        // buttons.
        rlParent?.setOnClickListener {
            dismiss()
        }
        ivClose?.setOnClickListener {
            dismiss()
        }
        tvSure?.setOnClickListener {
            dismiss()
        }
    }

    override fun initView(view: View?) {
        rlParent = view?.findViewById(R.id.root_layout)
        tvSure = view?.findViewById(R.id.tv_btn_positive)
        // This id comes from com.pelrotia.xintian.R, not the module's own R.
        ivClose = view?.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
        ivName = view?.findViewById(R.id.tv_user_name)
        ivHostTime = view?.findViewById(R.id.tv_host_time)
        ivCurrentGiftVal = view?.findViewById(R.id.tv_current_gift)
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        // Inflated with no parent; the !! throws if the inflater is null.
        return inflater?.inflate(R.layout.dialog_data_admin_room, null)!!
    }
}
