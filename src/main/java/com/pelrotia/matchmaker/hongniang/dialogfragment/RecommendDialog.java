/*
 * Shows a recommendation card for a user and room, built from a PopRecommentResponse carried in
 * the fragment arguments. newInstance stores the response. initData reads it back, maps its
 * roomMode to a statistics tag kept in statPage, logs "intoroom_001" with that tag and calls
 * bindData. bindData fills the views that initViews looked up, so initViews must already have run.
 * Tapping the backdrop or the close button dismisses the dialog. The enter button logs with the
 * same tag, then hands roomid, roomMode and a source string to RoomRouter before dismissing.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.PopRecommentResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.util.ClickThrottle;

public class RecommendDialog extends BaseDialogFragment implements View.OnClickListener {

    private FrameLayout rootView;
    // 关闭按钮
    private ImageView closeButton;
    // 进入房间按钮
    private TextView enterRoomButton;
    // 用户头像
    private CircleImageView avatar;
    // 用户名
    private TextView nameText;
    //年龄
    private TextView ageText;
    //身高
    private TextView heightText;
    // 地址
    private TextView addressText;
    // 推荐描述
    private TextView reasonText;
    // 内容区域
    private LinearLayout contentArea;
    // 红娘等级标记
    private ImageView labelView;
    // 接受推荐的服务器数据
    private PopRecommentResponse response;
    // 年龄 身高 布局
    private LinearLayout ageHeightParent;
    // 实名认证
    private ImageView realNameIcon;
    //真人认证
    private ImageView realPersonIcon;
    /**
     * Switched to the women's card icon only when userSex is 2; otherwise it keeps the layout's
     * image.
     */
    private ImageView sexIcon;
    /**
     * Its background is replaced only for userSex 2, together with the sex icon and the age text
     * colour.
     */
    private LinearLayout ageParent;
    //推荐标题
    private TextView titleText;
    /**
     * Hidden unconditionally in bindData.
     */
    private View avatarBg;
    /**
     * Visible only when makerStar equals "5"; bindData also moves the enter button's bottom margin
     * to match.
     */
    private View ratingBar;

    /**
     * Source tag for event logging, set from roomMode in initData. It stays "" when the arguments
     * hold no response, and that empty tag is still logged.
     */
    private String statPage = "";

    /**
     * Public no-argument constructor for system recreation; callers use newInstance, which puts
     * the response into the arguments bundle.
     */
    public RecommendDialog() {
    }

    /**
     * The key "popRecommentResponse" must match the one initData reads; creating the dialog
     * without this method leaves getArguments() null there.
     */
    public static RecommendDialog newInstance(PopRecommentResponse popRecommentResponse) {
        RecommendDialog intercourseDialogFragment = new RecommendDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("popRecommentResponse", popRecommentResponse);
        intercourseDialogFragment.setArguments(bundle);
        return intercourseDialogFragment;
    }

    /**
     * Returns early on a null response, leaving every view as inflated.
     */
    private void bindData() {
        if (response == null) return;
        // The avatar placeholder defaults to one drawable and switches only when userSex is 1; any
        // other value, including 2, keeps the default.
        int drawable = R.drawable.avatar_default_all_nv;
        if (1 == response.userSex) {
            drawable = R.drawable.avatar_default_all_nan;
        }
        if (2 == response.userSex) {
            sexIcon.setImageResource(R.drawable.sex_sign_women_cards);
            ageText.setTextColor(getResources().getColor(R.color.hn_color_purplyPink));
            ageParent.setBackgroundResource(R.drawable.card_user_age_address_women);
        }
        // Title and button text from the server replace the layout text only when non-empty.
        if (StringUtils.isNotEmpty(response.title)) {
            titleText.setText(response.title);
        }
        if (StringUtils.isNotEmpty(response.buttonDes)) {
            enterRoomButton.setText(response.buttonDes);
        }


        // Runs after the title check, so way "1" overrides any server title.
        if ("1".equals(response.way)) {
            titleText.setText("免费上麦邀请");
        }
        ImageLoader.loadWithPlaceholder(getContext(), response.iconUrl, avatar, drawable);
        nameText.setText(response.userName + "");
        ageText.setText(response.age + "");
        // Appends the unit to the raw value, e.g. 170 becomes "170cm".
        heightText.setText(response.height + "cm");
        // The address view is made visible only for a region UserFormatUtils accepts; otherwise
        // its layout visibility is left unchanged.
        if (UserFormatUtils.isKnownRegion(response.address)) {
            addressText.setText(response.address + "");
            addressText.setVisibility(View.VISIBLE);
        }
        reasonText.setText(response.reason);
        avatarBg.setVisibility(View.GONE);
        // Only a value of exactly 0 hides a verification badge; any other number leaves it shown.
        if (response.realApprove == 0) {
            realNameIcon.setVisibility(View.GONE);
        }
        if (response.realPersonApprove == 0) {
            realPersonIcon.setVisibility(View.GONE);
        }

        LevelIcons.Companion.setLevelBadgeByNumericSex(response.userSex, response.makerLv, labelView);


        //星级为5时才显示星级栏
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) enterRoomButton.getLayoutParams();
        // With makerStar "5" the rating bar shows and the button sits 15dp above the bottom; any
        // other value hides the bar and uses 35dp, which makes up for the space the bar would
        // take.
        if (StringUtils.isEqual("5", response.makerStar)) {
            ratingBar.setVisibility(View.VISIBLE);
            params.bottomMargin = ViewOutlineUtils.dpToPx(15f);
        } else {
            ratingBar.setVisibility(View.GONE);
            params.bottomMargin = ViewOutlineUtils.dpToPx(35f);
        }

        // Reassigning the params is what makes the changed margin take effect in the next layout
        // pass.
        enterRoomButton.setLayoutParams(params);

    }

    @Override
    public void initData() {
        response = (PopRecommentResponse) getArguments().getSerializable("popRecommentResponse");
        if (response != null) {
            // A null roomMode is treated as empty; unlisted modes fall to "weizhi".
            switch (response.roomMode == null ? "" : response.roomMode){
                case "superVoice":
                    statPage = "pop_room_supervoice";
                    break;
                case "superVideo":
                    statPage = "pop_room_supervideo";
                    break;
                case "superAuction":
                    statPage = "pop_room_superdate";
                    break;
                case "maker":
                    statPage = "pop_room_match";
                    break;
                case "friend":
                    statPage = "pop_room_friend";
                    break;
                default:
                    statPage = "weizhi";
            }
        }
        // Logged even when the response is null.
        EventLogger.logClickWithSource("intoroom_001", statPage);
        bindData();
    }

    @Override
    public void bindListeners() {
        // contentArea has a listener that onClick ignores, so taps inside the card are consumed
        // there instead of reaching rootView and dismissing.
        rootView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        enterRoomButton.setOnClickListener(this);
        contentArea.setOnClickListener(this);
    }

    @Override
    public void initViews(View contentView) {

        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);//振动1s
        // The root, close, enter and content ids come from the com.pelrotia.xintian R class; the
        // rest come from this module's R.
        rootView = contentView.findViewById(com.pelrotia.xintian.R.id.dialog_root_view);
        avatar = contentView.findViewById(R.id.iv_avatar_recomment);
        ageHeightParent = contentView.findViewById(R.id.ll_age_heigh_parent);
        ageParent = contentView.findViewById(R.id.rl_age_parent);
        sexIcon = contentView.findViewById(R.id.iv_card_user_sex);
        ageText = contentView.findViewById(R.id.tv_age_card);
        heightText = contentView.findViewById(R.id.tv_height_card);
        addressText = contentView.findViewById(R.id.tv_card_address);
        closeButton = contentView.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close);
        enterRoomButton = contentView.findViewById(com.pelrotia.xintian.R.id.tv_enter_room);
        ratingBar = contentView.findViewById(R.id.ll_rating_bar);

        nameText = contentView.findViewById(R.id.tv_name_recoment);

        reasonText = contentView.findViewById(R.id.tv_recomnet_reson);
        contentArea = contentView.findViewById(com.pelrotia.xintian.R.id.ll_content);
        labelView = contentView.findViewById(R.id.labelview_reconment);

        realNameIcon = contentView.findViewById(R.id.tv_reality_name);
        realPersonIcon = contentView.findViewById(R.id.tv_reality_men);

        avatarBg = contentView.findViewById(R.id.iv_recoment_avatar_bg_normal);
        titleText = contentView.findViewById(R.id.tv_recoment_title);

    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        // With a null parent, the layout parameters on the inflated root are not applied.
        return inflater.inflate(R.layout.layout_recommend_dialog, null);
    }

    @Override
    public void onClick(View v) {
        // A tap outside the card or on the close button logs "intoroom_off" before dismissing.
        if (v == rootView || closeButton == v) {
            EventLogger.logSimpleClick("intoroom_off");
            dismiss();
        } else if (v == enterRoomButton) {
            // When ClickThrottle.tryPass() returns true the click is dropped with no logging or
            // navigation.
            if (ClickThrottle.tryPass()) {
                return;
            }
            EventLogger.logClickWithSource("intoroom_002", statPage);
            //回传源头
            String source =
                    (response.roomMode != null && (response.roomMode.equals("friend") || response.roomMode.equals("angelVideo"))) ?
                            "pop_room" : "from_xitongtc";
            // The last argument is passed as an empty string.
            RoomRouter.INSTANCE.gotoDatingRoom(getActivity(),response.roomid, response.roomMode, source, "");
            dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
