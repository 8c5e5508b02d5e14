/*
 * Shows and edits the user's message, voice-call and video-call prices, and two switches that
 * control whether incoming voice and video calls are accepted. onCreate adjusts the visible rows
 * and tip text by the user's sex, wires the click listeners and calls getPrice. The loaded result
 * fills paired lists: option labels for the picker dialogs, and the full items used for the charm
 * check and the request key. A picker choice is looked up by index in the item list, refused with
 * an upgrade dialog when its con value is above charmLv, and otherwise sent to the server, with
 * the row text changed only after success. Switch changes go through onCheckedChanged, which sends
 * turn-on requests at once but asks for confirmation before turning off, and stored subscriptions
 * are disposed in finish.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.AllPriceConfigBean
import com.pelrotia.matchmaker.bean.PriceSettingV2
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.CommonDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.dialog.OptionPickerDialog
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_message_price_setting.*

class MessagePriceSettingActivity : HnBaseActivity(), CompoundButton.OnCheckedChangeListener {
    // Switches the page between loading, content and error states; its retry action calls getPrice
    // again.
    private lateinit var stateLayoutManager: StateLayoutManager
    // Charm level taken from the message config; every price pick compares the chosen item's con
    // against it. It stays 0 when messageConfig is null, so then every item with con above 0 is
    // refused.
    private var charmLv = 0
    // Handles of in-flight requests, kept so finish can dispose them; a new request of the same
    // kind overwrites the previous handle.
    private var disposable: Disposable? = null
    private var audioDisposable: Disposable? = null
    private var videoDisposable: Disposable? = null
    private var audioCheckDisposable: Disposable? = null
    private var videoCheckDisposable: Disposable? = null
    // Full items behind the message picker, in server order. Position i here must hold the item
    // whose label is at position i in priceSettings, because the picker reports a position in the
    // label list.
    private var priceSettingsItme: ArrayList<PriceSettingV2.PriceSettingItem> = ArrayList()
    // The voice, video and match item lists follow the same pairing: each is filled in the same
    // loop as the label list of the same kind below.
    private var audioPriceSettingsItem: ArrayList<PriceSettingV2.PriceSettingItem> = ArrayList()
    private var videoPriceSettingsItem: ArrayList<PriceSettingV2.PriceSettingItem> = ArrayList()
    private var audioMatchPriceSettingsItem: ArrayList<PriceSettingV2.PriceSettingItem> = ArrayList()
    private var videoMatchPriceSettingsItem: ArrayList<PriceSettingV2.PriceSettingItem> = ArrayList()
    // Labels (item.value) shown by the message picker, added in the same loop as priceSettingsItme
    // so the positions line up.
    private var priceSettings: ArrayList<String> = ArrayList()
    private var audioPriceSettings: ArrayList<String> = ArrayList()
    private var videoPriceSettings: ArrayList<String> = ArrayList()
    private var audioMatchPriceSettings: ArrayList<String> = ArrayList()
    private var videoMatchPriceSettings: ArrayList<String> = ArrayList()

    companion object {
        // Opens this screen from the given activity with no extras; the page loads everything it
        // needs itself.
        @JvmStatic
        fun start(activity: Activity) =
            activity.startActivity(Intent(activity, MessagePriceSettingActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_price_setting)
        // The lambda runs when the state layout asks to retry, for example after
        // onPriceConfigError has shown the error state.
        stateLayoutManager = StateLayoutManager(this) {
            this.getPrice()
        }
        // For female users the charm-level button and the voice and video price rows with their
        // tips are hidden, leaving the message price and the two switches; other users see every
        // row. The title and tip texts also differ between the two cases.
        toolbar_view.setTitle(if (!UserManager.isFemale()) "消息、通话价格设置" else "消息、通话设置")
        toolbar_view.setOnBackClickListener { onBackPressed() }
        if(UserManager.isFemale()){
            iv_price_level.visibility = View.GONE
            lin_two_voice_price.visibility = View.GONE
            tv_two_price_tip.visibility = View.GONE
            lin_three_video_price.visibility = View.GONE
            tv_three_tip.visibility = View.GONE
            tv_tip_audio.text = "用于设置是否接听异性主动发起的语音聊天，关闭后将错过缘分"
            tv_tip_video.text = "用于设置是否接听异性主动发起的视频聊天，关闭后将错过缘分"
            tv_one_tip.text = "用于设置对方主动给你发消息所需花费的爱心数量"
        }else{
            iv_price_level.visibility = View.VISIBLE
            lin_two_voice_price.visibility = View.VISIBLE
            tv_two_price_tip.visibility = View.VISIBLE
            lin_three_video_price.visibility = View.VISIBLE
            tv_three_tip.visibility = View.VISIBLE
            tv_tip_audio.text = "设置是否接听异性主动发起的语音聊天，关闭后将错过接听收益"
            tv_tip_video.text = "设置是否接听异性主动发起的视频聊天，关闭后将错过接听收益"
            tv_one_tip.text = "用于设置对方主动给你发消息所需花费的爱心数量，结成好友后，发消息免费"
        }
        // Listeners go on before loading finishes; picker clicks made before data arrives return
        // early because the label lists are still empty.
        addListener()
        getPrice()
    }

    private fun addListener() {
        iv_price_level.setOnClickListener(::onPriceLevelClick)
        lin_one.setOnClickListener(::onMessagePriceClick)
        lin_two_voice_price.setOnClickListener(::onTwoVoicePriceClick)
        lin_three_video_price.setOnClickListener(::onVideoPriceClick)
    }

    // Shows the loading state and fetches every price config in one request; success goes to
    // onPriceConfigLoaded and any failure to onPriceConfigError.
    private fun getPrice() {
        stateLayoutManager.showLoading()
        disposable = ApiHelper.getApiService()
            .getAllPriceConfigV2(0)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe(::onPriceConfigLoaded, ::onPriceConfigError)
    }

    // Each config section is handled on its own: a null section is skipped, and its row keeps
    // whatever text the layout gave it.
    private fun onPriceConfigLoaded(bean: AllPriceConfigBean) {
        stateLayoutManager.showContent()
        bean.messageConfig?.let {
            // The current value is the label of the item whose key equals userConfig. Example:
            // keys [a, b, c] with values [x, y, z] and userConfig b gives y on the row; with no
            // matching key the row shows an empty string.
            var messContent = ""
            // Set before the list check, so the charm level is known even when the message list is
            // empty.
            charmLv = it.charmLv
            if (it.list.isNotEmpty()) {
                priceSettingsItme.addAll(it.list)
                it.list.forEach { item ->
                    priceSettings.add(item.value)
                    if (it.userConfig == item.key) {
                        messContent = item.value
                    }
                }
            }
            lin_one.setRightText(messContent)
        }
        // A switch starts checked only when isEqual reports the server's no-disturb flag equal to
        // "0"; any other value leaves it unchecked.
        msb_voice.isChecked = StringUtils.isEqual(
            "0",
            bean.audioNoDisturbSwitch
        )
        msb_video.isChecked = StringUtils.isEqual(
            "0",
            bean.videoNoDisturbSwitch
        )
        // Listeners are attached only after the initial isChecked assignments, so showing the
        // loaded state does not run onCheckedChanged and send update requests.
        msb_voice.setOnCheckedChangeListener(this)
        msb_video.setOnCheckedChangeListener(this)
        // Voice prices follow the same pattern, filling the voice item and label lists and the
        // voice price row.
        bean.audioConfig?.let {
            var audioContent = ""

            if (it.list.isNotEmpty()) {
                audioPriceSettingsItem.addAll(it.list)
                it.list.forEach { item ->
                    audioPriceSettings.add(item.value)
                    if (it.userConfig == item.key) {
                        audioContent = item.value
                    }
                }
            }
            lin_two_voice_price.setRightText(audioContent)
        }
        // Video prices follow the same pattern with the video lists and the video price row.
        bean.videoConfig?.let {
            var videoContent = ""

            if (it.list.isNotEmpty()) {
                videoPriceSettingsItem.addAll(it.list)
                it.list.forEach { item ->
                    videoPriceSettings.add(item.value)
                    if (it.userConfig == item.key) {
                        videoContent = item.value
                    }
                }
            }
            lin_three_video_price.setRightText(videoContent)
        }
        // Match configs are read the same way, but their current labels go to plain text views
        // rather than to picker rows.
        bean.videoMatchConfig?.let {
            var videoContent = ""

            if (it.list.isNotEmpty()) {
                videoMatchPriceSettingsItem.addAll(it.list)
                it.list.forEach { item ->
                    videoMatchPriceSettings.add(item.value)
                    if (it.userConfig == item.key) {
                        videoContent = item.value
                    }
                }
            }
            tv_match_video.text = videoContent
        }
        bean.audioMatchConfig?.let {
            var audioContent = ""

            if (it.list.isNotEmpty()) {
                audioMatchPriceSettingsItem.addAll(it.list)
                it.list.forEach { item ->
                    audioMatchPriceSettings.add(item.value)
                    if (it.userConfig == item.key) {
                        audioContent = item.value
                    }
                }
            }
            tv_match_voice.text = audioContent
        }
    }

    // Any failure of the load request shows the error state, whose retry calls getPrice.
    private fun onPriceConfigError(error: Throwable) {
        stateLayoutManager.showError()
    }

    // super.finish() runs first; then each stored subscription that is still active is disposed,
    // so callbacks of pending requests are not delivered after the screen closes.
    override fun finish() {
        super.finish()
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        audioDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        videoDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        audioCheckDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        videoCheckDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    // Empty; reloading this page goes through the StateLayoutManager retry lambda set in onCreate.
    override fun reloadData() {}

    // Does nothing until prices have loaded; the picker gets the label list and the row's current
    // text.
    private fun onMessagePriceClick(view: View) {
        if (priceSettings.isEmpty()) return
        val dialog = OptionPickerDialog(
            this, priceSettings,
            lin_one.rightText, "消息价格"
        )
        dialog.setSelectListener { onMessagePriceSelected(it) }
        dialog.activate()
    }

    // The index comes from the picker over priceSettings and is used on priceSettingsItme; both
    // are filled together in onPriceConfigLoaded, so they hold the same items in the same order.
    private fun onMessagePriceSelected(index: Int) {
        if (priceSettings.size > index) {
            val price = priceSettingsItme[index]
            // Items above the user's charm level are refused: with charmLv 3, an item with con 5
            // shows the upgrade dialog and sends nothing, while con 3 passes because equality is
            // allowed.
            if (price.con > charmLv) {
                EventLogger.logSimpleClick("p_priceset_lowlevel")
                CommonDialog.show(
                    thisActivity(),
                    R.drawable.bg_price_level,
                    "提示",
                    "",
                    "如何升级",
                    "你的魅力等级不足哦\n快去提升等级吧",
                    object : CommonDialog.DialogActionListener {
                        override fun positiveClick() {
                            EventLogger.logSimpleClick("c_priceset_lowlevel_go")
                            // The positive button opens the same charm-level web page as the level
                            // button.
                            MomoMKWebActivity.start(thisActivity(), MatchmakerConstants.charmLevelUrl)
                        }

                        override fun negativeClick() {}
                        override fun neutralClick() {}
                    }
                )
            } else {
                // A loading dialog covers the request; both the success and the error callback
                // dismiss it.
                LoadingDialog.showLoading(thisActivity())
                // Sends the chosen item's key, not its label.
                ApiHelper.getApiService()
                    .setUserGiftNum("setUserGiftNum", price.key)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                        { onMessagePriceSuccess(price, it) },
                        { onMessagePriceError(it) })
            }

        }
    }

    // The row shows the new label only after the server has accepted it.
    private fun onMessagePriceSuccess(
        price: PriceSettingV2.PriceSettingItem,
        result: Any
    ) {
        lin_one.setRightText(price.value)
        LoadingDialog.dismissLoading()
    }

    // On failure the row keeps its previous text; only the loading dialog is dismissed.
    private fun onMessagePriceError(error: Throwable) {
        LoadingDialog.dismissLoading()
    }

    // Opens the charm-level web page directly, with no charm check.
    private fun onPriceLevelClick(view: View) {
        MomoMKWebActivity.start(thisActivity(), MatchmakerConstants.charmLevelUrl)
    }

    // Video picker, same flow as the message picker but over the video lists; it returns early
    // until they are loaded.
    private fun onVideoPriceClick(view: View) {
        if (videoPriceSettings.isEmpty()) return
        val dialog = OptionPickerDialog(
            this, videoPriceSettings,
            lin_three_video_price.rightText, "视频通话价格"
        )
        dialog.setSelectListener { onVideoPriceSelected(it) }
        dialog.activate()
    }

    private fun onVideoPriceSelected(index: Int) {
        // The bounds check here is on the item list that is indexed.
        if (videoPriceSettingsItem.size > index) {
            val price = videoPriceSettingsItem[index]
            // Same charm rule as the message price, without the event logging.
            if (price.con > charmLv) {
                CommonDialog.show(
                    thisActivity(),
                    R.drawable.bg_price_level,
                    "提示",
                    "",
                    "如何升级",
                    "你的魅力等级不足哦\n快去提升等级吧",
                    object : CommonDialog.DialogActionListener {
                        override fun positiveClick() {
                            MomoMKWebActivity.start(thisActivity(), MatchmakerConstants.charmLevelUrl)
                        }

                        override fun negativeClick() {}
                        override fun neutralClick() {}
                    }
                )
            } else {
                LoadingDialog.showLoading(thisActivity())
                // Video prices are sent through updateCallPrice with "1" as the first argument;
                // the voice path uses "0" with the same kind of key.
                videoDisposable = ApiHelper.getApiService()
                    .updateCallPrice("1", price.key)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                        { onVideoPriceSuccess(price, it) },
                        { onVideoPriceError(it) })
            }

        }
    }

    private fun onVideoPriceSuccess(
        price: PriceSettingV2.PriceSettingItem,
        result: Any
    ) {
        // Row text changes only after success; on error it keeps its previous value.
        lin_three_video_price.setRightText(price.value)
        LoadingDialog.dismissLoading()
    }

    private fun onVideoPriceError(error: Throwable) {
        LoadingDialog.dismissLoading()
    }

    // Voice picker, same flow as the video picker over the voice lists.
    private fun onTwoVoicePriceClick(view: View) {
        if (audioPriceSettings.isEmpty()) return
        val dialog = OptionPickerDialog(
            this, audioPriceSettings,
            lin_two_voice_price.rightText, "语音通话价格"
        )
        dialog.setSelectListener { onAudioPriceSelected(it) }
        dialog.activate()
    }

    private fun onAudioPriceSelected(index: Int) {
        if (audioPriceSettingsItem.size > index) {
            val price = audioPriceSettingsItem[index]
            if (price.con > charmLv) {
                CommonDialog.show(
                    thisActivity(),
                    R.drawable.bg_price_level,
                    "提示",
                    "",
                    "如何升级",
                    "你的魅力等级不足哦\n快去提升等级吧",
                    object : CommonDialog.DialogActionListener {
                        override fun positiveClick() {
                            MomoMKWebActivity.start(thisActivity(), MatchmakerConstants.charmLevelUrl)
                        }

                        override fun negativeClick() {}
                        override fun neutralClick() {}
                    }
                )
            } else {
                LoadingDialog.showLoading(thisActivity())
                // Voice prices use updateCallPrice with "0" as the first argument.
                audioDisposable = ApiHelper.getApiService()
                    .updateCallPrice("0", price.key)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                        { onAudioPriceSuccess(price, it) },
                        { onAudioPriceError(it) })
            }

        }
    }

    private fun onAudioPriceSuccess(
        price: PriceSettingV2.PriceSettingItem,
        result: Any
    ) {
        // Row text changes only after success; on error it keeps its previous value.
        lin_two_voice_price.setRightText(price.value)
        LoadingDialog.dismissLoading()
    }

    private fun onAudioPriceError(error: Throwable) {
        LoadingDialog.dismissLoading()
    }

    // Handles both switches; buttonView is compared by reference to tell them apart. Turning a
    // switch on sends the request at once, while turning it off first asks for confirmation in a
    // dialog that cannot be cancelled.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == msb_video) {
            if(isChecked){
                LoadingDialog.showLoading(thisActivity())
                // A switch is checked on load when its no-disturb flag is "0", and turning it on
                // sends 0 as the second argument; the first argument is 1 for video and 0 for
                // voice.
                videoCheckDisposable =ApiHelper.getApiService()
                    .updateCallSwitch(1, 0)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                        { onVideoSwitchSuccess(it) },
                        { onVideoSwitchError(it) })
            }else{
                // The message and positive label depend on isMale; the switch already shows off
                // while the dialog is open.
                CommonDialogs2.showNonCancelableDialog(
                    this,
                    "提示",
                    if(UserManager.getInstance().isMale()) "开启免打扰将错过对方的视频邀请确认要开启吗？" else "关闭将错过通话收益，确定要取消吗？",
                    if(UserManager.getInstance().isMale()) "放弃缘分" else "继续关闭",
                    "取消",
                    object : CommonDialogs2.NullableDialogActionListener {
                        override fun positiveClick() {
                            // Confirmed: sends 1 as the second argument. No loading dialog is
                            // shown before this request, and success only dismisses the loading
                            // dialog.
                            videoCheckDisposable =ApiHelper.getApiService()
                                .updateCallSwitch(1, 1)
                                .compose(ResponseTransformer.handleResult())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(
                                    { onVideoSwitchSuccess(it) },
                                    {
                                        // Request failed: put the switch back on without re-triggering this listener
                                        LoadingDialog.dismissLoading()
                                        msb_video.setOnCheckedChangeListener(null)
                                        msb_video.isChecked = true
                                        msb_video.setOnCheckedChangeListener(this@MessagePriceSettingActivity)
                                    })
                        }

                        // Cancel leaves the server state unchanged, so the switch is turned back
                        // on with its listener detached during the change, which keeps
                        // onCheckedChanged from opening another request.
                        override fun negativeClick() {
                            msb_video.setOnCheckedChangeListener(null)
                            msb_video.isChecked = true
                            msb_video.setOnCheckedChangeListener(this@MessagePriceSettingActivity)
                        }
                    }
                )
            }

        } else if (buttonView == msb_voice) {
            // When tryPass returns true, this voice toggle is dropped before any request or
            // dialog, and the switch is set back without re-triggering this listener. Only the
            // voice switch goes through this check.
            if(ClickThrottle.tryPass()){
                msb_voice.setOnCheckedChangeListener(null)
                // !isChecked is the state the switch had before the user's tap.
                msb_voice.isChecked = !isChecked
                msb_voice.setOnCheckedChangeListener(this)
                return
            }
            // Voice follows the same branches as video, with 0 as the first argument of
            // updateCallSwitch.
            if(isChecked){
                LoadingDialog.showLoading(thisActivity())
                audioCheckDisposable =ApiHelper.getApiService()
                    .updateCallSwitch(0, 0)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                        { onVoiceSwitchSuccess(it) },
                        { onVoiceSwitchError(it) })
            }else{
                CommonDialogs2.showNonCancelableDialog(
                    this,
                    "提示",
                    if(UserManager.getInstance().isMale()) "开启免打扰将错过对方的语音邀请确认要开启吗？" else "关闭将错过通话收益，确定要取消吗？",
                    if(UserManager.getInstance().isMale()) "放弃缘分" else "继续关闭",
                    "取消",
                    object : CommonDialogs2.NullableDialogActionListener {
                        override fun positiveClick() {
                            // Confirmed: sends 1 as the second argument for voice, with no loading
                            // dialog shown first.
                            audioCheckDisposable =ApiHelper.getApiService()
                                .updateCallSwitch(0, 1)
                                .compose(ResponseTransformer.handleResult())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(
                                    { onVoiceSwitchSuccess(it) },
                                    {
                                        // Request failed: put the switch back on without re-triggering this listener
                                        LoadingDialog.dismissLoading()
                                        msb_voice.setOnCheckedChangeListener(null)
                                        msb_voice.isChecked = true
                                        msb_voice.setOnCheckedChangeListener(this@MessagePriceSettingActivity)
                                    })
                        }

                        // Cancel turns the voice switch back on with its listener detached during
                        // the change, matching the video branch.
                        override fun negativeClick() {
                            msb_voice.setOnCheckedChangeListener(null)
                            msb_voice.isChecked = true
                            msb_voice.setOnCheckedChangeListener(this@MessagePriceSettingActivity)
                        }
                    }
                )
            }

        }
    }

    // Switch results only dismiss the loading dialog; on success the switch already shows the new
    // state.
    private fun onVoiceSwitchSuccess(result: Any) {
        LoadingDialog.dismissLoading()
    }

    // A failed voice turn-on request only dismisses the loading dialog.
    private fun onVoiceSwitchError(error: Throwable) {
        LoadingDialog.dismissLoading()
    }

    // On success the video switch already shows the new state, so only the loading dialog is
    // dismissed.
    private fun onVideoSwitchSuccess(result: Any) {
        LoadingDialog.dismissLoading()
    }

    // A failed video turn-on request only dismisses the loading dialog.
    private fun onVideoSwitchError(error: Throwable) {
        LoadingDialog.dismissLoading()
    }
}
