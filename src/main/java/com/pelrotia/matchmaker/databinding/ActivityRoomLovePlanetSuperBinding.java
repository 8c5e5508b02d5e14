/*
 * Holds typed references to the views of the love-planet super room layout and offers bind and
 * inflate entry points for it. It declares no @Bindable field and no setter, so code using it
 * drives every view directly through these public fields. The constructor only assigns its
 * positional arguments. Each static overload forwards to the data-binding library with this
 * layout's resource id and casts the result back to this type. Overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.momo.android.view.RoundCornerLinearLayout;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.view.SuperLoveMatchAniView;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.pelrotia.matchmaker.view.banner.VerticalBannerRoom;

public abstract class ActivityRoomLovePlanetSuperBinding extends ViewDataBinding {

    /**
     * Every public view field is final and set once by the constructor. It can be read at any time
     * after construction but never pointed at another view.
     */
    @NonNull
    public final TextView listTitle;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final LogBannerRoom logBanner;

    @NonNull
    public final VerticalBannerRoom verticalBanner;

    @NonNull
    public final ConstraintLayout weddingCardPanel;

    @NonNull
    public final ImageView avatarBadge;

    @NonNull
    public final RelativeLayout contentPanel;

    /**
     * The only EditText among these fields, and so the only view here whose text the user can type
     * into.
     */
    @NonNull
    public final EditText nicknameEdt;

    @NonNull
    public final RelativeLayout inputPanel;

    @NonNull
    public final FrameLayout rightPanel;

    @NonNull
    public final FrameLayout bottomPanel;

    @NonNull
    public final ImageView giftIcon;

    /**
     * One of two CircleImageView fields, the other being avatarView. The types cannot tell them
     * apart, so only the constructor argument order decides which view each field holds.
     */
    @NonNull
    public final CircleImageView leftAvatar;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView panelMask;

    @NonNull
    public final ImageView lovePlanetContinueNextRoundIcon;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView hintIcon;

    @NonNull
    public final ImageView myScoreIcon;

    @NonNull
    public final ImageView myFriendIcon;

    @NonNull
    public final ImageView myRankIcon;

    @NonNull
    public final ImageView rankImageView;

    @NonNull
    public final ImageView levelIcon;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final CircleImageView avatarView;

    /**
     * Typed as plain View, so only base View methods such as visibility are reachable without a
     * cast. The same holds for topDivider and bottomDivider.
     */
    @NonNull
    public final View actionDivider;

    @NonNull
    public final View topDivider;

    @NonNull
    public final FrameLayout centerPanel;

    @NonNull
    public final LinearLayout actionPanel;

    @NonNull
    public final LinearLayout dataRootPanel;

    @NonNull
    public final LinearLayout modeKeyboard;

    @NonNull
    public final LinearLayout leftPartnerLayout;

    @NonNull
    public final FrameLayout mainLayout;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RoundCornerLinearLayout listPanel;

    @NonNull
    public final RelativeLayout bottomHintPanel;

    @NonNull
    public final LinearLayout rightInfoPanel;

    @NonNull
    public final RelativeLayout topLeftPanel;

    @NonNull
    public final LinearLayout dataPanel;

    @NonNull
    public final RelativeLayout titlePanel;

    @NonNull
    public final FrameLayout avatarContainer;

    /**
     * listRecyclerView and dataRecyclerView are separate instances. Each needs its own adapter and
     * layout manager before it shows any items.
     */
    @NonNull
    public final RecyclerView listRecyclerView;

    @NonNull
    public final RecyclerView dataRecyclerView;

    /**
     * svgaEffect and svgaEffect2 share the MomoSVGAImageView type. Code acting on an effect must
     * pick the field for the intended view.
     */
    @NonNull
    public final MomoSVGAImageView svgaEffect;

    @NonNull
    public final MomoSVGAImageView svgaEffect2;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView resultText;

    @NonNull
    public final TextView deleteText;

    @NonNull
    public final TextView settingText;

    /**
     * countText and scoreText are BoldTextView rather than TextView. The subclass must cast their
     * slots to that type, and callers get its API without casting.
     */
    @NonNull
    public final BoldTextView countText;

    @NonNull
    public final TextView gameTitleText;

    @NonNull
    public final TextView dataTitleText;

    @NonNull
    public final TextView vsText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView followTitle;

    @NonNull
    public final TextView shareTitle;

    @NonNull
    public final BoldTextView scoreText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final TextView lineText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView endText;

    @NonNull
    public final SuperLoveMatchAniView animationLoveMatchView;

    /**
     * The view arguments are positional, and many share a type. Swapping two TextView or ImageView
     * arguments still compiles but leaves fields pointing at the wrong views, so any change to
     * this list must be mirrored in the order the subclass passes them.
     */
    protected ActivityRoomLovePlanetSuperBinding(Object bindingComponent, View root, int localFieldCount,
            TextView listTitle, TextView detailText, LogBannerRoom logBanner, VerticalBannerRoom verticalBanner,
            ConstraintLayout weddingCardPanel, ImageView avatarBadge, RelativeLayout contentPanel,
            EditText nicknameEdt, RelativeLayout inputPanel, FrameLayout rightPanel, FrameLayout bottomPanel,
            ImageView giftIcon, CircleImageView leftAvatar, ImageView closeIcon, ImageView panelMask,
            ImageView lovePlanetContinueNextRoundIcon, ImageView btnBack, ImageView hintIcon, ImageView myScoreIcon,
            ImageView myFriendIcon, ImageView myRankIcon, ImageView rankImageView, ImageView levelIcon,
            ImageView statusIcon, CircleImageView avatarView, View actionDivider, View topDivider,
            FrameLayout centerPanel, LinearLayout actionPanel, LinearLayout dataRootPanel, LinearLayout modeKeyboard,
            LinearLayout leftPartnerLayout, FrameLayout mainLayout, View bottomDivider,
            RoundCornerLinearLayout listPanel, RelativeLayout bottomHintPanel, LinearLayout rightInfoPanel,
            RelativeLayout topLeftPanel, LinearLayout dataPanel, RelativeLayout titlePanel,
            FrameLayout avatarContainer, RecyclerView listRecyclerView, RecyclerView dataRecyclerView,
            MomoSVGAImageView svgaEffect, MomoSVGAImageView svgaEffect2, TextView subtitleText, TextView resultText,
            TextView deleteText, TextView settingText, BoldTextView countText, TextView gameTitleText,
            TextView dataTitleText, TextView vsText, TextView tipText, TextView hintText, TextView followTitle,
            TextView shareTitle, BoldTextView scoreText, TextView levelText, TextView statusText, TextView rankText,
            TextView lineText, TextView nameText, TextView endText, SuperLoveMatchAniView animationLoveMatchView) {
        // localFieldCount goes to ViewDataBinding for its observer tracking. The view fields are
        // assigned only after this call returns.
        super(bindingComponent, root, localFieldCount);
        this.listTitle = listTitle;
        this.detailText = detailText;
        this.logBanner = logBanner;
        this.verticalBanner = verticalBanner;
        this.weddingCardPanel = weddingCardPanel;
        this.avatarBadge = avatarBadge;
        this.contentPanel = contentPanel;
        this.nicknameEdt = nicknameEdt;
        this.inputPanel = inputPanel;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.giftIcon = giftIcon;
        this.leftAvatar = leftAvatar;
        this.closeIcon = closeIcon;
        this.panelMask = panelMask;
        this.lovePlanetContinueNextRoundIcon = lovePlanetContinueNextRoundIcon;
        this.btnBack = btnBack;
        this.hintIcon = hintIcon;
        this.myScoreIcon = myScoreIcon;
        this.myFriendIcon = myFriendIcon;
        this.myRankIcon = myRankIcon;
        this.rankImageView = rankImageView;
        this.levelIcon = levelIcon;
        this.statusIcon = statusIcon;
        this.avatarView = avatarView;
        this.actionDivider = actionDivider;
        this.topDivider = topDivider;
        this.centerPanel = centerPanel;
        this.actionPanel = actionPanel;
        this.dataRootPanel = dataRootPanel;
        this.modeKeyboard = modeKeyboard;
        this.leftPartnerLayout = leftPartnerLayout;
        this.mainLayout = mainLayout;
        this.bottomDivider = bottomDivider;
        this.listPanel = listPanel;
        this.bottomHintPanel = bottomHintPanel;
        this.rightInfoPanel = rightInfoPanel;
        this.topLeftPanel = topLeftPanel;
        this.dataPanel = dataPanel;
        this.titlePanel = titlePanel;
        this.avatarContainer = avatarContainer;
        this.listRecyclerView = listRecyclerView;
        this.dataRecyclerView = dataRecyclerView;
        this.svgaEffect = svgaEffect;
        this.svgaEffect2 = svgaEffect2;
        this.subtitleText = subtitleText;
        this.resultText = resultText;
        this.deleteText = deleteText;
        this.settingText = settingText;
        this.countText = countText;
        this.gameTitleText = gameTitleText;
        this.dataTitleText = dataTitleText;
        this.vsText = vsText;
        this.tipText = tipText;
        this.hintText = hintText;
        this.followTitle = followTitle;
        this.shareTitle = shareTitle;
        this.scoreText = scoreText;
        this.levelText = levelText;
        this.statusText = statusText;
        this.rankText = rankText;
        this.lineText = lineText;
        this.nameText = nameText;
        this.endText = endText;
        this.animationLoveMatchView = animationLoveMatchView;
    }

    /**
     * Binds an already inflated view of this layout with DataBindingUtil's default component. The
     * result is of this type only when the view comes from this layout.
     */
    public static ActivityRoomLovePlanetSuperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRoomLovePlanetSuperBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding.bind with the component first, the reverse of the argument order
        // in the public overload.
        return (ActivityRoomLovePlanetSuperBinding) ViewDataBinding.bind(component, view, R.layout.activity_room_love_planet_super);
    }

    @NonNull
    public static ActivityRoomLovePlanetSuperBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the component overload, which inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRoomLovePlanetSuperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityRoomLovePlanetSuperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityRoomLovePlanetSuperBinding) inflateInternal(inflater, R.layout.activity_room_love_planet_super, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityRoomLovePlanetSuperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The returned root view has no parent until the caller adds it somewhere.
        return (ActivityRoomLovePlanetSuperBinding) inflateInternal(inflater, R.layout.activity_room_love_planet_super, (ViewGroup) null, false, component);
    }
}
