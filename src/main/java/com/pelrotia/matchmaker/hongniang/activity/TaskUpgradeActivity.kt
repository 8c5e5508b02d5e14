/*
 * Shows a matchmaker's progress toward the next level and lets them apply for an upgrade. On
 * creation the views are wired and `sex` is resolved. `loadData` then fetches the level status;
 * its result fills `makerLevel` and `nextLevel`, sets the button and hint, and hands off to
 * `updateLevelUi` for the progress bar, title and panels. The upgrade button opens a confirmation
 * dialog whose body depends on `makerLevel`. Confirming posts the request and locks the button.
 * Until a load succeeds, both levels stay 0.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.bean.UserLevelInfo
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.android.synthetic.main.activity_task_upgrade.*

class TaskUpgradeActivity : HnBaseActivity() {

    // Current level from the server. `showApplyDialog` maps 1, 2 and 3 to dialog text; any other
    // value, including the initial 0, gives an empty body.
    private var makerLevel:Int = 0
    // Picks the title and panel in `updateLevelUi`. Values 1 to 3 mean an upgrade target exists;
    // anything else is treated as already at the top level.
    private var nextLevel: Int = 0
    // Only "1" selects the first role word in every generated text. Any other value, including
    // null, selects the second.
    private var sex: String? = ""

    companion object {
        @JvmStatic
        fun start(context: Context,sex:String) {
            // The extra key "sex" must match the one read in `initView`.
            val intent = Intent(context, TaskUpgradeActivity::class.java)
            intent.putExtra("sex",sex)
            context.startActivity(intent)
        }
    }

    private fun initView() {
        findViewById<ToolBarView>(R.id.toolbar_view).setOnBackClickListener { onBackClick() }

        findViewById<Button>(R.id.btn_upgrade).setOnClickListener { v ->  showApplyDialog()}

        // `getStringExtra` returns null when the extra is absent, which the check below then
        // handles.
        sex = intent.getStringExtra("sex")

        // Falls back to the logged-in user's profile when the extra is missing or empty. This can
        // still leave null if there is no user or profile.
        if(StringUtils.isEmpty(sex)){
            sex = UserManager.getInstance().getUser()?.userProfile?.sex
       }

        // Placeholder title; `updateLevelUi` replaces it once the status loads.
        toolbar_view.setTitle("如何升级")
    }


    private fun onBackClick() {
        onBackPressed()
    }

    private fun showApplyDialog() {
        // For example, with `makerLevel` 2, the body names the next tier and says the user falls
        // back to the previous tier when earnings fall short. Before a load, the else branch gives
        // an empty body.
        val content: String = when(makerLevel){
            1-> "你将获得额外收益，以及银牌${if(sex=="1") "月老" else "红娘"}身份展示\n收益不达标时，会降权限到铜牌认证${if(sex=="1") "月老" else "红娘"}"
            2-> "你将获得额外收益，以及金牌${if(sex=="1") "月老" else "红娘"}身份展示\n收益不达标时，会降权限到银牌认证${if(sex=="1") "月老" else "红娘"}"
            3-> "你将获得额外收益，以及王牌${if(sex=="1") "月老" else "红娘"}身份展示\n收益不达标时，会降权限到金牌认证${if(sex=="1") "月老" else "红娘"}"
            else-> ""
        }
        CommonDialogs2.showCommonDialog(this,"确认申请升级?",content,"申请升级","先不呢",object : CommonDialogs2.DialogActionListener {
            @SuppressLint("CheckResult")
            override fun positiveClick() {
                showLoading()
                ApiHelper.getApiService().applyLevelUp("applyLevelUp")
                    .compose(ResponseTransformer.handleResult<Any>())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                        { resultBean ->
                            dismissLoading()
                            // Puts the screen into the same pending state that `loadData` shows
                            // for `applyStatus` 1, so the request cannot be sent twice from this
                            // screen.
                            btn_upgrade.isEnabled = false
                            tv_hint.visibility = View.VISIBLE
                            tv_hint.text = "已发送申请，等待官方审核"

                            // The response is typed `Any`, so a toast is shown only when the body
                            // arrives as a map.
                            if (resultBean is Map<*, *>) {
                                ToastUtil.show(resultBean["toast"].toString())
                            }
                        },
                        {
                            // On failure only the loading indicator is removed. The button stays
                            // enabled, so the user can try again.
                            dismissLoading()
                        }
                    )

            }
            override fun negativeClick() {}
        })
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        showLoading()
        ApiHelper.getApiService().getUserLevelUpStatus("getUserLevelUpStatus")
            .compose(ResponseTransformer.handleResult<UserLevelInfo>())
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { userLevelInfo ->
                    dismissLoading()
                    // There are three button states. `applyStatus` 0 with `levelUpStatus` 1 allows
                    // applying. `applyStatus` 1 means a request is pending. Everything else shows
                    // the unmet hint, which `updateLevelUi` hides again for `applyStatus` 2.
                    if (userLevelInfo != null) {
                        // These fields must be set before `updateLevelUi`, which branches on
                        // `nextLevel`.
                        makerLevel = userLevelInfo.makerLevel
                        nextLevel = userLevelInfo.nextLevel
                        if (userLevelInfo.applyStatus == 0 && userLevelInfo.levelUpStatus == 1) {
                            btn_upgrade.isEnabled = true
                            tv_hint.visibility = View.INVISIBLE
                        } else if (userLevelInfo.applyStatus == 1) {
                            btn_upgrade.isEnabled = false
                            tv_hint.visibility = View.VISIBLE
                            tv_hint.text = "已发送申请，等待官方审核"
                        } else {
                            btn_upgrade.isEnabled = false
                            tv_hint.visibility = View.VISIBLE
                            tv_hint.text = "未满足升级条件"
                        }

                        // "Not met" shows only when no application exists (applyStatus 0) and
                        // levelUpStatus says the condition is not reached.
                        if(userLevelInfo.applyStatus == 0 && userLevelInfo.levelUpStatus != 1){
                            tv_is_meet.text = "未满足"
                            tv_is_meet.setTextColor(Color.parseColor("#28BFFF"))
                        }else{
                            tv_is_meet.text = "已满足"
                            tv_is_meet.setTextColor(Color.parseColor("#32D061"))
                        }

                        updateLevelUi(userLevelInfo)
                    } else {
                        showLayoutView(scroll_view)
                    }
                },
                {
                    dismissLoading()
                    // A failed request shows the empty layout; `onRetry` reloads it.
                    showEmptyLayout(scroll_view)
                }
            )

    }

    private fun updateLevelUi(userLevelInfo: UserLevelInfo) {
        tv_level_condition.text = userLevelInfo.right
        tv_attention.text = userLevelInfo.attention
        // The first condition line shows the income target `levelUpValue`.
        tv_level.text = "1.当前月收入达到${userLevelInfo.levelUpValue}元"

        /*
        如果满足了升级条件，设置进度条的最大值为100，进度为100；
        如果没有满足升级条件，就设置成当前进度
        */
        if (userLevelInfo.levelUpStatus == 1) {
            // A met condition always draws a full bar out of 100, whatever the raw values are.
            progressbar_update.max = 100
            progressbar_update.progress = 100
            progressbar_update.progressDrawable = resources.getDrawable(R.drawable.shape_progressbar_progress_finish)
            tv_price.text = "已满足申请条件"
            tv_price.setTextColor(Color.parseColor("#32D061"))
        } else {
            tv_price.text = "当前：${userLevelInfo.nowValue}元"
            // Float division avoids integer truncation. For example, `nowValue` 30 with
            // `levelUpValue` 100 gives 0.3, so the bar is 30 of 100. With `nowValue` 3 the ratio
            // is 0.03, so the else branch draws 5 of 100, keeping small progress visible.
            // `nowValue` 0 draws an empty bar.
            if (userLevelInfo.nowValue.toFloat() / userLevelInfo.levelUpValue > 0.05 || userLevelInfo.nowValue == 0) {
                progressbar_update.max = userLevelInfo.levelUpValue
                progressbar_update.progress = userLevelInfo.nowValue
            } else {
                // 如果有数值，显示为5%
                progressbar_update.max = 100
                progressbar_update.progress = 5
            }
        }

        //设置toolbar和升级银牌权限等文案
        when (nextLevel) {
            // Cases 1 to 3 share one pattern: the title and benefits heading name the target tier,
            // and `applyStatus` 2 switches to the success panel.
            1 -> {
                //当前铜牌，升级到银牌

                if(sex=="1") {
                    toolbar_view.setTitle("升级银牌月老")
                }else{
                    toolbar_view.setTitle("升级银牌红娘")
                }

                tv_title_below.text = "银牌权益"

                // `applyStatus` 2 hides the button and hint and shows `lin_joker` with the success
                // text. Any other status shows the normal conditions panel.
                if (userLevelInfo.applyStatus == 2) {
                    tv_hint.visibility = View.GONE
                    btn_upgrade.visibility = View.GONE
                    lin_normal.visibility = View.GONE
                    lin_joker.visibility = View.VISIBLE
                    tv_joker_content.text = "已成功升级为银牌${if(sex=="1") "月老" else "红娘"}\n（银牌权益下月生效）"
                } else {
                    lin_normal.visibility = View.VISIBLE
                    lin_joker.visibility = View.GONE
                }
            }
            2 -> {
                //当前银牌，升级到金牌
                if(sex=="1") {
                    toolbar_view.setTitle("升级金牌月老")
                }else{
                    toolbar_view.setTitle("升级金牌红娘")
                }


                tv_title_below.text = "金牌权益"

                // Same approved-state handling as case 1, with gold-tier text.
                if (userLevelInfo.applyStatus == 2) {
                    tv_hint.visibility = View.GONE
                    btn_upgrade.visibility = View.GONE
                    lin_normal.visibility = View.GONE
                    lin_joker.visibility = View.VISIBLE
                    tv_joker_content.text = "已成功升级为金牌${if(sex=="1") "月老" else "红娘"}\n（金牌权益下月生效）"
                } else {
                    lin_normal.visibility = View.VISIBLE
                    lin_joker.visibility = View.GONE
                }

            }
            3 -> {
                //当前金牌，升级到王牌
                if(sex=="1") {
                    toolbar_view.setTitle("升级王牌月老")
                }else{
                    toolbar_view.setTitle("升级王牌红娘")
                }

                tv_title_below.text = "王牌权益"

                // Same approved-state handling as case 1, with the top-tier text.
                if (userLevelInfo.applyStatus == 2) {
                    tv_hint.visibility = View.GONE
                    btn_upgrade.visibility = View.GONE
                    lin_normal.visibility = View.GONE
                    lin_joker.visibility = View.VISIBLE
                    tv_joker_content.text = "已成功升级为王牌${if(sex=="1") "月老" else "红娘"}\n（王牌权益下月生效）"
                } else {
                    lin_normal.visibility = View.VISIBLE
                    lin_joker.visibility = View.GONE
                }
            }
            else -> {
                //已是最大等级
                if(sex=="1") {
                    // Reached for any `nextLevel` outside 1 to 3. The success panel is shown
                    // unconditionally and the button is hidden, whatever `applyStatus` says.
                    toolbar_view.setTitle("当前已是王牌月老")
                }else{
                    toolbar_view.setTitle("当前已是王牌红娘")
                }

                tv_title_below.text = "王牌权益"

                tv_hint.visibility = View.GONE
                btn_upgrade.visibility = View.GONE
                lin_normal.visibility = View.GONE
                lin_joker.visibility = View.VISIBLE
                tv_joker_content.text = "当前已是最高等级王牌${if(sex=="1") "月老" else "红娘"}"
            }
        }

    }

    override fun onRetry() {
        // Refetches the status. Each successful load rewrites the level fields and all affected
        // views.
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before `initView`, because the synthetic view properties look up
        // views in it.
        setContentView(R.layout.activity_task_upgrade)
        initView()
        // Runs after `initView`, so `sex` is already resolved when `updateLevelUi` builds its
        // texts.
        loadData()
    }
}
