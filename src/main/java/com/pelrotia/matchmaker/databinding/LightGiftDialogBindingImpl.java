/*
 * Concrete binding for FragmentLightGiftBinding that finds its views by id and has no binding
 * expressions. mapBindings fills a six-slot array: slot 0 holds the root LinearLayout and slots 1
 * to 5 hold the ids in sViewsWithIds. The private constructor hands those slots to the superclass.
 * The dirty-flag methods exist only so the library's rebind cycle can run and finish, and
 * executeBindings just clears the flag.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.xintian.R;

public class LightGiftDialogBindingImpl extends FragmentLightGiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The close icon id comes from com.pelrotia.xintian.R and the rest from
        // com.pelrotia.matchmaker.R; each must match an id in the inflated layout.
        sViewsWithIds.put(R.id.iv_dialog_close, 1);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.iv_gift_icon, 2);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_gift_name, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_gift_info, 4);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.tv_light, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The count 6 is one more than the highest index in sViewsWithIds. A smaller count would leave
     * no slot for tv_light at index 5.
     */
    public LightGiftDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not index order. giftInfo takes slot 4 and
     * giftName slot 3, which are the indices given to tv_gift_info and tv_gift_name above.
     */
    private LightGiftDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[3]
            , (com.pelrotia.matchmaker.hongniang.view.BoldTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag now that the view is captured. setRootTag then links the
        // root back to this binding so later bind calls can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only bit, so invalidation always reduces to 0x1, and requestRebind
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate. Clearing the flag is what makes hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
