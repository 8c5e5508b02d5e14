/*
 * Binds the teenager-password check layout, which has view references but no variables or
 * expressions. A static id map places the toolbar, the password view and the password_next view at
 * slots 1 to 3, and mapBindings puts the root LinearLayout at slot 0. The constructor hands slots
 * 3, 1 and 2 to the superclass in its parameter order and keeps the root in a private field. The
 * flag methods only track whether the initial binding pass has run.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelrotia.matchmaker.hongniang.view.PasswordView;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.xintian.R;

public class TeenagerPasswordCheckBindingImpl extends ActivityTeenagerPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // The first id comes from a different R class than the other two, so lookup uses resources
        // from two packages.
        VIEW_IDS.put(R.id.toolbar_blank, 1);
        VIEW_IDS.put(com.pelrotia.matchmaker.R.id.view_password, 2);
        VIEW_IDS.put(com.pelrotia.matchmaker.R.id.password_next, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;

    public TeenagerPasswordCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                4, INCLUDES, VIEW_IDS));
    }

    private TeenagerPasswordCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed first as a TextView, then the toolbar at slot 1 and the PasswordView at
        // slot 2, matching the superclass parameter order rather than numeric order.
        super(bindingComponent, root, 0
                , (TextView) bindings[3], (ToolBarView) bindings[1]
                , (PasswordView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root is found by binding tag, so it is the only tag cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the pending first pass; hasPendingBindings stays true until
            // executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so binding just resets the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
