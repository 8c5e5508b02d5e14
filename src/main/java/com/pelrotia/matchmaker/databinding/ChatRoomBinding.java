/*
 * Gives one screen layout typed access to its views. At startup a static table maps 70 view ids to
 * slots 1 through 70. The public constructor has mapBindings fill a 71-slot array by walking the
 * view tree, then casts each slot to its widget type and passes it to the superclass fields. The
 * layout declares no variables and watches no observable fields, so a rebind only clears the dirty
 * bits. mDirtyFlags is read and written only under this object's lock, because a rebind may be
 * requested and run at different times.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds no view fields of its own: every view reference lives in HeadLineHorizontalItemView and is
 * filled once, during construction.
 */
public class ChatRoomBinding extends HeadLineHorizontalItemView {

    /**
     * Stays null because the layout includes no other binding layouts, so mapBindings has no
     * nested layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot that view takes in the bindings array. Slot numbers must stay
     * unique and below the 71 passed to mapBindings. No id maps to slot 0, so mapBindings fills
     * that slot from the view tree itself.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Example: the view with id iv_bg lands in bindings[1], which the private constructor
        // casts to ImageView and passes as the 22nd view argument to the superclass. Ids come from
        // two R classes, and each must resolve to a view in the inflated layout, or its slot stays
        // null.
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_bg, 1);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_room_parent_have, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_bottom, 3);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_text2, 4);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_open_close_mic, 5);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_apply_list, 6);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_cube, 7);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_carnie, 8);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_box, 9);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_title_parent, 10);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_title_avatar, 11);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_group_name, 12);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_hn_name, 13);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_name, 14);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_attention_room, 15);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_share, 16);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close_room, 17);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_rank, 18);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.banner_rank, 19);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_room_parent_family, 20);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_hn_super_family_name, 21);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_parent_one_line, 22);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_zero, 23);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_one, 24);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_two, 25);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_three, 26);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_parent_two_line, 27);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_four, 28);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_five, 29);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_six, 30);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_seven, 31);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_online, 32);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rv_online, 33);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ll_online_parent, 34);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_online_num_friend, 35);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rv_im_message, 36);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ll_angel_comming_parent, 37);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.svga_angel_come, 38);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_first_recharge1, 39);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.btn_applyupseat, 40);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.apply_title, 41);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.apply_number, 42);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ed_relative_layout, 43);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ed_room_text, 44);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.btn_sendMessage, 45);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.banner, 46);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_first_recharge2, 47);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ff_effectArea, 48);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.svga_publish, 49);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_room_parent_empty, 50);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close, 51);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.line_1, 52);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close, 53);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close_2, 54);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.line_view2, 55);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_container_fragment, 56);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.empty_for_customer, 57);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_avatar_for_close, 58);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_name_for_close, 59);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_title_for_close, 60);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_time_for_close, 61);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_person, 62);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_heart, 63);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_week, 64);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_complete, 65);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ll_parent_menu, 66);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_name_modify, 67);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_report, 68);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_revert, 69);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_close, 70);
    }

    /**
     * Entry point: mapBindings walks root once and returns the filled array that the private
     * constructor unpacks. The size 71 covers slots 0 through 70.
     */
    public ChatRoomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order. Each cast must match the
     * widget declared in the layout, or construction fails with a ClassCastException. The 0 after
     * root is the number of observed fields, which agrees with onFieldChange always returning
     * false.
     */
    private ChatRoomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (com.pelrotia.matchmaker.view.banner.LogBannerRoom) bindings[46]
            , (com.pelrotia.matchmaker.view.banner.VerticalBannerRoom) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.EditText) bindings[44]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.FrameLayout) bindings[56]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[29]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[28]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[24]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[31]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[30]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[26]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[25]
            , (com.pelrotia.matchmaker.view.FriendView) bindings[23]
            , (android.widget.ImageView) bindings[6]
            , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[58]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[11]
            , (android.view.View) bindings[52]
            , (android.view.View) bindings[55]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.FrameLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[27]
            , (com.talvetra.momo.android.view.RoundCornerLinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[38]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[49]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[65]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[70]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[14]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[60]
            );
        // Clears the tag on emptyFrame once the views are mapped, since mapBindings has already
        // read the view tags.
        this.emptyFrame.setTag(null);
        // Stores this binding as the root's tag, so the binding can later be looked up from the
        // root view.
        setRootTag(root);
        // Sets the dirty bits and schedules the first executeBindings. Until that pass runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    /**
     * Marks every binding as stale and asks for a rebind. The constructor calls it last, after all
     * views are assigned.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with a single bit. This layout has only
                // one unit of state to track, so any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Runs outside the lock, so the rebind request never holds this object's monitor.
        requestRebind();
    }

    /**
     * Reports pending work only while mDirtyFlags is nonzero. Before construction finishes the
     * field holds all ones, and executeBindings resets it to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and returns true without storing the value or marking anything
     * dirty, because the layout has no variables to receive it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Always returns false, so a change to an observed field never triggers a rebind; none are
     * registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Has no expressions to evaluate, so a rebind pass amounts to clearing the dirty bits under
     * the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this reset hasPendingBindings returns false, until invalidateAll sets the flag
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
