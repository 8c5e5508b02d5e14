/*
 * Binds a RecyclerView list made of header rows and menu rows. A header shows the user's avatar
 * with review mask, frame and badge, age and city or medals, a reward bubble, and the ID with a
 * copy button. A menu row shows an icon, a title and one right-side slot that holds either text or
 * medal images. Callers supply the list and reward info through setItems and setTaskInfo, and the
 * mutators below edit that same list without any notify call, so the caller must refresh the view.
 * The Context captured in onCreateViewHolder is used by binding and by every click path.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.Medal;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity;
import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoManageActivity;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.bean.MineDetailBean;
import com.pelrotia.matchmaker.hongniang.bean.MineListBean;
import com.pelrotia.matchmaker.hongniang.dialogfragment.PersonVideoAuthDialog;
import com.pelrotia.matchmaker.hongniang.fragment.MineFragment;
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;
import com.pelrotia.matchmaker.hongniang.view.widget.BubbleView;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.operatorlogin.DensityUtil;
import com.pelrotia.matchmaker.util.LevelIcons;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.UrlEncoder;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.util.FastClickChecker;

import java.util.List;

/**
 * The kind of each row comes from the bean's own type field, so the list passed to setItems
 * decides which rows are headers. Only VIEW_TYPE_HEAD and VIEW_TYPE_ITEM produce holders in
 * onCreateViewHolder.
 */
public class MineAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_HEAD = 1001;
    public static final int VIEW_TYPE_ITEM = 1002;

    /**
     * Created on the first onCreateViewHolder call from the parent's context and reused after
     * that.
     */
    private LayoutInflater inflater;

    private List<MineListBean> items;

    /**
     * Stays null until the first onCreateViewHolder call. Binding, margins and click handling all
     * read it, so no holder can exist before it is set.
     */
    private Context context;
    /**
     * Supplies string resources for title matching and the host activity for the chat screen and
     * the verification dialog.
     */
    private final MineFragment fragment;

    /**
     * Holds the reward amounts for the header bubble and for the task and approve rows. While it
     * is null, all of those hints are hidden.
     */
    private NewTaskRe taskInfo;

    /**
     * Receives the gotoStr of version-update rows in place of the generic router.
     */
    private GotoListener gotoListener;

    public MineAdapter(MineFragment mineFragment) {
        fragment = mineFragment;
    }

    public List<MineListBean> getItems() {
        return items;
    }

    /**
     * Used by click handling to find the bean at a position. It returns null for negative
     * positions such as NO_POSITION (-1), for a null or empty list, and for any index at or past
     * the end.
     */
    public MineListBean getItem(int adapterPosition) {
        if (adapterPosition < 0) return null;
        if (ListUtils.isNotEmpty(items) && adapterPosition < items.size())
            return items.get(adapterPosition);
        return null;

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type must match one of the two constants, because onCreateViewHolder builds
        // holders only for those. With an empty list it falls back to the base adapter's value.
        if (items.size() > 0) {
            MineListBean listBean = items.get(position);
            return listBean.type;
        }
        return super.getItemViewType(position);
    }

    public void setItems(List<MineListBean> items) {
        // Keeps a reference to the caller's list with no copy and no notify, so later edits by
        // either side change what the adapter shows.
        this.items = items;
    }

    public void setTaskInfo(NewTaskRe taskInfo) {
        // Only stores the value; the new amounts appear on the next bind of the affected rows.
        this.taskInfo = taskInfo;
    }

    @Override
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header takes name, age, avatar and frame from the bean's user profile. Medals, the
        // ID and the profile target come from the locally cached user instead.
        MineListBean listBean = items.get(position);
        //取本地用户信息
        User user = UserManager.getInstance().getUser();
        if (holder instanceof MineHeadHolder) {
            if (listBean.user != null && listBean.user.userProfile != null) {
                ((MineHeadHolder) holder).profileContainer.setOnClickListener(v -> {
                    // When tryPass returns true the click is dropped, which filters out rapid
                    // repeat taps.
                    if (FastClickChecker.tryPass()) return;
                    // Opens the cached current user's profile by uid, not a profile taken from the
                    // bean.
                    PersonProfilerActivity.launch(context, UserManager.getInstance().getUser().userAccount.uid);
                });

                // The placeholder defaults to one drawable and switches only when sex is "1". Any
                // other value, including null, keeps the default.
                int avatarDefault = R.drawable.avatar_default_all_nv;
                if ("1".equals(listBean.user.userProfile.sex)) {
                    avatarDefault = R.drawable.avatar_default_all_nan;
                }

                // City is appended only when isKnownRegion accepts it. For example, age 25 with an
                // accepted city gives "25岁 · city", while a rejected city gives just "25岁".
                if (UserFormatUtils.isKnownRegion(listBean.user.userProfile.cityName)) {
                    ((MineHeadHolder) holder).address.setText(String.format("%d岁 · %s", listBean.user.userProfile.age, listBean.user.userProfile.cityName));
                } else {
                    ((MineHeadHolder) holder).address.setText(String.format("%d岁", listBean.user.userProfile.age));
                }
                ((MineHeadHolder) holder).username.setText(listBean.user.userProfile.userName);
                // With a URL present, the avatar loads and the mask is first reset to transparent
                // with the message hidden. The status check below then decides the final look.
                if (StringUtils.isNotEmpty(listBean.user.userProfile.noPassAvatarUrl)) {
                    ImageLoader.loadWithPlaceholder(context, listBean.user.userProfile.noPassAvatarUrl, ((MineHeadHolder) holder).avatar, avatarDefault);

                    // Rounds the mask to 40dp corners so the overlay keeps to the avatar's round
                    // shape.
                    ViewOutlineUtils.clipRoundCorners(((MineHeadHolder) holder).avatarMask, ViewOutlineUtils.dpToPx(40));
                    ((MineHeadHolder) holder).avatarMask.setBackgroundColor(Color.parseColor("#00000000"));
                    ((MineHeadHolder) holder).message.setVisibility(View.GONE);

                    // Status "0" covers the avatar with #4D000000 (alpha 0x4D, about 30% black)
                    // and shows the message. Any other status, including null, clears both.
                    if ("0".equals(listBean.user.userProfile.avatarPassStatus)) {
                        ((MineHeadHolder) holder).avatarMask.setBackgroundColor(Color.parseColor("#4D000000"));
                        ((MineHeadHolder) holder).message.setVisibility(View.VISIBLE);
                    } else {
                        ((MineHeadHolder) holder).avatarMask.setBackgroundColor(Color.parseColor("#00000000"));
                        ((MineHeadHolder) holder).message.setVisibility(View.GONE);
                    }
                } else {
                    // An empty URL leaves only the sex-based placeholder. The mask and message are
                    // reset so that a recycled holder does not keep an earlier overlay.
                    ImageLoader.loadWithPlaceholder(context, "", ((MineHeadHolder) holder).avatar, avatarDefault);
                    ViewOutlineUtils.clipRoundCorners(((MineHeadHolder) holder).avatarMask, ViewOutlineUtils.dpToPx(40));
                    ((MineHeadHolder) holder).avatarMask.setBackgroundColor(Color.parseColor("#00000000"));
                    ((MineHeadHolder) holder).message.setVisibility(View.GONE);
                }

                // Passes the profile's border and icon URLs to bindBadge, which drives both the
                // SVGA view and the static border image.
                RoomStyleBinder.INSTANCE.bindBadge(
                        ((MineHeadHolder) holder).svgaAvatar,
                        ((MineHeadHolder) holder).avatarBorder,
                        listBean.user.userProfile.iconBorder,
                        listBean.user.userProfile.iconUrl
                );

                // The null checks here repeat those of the outer condition. The sex checks are
                // null-safe, like the check above.
                if (listBean.user != null && listBean.user.userProfile != null && 1 == listBean.user.userProfile.isMatchMaker) {
                    ((MineHeadHolder) holder).avatarBg.setVisibility(View.VISIBLE);
                    // For rows with isMatchMaker == 1, sex "1" and "2" pick different frame
                    // drawables. Any other sex hides the frame.
                    if ("1".equals(listBean.user.userProfile.sex)) {
                        ((MineHeadHolder) holder).avatarBg.setImageResource(R.drawable.yuelao_avatar_bg);
                    } else if ("2".equals(listBean.user.userProfile.sex)) {
                        ((MineHeadHolder) holder).avatarBg.setImageResource(R.drawable.hongniang_avatar_bg);
                    } else {
                        ((MineHeadHolder) holder).avatarBg.setVisibility(View.GONE);
                    }
                } else {
                    ((MineHeadHolder) holder).avatarBg.setVisibility(View.GONE);
                }

                if (listBean.user!=null&&listBean.user.userProfile!=null){
                    // Runs after the frame choice on the same avatarBg view. It uses the cached
                    // user's sex from UserManager, not the profile's sex, together with makerLv.
                    LevelIcons.Companion.setCircleLevelBadgeByStringSex(
                            UserManager.getInstance().getSex(),listBean.user.userProfile.makerLv,((MineHeadHolder) holder).avatarBg);
                }

                ((MineHeadHolder) holder).avatar.setOnClickListener(v -> {
                    // Logs the photo click with source p_me and then opens the avatar screen with
                    // that same source.
                    StatUtil.logClickWithSource("c_photo", "p_me");
                    UserAvatarActivity.launchFromSource(context, "p_me");
                });

                // The bubble shows when task info exists and fillProfileCanGet is not "0". Sex "1"
                // labels the amount 爱心 and any other sex labels it 元; for example, "5" with sex
                // "2" reads "5元待领取".
                if (null != taskInfo && !"0".equals(taskInfo.fillProfileCanGet)) {
                    ((MineHeadHolder) holder).guideBubble.setVisibility(View.VISIBLE);
                    ((MineHeadHolder) holder).guideBubble.setText(!"1".equals(taskInfo.sex) ? taskInfo.fillProfileCanGet + "元待领取" : taskInfo.fillProfileCanGet + "爱心待领取");
                } else {
                    ((MineHeadHolder) holder).guideBubble.setVisibility(View.GONE);
                }

                ((MineHeadHolder) holder).idText.setText(UserManager.getInstance().getUid());
                ((MineHeadHolder) holder).copyIdButton.setOnClickListener(v -> {
                    // Reads the uid again at click time rather than the text bound into idText. It
                    // puts the uid on the clipboard under the label ID and then shows a toast.
                    ClipboardManager clp = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clp.setPrimaryClip(ClipData.newPlainText("ID", UserManager.getInstance().getUid()));
                    ToastUtil.showToast("复制成功");
                });
            }

            // Medals from the cached user take the place of the age/city line. Without medals the
            // address is shown and the medal row is hidden.
            if (user != null && ListUtils.isNotEmpty(user.medals)) {
                ((MineHeadHolder) holder).levelLayout.setVisibility(View.VISIBLE);
                ((MineHeadHolder) holder).address.setVisibility(View.GONE);
                ((MineHeadHolder) holder).levelLayout.removeAllViews();
                // The removeAllViews above clears images from an earlier bind, so a recycled
                // header does not pile up medals.
                for (int i = 0; i < user.medals.size(); i++) {
                    Medal medal = user.medals.get(i);
                    // Only types 0 and 1 are drawn, as 44x14dp images.
                    if (medal.getType() == 0 || medal.getType() == 1) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(44), ViewOutlineUtils.dpToPx(14));
                        // The last list index gets a 1dp right margin and every other index gets
                        // 4dp. With three medals, indexes 0 and 1 get 4dp and index 2 gets 1dp.
                        // The test uses list position, so a skipped last medal leaves the final
                        // drawn image at 4dp.
                        lp.rightMargin = ViewOutlineUtils.dpToPx(i + 1 == user.medals.size() ? 1 : 4);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(lp);
                        ImageLoader.loadStringInto(context, medal.getUrl(), imageView);
                        ((MineHeadHolder) holder).levelLayout.addView(imageView);
                    }


                }
            } else {
                ((MineHeadHolder) holder).levelLayout.setVisibility(View.GONE);
                ((MineHeadHolder) holder).address.setVisibility(View.VISIBLE);
            }

            ((MineHeadHolder) holder).levelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached even when the medal row is hidden. It reads
                    // user.gotoUrl.medal only when clicked, from the user captured in this bind.
                    NotifyActionRouter.handleUri(context, UrlEncoder.toGotoUrl(user.gotoUrl.medal));
                }
            });

        }

        if (holder instanceof MineItemHolder) {
            // Margins and background depend on position, so they are applied again on every bind.
            applyItemMargins((MineItemHolder) holder, position);

            ((MineItemHolder) holder).icon.setImageResource(listBean.icon);
            ((MineItemHolder) holder).title.setText(listBean.title);

            // Empty content hides the right slot. Otherwise the content shows as grey text on a
            // transparent background, which resets any red color or background left by another
            // row.
            if (TextUtils.isEmpty(listBean.content)) {
                hideRightViews(holder);
            } else {
                ((MineItemHolder) holder).rightText.setText(listBean.content);
                ((MineItemHolder) holder).rightText.setTextColor(Color.parseColor("#9A9EB9"));
                ((MineItemHolder) holder).rightText.setBackgroundResource(R.drawable.transparent);
                showOnlyViewFor(holder, ((MineItemHolder) holder).rightText);
            }


            // The 经纪人 row is visible only when the cached user has hasGuild == 1 and a non-null
            // guildUrl. Otherwise it is set to GONE and also sized 0x0, so it leaves no gap in the
            // list.
            if (listBean.title.equals("经纪人")) {
                if (user != null && user.userBaseInfo != null && user.userBaseInfo.hasGuild == 1 && user.userBaseInfo.guildUrl != null) {
                    ((MineItemHolder) holder).itemView.setVisibility(View.VISIBLE);

                    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) ((MineItemHolder) holder).itemView.getLayoutParams();
                    // -1 is MATCH_PARENT. The normal 52dp height is set again because a recycled
                    // holder may have been collapsed before.
                    params.height = (DisplayUtils.dpToPx(52));
                    params.width = (-1);
                    ((MineItemHolder) holder).itemView.setLayoutParams(params);
                } else {
                    ((MineItemHolder) holder).itemView.setVisibility(View.GONE);

                    ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) ((MineItemHolder) holder).itemView.getLayoutParams();
                    // A zero size as well as GONE keeps the hidden row from reserving its 52dp
                    // slot in the list.
                    params.height = (0);
                    params.width = (0);
                    ((MineItemHolder) holder).itemView.setLayoutParams(params);
                }
            } else {
                ((MineItemHolder) holder).itemView.setVisibility(View.VISIBLE);

                // Every other row gets full width and 52dp again, undoing any collapse a recycled
                // holder carries.
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) ((MineItemHolder) holder).itemView.getLayoutParams();
                params.height = (DisplayUtils.dpToPx(52));
                params.width = (-1);
                ((MineItemHolder) holder).itemView.setLayoutParams(params);
            }
            // Both task titles show a red hint with 元 or 爱心 by sex when todayCanGet is not "0".
            // Otherwise the right slot is hidden, overriding the content text set above.
            if ((listBean.title.equals("做任务赚爱心") || listBean.title.equals("做任务领红包")) && null != taskInfo && !"0".equals(taskInfo.todayCanGet)) {
                showOnlyViewFor(holder, ((MineItemHolder) holder).rightText);
                ((MineItemHolder) holder).rightText.setTextColor(context.getResources().getColor(R.color.hn_bt_red));

                ((MineItemHolder) holder).rightText.setText(!"1".equals(taskInfo.sex) ? "今日还可领取" + taskInfo.todayCanGet + "元" : "今日还可领取" + taskInfo.todayCanGet + "爱心");
            } else if (listBean.title.equals("做任务赚爱心") || listBean.title.equals("做任务领红包")) {
                hideRightViews(holder);
            }
            // The video settings row always hides its right slot, whatever content it holds.
            if (listBean.title.equals(fragment.getString(R.string.video_setting))) {
                hideRightViews(holder);
            }
            // The approve row shows a red reward hint only when fillApproveCanGet is present and
            // not "0". Otherwise nothing shows on the right.
            if (listBean.title.equals(fragment.getString(R.string.mine_approve))) {
                if (null != taskInfo && !"0".equals(taskInfo.fillApproveCanGet)) {
                    showOnlyViewFor(holder, ((MineItemHolder) holder).rightText);
                    ((MineItemHolder) holder).rightText.setTextColor(context.getResources().getColor(R.color.hn_bt_red));

                    ((MineItemHolder) holder).rightText.setText(!"1".equals(taskInfo.sex) ? "完成认证领" + taskInfo.fillApproveCanGet + "元" : "完成认证领" + taskInfo.fillApproveCanGet + "爱心");
                } else {
                    hideRightViews(holder);
                }
            }

            // The grade row draws medals of types 0 and 1 at 50x16dp in the medals slot, using the
            // same last-index margin rule as the header.
            if (listBean.title.equals(fragment.getString(R.string.mine_grade))) {
                if (user != null && ListUtils.isNotEmpty(user.medals)) {
                    List<Medal> medals = user.medals;
                    if (ListUtils.isNotEmpty(medals)) {
                        showOnlyViewFor(holder, ((MineItemHolder) holder).medalsLayout);
                        ((MineItemHolder) holder).medalsLayout.removeAllViews();
                        for (int i = 0; i < medals.size(); i++) {
                            Medal medal = medals.get(i);
                            if (medal.getType() == 0 || medal.getType() == 1) {
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(50), ViewOutlineUtils.dpToPx(16));
                                lp.rightMargin = ViewOutlineUtils.dpToPx(i + 1 == medals.size() ? 1 : 4);
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(lp);
                                ImageLoader.loadStringInto(context, medal.getUrl(), imageView);
                                ((MineItemHolder) holder).medalsLayout.addView(imageView);
                            }
                        }
                    } else {
                        hideRightViews(holder);
                    }
                } else {
                    hideRightViews(holder);
                }
            }

            // For this row, content is an image URL. It is drawn as one 59x16dp image with a 4dp
            // right margin in the medals slot, not as text.
            if (listBean.title.equals(fragment.getString(R.string.mine_redman))) {
                if (StringUtils.isNotEmpty(listBean.content)) {
                    showOnlyViewFor(holder, ((MineItemHolder) holder).medalsLayout);
                    ((MineItemHolder) holder).medalsLayout.removeAllViews();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewOutlineUtils.dpToPx(59), ViewOutlineUtils.dpToPx(16));
                    lp.rightMargin = ViewOutlineUtils.dpToPx(4);
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(lp);

                    ((MineItemHolder) holder).medalsLayout.addView(imageView);
                    ImageLoader.loadStringInto(context, listBean.content, imageView);
                } else {
                    hideRightViews(holder);
                }

            }
            // Both mentor rows recolor the existing right text to #FF377F. Visibility and text are
            // not changed here.
            if (listBean.title.equals(fragment.getString(R.string.mine_manage_mentor))
                    || listBean.title.equals(fragment.getString(R.string.mine_mentor_plan))) {
                ((MineItemHolder) holder).rightText.setTextColor(Color.parseColor("#FF377F"));
            }
        }
    }

    /**
     * Asks the server for approval status. Only when the avatar, real-person and real-name
     * statuses are all "1" does it open video management; any other combination shows the
     * verification dialog. On failure it shows a toast with the throwable's message.
     */
    private void requestVideoManage() {
        ApiHelper.getApiService().approveGuide("")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(approveInfo -> {
                    if (StringUtils.isSame(approveInfo.avatarStatus, "1") &&
                            StringUtils.isSame(approveInfo.realPersonStatus, "1") &&
                            StringUtils.isSame(approveInfo.realNameStatus, "1")) {
                        // context is null only before any holder has been created, and in that
                        // case nothing opens.
                        if (context != null) {
                            VideoManageActivity.launch(context, "");
                        }
                    } else {
                        PersonVideoAuthDialog.Companion.show(fragment.getActivity());
                    }
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    /**
     * Gives a menu row 15dp side margins and a white background. Position 1 gets a 10dp top margin
     * with the top-rounded background, and the last position gets a 10dp bottom margin with the
     * bottom-rounded background. In a two-row list, index 1 matches both tests, and the second
     * block rewrites margins and background so only the bottom styling remains.
     */
    private void applyItemMargins(MineItemHolder holder2, int position2) {
        LinearLayout container = holder2.addContactsLayout;
        // Resets the background first so a recycled middle row loses any rounded edge set for
        // another position.
        container.setBackgroundColor(context.getResources().getColor(R.color.white));

        RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) container.getLayoutParams();

        linearParams.setMargins(DensityUtil.dpToPx(context, 15), 0, DensityUtil.dpToPx(context, 15), 0);

        container.setLayoutParams(linearParams);

        // 第一个列表项：顶部留边距并使用上圆角背景
        if (position2 == 1) {
            RecyclerView.LayoutParams linearParams2 = (RecyclerView.LayoutParams) container.getLayoutParams();
            linearParams2.setMargins(DensityUtil.dpToPx(context, 15), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 15), 0);
            container.setLayoutParams(linearParams2);

            container.setBackground(context.getResources().getDrawable(R.drawable.bg_white_radiu_15_top));

        }
        if (position2 == items.size() - 1) {
            // 最后一项：底部留边距并使用下圆角背景
            RecyclerView.LayoutParams linearParams2 = (RecyclerView.LayoutParams) container.getLayoutParams();
            linearParams2.setMargins(DensityUtil.dpToPx(context, 15), 0, DensityUtil.dpToPx(context, 15), DensityUtil.dpToPx(context, 10));
            container.setLayoutParams(linearParams2);

            container.setBackground(context.getResources().getDrawable(R.drawable.bg_white_radiu_15_bottom));

        }
    }

    /**
     * Hides both right-side views. The cast means holder must be a MineItemHolder.
     */
    private void hideRightViews(RecyclerView.ViewHolder holder) {
        ((MineItemHolder) holder).rightText.setVisibility(View.GONE);
        ((MineItemHolder) holder).medalsLayout.setVisibility(View.GONE);
    }

    /**
     * Makes target the only visible right-side view. Passing any view other than rightText or
     * medalsLayout hides both.
     */
    private void showOnlyViewFor(RecyclerView.ViewHolder holder, View target) {
        if (target == ((MineItemHolder) holder).rightText) {
            ((MineItemHolder) holder).rightText.setVisibility(View.VISIBLE);
            ((MineItemHolder) holder).medalsLayout.setVisibility(View.GONE);

        } else if (target == ((MineItemHolder) holder).medalsLayout) {
            ((MineItemHolder) holder).rightText.setVisibility(View.GONE);
            ((MineItemHolder) holder).medalsLayout.setVisibility(View.VISIBLE);
        } else {
            ((MineItemHolder) holder).rightText.setVisibility(View.GONE);
            ((MineItemHolder) holder).medalsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Captures the parent's context and an inflater on the first call. An unknown view type
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (context == null)
            context = viewGroup.getContext();
        if (inflater == null)
            inflater = LayoutInflater.from(context);

        switch (viewType) {
            case VIEW_TYPE_HEAD: {
                View inflate = inflater.inflate(R.layout.higame_layout_fragment_head_item, viewGroup, false);
                return new MineHeadHolder(inflate);
            }
            case VIEW_TYPE_ITEM: {
                View inflate = inflater.inflate(R.layout.higame_layout_fragment_item, viewGroup, false);
                MineItemHolder holderItem = new MineItemHolder(inflate);
                // The holder is its own click listener, so the bean is looked up by adapter
                // position when the click happens, not when the row was bound.
                holderItem.itemView.setOnClickListener(holderItem);
                return holderItem;
            }
        }

        return null;
    }

    /**
     * Looks up the header's views once per inflated layout; binding then only sets their content.
     */
    private class MineHeadHolder extends RecyclerView.ViewHolder {

        private RoundedImageView avatar;
        private View avatarMask;
        public MomoSVGAImageView svgaAvatar;
        private ImageView avatarBorder;
        private ImageView avatarBg;
        private TextView message;
        private BoldTextView username;
        private TextView address;
        private BubbleView guideBubble;
        private TextView idText;
        private TextView copyIdButton;
        public View contentView;
        private FrameLayout profileContainer;
        private final LinearLayout levelLayout;

        public MineHeadHolder(View itemView) {
            super(itemView);
            avatar = (RoundedImageView) itemView.findViewById(R.id.iv_mine_head);
            avatarBorder = (ImageView) itemView.findViewById(R.id.iv_mine_head_border);
            avatarMask = (View) itemView.findViewById(R.id.iv_mine_head_mask);
            message = itemView.findViewById(R.id.tv_message);
            username = (BoldTextView) itemView.findViewById(R.id.tv_mine_username);
            address = (TextView) itemView.findViewById(R.id.tv_mine_address);
            guideBubble = itemView.findViewById(R.id.profile_guide);
            avatarBg = (ImageView) itemView.findViewById(R.id.iv_hongniang_avatar_bg1);
            idText = itemView.findViewById(R.id.tv_mine_id);
            copyIdButton = itemView.findViewById(R.id.bt_copy_id);
            profileContainer = itemView.findViewById(R.id.mine_profile);
            levelLayout = itemView.findViewById(R.id.ln_level);
            svgaAvatar = itemView.findViewById(R.id.svga_angel_mine);
        }

    }

    /**
     * Holds a menu row's views and handles that row's clicks.
     */
    private class MineItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final LinearLayout addContactsLayout;
        public ImageView icon;
        public TextView title;
        public TextView rightText;
        public LinearLayout medalsLayout;
        public ImageView arrow;
        public ImageView redDot;

        public MineItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            title = (TextView) itemView.findViewById(R.id.tv_left_text);
            rightText = (TextView) itemView.findViewById(R.id.tv_right_text);
            medalsLayout = (LinearLayout) itemView.findViewById(R.id.ll_medals);
            arrow = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
            redDot = (ImageView) itemView.findViewById(R.id.iv_red_page);
            addContactsLayout = itemView.findViewById(R.id.rl_add_by_contacts);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onClick(View v) {
            // During layout changes the position can be NO_POSITION (-1). getItem then returns
            // null and the click is ignored.
            int pos = getAdapterPosition();
            MineListBean item = getItem(pos);
            if (null == item) {
                return;
            }
            // Title checks come before id checks, and each special branch returns. Rows with these
            // titles therefore never reach the id branches, the stat logging or the generic
            // router.
            if ("版本更新".equals(item.title) || "安装新版本".equals(item.title)) {
                if (FastClickChecker.tryPass()) return;
                if (gotoListener != null) {
                    gotoListener.onGotoUrl(item.gotoStr);
                }
                return;
            } else if ("联系官方咨询".equals(item.title)) {
                // Opens a chat with fixed peer details and source tags, then returns without
                // routing gotoStr.
                ChatActivity.startChatWithGiftPanel(fragment.getActivity(), "1000000", "官方红娘月老招募", "http://cdn.example/avatar/1D/4F/1D4F3925-C445-BA74-13B7-715ED634F97820191029_S.jpg", "msg", "mineTab", "p_matchmaker_center");
                return;
            } else if ("经纪人".equals(item.title)) {

                if (FastClickChecker.tryPass()) return;

                if (context != null) {
                    // Reads guildUrl from the cached user when clicked. Binding shows this row
                    // only when guildUrl was non-null at that time.
                    MomoMKWebActivity.start(context, UserManager.getInstance().getUser().userBaseInfo.guildUrl);
                }

                return;
            }else if (100018 == item.id) {
                if (FastClickChecker.tryPass()) return;
                StatUtil.logSimpleClick("my_video_settings_click");
                requestVideoManage();
                return;
            }else if (100015 == item.id) {
                // Id 100015 fetches a customer-service link and routes it. The error handler is
                // empty, so a failure produces no feedback.
                ApiHelper.getApiService().getExtension("xx")
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe(extensionBean -> NotifyActionRouter.handleUri(context, UrlEncoder.toGotoUrl(extensionBean.customerData.csCustomerLink)),
                                throwable -> { });
                return;
            }
            // Only the first matching phrase is logged. A title containing both 中心 and 申请成为 logs
            // c_matchmaker.
            if (StringUtils.isNotEmpty(item.title)) {
                if (item.title.contains("中心")) {
                    StatUtil.logSimpleClick("c_matchmaker");
                } else if (item.title.contains("申请成为")) {
                    StatUtil.logSimpleClick("c_apply_matchmaker");
                } else if (item.title.contains("邀请好友赚现金")) {
                    StatUtil.logSimpleClick("invite_activity_3");
                } else if (item.title.contains(fragment.getString(R.string.mine_grade))) {
                    StatUtil.logSimpleClick("c_my_level");
                } else if (item.title.contains(fragment.getString(R.string.mine_self_dom))) {
                    StatUtil.logSimpleClick("b_my_dressup");
                }
            }

            // Every remaining row, whether or not it matched a stat, is routed by its gotoStr.
            NotifyActionRouter.handleUri(context, item.gotoStr);
        }
    }

    /**
     * Inserts bean just before the first 设置 row that is not at index 0; with 设置 at index 5, the
     * bean takes index 5 and 设置 moves to 6. If no such row exists, nothing is added. A bean
     * already present (by equals) is replaced at its index instead. Null beans and null or empty
     * lists are ignored.
     */
    public void addBeforeSettings(MineListBean bean) {
        if (null == bean) {
            return;
        }
        if (ListUtils.isNotEmpty(items)) {
            if (!items.contains(bean)) {
                for (int i = 0; i < items.size(); i++) {
                    MineListBean mineListBean = items.get(i);
                    if ("设置".equals(mineListBean.title) && i > 0) {
                        items.add(i, bean);
                        break;
                    }
                }
            } else {
                int position = items.indexOf(bean);
                items.remove(position);
                items.add(position, bean);
            }
        }
    }

    /**
     * Copies charm and profit into the content of the 魅力值 and 礼物收益 rows, where binding shows them
     * as grey right text. Lists with one row or fewer are skipped, and bean must be non-null
     * whenever a matching row exists.
     */
    public void updateDetailValues(MineDetailBean bean) {
        if (null == items || items.size() <= 1) {
            return;
        }
        for (MineListBean item : items) {
            if ("魅力值".equals(item.title)) {
                item.content = bean.charm;
            }
            if ("礼物收益".equals(item.title)) {
                item.content = bean.profit;
            }
        }
    }

    /**
     * Swaps the stored entry that equals item for item itself, at the same index. Items not found
     * and empty lists are ignored.
     */
    public void refreshItem(MineListBean item) {

        if (ListUtils.isNotEmpty(items)) {
            if (items.contains(item)) {
                int position = items.indexOf(item);
                items.remove(position);
                items.add(position, item);
            }
        }
    }

    /**
     * Replaces the entry at index 0 with item. A list of one row or fewer is left as it is, so a
     * one-row list keeps its only entry.
     */
    public void replaceFirstItem(MineListBean item) {
        if (null == items || items.size() <= 1) {
            return;
        }
        items.remove(0);
        items.add(0, item);
    }

    /**
     * Called for version-update rows with the row's gotoStr.
     */
    public interface GotoListener {
        void onGotoUrl(String url);
    }

    /**
     * May be null; version-update rows then do nothing beyond the fast-click check.
     */
    public void setGotoListener(GotoListener gotoListener) {
        this.gotoListener = gotoListener;
    }

}
