/*
 * Shows one comment on a feed post as a header, with its replies in a paged RecyclerView below it.
 * The user can like that comment, reply to it or to any reply, open an author's profile and report
 * replies. onCreate must find the views first, then read the intent and build the adapter, and
 * only then attach listeners, because the listeners need the adapter. The commentId field holds
 * the comment a new reply will target: tapping a reply points it at that reply, and closing the
 * keyboard or sending points it back at the header comment. The like state and thumb count changed
 * here go back to the caller as the activity result.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvetra.baseroom.drawable.NumberFormatUtil
import com.talvetra.framework.utils.DisplayUtils
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.JubaoResponse
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.adapter.FeedSonAdapter
import com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean.FeedCommentItem
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.bean.FeedSonComment
import com.pelrotia.matchmaker.hongniang.bean.FeedSonComment.SonCommentItem
import com.pelrotia.matchmaker.hongniang.dialogfragment.BaseDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.CommentListDecorator
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils

class FeedCommentSonActivity : GameBaseActivity(),
        ViewSwitcher.ViewFactory, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Page number sent with each reply request; after every response it is replaced by the index
     * the server returns, not counted up locally.
     */
    private var pageIndex: Int = 0                   //当前页码
    private lateinit var nameView: TextView                     //名字
    private lateinit var thumbSwitcher: TextSwitcher                 //点赞数
    private lateinit var sexAgeView: TextView
    private lateinit var contentView: TextView                    //评论内容
    private lateinit var timeView: TextView                        //时间
    /**
     * Target of the next sent reply. It starts as the intent's id, then showInputManager and
     * hideFocuse switch it between the header comment and a tapped reply.
     */
    private var commentId: String? = ""                      //评论id   方便之后的评论接口
    private var feedId: String? = ""                       //所评论的动态Id
    /**
     * Paging cursor: the id of the last loaded reply, sent along with pageIndex.
     */
    private var lastId: String? = ""
    /**
     * Stays -1 while the like has not been toggled on this screen; after a successful toggle it is
     * 1 or 0. onBackPressed returns it to the caller.
     */
    private var like: Int = -1                       //保存是否点赞   finish的时候返回上一个界面
    private var adapter: FeedSonAdapter? = null
    private var feedComment: FeedCommentItem? = null   //评论
    private var feedItem: FeedItemData? = null
    private lateinit var headerView: View          //头部view
    /**
     * Set on every showAnim call, so the returned count always matches the count last displayed.
     */
    private var thumbNumAll: Long = 0                //点赞总数 finish的时候返回上一个界面
    private var innerSource = ""                  //内部跳转来源
    /**
     * -1 means the reply goes to the header comment; any other value is an index into dataList.
     */
    private var commentPosition = -1              //评论的人的position,因为可以回复回复

    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar4: ToolBarView
    private lateinit var sendButton: View
    private lateinit var commentEditText: EditText
    private lateinit var avatarView: ImageView
    private lateinit var zanView: ImageView
    /**
     * Rows shown by the adapter; positions from the adapter's click listeners are used as indexes
     * into this list.
     */
    private var dataList: ArrayList<SonCommentItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_son)
        initView()
        initData()
        // Must run after initData, because the adapter it attaches listeners to is created there.
        initListener()
        // Runs last, so the input starts non-focusable with the header comment as the reply
        // target.
        hideFocuse()
    }


    /**
     * An ApiException with code 40005 closes the screen; every other error is ignored here. Both
     * the reply list request and sending use it.
     */
    private fun finishOnExpired(e: Throwable) {
        if (e is ApiException && e.code == 40005) {
            finish()
        }
    }


    /**
     * Fills the header from feedComment: time, avatar, name, sex and age badge, text and the like
     * icon with its count; it also wires the like click. Callers set feedComment before calling.
     */
    private fun setHeaderData() {
        timeView.text=TimeUtils.formatTimeAgo(feedComment!!.time)
        // Sex "1" switches to the male placeholder and the blue badge. "2" keeps the default
        // placeholder and uses the pink badge. Any other value leaves the badge background
        // unchanged.
        var placeHolderId = R.drawable.avatar_default_all_nv
        val item = feedComment ?: return
        if(feedComment?.userSex =="1"){
            placeHolderId = R.drawable.avatar_default_all_nan
            sexAgeView.setBackgroundResource(R.drawable.bg_radius_9dp_soft_bule_two)
            sexAgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.hn_room_sex_men), null, null, null)
        }else if (feedComment?.userSex =="2"){
            sexAgeView.setBackgroundResource(R.drawable.bg_radius_9dp_buble_gumpink)
            sexAgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.hn_room_sex_women), null, null, null)
        }
        sexAgeView.setText(feedComment?.age)
        ImageLoader.loadUrlWithPlaceholder(getBaseActivity(), feedComment?.avatar, avatarView, placeHolderId)
        nameView.text = item.userName + ""
        contentView.text = item.text
        // makeView builds the switcher's two TextViews through the factory. The factory is set
        // only while no view exists, so filling the header again does not add more children.
        if (thumbSwitcher.currentView == null) {
            thumbSwitcher.setFactory(this)
        }
        thumbSwitcher.setInAnimation(getBaseActivity(), R.anim.slide_in_from_bottom_for_thumb)
        thumbSwitcher.setOutAnimation(getBaseActivity(), R.anim.slide_out_to_top_for_thumb)
//设置初始的是否点赞
        showAnim(item.like, item.thumbNum, false, false, zanView, thumbSwitcher)
        thumbNumAll = item.thumbNum
        // The same item object is passed on, so handleLikeResult changes the header's own data.
        zanView.setOnClickListener { onLikeClick(item, it) }

    }

    //点赞的点击事件
    private fun onLikeClick(item: FeedCommentItem, view: View) {
        // The like goes ahead only when the helper reports success; a shown guide or an error
        // leaves the state unchanged.
        RealPeopleGuideHelper.checkRealPeopleGuide(getBaseActivity(), feedComment?.uid, 5, "like_comment", object : RealPeopleGuideHelper.RealPeopleGuideCallback {
            override fun onSuccess() {
                // Sends the opposite of the current state: 1 to like, 0 to unlike.
                val like = if (item.like == 1) 0 else 1
                // Errors are swallowed, so a failed request changes neither the icon nor the
                // count.
                ApiHelper.getApiService().commentThumbUp("commentThumbUp", feedId, item.commentId, like)
                        .compose(ResponseTransformer.handleResult<Any>())
                        .compose(TheadHelper.applySchedulers<Any>())
                        .subscribe({ handleLikeResult(item) }, {})
            }

            override fun onShowGuide() {}
            override fun onError(throwable: Throwable) {}
        })

    }

    //处理点赞结果的UI
    private fun handleLikeResult(item: FeedCommentItem) {
        //点赞的动画
        if (item.like == 1) {
            // Local update matching the request. For example, liked with 3 likes becomes unliked
            // with 2; a count that would drop to -1 is clamped to 0.
            item.thumbNum--
            if (item.thumbNum < 0) {
                item.thumbNum = 0
            }
            item.like = 0
            // Both flags are true here, so the number slides in through setText.
            showAnim(item.like, item.thumbNum, true, true, zanView, thumbSwitcher)
        } else {
            item.thumbNum++
            item.like = 1
            showAnim(item.like, item.thumbNum, true, true, zanView, thumbSwitcher)
        }
        // Kept so onBackPressed can hand the final state to the caller.
        like = item.like
        if (item.like == 1) {
            EventLogger.logFeedEvent("news_like", innerSource, feedId, feedComment?.uid)
        } else {
            EventLogger.logFeedEvent("news_like_cancel", innerSource, feedId, feedComment?.uid)
        }
    }


    /**
     * 展示点赞的动画
     *
     * @param liked            是否点赞
     * @param totalNum         点赞总数
     * @param click            是否需要动画切换数字
     * @param needAnim         是否来自点击
     */
    private fun showAnim(liked: Int,
                         totalNum: Long,
                         click: Boolean,
                         needAnim: Boolean,
                         likeImageView: ImageView,
                         tvLike: TextSwitcher) {
        // Every call updates the count returned on back, including the initial header fill.
        thumbNumAll = totalNum
        val like = liked == 1
        // Only the initial, non-click call forces the icon visible.
        if (!needAnim) {
            likeImageView.visibility =View.VISIBLE
        }
        //当被点赞数为0的时候,隐藏点赞信息
        if (totalNum <= 0) {
            tvLike.setText("")
            if (like) {
                likeImageView.setImageResource(R.drawable.feed_like)
            } else {
                likeImageView.setImageResource(R.drawable.feed_unlike)
            }
            (tvLike.currentView as TextView).setTextColor(if (like) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(R.color.hn_color_cloudyBlue))
            return
        }
        // Counts above zero are formatted by NumberFormatUtil before display.
        val likeNum = NumberFormatUtil.getFeedDisplayValue(totalNum)
        tvLike.isSelected = like
        // true uses setText, which plays the in and out slide animations set in setHeaderData;
        // false uses setCurrentText, which swaps the text without animating.
        if (click) {
            tvLike.setText(likeNum)
            (tvLike.currentView as TextView).setTextColor(if (like) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(R.color.hn_color_cloudyBlue))
        } else {
            tvLike.setCurrentText(likeNum)
            (tvLike.currentView as TextView).setTextColor(if (like) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(R.color.hn_color_cloudyBlue))
        }
        if (like) {
            likeImageView.setImageResource(R.drawable.feed_like)
        } else {
            likeImageView.setImageResource(R.drawable.feed_unlike)
        }
    }


    /**
     * Opens the reply input only when the dialog reports typeRefuse false; otherwise nothing
     * changes, including the reply target.
     */
    private fun showInputManager(position: Int) {
        UpAvatarDialog.show(this, UpAvatarDialog.getTypeFeed(), object : UpAvatarDialog.OnUploadAvatarShowListener {
            override fun onShowResult(typeRefuse: Boolean) {
                if (!typeRefuse) {
                    commentPosition = position
                    commentEditText.setFocusable(true)
                    commentEditText.setFocusableInTouchMode(true)
                    commentEditText.requestFocus()
                    // A row position puts that reply's author in the hint and targets the reply's
                    // id; -1 targets the header comment.
                    if (commentPosition != -1) {
                        commentEditText.hint = "回复: " + dataList[commentPosition].userName
                        commentId = dataList[commentPosition].commentId
                    } else {
                        commentEditText.hint = "一条友善评论，是良好开端…"
                        commentId = feedComment?.commentId
                    }
                    EventLogger.logFeedEvent("news_comment", innerSource, feedId, feedComment?.uid)
                    KeyboardUtils.showKeyboard(getBaseActivity(), commentEditText)
                }
            }
        })

    }

    /**
     * Copies the fields the reply list displays; time is set to the current moment instead of
     * being copied.
     */
    private fun feedCommentItemToSonsBean(feed: FeedCommentItem): SonCommentItem {
        val data = SonCommentItem()
        data.avatar = feed.avatar
        data.age = feed.age
        data.commentId = feed.commentId
        data.time = System.currentTimeMillis()
        data.uid = feed.uid
        data.text = feed.text
        data.userSex=feed.userSex
        data.userName = feed.userName
        data.replyUid = feed.replyUid
        data.replyUserName = feed.replyUserName
        return data
    }


    @SuppressLint("CheckResult")
    private fun getFeedCommnet(isLoadMore: Boolean) {
        // Requests 20 replies per page under the header comment's id. When no comment object came
        // with the intent, it falls back to the commentId field. pageIndex and lastId together act
        // as the paging cursor.
        ApiHelper.getApiService().getSonCommentsByPage("getSonCommentsByPage", feedId, feedComment?.commentId ?: commentId, pageIndex, 20, lastId)
                .compose(ResponseTransformer.handleResult<FeedSonComment>())
                .compose(TheadHelper.applySchedulers<FeedSonComment>())
                .subscribe({ comment -> handleCommentsResult(isLoadMore, comment) }, { throwable -> handleCommentsError(isLoadMore,throwable) })
    }

    private fun handleCommentsResult(isLoadMore: Boolean,
                                     comment: FeedSonComment      ) {
        // A first load replaces the list and only then registers the load-more listener, so paging
        // cannot start before the first page arrives.
        if (!isLoadMore) {
            dataList = comment.infos
            adapter?.setNewData(dataList)
            CommentListDecorator(recyclerView, dataList, feedId, false).attach()
            val size = dataList.size
            adapter?.setOnLoadMoreListener(this, recyclerView)
        } else {
            // Later pages are appended to what the adapter already shows.
            adapter?.addData(comment.infos)
        }
        pageIndex = comment.index
        // Skipped when the list is empty, so lastId keeps its previous value.
        if (dataList.isNotEmpty()) {
            lastId = dataList[dataList.size - 1].commentId
        }
        // remain 0 tells the adapter there are no more pages; any other value lets load more fire
        // again.
        if (comment.remain == 0) {
            adapter?.loadMoreEnd()
        } else {
            adapter?.loadMoreComplete()
        }
    }

    private fun handleCommentsError(isLoadMore: Boolean,throwable: Throwable) {
        // Only a load-more request has a footer state to mark as failed; a failed first load
        // leaves the list empty.
        if (isLoadMore) {
            adapter?.loadMoreFail()
        }
        finishOnExpired(throwable)
    }

    private fun goPersonActivity(uid: String) {
        PersonProfilerActivity.launch(getBaseActivity(), uid)
    }

    /**
     * Makes the input non-focusable, so a tap reaches onClick, where the guide check runs, instead
     * of opening the keyboard. It also points the reply target back at the header comment.
     * commentPosition is left as it is.
     */
    private fun hideFocuse() {
        commentEditText.setFocusable(false)
        commentEditText.setFocusableInTouchMode(false)
        commentEditText.hint = "一条友善评论，是良好开端…"
        commentId=feedComment?.commentId

    }

    private fun initData() {
        val intent = intent
        // Read first, because the first page request needs feedId and, when no comment object is
        // passed, commentId.
        commentId = intent.getStringExtra("commentId")
        feedId = intent.getStringExtra("feedId")
        val commentExtra = intent.getSerializableExtra("feedComment")
        // setHeaderData runs only when the extra is a FeedCommentItem; otherwise the header keeps
        // its layout defaults.
        if (commentExtra is FeedCommentItem) {
            feedComment = commentExtra
            setHeaderData()

        }
        val feedItemExtra = intent.getSerializableExtra("feeditem")
        if (feedItemExtra is FeedItemData) {
            feedItem = feedItemExtra
        }
        if (commentId == null || feedId == null) {
            finish()
        }
        val stringExtra = intent.getStringExtra("mInnersouceV2")
        // A missing or empty source keeps the empty default used in event logs.
        if (!stringExtra.isNullOrEmpty()) {
            innerSource = stringExtra
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = FeedSonAdapter(this, feedComment?.uid)
        // The header is added before the adapter is attached, so it scrolls with the replies as
        // the first row.
        adapter?.addHeaderView(headerView)
        recyclerView.adapter = adapter
        // First page: with isLoadMore false, the result replaces the list.
        getFeedCommnet(false)
    }

    private fun initListener() {
        // The toolbar back and the system back both go through onBackPressed, so the result is set
        // either way.
        toolbar4.setOnBackClickListener { goBack() }

        // The avatar, send button and input share onClick, which applies ClickThrottle first.
        avatarView.setOnClickListener(this)
        sendButton.setOnClickListener(this)
        commentEditText.setOnClickListener(this)
        //软键盘的监听
        SoftKeyboardHelper.attachListener(this, object : SoftKeyboardHelper.KeyboardListener {
            override fun onKeyboardOpened(height: Int, visibleDisplayHeight: Int) {
                // The response and any error are both ignored; the request is simply made each
                // time the keyboard opens.
                ApiHelper.getApiService().checkUserCommitStatus("checkUserCommitStatus")
                        .compose(ResponseTransformer.handleResult<JubaoResponse>())
                        .compose(TheadHelper.applySchedulers<JubaoResponse>())
                        .subscribe({  }) { throwable ->  }
            }

            override fun onKeyboardClosed(softKeybardHeight: Int, visibleDisplayHeight: Int) {
                // Closing the keyboard drops focus and resets the reply target to the header
                // comment.
                hideFocuse()
            }
        })
        //点击回复  其实是点击item
        adapter?.setOnItemChildClickListener { adapter, v, position ->
            if(v?.id==R.id.iv_feed_comment_user_avatar){
                // Only the avatar child opens a profile; a null uid throws here.
                val uid = dataList[position].uid
                goPersonActivity(uid!!)
            }
        }
        // Tapping a reply row starts a reply to that row.
        adapter?.setOnItemClickListener { adapter, view, position ->
            showInputManager(position)
        }
        // A long press on the row or on any of its child views opens the report sheet and consumes
        // the event.
        adapter?.setOnItemChildLongClickListener(object : BaseQuickAdapter.OnItemChildLongClickListener {
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
                jubao(position)
                return true
            }
        })
        adapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
                jubao(position)
                return true
            }
        })
    }

    private fun goBack() {
        onBackPressed()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recyclerView_feed_detail)
        toolbar4 =findViewById(R.id.toolbar)
        sendButton = findViewById(com.pelrotia.xintian.R.id.btn_sendMessage)
        commentEditText = findViewById(com.pelrotia.xintian.R.id.ed_room_text)
        // Inflated without a parent; the avatar, name, badge, like and text views below are found
        // inside it, not in the activity layout.
        headerView = View.inflate(this, R.layout.header_comment_son, null)
        avatarView = headerView.findViewById(R.id.iv_feed_comment_user_avatar)
        nameView = headerView.findViewById(R.id.tv_feed_comment_user_name)
        sexAgeView=headerView.findViewById(R.id.tv_sex_age)
        zanView = headerView.findViewById(R.id.iv_feed_comment_zan)
        thumbSwitcher = headerView.findViewById(R.id.tv_feed_like_switcher)
        contentView = headerView.findViewById(R.id.tv_feed_comment_content)
        timeView=headerView.findViewById(R.id.layout_feed_time_city)
    }

    //举报

    private fun jubao(position: Int) {
        //自己的评论举报不了
        //已经举报的并且通过的也不能举报了)
        if (!AppSessionManager.isCurrentUser(dataList[position].uid) && "2" != dataList[position].status) {
            // Reached only for replies by another user whose status is not "2"; the sheet offers
            // report and cancel.
            val oprateDialog = ActionSheetDialog(getBaseActivity(), arrayOf("举报", "取消"))
            oprateDialog.setTitle("")
            showDialog(oprateDialog)
            // Index 0 is the report entry; cancel and any other index do nothing.
            oprateDialog.setItemListener { i ->
                if (i == 0) {

                    // A report needs the feed id; when it is empty, no dialog is shown.
                    if(StringUtils.isNotEmpty(feedId)){
                        val fragment: BaseDialogFragment? = ReportDialogFragment.createCommentReport(
                            dataList[position].uid, feedId!!,
                            dataList[position].commentId, dataList[position].text + "", false)
                        fragment?.showDialog(supportFragmentManager)
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        // A true result from tryPass drops this click.
        if(ClickThrottle.tryPass()){
            return
        }
        // The header avatar opens its author's profile, or does nothing when no comment object was
        // passed.
        if (v == avatarView) {
            val item = feedComment ?: return
            val uid = item.uid
            goPersonActivity(uid)

        } else if (v == commentEditText) {
            // The guide is checked against the author being replied to: the tapped reply's author
            // when commentPosition is set, otherwise the header author.
            var uid: String? = null
            if (feedComment != null) uid = feedComment!!.uid

            if (commentPosition != -1) {
                uid = dataList[commentPosition].uid
            }
            RealPeopleGuideHelper.checkRealPeopleGuide(getBaseActivity(), uid, 4, "comment", object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                override fun onShowGuide() {}

                override fun onSuccess() {
                    // After that check, -1 makes the header comment the target and resets
                    // commentPosition.
                    showInputManager(-1)
                }

                override fun onError(throwable: Throwable) {}
            })

        } else if (v == sendButton) {
            sendComment2()
        }
    }


    @SuppressLint("CheckResult")
    private fun resetCommentState(commentId: Int, feedId: String, commentIds: String) {
    }


    @SuppressLint("CheckResult")
    private fun sendComment2() {
        // Whitespace-only input is dropped without a request.
        val s = commentEditText.text.toString().trim()
        if (s.isNotEmpty()) {
            // commentId decides whether this goes to the header comment or to a reply.
            ApiHelper.getApiService().sendComment("sendComment", feedId, s, commentId)
                    .compose<FeedCommentItem>(ResponseTransformer.handleResult<FeedCommentItem>())
                    .compose<FeedCommentItem>(TheadHelper.applySchedulers<FeedCommentItem>())
                    .subscribe({ feedCommentBean -> handleSendResult(feedCommentBean) }, { throwable -> finishOnExpired(throwable) })
        }
    }


    private fun handleSendResult(feedCommentBean: FeedCommentItem) {
        ToastUtil.show("评论成功")
        // Clearing the text and calling hideFocuse make the header comment the target of the next
        // reply.
        commentEditText.setText("")
        hideFocuse()
        KeyboardUtils.hideKeyboard(getBaseActivity())
        // The time in the server's response is replaced with the local clock.
        feedCommentBean.time = System.currentTimeMillis()
        val data = feedCommentItemToSonsBean(feedCommentBean)
        // The new reply is inserted at the top of the list.
        dataList.add(0, data)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Called through setFactory for each of the TextSwitcher's two views. Each is a 13sp
     * wrap-content TextView, and showAnim later overrides its color.
     */
    override fun makeView(): View {
        val textView = TextView(this)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        textView.setTextColor(DisplayUtils.getColor(R.color.FC6))
        textView.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return textView
    }



    override fun onBackPressed() {
        val i = Intent()
        // like is -1 when nothing was toggled here; thumbNum is the count last shown.
        i.putExtra("like", like)
        i.putExtra("thumbNum", thumbNumAll)
        // RESULT_OK is returned on every back press, whether or not anything changed.
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    /**
     * Called by the adapter only after the first page has registered it; it appends the next page.
     */
    override fun onLoadMoreRequested() {
        getFeedCommnet(true)
    }

    companion object {
        /**
         * The extra keys match those read in initData, and commentId is taken from the comment
         * object. startActivityForResult with requestCode delivers the like and thumbNum extras
         * set in onBackPressed.
         */
        fun start(activity: Activity, feedComment: FeedCommentItem,
                  feedId: String,
                  requestCode: Int,
                  innersource: String,
                  feedItemData: FeedItemData?) {
            val intent = Intent(activity, FeedCommentSonActivity::class.java)
            intent.putExtra("feedComment", feedComment)
            intent.putExtra("feeditem", feedItemData)
            intent.putExtra("feedId", feedId)
            intent.putExtra("commentId", feedComment.commentId)
            intent.putExtra("mInnersouceV2", innersource)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
