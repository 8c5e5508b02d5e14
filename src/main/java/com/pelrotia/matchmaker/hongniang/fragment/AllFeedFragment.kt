/*
 * Shows a paged list of feed posts in a RecyclerView for one of four list types chosen by the
 * fragment arguments, and handles what users do on each post (profile, chat, comment, like,
 * delete, report). initViews binds the views and calls initList, which reads the type and person
 * id, builds the adapter and state layout, starts the first load and wires the listeners.
 * getObservable picks the request for the type, and onFeedsLoaded either replaces the list on
 * refresh or appends to it on load more, keeping index and remain as the paging cursor. feedList
 * is the same list the adapter and DisplayFeedUtil hold, so each change to it is followed by an
 * adapter notify. feedPosition remembers a post opened in another screen so onResume can refetch
 * it, and commentTargetPosition remembers the post a comment is being written for.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.DynamicDataBean
import com.pelrotia.matchmaker.bean.eventbean.FeedNumEvent
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.FeedDetailActivity
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.SoftKeyboardHelper
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.AllFeedAdapter
import com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.SayHellowDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.utils.AuthCheckHelper
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.DisplayFeedUtil
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.MatchMakerUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import app.image.DisplayUtil
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

/**
 * The fragment implements the refresh, load-more and click listener interfaces itself, so it is
 * passed as `this` to the refresh layout, the adapter and the comment input views.
 */
class AllFeedFragment : BaseTabOptionFragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    companion object {
        /**
         * Request code used when opening FeedDetailActivity; onActivityResultReceived acts only on
         * results carrying this code.
         */
        const val REQUEST_CODE_DETAIL = 100
        /**
         * The TYPE_ values come from DYNAMIC_TYPE_KEY and decide the request, the source tag, the
         * empty text and whether refresh and load more are enabled.
         */
        const val TYPE_RECOMMEND = 1
        const val TYPE_FRIEND = 2
        const val TYPE_PROFILE = 3
        const val TYPE_ME = 4
        /**
         * Extra keys under which the detail screen returns the post's position and its updated
         * bean.
         */
        const val REQUEST_POSITION_KEY = "request_position"
        const val REQUEST_BEAN_KEY = "request_bean"
        /**
         * Argument keys read in initList; a missing person id falls back to the logged-in user's
         * uid.
         */
        const val DYNAMIC_TYPE_KEY = "dynamic_type"
        const val DYNAMIC_PERSON_REMOTE_ID_KEY = "dynamic_person_remoteid"
    }

    private lateinit var stateManager: StateLayoutManager
    /**
     * Paging cursor sent with each request and replaced by the index the server returns; onRefresh
     * resets it to 0.
     */
    private var index: Int = 0
    /**
     * Server flag copied from each page: 0 ends load more, any other value lets the adapter ask
     * for another page.
     */
    private var remain: Int = 0
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private var feedAdapter: AllFeedAdapter? = null
    /**
     * Nullable because it is assigned from arguments?.getInt, which gives null when the fragment
     * has no arguments.
     */
    private var dynamicType: Int? = 0

    /**
     * This one instance is handed to the adapter through setNewData and to DisplayFeedUtil, so it
     * is changed in place and never reassigned.
     */
    private var feedList: ArrayList<FeedItemData> = arrayListOf()
    private lateinit var commentView: View
    private lateinit var etComment: EditText
    private var displayFeedUtil: DisplayFeedUtil? = null
    private lateinit var sendCommentButton: View
    private lateinit var commentInputLayout: View
    private lateinit var inputViewRoot: View
    private lateinit var viewSpace: View
    /**
     * Set by getObservable for each list type and forwarded to the profile and detail screens.
     */
    private var feedType = 0
    /**
     * -1 means no post is pending; set when a post opens another screen or its big image is
     * tapped, then used by onResume to refetch that post.
     */
    private var feedPosition = -1
    /**
     * Post the open comment box belongs to, -1 when none; sendComment and onCommentSuccess rely on
     * it still pointing at the same row.
     */
    private var commentTargetPosition = -1
    /**
     * Whose posts the profile type loads; the me type overwrites it with the current uid on every
     * request.
     */
    private var remoteId: String? = ""
    /**
     * Tag for the current list type, set in getObservable and passed to logging, chat and profile
     * launches.
     */
    private var sourceFrom: String = ""
    /**
     * feedId of the last loaded post, sent as a second cursor by the profile and me requests; it
     * keeps its old value while the list is empty.
     */
    private var lastFeedId: String = ""
    /**
     * Stays true until the first refresh result arrives, so the initial load does not clear the
     * friend-feed unread counter.
     */
    private var isFirst = true

    @SuppressLint("CheckResult")
    private fun handleChatOrFollow(itemBean: FeedItemData, position: Int) {
        if (itemBean.uid == null) return
        HeartBeatHelper.requestPickUp(activity as AppCompatActivity, itemBean.uid, object : HeartBeatHelper.HeartBeatCallback {
            override fun onUnavailable() {
                // When greeting is unavailable, a gift greeting is sent through accostWithGift and
                // SayHellowDialog is shown instead of opening chat.
                ChatMessageSender.accostWithGift(activity as AppCompatActivity?, itemBean.uid,
                        itemBean.isMatchmaker.toString(), itemBean.userName, itemBean.userSex.toString(),
                        itemBean.avatarUrl, sourceFrom, sourceFrom, "0", false,
                        object : UploadCallback {
                            override fun onFinish() {}

                            override fun onError(throwable: Throwable) {
                                LoadingDialog.dismissLoading()
                                // On error code 10404 the author is still marked as followed and
                                // the list redrawn; any other error only dismisses the loading
                                // dialog.
                                if (throwable is ApiException && throwable.code == 10404){
                                    for (data in feedList) {
                                        if (data.uid == itemBean.uid) {
                                            data.follow = 1
                                        }
                                    }
                                    feedAdapter?.notifyDataSetChanged()
                                }
                            }

                            override fun onStart() {
                                LoadingDialog.dismissLoading()
                                for (data in feedList) {
                                    if (data.uid == itemBean.uid) {
                                        data.follow = 1
                                    }
                                }
                                feedAdapter?.notifyDataSetChanged()
                                SayHellowDialog.showFromActivity(activity, itemBean.avatarUrl, itemBean.userSex.toString(), null)
                            }
                        })
            }

            // onProceed and onFreePickupAvailable both call likePeopleFromAccost and open chat
            // with the gift panel; they differ only in the last integer argument, 1 here and 2
            // below.
            override fun onProceed() {
                ChatMessageSender.likePeopleFromAccost(activity, itemBean.uid,
                        itemBean.userName, itemBean.userSex.toString(), itemBean.avatarUrl,
                        sourceFrom, sourceFrom, "1", false, false, 1, object : UploadCallback {
                    override fun onFinish() {}

                    override fun onError(throwable: Throwable) {
                        LoadingDialog.dismissLoading()
                        if (throwable is ApiException && throwable.code == 10404){
                            for (data in feedList) {
                                if (data.uid == itemBean.uid) {
                                    data.follow = 1
                                }
                            }
                            feedAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onStart() {
                        LoadingDialog.dismissLoading()
                        for (data in feedList) {
                            if (data.uid == itemBean.uid) {
                                data.follow = 1
                            }
                        }
                        feedAdapter?.notifyDataSetChanged()
                        ChatActivity.startChatWithGiftPanel(activity, itemBean.uid, itemBean.userName, itemBean.avatarUrl, "msg", "dynamicTab", sourceFrom)
                    }
                })
            }

            override fun onFreePickupAvailable() {
                ChatMessageSender.likePeopleFromAccost(activity, itemBean.uid,
                        itemBean.userName, itemBean.userSex.toString(), itemBean.avatarUrl,
                        sourceFrom, sourceFrom, "1", false, false, 2, object : UploadCallback {
                    override fun onFinish() {}

                    override fun onError(throwable: Throwable) {
                        LoadingDialog.dismissLoading()
                        if (throwable is ApiException && throwable.code == 10404){
                            for (data in feedList) {
                                if (data.uid == itemBean.uid) {
                                    data.follow = 1
                                }
                            }
                            feedAdapter?.notifyDataSetChanged()
                        }
                    }

                    override fun onStart() {
                        LoadingDialog.dismissLoading()
                        for (data in feedList) {
                            if (data.uid == itemBean.uid) {
                                data.follow = 1
                            }
                        }
                        feedAdapter?.notifyDataSetChanged()
                        ChatActivity.startChatWithGiftPanel(activity, itemBean.uid, itemBean.userName, itemBean.avatarUrl, "msg", "dynamicTab", sourceFrom)
                    }
                })
            }
        })
    }

    /**
     * Handles the refetched post at feedPosition. If it went from follow 0 to 1, the follow is
     * copied to every post by that uid, the list is fully redrawn and a hosting
     * PersonProfilerActivity gets onHelloSend. Otherwise only that row is replaced. Example: row 3
     * was unfollowed, the user follows from the profile and comes back, so row 3 is replaced and
     * every other row with that uid gets follow = 1.
     */
    private fun onFollowResult(netData: FeedItemData) {
        if (feedList[feedPosition].follow == 0 && netData.follow == 1) {
            feedList[feedPosition] = netData
            for (data in feedList) {
                if (data.uid == netData.uid) {
                    data.follow = 1
                }
            }
            feedAdapter?.notifyDataSetChanged()

            if (activity is PersonProfilerActivity) {
                (activity as PersonProfilerActivity).onHelloSend()
            }
        }else {
            feedList[feedPosition] = netData
            // The empty-string payload asks the adapter to rebind that single row rather than the
            // whole list.
            feedAdapter?.notifyItemChanged(feedPosition, "")
        }
        // Cleared so the next onResume does not refetch the same post again.
        feedPosition = -1
    }

    /**
     * Only acts while feedPosition is still inside the list. Error code 40005 removes that post;
     * when that leaves the list empty the empty view is shown instead of a one-row removal.
     */
    private fun onFeedInfoError(error: Throwable) {
        if (feedPosition in 0 until feedList.size) {
            if (error is ApiException && error.code == 40005) {
                feedList.removeAt(feedPosition)
                if (feedList.isEmpty()) {
                    feedAdapter?.notifyDataSetChanged()
                    showEmptyView()
                } else {
                    feedAdapter?.notifyItemRemoved(feedPosition)
                }
            }
            // The reset sits inside the range check, so an out-of-range feedPosition keeps its
            // value.
            feedPosition = -1
        }
    }

    @SuppressLint("CheckResult")
    private fun sendComment() {
        KeyboardUtils.hideSoftInput(activity)
        commentView.visibility = View.GONE
        val comment = etComment.text.toString().trim()
        if (comment.isNotEmpty() && commentTargetPosition < feedList.size && commentTargetPosition > -1) {
            ApiHelper.getApiService().sendComment("sendComment", feedList[commentTargetPosition].feedId, comment, "")
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({ netData -> onCommentSuccess(netData) }, { error -> onCommentError(error) })
        }
    }

    /**
     * replyNum is set to 1 rather than counted, which flags the post as having replies. Because of
     * this, the next comment tap on that post takes the detail-screen branch in setupListeners
     * (replyNum <= 0 fails).
     */
    private fun onCommentSuccess(@Suppress("UNUSED_PARAMETER") netData: FeedCommentBean.FeedCommentItem) {
        ToastUtil.show("评论成功")
        etComment.setText("")
        resetCommentInput()
        KeyboardUtils.hideSoftInput(activity)
        feedList[commentTargetPosition].replyNum = 1
        feedAdapter?.notifyItemChanged(commentTargetPosition, "")
        commentTargetPosition = -1
    }

    private fun onCommentError(error: Throwable) {
        commentTargetPosition = -1
        if (commentTargetPosition in 0 until feedList.size) {
            if (error is ApiException && error.code == 40005) {
                feedList.removeAt(commentTargetPosition)
                if (feedList.isEmpty()) {
                    feedAdapter?.notifyDataSetChanged()
                    showEmptyView()
                } else {
                    feedAdapter?.notifyItemRemoved(feedPosition)
                }
            }
        }
    }

    /**
     * Delete/cancel sheet shown only for the user's own posts; the choice is passed on with the
     * position captured at tap time.
     */
    private fun showFeedMenu(itemBean: FeedItemData, position: Int) {
        val menuDialog = ActionSheetDialog(activity, arrayOf("删除", "取消"))
        menuDialog.setTitle("")
        showDialog(menuDialog)
        menuDialog.setItemListener { index -> onFeedMenuItemClick(itemBean, position, index) }

    }

    /**
     * Only index 0 (delete) acts. It opens a confirmation dialog, and the delete request is sent
     * from its negativeClick callback. Errors from the request are ignored.
     */
    private fun onFeedMenuItemClick(itemBean: FeedItemData, position: Int, index: Int) {
        if (index == 0) {
            CommonDialogs2.showCommonDialogCancelable(activity, "", "确定删除当前动态吗？",
                    "取消", "确定", object : CommonDialogs2.DialogActionListener {
                override fun positiveClick() {}

                override fun negativeClick() {
                    ApiHelper.getApiService().deleteFeed("deleteFeed", itemBean.feedId)
                            .compose(ResponseTransformer.handleResult())
                            .compose(TheadHelper.applySchedulers())
                            .subscribe({ onFeedDeleted(position) }, {})
                }
            }, false)
        }
    }

    /**
     * Removes the row at the position captured when the menu opened; if it was the last post, the
     * empty state is shown.
     */
    private fun onFeedDeleted(position: Int) {
        ToastUtil.show("删除成功")
        feedList.removeAt(position)
        if (feedList.isEmpty()) {
            feedAdapter?.notifyDataSetChanged()
            showEmptyView()
        } else {
            feedAdapter?.notifyItemRemoved(position)
        }
    }

    /**
     * Empty text depends on the list type; unknown types show an empty string. For the profile
     * type, when remoteId equals the logged-in user's uid, a hosting PersonProfilerActivity also
     * gets onFeedTabChanged(0).
     */
    private fun showEmptyView() {

        val emptyViewRes:String = when(dynamicType){
            TYPE_RECOMMEND -> "当前暂无动态，快去发布一条动态吧"
            TYPE_FRIEND -> "暂无好友动态，去推荐看看吧"
            TYPE_PROFILE -> {
                if (remoteId == UserManager.getInstance()?.currentUser?.userAccount?.uid){
                    run {
                        if (activity is PersonProfilerActivity) (activity as PersonProfilerActivity).onFeedTabChanged(0)
                    }
                    "当前暂无动态，快去发布一条动态吧"
                }else {
                    "ta还没有发布过动态"
                }

            }
            TYPE_ME -> "当前暂无动态，快去发布一条动态吧"
            else -> ""
        }
        stateManager.showEmpty(emptyViewRes)
    }

    /**
     * checkUserCommitStatus is fired with both handlers empty, so its result does not decide
     * whether the box opens. The box is then shown and focused, and the target is recorded.
     * Callers pass a real index, since the logging line reads feedList at that position.
     */
    private fun showCommentInput(position: Int = -1) {
        ApiHelper.getApiService().checkUserCommitStatus("checkUserCommitStatus")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({}, {})

        commentView.visibility = View.VISIBLE
        commentTargetPosition = position
        etComment.isFocusable = true
        etComment.isFocusableInTouchMode = true
        etComment.requestFocus()
        KeyboardUtils.showSoftInput(activity, etComment)

        EventLogger.logNewsClick("news_comment", sourceFrom, feedList[position].feedId, feedList[position].uid)
    }

    /**
     * type 0 replaces the list (refresh) and 1 appends (load more). getObservable sets sourceFrom
     * as it builds the request, so the adapter's mInnersouceV2 is assigned the current type's tag.
     * An unknown list type yields null, and nothing is loaded.
     */
    private fun loadFeeds(type: Int = 0) {
        getObservable()?.subscribe({ netData -> onFeedsLoaded(type, netData) }, { error -> onFeedsError(type, error) })
        feedAdapter?.mInnersouceV2 = sourceFrom
    }

    /**
     * An empty page with remain == 1 immediately requests the next page from the returned index,
     * repeating until a page has posts or remain is no longer 1. Example: index 0 returns no posts
     * with index 20 and remain 1, so loadFeeds runs again with index 20.
     */
    private fun onFeedsLoaded(type: Int, netData: DynamicDataBean) {
        if (ListUtils.isEmpty(netData.infos)) {
            if (netData.remain == 1) {
                index = netData.index
                loadFeeds(type)
                return
            }
        }
        when (type) {
            // A refresh clears and refills the shared list, re-enables load more after onRefresh
            // disabled it, then shows either the content or the empty view.
            0 -> { //列表刷新
                refreshLayout.isRefreshing = false
                feedList.clear()
                feedList.addAll(netData.infos)
                feedAdapter?.setNewData(feedList)
                feedAdapter?.setEnableLoadMore(true)
                if (netData.infos.isNullOrEmpty()){
                    showEmptyView()
                }else {
                    stateManager.showContent()
                }
                // The load-more listener is registered only once more than one post is shown; a
                // missing adapter counts as size 0.
                if (feedAdapter?.data?.size?:0 > 1) feedAdapter?.setOnLoadMoreListener(this)
                // Refreshes after the first one reset the stored friend-feed count to 0 and
                // broadcast FeedNumEvent(0).
                if (dynamicType == TYPE_FRIEND && !isFirst) {
                    GiftPrefs.putInt4(GameApplication.getContext(), "recive_feed_number", 0)
                    EventBus.getDefault().post(FeedNumEvent(0))
                }
                isFirst = false
                displayFeedUtil?.refresh()
            }
            1 -> feedAdapter?.addData(netData.infos) //加载更多
        }
        // The cursor is saved for both refresh and load more; remain 0 tells the adapter that no
        // more pages exist.
        index = netData.index
        remain = netData.remain
        if (remain == 0) {
            feedAdapter?.loadMoreEnd()
        } else {
            feedAdapter?.loadMoreComplete()
        }
    }

    /**
     * A failed refresh keeps any posts already shown and shows the error view only when the list
     * is empty. A failed load more is reported to the adapter's load-more footer.
     */
    private fun onFeedsError(type: Int, it: Throwable) {
        when (type) {
            0 -> {
                refreshLayout.isRefreshing = false
                if (feedAdapter?.data != null && feedList.size <= 0) {
                    stateManager.showError()
                }
            }
            1 -> feedAdapter?.loadMoreFail()
        }
    }

    /**
     * Each branch also sets feedType and sourceFrom as a side effect, and every branch asks for 20
     * posts per page. Recommend and friend call feedRecommend with different method names; profile
     * and me call getFeedsByPage with remoteId, index and lastFeedId.
     */
    private fun getObservable(): Observable<DynamicDataBean>? {
        return when (dynamicType) {
            TYPE_RECOMMEND -> {
                feedType = 11
                sourceFrom = "p_news_rec"
                ApiHelper.getApiService().feedRecommend("feedRecommend", index, 20)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
            }
            TYPE_FRIEND -> {
                feedType = 12
                sourceFrom = "p_news_friend"
                ApiHelper.getApiService().feedRecommend("friendFeeds", index, 20)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
            }
            TYPE_PROFILE -> {
                feedType = 13
                if (feedList.isNotEmpty()) {
                    // Taken from the list as it stands when the request is built, before any
                    // result replaces it.
                    lastFeedId = feedList[feedList.size  -1].feedId
                }
                // A null remoteId is sent as an empty string.
                if (remoteId == null) {
                    remoteId = ""
                }
                sourceFrom = "p_profile_news"
                ApiHelper.getApiService().getFeedsByPage("getFeedsByPage", remoteId, index, 20, lastFeedId)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
            }

            TYPE_ME -> {
                if (feedList.isNotEmpty()){
                    lastFeedId = feedList[feedList.size  -1].feedId
                }
                if (remoteId == null) {
                    remoteId = ""
                }
                // The me type always queries the logged-in user's uid, whatever the arguments
                // said.
                remoteId = UserManager.getInstance().uid
                sourceFrom = "p_me_news"
                feedType = 14
                ApiHelper.getApiService().getFeedsByPage("getFeedsByPage", remoteId , index, 20, lastFeedId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
            }
            else -> null
        }
    }

    /**
     * Removes focusability so the EditText cannot take focus again until showCommentInput restores
     * it; runs when the keyboard closes and after a comment succeeds.
     */
    private fun resetCommentInput() {
        etComment.isFocusable = false
        etComment.isFocusableInTouchMode = false
        etComment.setText("")
        commentView.visibility = View.GONE
    }

    @Suppress("NAME_SHADOWING")
    private fun initList() {
        // The TYPE_RECOMMEND default applies only when arguments exist but lack the key; with no
        // arguments dynamicType becomes null.
        dynamicType = arguments?.getInt(DYNAMIC_TYPE_KEY, TYPE_RECOMMEND)
        arguments?.let { it ->
            remoteId = it.getString(DYNAMIC_PERSON_REMOTE_ID_KEY, UserManager.getInstance()?.currentUser?.userAccount?.uid)
        }

        // Retry from the error view shows loading and reruns a refresh load.
        stateManager = StateLayoutManager(recyclerView, StateLayoutManager.OnRetryListener {
            stateManager.showLoading()
            loadFeeds(0)
        })
        var loadMore = true
        // Profile and me lists disable pull-to-refresh and build the adapter without load more;
        // viewSpace is shown only when the profile belongs to someone else.
        if (dynamicType == TYPE_PROFILE || dynamicType == TYPE_ME) {
            if (!UserManager.isCurrentUser(remoteId)) {
                viewSpace.visibility = View.VISIBLE
            }
            loadMore = false
            refreshLayout.isEnabled = false
        } else {
            refreshLayout.setOnRefreshListener(this)
        }
        refreshLayout.setColorSchemeResources(R.color.higame_colorAccent)
        stateManager.showLoading()
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // dynamicType!! requires the fragment to have arguments.
        feedAdapter = AllFeedAdapter(activity, loadMore,dynamicType!!)
        recyclerView.adapter = feedAdapter
        loadFeeds(0)

        // Created after loadFeeds(0), whose getObservable call has already set sourceFrom for this
        // type; it receives the same feedList instance the adapter shows.
        displayFeedUtil = DisplayFeedUtil(recyclerView, feedList,sourceFrom)
        displayFeedUtil?.start()
        setupListeners()
    }

    private fun setupListeners() {
        feedAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Every child click passes through ClickThrottle first, and positions past the end
                // of the list are dropped.
                if (ClickThrottle.tryPass()){
                    return
                }
                if (position >= feedList.size){
                    return
                }
                val itemBean = feedList[position]
                when (view?.id) {
                    // Records the position so onResume refetches this post's follow state when the
                    // profile closes.
                    R.id.iv_user_head, R.id.layout_feed_userinfo -> {
                        feedPosition = position
                        PersonProfilerActivity.launchWithSource(activity, itemBean.uid, feedType, sourceFrom)
                    }
                    R.id.iv_online_icon -> {
                        // "0" is passed for authors of the same sex and "1" otherwise. After the
                        // auth check succeeds, followed authors open chat directly and others go
                        // through handleChatOrFollow.
                        val type = if (MatchMakerUtils.isSameSex(UserManager.getInstance().sex, feedList[position].userSex.toString())) "0" else "1"
                        AuthCheckHelper.instance.checkAuthWithCache(requireActivity() as AppCompatActivity, type, 1, feedList[position].uid,
                            object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                                    override fun onSuccess() {
                                        if (itemBean.follow ==1){
                                            ChatActivity.startChatWithGiftPanel(activity, itemBean.uid, itemBean.userName, itemBean.avatarUrl, "msg", "dynamicTab", sourceFrom)
                                        }else {
                                            handleChatOrFollow(itemBean, position)
                                        }
                                    }

                                    override fun onError(thread: Throwable) {}
                                    override fun onShowGuide() {}
                                })
                    }
                    R.id.tv_feed_comment -> {
                        // On the recommend and friend lists, a post with no replies goes through
                        // the avatar-upload prompt and then the real-person guide before the
                        // inline comment box opens; any other case opens the detail screen.
                        // Example: replyNum 0 on recommend opens the inline box, replyNum 3 opens
                        // detail.
                        if (itemBean.replyNum <= 0 && (dynamicType == TYPE_RECOMMEND || dynamicType == TYPE_FRIEND)) {
                            //首页动态点击评论弹出补充头像弹框
                            UpAvatarDialog.show(activity as AppCompatActivity, UpAvatarDialog.getTypeFeed(),
                                    object : UpAvatarDialog.OnUploadAvatarShowListener{
                                        override fun onShowResult(show: Boolean) {
                                            // The real-person guide runs only when the avatar
                                            // dialog was not shown.
                                            if (!show){
                                                RealPeopleGuideHelper.showRealPeopleGuide(activity as AppCompatActivity?,
                                                        itemBean.uid, 4, "comment", object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                                                    override fun onSuccess() {
                                                        showCommentInput(position)
                                                    }

                                                    override fun onError(thread: Throwable) {}
                                                    override fun onShowGuide() {}
                                                })
                                            }
                                        }
                                    })
                            return
                        }
                        feedPosition = position
                        FeedDetailActivity.startFromFragment(this@AllFeedFragment, itemBean, REQUEST_CODE_DETAIL, feedType, sourceFrom)
                    }

                    R.id.btn_feed_menu -> {
                        // Own posts get the delete menu; anyone else's get a report sheet, whose
                        // index 0 opens the feed report dialog.
                        if (itemBean.uid == UserManager.getInstance()?.currentUser?.userAccount?.uid) {
                            showFeedMenu(itemBean, position)
                        } else {
                            val reportDialog = ActionSheetDialog(activity, arrayOf("举报", "取消"))
                            reportDialog.setTitle("")
                            showDialog(reportDialog)
                            reportDialog.setItemListener { index ->
                                if (index == 0) {
                                    ReportDialogFragment.createFeedReport(itemBean.uid, itemBean)?.showDialog(childFragmentManager)
                                }
                            }
                        }

                    }
                    // Tapping the row opens the detail screen, the same as the comment button on a
                    // post with replies.
                    R.id.feed_item_root -> {
                        feedPosition = position
                        FeedDetailActivity.startFromFragment(this@AllFeedFragment, itemBean, REQUEST_CODE_DETAIL, feedType, sourceFrom)
                    }

                    R.id.tv_reality_men -> {
                        RealPersonDialogFragment.newInstance(itemBean.userName, itemBean.userSex.toString(), itemBean.uid, itemBean.avatarUrl)
                                .showDialog(childFragmentManager)
                    }
                }

            }
        })

        // Only records the position, so the next onResume refetches that post.
        feedAdapter?.setOnBigBitmapClickListener(object : AllFeedAdapter.OnBigBitmapClickListener {
            override fun onBigBitmapClick(position: Int) {
                feedPosition = position
            }
        })

        feedAdapter?.setOnZanOrCancelClickListener(object : AllFeedAdapter.OnZanOrCancelClickListener {
            @SuppressLint("CheckResult")
            override fun onZanOrCancel(ifLike: Int, position: Int, feedId: String) {
                // The type sent is the inverse of ifLike: ifLike 1 sends 0, and anything else
                // sends 1. The log event name follows ifLike: 1 logs news_like.
                val type: Int = if (ifLike == 1) {
                    0
                } else {
                    1
                }
                val flowable = ApiHelper.getApiService().thumbUp("thumbUp", feedId, type)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())

                flowable.subscribe({ _ ->
                    if (ifLike == 1) {
                        EventLogger.logNewsClick("news_like", sourceFrom, feedId, feedList[position]?.uid)
                    } else {
                        EventLogger.logNewsClick("news_like_cancel", sourceFrom, feedId, feedList[position]?.uid)
                    }
                }, { error ->
                    if (error is ApiException && error.code == 40005) {
                        if (position in 0 until feedList.size) {
                            feedList.removeAt(position)
                            if (feedList.isEmpty()) {
                                feedAdapter?.notifyDataSetChanged()
                                showEmptyView()
                            } else {
                                feedAdapter?.notifyItemRemoved(position)
                            }
                        }
                    }
                })

            }
        })
        // When the keyboard opens, the input box's bottom margin is set to the visible height
        // minus dpToPx(61f). When it closes, the input is reset, which hides the box and clears
        // its text.
        SoftKeyboardHelper.attachListener(activity, object : SoftKeyboardHelper.KeyboardListener {
            override fun onKeyboardOpened(keyboardHeightInPx: Int, keyboardVisibleHeightIfOpened: Int) {
                val layoutParams = commentInputLayout.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = keyboardVisibleHeightIfOpened - DisplayUtil.dpToPx(61f)
                commentInputLayout.setLayoutParams(layoutParams)
            }

            override fun onKeyboardClosed(keyboardHeightInPx: Int, keyboardVisibleHeightIfOpened: Int) {
                resetCommentInput()
            }
        })
        // The send button and taps on the input root are both handled in onClick.
        sendCommentButton.setOnClickListener(this)
        inputViewRoot.setOnClickListener(this)
    }


    /**
     * A null view returns early and leaves the lateinit views unset. initList runs last because it
     * uses every view bound here.
     */
    override fun initViews(view: View?) {
        if (view == null) {
            return
        }
        recyclerView = view.findViewById(com.pelrotia.xintian.R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshlayout)
        commentView = view.findViewById(R.id.comment_parent_send)
        etComment = view.findViewById(com.pelrotia.xintian.R.id.ed_room_text)
        sendCommentButton = view.findViewById(com.pelrotia.xintian.R.id.btn_sendMessage)
        commentInputLayout = view.findViewById(R.id.ll_commment_edit)
        inputViewRoot = view.findViewById(R.id.ll_feed_input_root)
        viewSpace = view.findViewById(R.id.view_space)
        initList()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_dynamic
    }

    /**
     * The spinner is turned on by hand because onRefresh is called directly rather than by a
     * swipe.
     */
    fun scrollToTopAndRefresh(){
        recyclerView.scrollToPosition(0)
        refreshLayout.isRefreshing = true
        onRefresh()
    }

    /**
     * The post gets the current user's verification statuses; any exception while reading them is
     * ignored, so the post is still added. The post is inserted at index 0, the content view
     * replaces any empty view, and a hosting PersonProfilerActivity gets onFeedTabChanged(8).
     */
    fun addFeedToTop(feedItem: FeedItemData){
        try {
            feedItem.realPersonStatus = UserManager.getInstance().currentUser.userApproveInfo.realPersonStatus
            feedItem.realStatus = UserManager.getInstance().currentUser.userApproveInfo.realStatus
        } catch (e: Exception) {
        }
        feedList.add(0,feedItem)
        feedAdapter?.notifyDataSetChanged()
        stateManager.showContent()
        if (activity is PersonProfilerActivity){
            (activity as PersonProfilerActivity).onFeedTabChanged(8)
        }
    }

    /**
     * Reports a room state only for the recommend ("10") and friend ("11") lists.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        if (dynamicType == TYPE_RECOMMEND){
            AutoPollingManager.getInstance().sendRoomState("","","10")
        }else  if (dynamicType == TYPE_FRIEND){
            AutoPollingManager.getInstance().sendRoomState("","","11")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Refetches the post remembered in feedPosition; onFollowResult or onFeedInfoError then apply
     * the result and clear the position.
     */
    override fun onResume() {
        super.onResume()
        if (feedPosition != -1 && feedList.size > feedPosition) {
            ApiHelper.getApiService().getFeedInfo("getFeedInfo", feedList[feedPosition].feedId)
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({ netData -> onFollowResult(netData) }, { error -> onFeedInfoError(error) })
        }
    }

    /**
     * Clears the friend-feed unread counter on every load after the first refresh.
     */
    override fun onLoad() {
        if (dynamicType == TYPE_FRIEND && !isFirst) {
            GiftPrefs.putInt4(GameApplication.getContext(), "recive_feed_number", 0)
            EventBus.getDefault().post(FeedNumEvent(0))
        }
    }

    /**
     * Replaces the post at the returned position with the bean sent back by the detail screen and
     * rebinds that row.
     */
    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultReceived(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_DETAIL) {
            if (data == null) {
                return
            }
            val position = data.getIntExtra(REQUEST_POSITION_KEY, -1)
            val resultBean = data.getSerializableExtra(REQUEST_BEAN_KEY)
            if (resultBean != null && resultBean is FeedItemData) {
                feedList[position] = resultBean
                feedAdapter?.notifyItemChanged(position, "")
            }
        }
    }

    /**
     * Resets the cursor and remoteId and disables load more until the refresh branch of
     * onFeedsLoaded enables it again; the log uses the sourceFrom that loadFeeds just set.
     */
    override fun onRefresh() {
        index = 0
        remoteId = ""
        feedAdapter?.setEnableLoadMore(false)
        loadFeeds(0)
        EventLogger.logClickWithSource("news_refresh", sourceFrom)
    }

    override fun onLoadMoreRequested() {
        loadFeeds(1)
    }

    /**
     * Clicks are throttled; the send button posts the comment and a tap on the input root only
     * hides the keyboard.
     */
    override fun onClick(v: View?) {
        if (ClickThrottle.tryPass())
            return
        if (v == sendCommentButton) {
            sendComment()
        } else if (v == inputViewRoot) {
            KeyboardUtils.hideSoftInput(activity)//隐藏

        }
    }

    /**
     * True while the comment box is visible, so code outside the fragment can check whether a
     * comment is being written.
     */
    fun isCommenting(): Boolean {
        return commentView.visibility == View.VISIBLE
    }
}
