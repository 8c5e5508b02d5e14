/*
 * Shows one room seat as a video window with these parts: avatar and background image, name, an
 * age, height and location line, a follow button, up to three contributor avatars, a mic indicator
 * and gift buttons, plus a FrameLayout the caller can use for live video. Callers bind data
 * through setSeatData, which stores the gender flag before bindSeat because refreshSeatViews reads
 * it to pick default images and the gift icon. A null seat hides the whole view. A single onClick
 * routes taps to the registered VideoWindowListener or to dialogs shown on the bound activity.
 * setLovingListChanged, setMicSwitch and setTvAddAttentionVisibility update single parts without a
 * full rebind.
 */
package com.pelrotia.matchmaker.hongniang.view.hongniang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.galravan.mdlog.MDLog;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.MicListDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ProfileCardDialog;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.FastClickChecker;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.List;

public class VideoWindowView extends FrameLayout implements View.OnClickListener {
    /**
     * Contributor slots filled in list order: first, second, third.
     */
    private CircleImageView guardOne, guardTwo, guardThree;
    private ImageView micSwitch;
    private TextView addAttentionView;
    private TextView nameView;
    private TextView ageAddressView;
    private CircleImageView avatar;
    private FrameLayout liveView;
    private RelativeLayout parentLayout;
    private LinearLayout guardLayout;
    private ImageView giftPackageIcon;
    private ImageView giftSampleIcon;
    private FrameLayout giftSampleLayout;
    private ImageView background;
    /**
     * Null until a seat is bound or after clearSeat; most click branches and showMicList do
     * nothing while it is null.
     */
    private RoomResponse.RoomSeatInfosBean seatInfo;
    private String logSource;
    private String logFrom;
    private VideoWindowListener listener;
    /**
     * "1" selects the male-named default drawables and the male gift entries; any other non-empty
     * value selects the female ones; an empty value keeps the neutral defaults and hides the gift
     * controls.
     */
    private String genderFlag;//性别

    public VideoWindowView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VideoWindowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoWindowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All seven views report to this class's onClick, which tells them apart by reference.
     */
    private void bindClickListeners() {
        parentLayout.setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        micSwitch.setOnClickListener(this);
        avatar.setOnClickListener(this);
        addAttentionView.setOnClickListener(this);
        giftSampleLayout.setOnClickListener(this);
        giftPackageIcon.setOnClickListener(this);
    }

    private void initViews(Context context) {
        // Inflated with attachToRoot true, so the layout becomes this FrameLayout's children and
        // the findViewById calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_video_view, this, true);
        parentLayout = findViewById(R.id.rl_video_parent);
        liveView = findViewById(R.id.live_view);
        guardLayout = findViewById(R.id.ll_guard_parent);
        guardOne = findViewById(R.id.iv_guard_one);
        guardTwo = findViewById(R.id.iv_guard_two);
        guardThree = findViewById(R.id.iv_guard_three);
        // This id comes from a different package's R class than the other views.
        micSwitch = findViewById(com.pelrotia.xintian.R.id.iv_open_close_mic);
        avatar = findViewById(R.id.iv_avatar_view);
        addAttentionView = findViewById(R.id.tv_add_attention);
        nameView = findViewById(R.id.tv_view_name);
        ageAddressView = findViewById(R.id.tv_age_address);
        giftPackageIcon = findViewById(R.id.iv_gift_packege);
        giftSampleIcon = findViewById(R.id.iv_gift_sampel);
        background = findViewById(R.id.iv_background);
        giftSampleLayout = findViewById(R.id.fl_gift_sampel);
        bindClickListeners();
    }

    /**
     * Used for image loading and for the FragmentManager that shows dialogs; it is set on every
     * bind, including one with a null seat.
     */
    private AppCompatActivity activity;
    private RoomResponse.ExtBean .QuickSendGiftConfigBean giftConfig;

    /**
     * A non-null seat stores the seat, log and gift fields, refreshes every child view and shows
     * the window. Mic state is applied only when the voice state is non-empty, with "1" passed as
     * open. A null seat only hides the view, and any previously stored seat stays in place.
     */
    private void bindSeat(AppCompatActivity activity, RoomResponse.RoomSeatInfosBean seatInfo, RoomResponse.ExtBean .QuickSendGiftConfigBean giftConfig, String logSource, String logFrom) {
        this.activity = activity;
        if (seatInfo != null) {//如果数据为null，需要隐藏此view
            this.seatInfo = seatInfo;
            this.logSource = logSource;
            this.logFrom = logFrom;
            this.giftConfig = giftConfig;
            refreshSeatViews();
            setVisibility(VISIBLE);
            if (StringUtils.isNotEmpty(seatInfo.getVocieState()))
                setMicSwitch(seatInfo.getVocieState().equals("1"));
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 更新头像和贡献
     */
    @SuppressLint("SetTextI18n")
    private void refreshSeatViews() {
        // Placeholder shown until the avatar URL loads, picked by genderFlag.
        int defaultRes = R.drawable.avatar_bg_zhongxing;
        if (StringUtils.isNotEmpty(genderFlag)) {//默认头像
            if (genderFlag.equals("1"))
                defaultRes = R.drawable.avatar_default_all_nan;
            else
                defaultRes = R.drawable.avatar_default_all_nv;
        }
        // The same avatar URL fills both the round avatar and the background, each with its own
        // placeholder.
        ImageLoader.loadUrlWithPlaceholder(activity, seatInfo.getAvatar(), avatar, defaultRes);

        int defaultBgRes = R.drawable.ic_big_room_defalt_avatar;
        if (StringUtils.isNotEmpty(genderFlag)) {//默认背景
            if (genderFlag.equals("1"))
                defaultBgRes = R.drawable.ic_big_room_defalt_avatar_man;
            else
                defaultBgRes = R.drawable.ic_big_room_defalt_avatar_woman;
        }
        ImageLoader.loadUrlWithPlaceholder(activity, seatInfo.getAvatar(), background, defaultBgRes);
        nameView.setText("" + seatInfo.getName());
        // Example: age 25, height 170 and a location that isKnownRegion accepts give "25岁·170cm·"
        // followed by the location; otherwise the location part is dropped.
        if (UserFormatUtils.isKnownRegion(seatInfo.getLocation())) {
            ageAddressView.setText("" + String.format("%s岁·%scm·%s", seatInfo.getAge(), seatInfo.getHeight(), seatInfo.getLocation()));
        } else {
            ageAddressView.setText(String.format("%s岁·%scm", seatInfo.getAge(), seatInfo.getHeight()));
        }
        //关注
        addAttentionView.setVisibility(seatInfo.followFlag ? GONE : VISIBLE);
        if (seatInfo != null && AppSessionManager.getInstance().getUid().equals(seatInfo.getUid()))
            addAttentionView.setVisibility(GONE);

        // Shown first, then hidden below only when the contributor list is empty.
        guardLayout.setVisibility(VISIBLE);
        List<RoomResponse.ContributionBean> dataList = seatInfo.getContributionList();
        // This path hides unused guard slots and re-shows the used ones, like setLovingListChanged.
        if (dataList.size() == 1) {
            ImageLoader.loadAvatar(activity, dataList.get(0).getAvatar(), guardOne, dataList.get(0).getSex());
            guardThree.setVisibility(GONE);
            guardTwo.setVisibility(GONE);
        } else if (dataList.size() == 2) {
            ImageLoader.loadAvatar(activity, dataList.get(0).getAvatar(), guardOne, dataList.get(0).getSex());
            ImageLoader.loadAvatar(activity, dataList.get(1).getAvatar(), guardTwo, dataList.get(1).getSex());
            guardTwo.setVisibility(VISIBLE);
            guardThree.setVisibility(GONE);
        } else if (dataList.size() >= 3) {
            ImageLoader.loadAvatar(activity, dataList.get(0).getAvatar(), guardOne, dataList.get(0).getSex());
            ImageLoader.loadAvatar(activity, dataList.get(1).getAvatar(), guardTwo, dataList.get(1).getSex());
            ImageLoader.loadAvatar(activity, dataList.get(2).getAvatar(), guardThree, dataList.get(2).getSex());
            guardTwo.setVisibility(VISIBLE);
            guardThree.setVisibility(VISIBLE);
        } else {
            guardLayout.setVisibility(GONE);
        }

        //礼物
        if (StringUtils.isNotEmpty(genderFlag) && giftConfig != null && giftConfig.getFemaleIcon() != null && giftConfig.getMaleIcon() != null) {
            ImageLoader.loadUrl(activity, genderFlag.equals("1") ? giftConfig.getMaleIcon() : giftConfig.getFemaleIcon(), giftSampleIcon);
        } else {
            giftSampleLayout.setVisibility(GONE);
            giftPackageIcon.setVisibility(GONE);
        }

    }

    /**
     * Uses the activity stored by the last bind to show the dialog, and does nothing while no seat
     * is held.
     */
    private void showMicList() {
        if (seatInfo != null)
            MicListDialogFragment.newInstance(seatInfo.getName(), seatInfo.getUid(), logSource, logFrom).showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Only drops the seat reference; displayed content stays, and taps that need the seat do
     * nothing.
     */
    public void clearSeat() {
        seatInfo = null;
    }

    /**
     * genderFlag must be stored before bindSeat, since refreshSeatViews reads it during the bind.
     */
    public void setSeatData(AppCompatActivity activity, RoomResponse.RoomSeatInfosBean seatInfo, RoomResponse.ExtBean .QuickSendGiftConfigBean giftConfig, String genderFlag, String logSource, String logFrom) {
        this.genderFlag = genderFlag;
        bindSeat(activity, seatInfo, giftConfig, logSource, logFrom);
    }

    /**
     * Exposes the background image and the live container so the caller can draw into or over
     * them.
     */
    public ImageView getBackGround() {
        return background;
    }

    public FrameLayout getLiveView() {
        return liveView;
    }

    public RoomResponse.RoomSeatInfosBean getSeatInfo() {
        return seatInfo;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored, including avatar and guard taps that would
        // open dialogs without one.
        if (listener == null) return;
        if (v == parentLayout) {
            if (listener != null && seatInfo != null){
                listener.onProfileClick(seatInfo.getUid(), seatInfo.getAvatar(), seatInfo.getName(), seatInfo.getMakerFlag());
            }
        } else if (v == guardLayout) {
            showMicList();
        } else if (v == micSwitch) {
            if (listener != null)
                listener.onMicToggle();
            MDLog.i("edwin-->", "麦克风开关");
        } else if (v == addAttentionView) {
            MDLog.i("edwin-->", "加关注");
            // The follow tap is throttled; when tryPass returns true it is dropped.
            if (FastClickChecker.tryPass()) return;
            if (listener != null && seatInfo != null)
                listener.onFollowClick(seatInfo.getUid());
        } else if (v == giftPackageIcon) {
            MDLog.i("edwin-->", "送礼物");
            // Logs a statistic, then calls onProfileClick with the same arguments as a tap on the
            // window itself.
            StatUtil.logSimpleClick("c_quick002_3");
            if (listener != null && seatInfo != null){
                listener.onProfileClick(seatInfo.getUid(), seatInfo.getAvatar(), seatInfo.getName(), seatInfo.getMakerFlag());
            }
        } else if (v == avatar) {
            // Opens the profile card dialog directly, only when the seat has a uid and the tap
            // passes the fast-click check.
            if (seatInfo != null && seatInfo.getUid() != null) {
                if (FastClickChecker.tryPass()) return;
                ProfileCardDialog.newInstance(logSource, seatInfo.getUid(), logFrom).showDialog(activity.getSupportFragmentManager());
            }
        } else if (v == giftSampleLayout) {
            if (seatInfo != null && seatInfo.getUid() != null) {
                if (FastClickChecker.tryPass()) return;
                // The gift id comes from getMale when genderFlag is "1" and from getFemale
                // otherwise; the seat uid goes in the listener's first parameter.
                StatUtil.logSimpleClick("c_quick001_3");
                if (listener != null && seatInfo != null && giftConfig != null)
                    listener.onQuickGiftClick(seatInfo.getUid(), genderFlag.equals("1") ? giftConfig.getMale() : giftConfig.getFemale());
            }
        }
    }

    /**
     * 更新亲密榜贡献值
     */
    public void setLovingListChanged(List<RoomResponse.ContributionBean> items) {
        guardLayout.setVisibility(VISIBLE);
        if (ListUtils.isNotEmpty(items)) {
            if (items.size() == 1) {
                ImageLoader.loadAvatar(getContext(), items.get(0).getAvatar(), guardOne, items.get(0).getSex());
                guardThree.setVisibility(GONE);
                guardTwo.setVisibility(GONE);
                guardOne.setVisibility(VISIBLE);
            } else if (items.size() == 2) {
                ImageLoader.loadAvatar(getContext(), items.get(0).getAvatar(), guardOne, items.get(0).getSex());
                ImageLoader.loadAvatar(getContext(), items.get(1).getAvatar(), guardTwo, items.get(1).getSex());
                guardThree.setVisibility(GONE);
                guardTwo.setVisibility(VISIBLE);
                guardOne.setVisibility(VISIBLE);
            } else if (items.size() >= 3) {
                guardTwo.setVisibility(VISIBLE);
                guardOne.setVisibility(VISIBLE);
                guardThree.setVisibility(VISIBLE);
                ImageLoader.loadAvatar(getContext(), items.get(0).getAvatar(), guardOne, items.get(0).getSex());
                ImageLoader.loadAvatar(getContext(), items.get(1).getAvatar(), guardTwo, items.get(1).getSex());
                ImageLoader.loadAvatar(getContext(), items.get(2).getAvatar(), guardThree, items.get(2).getSex());
            }
        } else {
            guardLayout.setVisibility(GONE);
        }
    }

    /**
     * 开麦状态
     */
    public void setMicSwitch(boolean isOpen) {
        // An open mic hides the indicator and makes it unclickable; a closed mic shows the
        // closed-voice icon and accepts taps.
        micSwitch.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        micSwitch.setClickable(!isOpen);
        micSwitch.setImageResource(isOpen ? R.drawable.ic_room_card_voice : R.drawable.ic_room_card_close_voice);
    }

    public void setOnVideoViewClickListener(VideoWindowListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's visibility is applied first, then forced to GONE on the user's own seat, so the
     * follow button can never show there.
     */
    public void setTvAddAttentionVisibility(int visibility) {
        addAttentionView.setVisibility(visibility);
        if (seatInfo != null && AppSessionManager.getInstance().getUid().equals(seatInfo.getUid()))
            addAttentionView.setVisibility(GONE);
    }

    /**
     * Implemented by the host; each method receives values read from the bound seat, or gift
     * config, at tap time.
     */
    public interface VideoWindowListener {
        void onQuickGiftClick(String giftNumbers, String giftid);

        void onFollowClick(String utoken);

        void onProfileClick(String utoken, String avatar, String name, int makerFlag);

        void onMicToggle();
    }
}
