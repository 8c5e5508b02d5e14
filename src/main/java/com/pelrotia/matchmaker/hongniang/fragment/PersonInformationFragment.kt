/*
 * Shows one user's profile details inside a tab: verification badges, a sentence describing who
 * the user is looking for, a base info grid, a family card, a group list, guard avatars, a gift
 * wall and personal tags. initViews binds the views, creates the adapters and makes this fragment
 * the click listener, and onActivityCreated adds the family card listener. bindUser then fills
 * every section from one User object, so it must run after both: it touches the lateinit views and
 * the adapters. Many sections differ between the viewer's own profile and someone else's, decided
 * by comparing the bound uid with the AppSessionManager user. Two A/B switches gate the guard and
 * tag sections, and onClick routes taps by view identity to the editing, verification, guard list,
 * ID copy and family invite flows.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.talvetra.framework.base.BaseActivity
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.AppUtils
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.FamilyItem
import com.pelrotia.matchmaker.bean.GroupReponse
import com.pelrotia.matchmaker.bean.User
import com.pelrotia.matchmaker.bean.UserBaseInfo
import com.pelrotia.matchmaker.bean.UserMatchQualification
import com.pelrotia.matchmaker.bean.UserProfile
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.activity.ApproveManageActivity
import com.pelrotia.matchmaker.hongniang.activity.BlindDateConditionActivity
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.PersonalProfileEditActivity
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallActivity
import com.pelrotia.matchmaker.hongniang.activity.selfhoob.SelfSettingActivity
import com.pelrotia.matchmaker.hongniang.adapter.GroupAdapter
import com.pelrotia.matchmaker.hongniang.adapter.PersonInfoAdapter
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.util.AbTestManager
import com.pelrotia.matchmaker.util.AppConfig2
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.SwitchEnum
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class PersonInformationFragment : BaseTabOptionFragment(), View.OnClickListener {
    /**
     * Uid of the displayed user, set by bindUser. onClick, the gift wall listener and the
     * own-profile checks all read it, so they follow whichever user was bound last.
     */
    private var userId: String = ""
    private lateinit var personInfoAdapter: PersonInfoAdapter
    private lateinit var groupAdapter: GroupAdapter
    /**
     * groupAdapter holds this same list (see initAdapters). bindUser therefore refreshes the
     * groups by changing this list in place and notifying the adapter, not by handing over a new
     * list.
     */
    private var groupList: ArrayList<GroupReponse> = ArrayList()
    private lateinit var realNameIcon: CircleImageView
    private lateinit var videoIcon: CircleImageView
    private lateinit var phoneIcon: CircleImageView
    private lateinit var wechatIcon: CircleImageView
    /**
     * Kept so the family invite dialog can name the displayed user.
     */
    private var userProfile: UserProfile? = null
    private lateinit var baseInfoRecycler: RecyclerView
    private lateinit var matchConditionText: TextView
    private lateinit var groupTitleText: TextView
    private lateinit var editZeouIcon: ImageView
    private lateinit var editProfileIcon: ImageView
    private lateinit var matchConditionParent: View
    private lateinit var guardParent: View
    private lateinit var heGuardText: TextView
    private lateinit var guardOneImage: ImageView
    private lateinit var guardTwoImage: ImageView
    private lateinit var guardThreeImage: ImageView
    private lateinit var profileTagLayout: FlexboxLayout
    private lateinit var selfSettingView: View
    private lateinit var guardParentView: View
    private lateinit var giftParent: View
    private lateinit var giftTitleText: TextView
    private lateinit var giftLightNumText: TextView
    private lateinit var giftTotalText: TextView
    private lateinit var giftTopLayout: LinearLayout
    private lateinit var guardTitleView: View
    private lateinit var tagTitleView: View
    private lateinit var emptyContentText: TextView
    private lateinit var rootFamilyItem: View
    private lateinit var noFamilyLayout: View
    private lateinit var familyDecText: TextView
    private lateinit var familyNameText: TextView
    private lateinit var familyAvatar: RoundedImageView
    private var follow: Int = 0
    private lateinit var profileIdText: TextView
    private lateinit var copyView: View
    private lateinit var familyInviteText: TextView
    private lateinit var editTagIcon: ImageView
    /**
     * Family of the displayed user, kept after bindUser so the family card listener from
     * onActivityCreated can open its detail page.
     */
    private var familyItem: FamilyItem? = null

    private var entryPosition: Int = 0


    /**
     * No-op; all data arrives through bindUser.
     */
    protected override fun onLoad() {
    }

    protected override fun getLayout(): Int {
        return R.layout.fragment_person_information
    }

    /**
     * Looks up every view by id; the three ids taken from the com.pelrotia.xintian R class belong
     * to another resource package. initClickListeners reads the lateinit views and runs even
     * outside the null check, so this method needs a non-null contentView.
     */
    protected override fun initViews(contentView: View?) {
        if (contentView != null) {
            realNameIcon = contentView.findViewById(R.id.ll_renzheng_real_name)
            videoIcon = contentView.findViewById(R.id.ll_renzheng_video)
            phoneIcon = contentView.findViewById(R.id.ll_renzheng_phone)
            wechatIcon = contentView.findViewById(R.id.ll_renzheng_wxchat)
            baseInfoRecycler = contentView.findViewById(R.id.rv_base_info)
            matchConditionText = contentView.findViewById(R.id.tv_match_condition)
            groupTitleText = contentView.findViewById(R.id.tv_group_title)
            editZeouIcon = contentView.findViewById(R.id.iv_edit_base_zeou)
            editProfileIcon = contentView.findViewById(R.id.iv_edit_base_profile)
            matchConditionParent = contentView.findViewById(R.id.rl_match_condition_parent)
            guardParent = contentView.findViewById(R.id.guard_parent)
            heGuardText = contentView.findViewById(R.id.tv_he_guard_text)
            guardOneImage = contentView.findViewById(R.id.iv_guard_one)
            guardTwoImage = contentView.findViewById(R.id.iv_guard_two)
            guardThreeImage = contentView.findViewById(R.id.iv_guard_three)
            profileTagLayout = contentView.findViewById(R.id.flexbox_profile_tag)
            editTagIcon = contentView.findViewById(R.id.iv_edit_base_tag)
            selfSettingView = contentView.findViewById(R.id.tv_selfhood_setting)
            guardParentView = contentView.findViewById(R.id.tv_guard_parent)
            giftParent = contentView.findViewById(R.id.gift_parent)
            giftTitleText = contentView.findViewById(R.id.tv_gift_title)
            giftLightNumText = contentView.findViewById(R.id.tv_gift_light_num)
            giftTotalText = contentView.findViewById(R.id.tv_gift_total_num)
            giftTopLayout = contentView.findViewById(R.id.ll_gift_top)
            guardTitleView = contentView.findViewById(R.id.tv_guard_title)
            tagTitleView = contentView.findViewById(R.id.tag_title)
            emptyContentText = contentView.findViewById(com.pelrotia.xintian.R.id.tv_empty_content)
            rootFamilyItem = contentView.findViewById(R.id.root_family_item)
            noFamilyLayout = contentView.findViewById(R.id.root_no_family)
            familyDecText = contentView.findViewById(R.id.tv_family_dec)
            familyNameText = contentView.findViewById(com.pelrotia.xintian.R.id.tv_family_name)
            familyAvatar = contentView.findViewById(com.pelrotia.xintian.R.id.iv_family_avatar)
            profileIdText = contentView.findViewById(R.id.tv_profile_id)
            familyInviteText = contentView.findViewById(R.id.tv_family_invite)
            copyView = contentView.findViewById(R.id.tv_copy)
        }
        initAdapters()
        initClickListeners()
    }

    /**
     * The family card listener is attached here rather than in initClickListeners, so it relies on
     * initViews having already assigned rootFamilyItem. The tap is logged even when no family is
     * bound, but navigation happens only when familyItem and its familyId are both non-null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootFamilyItem.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                EventLogger.logSimpleClick("c_family_card")
                if (familyItem != null) {
                    familyItem?.let { it.familyId?.let { it1 -> FamilyDetailNewActivity.start(requireActivity(), it1) } }
                }
            }
        })
    }

    /**
     * Fills every section from user and needs initViews to have run first. The own-profile checks
     * compare user.userAccount.uid with the session user, so rebinding with a different user can
     * switch those sections.
     */
    fun bindUser(user: User, entryPosition: Int) {
        this.entryPosition = entryPosition
        userProfile = user.userProfile
        userId = user.userAccount.uid
        profileIdText.text = String.format("ID: %s", userId)
        val str_match = StringBuilder()
        var ted = false
        // Builds the match sentence that starts with "我正在找". For example, workPlace "北京", age
        // "20~30" and sex "1" give "我正在找北京的，20~30岁的女生". The comma is added only when a place was
        // appended first, which ted records.
        str_match.append("我正在找")

        val userMatchQualification: UserMatchQualification = user.userMatchQualification
        userMatchQualification.let {
            // A place equal to "全国" is treated like no place, so no place text is appended for it.
            if (StringUtils.isNotEmpty(it.workPlace) && "全国" != it.workPlace) {
                str_match.append(user.userMatchQualification.workPlace)
                str_match.append("的")
                ted = true
            }
            if (StringUtils.isNotEmpty(it.age)) {
                val intervalAge: String = user.userMatchQualification.age
                val ages: Array<String?> =
                    intervalAge.split("~").toTypedArray()
                // Age is a "min~max" range in which "-1" marks an open end. "-1~30" yields
                // "30岁以下的", "18~-1" yields "18岁以上的", and the full text is used when both ends are
                // set. "-1~-1", or any value that does not split into exactly two parts, adds no
                // age text.
                if (ages.size == 2) {
                    val min_age = ages[0]
                    val max_age = ages[1]
                    if ("-1" == min_age && "-1" != max_age) {
                        if (ted) str_match.append("，")
                        str_match.append(max_age)
                        str_match.append("岁以下的")
                    } else if ("-1" != min_age && "-1" == max_age) {
                        if (ted) str_match.append("，")
                        str_match.append(min_age)
                        str_match.append("岁以上的")
                    } else if ("-1" != min_age && "-1" != max_age) {
                        if (ted) str_match.append("，")
                        str_match.append(user.userMatchQualification.age)
                        str_match.append("岁的")
                    }
                }
            }
        }

        // Sex "2" appends "男生" and every other value appends "女生", so the sought sex is taken as
        // the opposite of the profile's sex. The finished sentence is shown in the match condition
        // text.
        if ("2" == user.userProfile.sex) str_match.append("男生") else  str_match.append(
            "女生"
        )
        matchConditionText.text = str_match.toString()

        // For each badge, status 1 swaps in the verified drawable; any other status keeps the
        // layout's image. onClick acts on these badges only when the viewer is looking at their
        // own profile.
        val userApproveInfo = user.userApproveInfo
        realNameIcon.isEnabled = userApproveInfo.realStatus == 0
        if (userApproveInfo.realStatus == 1) {
            realNameIcon.setImageResource(R.drawable.ic_renzheng_shiming)
        }

        // Unlike the other three badges, the video badge is enabled for every status except 1, not
        // only for status 0.
        videoIcon.isEnabled = userApproveInfo.realPersonStatus != 1
        if (userApproveInfo.realPersonStatus == 1) {
            videoIcon.setImageResource(R.drawable.ic_renzheng_shiping)
        }

        phoneIcon.isEnabled = userApproveInfo.mobileStatus == 0
        if (userApproveInfo.mobileStatus == 1) {
            phoneIcon.setImageResource(R.drawable.ic_renzheng_mobile)
        }

        wechatIcon.isEnabled = userApproveInfo.wxStatus == 0
        if (userApproveInfo.wxStatus == 1) {
            wechatIcon.setImageResource(R.drawable.renzheng_wechat)
        }

        // replaceData runs only for a non-empty list. An empty list leaves whatever the adapter
        // already holds, which is an empty list on the first bind.
        if (user.userBaseInfo != null) {
            if (ListUtils.isNotEmpty(user.baseInfoItemList)) {
                personInfoAdapter.replaceData(user.baseInfoItemList)
            }
        }
        // Two-column grid; the layout manager and the adapter are set again on every bind.
        baseInfoRecycler.layoutManager = GridLayoutManager(context, 2)
        baseInfoRecycler.adapter = personInfoAdapter

        val userBaseInfo = user.userBaseInfo
        this.familyItem = userBaseInfo.familyInfo
        // setFamilyData takes a non-null item, so the !! makes a non-null
        // user.userBaseInfo.familyInfo a requirement of bindUser.
        setFamilyData(this.familyItem!!)


        follow = userBaseInfo.follow

        val groups = userBaseInfo.groupInfos;
        // A non-empty group list replaces the contents of groupList in place. Otherwise groupList
        // is left as it was and only the empty-profile view is installed on the adapter.
        if (ListUtils.isNotEmpty(groups)) {
            groupList.clear()
            groupList.addAll(groups)
            groupAdapter.notifyDataSetChanged()
        } else {
            val nogroup: View = View.inflate(activity, R.layout.empty_profile_group, null)
            groupAdapter.setEmptyView(nogroup)
        }

        // On the viewer's own profile, the tags get owner treatment and the two edit icons are
        // shown. Those icons are never hidden here, so on other profiles they keep the visibility
        // set in the layout. The family heading uses "她" when sex is "2" and "他" otherwise.
        val currentUser: User? = AppSessionManager.getInstance().getUser()
        if (userId == currentUser?.userAccount?.uid) {
            setTag(true, user)
            editZeouIcon.visibility = View.VISIBLE
            editProfileIcon.visibility = View.VISIBLE
            groupTitleText.text = "我的家族："

        } else {
            setTag(false, user)
            if ("2" == user.userProfile.sex) groupTitleText.text = "她的家族："
            else groupTitleText.text = "他的家族："
        }

        // Guard avatars appear only when the ExpGuardShowAB switch is on, guarder is non-null and
        // topGuarders is non-empty. The heading uses "他" for sex "1" and "她" for any other value,
        // the reverse default of the family and gift headings. On the viewer's own profile it is
        // then replaced by "我的守护".
        if (AbTestManager.isSwitchEnabled(SwitchEnum.ExpGuardShowAB)) {
            if (userBaseInfo.guarder != null && ListUtils.isNotEmpty(
                    userBaseInfo.topGuarders
                )
            ) {
                guardParent.visibility = View.VISIBLE
                if ("1" == user.userProfile.sex) {
                    heGuardText.text = "他的守护"
                } else {
                    heGuardText.text = "她的守护"
                }

                if (AppSessionManager.isCurrentUser(userId)) {
                    heGuardText.text = "我的守护"
                }
                setGuarders(userBaseInfo.topGuarders)
            } else {
                guardParent.visibility = View.GONE
            }
        } else {
            guardParent.visibility = View.GONE
        }

        // guardStatus 1 hides a separate title and the tv_guard_parent view; guardParent itself is
        // controlled by the switch above.
        if (user.guardStatus == 1) {
            guardTitleView.visibility = View.GONE
            guardParentView.visibility = View.GONE
        }

        // The gift wall needs a positive lit count and at least one lit gift entry. Both the show
        // event and the click event pass "1" for the viewer's own profile and "2" for other
        // profiles, with userId as the last argument.
        if (user.lightGiftNums > 0 && ListUtils.isNotEmpty(user.lightGiftInfos)) {
            if (StringUtils.isEqual(userId, AppSessionManager.getInstance().uid)) {
                EventLogger.logStateEvent(
                    "personal_giftwall_show",
                    "",
                    "",
                    "",
                    "1",
                    userId
                )
            }else {
                EventLogger.logStateEvent(
                    "personal_giftwall_show",
                    "",
                    "",
                    "",
                    "2",
                    userId
                )
            }
            giftParent.visibility = View.VISIBLE
            // Logging and opening GiftWallActivity both need a BaseActivity host; with any other
            // host the tap does nothing.
            giftParent.setOnClickListener {
                if (activity is BaseActivity) {
                    if (StringUtils.isEqual(userId, AppSessionManager.getInstance().uid)) {
                        EventLogger.logStateEvent(
                            "personal_giftwall_click",
                            "",
                            "",
                            "",
                            "1",
                            userId
                        )
                    }else {
                        EventLogger.logStateEvent(
                            "personal_giftwall_click",
                            "",
                            "",
                            "",
                            "2",
                            userId
                        )
                    }
                    GiftWallActivity.start(
                        activity as BaseActivity,
                        userId,
                        "0",
                        "",
                        ""
                    )
                }
            }

            if (StringUtils.isEqual(AppSessionManager.getInstance().uid, userId)) {
                giftTitleText.text = "我的礼物墙"
            } else if ("2" == user.userProfile.sex) {
                giftTitleText.text = "她的礼物墙"
            } else {
                giftTitleText.text = "他的礼物墙"
            }
            // For example, 5 lit gifts out of 20 show "已点亮5" next to "/20".
            giftLightNumText.text = "已点亮" + user.lightGiftNums
            giftTotalText.text = "/" + user.allGiftNums

            // Clearing first stops repeated binds from stacking extra thumbnails.
            giftTopLayout.removeAllViews();

            // Shows at most three lit gifts in list order, each as a 52dp square with a 12dp right
            // margin.
            val size = Math.min(3, user.lightGiftInfos.size);
            for (i in 0 until size) {
                val lightGiftInfosBean =
                    user.lightGiftInfos[i];
                val imageView = ImageView(context);
                val layoutParams = LinearLayout.LayoutParams(
                    ViewOutlineUtils.dpToPx(52f),
                    ViewOutlineUtils.dpToPx(52f)
                );
                layoutParams.rightMargin = ViewOutlineUtils.dpToPx(12f);

                giftTopLayout.addView(imageView, layoutParams);
                ImageLoader.loadStringInto(
                    context,
                    lightGiftInfosBean.image, imageView
                );
            }

        } else {
            giftParent.visibility = View.GONE
        }
    }

    /**
     * Leaves the family area at its layout defaults when neither the displayed user nor the
     * session user has a familyId. When only the session user has one, the no-family layout is
     * shown instead of the card. Otherwise the card shows the family name, avatar and member
     * summary, and the card view is logged.
     */
    private fun setFamilyData(familyItem: FamilyItem) {
        if (familyItem.familyId.isNullOrEmpty()) {
            val currentUser: User? = AppSessionManager.getInstance().user
            if (currentUser?.userBaseInfo?.familyInfo?.familyId.isNullOrEmpty()) {
                return
            }

        }

        groupTitleText.visibility = View.VISIBLE

        if (familyItem.familyId.isNullOrEmpty()) {
            rootFamilyItem.visibility = View.GONE
            noFamilyLayout.visibility = View.VISIBLE
        } else {
            EventLogger.logSimpleClick("p_family_card")
            rootFamilyItem.visibility = View.VISIBLE
            noFamilyLayout.visibility = View.GONE

            var leaderType: String = ""
            // Leader types 1 and 3 both map to "族长", 2 maps to "副族长" and 0 maps to "成员"; any other
            // value leaves the role empty. For example, memberNum 12 with type 2 gives "12人 |
            // 副族长".
            when (familyItem.familyLeaderType) {
                0 -> leaderType = "成员"
                2 -> leaderType = "副族长"
                1 -> leaderType = "族长"
                3 -> leaderType = "族长"
            }
            familyDecText.text = familyItem.memberNum.toString() + "人" + " | " + leaderType
            familyNameText.text = familyItem.name

            val avatar = familyItem.avatar;
            // Loads against the host activity, with the default family drawable as the
            // placeholder.
            ImageLoader.loadUrlWithPlaceholder(
                activity,
                avatar,
                familyAvatar,
                R.drawable.avatar_famliy_defalut
            );
        }

    }

    /** 守护头像  */
    private fun setGuarders(guarderslist: java.util.ArrayList<UserBaseInfo.TopGuarders>) {
        // Fills up to three slots in list order. Each slot uses the female default drawable when
        // sex is "2" and the male one otherwise. An empty list hides slots two and three but
        // leaves slot one's current image. Slot three is filled only when the list has exactly
        // three entries, so a longer list shows just two.
        val size = guarderslist.size
        if (size >= 1) {
            val item = guarderslist[0]
            val defaultRes =
                if (("2" == item.sex)) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan

            val avatar = item.avatar
            ImageLoader.loadFragmentWithPlaceholder(this, avatar, guardOneImage, defaultRes)
        } else {
            guardTwoImage.visibility = View.GONE
            guardThreeImage.visibility = View.GONE
        }

        if (guarderslist.size >= 2) {
            guardTwoImage.visibility = View.VISIBLE
            val item = guarderslist[1]
            val defaultRes =
                if (("2" == item.sex)) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
            val url2 = item.avatar
            ImageLoader.loadFragmentWithPlaceholder(this, url2, guardTwoImage, defaultRes)
        } else {
            guardTwoImage.visibility = View.GONE
        }
        if (guarderslist.size == 3) {
            guardThreeImage.visibility = View.VISIBLE
            val item = guarderslist[2]
            val defaultRes =
                if (("2" == item.sex)) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
            val url3 = item.avatar
            ImageLoader.loadFragmentWithPlaceholder(this, url3, guardThreeImage, defaultRes)
        } else {
            guardThreeImage.visibility = View.GONE
        }

    }

    /**
     * Taps are matched by reference against the fields set in initViews, and the first matching
     * branch wins.
     */
    override fun onClick(v: View?) {
        if (v === editZeouIcon) {
            BlindDateConditionActivity.start(activity)
        } else if (v === editProfileIcon) {
            gotoEditProfile()
        } else if (v === selfSettingView || v === editTagIcon) {
            EventLogger.logSimpleClick("click_set_label_profile")
            SelfSettingActivity.start(requireActivity())
        } else if (v === guardParent) {
            if (AppSessionManager.isCurrentUser(userId)) {
                EventLogger.logSimpleClick("click_profile_guardlist")
            } else {
                EventLogger.logSimpleClick("click_visit_guardlist")
            }
            // Only a PersonProfilerActivity host is marked for refresh. The guard list URL is
            // built by replacing the "remoteUidsss" token in USER_GUARDER with userId.
            if (getActivity() is PersonProfilerActivity) {
                (getActivity() as PersonProfilerActivity).markNeedRefresh()
            }
            MomoMKWebActivity.start(
                activity,
                MatchmakerConstants.USER_GUARDER.replace("remoteUidsss", userId)
            )
        } else {
            // Badge taps act only on the viewer's own profile, and all four badges open the same
            // ApproveManageActivity. getUser() is used here without a null check, so this branch
            // expects a signed-in session user.
            if (userId == AppSessionManager.getInstance().getUser().userAccount.uid) {
                if (v === realNameIcon) {
                    ApproveManageActivity.start(activity)
                } else if (v === videoIcon) {
                    ApproveManageActivity.start(activity)
                } else if (v === phoneIcon) {
                    ApproveManageActivity.start(activity)
                } else if (v === wechatIcon) {
                    ApproveManageActivity.start(activity)
                }
            }

            //复制id
            if (v === copyView) {
                // The copy and invite branches run whether or not the profile belongs to the
                // viewer.
                AppUtils.copyToClipboard(userId)
                ToastUtil.show(AppConfig2.getAppDisplayName() + "ID复制成功")
            } else if (v === familyInviteText) {
                EventLogger.logSimpleClick("tv_family_invite")
                EventLogger.logSimpleClick("family_card_invite")
                CommonDialogs2.showCommonDialog(activity,
                    "提示",
                    "是否发送家族名片，" + userProfile?.userName + "可以通过名片申请加入家族", "确认", "取消",
                    object : CommonDialogs2.DialogActionListener {
                        override fun positiveClick() {
                            // The card fields come from the session user's family, not the
                            // displayed user's. The plain message text carries an upgrade notice
                            // alongside the card data.
                            val familyInfo: FamilyItem =
                                AppSessionManager.getInstance().getUser().userBaseInfo
                                    .familyInfo;
                            val cardData: MutableMap<String, String?> =
                                HashMap<String, String?>()
                            cardData.put("cardTitle", "邀请你加入家族")
                            cardData.put("cardIcon", familyInfo.avatar)
                            cardData.put("cardDes", familyInfo.declaration)
                            cardData.put("familyId", familyInfo.familyId)
                            cardData.put("cardButtonDes", "进入家族资料页")

                            ChatMessageSender.sendGroupCardMessage(
                                userId,
                                "快来家族一起抢红包吧(你的" + AppConfig2.getAppDisplayName() + "版本过低，升级后才能加入家族哦~)",
                                cardData
                            )
                            // The toast follows the send call directly; no send result is checked
                            // here.
                            ToastUtil.show("发送成功")


                        }

                        override fun negativeClick() {
                        }
                    }
                )
            }
        }
    }

    /**
     * rootFamilyItem and giftParent are not wired here; their listeners are set in
     * onActivityCreated and bindUser.
     */
    private fun initClickListeners() {
        editZeouIcon.setOnClickListener(this)
        editProfileIcon.setOnClickListener(this)
        realNameIcon.setOnClickListener(this)
        videoIcon.setOnClickListener(this)
        phoneIcon.setOnClickListener(this)
        wechatIcon.setOnClickListener(this)
        guardParent.setOnClickListener(this)
        editTagIcon.setOnClickListener(this)
        selfSettingView.setOnClickListener(this)
        //点击复制id
        copyView.setOnClickListener(this)
        familyInviteText.setOnClickListener(this)
    }

    private fun initAdapters() {
        // groupAdapter wraps groupList itself, which bindUser later changes in place.
        // personInfoAdapter starts empty until bindUser calls replaceData.
        groupAdapter = GroupAdapter(groupList)
        personInfoAdapter = PersonInfoAdapter(ArrayList())

    }

    private fun gotoEditProfile() {
        startActivity(Intent(activity, PersonalProfileEditActivity::class.java))
    }

    /**
     * With LabelTestAB on and tags present, status 1 or 2 on the owner's profile shows the setting
     * prompt and the empty text and hides the tag grid; status 2 also replaces the text with an
     * update notice. Any other case shows the grid, plus the edit icon for the owner. Null tags
     * change nothing.
     */
    private fun setTag(showTag: Boolean, user: User) {
        val openSwitch = AbTestManager.isSwitchEnabledSafe(SwitchEnum.LabelTestAB)
        if (openSwitch) {
            if (user.tags != null) {
                if (showTag && user.tags.status == 1) {
                    editTagIcon.setVisibility(View.GONE)
                    selfSettingView.setVisibility(View.VISIBLE)
                    emptyContentText.setVisibility(View.VISIBLE)
                    profileTagLayout.setVisibility(View.GONE)
                } else if (showTag && user.tags.status == 2) {
                    editTagIcon.setVisibility(View.GONE)
                    emptyContentText.setText("标签库已更新，快去看看吧!")
                    selfSettingView.setVisibility(View.VISIBLE)
                    emptyContentText.setVisibility(View.VISIBLE)
                    profileTagLayout.setVisibility(View.GONE)
                } else {
                    if (showTag) {
                        editTagIcon.setVisibility(View.VISIBLE)
                    }
                    selfSettingView.setVisibility(View.GONE)
                    emptyContentText.setVisibility(View.GONE)
                    profileTagLayout.setVisibility(View.VISIBLE)
                }

                // Tag chips are inflated only for status 0 with a non-empty list, after the old
                // chips are cleared. Otherwise the grid is hidden, and on other users' profiles
                // the tag title is hidden too.
                if (ListUtils.isNotEmpty(user.tags.list) && user.tags.status == 0) {
                    profileTagLayout.removeAllViews()
                    for (i in 0 until user.tags.list.size) {
                        val item = user.tags.list.get(i)
                        val inflate = View.inflate(
                            requireContext(), R.layout.item_person_solide,
                            null
                        )
                        val title = inflate.findViewById<TextView>(R.id.tv_profile_name)
                        title.setText(item.tag_content)
                        profileTagLayout.addView(inflate)
                    }
                } else {
                    profileTagLayout.setVisibility(View.GONE)
                    if (!showTag) {
                        tagTitleView.visibility = View.GONE
                    }
                }
            }
        } else {
            // With the switch off, the prompt, empty text and grid are hidden, but the edit icon
            // and tag title stay as they were.
            selfSettingView.setVisibility(View.GONE)
            emptyContentText.setVisibility(View.GONE)
            profileTagLayout.setVisibility(View.GONE)
        }
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
