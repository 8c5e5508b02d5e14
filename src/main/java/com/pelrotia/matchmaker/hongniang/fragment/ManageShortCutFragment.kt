/*
 * Manages the quick-message screen. It is a tab host whose text and voice tabs list saved
 * messages, with two toggles that choose which kind is used for greetings and an add button.
 * initViews binds the views and, unless greetings are hidden, queries the server for the current
 * toggle state; it then attaches the click listeners. The status query and both toggle requests
 * return a map whose voiceStatus and wordStatus fields overwrite both flags, after which
 * updateSelectStatus redraws the icons. Adding and deleting dispatch on the type of the active
 * tab, and a successful delete refreshes that tab.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.talvetra.framework.base.BaseScrollTabGroupFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.talvetra.mmutil.toast.ToastUtils
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.SessionManager
import com.pelrotia.matchmaker.hongniang.activity.AddShortCutVoiceActivity
import com.pelrotia.matchmaker.hongniang.activity.ManageShortCutMsgActivity
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.SimpleTabInfo
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.TrackUtils
import com.pelrotia.matchmaker.util.FastClickUtils
import com.pelrotia.matchmaker.view.LoadingHelper

/**
 * 快捷消息管理
 *
 */
class ManageShortCutFragment : BaseScrollTabGroupFragment() {


    private var voiceIsSelect = false     //多态声音状态 是否选中

    private var textIsSelect = false     //多态文本状态 是否选中

    /**
     * -1 means showViewMenu has not set it; only the value 1 blocks adding messages in
     * onAddButtonClick.
     */
    private var isSpam = -1

    /**
     * These views stay null until initViews binds them; the safe calls make listener setup and
     * icon updates skip them while null.
     */
    private var ivTextSelect: ImageView? = null

    private var msgContent: TextView? = null
    private var ivVoiceSelect: ImageView? = null



    @SuppressLint("CheckResult")
    private fun addListener() {
        // Each handler first drops the click when FastClickUtils.tryPass returns true.
        ivTextSelect?.setOnClickListener {
            toggleTextStatus(it)
        }
        ivVoiceSelect?.setOnClickListener {
            toggleVoiceStatus(it)
        }
        msgContent?.setOnClickListener {
            onAddButtonClick(it)
        }

    }


    /**
     * Requests the opposite of the current text flag: textIsSelect false sends "1" with type 0.
     * The flags change only when the server replies, not before.
     */
    private fun toggleTextStatus(view: View?) {
        if (FastClickUtils.tryPass()) return
        LoadingHelper.showLoading(context)
        val status = if (textIsSelect) "0" else "1"
        ApiHelper.getApiService().setShortCutStatus(0, status)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ t ->
                LoadingHelper.dismissLoading()
                // The reply sets both flags, so toggling text also brings the voice icon back in
                // line with the server.
                if (t is Map<*, *>) {
                    val voiceStatus: Double = t["voiceStatus"] as Double
                    voiceIsSelect = voiceStatus == 1.0
                    val wordStatus: Double = t["wordStatus"] as Double
                    textIsSelect = wordStatus == 1.0
                    updateSelectStatus()
                }
            }) {
                // The loading indicator is also dismissed on failure, and the flags and icons stay
                // unchanged.
                LoadingHelper.dismissLoading()
                it.printStackTrace()
            }

        // This is logged right after subscribing and carries the requested status, not the
        // server's result.
        TrackUtils.logClickWithSource("c_quickmsg_manage_mytext", status)
    }


    /**
     * Same flow as toggleTextStatus, but it sends type 2 and the voice flag decides the requested
     * status.
     */
    private fun toggleVoiceStatus(view: View?) {
        if (FastClickUtils.tryPass()) return
        LoadingHelper.showLoading(context)
        val status = if (voiceIsSelect) "0" else "1"
        ApiHelper.getApiService().setShortCutStatus(2, status)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                LoadingHelper.dismissLoading()
                if (it is Map<*, *>) {
                    val voiceStatus: Double = it["voiceStatus"] as Double
                    voiceIsSelect = voiceStatus == 1.0
                    val wordStatus: Double = it["wordStatus"] as Double
                    textIsSelect = wordStatus == 1.0
                    updateSelectStatus()
                }
            }) {
                LoadingHelper.dismissLoading()
                it.printStackTrace()
            }



        TrackUtils.logClickWithSource("c_quickmsg_manage_myvoice", status)
    }


    /**
     * The active tab decides the flow. Text opens the host activity's input, and voice launches
     * the recording screen; each first checks that tab's own limit.
     */
    private fun onAddButtonClick(view: View?) {
        if (FastClickUtils.tryPass()) return
        if (isSpam == 1) {
            ToastUtils.showToast("该功能暂不可用！")
            return
        }
        if (currentFragment is ChatTextListFragment) {
            // The cast in the else branch requires the host activity to be a
            // ManageShortCutMsgActivity; any other host throws ClassCastException.
            if ((currentFragment as ChatTextListFragment).isTextLimitReached()) {
                ToastUtils.showToast("每个类型上限为20条哦")
            } else {
                (activity as ManageShortCutMsgActivity).showInputManager()
            }
            TrackUtils.logSimpleClick("c_quickmsg_manage_addtext")
        } else if (currentFragment is ChatVoiceListFragment) {

            if ((currentFragment as ChatVoiceListFragment).isVoiceLimitReached()) {
                ToastUtils.showToast("每个类型上限为20条哦")
            } else {
                val intent = Intent(activity, AddShortCutVoiceActivity::class.java)

                // The voice tab's message count goes along as an extra. Because
                // startActivityForResult is called on the activity, the result is delivered to the
                // activity, not to this fragment.
                intent.putExtra("msgNumber", (currentFragment as ChatVoiceListFragment).getMsgNumber())
                activity?.startActivityForResult(intent, 10019)
            }
            TrackUtils.logSimpleClick("c_quickmsg_manage_addvoice")
        }


    }


    /**
     * Reads the stored toggle state. Unlike the toggles it shows no loading indicator, and a
     * failure only prints the stack trace.
     */
    @SuppressLint("CheckResult")
    private fun initShortCutData() {

        ApiHelper.getApiService().queryShortCutgetStatus("xx")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                if (it is Map<*, *>) {
                    val voiceStatus: Double = it["voiceStatus"] as Double
                    voiceIsSelect = voiceStatus == 1.0
                    val wordStatus: Double = it["wordStatus"] as Double
                    textIsSelect = wordStatus == 1.0
                    updateSelectStatus()
                }
            }) {

                it.printStackTrace()
            }

    }


    /**
     * Shows or hides the add button from outside. initViews must have run first, because
     * msgContent is force-unwrapped here. Passing isSpam as -1, the default, keeps the previous
     * value.
     */
    fun showViewMenu(visibility: Int, isSpam: Int = -1) {
        msgContent!!.visibility = visibility
        if (isSpam != -1) {
            this.isSpam = isSpam
        }
    }


    /**
     * Selected flags get the filled icon and the others get the plain one; this runs after every
     * successful status reply.
     */
    private fun updateSelectStatus() {
        ivVoiceSelect?.setImageResource(
            if (voiceIsSelect) R.drawable.ic_manage_short_cut_selected else R.drawable.ic_manage_short_cut_select
        )
        ivTextSelect?.setImageResource(
            if (textIsSelect) R.drawable.ic_manage_short_cut_selected else R.drawable.ic_manage_short_cut_select
        )
    }


    /**
     * The delete click is logged before the user confirms. On confirmation the id and type are
     * sent together as one map.
     */
    fun deleteMsg(type: Int, id: Int) {
        TrackUtils.logSimpleClick("c_quickmsg_manage_delete")
        CommonDialogs2.showConfirmDialog(activity, "提示",
            "确认删除该消息吗？",
            "确认",
            "取消",
            object : CommonDialogs2.DialogActionListener {
                override fun positiveClick() {
                    LoadingHelper.showLoading(context)
                    val params: MutableMap<String, Any> = HashMap()
                    params["id"] = id
                    params["type"] = type
                    ApiHelper.getApiService().deleteShortCutMsg(params)
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe({
                            // Only a tab that is a ShortCutListFragment gets refreshed; an error
                            // just hides the loading indicator and reloads nothing.
                            LoadingHelper.dismissLoading()
                            (currentFragment as? ShortCutListFragment)?.refreshData()
                        }) {
                            LoadingHelper.dismissLoading()
                        }

                }

                override fun negativeClick() {}
            })
    }

    /**
     * The add button is reset to visible with its label on every bind. When greetings are hidden,
     * the toggle group is gone and no status query is made. Listeners are attached after the query
     * starts, so the reply can arrive either before or after they exist.
     */
    override fun initViews(view: View) {
        msgContent = view.findViewById<View>(R.id.tv_msg_menu) as TextView
        val tvTip: TextView = view.findViewById<View>(R.id.tv_tip) as TextView
        ivTextSelect = view.findViewById<View>(R.id.iv_text_select) as ImageView
        ivVoiceSelect = view.findViewById<View>(R.id.iv_voice_select) as ImageView
        val group = view.findViewById<View>(R.id.say_hello_group) as Group
        msgContent?.visibility = View.VISIBLE
        msgContent?.text = "添加消息"
        tvTip.text = Html.fromHtml("请选择打招呼时使用的消息类型：<br> " +
                "<font color='#FE377F'>添加语音消息可以提升消息的回复几率，加速赚钱！</font>")
        if (SessionManager.isSayHelloHidden()) {
            group.visibility = View.GONE
        } else {
            group.visibility = View.VISIBLE
            initShortCutData()
        }
        addListener()
    }

    /**
     * Pull-to-refresh is passed to the active tab when that tab is a ShortCutListFragment;
     * otherwise nothing happens.
     */
    public override fun onRefresh() {
        (currentFragment as? ShortCutListFragment)?.refreshData()
    }

    override fun onLoadTabs(): List<FragmentTabInfo?> {
        val baseTabs: List<FragmentTabInfo?>
        // With voice disabled only the text tab exists, so the voice branch of the add action can
        // never be reached. Voice is disabled for male users (as SessionManager.isVoiceDisabled).
        baseTabs = if (!SessionManager.getInstance().isMale) {
            // Two tabs, text first, so the voice tab is the second tab.
            listOf(
                SimpleTabInfo("文字", ChatTextListFragment::class.java),
                SimpleTabInfo("语音", ChatVoiceListFragment::class.java)
            )
        } else {
            listOf(
                SimpleTabInfo("文字", ChatTextListFragment::class.java),
            )
        }

        return baseTabs
    }

    override fun getLayout(): Int {
        return R.layout.fragment_manage_shortcut
    }


}
