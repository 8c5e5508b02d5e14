/*
 * Shows the newcomer-task progress dialog: a fixed "registration done" step, then up to four task
 * slots, a reward summary and one action button. initData gathers the slot views into parallel
 * lists and asks TaskInfoLoader for data. Its callback, handleTaskResponse, picks the tasks for
 * the user's sex and merges the profile sub-tasks into one synthetic item. It fills the slots with
 * completed tasks first, then incomplete ones, totals the rewards, and passes the first incomplete
 * task to taskDes. taskDes writes gotoDes, which onActionClick later reads to decide where the
 * button leads.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.NewTaskRe
import com.pelrotia.matchmaker.databinding.FragmentNewTaskBinding
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity
import com.pelrotia.matchmaker.hongniang.utils.TaskInfoLoader
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils

import java.math.BigDecimal

class NewTaskFragment : BaseDialogFragment() {

    private var gotoDes: String = ""

    /**
     * Step position mapped to a done flag: 1 is registration, and 2 to 5 are assigned per sex in
     * handleTaskResponse.
     */
    private val taskMap: MutableMap<Int, Boolean> = HashMap()
    /**
     * Filled once per response in the order tasks are met; complete entries take the lowest slot
     * indexes and noComplete entries follow them.
     */
    private var complete: ArrayList<NewTaskRe.TaskItem> = ArrayList()
    private var noComplete: ArrayList<NewTaskRe.TaskItem> = ArrayList()

    /**
     * Parallel view lists indexed by slot 0..3; lineTask has only three entries, one connector
     * after each of the first three slots.
     */
    private var flTask = ArrayList<View>()
    private var tvTask = ArrayList<TextView>()
    private var lineTask = ArrayList<View>()
    private var ivTask = ArrayList<View>()
    private var tvMoneyTask = ArrayList<TextView>()

    /**
     * Marker value, not a URI; when gotoDes equals it, onActionClick opens RealNameActivity
     * directly instead of routing.
     */
    private var realName: String = "realName"
    lateinit var binding: FragmentNewTaskBinding

    companion object {
        @JvmStatic
        fun newInstance(): NewTaskFragment {
            return NewTaskFragment().apply {
                arguments = Bundle()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        flTask.add(binding.flTask1)
        flTask.add(binding.flTask2)
        flTask.add(binding.flTask3)
        flTask.add(binding.flTask4)

        tvTask.add(binding.tvTask1)
        tvTask.add(binding.tvTask2)
        tvTask.add(binding.tvTask3)
        tvTask.add(binding.tvTask4)

        lineTask.add(binding.lineTask1)
        lineTask.add(binding.lineTask2)
        lineTask.add(binding.lineTask3)

        ivTask.add(binding.ivTask1)
        ivTask.add(binding.ivTask2)
        ivTask.add(binding.ivTask3)
        ivTask.add(binding.ivTask4)

        tvMoneyTask.add(binding.tvMoneyTask1)
        tvMoneyTask.add(binding.tvMoneyTask2)
        tvMoneyTask.add(binding.tvMoneyTask3)
        tvMoneyTask.add(binding.tvMoneyTask4)

        TaskInfoLoader.loadTaskInfo { re ->
            handleTaskResponse(re)
        }
    }

    /**
     * Builds the task list for the user's sex, renders the slots and summary, records step states
     * in taskMap, then calls taskDes with the first incomplete task.
     */
    private fun handleTaskResponse(re: NewTaskRe) {
        val tasks: MutableList<NewTaskRe.TaskItem> = ArrayList()
        var rewardSum = 0.0

        // 是否是男性用户
        val isMale = StringUtils.isEqual("1", re.sex)

        // 新手任务奖励单位： true 爱心  false 元
        var showCoin = true

        // Only the exact string "1" counts as true; it fills the taskMap step whose position
        // depends on sex.
        val canAuth = StringUtils.isEqual("1", re.fillProfileCanGet)

        if (isMale){ // 处理男性
            // 显示任务是：实名认证105、上传头像106、真人认证120，以及合并的完善资料任务
            for (taskItem in re.infos){
                if(taskItem.id == 105 /*实名认证105*/
                    || taskItem.id == 106 /*上传头像106*/
                    || taskItem.id == 120 /*真人认证120*/){
                    tasks.add(taskItem)

                    // The merged profile item is added right after 106, so it sits in the next
                    // slot, e.g. infos ordered 105,106,120 give 105,106,10000,120.
                    if (taskItem.id == 106){
                        var profileReward = 0.0
                        var hasFinished = true
                        for (infoItem in re.infos){
                            when(infoItem.id){
                                102, 103, 104,
                                141, 142, 143, 144 -> { // 基本资料子任务全（下属子任务102 103 104  141 142 143 144）
                                    profileReward += infoItem.reward
                                    if(infoItem.status == 0){
                                        hasFinished = false
                                    }
                                }
                                else -> continue
                            }
                        }
                        val fillProfileItem = NewTaskRe.TaskItem().apply {
                            this.reward = profileReward
                            this.title = "完善资料"
                            this.id = 10000
                        }
                        // The merged item is done only if no sub-task has status 0; with no
                        // sub-tasks present it counts as done with reward 0.
                        fillProfileItem.status = if (hasFinished) 1 else 0
                        tasks.add(fillProfileItem)
                    }
                }
            }
        }
        else{ // 处理女性
            // 显示任务是：上传头像106、真人认证120、回复消息145，以及合并的完善资料任务
            showCoin = false
            for (taskItem in re.infos){
                if(taskItem.id == 106 /*上传头像106*/
                    || taskItem.id == 120 /*真人认证120*/
                    || taskItem.id == 145 /*回复消息145*/
                ){
                    tasks.add(taskItem)

                    // For women the merged profile item follows 145 rather than 106.
                    if (taskItem.id == 145) {
                        var profileReward = 0.0
                        var hasFinished = true
                        for (infoItem in re.infos) {
                            when(infoItem.id){
                                102, 103, 104,
                                141, 142, 143, 144 -> { // 基本资料子任务全（下属子任务102 103 104  141 142 143 144）
                                    profileReward += infoItem.reward
                                    if(infoItem.status == 0){
                                        hasFinished = false
                                    }
                                }
                                else -> continue
                            }
                        }
                        // The display title of task 145 is overwritten here before it is shown.
                        taskItem.title = "回复消息"
                        val fillProfileItem = NewTaskRe.TaskItem().apply {
                            this.reward = profileReward
                            this.title = "完善资料"
                            this.id = 10000
                        }
                        fillProfileItem.status = if (hasFinished) 1 else 0
                        tasks.add(fillProfileItem)
                    }
                }
            }
        }

        // 区分完成与未完成的任务
        for (task in tasks){
            if (task.status == 1){
                complete.add(task)
            }else{
                noComplete.add(task)
            }
        }

        // 赋值完成的任务
        for ((index, task) in complete.withIndex()){
            flTask[index].setBackgroundResource(R.drawable.bg_task_item)
            // Slot 3 is the last and has no connector line after it.
            if (index != 3){
                lineTask[index].setBackgroundResource(R.color.ff2973) // 粉色
            }
            tvTask[index].text = task.title
            ivTask[index].visibility = View.VISIBLE
            if (!showCoin){ // 根据前面是否是男性用户，来处理新手任务通知
                tvMoneyTask[index].text = "${task.reward}元"
            }else{
                // toInt truncates, so a reward of 2.9 is shown as 2爱心.
                tvMoneyTask[index].text = "${task.reward.toInt()}爱心"
            }
        }

        // 赋值未完成的任务
        for ((index, task) in noComplete.withIndex()){
            // Incomplete tasks start after the completed ones, e.g. with 2 complete the first
            // incomplete task goes to slot 2.
            val at2 = complete.size + index
            flTask[at2].setBackgroundResource(R.drawable.bg_task_item_no_com)
            if (at2 != 3){
                lineTask[at2].setBackgroundResource(R.color.c9ccde) // 灰色
            }
            tvTask[at2].text = task.title
            ivTask[at2].visibility = View.GONE
            if (!showCoin){ // 根据前面是否是男性用户，来处理新手任务通知
                tvMoneyTask[index + complete.size].text = "${task.reward}元"
            }else{
                tvMoneyTask[index + complete.size].text = "${task.reward.toInt()}爱心"
            }
        }

        // canAuth goes to step 3 for men and step 4 for women; the loop below fills the other
        // positions from task statuses.
        if (isMale) {
            taskMap.put(3, canAuth)
        } else {
            taskMap.put(4, canAuth)
        }
        for (item in re.infos){
            if (item.id == 106){
                taskMap.put(2, item.status == 1)
            }

            if (isMale) {
                if (item.id == 120){
                    taskMap.put(4, item.status == 1)
                }

                if (item.id == 105){
                    taskMap.put(5, item.status == 1)
                }
            } else {
                if (item.id == 145){
                    taskMap.put(3, item.status == 1)
                }

                if (item.id == 120){
                    taskMap.put(5, item.status == 1)
                }
            }

            // Sub-task rewards are added for both sexes, independent of which top-level tasks are
            // shown.
            when(item.id){
                102, 103, 104,
                141, 142, 143, 144 -> { // 基本资料子任务全（下属子任务102 103 104  141 142 143 144）
                    rewardSum += item.reward
                }
                else -> {}
            }

            // Top-level rewards count only the tasks shown for that sex, so the total matches the
            // merged slots plus the visible ones.
            if (isMale){
                when(item.id){
                    105,
                    106,
                    120-> { // 任务id：实名认证105 + 上传头像106 + 真人认证120 ，这里不需要子任务
                        rewardSum += item.reward
                    }
                    else -> {}
                }
            }
            else{ // 女性
                when(item.id){
                    106,
                    120,
                    145-> { // 任务id：上传头像106 + 真人认证120 + 回复消息145，这里不需要子任务
                        rewardSum += item.reward
                    }
                    else -> {}
                }
            }
        }

        // 获得奖励
        rewardSum += re.registerReward.toDouble()

        // 完成提示文案
        if (showCoin){
            if (noComplete.isEmpty()) {
                binding.tvTaskSummary.text = "成功获得恋爱基金${rewardSum.toInt()}爱心"
            } else {
                binding.tvTaskSummary.text = "完成新手任务，立得${rewardSum.toInt()}爱心"
            }
        }
        else{
            // Half-up to two places removes float noise, e.g. 0.1+0.2 = 0.30000000000000004
            // becomes 0.3.
            rewardSum = BigDecimal(rewardSum).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
            if (noComplete.isEmpty()) {
                binding.tvTaskSummary.text = "成功获得${rewardSum}元恋爱基金"
            } else {
                binding.tvTaskSummary.text = "完成新手任务，立得${rewardSum}元"
            }
        }


        // 注册成功任务默认完成
        taskMap.put(1, true)

        // registerReward is printed as it stands, without the truncation or rounding used
        // elsewhere.
        binding.tvMoneyRegister.text = "${re.registerReward}${if (showCoin) "爱心" else "元"}"

        var newTasks :NewTaskRe.TaskItem? = null
        // With every task done, null is passed and taskDes falls back to the task-centre text.
        if (noComplete.isNotEmpty()) {
            newTasks = noComplete[0]
        }
        taskDes(StringUtils.isEqual("1", re.sex), newTasks)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * The dialog is dismissed after navigation is started, whichever route is taken.
     */
    private fun onActionClick(view: View) {
        if (realName == gotoDes) {
            val intent = Intent(activity, RealNameActivity::class.java)
            intent.putExtra("innerSource", "newtask")
            startActivity(intent)
        } else {
            NotifyActionRouter.handleUri(context, gotoDes)
        }
        dismiss()
    }

    /**
     * Sets the description, the button label and gotoDes from the task id; a null task means
     * everything is done.
     */
    private fun taskDes(isMan: Boolean, task: NewTaskRe.TaskItem?) {
        var desc = ""
        var actionText = ""
        var aiXinCoin: String
        if (task != null) {
            var bd = BigDecimal(task.reward)
            // This rounds half-up (2.9 becomes 3), while the slot labels truncate; for women the
            // label uses two decimals in 元 instead.
            aiXinCoin = "${bd.setScale(0, BigDecimal.ROUND_HALF_UP).toDouble().toInt()}爱心"
            if (!isMan){ // 处理女性显示的新手任务
                aiXinCoin = "${bd.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()}元"
            }
        }else{
            // All-done branch: the button leads to the task-centre web page, with the URL encoded
            // as the sourceURL parameter.
            desc = if (isMan){
                "继续完成日常任务，获得更多爱心"
            }else{
                "继续完成日常任务，赚取更多收益"
            }
            actionText = "继续完成任务"
            gotoDes = "goto://WebView_Page_Protocol?sourceURL=${GotoUrlUtils.encodeParam(MatchmakerConstants.taskCenterUrl)}"
            // This assignment only keeps aiXinCoin initialized; with a null task none of the id
            // branches below run.
            aiXinCoin = "元"
        }

        val id = task?.id

        if (id!= null && id == 106) { // 上传头像
            desc = if (isMan){
                "上传头像能收到更多招呼"
            }else{
                "上传头像能收到更多招呼，赚取更多收益"
            }
            actionText = "上传头像$aiXinCoin"
            gotoDes = "goto://Upload_User_Avatar_Protocol"
        } else if (id != null && id == 10000) { // 完善资料
            desc = "完善个人资料，获得更多异性招呼"
            actionText = "完善资料$aiXinCoin"
            if (isMan){
                gotoDes = "goto://UserInfo_Page_Protocol"
            }else{
                gotoDes = "goto://UserInfo_Page_Protocol"
            }
        } else if (id != null && id == 120) { // 真人认证
            if (isMan) {
                desc = "完成真人认证，异性回复率翻倍"
                actionText = "立即认证$aiXinCoin"
                gotoDes = "goto://RealPersonAuth_Page_Protocol?innerSource=newTask"
            } else {
                desc = "完成真人认证，聊天收益永久翻倍"
                actionText = "立即认证$aiXinCoin"
                gotoDes = "goto://RealPersonAuth_Page_Protocol?innerSource=newTask"
            }
        } else if (id != null && id == 105) { // 实名认证
            // Only men get 105 in their list; for women this branch would leave desc and
            // actionText empty.
            if (isMan) {
                actionText = "立即认证$aiXinCoin"
                // gotoDes becomes the marker, so onActionClick takes the RealNameActivity path
                // instead of NotifyActionRouter.
                gotoDes = realName // 判断是"realName"就是要直接进去实名的
                desc = "完成实名认证，异性回复率大幅提升"
            }
        } else if (id != null && id == 145) { // 回复消息
            actionText = "回复消息$aiXinCoin"
            gotoDes = "goto://MainTab_Page_Protocol?pos=2"
            desc = "回复5名异性消息，回消息就能赚收益哦"
        }
        binding.tvTaskDes.text = desc
        binding.tvGoto.text = actionText
    }

    override fun initView(view: View) {
        // The registration step is always shown as complete; the slot 1 title here is replaced
        // once task data arrives.
        binding.tvRegister.text = "注册成功"
        binding.ivRegister.visibility = View.VISIBLE
        binding.lineRegister.setBackgroundResource(R.color.ff2973)
        binding.tvTask1.text = "上传头像"
    }

    override fun setContentView(inflater: LayoutInflater): View {
        // binding is assigned here, and initData, initView and the listeners all depend on it.
        binding = FragmentNewTaskBinding.inflate(inflater)
        return binding.root
    }

    override fun initListener() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Click handlers are attached here; the action button reads whatever gotoDes holds at the
        // moment of the tap.
        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.tvGoto.setOnClickListener { onActionClick(it) }
    }
}
