/*
 * Binds a layout rooted in a FrameLayout with 71 id-bearing child views, none of them tied to
 * expressions. The static table gives each id a slot from 1 to 71, and mapBindings fills a 72-slot
 * array from the root. The private constructor then casts every slot, including slot 0 as the
 * root, into the superclass constructor in the order its parameters demand. A dirty flag is the
 * only state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.pelrotia.matchmaker.view.banner.VerticalBannerRoom;

/**
 * 数据绑定实现类
 * 根布局为 FrameLayout
 */
public class RoomDetailBinding extends ActivityRoomVideoFriendSuperBinding {

    /**
     * With no included layouts registered, mapBindings maps only the root and the ids listed in
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids come from both the xintian and the matchmaker R classes. The slot number, not the R
        // class, ties each id to its cast in the constructor. Slots must stay unique and below 72,
        // the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ri_header, 11);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_group_name, 12);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_hn_name, 13);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_heart, 14);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_attention_room, 15);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_title_avatar, 16);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rv_online, 17);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_online_num_friend, 18);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_share, 19);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close_room, 20);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rank_layout, 21);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.banner_rank, 22);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_room_parent_family, 23);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_hn_super_family_name, 24);
        // Slot 25 (friendview_zero1) is cast to CardView and slot 26 (friendview_zero) to
        // FriendVedioView in the constructor.
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.friendview_zero1, 25);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_zero, 26);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_parent_two_line, 27);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_parent_one_line, 28);
        // Slots 29 to 34 are the six FriendVedioView entries. The constructor passes them in the
        // order 33, 32, 29, 34, 31, 30, so renumbering here changes which superclass parameter
        // receives which view.
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_one, 29);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_two, 30);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_three, 31);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_four, 32);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_five, 33);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_six, 34);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rv_im_message, 35);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ll_angel_comming_parent, 36);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.svga_angel_come, 37);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.banner, 38);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_first_recharge1, 39);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.btn_applyupseat, 40);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_apply_image, 41);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.apply_title, 42);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.apply_number, 43);
        // Slots 44, 45 and 46 are cast to RelativeLayout, EditText and ImageView respectively.
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ed_relative_layout, 44);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ed_room_text, 45);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.btn_sendMessage, 46);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_first_recharge2, 47);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ff_effectArea, 48);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.svga_publish, 49);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_room_parent_empty, 50);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close, 51);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.line_1, 52);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close, 53);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close_2, 54);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.line_view2, 55);
        // Slot 56 is cast to FrameLayout and passed up right after slot 48, the other FrameLayout
        // in that run of arguments.
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_container_fragment, 56);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.empty_for_customer, 57);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_avatar_for_close, 58);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_name_for_close, 59);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_title_for_close, 60);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_time_for_close, 61);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_person, 62);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_heart, 63);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_week, 64);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_week_tip, 65);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_complete, 66);
        // Slot 67 is cast to FrameLayout and slots 68 to 71 to TextView. The superclass receives
        // those four as 71, 68, 69, 70.
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ll_parent_menu, 67);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_name_modify2, 68);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_report, 69);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_revert, 70);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_close, 71);
    }

    /**
     * -1 sets every bit, so the binding starts out pending; zero means clean.
     */
    private long mDirtyFlags = -1L;

    public RoomDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 72 is the 71 mapped ids plus the root in slot 0. Adding an id to the table means raising
        // this count and adding a matching cast.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag only; no view state changes, since nothing is bound.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for the initial -1 and for the 1 set by invalidateAll; false only after
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes 1 under the lock and calls requestRebind outside it, so the scheduled pass
            // can take the same lock to clear the flag.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private RoomDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Every slot from 0 to 71 is passed exactly once, in superclass parameter order. For
        // example, banner_rank maps to slot 22, which is cast to VerticalBannerRoom and passed
        // fourth, and slot 0, the root, is cast to FrameLayout. A type mismatch at any slot throws
        // ClassCastException while the binding is built.
        super(bindingComponent, root, 0,
                (TextView) bindings[43]
                ,(TextView) bindings[42]
                ,(LogBannerRoom) bindings[38]
                ,(VerticalBannerRoom) bindings[22]
                ,(androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                ,(android.widget.ImageView) bindings[46]
                ,(RelativeLayout) bindings[44]
                ,(EditText) bindings[45]
                ,(RelativeLayout) bindings[57]
                ,(FrameLayout) bindings[48]
                ,(FrameLayout) bindings[56]
                ,(com.pelrotia.matchmaker.view.FriendVedioView) bindings[33]
                ,(com.pelrotia.matchmaker.view.FriendVedioView) bindings[32]
                ,(com.pelrotia.matchmaker.view.FriendVedioView) bindings[29]
                ,(com.pelrotia.matchmaker.view.FriendVedioView) bindings[34]
                ,(com.pelrotia.matchmaker.view.FriendVedioView) bindings[31]
                ,(com.pelrotia.matchmaker.view.FriendVedioView) bindings[30]
                ,(com.pelrotia.matchmaker.view.FriendVedioView) bindings[26]
                ,(androidx.cardview.widget.CardView) bindings[25]
                ,(android.widget.ImageView) bindings[41]
                ,(android.widget.ImageView) bindings[6]
                ,(CircleImageView) bindings[58]
                ,(android.widget.ImageView) bindings[1]
                ,(android.widget.ImageView) bindings[8]
                ,(android.widget.ImageView) bindings[51]
                ,(android.widget.ImageView) bindings[20]
                ,(android.widget.ImageView) bindings[7]
                ,(android.widget.ImageView) bindings[39]
                ,(android.widget.ImageView) bindings[47]
                ,(android.widget.ImageView) bindings[5]
                ,(android.widget.ImageView) bindings[9]
                ,(android.widget.ImageView) bindings[19]
                ,(CircleImageView) bindings[16]
                ,(View) bindings[52]
                ,(View) bindings[55]
                ,(FrameLayout) bindings[36]
                ,(LinearLayout) bindings[3]
                ,(LinearLayout) bindings[12]
                ,(FrameLayout) bindings[67]
                ,(LinearLayout) bindings[28]
                ,(androidx.cardview.widget.CardView) bindings[27]
                ,(com.talvetra.momo.android.view.RoundCornerLinearLayout) bindings[21]
                ,(RelativeLayout) bindings[11]
                ,(RelativeLayout) bindings[50]
                ,(LinearLayout) bindings[23]
                ,(RelativeLayout) bindings[2]
                ,(RelativeLayout) bindings[10]
                ,(FrameLayout) bindings[0]
                ,(RecyclerView) bindings[35]
                ,(RecyclerView) bindings[17]
                ,(com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[37]
                ,(com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[49]
                ,(TextView) bindings[15]
                ,(TextView) bindings[53]
                ,(TextView) bindings[54]
                ,(TextView) bindings[66]
                ,(TextView) bindings[14]
                ,(com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[13]
                ,(TextView) bindings[24]
                ,(TextView) bindings[59]
                ,(TextView) bindings[63]
                ,(TextView) bindings[62]
                ,(TextView) bindings[64]
                ,(TextView) bindings[65]
                ,(TextView) bindings[18]
                ,(TextView) bindings[71]
                ,(TextView) bindings[68]
                ,(TextView) bindings[69]
                ,(TextView) bindings[70]
                ,(TextView) bindings[4]
                ,(TextView) bindings[61]
                ,(TextView) bindings[60]
                );
        // frameFifth is inherited. Its tag is cleared, then this binding is stored on the root,
        // and invalidateAll runs last so the first rebind sees a fully built binding.
        this.frameFifth.setTag(null);
        setRootTag(root);
        // invalidate any pending expressions or vies synced to the root.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and reports true for any id.
        return true;
    }
}
