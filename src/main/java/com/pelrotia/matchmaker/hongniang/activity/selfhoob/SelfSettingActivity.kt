/*
 * Lets the user pick their own labels in three groups taken from the view model's SelfTagBean,
 * keyed "1", "2" and "3" in selfLabels, each capped at that group's num. Every selection lives in
 * the shared WantPersonActivity.STORE rather than in this activity, so the chip click handlers,
 * updateNextButtonState, onBackPressed and finish all read or clear the same lists. Data flows
 * from viewModel.getData into liveData, whose observer rebuilds each flexbox and re-adds items
 * flagged selected == 1. The next button calls STORE.startForResult(this), and the returned result
 * either reloads the data or closes this page.
 */
package com.pelrotia.matchmaker.hongniang.activity.selfhoob

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.talvetra.framework.utils.StatusBarUtil
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivitySelfSettingBinding
import com.pelrotia.matchmaker.hongniang.activity.hopeperson.WantPersonActivity
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.view.state.StateLayoutManager
import kotlinx.android.synthetic.main.activity_self_setting.*

/**
 * 个人爱好e标签
 */
class SelfSettingActivity  : BaseMVVMActivity<ActivitySelfSettingBinding, SelfSettingViewModel>() {

    override fun initLayoutId(): Int {
        // The status bar is set to white here, matching the white color returned by
        // getCustomStatusBarColor.
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        return R.layout.activity_self_setting
    }

    override fun getCustomStatusBarColor(): Int {
        return resources.getColor(R.color.white)
    }

    // Enables the next button as soon as any of the three own-label lists is non-empty, for
    // example one hoob chip selected and the other two lists empty; expected labels are not
    // counted here, unlike in onBackPressed.
    private fun updateNextButtonState() {
        if (WantPersonActivity.STORE.getSelectedHoobLabels().size == 0 && WantPersonActivity.STORE.getSelectedInterestLabels().size == 0 && WantPersonActivity.STORE.getSelectedLovingLabels().size == 0) {
            tv_btn_next.isEnabled = false
        } else {
            tv_btn_next.isEnabled = true
        }
    }

    // The shared selections are cleared after super.finish, so every path that closes this page,
    // including the result code 100 branch and the dialog's negative button, runs
    // clearSelectedLabels on STORE.
    override fun finish() {
        super.finish()
        WantPersonActivity.STORE.clearSelectedLabels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 0x11 is handled: RESULT_OK recomputes the button state and refetches
        // the labels, which runs the liveData observer again, while result code 100 closes this
        // page.
        if (requestCode == 0x11 && resultCode == RESULT_OK) {
            updateNextButtonState()
            viewModel.getData()
        } else if (requestCode == 0x11 && resultCode == 100) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar back arrow goes through onBackPressed, so it gets the same unsaved-selection
        // dialog as the system back key.
        toolbar_self_hood.setOnBackClickListener {
            onBackPressed()
        }
        tv_btn_next.setOnClickListener {
            WantPersonActivity.STORE.startForResult(this)
        }

        // The fetch starts before netLiveData is observed, but LiveData hands its latest value to
        // a new observer once it is active, so the loading state set by getData still reaches the
        // state layout.
        viewModel.getData()
        var stateManager: StateLayoutManager? = null
        stateManager = StateLayoutManager(ll_content) {
            viewModel.getData()
        }
        // Maps netLiveData values 0, 1 and 2 to the loading, content and error views; any other
        // value leaves the layout unchanged.
        viewModel.netLiveData.observe(this) { state ->
            when (state) {
                0 -> {//加载中
                    stateManager.showLoading()
                }
                1 -> {//加载成功
                    stateManager.showContent()
                }
                2 -> {//加载失败
                    stateManager.showError()
                }
            }
        }

        // Each emission rebuilds all three groups: STORE's selections are cleared and each flexbox
        // drops its old chips before the loops run, so items flagged selected == 1 are added again
        // from the fresh response instead of piling up across reloads. The response's expectLabels
        // are also handed to STORE.
        viewModel.liveData.observe(this) { data ->
            WantPersonActivity.STORE.clearSelectedLabels()
            //Mine
            val hoobParent = data.selfLabels["1"]
            //期望
            WantPersonActivity.STORE.setExpectLabels(data.expectLabels)

//          我的属性
            if (hoobParent != null) {
                // The sum label shows "/num" beside the live count, so a count of 2 with num 5
                // reads as 2 of 5.
                tv_self_hoob_sum.text = "/${hoobParent.num}"
                tv_self_max_tip.text = "(最多可选${hoobParent.num}个标签)"

                flexbox_hoob_profile.removeAllViews()
                for (item in hoobParent.list) {
                    val childView: View = View.inflate(this, R.layout.item_person_self_hoob, null)
                    val textView = childView.findViewById<TextView>(R.id.tv_profile_name)
                    val checkView = childView.findViewById<View>(com.pelrotia.xintian.R.id.iv_close)
                    textView.text = item.tag_content
                    // Items the server marks as selected count toward the cap, so if three are
                    // flagged in a group whose num is 3, taps on the other chips in that group
                    // only show the limit toast.
                    if (item.selected == 1) {
                        WantPersonActivity.STORE.getSelectedHoobLabels().add(item)
                        tv_self_hoob_num.text = "${WantPersonActivity.STORE.getSelectedHoobLabels().size}"
                        textView.setBackgroundResource(R.drawable.bg_radio_ecf5fc_25)
                        checkView.visibility = View.VISIBLE
                        updateNextButtonState()
                    }
                    flexbox_hoob_profile.addView(childView)
                    // A tap toggles membership in the shared list: an unselected chip is added
                    // only while size < num, so with num 4 and four already chosen a fifth tap
                    // shows the toast, while a selected chip is always removed and gets the
                    // default background back.
                    textView.setOnClickListener {
                        if (!WantPersonActivity.STORE.getSelectedHoobLabels().contains(item)) {//选中
                            if (WantPersonActivity.STORE.getSelectedHoobLabels().size < hoobParent.num) {
                                WantPersonActivity.STORE.getSelectedHoobLabels().add(item)
                                tv_self_hoob_num.text = "${WantPersonActivity.STORE.getSelectedHoobLabels().size}"
                                textView.setBackgroundResource(R.drawable.bg_radio_ecf5fc_25)
                                checkView.visibility = View.VISIBLE
                                updateNextButtonState()
                            } else {
                                ToastUtil.show("此类标签数量已达到上限")
                            }
                        } else {//取消选中
                            textView.setBackgroundResource(R.drawable.bg_radio_self_hoob)
                            checkView.visibility = View.INVISIBLE
                            WantPersonActivity.STORE.getSelectedHoobLabels().remove(item)
                            tv_self_hoob_num.text = "${WantPersonActivity.STORE.getSelectedHoobLabels().size}"
                            updateNextButtonState()
                        }
                    }
                }
                // Writing the count after the loop also covers a group with no preselected items,
                // where the loop never sets it, so it reads 0.
                tv_self_hoob_num.text = "${WantPersonActivity.STORE.getSelectedHoobLabels().size}"

            }
            //兴趣爱好
            val interestsBean = data.selfLabels["2"]
            // The interest group repeats the first group's steps with its own list, cap, labels
            // and selected background; a response without the "2" key leaves this section
            // untouched.
            if (interestsBean != null) {
                flexbox_interest_profile.removeAllViews()
                tv_self_interest_sum.text = "/${interestsBean.num}"
                tv_interest_max_tip.text = "(最多可选${interestsBean.num}个标签)"

                for (item in interestsBean.list) {

                    val childView: View = View.inflate(this, R.layout.item_person_self_hoob, null)
                    val textView = childView.findViewById<TextView>(R.id.tv_profile_name)
                    val checkView = childView.findViewById<View>(com.pelrotia.xintian.R.id.iv_close)
                    textView.text = item.tag_content
                    if (item.selected == 1) {
                        WantPersonActivity.STORE.getSelectedInterestLabels().add(item)
                        tv_self_interest_num.text = "${WantPersonActivity.STORE.getSelectedInterestLabels().size}"
                        textView.setBackgroundResource(R.drawable.bg_radio_e7f8f1_25)
                        checkView.visibility = View.VISIBLE
                        updateNextButtonState()
                    }

                    textView.setOnClickListener {
                        if (!WantPersonActivity.STORE.getSelectedInterestLabels().contains(item)) {//选中
                            if (WantPersonActivity.STORE.getSelectedInterestLabels().size < interestsBean.num) {
                                WantPersonActivity.STORE.getSelectedInterestLabels().add(item)
                                tv_self_interest_num.text = "${WantPersonActivity.STORE.getSelectedInterestLabels().size}"
                                textView.setBackgroundResource(R.drawable.bg_radio_e7f8f1_25)
                                checkView.visibility = View.VISIBLE
                                updateNextButtonState()
                            } else {
                                ToastUtil.show("此类标签数量已达到上限")
                            }
                        } else {//取消选中
                            textView.setBackgroundResource(R.drawable.bg_radio_self_hoob)
                            checkView.visibility = View.INVISIBLE
                            WantPersonActivity.STORE.getSelectedInterestLabels().remove(item)
                            tv_self_interest_num.text = "${WantPersonActivity.STORE.getSelectedInterestLabels().size}"
                            updateNextButtonState()
                        }
                    }

                    flexbox_interest_profile.addView(childView)
                }
                tv_self_interest_num.text = "${WantPersonActivity.STORE.getSelectedInterestLabels().size}"
            }


            val lovingBean = data.selfLabels["3"]
            // A response without the "3" key likewise leaves this section untouched.
            if (lovingBean != null) {
                flexbox_loving_profile.removeAllViews()
                tv_self_loving_sum.text = "/${lovingBean.num}"
                tv_loving_max_tip.text = "(最多可选${lovingBean.num}个标签)"

                for (item in lovingBean.list) {
                    val childView: View = View.inflate(this, R.layout.item_person_self_hoob, null)
                    val textView = childView.findViewById<TextView>(R.id.tv_profile_name)
                    val checkView = childView.findViewById<View>(com.pelrotia.xintian.R.id.iv_close)
                    textView.text = item.tag_content
                    // Unlike the other two groups, the count label is not written for each
                    // preselected item here; it is set once after the loop.
                    if (item.selected == 1) {
                        WantPersonActivity.STORE.getSelectedLovingLabels().add(item)
                        textView.setBackgroundResource(R.drawable.bg_radio_fff1fa_25)
                        checkView.visibility = View.VISIBLE
                        updateNextButtonState()
                    }

                    textView.setOnClickListener {
                        if (!WantPersonActivity.STORE.getSelectedLovingLabels().contains(item)) {//选中
                            if (WantPersonActivity.STORE.getSelectedLovingLabels().size < lovingBean.num) {
                                textView.setBackgroundResource(R.drawable.bg_radio_fff1fa_25)
                                checkView.visibility = View.VISIBLE
                                WantPersonActivity.STORE.getSelectedLovingLabels().add(item)
                                tv_self_loving_num.text = "${WantPersonActivity.STORE.getSelectedLovingLabels().size}"
                                updateNextButtonState()
                            } else if (!WantPersonActivity.STORE.getSelectedLovingLabels().contains(item)) {
                                ToastUtil.show("此类标签数量已达到上限")
                            }
                        } else {//取消选中
                            textView.setBackgroundResource(R.drawable.bg_radio_self_hoob)
                            checkView.visibility = View.INVISIBLE
                            WantPersonActivity.STORE.getSelectedLovingLabels().remove(item)
                            updateNextButtonState()
                            tv_self_loving_num.text = "${WantPersonActivity.STORE.getSelectedLovingLabels().size}"
                        }
                    }

                    flexbox_loving_profile.addView(childView)
                }
                tv_self_loving_num.text = "${WantPersonActivity.STORE.getSelectedLovingLabels().size}"

            }

        }


    }


    override fun onBackPressed() {
        // isEdit also counts the expected labels, so leaving asks for confirmation even when only
        // those are selected; with all four lists empty the page closes straight away.
        var isEdit = WantPersonActivity.STORE.getSelectedHoobLabels().size != 0 || WantPersonActivity.STORE.getSelectedInterestLabels().size != 0 || WantPersonActivity.STORE.getSelectedLovingLabels().size != 0 || WantPersonActivity.STORE.getSelectedExpectLabels().size != 0
        if (!isEdit) {
            super.onBackPressed()
        } else {
            // The positive listener is empty, so that choice leaves the page and its selections as
            // they are, while the negative choice finishes the page.
            CommonDialogs2.showInfoDialog(this, "退出页面后，已选择的标签不会被保存,确定要退出吗？", "重新选择", "放弃并退出", object : CommonDialogs2.DialogActionListener {
                override fun positiveClick() {
                }

                override fun negativeClick() {
                    finish()
                    WantPersonActivity.STORE.clearSelectedLabels()
                }
            })
        }
    }


    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // Opened with plain startActivity, so no result comes back to the calling activity.
            activity.startActivity(Intent(activity, SelfSettingActivity::class.java))
        }
    }


}
