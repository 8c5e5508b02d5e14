/*
 * Minimal avatar-list presenter that registers itself with its view on construction, then
 * refreshes that view whenever a page is loaded. The uid passed in is not used, so every load just
 * calls refreshViews.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter;

import android.annotation.SuppressLint;

import com.pelrotia.matchmaker.hongniang.profile.contract.AvatarListContract;
import com.pelrotia.matchmaker.hongniang.mvp.view.DynamicView;

public class AvatarListPresenter implements AvatarListContract {


    private DynamicView view;

    public AvatarListPresenter(DynamicView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The initial load always uses uid 0.
        loadPage(0);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPage(int uid) {
        view.refreshViews();
    }

}
