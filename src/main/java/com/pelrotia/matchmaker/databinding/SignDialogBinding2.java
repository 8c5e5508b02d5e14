/*
 * Binds a sign-in dialog's views to one TaskInfo. setTaskInfo stores the object and sets bit 0x1,
 * and invalidateAll sets 0x2. Either bit makes executeBindings read the whole TaskInfo again and
 * redraw every view, since nothing is observed: there are zero local fields and onFieldChange
 * returns false. The day value chooses highlighted or plain colours and background, the seventh
 * sign unit chooses the icon, and six SignItemView rows are bound through SignItemBindings with
 * positions 1 to 6.
 */
package com.pelrotia.matchmaker.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelrotia.xintian.R;

import java.util.ArrayList;

public class SignDialogBinding2 extends FragmentSignBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids for the views in slots 11 to 13, while slots 0 to 10 are found through their binding
     * tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_dialog_root, 11);
        sViewsWithIds.put(R.id.tv_enter_room, 12);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_rule, 13);
    }

    private long mDirtyFlags = -1L;
    public SignDialogBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, sViewsWithIds));
    }
    /**
     * Zero local fields means no observed values, so updates arrive only through setTaskInfo or
     * invalidateAll.
     */
    private SignDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
        );
        this.rootFrame.setTag(null);
        this.signIcon.setTag(null);
        // The six rows are fields of this class, declared at its end, and executeBindings binds
        // them by position.
        this.signItem1 = (com.pelrotia.matchmaker.view.SignItemView) bindings[1];
        this.signItem1.setTag(null);
        this.signItem2 = (com.pelrotia.matchmaker.view.SignItemView) bindings[2];
        this.signItem2.setTag(null);
        this.signItem3 = (com.pelrotia.matchmaker.view.SignItemView) bindings[3];
        this.signItem3.setTag(null);
        this.signItem4 = (com.pelrotia.matchmaker.view.SignItemView) bindings[4];
        this.signItem4.setTag(null);
        this.signItem5 = (com.pelrotia.matchmaker.view.SignItemView) bindings[5];
        this.signItem5.setTag(null);
        this.signItem6 = (com.pelrotia.matchmaker.view.SignItemView) bindings[6];
        this.signItem6.setTag(null);
        this.signRelative.setTag(null);
        this.signTitle.setTag(null);
        this.signStatus.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the 0x3 mask in executeBindings
                // covers, so the next pass redraws every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 9 is rejected, and a non-null value that is not a TaskInfo throws
        // ClassCastException on the cast.
        if (9 == variableId) {
            setTaskInfo((com.pelrotia.matchmaker.bean.TaskInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTaskInfo(@Nullable com.pelrotia.matchmaker.bean.TaskInfo TaskInfo) {
        // The object is read only when executeBindings runs, so later changes made inside the same
        // TaskInfo appear only after another setTaskInfo or invalidateAll.
        this.mTaskInfo = TaskInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change to react to.
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setTaskInfo that arrives during
        // this pass schedules its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelrotia.matchmaker.bean.TaskInfo taskInfo = this.mTaskInfo;
        java.lang.String signConfigValue = null;
        Drawable signIconDrawable = null;
        int signStatusColor;
        java.lang.String taskInfoSignConfig6TaskInfoSignUnits6;
        Drawable signRelativeBackground;
        int signTitleColor;

        // 0x3 covers both setTaskInfo (0x1) and invalidateAll (0x2). When neither bit is set, the
        // else branch leaves the values empty and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            int day;
            ArrayList<String> signUnits;
            ArrayList<String> signConfig;
            if (taskInfo != null) {
                day = taskInfo.getDay();
                signUnits = taskInfo.getSignUnits();
                signConfig = taskInfo.getSignConfig();
            } else {
                signUnits = null;
                signConfig = null;
                day = 0;
            }
            // the seventh day is drawn highlighted
            boolean signDateSize7 = day == 7;
            if ((dirtyFlags & 0x3L) != 0) {
                if (signDateSize7) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            java.lang.String signUnit = null;
            // get(6) reads the seventh entry, so a non-null list needs at least seven elements or
            // ArrayList throws IndexOutOfBoundsException.
            if (signUnits != null) {
                // read taskInfo.signUnits.get(6)
                signUnit = signUnits.get(6);
            }
            if (signConfig != null) {
                // read taskInfo.signConfig.get(6)
                signConfigValue = signConfig.get(6);
            }
            // For example, day 7 gives pink_hn_grent for the title and status and the bg_sign
            // background, while day 3 gives hongniang_mine_text and bg_no_sign.
            signTitleColor = signDateSize7 ? getColorFromResource(signTitle, com.pelrotia.matchmaker.R.color.pink_hn_grent) : getColorFromResource(signTitle, com.pelrotia.matchmaker.R.color.hongniang_mine_text);
            signStatusColor = signDateSize7 ? getColorFromResource(signStatus, com.pelrotia.matchmaker.R.color.pink_hn_grent) : getColorFromResource(signStatus, com.pelrotia.matchmaker.R.color.hongniang_mine_text);
            if (signDateSize7) {
                signRelativeBackground = AppCompatResources.getDrawable(signRelative.getContext(), com.pelrotia.matchmaker.R.drawable.bg_sign);
            }
            else {
                signRelativeBackground = AppCompatResources.getDrawable(signRelative.getContext(), com.pelrotia.matchmaker.R.drawable.bg_no_sign);
            }
            // The seventh unit is compared with the app's heart string: a match selects
            // bg_sign_heart_no_sign and anything else selects bg_sign_coin. The status text then
            // joins the seventh config value and unit, so config "10" with unit "x" gives "10x",
            // and Java writes a null part as the word null.
            boolean heartUnit = com.pelrotia.matchmaker.util.StringUtils.isEqual(signUnit, signIcon.getResources().getString(com.pelrotia.matchmaker.R.string.heart));
            // read taskInfo.signConfig.get(6) + (taskInfo.signUnits.get(6))
            taskInfoSignConfig6TaskInfoSignUnits6 = signConfigValue + signUnit;
            if ((dirtyFlags & 0x3L) != 0) {
                if (heartUnit) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if (heartUnit) {
                signIconDrawable = AppCompatResources.getDrawable(signIcon.getContext(), com.pelrotia.matchmaker.R.drawable.bg_sign_heart_no_sign);
            }
            else {
                signIconDrawable = AppCompatResources.getDrawable(signIcon.getContext(), com.pelrotia.matchmaker.R.drawable.bg_sign_coin);
            }
        } else {
            // Nothing is redrawn in this case, so these placeholder values never reach any view.
            signRelativeBackground = null;
            taskInfoSignConfig6TaskInfoSignUnits6 = null;
            signTitleColor = 0;
            signStatusColor = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.signIcon, signIconDrawable);
            // Each row gets its 1-based position along with the same TaskInfo, which may be null;
            // the seventh entry is shown through signIcon, signRelative and signStatus instead.
            com.pelrotia.matchmaker.bind.adapters.SignItemBindings.bindSignItem(this.signItem1, 1, taskInfo);
            com.pelrotia.matchmaker.bind.adapters.SignItemBindings.bindSignItem(this.signItem2, 2, taskInfo);
            com.pelrotia.matchmaker.bind.adapters.SignItemBindings.bindSignItem(this.signItem3, 3, taskInfo);
            com.pelrotia.matchmaker.bind.adapters.SignItemBindings.bindSignItem(this.signItem4, 4, taskInfo);
            com.pelrotia.matchmaker.bind.adapters.SignItemBindings.bindSignItem(this.signItem5, 5, taskInfo);
            com.pelrotia.matchmaker.bind.adapters.SignItemBindings.bindSignItem(this.signItem6, 6, taskInfo);
            ViewBindingAdapter.setBackground(this.signRelative, signRelativeBackground);
            // setTextColor takes a resolved colour int, not a resource id, so the colours were
            // resolved above with getColorFromResource.
            this.signTitle.setTextColor(signTitleColor);
            TextViewBindingAdapter.setText(this.signStatus, taskInfoSignConfig6TaskInfoSignUnits6);
            this.signStatus.setTextColor(signStatusColor);
        }
    }

    /**
     * Row views held here rather than passed to the parent constructor, and assigned from slots 1
     * to 6 in the private constructor.
     */
    @NonNull
    private final com.pelrotia.matchmaker.view.SignItemView signItem1;
    @NonNull
    private final com.pelrotia.matchmaker.view.SignItemView signItem2;
    @NonNull
    private final com.pelrotia.matchmaker.view.SignItemView signItem3;
    @NonNull
    private final com.pelrotia.matchmaker.view.SignItemView signItem4;
    @NonNull
    private final com.pelrotia.matchmaker.view.SignItemView signItem5;
    @NonNull
    private final com.pelrotia.matchmaker.view.SignItemView signItem6;
}
