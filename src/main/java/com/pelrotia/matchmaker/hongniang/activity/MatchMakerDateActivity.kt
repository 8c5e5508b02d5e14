/*
 * Shows a user's weekly data (gift value, play time and reward) and links to income, application
 * and award pages. initViews picks the title and the apply label from the user's profile sex and
 * starts the first load; reloadData starts later loads. A successful load fills the text views and
 * may show the award row. A failed load shows the empty layout over hn_date. gotoAward is filled
 * from the response and read by onClick.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.MarchMakerDataBean
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.DateUtils
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.android.synthetic.main.hongniang_activity_match_maker_layout.*

class MatchMakerDateActivity : HnBaseActivity(), View.OnClickListener {
    // Stays empty unless a response has flag "1" and a non-blank url; onClick ignores the award
    // row while it is blank.
    private var gotoAward = ""

    private fun initViews() {
        // Sex "1" gives "月老数据"; any other value, including empty, gives "红娘数据". The apply label
        // below uses the same test.
        setTitle(if (StringUtils.isNotEmpty(UserManager.getInstance().getUser().userProfile.sex) && UserManager.getInstance()
                .getUser().userProfile.sex == "1") "月老数据" else "红娘数据")
        md_apply.setLeftText("申请成为" + if (StringUtils.isNotEmpty(UserManager.getInstance().getUser().userProfile.sex) && UserManager.getInstance()
                .getUser().userProfile.sex == "1") "月老" else "红娘")
        md_earning.setOnClickListener(this)
        md_apply.setOnClickListener(this)
        md_award.setOnClickListener(this)
        // Called on each creation, so every new instance of the screen sends a request.
        loadDate()
    }

    @SuppressLint("CheckResult")
    private fun loadDate() {
        cancelLoading()
        ApiHelper.getApiService().getUserMatchMakerDate("getMakerWeeklyLiveData")
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ marchMakerDataBean ->
                onLoadSuccess(marchMakerDataBean)
            }, { throwable ->
                onLoadError(throwable)
            })
    }

    private fun onLoadSuccess(marchMakerDataBean: MarchMakerDataBean) {
        dismissLoading()
        val s: String = DateUtils.formatMatchMakerTime(marchMakerDataBean.weeklyTime)
        // The formatted time must contain "_": the part before it goes to tv_week_play_time and
        // the part after it to tv_week_play_time_xx, and strings[1] throws if there is no
        // separator.
        val strings = s.split("_")
        tv_week_gift.setText(marchMakerDataBean.weeklyGiftVal)
        tv_week_play_time.setText(strings[0])
        tv_week_play_time_xx.setText(strings[1])
        tv_month_play_time.setText(marchMakerDataBean.weeklyReward)
        // The award row is shown only when flag is "1" and url is non-blank; otherwise it keeps
        // its layout visibility.
        if (StringUtils.isEqual("1", marchMakerDataBean.flag)) {
            if (StringUtils.isNotBlank(marchMakerDataBean.url)) {
                md_award.setVisibility(View.VISIBLE)
                gotoAward = marchMakerDataBean.url
            }
        }
    }

    private fun onLoadError(throwable: Throwable) {
        dismissLoading()
        // hn_date is handed to the base class's empty-layout display; reloadData can then run the
        // request again.
        showEmptyLayout(hn_date)
    }

    override fun reloadData() {
        loadDate()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.md_earning -> MomoMKWebActivity.start(this, MatchmakerConstants.WALLET_INCOME_URL)
            R.id.md_apply -> MomoMKWebActivity.start(this, MatchmakerConstants.MATCHMAKER_URL)
            R.id.md_award -> if (StringUtils.isNotBlank(gotoAward)) {
                // The award url is encoded so it travels as a single sourceURL query value in the
                // goto URI.
                NotifyActionRouter.handleUri(
                    this,
                    "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(gotoAward)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hongniang_activity_match_maker_layout)
        initViews()
    }
}
