/*
 * Gives typed access to the views of the activity_room_friend_super layout, covering text, image,
 * banner, list, animation and container views, with no bindable variables. Each factory passes
 * that layout to ViewDataBinding and casts the result to this abstract type. The instance returned
 * is therefore the concrete subclass paired with the layout, which supplies the views through the
 * protected constructor. Since nothing is bound by expression, callers fill in text, images,
 * adapters and visibility through the fields themselves.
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
import com.pelrotia.matchmaker.view.FriendView;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.pelrotia.matchmaker.view.banner.VerticalBannerRoom;

public abstract class HeadLineHorizontalItemView extends ViewDataBinding {

    /**
     * This CircleImageView is imported from com.pelrotia.matchmaker.android.view, not from the
     * com.talvetra.momo.android.view package used in ActivityVoiceChatBinding. The two imports
     * name separate classes.
     */
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final BoldTextView boldInfoText;

    @NonNull
    public final BoldTextView boldTitleText;

    @NonNull
    public final RelativeLayout bottomActionLayout;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final RelativeLayout sectionLayout2;

    @NonNull
    public final RelativeLayout sectionLayout1;

    /**
     * overlayView and dividerView are plain View fields, so only View methods apply without a
     * cast.
     */
    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView countText;

    @NonNull
    public final LinearLayout actionLayout;

    /**
     * animationView1 and animationView2 are MomoSVGAImageView instances. This class only exposes
     * them, so loading and starting an animation is left to the caller.
     */
    @NonNull
    public final MomoSVGAImageView animationView1;

    @NonNull
    public final MomoSVGAImageView animationView2;

    /**
     * iconImage1 through iconImage10 are independent ImageView fields rather than an array, so
     * code that treats them as a sequence has to list them in order itself.
     */
    @NonNull
    public final ImageView iconImage1;

    @NonNull
    public final ImageView iconImage2;

    @NonNull
    public final ImageView iconImage3;

    @NonNull
    public final ImageView iconImage4;

    @NonNull
    public final ImageView iconImage5;

    @NonNull
    public final ImageView iconImage6;

    @NonNull
    public final ImageView iconImage7;

    @NonNull
    public final ImageView iconImage8;

    @NonNull
    public final ImageView iconImage9;

    @NonNull
    public final ImageView iconImage10;

    @NonNull
    public final LinearLayout rowLayout2;

    @NonNull
    public final LinearLayout rowLayout4;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final TextView subtitleText;

    /**
     * emptyFrame, leftFrame, rightFrame, footerFrame and contentFrame are FrameLayouts exposed as
     * containers. Anything added to them at runtime is handled by the caller, not tracked by this
     * class.
     */
    @NonNull
    public final FrameLayout emptyFrame;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final TextView infoText1;

    @NonNull
    public final TextView infoText2;

    @NonNull
    public final TextView infoText3;

    @NonNull
    public final TextView infoText4;

    @NonNull
    public final TextView infoText5;

    @NonNull
    public final TextView infoText6;

    @NonNull
    public final TextView infoText7;

    /**
     * Nothing in this class reads this EditText; input has to be pulled from it by the caller, for
     * example through getText().
     */
    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout rowLayout1;

    @NonNull
    public final LinearLayout rowLayout3;

    @NonNull
    public final FrameLayout footerFrame;

    /**
     * The eight FriendView slots, friendSlot1 to friendSlot8, are separate fields, so iterating
     * them means building the list by hand.
     */
    @NonNull
    public final FriendView friendSlot1;

    @NonNull
    public final FriendView friendSlot2;

    @NonNull
    public final FriendView friendSlot3;

    @NonNull
    public final FriendView friendSlot4;

    @NonNull
    public final FriendView friendSlot5;

    @NonNull
    public final FriendView friendSlot6;

    @NonNull
    public final FriendView friendSlot7;

    @NonNull
    public final FriendView friendSlot8;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final LinearLayout columnLayout2;

    @NonNull
    public final LinearLayout columnLayout1;

    /**
     * A second CircleImageView of the same imported class as avatarImage.
     */
    @NonNull
    public final CircleImageView ownerAvatar;

    /**
     * logBannerRoom and verticalBannerRoom are the two banner views, and nothing in this class
     * starts or stops them.
     */
    @NonNull
    public final LogBannerRoom logBannerRoom;

    /**
     * listView1 and listView2 get no adapter or layout manager from this class. Callers must set
     * both before the RecyclerView shows any items.
     */
    @NonNull
    public final RecyclerView listView1;

    @NonNull
    public final RecyclerView listView2;

    @NonNull
    public final TextView nameText;

    /**
     * roundCornerPanel uses RoundCornerLinearLayout from com.talvetra.momo.android.view, the same
     * package as the CircleImageView in ActivityVoiceChatBinding. Both avatar fields here use the
     * local CircleImageView instead.
     */
    @NonNull
    public final RoundCornerLinearLayout roundCornerPanel;

    /**
     * timeText and countText are plain TextViews, so any formatting of times or counts happens in
     * the code that sets them.
     */
    @NonNull
    public final TextView timeText;

    /**
     * valueText1 through valueText6 and infoText1 through infoText7 are plain TextViews with no
     * expression binding. Their text stays whatever the layout declares until code sets it.
     */
    @NonNull
    public final TextView valueText1;

    @NonNull
    public final TextView valueText2;

    @NonNull
    public final TextView valueText3;

    @NonNull
    public final TextView valueText4;

    @NonNull
    public final TextView valueText5;

    @NonNull
    public final TextView valueText6;

    @NonNull
    public final View dividerView;

    @NonNull
    public final VerticalBannerRoom verticalBannerRoom;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Views arrive in this parameter order, which does not follow the field declaration order:
     * titleText, subtitleText and the two banners come first, and valueText6 comes last.
     * Assignments go by name, so a subclass that swaps two same-typed arguments, such as two of
     * the many TextView or ImageView parameters, compiles and silently wires the wrong views.
     */
    protected HeadLineHorizontalItemView(Object _bindingComponent, View _root,
                                         int _localFieldCount, TextView titleText, TextView subtitleText, LogBannerRoom logBannerRoom,
                                         VerticalBannerRoom verticalBannerRoom, ConstraintLayout constraintRoot, ImageView closeImage,
                                         RelativeLayout topBar, EditText searchInput, RelativeLayout bottomBar,
                                         FrameLayout leftFrame, FrameLayout rightFrame, FriendView friendSlot1,
                                         FriendView friendSlot2, FriendView friendSlot3, FriendView friendSlot4,
                                         FriendView friendSlot5, FriendView friendSlot6, FriendView friendSlot7,
                                         FriendView friendSlot8, ImageView backgroundImage, CircleImageView avatarImage,
                                         ImageView iconImage1, ImageView iconImage2, ImageView iconImage3,
                                         ImageView iconImage4, ImageView iconImage5, ImageView iconImage6,
                                         ImageView iconImage7, ImageView iconImage8, ImageView iconImage9,
                                         ImageView iconImage10, CircleImageView ownerAvatar, View dividerView,
                                         View overlayView, FrameLayout contentFrame, LinearLayout rowLayout1,
                                         LinearLayout rowLayout2, LinearLayout rowLayout3, LinearLayout rowLayout4,
                                         FrameLayout footerFrame, LinearLayout columnLayout1, LinearLayout columnLayout2,
                                         RoundCornerLinearLayout roundCornerPanel, RelativeLayout bottomActionLayout,
                                         LinearLayout actionLayout, RelativeLayout sectionLayout1,
                                         RelativeLayout sectionLayout2, FrameLayout emptyFrame, RecyclerView listView1,
                                         RecyclerView listView2, MomoSVGAImageView animationView1,
                                         MomoSVGAImageView animationView2, TextView hintText, TextView countText,
                                         TextView nameText, TextView timeText, BoldTextView boldTitleText,
                                         TextView infoText1, TextView infoText2, TextView infoText3,
                                         TextView infoText4, TextView infoText5, TextView infoText6,
                                         TextView infoText7, BoldTextView boldInfoText, TextView valueText1,
                                         TextView valueText2, TextView valueText3, TextView valueText4,
                                         TextView valueText5, TextView valueText6) {
        // ViewDataBinding stores the root view and binding component before any field below is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.logBannerRoom = logBannerRoom;
        this.verticalBannerRoom = verticalBannerRoom;
        this.constraintRoot = constraintRoot;
        this.closeImage = closeImage;
        this.topBar = topBar;
        this.searchInput = searchInput;
        this.bottomBar = bottomBar;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.friendSlot1 = friendSlot1;
        this.friendSlot2 = friendSlot2;
        this.friendSlot3 = friendSlot3;
        this.friendSlot4 = friendSlot4;
        this.friendSlot5 = friendSlot5;
        this.friendSlot6 = friendSlot6;
        this.friendSlot7 = friendSlot7;
        this.friendSlot8 = friendSlot8;
        this.backgroundImage = backgroundImage;
        this.avatarImage = avatarImage;
        this.iconImage1 = iconImage1;
        this.iconImage2 = iconImage2;
        this.iconImage3 = iconImage3;
        this.iconImage4 = iconImage4;
        this.iconImage5 = iconImage5;
        this.iconImage6 = iconImage6;
        this.iconImage7 = iconImage7;
        this.iconImage8 = iconImage8;
        this.iconImage9 = iconImage9;
        this.iconImage10 = iconImage10;
        this.ownerAvatar = ownerAvatar;
        this.dividerView = dividerView;
        this.overlayView = overlayView;
        this.contentFrame = contentFrame;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.footerFrame = footerFrame;
        this.columnLayout1 = columnLayout1;
        this.columnLayout2 = columnLayout2;
        this.roundCornerPanel = roundCornerPanel;
        this.bottomActionLayout = bottomActionLayout;
        this.actionLayout = actionLayout;
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.emptyFrame = emptyFrame;
        this.listView1 = listView1;
        this.listView2 = listView2;
        this.animationView1 = animationView1;
        this.animationView2 = animationView2;
        this.hintText = hintText;
        this.countText = countText;
        this.nameText = nameText;
        this.timeText = timeText;
        this.boldTitleText = boldTitleText;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.boldInfoText = boldInfoText;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
    }

    @NonNull
    public static HeadLineHorizontalItemView inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewFromComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeadLineHorizontalItemView inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static HeadLineHorizontalItemView inflateViewWithComponent( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses activity_room_friend_super; the cast throws ClassCastException if that layout
        // resolves to another binding class.
        return (HeadLineHorizontalItemView) ViewDataBinding.inflateInternal(inflater, R.layout.activity_room_friend_super, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static HeadLineHorizontalItemView inflateViewFromComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same path as inflateViewWithComponent with a null root and attachToRoot false.
        return (HeadLineHorizontalItemView) ViewDataBinding.inflateInternal(inflater, R.layout.activity_room_friend_super, null, false, component);
    }

    /**
     * The view must already be inflated from activity_room_friend_super; nothing is inflated
     * again.
     */
    public static HeadLineHorizontalItemView bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeadLineHorizontalItemView bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (HeadLineHorizontalItemView)bind(component, view, R.layout.activity_room_friend_super);
    }
}
