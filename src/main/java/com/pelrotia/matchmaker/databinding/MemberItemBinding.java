/*
 * Binds a layout holding an avatar image and a name text to a Session and a
 * FamilyNumberChoiceViewModel. The avatar loads from the session's avatar and a sex index the view
 * model derives, the name text shows the session's name, and a tap on the root is forwarded to the
 * view model. Setters record a dirty bit and request a rebind. executeBindings snapshots and
 * clears the bits under the lock, then refreshes only the views whose inputs changed.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelrotia.matchmaker.generated.callback.OnClickListener;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bind.adapters.ImageViewBindings;
import com.pelrotia.matchmaker.hongniang.activity.familynumberchoice.FamilyNumberChoiceViewModel;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;

public class MemberItemBinding extends ItemFamilyNumberChoiceBinding implements OnClickListener.Listener {

    // bit 1: session, bit 2: view model, bit 4: one-time listener setup
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickCallback;
    @NonNull
    private final TextView nameText;

    public MemberItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the root layout, 1 for the avatar image, 2 for the name text. With no
        // id table, the views are found through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1]);
        this.avatarImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.setRootTag(root);
        // Source id 1 routes taps back to onClick. The listener is assigned before invalidateAll
        // so the pending rebind has it to attach.
        this.clickCallback = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public void setSession(@Nullable Session session) {
        this.session = session;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable FamilyNumberChoiceViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Only a null view model suppresses the call. A null session is passed through to
        // handleSessionClick unchecked.
        Session session = this.session;
        FamilyNumberChoiceViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.handleSessionClick(session);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String sex = null;
        String name = null;
        String avatar = null;
        int sexIndex = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Session session = this.session;
        FamilyNumberChoiceViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so the avatar is redone after a session change, a
        // view-model change or the initial pass. Example: after setViewModel alone the flags are
        // 2, and 2 & 7 = 2, so the avatar reloads with the new sex index.
        long avatarDirty = dirtyFlags & 7L;
        if (avatarDirty != 0L) {
            if (session != null) {
                avatar = session.avatar;
                sex = session.sex;
            }

            if (viewModel != null) {
                // Without a session, sex stays null and is still passed to getSexIndex. Without a
                // view model, the index stays 0.
                sexIndex = viewModel.getSexIndex(sex);
            }
        }

        if (avatarDirty != 0L) {
            ImageViewBindings.loadImage(this.avatarImage, avatar, null, sexIndex);
        }

        // Bit 4 is set only by invalidateAll, so the listener is attached on that pass and not on
        // later setter-driven passes.
        boolean dirty = (dirtyFlags & 4L) != 0L;
        if (dirty) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }

        // Mask 5 means session or initial pass. Flags of 2 give 2 & 5 = 0, leaving the name
        // untouched, while flags of 1 give 1 and rewrite it. A null session writes null text.
        dirty = (dirtyFlags & 5L) != 0L;
        if (dirty) {
            if (session != null) {
                name = session.name;
            }

            TextViewBindingAdapter.setText(this.nameText, name);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 4 alone. That bit still passes both the 7 and 5 masks,
            // so every view is refreshed.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Ids 6 and 11 match the ids the two setters pass to notifyPropertyChanged. Other ids
        // return false without changing state.
        if (6 == variableId) {
            this.setSession((Session) variable);
        } else {
            if (11 != variableId) {
                handled = false;
                return handled;
            }

            this.setViewModel((FamilyNumberChoiceViewModel) variable);
        }

        return handled;
    }

}
