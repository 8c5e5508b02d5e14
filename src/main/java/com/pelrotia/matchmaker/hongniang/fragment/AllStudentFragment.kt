/*
 * Shows one tab of a paged list of apprentices. The tab kind comes from the fragment arguments and
 * decides both the filter chips and the server endpoint. initViews binds the views and calls
 * initRecyclerView, which reads the tab type, builds the chips through initChips and installs an
 * AllAwardAdapter. Picking a chip changes the request filters, resets the page cursor and reloads
 * through setChipSelected and loadData. requestRewardData sends week and month tabs to
 * getApprenticeReward and the other tabs to getApprenticeTask, 20 rows per page. loadData replaces
 * or appends rows, sets the adapter's load-more state and fills the requirement banner through
 * setTipText.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.talvetra.framework.base.BaseTabOptionFragment
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RewardDataBean
import com.pelrotia.matchmaker.bean.RewardItemData
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.adapter.AllAwardAdapter
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.FastClickChecker
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import io.reactivex.Observable

/**
 * The chip listeners branch on R.id values in when expressions, which this lint check reports when
 * resource ids are not compile-time constants.
 */
@SuppressLint("NonConstantResourceId")
class AllStudentFragment : BaseTabOptionFragment(), BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Sent only by getApprenticeTask. It is set once in initChips from the tab type: official 0,
     * 7-day 1, 30-day 2, medal 3.
     */
    private var taskType: Int = 0//任务类型，0 → 官方运营; 1 → 认证7日; 2 → 认证30日; 3 → 勋章
    /**
     * Sent only by getApprenticeReward. On week and month tabs the first chip sets it to 1 and the
     * second chip sets it to 0.
     */
    private var sexType: Int = 0
    private lateinit var stateManager: StateLayoutManager
    private var adapter: AllAwardAdapter? = null
    /**
     * Page cursor sent with every request. setChipSelected resets it to 0, and loadData replaces
     * it with the index returned by the server, so the next load-more call continues from there.
     */
    private var index = 0
    /**
     * Count left on the server after the last page. Zero ends paging through loadMoreEnd.
     */
    private var remain = 0
    /**
     * Tab kind read from the arguments under titleTypeKey, defaulting to 1 (weekType). It picks
     * the chips, the endpoint, the empty message, the banner text and the adapter row style.
     */
    private var type = 1
    private var makerLevel = 2 //2: 红娘 1: 月老
    private lateinit var chipGroup: ChipGroup
    /**
     * Last chip id handled by a chip listener, used to ignore a repeated notification for the same
     * chip. View.NO_ID is never stored here.
     */
    private var checkId = -1
    private var timeType = 1 //1:周；2: 月
    private var liveType = 1// 1 铜牌；2 银牌；3 金牌；4 王牌
    private lateinit var recyclerView: RecyclerView
    private lateinit var tipView: TextView
    /**
     * Rows of the current list. Item clicks read the uid from this list by adapter position.
     */
    private var datalist = arrayListOf<RewardItemData>()

    /**
     * The Disposable returned by subscribe is not stored.
     */
    @SuppressLint("CheckResult")
    private fun loadData(mode: Int) {
        requestRewardData()?.subscribe({
            when (mode) {
                0 -> {
                    setTipText(it.task)
                    datalist.clear()
                    it.infos?.let { infos -> datalist.addAll(infos) }
                    adapter?.setNewData(datalist)
                    adapter?.setEnableLoadMore(true)
                    // The comparison is true both when infos is null (null != false) and when it
                    // is empty. For example, infos = [] gives true != false, so the empty state is
                    // shown.
                    if (it.infos?.isNullOrEmpty() != false) {
                        if (type == weekType || type == monthType) {
                            stateManager.showEmpty("当前暂无徒弟，快去收徒吧")
                        } else {
                            stateManager.showEmpty("暂无该等级徒弟，快去收徒吧")
                        }
                    } else {
                        stateManager.showContent()
                    }
                    // The elvis operator binds tighter than the comparison, so this reads (size ?:
                    // 0) > 1. With a single row, or none, no load-more listener is attached by
                    // this call.
                    if (adapter?.data?.size ?: 0 > 1) {
                        adapter?.setOnLoadMoreListener(this)
                    }
                }
                1 -> {
                    // Appends without the empty-state or banner handling of mode 0.
                    adapter?.addData(it.infos)
                }
            }
            // Runs for both modes after the rows are applied, so the cursor always follows the
            // latest response.
            this.index = it.index
            this.remain = it.remain
            if (this.remain == 0) {
                adapter?.loadMoreEnd()
            } else {
                adapter?.loadMoreComplete()
            }
        }, {
            // A failed first page switches the whole view to the error state. A failed load-more
            // only marks the footer as failed and keeps the rows already shown.
            when (mode) {
                0 -> {
                    stateManager.showError()
                }
                1 -> {
                    adapter?.loadMoreFail()
                }
            }
        })
    }

    /**
     * Builds the request for the current filters and cursor. Both branches ask for 20 rows and
     * apply the same result handling and scheduler transformers. The chip state must be set before
     * calling, because the values are read at call time.
     */
    private fun requestRewardData(): Observable<RewardDataBean>? = when (type) {
        weekType, monthType -> {
            ApiHelper.getApiService().getApprenticeReward("getApprenticeReward", timeType, sexType, index, 20).compose(
                ResponseTransformer.handleResult()).compose(
                TheadHelper.applySchedulers())
        }
        else -> {
            // liveType and makerLevel are sent on every task tab. Only the medal chips change
            // liveType, so the 7-day and 30-day tabs send its default of 1.
            ApiHelper.getApiService().getApprenticeTask("getApprenticeTask", taskType, makerLevel, liveType, index, 20).compose(
                ResponseTransformer.handleResult()).compose(
                TheadHelper.applySchedulers())
        }
    }

    override fun getLayout(): Int {
        return R.layout.student_all_recyclerview
    }

    /**
     * When view is null, the views and stateManager are not bound before initRecyclerView runs.
     */
    override fun initViews(view: View?) {
        if (view != null) {
            chipGroup = view.findViewById(R.id.chip_group)
            // The list id comes from another module's R class. The chip group and tip ids come
            // from this app's R.
            recyclerView = view.findViewById(com.pelrotia.xintian.R.id.recyclerView)
            tipView = view.findViewById(R.id.tv_tip)
            // The lambda shows loading and reloads from the current cursor. It does not reset
            // index itself.
            stateManager = StateLayoutManager(recyclerView) {
                stateManager.showLoading()
                loadData(0)
            }
        }
        initRecyclerView()
        initItemClickListener()
    }

    override fun onLoad() {

    }

    /**
     * The arguments are read before initChips, because the chip set and the first load both depend
     * on type. The adapter is created with the same type, so its row style matches the tab.
     */
    private fun initRecyclerView() {
        arguments?.let {
            type = it.getInt(titleTypeKey, 1)
        }

        initChips()
        stateManager.showLoading()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = AllAwardAdapter(activity, type)
        recyclerView.adapter = adapter
    }

    private fun initItemClickListener() {
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // When tryPass returns true the click is dropped.
                if (FastClickChecker.tryPass()) return
                // The position indexes datalist directly, so datalist must stay in step with the
                // rows the adapter shows.
                PersonProfilerActivity.launchWithSource(activity, datalist[position].uid, 17, "p_apprentice_rewards")
            }

        })
    }

    /**
     * Adds the chips for the current tab and starts the first load. The official tab has no chips
     * and calls loadData(0) directly. Every other branch attaches its listener before checking
     * chip1, so a change reported for that check goes through setChipSelected and loads page 0. A
     * type outside 1 to 6 matches no branch, so nothing is loaded.
     */
    private fun initChips() {
        when (type) {
            weekType -> {
                timeType = 1
                val chip1 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip1.text = "本周徒弟开播情况"
                chip1.id = R.id.id_chip_1
                val chip2 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip2.text = "以下徒弟未开播"
                chip2.id = R.id.id_chip_2
                chipGroup.addView(chip1)
                chipGroup.addView(chip2)
                chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: ChipGroup?, checkedId: Int) {
                        // Example of this guard: chip1 is selected, so checkId is chip1's id.
                        // Unchecking chip1 reports NO_ID, which is not stored and matches no
                        // branch. Checking chip1 again then equals checkId and returns here
                        // without reloading.
                        if (checkId == checkedId) {
                            return
                        }
                        if (checkedId != View.NO_ID) {
                            checkId = checkedId
                        }
                        when (checkedId) {
                            R.id.id_chip_1 -> {
                                sexType = 1
                                setChipSelected(group, R.id.id_chip_1)
                            }
                            R.id.id_chip_2 -> {
                                sexType = 0
                                setChipSelected(group, R.id.id_chip_2)
                            }
                        }
                    }
                })
                chip1.isChecked = true
            }
            monthType -> {
                timeType = 2
                val chip1 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip1.text = "本月徒弟开播情况"
                chip1.id = R.id.id_chip_1
                val chip2 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip2.text = "以下徒弟未开播"
                chip2.id = R.id.id_chip_2
                chipGroup.addView(chip1)
                chipGroup.addView(chip2)
                chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: ChipGroup?, checkedId: Int) {
                        if (checkId == checkedId) {
                            return
                        }
                        if (checkedId != View.NO_ID) {
                            checkId = checkedId
                        }
                        when (checkedId) {
                            R.id.id_chip_1 -> {
                                sexType = 1
                                setChipSelected(group, R.id.id_chip_1)
                            }
                            R.id.id_chip_2 -> {
                                sexType = 0
                                setChipSelected(group, R.id.id_chip_2)
                            }
                        }
                    }
                })
                chip1.isChecked = true
            }
            // No chips are added. The banner keeps this fixed text, because setTipText has no
            // branch for this tab.
            officialType -> {
                taskType = 0
                chipGroup.visibility = View.GONE
                tipView.visibility = View.VISIBLE
                tipView.text = "官方运营会在3个工作日内处理认证红娘权限申请，请各位师父及时将徒弟资料发送给官方运营审核。"
                loadData(0)
            }
            certified7dType -> {
                taskType = 1
                tipView.visibility = View.VISIBLE
                val chip1 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip1.text = "认证红娘"
                chip1.id = R.id.id_chip_1
                val chip2 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip2.text = "认证月老"
                chip2.id = R.id.id_chip_2
                chipGroup.addView(chip1)
                chipGroup.addView(chip2)
                chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: ChipGroup?, checkedId: Int) {
                        if (checkId == checkedId) {
                            return
                        }
                        if (checkedId != View.NO_ID) {
                            checkId = checkedId
                        }
                        when (checkedId) {
                            R.id.id_chip_1 -> {
                                makerLevel = 2
                                setChipSelected(group, R.id.id_chip_1)
                            }
                            R.id.id_chip_2 -> {
                                makerLevel = 1
                                setChipSelected(group, R.id.id_chip_2)
                            }
                        }
                    }
                })
                // The first chip is the default, so the list opens filtered to makerLevel 2.
                chip1.isChecked = true
            }
            // Same chips and listener as the 7-day tab. Only taskType differs.
            certified30dType -> {
                taskType = 2
                tipView.visibility = View.VISIBLE
                val chip1 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip1.text = "认证红娘"
                chip1.id = R.id.id_chip_1
                val chip2 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip2.text = "认证月老"
                chip2.id = R.id.id_chip_2
                chipGroup.addView(chip1)
                chipGroup.addView(chip2)
                chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: ChipGroup?, checkedId: Int) {
                        if (checkId == checkedId) {
                            return
                        }
                        if (checkedId != View.NO_ID) {
                            checkId = checkedId
                        }
                        when (checkedId) {
                            R.id.id_chip_1 -> {
                                makerLevel = 2
                                setChipSelected(group, R.id.id_chip_1)
                            }
                            R.id.id_chip_2 -> {
                                makerLevel = 1
                                setChipSelected(group, R.id.id_chip_2)
                            }
                        }
                    }
                })
                chip1.isChecked = true
            }
            medalType -> {
                taskType = 3
                tipView.visibility = View.VISIBLE
                val chip1 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip1.text = "铜牌红娘"
                chip1.id = R.id.id_chip_1
                val chip2 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip2.text = "铜牌月老"
                chip2.id = R.id.id_chip_2
                val chip3 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip3.text = "银牌红娘"
                chip3.id = R.id.id_chip_3
                val chip4 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip4.text = "银牌月老"
                chip4.id = R.id.id_chip_4
                val chip5 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip5.text = "金牌红娘"
                chip5.id = R.id.id_chip_5
                val chip6 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip6.text = "金牌月老"
                chip6.id = R.id.id_chip_6
                val chip7 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip7.text = "王牌红娘"
                chip7.id = R.id.id_chip_7
                val chip8 = View.inflate(activity, R.layout.item_chip, null) as Chip
                chip8.text = "王牌月老"
                chip8.id = R.id.id_chip_8
                chipGroup.addView(chip1)
                chipGroup.addView(chip2)
                chipGroup.addView(chip3)
                chipGroup.addView(chip4)
                chipGroup.addView(chip5)
                chipGroup.addView(chip6)
                chipGroup.addView(chip7)
                chipGroup.addView(chip8)
                chipGroup.setOnCheckedChangeListener(object : ChipGroup.OnCheckedChangeListener {
                    override fun onCheckedChanged(group: ChipGroup?, checkedId: Int) {
                        if (checkId == checkedId) {
                            return
                        }
                        if (checkedId != View.NO_ID) {
                            checkId = checkedId
                        }
                        // Odd chips set makerLevel 2 and even chips set 1. Each pair shares
                        // liveType (n + 1) / 2, so chip5 gives makerLevel 2 and liveType 3.
                        when (checkedId) {
                            R.id.id_chip_1 -> {
                                makerLevel = 2
                                liveType = 1
                                setChipSelected(group, R.id.id_chip_1)
                            }
                            R.id.id_chip_2 -> {
                                makerLevel = 1
                                liveType = 1
                                setChipSelected(group, R.id.id_chip_2)
                            }
                            R.id.id_chip_3 -> {
                                makerLevel = 2
                                liveType = 2
                                setChipSelected(group, R.id.id_chip_3)
                            }
                            R.id.id_chip_4 -> {
                                makerLevel = 1
                                liveType = 2
                                setChipSelected(group, R.id.id_chip_4)
                            }
                            R.id.id_chip_5 -> {
                                makerLevel = 2
                                liveType = 3
                                setChipSelected(group, R.id.id_chip_5)
                            }
                            R.id.id_chip_6 -> {
                                makerLevel = 1
                                liveType = 3
                                setChipSelected(group, R.id.id_chip_6)
                            }
                            R.id.id_chip_7 -> {
                                makerLevel = 2
                                liveType = 4
                                setChipSelected(group, R.id.id_chip_7)
                            }
                            R.id.id_chip_8 -> {
                                makerLevel = 1
                                liveType = 4
                                setChipSelected(group, R.id.id_chip_8)
                            }
                        }
                    }
                })
                chip1.isChecked = true
            }
        }
    }

    /**
     * Resets the cursor, colours the chip with resId dusk and all others cloudy blue, then reloads
     * page 0. group must be non-null, and every child must be a Chip, or the cast fails.
     */
    private fun setChipSelected(group: ChipGroup?, resId: Int) {
        index = 0
        for (i in 0 until group!!.childCount) {
            val chip: Chip = group.getChildAt(i) as Chip
            if (chip.id == resId) {
                chip.setTextColor(resources.getColor(R.color.hn_color_dusk))
            } else {
                chip.setTextColor(resources.getColor(R.color.hn_color_cloudyBlue))
            }
        }
        stateManager.showLoading()
        loadData(0)
    }

    /**
     * Scans every map in task, and for each key a later non-null value replaces an earlier one.
     * The tab type then picks the text. Week and month tabs match no branch, so their banner is
     * left as it is.
     */
    private fun setTipText(task: ArrayList<HashMap<String, String>>?) {
        var apprenticeIncome: String? = null
        var apprenticeNum: String? = null
        var income: String? = null
        if (!task.isNullOrEmpty()) {
            task.forEach {
                if (it["apprenticeIncome"] != null) {
                    apprenticeIncome = it["apprenticeIncome"]
                }
                if (it["apprenticeNum"] != null) {
                    apprenticeNum = it["apprenticeNum"]
                }
                if (it["income"] != null) {
                    income = it["income"]
                }
            }
        }
        when (type) {
            certified7dType -> {
                if (income != null) {
                    tipView.text = "任务要求：开权限起7日内收益满${income}元"
                } else {
                    tipView.text = "任务要求：无"
                }
            }
            certified30dType -> {
                if (income != null) {
                    tipView.text = "任务要求：开权限起30日内收益满${income}元"
                } else {
                    tipView.text = "任务要求：无"
                }
            }
            medalType -> {
                if (task != null) {
                    // Only the top medal tier with exactly three task entries uses the
                    // three-option text, reading each entry by position. For example, entries
                    // {income=500}, {apprenticeNum=3} and {apprenticeNum=2, apprenticeIncome=100}
                    // fill in 500, 3, then 2 and 100.
                    if (task.size == 3 && liveType == 4) {
                        tipView.text = "任务要求(完成其一即可)：1. 月度考核期间开播收益满${task[0]["income"]}元。2. 月度考核期间新收${task[1]["apprenticeNum"]}名徒弟。3. 月度考核期新收${task[2]["apprenticeNum"]}名徒弟，且收益${task[2]["apprenticeIncome"]}元"
                    } else {
                        // The other medal tiers use the last non-null income found in the scan,
                        // which prints null when no entry had one. A null task list leaves the
                        // banner unchanged.
                        tipView.text = "任务要求：月收益≥${income}元"
                    }
                }
            }
        }
    }

    //加载更多
    override fun onLoadMoreRequested() {
        // Appends the page that starts at the index kept from the last response.
        loadData(1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a Chip with 14f text size and no id or text. The chips in initChips are inflated from
     * item_chip instead.
     */
    fun createTagTextView(): Chip {
        val chip = Chip(activity)
        chip.textSize = 14f
        return chip
    }

    /**
     * All values are mutable vars, and the aliases below read them through getters. A change to a
     * var is therefore also seen through every alias.
     */
    companion object {
        var titleTypeKey = "fragment_title_type"
        var weekType = 1
        var monthType = 2
        var officialType = 3
        var certified7dType = 4
        var certified30dType = 5
        var medalType = 6

        // Names the award and task screens use for the same argument key and tab types.
        val TYPE get() = titleTypeKey
        /**
         * TYPE and TYPE_JOB are both the argument key, not a tab type.
         */
        val TYPE_JOB get() = titleTypeKey
        val TYPE_WEEK get() = weekType
        val TYPE_MONTH get() = monthType
        val TYPE_UNDER_REVIEW get() = officialType
        val TYPE_SEVEN_DAY_TASK get() = certified7dType
        val TYPE_THIRTY_DAY_TASK get() = certified30dType
        val TYPE_MONTHLY_TASK get() = medalType

        // Row kinds of AllAwardAdapter: income/live-time rows are the week and month lists,
        // apply rows the under-review list, reward rows the monthly task list.
        fun incomeType() = monthType
        fun liveTimeType() = weekType
        fun applyType() = officialType
        /**
         * Returns medalType, the same value as TYPE_MONTHLY_TASK.
         */
        fun rewardType() = medalType
    }
}
