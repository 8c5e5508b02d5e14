/*
 * Shows the task center screen with fixed header texts, a header background and a vertical
 * RecyclerView. The list holds five identical placeholder TaskCenterBean items bound through
 * TaskCenterAdapter. initStatusBar overrides the base class so content is laid out beneath the
 * status bar, and reloadData does nothing.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.adapter.TaskCenterAdapter
import com.pelrotia.matchmaker.hongniang.bean.TaskCenterBean
import com.pelrotia.matchmaker.common.system.PermissionChecker
import kotlin.jvm.JvmStatic

class TaskCenterActivity : HnBaseActivity() {

    /**
     * Assigned once in initView and kept for the life of the activity.
     */
    private var mAdapter: TaskCenterAdapter? = null

    companion object{
        @JvmStatic
        fun start(context: Context){
            context.startActivity(Intent(context,TaskCenterActivity::class.java))
        }
    }


    /**
     * Left empty, so a reload request leaves the list unchanged.
     */
    override fun reloadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_center)
        // Must come after setContentView, because initView looks up views from that layout.
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { this.onBackPressed() }
        findViewById<TextView>(R.id.tv_title).text="您是新手月老"
        findViewById<TextView>(R.id.tv_description).text="铜牌月老身份铭牌\n可开三人相亲房间，可创建相亲群组"
        val mManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_task).layoutManager=mManager
        // Five entries, each built with "1", give the list its fixed length.
        val mData = ArrayList<TaskCenterBean>()
        mData.add(TaskCenterBean("1"))
        mData.add(TaskCenterBean("1"))
        mData.add(TaskCenterBean("1"))
        mData.add(TaskCenterBean("1"))
        mData.add(TaskCenterBean("1"))

        mAdapter = TaskCenterAdapter(thisActivity(), R.layout.item_task_center, mData)
        findViewById<RecyclerView>(R.id.rv_task).adapter = mAdapter
        findViewById<LinearLayout>(R.id.lin_title).setBackgroundResource(R.drawable.iv_gold_sex_man)

    }



    /**
     * Does nothing below API 21. On 21 and 22, a solid color is used when PermissionChecker
     * reports no transparent status bar support; otherwise the bar is transparent.
     */
    protected override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw behind the status bar without
            // the layout jumping when bars change.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23 && !PermissionChecker.supportsTransparentStatusBar()) {
                window.statusBarColor = resources.getColor(R.color.color_statusbar1)
            } else {
                window.statusBarColor = Color.TRANSPARENT
            }
            // statusBarColor only applies with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setSystemUiDark(false)
        }
    }

}
