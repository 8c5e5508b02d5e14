/*
 * Gives typed access to the activity_room_video_friend_super layout by holding a final field for
 * each view the binding exposes: text and image views, seven FriendVedioView instances, banners,
 * cards, containers, two RecyclerViews, two MomoSVGAImageView instances and an EditText. A
 * concrete subclass passes those views into the protected constructor, which first hands the
 * binding component, root and local field count to ViewDataBinding and then stores the views.
 * Callers get an instance from the static inflate overloads, which inflate
 * R.layout.activity_room_video_friend_super, or from bind, which wraps a view already inflated
 * from that layout. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.momo.android.view.RoundCornerLinearLayout;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.hongniang.view.BoldTextView;
import com.pelrotia.matchmaker.view.FriendVedioView;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.pelrotia.matchmaker.view.banner.VerticalBannerRoom;

public abstract class ActivityRoomVideoFriendSuperBinding extends ViewDataBinding {
    /**
     * textPrimary and textSecond come first in both the field list and the constructor parameters.
     * Every later parameter also follows the field declaration order, which makes it easy to check
     * each assignment in the constructor against the list.
     */
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecond;
    /**
     * logBanner and verticalBanner use the project's LogBannerRoom and VerticalBannerRoom types.
     * The constructor spells them fully qualified, but they are the same classes as the imports.
     */
    @NonNull
    public final LogBannerRoom logBanner;
    @NonNull
    public final VerticalBannerRoom verticalBanner;
    @NonNull
    public final ConstraintLayout constraintContainer;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final RelativeLayout relativeFirst;
    /**
     * editInput is an EditText, which is a TextView subclass, so the compiler would also accept it
     * in any TextView parameter. Only the correct argument order keeps it in this field.
     */
    @NonNull
    public final EditText editInput;
    @NonNull
    public final RelativeLayout relativeSecond;
    @NonNull
    public final FrameLayout frameFirst;
    @NonNull
    public final FrameLayout frameSecond;
    /**
     * friendVideoFirst through friendVideoSeventh are seven FriendVedioView fields, filled from
     * seven consecutive parameters of that type. Swapping two of those arguments still compiles,
     * but each name then refers to a different view of the layout.
     */
    @NonNull
    public final FriendVedioView friendVideoFirst;
    @NonNull
    public final FriendVedioView friendVideoSecond;
    @NonNull
    public final FriendVedioView friendVideoThird;
    @NonNull
    public final FriendVedioView friendVideoFourth;
    @NonNull
    public final FriendVedioView friendVideoFifth;
    @NonNull
    public final FriendVedioView friendVideoSixth;
    @NonNull
    public final FriendVedioView friendVideoSeventh;
    /**
     * cardFirst and cardSecond are androidx CardView instances that sit far apart in the parameter
     * list, with the image, avatar and container views between them.
     */
    @NonNull
    public final CardView cardFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    /**
     * avatarFirst sits between imageThird and imageFourth in both the field list and the parameter
     * list. It splits the ImageView run into imageSecond and imageThird before it and ten
     * ImageView fields after it.
     */
    @NonNull
    public final CircleImageView avatarFirst;
    /**
     * imageFourth through imageThirteenth are ten ImageView fields assigned from ten consecutive
     * ImageView parameters, so argument order alone decides which view each name holds.
     */
    @NonNull
    public final ImageView imageFourth;
    @NonNull
    public final ImageView imageFifth;
    @NonNull
    public final ImageView imageSixth;
    @NonNull
    public final ImageView imageSeventh;
    @NonNull
    public final ImageView imageEighth;
    @NonNull
    public final ImageView imageNinth;
    @NonNull
    public final ImageView imageTenth;
    @NonNull
    public final ImageView imageEleventh;
    @NonNull
    public final ImageView imageTwelfth;
    @NonNull
    public final ImageView imageThirteenth;
    @NonNull
    public final CircleImageView avatarSecond;
    /**
     * viewFirst and viewSecond are typed as plain View, so the compiler accepts whatever view the
     * subclass passes for them.
     */
    @NonNull
    public final View viewFirst;
    @NonNull
    public final View viewSecond;
    /**
     * From frameThird to frameFifth, the FrameLayout, LinearLayout and RelativeLayout fields are
     * interleaved rather than grouped by type, matching the interleaved constructor parameters.
     * Adding a container therefore means finding its exact position in both lists.
     */
    @NonNull
    public final FrameLayout frameThird;
    @NonNull
    public final LinearLayout linearFirst;
    @NonNull
    public final LinearLayout linearSecond;
    @NonNull
    public final FrameLayout frameFourth;
    @NonNull
    public final LinearLayout linearThird;
    @NonNull
    public final CardView cardSecond;
    /**
     * roundLinear is the RoundCornerLinearLayout imported from com.talvetra.momo.android.view and
     * is the only field of that type.
     */
    @NonNull
    public final RoundCornerLinearLayout roundLinear;
    @NonNull
    public final RelativeLayout relativeThird;
    @NonNull
    public final RelativeLayout relativeFourth;
    @NonNull
    public final LinearLayout linearFourth;
    @NonNull
    public final RelativeLayout relativeFifth;
    @NonNull
    public final RelativeLayout relativeSixth;
    @NonNull
    public final FrameLayout frameFifth;
    /**
     * recyclerFirst and recyclerSecond are held by reference only. Nothing in this class sets an
     * adapter or layout manager on them, so the code using the binding has to do it.
     */
    @NonNull
    public final RecyclerView recyclerFirst;
    @NonNull
    public final RecyclerView recyclerSecond;
    /**
     * svgaFirst and svgaSecond are MomoSVGAImageView references, and this class neither loads nor
     * starts anything on them.
     */
    @NonNull
    public final MomoSVGAImageView svgaFirst;
    @NonNull
    public final MomoSVGAImageView svgaSecond;
    /**
     * textThird through textSeventh come before boldTextFirst, and textEighth through
     * textTwentyFirst come after it. That makes nineteen TextView fields in these two runs, or
     * twenty-one counting textPrimary and textSecond.
     */
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
    @NonNull
    public final TextView textFifth;
    @NonNull
    public final TextView textSixth;
    @NonNull
    public final TextView textSeventh;
    /**
     * boldTextFirst is the project's BoldTextView, the same type several other bindings in this
     * package use for their bold text fields.
     */
    @NonNull
    public final BoldTextView boldTextFirst;
    @NonNull
    public final TextView textEighth;
    @NonNull
    public final TextView textNinth;
    @NonNull
    public final TextView textTenth;
    @NonNull
    public final TextView textEleventh;
    @NonNull
    public final TextView textTwelfth;
    @NonNull
    public final TextView textThirteenth;
    @NonNull
    public final TextView textFourteenth;
    @NonNull
    public final TextView textFifteenth;
    @NonNull
    public final TextView textSixteenth;
    @NonNull
    public final TextView textSeventeenth;
    @NonNull
    public final TextView textEighteenth;
    @NonNull
    public final TextView textNineteenth;
    @NonNull
    public final TextView textTwentieth;
    @NonNull
    public final TextView textTwentyFirst;

    protected ActivityRoomVideoFriendSuperBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textPrimary, TextView textSecond, com.pelrotia.matchmaker.view.banner.LogBannerRoom logBanner,
            com.pelrotia.matchmaker.view.banner.VerticalBannerRoom verticalBanner, androidx.constraintlayout.widget.ConstraintLayout constraintContainer,
            ImageView imageFirst, RelativeLayout relativeFirst, EditText editInput, RelativeLayout relativeSecond,
            FrameLayout frameFirst, FrameLayout frameSecond, com.pelrotia.matchmaker.view.FriendVedioView friendVideoFirst,
            com.pelrotia.matchmaker.view.FriendVedioView friendVideoSecond, com.pelrotia.matchmaker.view.FriendVedioView friendVideoThird,
            com.pelrotia.matchmaker.view.FriendVedioView friendVideoFourth, com.pelrotia.matchmaker.view.FriendVedioView friendVideoFifth,
            com.pelrotia.matchmaker.view.FriendVedioView friendVideoSixth, com.pelrotia.matchmaker.view.FriendVedioView friendVideoSeventh,
            androidx.cardview.widget.CardView cardFirst, ImageView imageSecond, ImageView imageThird, com.pelrotia.matchmaker.android.view.CircleImageView avatarFirst,
            ImageView imageFourth, ImageView imageFifth, ImageView imageSixth, ImageView imageSeventh, ImageView imageEighth,
            ImageView imageNinth, ImageView imageTenth, ImageView imageEleventh, ImageView imageTwelfth, ImageView imageThirteenth,
            CircleImageView avatarSecond, View viewFirst, View viewSecond, FrameLayout frameThird,
            LinearLayout linearFirst, LinearLayout linearSecond, FrameLayout frameFourth, LinearLayout linearThird,
            androidx.cardview.widget.CardView cardSecond, RoundCornerLinearLayout roundLinear, RelativeLayout relativeThird,
            RelativeLayout relativeFourth, LinearLayout linearFourth, RelativeLayout relativeFifth, RelativeLayout relativeSixth,
            FrameLayout frameFifth, RecyclerView recyclerFirst, RecyclerView recyclerSecond, MomoSVGAImageView svgaFirst,
            MomoSVGAImageView svgaSecond, TextView textThird, TextView textFourth, TextView textFifth, TextView textSixth,
            TextView textSeventh, BoldTextView boldTextFirst, TextView textEighth, TextView textNinth, TextView textTenth,
            TextView textEleventh, TextView textTwelfth, TextView textThirteenth, TextView textFourteenth, TextView textFifteenth,
            TextView textSixteenth, TextView textSeventeenth, TextView textEighteenth, TextView textNineteenth,
            TextView textTwentieth, TextView textTwentyFirst) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textPrimary = textPrimary;
        this.textSecond = textSecond;
        this.logBanner = logBanner;
        this.verticalBanner = verticalBanner;
        this.constraintContainer = constraintContainer;
        this.imageFirst = imageFirst;
        this.relativeFirst = relativeFirst;
        this.editInput = editInput;
        this.relativeSecond = relativeSecond;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.friendVideoFirst = friendVideoFirst;
        this.friendVideoSecond = friendVideoSecond;
        this.friendVideoThird = friendVideoThird;
        this.friendVideoFourth = friendVideoFourth;
        this.friendVideoFifth = friendVideoFifth;
        this.friendVideoSixth = friendVideoSixth;
        this.friendVideoSeventh = friendVideoSeventh;
        this.cardFirst = cardFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.avatarFirst = avatarFirst;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.imageSixth = imageSixth;
        this.imageSeventh = imageSeventh;
        this.imageEighth = imageEighth;
        this.imageNinth = imageNinth;
        this.imageTenth = imageTenth;
        this.imageEleventh = imageEleventh;
        this.imageTwelfth = imageTwelfth;
        this.imageThirteenth = imageThirteenth;
        // avatarSecond is declared with the imported CircleImageView, the same class as
        // avatarFirst's fully qualified type in the com.pelrotia.matchmaker.android.view package.
        this.avatarSecond = avatarSecond;
        this.viewFirst = viewFirst;
        this.viewSecond = viewSecond;
        this.frameThird = frameThird;
        this.linearFirst = linearFirst;
        this.linearSecond = linearSecond;
        this.frameFourth = frameFourth;
        this.linearThird = linearThird;
        this.cardSecond = cardSecond;
        this.roundLinear = roundLinear;
        this.relativeThird = relativeThird;
        this.relativeFourth = relativeFourth;
        this.linearFourth = linearFourth;
        this.relativeFifth = relativeFifth;
        this.relativeSixth = relativeSixth;
        this.frameFifth = frameFifth;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.svgaFirst = svgaFirst;
        this.svgaSecond = svgaSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
        this.textFifth = textFifth;
        this.textSixth = textSixth;
        this.textSeventh = textSeventh;
        this.boldTextFirst = boldTextFirst;
        this.textEighth = textEighth;
        this.textNinth = textNinth;
        this.textTenth = textTenth;
        this.textEleventh = textEleventh;
        this.textTwelfth = textTwelfth;
        this.textThirteenth = textThirteenth;
        this.textFourteenth = textFourteenth;
        this.textFifteenth = textFifteenth;
        this.textSixteenth = textSixteenth;
        this.textSeventeenth = textSeventeenth;
        this.textEighteenth = textEighteenth;
        this.textNineteenth = textNineteenth;
        this.textTwentieth = textTwentieth;
        this.textTwentyFirst = textTwentyFirst;
    }

    /**
     * Fills in DataBindingUtil.getDefaultComponent() and defers to the four-argument overload. The
     * view is added to root only when root is non-null and attachToRoot is true.
     */
    @NonNull
    public static ActivityRoomVideoFriendSuperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false by way of the two-argument overload, so the
     * returned binding's root is not attached to any view.
     */
    @NonNull
    public static ActivityRoomVideoFriendSuperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes the component explicitly. It and the next method are the only
     * inflate paths that name R.layout.activity_room_video_friend_super, and every other inflate
     * overload ends in one of them.
     */
    @NonNull
    @Deprecated
    public static ActivityRoomVideoFriendSuperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRoomVideoFriendSuperBinding>inflateInternal(inflater, R.layout.activity_room_video_friend_super, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityRoomVideoFriendSuperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityRoomVideoFriendSuperBinding>inflateInternal(inflater, R.layout.activity_room_video_friend_super, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ActivityRoomVideoFriendSuperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Asks ViewDataBinding.bind for a binding of R.layout.activity_room_video_friend_super on view
     * and casts the result to this type.
     */
    @Deprecated
    public static ActivityRoomVideoFriendSuperBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRoomVideoFriendSuperBinding)bind(component, view, R.layout.activity_room_video_friend_super);
    }
}
