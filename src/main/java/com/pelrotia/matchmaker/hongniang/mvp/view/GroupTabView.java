/*
 * Receives either the loaded group tab list or a bare error signal.
 */
package com.pelrotia.matchmaker.hongniang.mvp.view;

import com.pelrotia.matchmaker.bean.GroupTabReponse;

import java.util.ArrayList;

public interface GroupTabView {

    void onTabsLoaded(ArrayList<GroupTabReponse> groupTabReponses);

    void onTabsError();
}
