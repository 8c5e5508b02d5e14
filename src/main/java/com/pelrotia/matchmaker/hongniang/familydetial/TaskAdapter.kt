/*
 * Shows a family's task list, where each row has a title, a share-ratio bonus, an activity bonus
 * and an action button. A task with status 1 is drawn as finished with its button disabled, and
 * any other status keeps the button clickable. Tapping the button of a type "1" task sends a sign
 * request through ApiHelper and restyles that row as finished on success. Tapping any other task
 * opens FamilyChatActivity for the family. setFamilyInfo must be called before taps do anything,
 * and setTaskList replaces the rows.
 */
package com.pelrotia.matchmaker.hongniang.familydetial

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils

class TaskAdapter(var activity: Activity) :
    androidx.recyclerview.widget.RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {
    private var taskList = ArrayList<FamilyReponse.TaskList>()
    /**
     * Stays null until setFamilyInfo is called; onTaskClick returns early while it is null.
     */
    private var familyInfo: FamilyReponse? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TaskViewHolder {
        val itemView =
            LayoutInflater.from(activity)
                .inflate(R.layout.family_detial_task_item, parent, false)
        return TaskViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: TaskViewHolder,
        position: Int
    ) {
        val task = taskList[position]
        holder.titleView?.text = task.text
        // For example, an addRatio of 5 shows "分成+5%".
        holder.ratioView?.text = "分成+${task.addRatio}%"
        holder.activeView?.text = "活跃度+${task.addActive}"
        // Each branch sets text, background, color and enabled state, so a recycled holder shows
        // none of its previous task's look. A disabled button does not receive clicks.
        if (task.status == 1) {
            holder.actionView?.text = "已完成"
            holder.actionView?.background = activity.getDrawable(R.drawable.bg_17dp_task_shape)
            holder.actionView?.setTextColor(Color.parseColor("#AEB3CF"))
            holder.actionView?.isEnabled = false
        } else {
            holder.actionView?.text = "去完成"
            holder.actionView?.background = activity.getDrawable(R.drawable.bg_family_detial_task_item)
            holder.actionView?.setTextColor(Color.parseColor("#FE377F"))
            holder.actionView?.isEnabled = true
        }

        // Set again on each bind so the tap acts on this position's task.
        holder.actionView?.setOnClickListener {
            onTaskClick(task, holder, it)
        }
    }

    private fun onTaskClick(
        task: FamilyReponse.TaskList,
        holder: TaskViewHolder,
        v: View
    ) {
        if (familyInfo == null) return
        // Only type "1" tasks send the sign request; every other type opens the family chat.
        val isSign = StringUtils.isSame(task.type, "1")
        if (isSign) {
            // The !! throws if familyInfo has no familyId.
            signTask(familyInfo?.familyId!!,holder)
        } else {
            FamilyChatActivity.start(activity, familyInfo?.familyId, familyInfo?.name)
        }
    }

    /**
     * The returned string is not inspected: any success marks the button done, and any error shows
     * a toast.
     */
    private fun signTask(familyId: String,holder: TaskViewHolder) {
        ApiHelper
            .getApiService()
            .sign(familyId)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                onSignSuccess(holder,this, it)
            }, {
                onSignError(it)

            })
    }

    /**
     * Every failure gives the same toast, and the button stays enabled so the user can tap again.
     */
    private fun onSignError(it: Throwable) {
        ToastUtil.showToast("网络异常")
    }

    private fun onSignSuccess(
        holder: TaskViewHolder,
        taskAdapter: TaskAdapter,
        it: String?
    ) {
        // Matches the status 1 styling in onBindViewHolder; change both together.
        holder.actionView?.text = "已完成"
        holder.actionView?.background = taskAdapter.activity.getDrawable(R.drawable.bg_17dp_task_shape)
        holder.actionView?.setTextColor(Color.parseColor("#AEB3CF"))
        holder.actionView?.isEnabled = false
    }

    override fun getItemCount(): Int {
        return taskList.size
    }

    /**
     * Copies the items into the adapter's own list and redraws every row.
     */
    fun setTaskList(taskList: ArrayList<FamilyReponse.TaskList>) {
        this.taskList.clear()
        this.taskList.addAll(taskList)
        notifyDataSetChanged()
    }

    fun setFamilyInfo(familyReponse: FamilyReponse) {
        familyInfo = familyReponse
    }

    /**
     * Finds the row's four text views once, when the holder is created.
     */
    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View = itemView
        var titleView: TextView? = null
        var ratioView: TextView? = null
        var activeView: TextView? = null
        var actionView: TextView? = null

        init {
            titleView = itemView.findViewById(R.id.family_detial_task_item_text)
            ratioView = view.findViewById(R.id.family_detial_task_item_num)
            activeView = view.findViewById(R.id.family_detial_task_item_num_huoyue)
            actionView = view.findViewById(R.id.family_detial_task_item_bu)
        }
    }
}
