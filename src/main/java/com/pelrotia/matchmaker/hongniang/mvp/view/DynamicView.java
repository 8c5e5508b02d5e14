/*
 * Callbacks that a dynamics screen implements for its presenter: a list of dynamic infos to show,
 * hooks around loading, and a refresh request.
 */
package com.pelrotia.matchmaker.hongniang.mvp.view;

import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.BaseView;
import com.pelrotia.matchmaker.hongniang.profile.contract.AvatarListContract;

import java.util.ArrayList;

public interface DynamicView extends BaseView<AvatarListContract> {

    void showDynamics(ArrayList<DynamicResponse.Infos> infoArrayList);

    void onDynamicStart();

    void onDynamicEnd();

    /** Asked by the presenter to reload what it shows. */
    void refreshViews();
}
