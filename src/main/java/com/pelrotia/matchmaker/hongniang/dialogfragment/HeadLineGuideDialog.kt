/*
 * Shows a dialog that loads the current user's headline configuration and fills four price/time
 * label pairs from it. It also preselects one of two radio buttons from the server's hidden flag,
 * and sends the user's later radio choice back to the server. initView must run before the config
 * response arrives, because renderViewData reads the view lists by index and they are empty until
 * initView fills them. The close icon and a tap on the root view both dismiss the dialog. The back
 * key is consumed, so it does not close the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import com.galravan.mdlog.MDLog
import com.talvetra.baseroom.utils.NumberParser
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.ConfigItemBean
import com.pelrotia.matchmaker.bean.HeadLineConfigBean
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils

class HeadLineGuideDialog : BaseDialogFragment(), View.OnClickListener {
    private var mContentView: View? = null
    private var mClose: View? = null
    private var mRadioGroup: RadioGroup? = null
    private val tvViews: MutableList<TextView> = mutableListOf()
    private val goldViews: MutableList<TextView> = mutableListOf()
    private val diamondViews: MutableList<TextView> = mutableListOf()
    private val loveViews: MutableList<TextView> = mutableListOf()

    companion object {
        fun create() = HeadLineGuideDialog()
    }

    /**
     * The hidden flag "1" selects the anonymous option and any other value selects the push
     * option. RadioGroup.check fires the checked-change listener when the selection changes, so if
     * initListener has already run, this preselection also calls pushSelectResult.
     */
    private fun handleConfigResult(config: HeadLineConfigBean) {
        renderViewData(parseConfig(config.config))
        mRadioGroup?.check(if (StringUtils.isEqual(config.hidden,"1")) R.id.rb_noname_headline else R.id.rb_push_headline)
    }

    private fun printError(throwable: Throwable?) {
        throwable?.printStackTrace()
    }

    /**
     * Maps the choice back to the same encoding as config.hidden: anonymous is "1" and anything
     * else is "0".
     */
    private fun onRadioChecked(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.rb_noname_headline) {
            pushSelectResult("1")
        } else {
            pushSelectResult("0")
        }
    }


    /**
     * Expects comma-separated entries of the form value:price:time. For example, "1:10:30,2:20:60"
     * gives (1, "10爱心", "30s") and (2, "20爱心", "60s"). An entry without exactly three colon parts
     * is skipped. A non-numeric value becomes 0. A null or empty input returns null.
     */
    private fun parseConfig(result: String?) : MutableList<ConfigItemBean>? {
        if (StringUtils.isEmpty(result)) return null
        val listResult = mutableListOf<ConfigItemBean>()
        val split = result!!.split(",")
        for (s in split) {
            val list = s.split(":")
            if (list.size == 3) {
                val listItem = ConfigItemBean(NumberParser.parseIntOrZero(list[0]), list[1] + "爱心", list[2] + "s")
                listResult.add(listItem)
            }
        }
        return listResult
    }

    /**
     * Each list holds the price view at index 0 and the time view at index 1, following the order
     * initView adds them. Values outside 1..4, including the 0 from an unparsable value, change
     * nothing. If a value repeats, the last entry wins.
     */
    private fun renderViewData(beanList : MutableList<ConfigItemBean>?) {
        beanList ?: return
        for (configItemBean in beanList) {
            when (configItemBean.value) {
                1 -> {
                    tvViews[0].text = configItemBean.price
                    tvViews[1].text = configItemBean.time
                }
                2 -> {
                    goldViews[0].text = configItemBean.price
                    goldViews[1].text = configItemBean.time
                }
                3 -> {
                    diamondViews[0].text = configItemBean.price
                    diamondViews[1].text = configItemBean.time
                }
                4 -> {
                    loveViews[0].text = configItemBean.price
                    loveViews[1].text = configItemBean.time
                }
            }
        }
    }



    override fun initData() {

        // The uid string is parsed to a long, and it falls back to 0 if it cannot be parsed. A
        // failed request only prints the stack trace, so the labels keep their layout text.
        ApiHelper.getApiService().getHeadLineConfig(NumberParser.parseLongOrZero(AppSessionManager.getInstance().uid))
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ config -> handleConfigResult(config) },
                        { throwable -> printError(throwable) })
    }

    override fun initListener() {
        mContentView?.setOnClickListener(this)
        mClose!!.setOnClickListener(this)
        mRadioGroup?.setOnCheckedChangeListener { group, checkedId -> onRadioChecked(group, checkedId) }
        dialog!!.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> isBackKey(dialog, keyCode, event) }
    }

    @SuppressLint("CheckResult")
    override fun initView(view: View) {
        mContentView = view
        mClose = view.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
        mRadioGroup = view.findViewById(R.id.radio_group)

        tvViews.add(view.findViewById(R.id.tv_tv_price))
        tvViews.add(view.findViewById(R.id.tv_tv_time))

        goldViews.add(view.findViewById(R.id.tv_gold_price))
        goldViews.add(view.findViewById(R.id.tv_gold_time))

        diamondViews.add(view.findViewById(R.id.tv_diamond_price))
        diamondViews.add(view.findViewById(R.id.tv_diamond_time))

        loveViews.add(view.findViewById(R.id.tv_love_price))
        loveViews.add(view.findViewById(R.id.tv_love_time))
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.dialog_headline_guide, null)
    }


    /**
     * Because the root view is registered as well, a tap on its background closes the dialog just
     * as the close icon does.
     */
    override fun onClick(v: View) {
        if (v == mClose || v == mContentView) {
            dismiss()
        }
    }


    private fun pushSelectResult(result : String) {
        ApiHelper.getApiService().pushHeadLineSetting(result)
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                    { MDLog.i("---------->", "push success") },
                    {  throwable ->  throwable?.printStackTrace() }
            )
    }

    /**
     * Returning true consumes the back key, so the dialog stays open. Other keys return false and
     * pass through.
     */
    private fun isBackKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
