/*
 * Gives typed access to the views of the activity_voice_chat layout and carries two bindable
 * variables, a VoiceViewModel and a VoiceChatActivity.ClickProxy. Every static factory funnels
 * into ViewDataBinding, through either inflateInternal or bind, with the activity_voice_chat
 * layout. Each one casts the returned binding to this abstract type, so the object handed back is
 * the concrete subclass that the binding library pairs with that layout. That subclass passes the
 * located views into the protected constructor and implements the two setters, while the getters
 * here only read the protected fields back.
 */
package com.pelrotia.matchmaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.CircleImageView;
import com.talvetra.momo.android.view.RoundCornerLinearLayout;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceChatActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceViewModel;
import com.pelrotia.matchmaker.view.RechargeView;
import com.pelrotia.matchmaker.view.banner.TextBanner;

public abstract class ActivityVoiceChatBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final LinearLayout bottomLayout1;

    @NonNull
    public final LinearLayout bottomLayout2;

    @NonNull
    public final LinearLayout bottomLayout3;

    @NonNull
    public final TextView coinText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final MomoSVGAImageView effectView1;

    @NonNull
    public final MomoSVGAImageView effectView2;

    @NonNull
    public final ImageView giftIcon;

    @NonNull
    public final FrameLayout giftFrame;

    @NonNull
    public final TextView giftCountText;

    @NonNull
    public final ImageView micIcon;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final RoundCornerLinearLayout chatPanel;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextBanner noticeBanner;

    @NonNull
    public final TextView statusText1;

    @NonNull
    public final TextView statusText2;

    @NonNull
    public final TextView statusText3;

    @NonNull
    public final TextView statusText4;

    @NonNull
    public final TextView statusText5;

    @NonNull
    public final TextView statusText6;

    @NonNull
    public final TextView statusText7;

    @NonNull
    public final RelativeLayout topLayout1;

    @NonNull
    public final RelativeLayout topLayout2;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final LinearLayout seatLayout1;

    @NonNull
    public final LinearLayout seatLayout2;

    @NonNull
    public final RechargeView rechargeView;

    /**
     * Read back unchanged by getVoiceViewModel. It stays null until assigned, so callers of the
     * getter must handle null.
     */
    @Bindable
    protected VoiceViewModel voiceViewModel;

    /**
     * Same null rule as voiceViewModel: getChatListener returns null until a listener is stored
     * here.
     */
    @Bindable
    protected VoiceChatActivity.ClickProxy chatListener;

    /**
     * Views arrive in this parameter order, which differs from the field declaration order:
     * overlayFrame comes first and statusText7 last. Assignments go by name, so a subclass that
     * swaps two arguments of the same type, such as two TextViews, compiles but wires the wrong
     * views. _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed
     * fields.
     */
    protected ActivityVoiceChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       FrameLayout overlayFrame, CircleImageView avatarImage, TextView nameText, TextView levelText, TextView coinText,
                                       ImageView giftIcon, TextView giftCountText, ImageView micIcon, LinearLayout seatLayout1, LinearLayout seatLayout2,
                                       RoundCornerLinearLayout chatPanel, LinearLayout bottomLayout1, LinearLayout bottomLayout2, LinearLayout bottomLayout3,
                                       RechargeView rechargeView, View dividerView, RelativeLayout topLayout1, RelativeLayout topLayout2,
                                       FrameLayout giftFrame, MomoSVGAImageView effectView1, MomoSVGAImageView effectView2, TextBanner noticeBanner,
                                       TextView statusText1, TextView statusText2, TextView statusText3, TextView statusText4,
                                       TextView statusText5, TextView statusText6, TextView statusText7) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayFrame = overlayFrame;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.levelText = levelText;
        this.coinText = coinText;
        this.giftIcon = giftIcon;
        this.giftCountText = giftCountText;
        this.micIcon = micIcon;
        this.seatLayout1 = seatLayout1;
        this.seatLayout2 = seatLayout2;
        this.chatPanel = chatPanel;
        this.bottomLayout1 = bottomLayout1;
        this.bottomLayout2 = bottomLayout2;
        this.bottomLayout3 = bottomLayout3;
        this.rechargeView = rechargeView;
        this.dividerView = dividerView;
        this.topLayout1 = topLayout1;
        this.topLayout2 = topLayout2;
        this.giftFrame = giftFrame;
        this.effectView1 = effectView1;
        this.effectView2 = effectView2;
        this.noticeBanner = noticeBanner;
        this.statusText1 = statusText1;
        this.statusText2 = statusText2;
        this.statusText3 = statusText3;
        this.statusText4 = statusText4;
        this.statusText5 = statusText5;
        this.statusText6 = statusText6;
        this.statusText7 = statusText7;
    }

    /**
     * Abstract here, so whatever storing a new model triggers lives in the concrete subclass;
     * getVoiceViewModel only reads the field.
     */
    public abstract void setVoiceViewModel(@Nullable VoiceViewModel voiceViewModel);

    @Nullable
    public VoiceViewModel getVoiceViewModel() {
        return voiceViewModel;
    }

    public abstract void setChatListener(@Nullable VoiceChatActivity.ClickProxy chatListener);

    @Nullable
    public VoiceChatActivity.ClickProxy getChatListener() {
        return chatListener;
    }

    /**
     * Inflates with no parent and no attachment, so the root layout params from the XML are not
     * applied. The caller must attach getRoot() itself, for example via setContentView.
     */
    @NonNull
    public static ActivityVoiceChatBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateViewFromComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a non-null root, the inflated tree takes its layout params from root; attachToRoot true
     * also adds it to root, matching LayoutInflater semantics.
     */
    @NonNull
    public static ActivityVoiceChatBinding inflateViewWithGroup(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateViewWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVoiceChatBinding inflateViewWithComponent( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the layout resolves to a different binding class.
        // component is passed through unchanged for binding adapters that need an instance.
        return (ActivityVoiceChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_voice_chat, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityVoiceChatBinding inflateViewFromComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same path as inflateViewWithComponent with a null root and attachToRoot false.
        return (ActivityVoiceChatBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_voice_chat, null, false, component);
    }

    /**
     * Expects a view already inflated from activity_voice_chat. The layout id tells the library
     * which binding to build over it, without inflating again.
     */
    public static ActivityVoiceChatBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVoiceChatBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (ActivityVoiceChatBinding)bind(component, view, R.layout.activity_voice_chat);
    }
}
