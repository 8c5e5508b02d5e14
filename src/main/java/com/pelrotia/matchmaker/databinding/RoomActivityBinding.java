/*
 * Binds a large room screen layout that declares no variables. The constructor finds 65 child
 * views by id plus the root, casts each to its type and passes them all to the superclass in one
 * call, then clears the root's tag and queues a first pass. After that it runs the same small
 * cycle as the other bindings here: invalidateAll sets the one dirty bit, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view. Ids are drawn from two
 * resource classes, so each R.id name must resolve in the package written on its line.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RoomActivityBinding extends ActivityRoomBuySuperBinding {

    /**
     * There are no included layouts, so mapBindings fills every slot from this layout's own tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps resource ids to slots 1 to 65, one each; slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids from xintian R and from matchmaker R are mixed freely; the slot number, not the
        // resource class, decides where a view lands.
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_bg, 1);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_room_parent_have, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_bottom, 3);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_text2, 4);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_open_close_mic, 5);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_apply_list, 6);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_carnie, 7);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_box, 8);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_title_parent, 9);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ri_header, 10);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_title_avatar, 11);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_group_name, 12);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_hn_name, 13);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_heart, 14);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_attention_room, 15);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rv_online, 16);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_online_num_friend, 17);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_room_share, 18);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close_room, 19);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.rl_rank, 20);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.banner_rank, 21);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_rank_cpdd, 22);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_vedio, 23);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_parent_one_line, 24);
        // The five friendview entries take slots 25, 27, 28, 29 and 30, but they are passed to the
        // superclass in the order 30, 27, 29, 28, 25, which follows their names four, one, three,
        // two, zero.
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_zero, 25);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.ll_parent_two_line, 26);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_one, 27);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_two, 28);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_three, 29);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.friendview_four, 30);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rv_im_message, 31);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ll_angel_comming_parent, 32);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.svga_angel_come, 33);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_first_recharge1, 34);
        // btn_applyupseat at slot 35 is cast to a ConstraintLayout and btn_sendMessage at 42 to an
        // ImageView; each view's type comes from its cast, not from its name.
        sViewsWithIds.put(com.pelrotia.xintian.R.id.btn_applyupseat, 35);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_apply_image, 36);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.apply_title, 37);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.apply_number, 38);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.apply_get, 39);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ed_relative_layout, 40);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ed_room_text, 41);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.btn_sendMessage, 42);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.banner, 43);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_first_recharge2, 44);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.rl_room_parent_empty, 45);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_close, 46);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.line_1, 47);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close, 48);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_close_2, 49);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.line_view2, 50);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_container_fragment, 51);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.empty_for_customer, 52);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.iv_avatar_for_close, 53);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_name_for_close, 54);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_title_for_close, 55);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_time_for_close, 56);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_person, 57);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_heart, 58);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_num_week, 59);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_complete, 60);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.ll_parent_menu, 61);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_name_modify, 62);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_report, 63);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_revert, 64);
        sViewsWithIds.put(com.pelrotia.xintian.R.id.tv_room_close, 65);
    }

    public RoomActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 66 is one more than the highest slot, 65, so every mapped view has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    private RoomActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the alphabetical order of the id names, not in slot order. apply_get (39),
        // apply_number (38) and apply_title (37) come first, tv_title_for_close (55) comes last,
        // and slot 0, the root, sits between rl_title_parent and rv_im_message. Each view must be
        // an instance of the class it is cast to, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (com.pelrotia.matchmaker.view.banner.LogBannerRoom) bindings[43]
            , (com.pelrotia.matchmaker.view.banner.VerticalBannerRoom) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.EditText) bindings[41]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.FrameLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[23]
            , (com.pelrotia.matchmaker.view.RoomBuyView) bindings[30]
            , (com.pelrotia.matchmaker.view.RoomBuyView) bindings[27]
            , (com.pelrotia.matchmaker.view.RoomBuyView) bindings[29]
            , (com.pelrotia.matchmaker.view.RoomBuyView) bindings[28]
            , (com.pelrotia.matchmaker.view.RoomBuyView) bindings[25]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[6]
            , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[53]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (com.pelrotia.matchmaker.android.view.CircleImageView) bindings[11]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[50]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[61]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.talvetra.svgaplayer.view.MomoSVGAImageView) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[14]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[13]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[55]
            );
        // The root has no separate field here; it is the superclass's rootLayout, whose tag is
        // cleared after mapping.
        this.rootLayout.setTag(null);
        // Associates this binding with the root view, so a later lookup from that view returns
        // this instance.
        setRootTag(root);
        // Queues the first pass; with no expressions, that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variable is tracked separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending; after executeBindings the flag is 0 until
            // invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id, since the layout defines no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed object can report a change here.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock keeps this write ordered with invalidateAll's write from
            // another thread.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
