/*
 * Connects the large room layout to the ActivityRoomLovePlanetSuperBinding fields. mapBindings
 * fills a 65-slot array, and the private constructor casts every slot into the superclass in its
 * parameter order. Slots 2 to 64 are found through the view ids below. Slot 0 (the root
 * FrameLayout) and slot 1 (a RelativeLayout) have no id entry, so mapBindings locates them from
 * their binding tags. After mapping, two views have their tags cleared, the root is tagged with
 * the binding and invalidateAll schedules a first pass; with nothing bound, later steps only
 * manage the dirty flag.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RoomBindingImpl extends ActivityRoomLovePlanetSuperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        // Keys are view ids and values are slots in the bindings array. SparseIntArray keeps one
        // value per key, so a repeated id would keep only its last slot.
        viewIdsMap = new SparseIntArray();
        // The ids come from two R classes. An id that matches no view in the inflated hierarchy
        // leaves its slot null, and that null is passed straight into the superclass field.
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.ll_planet_content, 2);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_bg, 3);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.ll_bottom, 4);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_room_text2, 5);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_open_close_mic, 6);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_apply_list, 7);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.iv_cube, 8);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_carnie, 9);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_room_box, 10);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.rl_title_parent, 11);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_room_title_avatar, 12);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.ll_group_name, 13);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_hn_name, 14);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_room_name, 15);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_attention_room, 16);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_room_share, 17);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_close_room, 18);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.ll_rank, 19);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.banner_rank, 20);
        viewIdsMap.put(com.pelrotia.xintian.R.id.rl_room_parent_family, 21);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_hn_super_family_name, 22);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.rl_room_parent_notice, 23);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.ll_online, 24);
        viewIdsMap.put(com.pelrotia.xintian.R.id.rv_online, 25);
        viewIdsMap.put(com.pelrotia.xintian.R.id.ll_online_parent, 26);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_online_num_friend, 27);
        viewIdsMap.put(com.pelrotia.xintian.R.id.rv_im_message, 28);
        viewIdsMap.put(com.pelrotia.xintian.R.id.view_match_animator, 29);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.iv_match_fail_result, 30);
        viewIdsMap.put(com.pelrotia.xintian.R.id.ll_angel_comming_parent, 31);
        viewIdsMap.put(com.pelrotia.xintian.R.id.svga_angel_come, 32);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.iv_first_recharge1, 33);
        viewIdsMap.put(com.pelrotia.xintian.R.id.btn_applyupseat, 34);
        viewIdsMap.put(com.pelrotia.xintian.R.id.apply_title, 35);
        viewIdsMap.put(com.pelrotia.xintian.R.id.apply_number, 36);
        viewIdsMap.put(com.pelrotia.xintian.R.id.ed_relative_layout, 37);
        viewIdsMap.put(com.pelrotia.xintian.R.id.ed_room_text, 38);
        viewIdsMap.put(com.pelrotia.xintian.R.id.btn_sendMessage, 39);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.banner, 40);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.iv_first_recharge2, 41);
        viewIdsMap.put(com.pelrotia.xintian.R.id.ff_effectArea, 42);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.svga_publish, 43);
        viewIdsMap.put(com.pelrotia.xintian.R.id.rl_room_parent_empty, 44);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_close, 45);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.line_1, 46);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_close, 47);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_close_2, 48);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.line_view2, 49);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.fl_container_fragment, 50);
        viewIdsMap.put(com.pelrotia.xintian.R.id.empty_for_customer, 51);
        viewIdsMap.put(com.pelrotia.xintian.R.id.iv_avatar_for_close, 52);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_name_for_close, 53);
        viewIdsMap.put(com.pelrotia.matchmaker.R.id.tv_title_for_close, 54);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_time_for_close, 55);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_num_person, 56);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_num_heart, 57);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_num_week, 58);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_complete, 59);
        viewIdsMap.put(com.pelrotia.xintian.R.id.ll_parent_menu, 60);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_room_name_modify, 61);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_room_report, 62);
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_room_revert, 63);
        // 64 is the highest slot, which is why mapBindings is given 65 slots below.
        viewIdsMap.put(com.pelrotia.xintian.R.id.tv_room_close, 64);
    }

    /**
     * Starts at -1, so all bits read dirty until invalidateAll sets the single bit 0x1 and
     * executeBindings later clears it.
     */
    private long dirtyFlags = -1;


    public RoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 65 covers slots 0 through 64, and each mapped index must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, includedLayouts, viewIdsMap));
    }

    private RoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields. The 65 casts follow the superclass's parameter order, not
        // slot order, and each slot from 0 to 64 appears exactly once. For example, bindings[0] is
        // the root FrameLayout and bindings[1] a RelativeLayout. Reordering an argument, or
        // changing a view's class in the layout without changing its cast, throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[35]
                , (com.pelrotia.matchmaker.view.banner.LogBannerRoom) bindings[40]
                , (com.pelrotia.matchmaker.view.banner.VerticalBannerRoom) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.RelativeLayout) bindings[37]
                , (android.widget.EditText) bindings[38]
                , (android.widget.RelativeLayout) bindings[51]
                , (android.widget.FrameLayout) bindings[42]
                , (android.widget.FrameLayout) bindings[50]
                , (android.widget.ImageView) bindings[7]
                , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[52]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[45]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[17]
                , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[12]
                , (android.view.View) bindings[46]
                , (android.view.View) bindings[49]
                , (android.widget.FrameLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.FrameLayout) bindings[60]
                , (android.view.View) bindings[2]
                , (com.talvetra.momo.android.view.RoundCornerLinearLayout) bindings[19]
                , (android.widget.RelativeLayout) bindings[44]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[32]
                , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[43]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[48]
                , (android.widget.TextView) bindings[59]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[14]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[56]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[64]
                , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[15]
                , (android.widget.TextView) bindings[61]
                , (android.widget.TextView) bindings[62]
                , (android.widget.TextView) bindings[63]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[54]
                , (com.pelrotia.matchmaker.view.SuperLoveMatchAniView) bindings[29]
        );

        // Clears the tags of topLeftPanel and bottomDivider. Both are superclass fields assigned
        // in the super call above, so this must come after it.
        this.topLeftPanel.setTag(null);
        this.bottomDivider.setTag(null);
        // setRootTag stores this binding on root so a later lookup from the view finds it.
        setRootTag(root);
        // Runs last so the first rebind is only requested once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind posts the pass instead of running it, so several invalidations before the
        // next frame share one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so it
        // never sees a half-written long value.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true whatever variableId or variable is passed, null
        // included.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields no observer is ever registered, so there is no change to handle and
        // the method returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass binds no expressions, so clearing the flag is its only effect. After it,
            // hasPendingBindings returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
