/*
 * Presenter contract that adds a page load for a user id to the base presenter.
 */
package com.pelrotia.matchmaker.hongniang.profile.contract;

import com.pelrotia.matchmaker.BasePresenter;

public interface AvatarListContract extends BasePresenter {
    void loadPage(int uid);
}
