/*
 * Dialog for adjusting beauty and filter effects, built on BeautyAdjustDialog. The constructor
 * sets up views and listeners, and a reset rebuilds and rebinds the pages. Closing reports the
 * effects in use and saves the shared updateEntities data as two JSON strings in preferences
 * before the dialog is dismissed. show does nothing until a listener has been set.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty;

import android.app.Activity;
import android.util.SparseArray;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.BeautyUpdateEntity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.mediaengine.BeautyUpdateStore;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 美颜滤镜弹框
 */
public class BeautyPopup extends BeautyAdjustDialog {

    public BeautyPopup(Activity activity) {
        super(activity);

        initViews();
        bindListeners();
    }


    @Override
    public void onResetComplete() {
        super.onResetComplete();
        // Pages are rebuilt only after the parent's reset handling has run.
        initPages();
        bindPages();

    }

    public SparseArray<ArrayList<BeautyUpdateEntity>> getBeautyData() {
        return updateEntities;
    }

    @Override
    public void dismiss() {
        // 关闭时保存当前的美颜和滤镜设置
        reportUsedEffects();
        // Beauty and filter settings are serialized separately from the same data, under
        // MEDIA_ENGINE_BEAUTY and MEDIA_ENGINE_FILTER, and both writes happen before super.dismiss
        // runs.
        SharedPreferencesUtil.saveAdString(getContext(), "MEDIA_ENGINE_BEAUTY", BeautyUpdateStore.INSTANCE.beautyToJson(getBeautyData()));
        SharedPreferencesUtil.saveAdString(getContext(), "MEDIA_ENGINE_FILTER", BeautyUpdateStore.INSTANCE.filterToJson(getBeautyData()));
        super.dismiss();
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void show() {
        if (listener == null) {
            return;
        }
        super.show();
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hani_popup_anchor_beauty_new;
    }
}
