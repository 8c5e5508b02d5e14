/*
 * Presenter behind the profile editing screen that fetches and saves profile fields, uploads an
 * avatar and deletes one, and reports each outcome to an UploadAvatarView. Every request goes
 * through the shared API service, then ResponseTransformer and TheadHelper schedulers, with
 * success and failure lambdas. These lambdas end the view's loading state and show a toast on
 * failure. An avatar upload runs in three stages: uploadAvatar checks and compresses the file,
 * uploadImage posts it as multipart, and submitProfile writes the returned guid into the profile
 * as an "icon" entry. No Disposable is kept, so a request started here runs to completion and its
 * callbacks reach the view whenever it finishes.
 */
package com.pelrotia.matchmaker.hongniang.room.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.AppEnv;
import com.pelrotia.matchmaker.bean.UpLoadImg;
import com.pelrotia.matchmaker.bean.UploadAvatarBean;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.hongniang.GlobalEventSender;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.fragment.MineFragment;
import com.pelrotia.matchmaker.hongniang.profile.contract.ProfileEditContract;
import com.pelrotia.matchmaker.hongniang.mvp.view.UploadAvatarView;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProfileEditPresenter implements ProfileEditContract {
    /**
     * Log tag used only for the MDLog messages in the null-result branches.
     */
    public static final String TAG = "d1";
    /**
     * Needed only by ImageCompressor.compressImage in uploadAvatar.
     */
    private final Context context;
    /**
     * Package-private; every request callback reports its result through this view.
     */
    UploadAvatarView view;

    public ProfileEditPresenter(UploadAvatarView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @SuppressLint("CheckResult")
    private void uploadImage(File file, final int index){
        // Map key is the part name and value is the file body, sent as image/png whatever the
        // file's real format.
        Map<String, RequestBody> params = new HashMap<>();
        // The part name also carries a random file name for the multipart upload
        params.put("image\"; filename=\"" + ChatMessageFactory.randomString(2),
                RequestBody.create(MediaType.parse("image/png"), file)
        );
        // The literal "1" and "avatar" arguments are sent along with the user token and device id;
        // failure from any stage lands in the error lambda below.
        ApiHelper.getApiService().upLoadImg(
                "1","avatar",
                UserManager.getToken(), ApiHelper.device_id, params)
                .compose(ResponseTransformer.handleNoToast()).compose(TheadHelper.applySchedulers())
                .subscribe((Consumer<UpLoadImg>) upLoadImg -> {
                    // A success here does not yet end loading; submitProfile calls onUploadEnd
                    // once the profile update returns.
                    HashMap<String , Object> data_map = new HashMap<>();
                    final UploadAvatarBean uploadAvatarBean = new UploadAvatarBean();
                    uploadAvatarBean.headIcon = upLoadImg.guid;
                    uploadAvatarBean.index = index;
                    // The icon value is a JSON array with one serialized bean, so a guid uploaded
                    // to slot 2 is sent as a one-element array whose entry carries that guid and
                    // index 2.
                    data_map.put("icon",new Gson().toJson(Arrays.asList(uploadAvatarBean)));
                    submitProfile(data_map);
                }, (Consumer<Throwable>) throwable -> {
                    // Loading ends before the toast, whichever message is chosen.
                    view.onUploadEnd();
                    // An ApiException shows its own display message; any other error shows a fixed
                    // upload-failure text.
                    if(throwable instanceof ApiException) {
                        ToastUtil.show(((ApiException) throwable).getDisplayMessage());
                    } else {
                        ToastUtil.show("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void saveProfile(HashMap<String, Object> parms) {
        view.setUploadLoading(true);
        parms.put("action", "updateUserProfile");
        ApiHelper.getApiService().updateProfile(parms)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User result) throws Exception {
                        view.onUploadEnd();
                        if (result != null) {
                            UserManager.saveUser(result);
                            view.onUserSaved(result);
                        } else {
                            MDLog.i(TAG,
                                    "error happened GerUserInfoTask onTaskSuccess result = null");
                            ToastUtil.show("\u4e0a\u4f20\u4e2a\u4eba\u8d44\u6599\u5931\u8d25");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onUploadEnd();
                        if (!(throwable instanceof ApiException))
                            ToastUtil.show("\u4e0a\u4f20\u4e2a\u4eba\u8d44\u6599\u5931\u8d25");
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void uploadAvatar(File file, int index) {
        if (!file.exists()){
            ToastUtil.show("\u56fe\u7247\u4e0d\u5b58\u5728");
            return;
        }
        Uri uri = Uri.fromFile(file);
        // A null Uri becomes an empty path, which skips the whole upload without calling
        // onUploadEnd.
        String uriPath = uri == null ? "" : uri.getPath();
        if (!TextUtils.isEmpty(uriPath)) {
            view.setUploadLoading(false);
            // The decoded bitmap is used only as a readability check; compression works from the
            // path itself.
            Bitmap bitmap = BitmapFactory.decodeFile(uriPath);
            if (bitmap == null) {
                // The image cannot be decoded yet; try compressing it again a little later
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Compression is retried just once, after the 1000 ms delay; an empty
                        // result ends loading and toasts instead of uploading.
                        String s = ImageCompressor.compressImage(uriPath, context);
                        if (!TextUtils.isEmpty(s)) {
                            uploadImage(new File(s), index);
                        }else{
                            view.onUploadEnd();
                            ToastUtil.show("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                        }
                    }
                }, 1000);
            } else {
                // Same handling as the delayed branch, but it runs at once because the file
                // already decodes.
                String s = ImageCompressor.compressImage(uriPath, context);
                if (!TextUtils.isEmpty(s)) {
                    uploadImage(new File(s), index);
                }else{
                    view.onUploadEnd();
                    ToastUtil.show("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
                }
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void deleteAvatar(String id, final ArrayList<UploadAvatarBean> profile, final int index) {
        view.setUploadLoading(false);
        ApiHelper.getApiService().deleteUserAvatar(id, profile.get(index).headIcon)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        view.onUploadEnd();
                        profile.remove(index);
                        view.onAvatarsUploaded(profile);
                        // After the local list changes, the mine screen's profile is also asked to
                        // refresh.
                        MineFragment.refreshUserProfile(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onUploadEnd();
                        ToastUtil.show("\u5220\u9664\u5934\u50cf\u5931\u8d25");
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadProfile() {
        view.setUploadLoading(true);
        HashMap<String, Object> parm = new HashMap<>();
        parm.put("action", "getUserProfile");
        ApiHelper.getApiService().updateProfile(parm).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User result) throws Exception {
                        view.onUploadEnd();
                        if (result != null) {
                            view.onUserUpdated(result);
                        } else {
                            MDLog.i(TAG,
                                    "error happened GerUserInfoTask onTaskSuccess result = null");
                            ToastUtil.show("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");

                        }
                        UserManager.saveUser(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onUploadEnd();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void submitProfile(HashMap<String, Object> data_map) {
        data_map.put("action", "updateUserProfile");
        ApiHelper.getApiService().updateProfile(data_map)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User result) throws Exception {
                        view.onUploadEnd();
                        if (result != null) {
                            UserManager.saveUser(result);
                            view.onUserUpdated(result);
                            // A "profileChanged" event is broadcast with the application context
                            // after the user is saved and the view updated, and before
                            // onUploadStart.
                            GlobalEventSender.sendGlobalEvent(AppEnv.getContext(), "profileChanged",null);
                            view.onUploadStart();
                        } else {
                            MDLog.i(TAG,
                                    "error happened GerUserInfoTask onTaskSuccess result = null");
                            ToastUtil.show("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onUploadEnd();
                        // As in saveProfile, an ApiException gets no toast; other errors show a
                        // fixed avatar-failure text.
                        if (!(throwable instanceof ApiException))
                            ToastUtil.show("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
                    }
                });
    }
}
