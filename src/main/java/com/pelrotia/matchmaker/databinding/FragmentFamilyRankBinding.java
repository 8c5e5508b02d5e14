/*
 * Binds the family rank screen to a FamilyRankViewModel and drives the visibility of the title
 * area and the banner card. Bit 1 tracks the family LiveData, bit 2 the charge-banner LiveData,
 * bit 4 a new view model, and bit 8 comes from invalidateAll. executeBindings hides the title when
 * no family id is present. It hides the card when the banner bean is missing, or when its config
 * list is null or empty. Bits 16, 32, 64 and 128 are set only inside one pass, on the local copy
 * of the mask, to choose which of those checks run.
 */
package com.pelrotia.matchmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrotia.matchmaker.bean.BannerBean;
import com.pelrotia.matchmaker.bean.ChargeBannerBean;
import com.pelrotia.matchmaker.bean.FamilyHomeInfo;
import com.pelrotia.matchmaker.bind.adapters.ViewBindings;
import com.pelrotia.matchmaker.hongniang.activity.family.FamilyRankViewModel;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView;
import com.pelrotia.matchmaker.view.banner.Banner;
import com.pelrotia.xintian.R;

import java.util.List;

public class FragmentFamilyRankBinding extends ActivityFamilyRankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 and is narrowed to bit 8 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentFamilyRankBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Fills 11 view slots. Slot 0 is the root layout, and slots 3 to 10 are found by the ids
        // in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private FragmentFamilyRankBinding(DataBindingComponent dataBindingComponent, View view, Object[] objects) {
        // The value 2 is the count of observed LiveData fields: id 0 for the family info and id 1
        // for the charge banner.
        super(dataBindingComponent, view, 2, (AppBarLayout)objects[4], (CardView)objects[2], (FrameLayout)objects[10], (Banner)objects[9], (RoundedImageView)objects[6], (LinearLayout)objects[5], (RelativeLayout)objects[1], (ToolBarView)objects[3], (TextView)objects[8], (TextView)objects[7]);
        this.cardView.setTag(null);
        this.rootLayout = (LinearLayout)objects[0];
        this.rootLayout.setTag(null);
        this.titleParent.setTag(null);
        this.setRootTag((View)view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The masks tested in executeBindings (15, 13 and 14) all contain 8, so a full
            // invalidate re-runs both the title and the card logic.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        if(12 == variableId) {
            this.setViewModel((FamilyRankViewModel)object);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FamilyRankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0: {
                return this.onFamilyInfoChanged((MutableLiveData)object, fieldId);
            }
            case 1: {
                return this.onChargeBannerChanged((MutableLiveData)object, fieldId);
            }
        }
        return false;
    }

    private boolean onFamilyInfoChanged(MutableLiveData<FamilyHomeInfo> variable, int fieldId) {
        // Only a change to the LiveData value (field id 0) marks bit 1.
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChargeBannerChanged(MutableLiveData<ChargeBannerBean> variable, int fieldId) {
        switch(fieldId) {
            case 0: {
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        List<BannerBean> bannerBeans = null;
        long dirtyFlags;
        synchronized(this) {
            // The mask is read and reset under the same lock the setters use, so changes made
            // during this pass schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FamilyRankViewModel viewModel = this.viewModel;
        boolean isTitleGone = false;
        boolean hidden = false;
        boolean isBannerConfigError = false;
        boolean isBannerEmpty = false;
        boolean isCardGone = false;
        ChargeBannerBean chargeBanner = null;
        if((15L & dirtyFlags) != 0L) {
            // 13 is 8|4|1, the bits that can change the family info.
            if((dirtyFlags & 13L) != 0L) {
                LiveData<FamilyHomeInfo> familyLiveData = null;
                if(viewModel != null) {
                    familyLiveData = viewModel.getFamilyLiveData();
                }
                this.updateLiveDataRegistration(0, familyLiveData);
                FamilyHomeInfo familyHomeInfo = null;
                if(familyLiveData != null) {
                    familyHomeInfo = familyLiveData.getValue();
                }
                // The title is hidden when the info is null or its family id is null. For example,
                // info present with a null id still hides it.
                isTitleGone = (familyHomeInfo != null ? familyHomeInfo.getFamilyId() : null) == null;
            }

            if((dirtyFlags & 14L) != 0L) {
                LiveData<ChargeBannerBean> chargeBannerLiveData = null;
                if(viewModel != null) {
                    chargeBannerLiveData = viewModel.getBannerInfo();
                }
                this.updateLiveDataRegistration(1, chargeBannerLiveData);
                if(chargeBannerLiveData != null) {
                    chargeBanner = chargeBannerLiveData.getValue();
                }
                // A null banner bean marks local bit 32. Otherwise local bit 16 marks that the
                // config list must be checked.
                hidden = chargeBanner == null;
                if(hidden) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
        }
        // Runs only when a banner bean exists, and flags an error when its config list is null.
        if((dirtyFlags & 16L) != 0L) {
            if(chargeBanner != null) {
                bannerBeans = chargeBanner.getBannerConf();
            }
            isBannerConfigError = bannerBeans == null;
        }
        if((dirtyFlags & 14L) != 0L) {
            // A missing bean counts as a config error too. The result picks local bit 128 (card
            // goes away) or 64 (check the list size).
            if(hidden) {
                isBannerConfigError = true;
            }
            if(isBannerConfigError) {
                dirtyFlags |= 128L;
            } else {
                dirtyFlags |= 64L;
            }
        } else {
            isBannerConfigError = false;
        }
        if((dirtyFlags & 64L) != 0L) {
            if(chargeBanner != null) {
                bannerBeans = chargeBanner.getBannerConf();
            }
            // A null list counts as size 0, so both null and empty lists hide the card.
            isBannerEmpty = (bannerBeans != null ? bannerBeans.size() : 0) == 0;
        }

        // Example: a bean with a three-item config list sets 16, error stays false, 64 is set,
        // isBannerEmpty is false and the card is shown. A null bean goes straight to error and
        // hides the card without reading any list.
        if((14L & dirtyFlags) != 0L) {
            // the banner card is hidden when there is no banner bean or its config list is missing or empty
            isCardGone = isBannerConfigError ? true : isBannerEmpty;
            ViewBindings.setGone(cardView, isCardGone);
        }
        if((dirtyFlags & 13L) != 0L) {
            // Receives the isTitleGone value computed in this pass from the family info.
            ViewBindings.setGone(titleParent, isTitleGone);
        }
    }

    static {
        sIncludes = null;
        // Slots 3 to 10 are looked up by these ids. The constructor casts each slot to the view
        // type it expects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_famliy, 3);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.app_bar, 4);
        sViewsWithIds.put(R.id.ll_root_view, 5);
        sViewsWithIds.put(R.id.iv_family_avatar, 6);
        sViewsWithIds.put(R.id.tv_family_name, 7);
        sViewsWithIds.put(R.id.tv_family_active, 8);
        sViewsWithIds.put(R.id.family_rank_banner, 9);
        sViewsWithIds.put(com.pelrotia.matchmaker.R.id.container, 10);
    }
}
