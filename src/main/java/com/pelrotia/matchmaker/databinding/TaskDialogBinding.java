/*
 * Concrete binding for the task dialog layout; it only resolves views and binds no data.
 * Twenty-nine ids map to slots 1 to 29, and the root sits at slot 0. mapBindings fills a
 * thirty-entry array, and the constructor passes the typed views to the superclass, grouped by
 * type rather than by slot. No variables or observable fields exist, so the dirty-flag methods
 * only record whether the initial pass has run.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelrotia.xintian.R;

public class TaskDialogBinding extends FragmentNewTaskBinding {

    /**
     * The number of observable local fields passed to the superclass.
     */
    private static final int VARIABLES_COUNT = 0;

    /**
     * This layout has no included layouts.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts;

    static {
        includedLayouts = null;
    }

    /**
     * Maps view ids to their index in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Rows one to four each take four consecutive slots: frame, label, image and divider. Task
        // 3, for example, uses fl_task3 17, tv_task3 18, iv_task3 19 and view_line3 20. Row five
        // stops after its image at 27. Money labels use slots 4 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_dialog_root, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task_title, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task1_money, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task2_money, 5);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task3_money, 6);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task4_money, 7);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task5_money, 8);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_task1, 9);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task1, 10);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_task1, 11);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.view_line1, 12);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_task2, 13);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task2, 14);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_task2, 15);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.view_line2, 16);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_task3, 17);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task3, 18);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_task3, 19);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.view_line3, 20);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_task4, 21);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task4, 22);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_task4, 23);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.view_line4, 24);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.fl_task5, 25);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task5, 26);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_task5, 27);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task_tip, 28);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_task_bt, 29);
    }

    private long mDirtyFlags = -1;

    public TaskDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the root at slot 0 plus the twenty-nine mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, includedLayouts, sViewsWithIds));
    }

    private TaskDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped by type. First come the six FrameLayouts (root 0, then frames 9,
        // 13, 17, 21, 25). Next are the six ImageViews (close 2, then 11 to 27 in steps of 4) and
        // the LinearLayout at 1. The TextViews follow as label and money pairs (10 and 4 through
        // 26 and 8), then slots 29, 28 and 3. The four dividers come last.
        super(bindingComponent, root, VARIABLES_COUNT, (android.widget.FrameLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[13]
                , (android.widget.FrameLayout) bindings[17]
                , (android.widget.FrameLayout) bindings[21]
                , (android.widget.FrameLayout) bindings[25]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[12]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[24]
        );
        // rootLayout is inherited from the superclass. Its tag is cleared before setRootTag
        // records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 makes hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no expressions, so it only resets the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
