/*
 * Shows each tag of the shared parentLabel as a toggleable chip and lets the user pick up to
 * parentLabel.num of them into selectedLabels. All label state lives in companion fields, so it
 * outlives the activity: callers fill parentLabel and the two groups through STORE before calling
 * start. Submitting merges the two groups into mergedLabels and hands it, with the picks, to the
 * view model. Its finishData value 1 or 2 sets a result code, clears every set and finishes, while
 * its loading flag shows or hides a loading dialog.
 */
package com.pelrotia.matchmaker.hongniang.activity.hopeperson

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.talvetra.framework.utils.StatusBarUtil
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityWantPersonBinding
import com.pelrotia.matchmaker.hongniang.bean.SelfTagBean
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.view.LoadingDialogUtil

class WantPersonActivity : BaseMVVMActivity<ActivityWantPersonBinding, WantPersonViewModel>() {
    override fun initLayoutId(): Int {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        return R.layout.activity_want_person
    }

    companion object {
        /**
         * Request code used by start; the caller matches it in onActivityResult.
         */
        const val REQUEST_CODE = 0x11

        /**
         * While null, onCreate builds no chips and skips the count headers.
         */
        var parentLabel : SelfTagBean.LableParent?=null
        /** 合并后的标签 */
        var mergedLabels = HashSet<SelfTagBean.LableItem>()

        /**
         * Filled by callers through STORE; this page only reads them when merging on submit.
         */
        var firstLabelGroup = HashSet<SelfTagBean.LableItem>()
        var secondLabelGroup = HashSet<SelfTagBean.LableItem>()

        /** 自己选中的标签 */
        var selectedLabels = HashSet<SelfTagBean.LableItem>()

        @JvmStatic
        fun start(activity: Activity){
            activity.startActivityForResult(Intent(activity, WantPersonActivity::class.java),REQUEST_CODE)
        }

        /**
         * Resets all four sets but leaves parentLabel as it is.
         */
        @JvmStatic
        fun clearSelections() {
            mergedLabels.clear()
            firstLabelGroup.clear()
            secondLabelGroup.clear()
            selectedLabels.clear()
        }

        /**
         * Toggles one chip. Adding is refused at the cap, e.g. with num 3 and three picks a fourth
         * tap only toasts; removing always succeeds. Both paths refresh the count text and the
         * next button.
         */
        private fun onLabelClick(tag: SelfTagBean.LableItem, activity: WantPersonActivity,tag_name: TextView,iv_close: View, it: View) {
            // 是否选中了标签
            if (!selectedLabels.contains(tag)){
                //跟上限比较
                if (selectedLabels.size < parentLabel!!.num){
                    selectedLabels.add(tag)
                    activity.findViewById<TextView>(R.id.tv_self_hoob_num).setText(selectedLabels.size.toString())
                    tag_name.setBackgroundResource(R.drawable.bg_radio_fff5d8_25)
                    iv_close.visibility = View.VISIBLE
                    activity.updateNextButton()
                }else{
                    ToastUtil.show("此类标签数量已达到上限")
                }
            }else{
                tag_name.setBackgroundResource(R.drawable.bg_radio_self_hoob)
                iv_close.visibility = View.INVISIBLE
                selectedLabels.remove(tag)
                activity.findViewById<TextView>(R.id.tv_self_hoob_num).setText(selectedLabels.size.toString())
                activity.updateNextButton()
            }
        }

        private fun onBackClick(activity: WantPersonActivity) {
            activity.onBackPressed()
        }

        private fun onLoadingChanged(activity: WantPersonActivity, aBoolean: Boolean) {
            if (aBoolean) {
                LoadingDialogUtil.showLoading(activity.getBaseActivity())
            } else {
                LoadingDialogUtil.dismissLoading()
            }
        }

        private fun onResultChanged(activity: WantPersonActivity, result: Int?) {
            // Result 1 returns RESULT_OK and 2 returns code 100; any other value, null included,
            // leaves the page open. Sets are cleared first so the next opening starts empty.
            when (result) {
                1 -> {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    clearSelections()
                    activity.finish()
                    return
                }

                2 -> {
                    activity.setResult(100, Intent())
                    clearSelections()
                    activity.finish()
                    return
                }

            }
        }

        /**
         * Adds to whatever mergedLabels already holds; only clearSelections empties it.
         */
        private fun onSubmitClick(activity: WantPersonActivity, it: View?) {
            // 合并意向标签
            mergedLabels.addAll(firstLabelGroup)
            mergedLabels.addAll(secondLabelGroup)
            //一次性请求
            activity.viewModel.setTag(mergedLabels,selectedLabels)
        }

    }
    override fun getCustomStatusBarColor(): Int {
        return resources.getColor(R.color.white)
    }

    /**
     * 自我标签页与本页共用的选择：我的属性、兴趣爱好、恋爱观三组和期望标签，提交时前三组合并为 mergedLabels
     */
    object STORE {
        /**
         * Each getter returns the live companion set, not a copy, so callers' changes reach what
         * this page submits; the loving getter returns mergedLabels itself.
         */
        fun getSelectedHoobLabels() = firstLabelGroup

        fun getSelectedInterestLabels() = secondLabelGroup

        fun getSelectedLovingLabels() = mergedLabels

        fun getSelectedExpectLabels() = selectedLabels

        fun setExpectLabels(labels: SelfTagBean.LableParent?) {
            parentLabel = labels
        }

        fun clearSelectedLabels() {
            clearSelections()
        }

        fun startForResult(activity: Activity) {
            start(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this

        // 个性化标签
        if (parentLabel != null) {
            // The limit shows as the denominator of the counter and in the tip.
            findViewById<TextView>(R.id.tv_self_want_sum).setText("/${parentLabel!!.num}")
            findViewById<TextView>(R.id.tv_self_want_max_tip).setText("(最多可选${parentLabel!!.num}个标签)")
            for (tag in parentLabel!!.list) {
                // Each pass inflates a fresh chip; the listener set below captures this tag and
                // its views, so a tap toggles the right chip.
                val tag_item = View.inflate(this@WantPersonActivity, R.layout.item_person_self_hoob,null)
                val tag_name = tag_item.findViewById<TextView>(R.id.tv_profile_name)
                val iv_close = tag_item.findViewById<View>(com.pelrotia.xintian.R.id.iv_close)
                // 处理默认选中情况
                if (tag.selected == 1){
                    // Server-flagged tags join the picks without the cap check that onLabelClick
                    // applies.
                    selectedLabels.add(tag)
                    findViewById<TextView>(R.id.tv_self_hoob_num).setText(selectedLabels.size.toString())
                    tag_name.setBackgroundResource(R.drawable.bg_radio_fff5d8_25)
                    iv_close.visibility = View.VISIBLE
                    updateNextButton()
                }
                // 处理选中情况
                if (selectedLabels.contains(tag)){
                    // Also highlights tags already in selectedLabels from an earlier opening,
                    // since the set survives unless cleared.
                    tag_name.setBackgroundResource(R.drawable.bg_radio_fff5d8_25)
                    iv_close.visibility = View.VISIBLE
                    updateNextButton()
                }else{
                    tag_name.setBackgroundResource(R.drawable.bg_radio_self_hoob)
                    iv_close.visibility = View.INVISIBLE
                }
                tag_name.setText(tag.tag_content)
                findViewById<FlexboxLayout>(R.id.flexbox_hoob_profile).addView(tag_item)
                // 标签单击事件
                tag_item.setOnClickListener { onLabelClick(tag, activity, tag_name, iv_close,it) }
            }
            // Written again so the counter reads 0 when no tag was preselected.
            findViewById<TextView>(R.id.tv_self_hoob_num).setText(selectedLabels.size.toString())
        }
        findViewById<ToolBarView>(R.id.toolbar_want_person).setOnBackClickListener { onBackClick(activity) }
        // The view model's loading flag drives the shared loading dialog; finishData decides
        // whether to close.
        viewModel.getLoadingData().observe(this) {
            onLoadingChanged(activity,it)
        }
        viewModel.finishData.observe(this) {
            onResultChanged(activity,it)
        }
        findViewById<BoldTextView>(R.id.tv_btn_next).setOnClickListener{ onSubmitClick(activity,it)}
    }

    private fun updateNextButton() {
        // Enabled only while a tag is picked; this runs only on selection changes, so with nothing
        // picked at start the button keeps its layout state.
        if (selectedLabels.size == 0){
            findViewById<BoldTextView>(R.id.tv_btn_next).setEnabled(false)
        }else{
            findViewById<BoldTextView>(R.id.tv_btn_next).setEnabled(true)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
