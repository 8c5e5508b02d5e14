/*
 * Lets the user replace their avatar by taking a photo or picking one from the album, then
 * cropping, compressing and uploading it. onCreate loads task info and only then opens the picker
 * sheet. The chosen item runs a chained runtime-permission request that ends by launching the
 * camera or the album. onActivityResult sends each camera or album result through
 * handlePickedImage into a crop step, and the crop result goes to prepareAndUpload and then
 * uploadAvatar, whose response code decides the next screen. The fields cameraUri, avatarFile and
 * guid carry state between these asynchronous steps.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.PermissionDescBean;
import com.pelrotia.matchmaker.bean.PermissionType;
import com.pelrotia.matchmaker.bean.ShowPermissionDesc;
import com.pelrotia.matchmaker.bean.UpLoadImg;
import com.pelrotia.matchmaker.bean.UserBaseInfo;
import com.pelrotia.matchmaker.bean.eventbean.AvatarUpLoad;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UploadProgressDialog;
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor;
import com.pelrotia.matchmaker.hongniang.utils.ImageUriUtils;
import com.pelrotia.matchmaker.hongniang.utils.TaskInfoLoader;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionListener;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.NetworkUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserAvatarActivity extends GameBaseActivity implements View.OnClickListener, PermissionListener{

    /**
     * Request codes that onActivityResult switches on; the camera code is also handed to
     * FeedCameraActivity so its result comes back here.
     */
    public static final int REQUEST_CODE_ALBUM = 101;
    public static final int REQUEST_CODE_CROP = 102;
    public static final int REQUEST_CODE_CAMERA = 103;

    private ImageView avatarImage;
    private View completeButton;
    private TextView uploadText;

    /**
     * Set by launchCamera and read by handlePickedImage for camera results, because the photo goes
     * to a file this screen picked rather than arriving in the result intent; cleared once
     * cropping finishes.
     */
    Uri cameraUri;
    /**
     * Replaced with a new timestamp-named file for every picked image. It is the crop destination,
     * the image shown in avatarImage, the input to prepareAndUpload, and the path passed to
     * SaveAvatarActivity.
     */
    File avatarFile;
    /**
     * Filled from the upload response inside uploadAvatar so the check request and the
     * SaveAvatarActivity launches can use it.
     */
    String guid;

    private UploadProgressDialog progressDialog;

    /**
     * readInnerSource turns a missing extra into "", so the click loggers never get null here.
     */
    String innerSource = "";

    /**
     * Starts at 1, so there is no exit confirmation and no reward hint until task info reports a
     * status of 0.
     */
    private int upAvatarStatus = 1;
    private double rewardAmount;

    private PermissionWidgetManager permissionWidgetManager = null;


    /**
     * Builds the crop target as "<millis>.jpg" in the avatar thumb directory. Any failure only
     * shows a storage toast, so callers must check avatarFile.exists() before using it.
     */
    private void createTempAvatarFile(){
        try {
            File dir = AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB);
            avatarFile = new File(dir, System.currentTimeMillis() + ".jpg");
            avatarFile.createNewFile();
        } catch (Exception e1) {
            ToastUtil.showWithDuration("无法读取图片，请在设置中打开\"存储权限\"", Toast.LENGTH_SHORT);
        }
    }

    private void handlePickedImage(Intent data, boolean needCrop, int requestCode){
        createTempAvatarFile();

        // Without a real target file the crop cannot write its output, so the picked image is
        // dropped.
        if(!avatarFile.exists()){
            return;
        }

        Uri photoUri = null;
        // For camera results the intent data is not used; the URI saved by launchCamera points at
        // the photo file.
        if(requestCode == REQUEST_CODE_CAMERA){
            photoUri = cameraUri;
        }else {
            photoUri = data.getData();
        }

        if (photoUri != null) {
            // needCrop comes from onActivityResult (false for the camera, true for the album). The
            // crop writes into avatarFile and reports back under REQUEST_CODE_CROP.
            Intent intent = ImageUriUtils.getCropIntent(photoUri, avatarFile, needCrop);
            startActivitySafely(intent, REQUEST_CODE_CROP);
        }
    }

    /**
     * Creates the "IMG_<millis>.jpg" file before the camera screen opens so that screen writes to
     * a known path; cameraUri is derived from that file for the later crop.
     */
    private void launchCamera(){
        File cameraFile = null;
        try {
            cameraFile = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB), "IMG_" + System.currentTimeMillis() + ".jpg");
            if (!cameraFile.exists()) {
                cameraFile.createNewFile();
            }
            cameraUri = ImageUriUtils.getFileUri(cameraFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null only when the File object itself could not be built; in that case the camera
        // is not opened.
        if(cameraFile == null){
            return;
        }
        FeedCameraActivity.Companion.start(this, cameraFile.getAbsolutePath(), REQUEST_CODE_CAMERA);
    }

    private void readInnerSource(){
        // The extra is set only by launchFromSource, so a plain launch logs with an empty source.
        innerSource = getIntent().getStringExtra("inner_source");
        if(StringUtils.isEmpty(innerSource))
            innerSource = "";

        EventLogger.logClickWithSource("wszl005", innerSource);
    }

    private void initViews(){
        avatarImage = findViewById(R.id.higame_inputuserdata_iv_avatar);
        // The female placeholder is the default; the male one is used only when the sex is "1".
        // Either shows until the stored avatar URL loads.
        int def = R.drawable.avatar_default_all_nv;
        if ("1".equals(UserManager.getInstance().getSex()))
            def = R.drawable.avatar_default_all_nan;
        ImageLoader.loadUrlWithPlaceholder(this, UserManager.getInstance().getNoPassAvatarUrl(), avatarImage,def);
        completeButton = findViewById(R.id.tv_avatart_btn_complite);
        uploadText = findViewById(R.id.tv_upload_text);
        completeButton.setOnClickListener(this);
        ToolBarView toolBarView = findViewById(R.id.toolbar);
        toolBarView.setOnBackClickListener(() -> {
            // A status of 0 is the same condition that shows the reward hint in showPickerDialog,
            // so leaving then asks for confirmation through AvatarExitDialogListener.
            if(upAvatarStatus == 0){
                CommonDialogs2.showCommonDialog(getBaseActivity(), "提示", "成功上传头像将获得恋爱基金奖励，确定要放弃吗？", "继续上传", "下次再说", new AvatarExitDialogListener(UserAvatarActivity.this));
            }else {
                finish();
            }
        });
        findViewById(R.id.ll_upload_avatar).setOnClickListener(this);

        permissionWidgetManager = new PermissionWidgetManager(this);
        // This resource id comes from a different package's R class than the layout ids above.
        permissionWidgetManager.setViewEnter(findViewById(com.pelrotia.xintian.R.id.rl_widget_entry));
    }

    /**
     * Asks for camera, then read storage, then write storage, strictly in that order: each flatMap
     * requests the next permission only if the previous one was granted. Before each request that
     * still needs an answer, a PermissionDescBean is posted so a description is shown. A denial at
     * any step shows a toast and posts ShowPermissionDesc(false) to hide the description.
     */
    private void requestCameraPermission(){
        final RxPermissions rxPermissions = new RxPermissions(this);
        Observable<Permission> cameraPermission =  rxPermissions.requestEach(Manifest.permission.CAMERA);
        Observable<Permission> resamPermission = rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE);
        Observable<Permission> wsamPermission = rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_CAMERA));
        }
        cameraPermission.flatMap((Function<Permission, ObservableSource<Permission>>) permission -> {
            if(permission.granted){
                if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                }
                return resamPermission;
            } else {
                ToastUtil.show("请打开相机权限");
                EventBus.getDefault().post(new ShowPermissionDesc(false));
                return null;
            }
        }).flatMap((Function<Permission, Observable<Permission>>) permission -> {
            if(permission.granted){
                if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                }
                return wsamPermission;
            } else {
                ToastUtil.show("请打开存储权限");
                EventBus.getDefault().post(new ShowPermissionDesc(false));
                return null;
            }
        }).subscribe(new HnObserver() {
            @Override
            public void onHnNext(Object o) {
                // Only the write-storage result reaches this point. The description is hidden
                // first, and the camera opens only if that last permission was granted.
                if(o instanceof Permission){
                    EventBus.getDefault().post(new ShowPermissionDesc(false));
                    Permission permission = (Permission) o;
                    if(permission.granted){
                        launchCamera();
                    }else {
                        ToastUtil.show("请打开存储权限");
                    }
                }
            }
        });
    }

    /**
     * Same chaining as the camera flow but in the order write storage, then read storage. The
     * album opens only when the read permission, the last one emitted, is granted.
     */
    private void requestAlbumPermission(){
        final RxPermissions rxPermissions = new RxPermissions(this);
        Observable<Permission> album = rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE);
        Observable<Permission> write  = rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
        }
        write.flatMap((Function<Permission, ObservableSource<Permission>>) permission -> {
            if(permission.granted){
                if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    EventBus.getDefault().post(new PermissionDescBean(PermissionType.PERMISSION_DESC_STORAGE));
                }
                return album;
            } else {
                ToastUtil.show("请打开存储权限");
                EventBus.getDefault().post(new ShowPermissionDesc(false));
                return null;
            }
        }).subscribe(new HnObserver() {
            @Override
            public void onHnNext(Object o) {
                if(o instanceof Permission){
                    EventBus.getDefault().post(new ShowPermissionDesc(false));
                    Permission permission = (Permission) o;
                    if(permission.granted){
                        Intent intent = ImageUriUtils.getAlbumIntent();
                        startActivitySafely(intent, REQUEST_CODE_ALBUM);
                    }else {
                        ToastUtil.show("请打开存储权限");
                    }
                }
            }
        });
    }

    public static void launch(Context context){
        Intent intent  = new Intent(context, UserAvatarActivity.class);
        context.startActivity(intent);
    }

    /**
     * The only launcher that sets "inner_source", which readInnerSource later reads for event
     * logging.
     */
    public static void launchFromSource(Context context, String source){
        Intent intent  = new Intent(context, UserAvatarActivity.class);
        intent.putExtra("inner_source", source);
        context.startActivity(intent);
    }

    /**
     * 压缩图片后上传头像，图片暂时无法解码时延迟1秒再处理
     *
     * @param file 裁剪后的头像文件
     */
    @SuppressLint("CheckResult")
    private void prepareAndUpload(File file) {
        // Decodes the cropped file first as a readiness test. If decoding returns null,
        // compression waits 1000 ms on a Handler and then runs once. Either way, an empty name
        // from ImageCompressor marks the upload as failed and closes any visible progress dialog.
        if (!file.exists()) {
            ToastUtil.show("图片不存在");
            return;
        }
        Uri uri = Uri.fromFile(file);
        String filePath = uri == null ? "" : uri.getPath();
        if (!TextUtils.isEmpty(filePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                final String finalFilePath1 = filePath;
                // A single delayed attempt with no further retries; it runs even if decoding would
                // still fail at that time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String compressFileName = ImageCompressor.compressImage(finalFilePath1, UserAvatarActivity.this);
                        if(!TextUtils.isEmpty(compressFileName)){
                            uploadAvatar(new File(compressFileName));
                        }else {
                            uploadText.setText("上传失败");
                            if(progressDialog != null && progressDialog.isVisible()){
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, 1000);
            } else {
                String compressFileName = ImageCompressor.compressImage(filePath, UserAvatarActivity.this);
                if(!TextUtils.isEmpty(compressFileName)){
                    uploadAvatar(new File(compressFileName));
                }else{
                    uploadText.setText("上传失败");
                    if(progressDialog != null && progressDialog.isVisible()){
                        progressDialog.dismiss();
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private void uploadAvatar(File file){
        if(!file.exists())
            return;
        Map<String, RequestBody> formData = new HashMap<>();
        // The map key becomes the part's Content-Disposition name. Embedding `"; filename="` into
        // it makes the part named "image" with the current millis as its filename, sent as
        // image/png.
        formData.put("image\"; filename=\"" + System.currentTimeMillis(), RequestBody.create(MediaType.parse("image/png"), file));

        ApiHelper.getApiService().upLoadImg("2", "avatar", UserManager.getToken(), ApiHelper.device_id,formData)
                .flatMap(new Function<BaseResponse<UpLoadImg>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull BaseResponse<UpLoadImg> upLoadImgBaseResponse) throws Exception {
                        // Stored on the field before the check request so the success handler can
                        // pass the same guid to SaveAvatarActivity.
                        guid = upLoadImgBaseResponse.getData().guid;
                        return ApiHelper.getApiService().uploadCheck(guid);
                    }
                }).compose(TheadHelper.applySchedulers()).subscribe(result -> {
            JSONObject jsonObject = new JSONObject(result);
            int ec = jsonObject.getInt("ec");
            // 0 hides the failure text, enables the complete button and shows the progress dialog
            // with AvatarSaveDismissListener. 80001 and 80002 open SaveAvatarActivity with mode 1
            // or 2 and the uncropped-path avatarFile, not the compressed file. Any other code
            // toasts "em".
            switch (ec) {
                case 0:
                    uploadText.setVisibility(View.GONE);
                    completeButton.setEnabled(true);
                    progressDialog = UploadProgressDialog.Companion.newInstance();
                    progressDialog.showDialog(getSupportFragmentManager());
                    progressDialog.setDismissListener(new AvatarSaveDismissListener(UserAvatarActivity.this));
                    break;
                case 80001:
                    SaveAvatarActivity.Companion.start(getBaseActivity(), guid, avatarFile.getAbsolutePath(), innerSource, 1);
                    break;
                case 80002:
                    SaveAvatarActivity.Companion.start(getBaseActivity(), guid, avatarFile.getAbsolutePath(), innerSource, 2);
                    break;
                default:
                    ToastUtil.show(jsonObject.getString("em"));
            }
        }, error -> {
            // Any error from the upload or check request, or from parsing the response, ends here
            // with the same failure text and dialog dismissal as a failed compression.
            uploadText.setText("上传失败");
            if(progressDialog != null && progressDialog.isVisible()){
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag stays true for the whole life of this screen and is reset in onDestroy.
        UserManager.isPermissionDialogShown = true;
        setContentView(R.layout.activity_user_avatar_layout);
        EventLogger.logSimpleClick("wszl002");
        initViews();
        readInnerSource();
        EventBus.getDefault().register(this);

        // The picker opens only after task info arrives, so its hint reflects the reward state.
        // The item with id 106 supplies upAvatarStatus and rewardAmount; if several match, the
        // last one wins.
        TaskInfoLoader.loadTaskInfo(new TaskInfoLoader.TaskInfoCallback() {
            @Override
            public void onTaskInfo(NewTaskRe info) {
                for (NewTaskRe.TaskItem item : info.infos) {
                    if(item.id == 106){
                        upAvatarStatus = item.status;
                        rewardAmount = item.reward;
                    }
                }
                showPickerDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.isPermissionDialogShown = false;
        // Paired with the register call in onCreate, so AvatarUpLoad events stop reaching a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionGranted(int permissionType) {
        // Permission type 1000 opens the camera and 1001 opens the album; any other type is
        // ignored.
        if(permissionType == 1000){
            launchCamera();
        }else if(permissionType == 1001){
            Intent intent = ImageUriUtils.getAlbumIntent();
            startActivitySafely(intent, REQUEST_CODE_ALBUM);
        }
    }

    @Override
    public void onPermissionDenied(int permissionType) { }

    @Override
    public void onPermissionCanceled(int permissionType) { }

    /**
     * Any AvatarUpLoad event posted on the default EventBus closes this screen; it is delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWechatLoginResult(AvatarUpLoad avatarUpLoad){
        finish();
    }

    /**
     * 确保必要的权限
     *
     * @return true:权限已经存在，false:权限不存在
     */
    public boolean ensurePermissions(int reqestCode, String... permissions) {
        // The request runs asynchronously, so false means a request was started, not that
        // permission was denied.
        if (!getPermissionHelper().hasPermissions(permissions)) {
            getPermissionHelper().requestPermissions(this, permissions, reqestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns silently when the screen is finishing and with a toast when offline. In both cases
     * no sheet is shown.
     */
    public void showPickerDialog() {
        if(isFinishing()){
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(UserAvatarActivity.this)) {
            ToastUtil.show(getResources().getString(R.string.hn_net_error));
            return;
        }

        String hintDesc = null;
        if (upAvatarStatus == 0) {
            if (UserManager.isFemale()){
                // Female users see the reward truncated to an integer count, e.g. 5.8 gives "5爱心";
                // others see the raw double, e.g. "5.8元". No hint is shown unless upAvatarStatus
                // is 0.
                int num = (int) rewardAmount;
                hintDesc = num + "爱心";
            }else {
                hintDesc = rewardAmount + "元";
            }
        }

        ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this,
                new String[]{"拍照", "从相册选取", "取消"}, true, hintDesc);
        mActionSheetDialog.setTitle("");
        showDialog(mActionSheetDialog);

        mActionSheetDialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int index) {
                // Index 0 starts the camera permission chain and index 1 the album chain; "取消" or
                // any other index is only logged.
                if (index == 0) {
                    EventLogger.logClickWithSource("c_upload_from_camera", innerSource);
                    requestCameraPermission();
                } else if (index == 1) {
                    EventLogger.logClickWithSource("c_upload_from_album", innerSource);
                    requestAlbumPermission();
                } else {
                    EventLogger.logClickWithSource("c_upload_cancel", innerSource);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving cameraUri and avatarFile as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    handlePickedImage(data, false, requestCode);
                    break;
                case REQUEST_CODE_ALBUM:
                    handlePickedImage(data,true, requestCode);
                    break;
                case REQUEST_CODE_CROP:
                    cameraUri = null;
                    if (avatarFile != null){
                        // The cropped image is shown before the upload starts, so it stays visible
                        // even if the upload fails.
                        avatarImage.setImageURI(Uri.fromFile(avatarFile));
                        prepareAndUpload(avatarFile);
                    }
                    else
                        ToastUtil.show("截取头像失败");
                    break;
            }


        }
        // Runs for every request code and result, after this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onBackPressed() {
        // Unlike the toolbar back button, this checks the user's upAvatarEver flag rather than
        // upAvatarStatus. When it is 0, the positive button keeps the screen open and only the
        // negative button finishes it.
        if(UserManager.getInstance().getUser() != null) {
            UserBaseInfo userBaseInfo = UserManager.getInstance().getUser().userBaseInfo;
            if (userBaseInfo != null && userBaseInfo.upAvatarEver == 0) {
                UserManager.getInstance().getDataConfig();
                CommonDialogs2.showCommonDialog(getBaseActivity(), "提示", "成功上传头像将获得恋爱基金奖励，确定要放弃吗？", "继续上传", "下次再说", new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void positiveClick() {
                    }

                    @Override
                    public void negativeClick() {
                        finish();
                    }
                });
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // All three views open the same picker sheet with the same log event.
        switch (v.getId()){
            case R.id.iv_edit_avatar_begin:
            case R.id.ll_upload_avatar:
            case R.id.tv_avatart_btn_complite:
                EventLogger.logClickWithSource("c_upload_photo", innerSource);
                showPickerDialog();
                break;
        }
    }

}
