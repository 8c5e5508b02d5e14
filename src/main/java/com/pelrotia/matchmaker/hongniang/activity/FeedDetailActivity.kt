/*
 * Shows one feed post with its author header, like state and a paged comment list, and lets the
 * viewer comment, reply, like, greet, report or delete it. The post arrives either as a
 * FeedItemData extra, which is rendered at once, or as a bare feedId, which is fetched through
 * getFeedDetail; both paths end in setHeaderData and then getFeedCommnet. Comments page through
 * index and lastId, and the server hands back the cursor for the next request. commentPostion and
 * commentId hold the current reply target. goSonDetailtPostion remembers which floor opened the
 * sub-comment screen, so onActivityResult can refresh that floor. onCreate must run initView, then
 * initData, then initListener, because later steps read the lateinit views and the adapter.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvetra.baseroom.drawable.NumberFormatUtil
import com.talvetra.framework.utils.DisplayUtils
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.JubaoResponse
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.FeedDetailAdapter
import com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.bean.FeedSonComment
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.utils.HeartBeatHelper
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.CommentListDecorator
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.RoomStyleBinder
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.view.ExpandableTextView
import com.pelrotia.matchmaker.view.LoadingDialog
import com.pelrotia.matchmaker.view.SquareImageGridLayout
import com.pelrotia.xintian.R as XintianR
import java.util.ArrayList

/**
 * 动态详情：动态内容、点赞与评论列表
 */
class FeedDetailActivity : GameBaseActivity() , BaseQuickAdapter.RequestLoadMoreListener,
    ViewSwitcher.ViewFactory, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: ToolBarView
    private lateinit var ivSign: ImageView
    private lateinit var btSendComment: View
    /**
     * Created only in initData, and only when feedId is non-null. Every use goes through ?. so
     * listener and data calls do nothing if the activity finished before the adapter was created.
     */
    private var adapter: FeedDetailAdapter? = null

    private lateinit var tvReplyNum: TextView
    private lateinit var emptyView: View

    private lateinit var etCommnet: EditText
    private lateinit var ivAvatar: ImageView
    private lateinit var tvSexAge: TextView
    private lateinit var ivZan: ImageView
    private lateinit var ivMenu: ImageView
    private lateinit var ivChatOrZan: ImageView
    private lateinit var tvName: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvCityAndTime: TextView
    private lateinit var tvCommentNum: TextView
    private lateinit var viewUserinfo: View
    /**
     * Inflated header layout, added to the adapter as its header view. Comment rows therefore sit
     * one adapter position after their dataList index, which is why onSonCommentLoaded notifies
     * position + 1.
     */
    private lateinit var headVew: View
    private lateinit var viewUserDetail: View
    /**
     * Looked up with the same id as viewUserinfo in the same header, so both refer to one view.
     * Whichever setOnClickListener ran last, in initListener or in setHeaderData, decides what a
     * tap does.
     */
    private lateinit var view: View
    private lateinit var tv_reality_men: ImageView
    private lateinit var iamgeListView: SquareImageGridLayout
    /**
     * Its two children come from makeView, because setHeaderData installs this activity as the
     * factory.
     */
    private lateinit var tvThumbNum: TextSwitcher
    private lateinit var sexLayout: View
    /**
     * Filled from the intent extra or from getFeedInfo. Like and reply counts are changed on this
     * object in place, so a later setHeaderData call redraws the local values.
     */
    private var feedItem: FeedItemData? = null

    /**
     * Source tag taken from the intent. It is passed unchanged to event logging, profile, chat and
     * greeting calls.
     */
    private var mInnersouceV2: String = ""
    /**
     * Paging cursor. It starts at 0 and is replaced by bean.getIndex() after every comment page.
     */
    private var index = 0

    //评论楼的索引
    private var commentPostion = -1

    //点击跳转的评论详情的位置
    private var goSonDetailtPostion = -1

    //评论id
    private var commentId = ""

    //最后的评论id
    private var lastId = ""
    /**
     * Launch type from the intent. onSignViewClick and onSignIconClick map 11 and 12 to room
     * source tags; any other value gives an empty tag.
     */
    private var type = 0
    /**
     * Top-level comments, indexed by the data position the adapter reports. A first page replaces
     * this reference outright.
     */
    private var dataList = ArrayList<FeedCommentBean.FeedCommentItem>()
    private var feedId: String? = ""

    /**
     * Greets or likes the post author. HeartBeatHelper picks the branch through its callback:
     * onUnavailable sends a greeting with gift, onProceed calls likePeople with mode 1 and a
     * toast, and onFreePickupAvailable calls likePeople with mode 2 and no toast.
     */
    @SuppressLint("CheckResult")
    private fun like() {
        // Required because every callback branch below dereferences feedItem!!.
        if (feedItem?.uid == null) {
            return
        }
        LoadingDialog.showLoading(this)
        HeartBeatHelper.requestPickUp(this, feedItem?.uid, object : HeartBeatHelper.HeartBeatCallback {
            override fun onUnavailable() {
                ChatMessageSender.accostWithGift(
                    this@FeedDetailActivity, feedItem!!.uid, "" + feedItem!!.isMatchmaker, feedItem!!.userName,
                    "" + feedItem!!.userSex, feedItem!!.avatarUrl, mInnersouceV2, mInnersouceV2, "0", false,
                    object : ChatMessageSender.IEcSendSuccessListener {
                        override fun onSendSuccess(fromSendGift: Boolean) {
                            ToastUtil.show(getString(R.string.tip_send_succeed))
                        }
                    })
            }

            override fun onProceed() {
                ChatMessageSender.likePeople(
                    this@FeedDetailActivity, feedItem!!.uid, feedItem!!.userName
                    , "" + feedItem!!.userSex, feedItem!!.avatarUrl, mInnersouceV2, mInnersouceV2, "1", false, false, 1,
                    object : ChatMessageSender.CallBack {
                        override fun onSendSuccess(fromSendGift: Boolean) {
                            ToastUtil.show("招呼发送成功！")
                        }
                    })
            }

            override fun onFreePickupAvailable() {
                ChatMessageSender.likePeople(
                    this@FeedDetailActivity, feedItem!!.uid, feedItem!!.userName
                    , "" + feedItem!!.userSex, feedItem!!.avatarUrl, mInnersouceV2, mInnersouceV2, "1", false, false, 2,
                    object : ChatMessageSender.CallBack {
                        override fun onSendSuccess(fromSendGift: Boolean) {

                        }
                    })
            }
        })
    }

    /**
     * which is the index of the "举报"/"取消" sheet built in onClick. Only index 0, report, continues,
     * and only when feedId, feedItem and its uid are all present.
     */
    private fun onReportMenuClick(which: Int) {
        if (which != 0) {
            return
        }
        if (!StringUtils.isNotEmpty(feedId)) {
            return
        }
        if (feedItem == null) {
            return
        }
        if (feedItem?.uid == null) {
            return
        }
        val fragment = ReportDialogFragment.createFeedReport(feedItem!!.uid, feedItem)
        fragment?.showDialog(supportFragmentManager)
    }

    /*
 * 回应
 *
 * */
    @SuppressLint("CheckResult")
    private fun sendComment() {
        // Trimmed first, so input made only of whitespace sends nothing.
        val content = etCommnet.text.toString().trim()
        if (content.isNotEmpty()) {
            // Snapshots the reply target at send time and restores it on success. onCommentSent
            // then attaches the new comment to the floor chosen when the user pressed send, even
            // if showInputManager changed the target while the request was running.
            val replyPostion = commentPostion
            val replyId = commentId
            // An empty commentId posts a top-level comment; otherwise the comment is a reply to
            // that comment. The error handler is empty.
            ApiHelper.getApiService()
                .sendComment("sendComment", feedId, content, commentId)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ aLong ->
                    commentPostion = replyPostion
                    commentId = replyId
                    onCommentSent(aLong)
                }
                ) { }
        }
    }

    /**
     * Applies a successful send locally instead of reloading. For a reply to floor 2, the item is
     * converted to a SonsBean, put at the front of dataList[2].sons, and that floor's sonNum rises
     * by one. A top-level comment is put at index 0.
     */
    private fun onCommentSent(aLong: FeedCommentBean.FeedCommentItem) {
        ToastUtil.show("评论成功")
        etCommnet.hint = "一条友善评论，是良好开端…"
        etCommnet.setText("")
        hideFocuse()
        KeyboardUtils.hideKeyboard(thisActivity())
        // Stamped with the device clock; the time from the server response is overwritten.
        aLong.setTime(System.currentTimeMillis())
        if (commentId.isNotEmpty()) {
            val sonsBean = feedCommentItemToSonsBean(aLong)
            if (dataList[commentPostion].sons == null) {
                dataList[commentPostion].sons = ArrayList()
            }
            dataList[commentPostion].sons.add(0, sonsBean)
            dataList[commentPostion].sonNum++
            adapter?.notifyDataSetChanged()
        } else {
            dataList.add(0, aLong)
            adapter?.notifyDataSetChanged()

            // When the list was empty before this insert, the new comment becomes the paging
            // cursor for the next getCommentsByPage call.
            if (dataList.size == 1) {
                lastId = aLong.getCommentId()
            }
        }
        // Clears the reply target, so the next send is top-level unless showInputManager sets a
        // floor again.
        commentPostion = -1
        commentId = ""

        if (feedItem != null) {
            // Adds one to the post's reply count, for example 4 becomes 5, and setReplyNumber then
            // shows "全部评论(5)".
            val replyNum = feedItem!!.replyNum + 1
            feedItem!!.replyNum = replyNum
            setReplyNumber(replyNum)
        }
    }

    /**
     * Binds the whole header from feedItem and returns at once if it is null. It runs at launch
     * and again on every onResume refresh, so each step here must tolerate being repeated on the
     * same views.
     */
    private fun setHeaderData() {
        val recordBean: FeedItemData = feedItem ?: return
        var sex = R.drawable.avatar_default_all_nan
        // Only userSex 1 gets the male styling and placeholder; every other value, 0 included,
        // gets the female styling.
        if (recordBean.userSex == 1) {
            sex = R.drawable.avatar_default_all_nan
            sexLabel!!.setImageResource(R.drawable.chat_ic_sex_sign_man_card)
            sexLayout!!.setBackgroundResource(R.drawable.bg_feed_detail_sex_man_bg)
            tvSexAge!!.setTextColor(Color.parseColor("#5374FF"))
        } else {
            sex = R.drawable.avatar_default_all_nv
            sexLabel!!.setImageResource(R.drawable.chat_ic_sex_sign_women_card)
            sexLayout!!.setBackgroundResource(R.drawable.bg_feed_detail_sex_bg)
            tvSexAge!!.setTextColor(Color.parseColor("#FE377F"))
        }

        tvSexAge.text = recordBean.age
        ImageLoader.loadUrlWithPlaceholder(thisActivity(), recordBean.avatarUrl, ivAvatar, sex)

        tvName.text = recordBean.userName
        var id = R.drawable.say_hellow_for_men

        // The greet icon depends on the current user's sex string; a followed author always shows
        // the private-chat icon instead.
        if ("1" == AppSessionManager.getInstance().sex) {
            id = R.drawable.hongniang_ic_home_zan
        }

        val drawableId = if (recordBean.follow == 1) {
            R.drawable.bg_si_liao
        } else {
            id
        }

        ivChatOrZan?.setImageResource(drawableId)
        tvContent.text = recordBean.text
        val time = StringBuilder()
        // Builds the time text, then appends "·city" and "·region" for each name that is non-empty
        // and accepted by UserFormatUtils.isKnownRegion.
        time.append(TimeUtils.getYesterdayString(recordBean.time))
        val cityTip: String = feedItem?.cityName ?: ""
        if (!TextUtils.isEmpty(cityTip) && UserFormatUtils.isKnownRegion(cityTip)) {
            time.append("·$cityTip")
        }
        val provinceName: String = feedItem?.regionName ?: ""
        if (!TextUtils.isEmpty(provinceName) && UserFormatUtils.isKnownRegion(provinceName)) {
            time.append("·$provinceName")
        }

        tvCityAndTime.text = time
        iamgeListView.setImageClickable(true)
        iamgeListView.setShowImageCountTip(false)
        // With no picture list the grid is left untouched, including its click listener.
        if (recordBean.picsUrl != null) {
            // 显示动态图片
            iamgeListView.showImages(recordBean.picsUrl.toTypedArray(), 38, null)

            // Before opening the preview, the shared bitmapCache is refilled with the clicked
            // grid's list. The preview gets picsOriginUrl and the tapped index i.
            iamgeListView.setOnImageItemClickListener { view, i, list ->
                //记录点击图片的日志
                EventLogger.logNewsClick(
                    "news_pic",
                    mInnersouceV2,
                    recordBean.feedId,
                    feedItem?.uid
                )

                AppSessionManager.getInstance().apply {
                    bitmapCache!!.clear()
                    bitmapCache.addAll(list)
                }

                FeedImagePreviewActivity.start(
                    this,
                    recordBean.picsOriginUrl, i, -1
                )
            }
        }

        setReplyNumber(recordBean.replyNum)

        // ViewSwitcher accepts only two children, and setFactory adds them. Since setHeaderData
        // runs repeatedly, the factory is installed only when no child exists yet.
        val currentView = tvThumbNum.currentView
        if (currentView == null) {
            tvThumbNum.setFactory(this)
        }
        tvThumbNum!!.setInAnimation(thisActivity(), R.anim.slide_in_from_bottom_for_thumb)
        tvThumbNum!!.setOutAnimation(thisActivity(), R.anim.slide_out_to_top_for_thumb)

        // Initial draw: no animation, and fromClick false, which also forces the like icon
        // visible.
        setLikeCount(
            recordBean.like,
            recordBean.thumbNum,
            false,
            false,
            ivZan,
            tvThumbNum
        )

        // A tap is ignored when ClickThrottle.tryPass() returns true. Otherwise
        // RealPeopleGuideHelper must report onSuccess before the like toggles.
        ivZan!!.setOnClickListener(View.OnClickListener {
            if (ClickThrottle.tryPass()) {
                return@OnClickListener
            }
            RealPeopleGuideHelper
                .showRealPeopleGuide(
                    thisActivity(),
                    feedItem?.uid,
                    5,
                    "like",
                    object : RealPeopleGuideHelper.RealPeopleCallback {
                        override fun onSuccess() {
                            // 点赞 和 取消点赞都走这里
                            EventLogger.logNewsClick(
                                if (feedItem?.like == 0) "news_like" else "news_like_cancel",
                                mInnersouceV2, feedId, feedItem?.uid
                            )
                            // Toggles optimistically: like 1 with thumbNum 10 becomes like 0 with
                            // 9, and like 0 with 10 becomes like 1 with 11. The new like value is
                            // what thumbUp sends. The request's success and error handlers are
                            // both empty, so the redraw below uses only the local values.
                            recordBean.thumbNum = if (recordBean.like == 1) recordBean.thumbNum - 1 else recordBean.thumbNum + 1
                            recordBean.like = if (recordBean.like == 1) 0 else 1
                            ApiHelper.getApiService().thumbUp("thumbUp", feedId, recordBean.like)
                                .compose(ResponseTransformer.handleResult())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe({}, {})

                            setLikeCount(
                                recordBean.like,
                                recordBean.thumbNum, false, false, ivZan, tvThumbNum
                            )
                        }

                        override fun onError(throwable: Throwable) {}

                        override fun onCancel() {}
                    }
                )
        })

        // 设置是否是自己的动态，自己的动态不能私聊
        if (AppSessionManager.isCurrentUser(recordBean.uid)) {
            ivChatOrZan?.setVisibility(View.GONE)
        }
        if (feedItem != null && feedItem!!.realPersonStatus == 1) {
            tv_reality_men!!.visibility = View.VISIBLE
        } else {
            tv_reality_men!!.visibility = View.GONE
        }

        // A post that carries both roomMode and roomid gets a room badge, and taps on the
        // user-info block and on the badge open that dating room. Otherwise the badge shows the
        // author's icon border and icon.
        if (StringUtils.isNotEmpty(recordBean.roomMode) && StringUtils.isNotEmpty(recordBean.roomid)) {
            ivSign!!.visibility = View.VISIBLE
            RoomStyleBinder.setAvatarImage(ivSign, recordBean.roomMode)
            view!!.setOnClickListener { v -> onSignViewClick(recordBean, v) }
            ivSign!!.setOnClickListener { v -> onSignIconClick(recordBean, v) }
        } else {
            RoomStyleBinder.bindBadge(null, ivSign, feedItem?.iconBorder, feedItem?.iconUrl)
        }
    }

    /**
     * Opens the post's dating room, with a source tag taken from type.
     */
    private fun onSignViewClick(recordBean: FeedItemData, v: View) {
        val mInnersouceV3 = when (type) {
            11 -> "p_news_rec"
            12 -> "p_news_friend"
            else -> ""
        }

        RoomRouter.gotoDatingRoom(
            thisActivity(),
            recordBean.roomid,
            recordBean.roomMode,
            mInnersouceV3,
            ""
        )
    }

    /**
     * Does the same as onSignViewClick; it is the listener for the badge icon.
     */
    private fun onSignIconClick(recordBean: FeedItemData, v: View) {
        val mInnersouceV3 = when (type) {
            11 -> "p_news_rec"
            12 -> "p_news_friend"
            else -> ""
        }
        RoomRouter.gotoDatingRoom(
            thisActivity(),
            recordBean.roomid,
            recordBean.roomMode,
            mInnersouceV3,
            ""
        )
    }

    /**
     * Draws the like icon and count. A count of 0 or less shows empty text but still colours it
     * and sets the icon. A positive count is formatted by NumberFormatUtil. showAnim chooses
     * setText, which animates through the switcher, or setCurrentText, which does not. Every call
     * in this file passes false for both flags.
     */
    private fun setLikeCount(
        liked: Int,
        count: Long,
        showAnim: Boolean,
        fromClick: Boolean,
        likeImageView: ImageView,
        tvLike: TextSwitcher
    ) {
        val isLiked = liked == 1
        if (!fromClick) {
            likeImageView.visibility = View.VISIBLE
        }

        if (count <= 0) {
            tvLike.setText("")
            if (isLiked) {
                likeImageView.setImageResource(R.drawable.feed_like)
            } else {
                likeImageView.setImageResource(R.drawable.feed_unlike)
            }

            // The cast relies on makeView producing TextView children.
            val textView = tvLike.currentView as TextView
            textView.setTextColor(if (isLiked) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(R.color.color_feed_aeb))
            return
        }
        val thumbNumString = NumberFormatUtil.formatCount(count)
        tvLike.isSelected = isLiked
        if (showAnim) {
            tvLike.setText(thumbNumString)

            val textView = tvLike.currentView as TextView
            textView.setTextColor(if (isLiked) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(R.color.color_feed_aeb))
        } else {
            tvLike.setCurrentText(thumbNumString)
            val textView = tvLike.currentView as TextView
            textView.setTextColor(if (isLiked) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(R.color.color_feed_aeb))
        }

        if (isLiked) {
            likeImageView.setImageResource(R.drawable.feed_like)
        } else {
            likeImageView.setImageResource(R.drawable.feed_unlike)
        }
    }


    /**
     * A positive count updates both the header counter and the "全部评论(n)" label and hides the empty
     * view. For 0 or less the label hides and the empty view shows, and tvCommentNum keeps its
     * previous text.
     */
    private fun setReplyNumber(num: Int) {
        if (num > 0) {
            tvCommentNum.text = num.toString()
            tvReplyNum.text = "全部评论($num)"
            tvReplyNum.visibility = View.VISIBLE
            emptyView!!.visibility = View.GONE
        } else {
            tvReplyNum.visibility = View.GONE
            emptyView!!.visibility = View.VISIBLE
        }
    }

    private fun showDelete() {
        val dialog = ActionSheetDialog(thisActivity(), arrayOf("删除", "取消"))
        dialog.setTitle("")
        showDialog(dialog)
        dialog.setItemListener { which -> onDeleteMenuClick(which) }
    }

    /**
     * which 0 is the "删除" item. A cancelable confirmation follows.
     */
    private fun onDeleteMenuClick(which: Int) {
        if (which != 0) {
            return
        }
        CommonDialogs2.showCommonDialogCancelable(
            thisActivity(),
            "",
            "确定删除当前动态吗？",
            "取消", "确定", object : CommonDialogs2.DialogActionListener {
                // The delete request is wired to negativeClick; positiveClick does nothing. On
                // success the activity finishes, and errors are swallowed.
                override fun negativeClick() {
                    ApiHelper.getApiService()
                        .deleteFeed("deleteFeed", feedItem?.feedId)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers()).subscribe(
                            { result ->
                                ToastUtil.show("删除成功")
                                finish()
                            },
                            { }
                        )
                }

                override fun positiveClick() {

                }
            }, false
        )
    }

    /**
     * 评论信息输入View
     * @param postion 评论楼的位置
     */
    private fun showInputManager(postion: Int = -1) {
        // UpAvatarDialog decides first whether to prompt for an avatar upload. The comment input
        // is focused only when it reports that no upload prompt was shown (isUploadIcon false).
        UpAvatarDialog.show(
            this,
            UpAvatarDialog.getTypeFeed(),
            object : UpAvatarDialog.OnUploadAvatarShowListener {
                override fun onShowResult(isUploadIcon: Boolean) {
                    if (!isUploadIcon) {
                        // postion is a dataList index, or -1 for a top-level comment. For an
                        // index, the hint names the floor's author and commentId takes that
                        // floor's id, so the next sendComment becomes a reply.
                        commentPostion = postion
                        etCommnet.isFocusable = true
                        etCommnet.isFocusableInTouchMode = true
                        etCommnet.requestFocus()
                        if (commentPostion != -1) {
                            etCommnet.hint = "回复: " + dataList[commentPostion].userName
                            commentId = dataList[commentPostion].commentId
                        } else {
                            etCommnet.hint = "一条友善评论，是良好开端…"
                            commentId = ""
                        }
                        EventLogger.logNewsClick(
                            "news_comment",
                            mInnersouceV2,
                            feedId, feedItem?.uid
                        )
                        KeyboardUtils.showKeyboard(thisActivity(), etCommnet)
                    }
                }
            })
    }


    /**
     * startFromActivity passes only the id, so the page fetches the post before drawing.
     * startFromFragment also passes the item, so the header draws at once.
     */
    companion object {
        /**
         * 从 Activity 打开动态详情
         *
         * @param activity
         * @param requestCode 请求码
         */
        fun startFromActivity(
            activity: Activity,
            feedId: String,
            requestCode: Int,
            type: Int,
            mInnersouceV2: String
        ) {
            val intent = Intent(activity, FeedDetailActivity::class.java)
            intent.putExtra("feedId", feedId)
            intent.putExtra("type", type)
            intent.putExtra("mInnersouceV2", mInnersouceV2)
            activity.startActivityForResult(intent, requestCode)
        }

        const val REQUEST_CODE_COMMENT = 3

        fun startFromFragment(
            fragment: Fragment,
            feedItemData: FeedItemData,
            requestCode: Int,
            type: Int,
            mInnersouceV2: String
        ) {
            val intent = Intent(fragment.activity, FeedDetailActivity::class.java)
            intent.putExtra("feedItem", feedItemData)
            intent.putExtra("feedId", feedItemData.feedId)
            intent.putExtra("type", type)
            intent.putExtra("mInnersouceV2", mInnersouceV2)
            fragment.startActivityForResult(intent, requestCode)
        }

        const val RESULT_OK_LIKE = 1
    }


    /**
     * Turns a freshly sent reply into the child form stored under a floor. Reply-target fields are
     * not copied, and the time is the current device time.
     */
    private fun feedCommentItemToSonsBean(feed: FeedCommentBean.FeedCommentItem): FeedCommentBean.FeedCommentItem.SonsBean {
        val sonsBean = FeedCommentBean.FeedCommentItem.SonsBean()
        sonsBean.setAvatar(feed.getAvatar())
        sonsBean.setAge(feed.getAge())
        sonsBean.setCommentId(feed.getCommentId())
        sonsBean.setTime(System.currentTimeMillis())
        sonsBean.setUid(feed.getUid())
        sonsBean.setText(feed.getText())
        sonsBean.setUserSex(feed.getUserSex())
        sonsBean.setUserName(feed.getUserName())
        return sonsBean
    }

    /**
     * Converts fetched sub-comments, this time copying replyUserName and replyUid too. Each item
     * gets the current device time, and a read-only copy is returned.
     */
    private fun feedCommentItemToSonsBean(feeds: ArrayList<FeedSonComment.SonCommentItem>): List<FeedCommentBean.FeedCommentItem.SonsBean> {
        val result = ArrayList<FeedCommentBean.FeedCommentItem.SonsBean>()
        feeds.forEach { originItem ->
            val item = FeedCommentBean.FeedCommentItem.SonsBean()
            item.setAvatar(originItem.avatar)
            item.setAge(originItem.age)
            item.setCommentId(originItem.commentId)
            item.setTime(System.currentTimeMillis())
            item.setUid(originItem.uid)
            item.setText(originItem.text)
            item.setUserSex(originItem.userSex)
            item.setUserName(originItem.userName)
            item.setReplyUserName(originItem.replyUserName)
            item.setReplyUid(originItem.replyUid)
            result.add(item)
        }
        return result.toList()
    }

    /**
     * 获取评论列表
     *
     * @param isLoadMore
     */
    @SuppressLint("CheckResult")
    private fun getFeedCommnet(isLoadMore: Boolean = false) {
        ApiHelper.getApiService()
            .getCommentsByPage("getCommentsByPage", feedId, index, 20, lastId)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { bean -> onCommentLoaded(isLoadMore, bean) }
            ) { e ->
                onCommentError(isLoadMore, e)
            }
    }

    /**
     * A failed load-more marks the adapter's footer as failed. An ApiException with code 40005
     * closes the page, whether from a first load or a later page.
     */
    private fun onCommentError(
        loadMore: Boolean,
        e: Throwable
    ) {
        e.toString()
        if (loadMore) {
            adapter?.loadMoreFail()
        }
        if (e is ApiException && e.code == 40005) {
            finish()
        }
    }

    /**
     * A first page replaces dataList, hands the page to the adapter, runs CommentListDecorator
     * over the list, and turns load-more off when the page is empty. Later pages are appended. For
     * example, a first page of 20 with remain 35 calls loadMoreComplete, and the next request
     * sends the returned index and the last comment's id.
     */
    private fun onCommentLoaded(
        loadMore: Boolean,
        bean: FeedCommentBean
    ) {
        if (!loadMore) {
            dataList = bean.getInfos()
            adapter?.setNewData(bean.getInfos())
            CommentListDecorator(
                recyclerView,
                dataList,
                feedId,
                true
            ).decorate()
            val size = dataList.size
            if (dataList.size == 0) {
                adapter?.setEnableLoadMore(false);
            }
        } else {
            adapter?.addData(bean.getInfos())
        }
        // Taken from the response rather than counted locally, so the server controls the next
        // page's start.
        index = bean.getIndex()
        if (dataList.isNotEmpty()) {
            lastId = dataList[dataList.size - 1].getCommentId()
        }
        // remain 0 marks the list finished, so the adapter stops asking for more pages.
        if (bean!!.getRemain() == 0) {
            adapter?.loadMoreEnd()
        } else {
            adapter?.loadMoreComplete()
        }
    }

    /**
     * 获取动态详情
     *
     * @param isRefresh
     */
    @SuppressLint("CheckResult")
    private fun getFeedDetail(isRefresh: Boolean = false) {
        if (!isRefresh) {
            LoadingDialog.showLoading(this)
        }
        ApiHelper.getApiService()
            .getFeedInfo("getFeedInfo", feedId)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { data -> onFeedLoaded(isRefresh, data) }
            ) { e ->
                onFeedError(
                    e
                )
            }
    }

    /**
     * data may be null; setHeaderData then returns without drawing. Comments load only on the
     * non-refresh path, keeping onResume refreshes from resetting the list.
     */
    private fun onFeedLoaded(
        isRefresh: Boolean,
        data: FeedItemData?
    ) {
        feedItem = data
        setHeaderData()
        if (!isRefresh) {
            getFeedCommnet()
        }
        LoadingDialog.dismissLoading()
    }

    /**
     * Always dismisses the loading dialog. Code 40005 closes the page, as in onCommentError.
     */
    private fun onFeedError(e: Throwable) {
        LoadingDialog.dismissLoading()
        if (e is ApiException && e.code == 40005) {
            finish()
        }
    }

    /**
     * Re-fetches the first 10 sub-comments of the floor that opened the sub-comment screen. It
     * does nothing when no floor is recorded (-1).
     */
    private fun getSonComment() {
        if (goSonDetailtPostion == -1) {
            return
        }
        ApiHelper.getApiService()
            .getSonCommentsByPage(
                "getSonCommentsByPage",
                feedId,
                dataList[goSonDetailtPostion].getCommentId(),
                0,
                10,
                ""
            )
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ comment ->
                onSonCommentLoaded(
                    comment
                )
            }) { e ->
                onSonCommentError(
                    e
                )
            }
    }

    /**
     * Replaces the floor's inline preview only when it holds fewer than 3 entries; sonNum is
     * updated from replyNum in every case. Example: a floor showing 1 child gets 2 back, so both
     * are shown, and sonNum becomes the returned count.
     */
    private fun onSonCommentLoaded(
        comment: FeedSonComment
    ) {
        val currentItem = dataList[goSonDetailtPostion]
        if (currentItem.sons == null) {
            currentItem.sons = arrayListOf()
        }
        if (currentItem.sons.size < 3) {
            currentItem.sons.clear()
            currentItem.sons.addAll(
                feedCommentItemToSonsBean(comment.infos)
            )
        }
        currentItem.sonNum = comment.replyNum
        // + 1 skips the header view so the adapter position matches dataList index
        // goSonDetailtPostion. Resetting to -1 afterwards stops a later result from touching this
        // floor.
        adapter?.notifyItemChanged(goSonDetailtPostion + 1, "")
        goSonDetailtPostion = -1
    }

    private fun onSonCommentError(e: Throwable) {

    }

    /**
     * Makes the input unfocusable and clears its text and hint. It runs at start-up, after a send
     * and whenever the keyboard closes, so unsent text is discarded on keyboard close.
     */
    private fun hideFocuse() {
        etCommnet.isFocusable = false
        etCommnet.isFocusableInTouchMode = false
        etCommnet.hint = "一条友善评论，是良好开端…"
        etCommnet.setText("")
    }

    /**
     * Chooses the launch mode by whether a FeedItemData extra is present. type and mInnersouceV2
     * are read after the loads start, which works because they are used only later, by click
     * handlers and logging.
     */
    private fun initData() {
        if (intent?.getSerializableExtra("feedItem") is FeedItemData) {
            feedItem = intent?.getSerializableExtra("feedItem") as FeedItemData
            feedId = feedItem!!.feedId
            setHeaderData()
            getFeedCommnet()
        } else {
            feedId = intent.getStringExtra("feedId")
            getFeedDetail()
        }
        type = intent.getIntExtra("type", 0)
        if (!TextUtils.isEmpty(intent.getStringExtra("mInnersouceV2"))) {
            mInnersouceV2 = intent.getStringExtra("mInnersouceV2")!!

            if (StringUtils.contains(mInnersouceV2, "p_message_news")) {
                EventLogger.logSimpleClick("p_message_news_detail")
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        // An id-only launch without a feedId closes the page before any adapter exists.
        if (feedId == null) {
            finish()
            return
        }
        // Adding the header here makes every comment row's adapter position one more than its
        // dataList index.
        adapter = FeedDetailAdapter(this@FeedDetailActivity, feedId!!)
        adapter?.addHeaderView(headVew)
        recyclerView.adapter = adapter
    }

    /**
     * Wires the header and input views to onClick. When the keyboard opens, checkUserCommitStatus
     * is called with empty handlers; when it closes, hideFocuse resets the input.
     */
    private fun initListener() {
        toolbar.setOnBackClickListener { finish() }
        adapter?.setOnItemClickListener(this)
        ivChatOrZan!!.setOnClickListener(this)
        ivAvatar!!.setOnClickListener(this)
        viewUserinfo!!.setOnClickListener(this)
        tvCommentNum!!.setOnClickListener(this)
        ivMenu!!.setOnClickListener(this)
        tv_reality_men!!.setOnClickListener(this)
        adapter?.setOnLoadMoreListener(this, recyclerView)
        etCommnet.setOnClickListener(this)
        btSendComment.setOnClickListener(this)
        SoftKeyboardHelper.attachListener(
            this,
            object : SoftKeyboardHelper.KeyboardListener {
                override fun onKeyboardOpened(visibleHeight: Int, keyboardHeight: Int) {
                    ApiHelper.getApiService().checkUserCommitStatus("checkUserCommitStatus")
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({ response: JubaoResponse ->
                        }, { })
                }

                override fun onKeyboardClosed(visibleHeight: Int, offsetHeight: Int) {
                    hideFocuse()
                }
            })
        // position is used directly as a dataList index. Tapping a comment's text or row prepares
        // a reply to that floor; tapping its avatar opens the author's profile.
        adapter?.setOnItemChildClickListener { adapter1, view, position ->
            if (ClickThrottle.tryPass()) {
                return@setOnItemChildClickListener
            }
            when (view?.id) {
                R.id.tv_feed_comment_content -> showInputManager(position)
                R.id.iv_feed_comment_user_avatar -> PersonProfilerActivity.launchWithSource(
                    thisActivity(),
                    dataList[position]?.getUid(),
                    type,
                    mInnersouceV2
                )
                R.id.ll_item_root_feed ->
                    showInputManager(position)
                // Records the floor before opening the sub-comment screen so onActivityResult can
                // sync its like state and refresh its children.
                R.id.ll_comment_son_parent -> {
                    //点进评论详情的位置
                    goSonDetailtPostion = position
                    FeedCommentSonActivity.start(
                        thisActivity(),
                        dataList[position], feedId!!, 1,
                        mInnersouceV2, feedItem
                    )
                }
            }
        }

        // Comments by the current user and comments with status "2" show no report sheet. Either
        // way the long press is consumed by returning true.
        adapter?.setOnItemChildLongClickListener { adapter, view, position ->
            if (AppSessionManager.isCurrentUser(dataList[position].getUid()) || dataList[position].getStatus() == "2") {
                return@setOnItemChildLongClickListener true
            }
            val dialog = ActionSheetDialog(thisActivity(), arrayOf("举报", "取消"))
            dialog.setTitle("")
            showDialog(dialog)
            dialog.setItemListener { which -> onLongClickReport(position, which) }

            true
        }
    }

    /**
     * which 0 is "举报". It reports the long-pressed comment, sending its uid, the post id, the
     * comment id and the text.
     */
    private fun onLongClickReport(position: Int, which: Int) {
        if (which != 0) {
            return
        }
        if (!StringUtils.isNotEmpty(feedId)) {
            return
        }
        if (feedItem == null) {
            return
        }
        if (feedItem?.uid == null) {
            return
        }
        if (feedItem?.feedId == null) {
            return
        }
        val fragment = ReportDialogFragment.createCommentReport(
            dataList[position].getUid(),
            feedItem!!.feedId,
            dataList[position].commentId,
            dataList[position].text + "",
            false
        )
        fragment?.showDialog(supportFragmentManager)
    }

    /**
     * Input views come from the activity layout and the rest from the inflated header. This must
     * run before initData, which reads these views.
     */
    private fun initView() {
        recyclerView = findViewById(R.id.recyclerView_feed_detail)
        toolbar = findViewById(R.id.toolbar)
        btSendComment = findViewById(XintianR.id.btn_sendMessage)
        etCommnet = findViewById(XintianR.id.ed_room_text)

        headVew = View.inflate(this, R.layout.layout_feed_header, null)
        viewUserDetail = headVew.findViewById(R.id.rl_feed_user_detial)
        ivAvatar = headVew.findViewById(R.id.iv_user_head)
        viewUserinfo = headVew.findViewById(R.id.layout_feed_userinfo)
        ivZan = headVew.findViewById(R.id.feed_like_view)
        ivMenu = headVew.findViewById(R.id.btn_feed_menu)
        ivChatOrZan = headVew.findViewById(R.id.iv_online_icon)
        tvName = headVew.findViewById(R.id.tv_user_name)
        tvSexAge = headVew.findViewById(R.id.tv_sex_age)
        tvContent = headVew.findViewById(R.id.tv_feed_content)
        tvContent.setVisibility(View.VISIBLE)
        tvCityAndTime = headVew.findViewById(R.id.layout_feed_time_city)
        tvCommentNum = headVew.findViewById(R.id.tv_feed_comment)
        tvReplyNum = headVew.findViewById(R.id.tv_thume_number)
        emptyView = headVew.findViewById(R.id.tv_page_empty)

        tv_reality_men = headVew.findViewById(R.id.tv_reality_men)
        tvThumbNum = headVew.findViewById(R.id.tv_feed_like_switcher)
        iamgeListView = headVew.findViewById(R.id.commerce_mv_content)
        sexLayout = headVew.findViewById<View>(R.id.layout_sex)
        sexLabel = headVew.findViewById<ImageView>(R.id.iv_sex_label)
        val tv_expanda_content = headVew.findViewById<ExpandableTextView>(R.id.tv_expanda_content)
        tv_expanda_content.visibility = View.GONE

        ivSign = headVew.findViewById(R.id.iv_avatar_sign)
        view = headVew.findViewById(R.id.layout_feed_userinfo)
    }

    private lateinit var sexLabel: ImageView
    /**
     * Factory for tvThumbNum, called twice by setFactory. It creates 13sp wrap-content TextViews,
     * which setLikeCount then casts and recolours.
     */
    override fun makeView(): View {
        val tv = TextView(this)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        tv.setTextColor(DisplayUtils.getColor(R.color.FC6))
        tv.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return tv

    }

    /**
     * Handles request code 1. When a "like" extra came back and a floor is recorded, that floor's
     * like and thumbNum are overwritten, then getSonComment refreshes its children.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (1 == requestCode) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                val like = data.getIntExtra("like", -1)
                val thumbnum = data.getLongExtra("thumbNum", -1)
                if (like != -1 && goSonDetailtPostion != -1) {
                    dataList[goSonDetailtPostion].setLike(like)
                    dataList[goSonDetailtPostion].setThumbNum(thumbnum)
                }
                this.getSonComment()
            }
        }
    }

    /**
     * Ignores the tap when ClickThrottle.tryPass() returns true. The menu button offers delete for
     * the viewer's own post and report otherwise. The chat icon opens a chat with a followed
     * author or calls like() for anyone else.
     */
    override fun onClick(v: View?) {
        if (ClickThrottle.tryPass()) {
            return
        }
        when (v?.id) {
            R.id.layout_feed_userinfo -> PersonProfilerActivity.launchWithSource(
                thisActivity(), feedItem?.uid, type, mInnersouceV2
            )
            R.id.iv_user_head -> PersonProfilerActivity.launchWithSource(
                thisActivity(), feedItem?.uid, type, mInnersouceV2
            )
            R.id.btn_feed_menu -> {
                if (AppSessionManager.getInstance()?.user?.userAccount?.uid == feedItem?.uid) {
                    showDelete()
                } else {
                    val dialog = ActionSheetDialog(thisActivity(), arrayOf("举报", "取消"))
                    dialog.setTitle("")
                    showDialog(dialog)
                    dialog.setItemListener { which -> onReportMenuClick(which) }

                }
            }
            R.id.iv_online_icon -> {
                if (feedItem?.follow == 1) {
                    ChatActivity.startChatWithGiftPanel(
                        thisActivity(),
                        feedItem?.uid,
                        feedItem?.userName,
                        feedItem?.avatarUrl,
                        "msg",
                        "dynamicTab",
                        mInnersouceV2
                    )
                } else {
                    like()
                }
            }
            XintianR.id.ed_room_text -> {
                //弹出评论输入框功能
                showInputManager(-1)
            }
            XintianR.id.btn_sendMessage -> {
                //发送评论功能
                sendComment()
            }
            // The guide check uses the selected floor's author when a reply target is set and the
            // post author otherwise. After it succeeds, the input always opens as a top-level
            // comment.
            R.id.tv_feed_comment -> {
                //弹出评论输入框功能
                RealPeopleGuideHelper.showRealPeopleGuide(
                    thisActivity(),
                    if (commentPostion != -1) dataList[commentPostion].uid else feedItem?.uid,
                    4,
                    "comment",
                    object : RealPeopleGuideHelper.RealPeopleCallback {
                        override fun onSuccess() {
                            showInputManager(-1)
                        }

                        override fun onError(throwable: Throwable) {

                        }

                        override fun onCancel() {

                        }
                    })
            }
            R.id.tv_reality_men -> if (feedItem != null) {
                RealPersonDialogFragment.newInstance(
                    feedItem!!.userName,
                    feedItem!!.userSex.toString() + "",
                    feedItem!!.uid,
                    feedItem!!.avatarUrl
                ).showDialog(
                    supportFragmentManager
                )
            }
            else -> {
            }
        }
    }

    /**
     * The order initView, then initData, then initListener is required: listeners attach to views
     * and to the adapter that the earlier steps create.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_feed)
        initView()
        initData()
        initListener()
        // 进入详情页面的日志
        EventLogger.logNewsClick("news_detail", "", feedItem?.feedId, feedItem?.uid)

        hideFocuse()
    }

    override fun onLoadMoreRequested() {
        getFeedCommnet(true)
    }

    /**
     * Refreshes the header on every resume, including the first one right after onCreate, so like
     * and reply counts changed elsewhere reappear without reloading comments.
     */
    override fun onResume() {
        super.onResume()
        getFeedDetail(true)

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }
}
