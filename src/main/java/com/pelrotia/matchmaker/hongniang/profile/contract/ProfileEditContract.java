/*
 * Profile editing operations: saving fields from a map, uploading an avatar file to a slot index,
 * deleting the avatar at a list index, and reloading the profile.
 */
package com.pelrotia.matchmaker.hongniang.profile.contract;

import com.pelrotia.matchmaker.bean.UploadAvatarBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public interface ProfileEditContract {

    void saveProfile(HashMap<String, Object> parms);

    void uploadAvatar(File file, int index);

    void deleteAvatar(String id, ArrayList<UploadAvatarBean> profile, int index);

    void loadProfile();
}
