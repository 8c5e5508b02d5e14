/*
 * Shows a dialog for the secretary feature: it loads the user's robot info, shows the on/off
 * state, reward text and level, and opens a link from the loaded data. An on/off change is sent to
 * the server only after the user has touched the switch. The touch flag is cleared whenever server
 * data is applied, so setting the switch from code does not send a request. After a send succeeds,
 * or fails with an ApiException, an UpdateSecretaryStatus(0) event is posted on EventBus.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.momo.android.view.MomoSwitchButton
import com.pelrotia.matchmaker.bean.RobotInfoBean
import com.pelrotia.matchmaker.bean.UpdateSecretaryStatus
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.xintian.R
import org.greenrobot.eventbus.EventBus

class SecretaryDialog : BaseDialogFragment() {

    companion object {
        fun show(activity: FragmentActivity){
            SecretaryDialog().showDialog(activity.supportFragmentManager)
        }
    }

    private var ivClose: ImageView? = null

    private var secretarySwitch: MomoSwitchButton? = null
    private var rewardDesc: TextView? = null
    private var redManGoto: TextView? = null
    private var redManLevel: TextView? = null

    /**
     * 只有用户手动触摸过开关后，才提交开关状态
     */
    private var isTouchSwitch = false


    override fun initData() {
        ApiHelper.getApiService().getRobotInfo(AppSessionManager.getInstance().uid)
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ bean: RobotInfoBean ->
                isTouchSwitch = false
                // A robotStatus of 1 turns the switch on, and any other value turns it off. This
                // assignment can fire the checked-change listener, but isTouchSwitch was just
                // cleared, so no request is sent.
                secretarySwitch?.isChecked = bean.robotStatus == 1
                rewardDesc?.text = bean.text
                // A null or empty lv shows "none" as the level; otherwise the level string is
                // shown after the label.
                if (StringUtils.isEmpty(bean.lv)) {
                    redManLevel?.text = "当前等级：无"
                } else {
                    redManLevel?.text = "当前等级：${bean.lv}"
                }

                // The link listener is only attached after the data loads, so tapping the link
                // before then does nothing.
                redManGoto?.setOnClickListener {
                    NotifyActionRouter.handleUri(context, GotoUrlUtils.toGotoUrl(bean.gotoStr))
                }
            }, { e: Throwable ->
                ToastUtil.show(e.message)
            })
    }

    override fun bindListeners() {
        ivClose?.setOnClickListener {
            dismiss()
        }

        secretarySwitch?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP){
                isTouchSwitch = true
            }
            false
        }

        secretarySwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isTouchSwitch)return@setOnCheckedChangeListener
            // Sends 1 for on and 0 for off under the "robotStatus" key.
            ApiHelper.getApiService().setUserSecret("robotStatus", if (isChecked) 1 else 0)
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    EventBus.getDefault().post(UpdateSecretaryStatus(0))
                }, { e ->
                    if (e is ApiException) {
                        ToastUtil.show(e.displayMessage)
                        EventBus.getDefault().post(UpdateSecretaryStatus(0))
                    }
                })
        }
    }

    override fun initViews(view: View?) {
        ivClose = view?.findViewById(R.id.iv_dialog_close)
        rewardDesc = view?.findViewById(com.pelrotia.matchmaker.R.id.tv_reward_desc)
        redManGoto = view?.findViewById(com.pelrotia.matchmaker.R.id.tv_redman_goto)
        secretarySwitch = view?.findViewById(com.pelrotia.matchmaker.R.id.switch_secretary)
        redManLevel = view?.findViewById(com.pelrotia.matchmaker.R.id.tv_redman_level)

        // Draws the link text underlined so it looks clickable.
        redManGoto?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun createContentView(inflater: LayoutInflater?): View {
        val view = inflater!!.inflate(
            com.pelrotia.matchmaker.R.layout.dialog_secretary_layout, null)
        return view
    }
}
