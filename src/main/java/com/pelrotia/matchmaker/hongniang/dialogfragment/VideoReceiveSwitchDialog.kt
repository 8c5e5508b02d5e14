/*
 * A dialog fragment that shows four session values as text, and a switch that reads and writes the
 * user's match-call switch on the server. The overridden hooks split the work: setContentView
 * inflates the layout, initView binds the views and fills the text, initListener wires close and
 * switch, and initData fetches the current switch state. Both requests pass through
 * TheadHelper.applySchedulers and ResponseTransformer.handleResult. Any error only shows the
 * throwable's message as a toast.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.talvetra.momo.android.view.MomoSwitchButton
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.xintian.R
import io.reactivex.functions.Consumer

class VideoReceiveSwitchDialog : BaseDialogFragment() {

    /**
     * View references assigned in initView; they are null before that, so every use goes through
     * ?.
     */
    private var mIvClose: ImageView? = null
    private var mTimeReward: TextView? = null
    private var mTimeText: TextView? = null
    private var mTimeTextToday: TextView? = null
    private var mTimeRewardToday: TextView? = null
    private var mSwitch: MomoSwitchButton? = null

    companion object {
        /**
         * Creates a fresh instance and shows it through the activity's support fragment manager.
         */
        fun show(activity: FragmentActivity) {
            VideoReceiveSwitchDialog().showDialog(activity.supportFragmentManager)
        }
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        // The null parent means the root view's layout_ attributes are not applied against a
        // container.
        return inflater!!.inflate(R.layout.dialog_video_receive_layout, null)
    }

    override fun initView(view: View?) {
        mIvClose = view?.findViewById(R.id.iv_dialog_close)
        mTimeReward = view?.findViewById(R.id.tv_time_reward)
        mTimeText = view?.findViewById(R.id.tv_time_text)
        mTimeTextToday = view?.findViewById(R.id.tv_time_text_today)
        mTimeRewardToday = view?.findViewById(R.id.tv_time_reward_today)
        mSwitch = view?.findViewById(R.id.switch_video)

        // toString() is applied to lastRoomName and giftName, so non-string values appear in their
        // string form.
        mTimeReward?.text = AppSessionManager.getInstance().lastRoomName.toString()
        mTimeText?.text = AppSessionManager.getInstance().channelName
        mTimeRewardToday?.text = AppSessionManager.getInstance().giftName.toString()
        mTimeTextToday?.text = AppSessionManager.getInstance().liveTitle
    }

    override fun initListener() {
        mIvClose?.setOnClickListener { dismiss() }
        // Sends a request for each change the switch reports; a failed request only shows a toast
        // and leaves the switch in its new position.
        mSwitch?.setOnCheckedChangeListener { _, isChecked ->
            val params = HashMap<String, String> ()
            params["action"] = "setUserMatchCallSwitch"
            // Checked maps to "1" and unchecked to "0", the same encoding initData reads back.
            params["switchStatus"] = if (isChecked) "1" else "0"
            ApiHelper.getApiService().generalApi(params)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(Consumer {
                    //切换成功
                }, Consumer {
                    //切换失败
                    ToastUtil.show(it?.message)
                })
        }
    }

    /**
     * Queries the stored switch state; only a Map result is used, where a "switchStatus" of "1"
     * checks the switch and any other value unchecks it.
     */
    override fun initData() {
        ApiHelper.getApiService().generalApi("getUserMatchCallSwitch")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(Consumer {
                if (it is Map<*, *>) {
                    // A missing "switchStatus" key makes !! throw a NullPointerException inside
                    // this success consumer.
                    val status = (it as Map<String, String>)["switchStatus"]!!
                    mSwitch?.setChecked(StringUtils.isEqual("1", status))
                }
            }, Consumer {
                ToastUtil.show(it?.message)
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
