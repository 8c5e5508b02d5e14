/*
 * Callbacks for avatar upload and profile save: uploaded results, start and end hooks, updated or
 * saved User, error text, and a loading toggle.
 */
package com.pelrotia.matchmaker.hongniang.mvp.view;

import com.pelrotia.matchmaker.bean.UploadAvatarBean;
import com.pelrotia.matchmaker.bean.User;

import java.util.ArrayList;

public interface UploadAvatarView {
    void onAvatarsUploaded(ArrayList<UploadAvatarBean> uploadAvatarBeans);

    void onUploadStart();

    void onUserUpdated(User user);

    void onUserSaved(User user);

    void onUploadError(String errorMessage);

    void setUploadLoading(boolean bUploadLoading);

    void onUploadEnd();
}
