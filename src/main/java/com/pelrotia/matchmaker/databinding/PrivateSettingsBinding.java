/*
 * Keeps five on/off switches in step, both ways, with five Boolean LiveData values of a
 * PrivateViewModel. executeBindings reads each LiveData selected by the dirty bits, registers it
 * for observation through updateLiveDataRegistration and sets the matching switch. When an
 * observed value changes, onFieldChange sets only that value's bit, so the next pass refreshes one
 * switch. In the other direction, each switch's InverseBindingListener copies its checked state
 * back into the same LiveData. All bits live in mDirtyFlags, guarded by the instance lock.
 * setViewModel and invalidateAll both force a full re-read, but only invalidateAll's bit attaches
 * the listeners.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.talvetra.momo.android.view.MomoSwitchButton;
import com.pelrotia.matchmaker.R;

public class PrivateSettingsBinding extends ActivityPrivateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with no expressions are mapped by id into slots 6 to 16. The root (slot 0) and the
        // five switches (slots 1 to 5) are not in this table, which is why mapBindings is given 17
        // slots.
        sViewsWithIds.put(R.id.hn_toolbar, 6);
        sViewsWithIds.put(R.id.tv_level_title, 7);
        sViewsWithIds.put(R.id.tv_level_content, 8);
        sViewsWithIds.put(R.id.tv_level_title_curml, 9);
        sViewsWithIds.put(R.id.tv_level_content_curml, 10);
        sViewsWithIds.put(R.id.tv_level_title_guard, 11);
        sViewsWithIds.put(R.id.tv_level_content_guard, 12);
        sViewsWithIds.put(R.id.tv_title_profile_gift, 13);
        sViewsWithIds.put(R.id.tv_profile_gift_content, 14);
        sViewsWithIds.put(R.id.tv_title_room_gift, 15);
        sViewsWithIds.put(R.id.tv_room_gift_content, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * The switches are kept here and not passed to the parent constructor. By slot and by the
     * listener code, first is wealth, second charm, third guard, fourth the user gift wall and
     * fifth the room gift wall.
     */
    @NonNull
    private final MomoSwitchButton switchFirst;
    @NonNull
    private final MomoSwitchButton switchFourth;
    @NonNull
    private final MomoSwitchButton switchSecond;
    @NonNull
    private final MomoSwitchButton switchThird;
    @NonNull
    private final MomoSwitchButton switchFifth;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstSwitchListener = new InverseBindingListener() {
        // Runs when switchFirst's checked state changes through the listener attached in
        // executeBindings, and writes that state into the wealth LiveData. If mViewModel or its
        // LiveData is null, the change is dropped and the switch keeps a state the data does not
        // hold.
        @Override
        public void onChange() {
            // Inverse of viewModel.getWealthStatus().setValue(dynamicHasWealth)
            //         is viewModel.getWealthStatus().setValue(switchFirst.isChecked())
            boolean dynamicHasWealth = switchFirst.isChecked();
            // Property of viewModel.getWealthStatus().setValue(dynamicHasWealth)
            boolean viewModelWealthStatusJavaLangBooleanFalse = false;
            // Property of viewModel.getWealthStatus()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelWealthStatus = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelWealthStatus = viewModel.getWealthStatus();

                viewModelWealthStatusJavaLangBooleanFalse = (viewModelWealthStatus) != (null);
                if (viewModelWealthStatusJavaLangBooleanFalse) {




                    // If this LiveData is being observed, the write comes back through
                    // onFieldChange as bit 0x2. The next pass then calls setChecked with the value
                    // the switch already has, which does not change its state, so the listener
                    // does not fire again.
                    viewModelWealthStatus.setValue(((dynamicHasWealth) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Same steps for switchFifth and the room gift wall LiveData, whose dirty bit is 0x1.
     */
    private InverseBindingListener fifthSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRoomGiftWallStatus().setValue(dynamicHasShowRoomGiftWall5)
            //         is viewModel.getRoomGiftWallStatus().setValue(switchFifth.isChecked())
            boolean dynamicHasShowRoomGiftWall5 = switchFifth.isChecked();
            // Property of viewModel.getRoomGiftWallStatus().setValue(dynamicHasShowRoomGiftWall5)
            boolean viewModelRoomGiftWallStatusJavaLangBooleanFalse = false;
            // Property of viewModel.getRoomGiftWallStatus()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRoomGiftWallStatus = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRoomGiftWallStatus = viewModel.getRoomGiftWallStatus();

                viewModelRoomGiftWallStatusJavaLangBooleanFalse = (viewModelRoomGiftWallStatus) != (null);
                if (viewModelRoomGiftWallStatusJavaLangBooleanFalse) {




                    viewModelRoomGiftWallStatus.setValue(((dynamicHasShowRoomGiftWall5) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Same steps for switchFourth and the user gift wall LiveData, whose dirty bit is 0x8.
     */
    private InverseBindingListener fourthSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getUserGiftWallStatus().setValue(dynamicHasShowGiftWall4)
            //         is viewModel.getUserGiftWallStatus().setValue(switchFourth.isChecked())
            boolean dynamicHasShowGiftWall4 = switchFourth.isChecked();
            // Property of viewModel.getUserGiftWallStatus().setValue(dynamicHasShowGiftWall4)
            boolean viewModelUserGiftWallStatusJavaLangBooleanFalse = false;
            // Property of viewModel.getUserGiftWallStatus()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUserGiftWallStatus = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelUserGiftWallStatus = viewModel.getUserGiftWallStatus();

                viewModelUserGiftWallStatusJavaLangBooleanFalse = (viewModelUserGiftWallStatus) != (null);
                if (viewModelUserGiftWallStatusJavaLangBooleanFalse) {




                    viewModelUserGiftWallStatus.setValue(((dynamicHasShowGiftWall4) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Same steps for switchSecond and the charm LiveData, whose dirty bit is 0x10.
     */
    private InverseBindingListener secondSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCharmStatus().setValue(dynamicHasCharm)
            //         is viewModel.getCharmStatus().setValue(switchSecond.isChecked())
            boolean dynamicHasCharm = switchSecond.isChecked();
            // Property of viewModel.getCharmStatus().setValue(dynamicHasCharm)
            boolean viewModelCharmStatusJavaLangBooleanFalse = false;
            // Property of viewModel.getCharmStatus()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCharmStatus = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCharmStatus = viewModel.getCharmStatus();

                viewModelCharmStatusJavaLangBooleanFalse = (viewModelCharmStatus) != (null);
                if (viewModelCharmStatusJavaLangBooleanFalse) {




                    viewModelCharmStatus.setValue(((dynamicHasCharm) ? (true) : (false)));
                }
            }
        }
    };
    /**
     * Same steps for switchThird and the guard LiveData, whose dirty bit is 0x4.
     */
    private InverseBindingListener thirdSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getGuardStatus().setValue(dynamicHasGuard)
            //         is viewModel.getGuardStatus().setValue(switchThird.isChecked())
            boolean dynamicHasGuard = switchThird.isChecked();
            // Property of viewModel.getGuardStatus().setValue(dynamicHasGuard)
            boolean viewModelGuardStatusJavaLangBooleanFalse = false;
            // Property of viewModel.getGuardStatus()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelGuardStatus = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGuardStatus = viewModel.getGuardStatus();

                viewModelGuardStatusJavaLangBooleanFalse = (viewModelGuardStatus) != (null);
                if (viewModelGuardStatusJavaLangBooleanFalse) {




                    viewModelGuardStatus.setValue(((dynamicHasGuard) ? (true) : (false)));
                }
            }
        }
    };
    // runtime flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PrivateSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: the root at 0, the switches at 1 to 5 and the eleven id-mapped views at
        // 6 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private PrivateSettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 5 is the number of observed local fields: the five LiveData values registered as ids
        // 0 to 4 in executeBindings and dispatched in onFieldChange. The casts pass the eleven
        // id-mapped views by slot, for example slot 8 (tv_level_content) second and slot 7
        // (tv_level_title) fifth.
        super(bindingComponent, root, 5
                , (com.pelrotia.matchmaker.hongniang.view.ToolBarView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[15]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchFirst = (com.talvetra.momo.android.view.MomoSwitchButton) bindings[1];
        this.switchFirst.setTag(null);
        this.switchFourth = (com.talvetra.momo.android.view.MomoSwitchButton) bindings[4];
        this.switchFourth.setTag(null);
        this.switchSecond = (com.talvetra.momo.android.view.MomoSwitchButton) bindings[2];
        this.switchSecond.setTag(null);
        this.switchThird = (com.talvetra.momo.android.view.MomoSwitchButton) bindings[3];
        this.switchThird.setTag(null);
        this.switchFifth = (com.talvetra.momo.android.view.MomoSwitchButton) bindings[5];
        this.switchFifth.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x40, which both reads all values and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Only bit 0x40 is set, yet every mask in executeBindings includes 0x40. For
                    // example, 0x40 & 0x61 = 0x40, which is non-zero, so all five reads, all five
                    // setChecked calls and the listener attach run.
                    mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts as pending, including bits set by onFieldChange or setViewModel since
            // the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the variable id this binding treats as the view model, the same number
        // setViewModel notifies with. Any other id changes nothing and returns false.
        if (11 == variableId) {
            // A value that is not a PrivateViewModel makes this cast throw ClassCastException.
            setViewModel((com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every read mask (0x61 to 0x70) but not in 0x40. With dirty = 0x20,
            // all five LiveData values are re-read and re-registered and all five switches reset,
            // while the listeners already attached stay. A null view model therefore leaves every
            // switch unchecked.
            mDirtyFlags |= 0x20L;
        }
        // Observers of property 11 on this binding are told first, then a rebind is requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration: 0 room gift wall, 1 wealth,
        // 2 guard, 3 user gift wall, 4 charm. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return updateRegistration0((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return updateRegistration1((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return updateRegistration2((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return updateRegistration3((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return updateRegistration4((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean updateRegistration0(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRoomGiftWallStatus, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Returning true asks the base class to request a
        // rebind; false does not.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 selects the room gift wall read and switchFifth in executeBindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistration1(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelWealthStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 selects the wealth read and switchFirst.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistration2(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelGuardStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects the guard read and switchThird.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistration3(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUserGiftWallStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 selects the user gift wall read and switchFourth.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean updateRegistration4(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCharmStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 selects the charm read and switchSecond.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, and views are written outside the
        // lock. A bit set during the pass by onFieldChange or setViewModel stays in mDirtyFlags
        // and makes hasPendingBindings true for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRoomGiftWallStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelWealthStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelGuardStatus = null;
        // mViewModel is read once, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        com.pelrotia.matchmaker.hongniang.activity.privateperson.PrivateViewModel ViewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCharmStatus = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUserGiftWallStatus = null;
        // These start false, which is what a switch gets when the view model, its LiveData or the
        // LiveData's value is null, since safeUnbox turns a null Boolean into false.
        boolean ViewModelHasWealth = false;
        boolean ViewModelHasShowGiftWall = false;
        boolean ViewModelHasGuard = false;
        boolean ViewModelHasShowRoomGiftWall = false;
        boolean ViewModelHasCharm = false;

        // 0x7f covers all seven bits, so this test skips the reads only when no bit is set.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 = 0x40 | 0x20 | 0x1, so this value is re-read on a full invalidate, a new
                // view model or its own change. With dirty 0x2 (wealth only), 0x2 & 0x61 = 0 and
                // this block is skipped.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.getRoomGiftWallStatus()
                            ViewModelRoomGiftWallStatus = ViewModel.getRoomGiftWallStatus();
                        }
                        // Called even with a null LiveData, so a registration left on an earlier
                        // view model's LiveData is replaced or dropped. Id 0 must match case 0 in
                        // onFieldChange.
                        updateLiveDataRegistration(0, ViewModelRoomGiftWallStatus);


                        if (ViewModelRoomGiftWallStatus != null) {
                            // read viewModel.getRoomGiftWallStatus().getValue()
                            ViewModelHasShowRoomGiftWall = ViewDataBinding.safeUnbox(ViewModelRoomGiftWallStatus.getValue());
                        }
                }
                // 0x62 means a full invalidate, a new view model or a wealth change; the LiveData
                // is registered as id 1.
                if ((dirtyFlags & 0x62L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.getWealthStatus()
                            ViewModelWealthStatus = ViewModel.getWealthStatus();
                        }
                        updateLiveDataRegistration(1, ViewModelWealthStatus);


                        if (ViewModelWealthStatus != null) {
                            // read viewModel.getWealthStatus().getValue()
                            ViewModelHasWealth = ViewDataBinding.safeUnbox(ViewModelWealthStatus.getValue());
                        }
                }
                // 0x64 means a full invalidate, a new view model or a guard change; the LiveData
                // is registered as id 2.
                if ((dirtyFlags & 0x64L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.getGuardStatus()
                            ViewModelGuardStatus = ViewModel.getGuardStatus();
                        }
                        updateLiveDataRegistration(2, ViewModelGuardStatus);


                        if (ViewModelGuardStatus != null) {
                            // read viewModel.getGuardStatus().getValue()
                            ViewModelHasGuard = ViewDataBinding.safeUnbox(ViewModelGuardStatus.getValue());
                        }
                }
                // 0x68 means a full invalidate, a new view model or a user gift wall change; the
                // LiveData is registered as id 3.
                if ((dirtyFlags & 0x68L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.getUserGiftWallStatus()
                            ViewModelUserGiftWallStatus = ViewModel.getUserGiftWallStatus();
                        }
                        updateLiveDataRegistration(3, ViewModelUserGiftWallStatus);


                        if (ViewModelUserGiftWallStatus != null) {
                            // read viewModel.getUserGiftWallStatus().getValue()
                            ViewModelHasShowGiftWall = ViewDataBinding.safeUnbox(ViewModelUserGiftWallStatus.getValue());
                        }
                }
                // 0x70 means a full invalidate, a new view model or a charm change; the LiveData
                // is registered as id 4.
                if ((dirtyFlags & 0x70L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.getCharmStatus()
                            ViewModelCharmStatus = ViewModel.getCharmStatus();
                        }
                        updateLiveDataRegistration(4, ViewModelCharmStatus);


                        if (ViewModelCharmStatus != null) {
                            // read viewModel.getCharmStatus().getValue()
                            ViewModelHasCharm = ViewDataBinding.safeUnbox(ViewModelCharmStatus.getValue());
                        }
                }
        }
        // Each setChecked guard uses the same mask as the read block that filled its value. A
        // switch is therefore written only in a pass that read its value, never with the unread
        // false default.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFirst, ViewModelHasWealth);
        }
        // Listeners are attached only for bit 0x40. The null first argument means a checked change
        // calls only the inverse listener. switchFirst's state was applied just above, before its
        // listener exists, while the four switches set below already have theirs, so a change made
        // to them in this pass is written back into the same LiveData.
        if ((dirtyFlags & 0x40L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFirst, (null), firstSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchSecond, (null), secondSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchThird, (null), thirdSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFourth, (null), fourthSwitchListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchFifth, (null), fifthSwitchListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The charm value drives switchSecond.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchSecond, ViewModelHasCharm);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The guard value drives switchThird.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchThird, ViewModelHasGuard);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // The user gift wall value drives switchFourth.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFourth, ViewModelHasShowGiftWall);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The room gift wall value drives switchFifth.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchFifth, ViewModelHasShowRoomGiftWall);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.roomGiftWallStatus
        flag 1 (0x2L): viewModel.wealthStatus
        flag 2 (0x4L): viewModel.guardStatus
        flag 3 (0x8L): viewModel.userGiftWallStatus
        flag 4 (0x10L): viewModel.charmStatus
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
