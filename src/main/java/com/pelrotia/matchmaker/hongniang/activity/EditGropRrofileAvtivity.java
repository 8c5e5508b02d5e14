/*
 * Activity that edits an existing group's avatar, name and introduction. It is launched with a
 * serialized group object, and onCreate binds the views, fills them from that object and wires the
 * listeners. The avatar flow runs from the pick dialog through a permission check, the camera or
 * album, and a crop into a temp file, then compresses and uploads the image, keeping the returned
 * guid. Commit validates the text locally, sends both texts to a spam check, and only if both pass
 * sends the update request. The shared fields tempImageFile, cameraUri and uploadedIconUrl carry
 * state between the asynchronous result callbacks.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.AppStorage;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.GroupTabReponse;
import com.pelrotia.matchmaker.bean.eventbean.CreateGroupEvent;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor;
import com.pelrotia.matchmaker.hongniang.utils.ImageUriUtils;
import com.pelrotia.matchmaker.hongniang.view.ToolBarView;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.util.InputValidator;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改群资料
 */
public class EditGropRrofileAvtivity extends GameBaseActivity implements View.OnClickListener, PermissionCallback {


    private ToolBarView toolBar;
    private ImageView groupAvatarView;
    private ImageView avatarEditButton;
    private EditText groupNameInput;
    private EditText groupIntroInput;
    private TextView nameCountView;
    private TextView commitButton;
    //  错误信息
    private TextView nameErrorView;
    private TextView introErrorView;

    /**
     * Recreated on every camera or album result; it is the crop output and the image that is later
     * loaded, compressed and uploaded.
     */
    private File tempImageFile;
    /**
     * Stays null until an upload succeeds; while it is empty the update request leaves out the
     * icon field, so the group keeps its old avatar.
     */
    private String uploadedIconUrl;
    /**
     * Set just before the camera is launched, because the camera result is read from this field
     * rather than from the returned intent; it is cleared once cropping finishes.
     */
    Uri cameraUri;
    private TextView introCountView ;


    /**
     * 相册选取请求码
     */
    public final int albumRequestCode = 101;
    /**
     * 裁剪请求码
     */
    public final int cropRequestCode = 102;
    /**
     * 相机拍照请求码
     */
    public final int cameraRequestCode = 103;
    /**
     * Read from the launching intent; its groupId identifies the group in the update request.
     */
    private GroupTabReponse groupInfo;


    /**
     * The file is named after the current time in milliseconds, so each pick gets a new empty
     * file. On an exception a toast asks for storage permission and the field may not point to an
     * existing file, which onActivityResult checks with exists().
     */
    private void createTempImageFile() {
        try {
            tempImageFile = new File(AppStorage.getMomoDir(MomoDir.TALVETRA_AVATAR_THUMB), System.currentTimeMillis() + ".jpg");
            tempImageFile.createNewFile();
        } catch (Exception e) {
            ToastUtil.showWithDuration("无法读取图片，请在设置中打开\"存储权限\"", Toast.LENGTH_SHORT);
        }
    }

    private void bindGroupInfo() {
        // Requires the "groupResponse" extra put by start or startForResult, with non-null desc
        // and groupName, since both have length() called on them below.
        groupInfo = (GroupTabReponse) getIntent().getSerializableExtra("groupResponse");
        ImageLoader.loadUrlWithPlaceholder(this, groupInfo.iconUrl,
                groupAvatarView, R.drawable.group_avatar_defalut);
        groupNameInput.setText(groupInfo.groupName + "");
        groupIntroInput.setText(groupInfo.desc + "");
        // The counters show current length against the limits 300 and 10; a 20-character intro
        // shows "20/300".
        introCountView.setText(groupInfo.desc.length() + "/" + 300);
        nameCountView.setText(groupInfo.groupName.length() + "/" + 10);
        // The text watchers are added only after this method, so the setText calls above do not
        // re-enable the button; it stays disabled until the user edits a field.
        commitButton.setEnabled(false);
        setStatusBarColor2(Color.parseColor("#ffffff"), true);
    }

    private void setListeners() {
        toolBar.setOnBackClickListener(new ToolBarView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        avatarEditButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        groupNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At exactly 10 characters the counter becomes "10/10" with its first two
                // characters ("10") in pink. Any other length, such as 7, shows plain "7/10" in
                // grey.
                if (groupNameInput.getText().length() == 10) {

                    SpannableString msp = new SpannableString("10/10");
                    // 设置字体前景色
                    msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hn_color_bubbleGumPink)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nameCountView.setText(msp);
                } else {
                    nameCountView.setText(groupNameInput.getText().length() + "/" + 10);
                    nameCountView.setTextColor(getResources().getColor(R.color.hn_color_blueyGrey));
                }

                // Runs after every name edit so the button always matches the current text.
                updateCommitButtonState();
            }
        });
        groupIntroInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                introCountView.setText(groupIntroInput.getText().toString().length() + "/" + 300);
                updateCommitButtonState();
            }
        });
        // Both intro watchers call updateCommitButtonState. That method only reads the current
        // text, so calling it more than once per edit gives the same state.
        groupIntroInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateCommitButtonState();
            }
        });
    }

    private void findViews() {
        toolBar = (ToolBarView) findViewById(R.id.toolbar);
        groupAvatarView = (ImageView) findViewById(R.id.iv_edit_avatar_group);
        avatarEditButton = (ImageView) findViewById(R.id.iv_edit_avatar_begin);
        groupNameInput = (EditText) findViewById(R.id.et_edit_group_name);
        groupIntroInput = (EditText) findViewById(R.id.et_edit_group_introduce);
        nameCountView = (TextView) findViewById(R.id.tv_edit_group_name_number);
        commitButton = (TextView) findViewById(R.id.tv_edit_group_commit);
        nameErrorView = (TextView) findViewById(R.id.tv_error_msg);
        introErrorView = (TextView) findViewById(R.id.tv_error_msg_intruduce);
        introCountView = (TextView) findViewById(R.id.tv_intrudce_lenth);
    }

    /**
     * The button is enabled only when both fields are non-empty and the trimmed intro has at least
     * 15 characters; "  hello  " trims to 5, so the button stays disabled. The avatar plays no
     * part here, so a new avatar alone never enables commit.
     */
    private void updateCommitButtonState() {
        if (StringUtils.isEmpty(groupIntroInput.getText().toString()) || StringUtils.isEmpty(groupNameInput.getText().toString()) ||
                groupIntroInput.getText().toString().trim().length() < 15) {
            commitButton.setEnabled(false);
        } else {
            commitButton.setEnabled(true);

        }
    }


    /**
     * Plain launch; the group goes in as a serializable extra under the key that bindGroupInfo
     * reads.
     */
    public static void start(Activity activity, GroupTabReponse groupTabReponse) {

        Intent intent = new Intent(activity, EditGropRrofileAvtivity.class);
        intent.putExtra("groupResponse", groupTabReponse);
        activity.startActivity(intent);
    }

    /**
     * Same extra as start, but the caller gets onActivityResult with the given requestCode when
     * this activity finishes.
     */
    public static void startForResult(Activity activity, GroupTabReponse groupTabReponse, int requestCode) {
        Intent intent = new Intent(activity, EditGropRrofileAvtivity.class);
        intent.putExtra("groupResponse", groupTabReponse);
        activity.startActivityForResult(intent, requestCode);

    }


    @SuppressLint("CheckResult")
    private void updateGroupInfo2(String groupName) {
        LoadingDialog.showLoading(this);
        Map<String, String> map = new HashMap<>();
        map.put("action", "updateGroupInfo");
        if (StringUtils.isNotEmpty(uploadedIconUrl)) {
            map.put("icon", uploadedIconUrl);
        }
        map.put("groupId", groupInfo.groupId);
        map.put("groupName", groupName);
        map.put("groupDesc", groupIntroInput.getText().toString());
        ApiHelper.getApiService().updateGroupInfo(map).compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(baseJsonBean -> {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show("更新成功");
                    EventBus.getDefault().post(new CreateGroupEvent());
                    finish();
                }, throwable -> {
                    LoadingDialog.dismissLoading();
                });
    }

    @SuppressLint("CheckResult")
    private void handleImageFile(File saveTempImageFile) {

        if (!saveTempImageFile.exists()) {
            return;
        }
        Uri uri = Uri.fromFile(saveTempImageFile);
        final String path = (uri == null ? "" : uri.getPath());
        if (!TextUtils.isEmpty(path)) {
            // 测试下正常载入
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm != null) {
                String compressPath = ImageCompressor.compressImage(path, EditGropRrofileAvtivity.this);
                if (!TextUtils.isEmpty(compressPath)) {
                    uploadImage(new File(compressPath));
                } else {
                    ToastUtil.show("上传失败，请重试");

                }
            } else {
                // A Handler built without a Looper binds to the current thread's looper;
                // onActivityResult runs on the main thread, so the delayed retry also runs there.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        String compressPath = ImageCompressor.compressImage(path, EditGropRrofileAvtivity.this);
                        if (!TextUtils.isEmpty(compressPath)) {
                            uploadImage(new File(compressPath));
                        } else {
                            ToastUtil.show("上传失败，请重试");
                        }
                    }
                }, 1000);
            }
        }

    }

    @SuppressLint("CheckResult")
    private void uploadImage(File file) {
        Map<String, RequestBody> map = new HashMap<>();
        long time = System.currentTimeMillis();
        RequestBody fileParams = RequestBody.create(MediaType.parse("image/png"), file);
        map.put("image\"; filename=\"" + time, fileParams);

        ApiHelper.getApiService().upLoadImg("1", "avatar", UserManager.getToken(), ApiHelper.device_id, map)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(upLoadImg -> {
                    // On success the returned guid becomes the icon that updateGroupInfo2 will
                    // send; on failure uploadedIconUrl keeps its earlier value.
                    updateCommitButtonState();
                    uploadedIconUrl = upLoadImg.guid;
                },  throwable -> {
                    ToastUtil.show("上传失败，请重试");
                });
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 1000) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraUri = ImageUriUtils.createCameraUri();
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri); // set the image file name
            startActivitySafely(cameraIntent, cameraRequestCode);
        } else if (requestCode == 1001) {
            startActivitySafely(ImageUriUtils.createAlbumIntent(), albumRequestCode);
        }
    }

    /**
     * @param permissions 权限字符串数组
     * @return 所有权限都已被授予返回true
     */
    public boolean checkPermissions(int requestCode, String... permissions) {
        if (!getPermissionHelper().hasPermissions(permissions)) {
            getPermissionHelper().requestPermissions(this, permissions, requestCode);
            return false;
        }
        return true;
    }

    public void showAvatarPickDialog() {

        // Showing a dialog on a finishing activity would fail, so the method returns early.
        if (isFinishing()) {
            return;
        }

        // Index 0 is camera, 1 is album, and 2 (cancel) has no branch, so picking it only
        // dismisses the dialog.
        String[] items = new String[]{"拍照", "从相册选取", "取消"};

        ActionSheetDialog dialog = new ActionSheetDialog(this, items, 1);
        dialog.setTitle("");
        showDialog(dialog);
        dialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int item) {
                if (item == 0) {
                    if (checkPermissions(1000, Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // From Android N on, the camera app needs explicit read and write grants
                        // for the content Uri it writes the photo to.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        }

                        cameraUri = ImageUriUtils.createCameraUri();
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri); // set the image file name
                        startActivitySafely(cameraIntent, cameraRequestCode);
                    }
                } else if (item == 1) {
                    if (checkPermissions(1001, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        startActivitySafely(ImageUriUtils.createAlbumIntent(), albumRequestCode);
                    }
                }
            }
        });
    }

    /**
     * A denial does nothing, so the pick dialog simply ends without opening the camera or album.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }

    public void onPermissionNeverAskAgain(int requestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case albumRequestCode:
                case cameraRequestCode:
                    // A fresh temp file per pick means the crop never writes over an earlier
                    // image.
                    createTempImageFile();
                    if (!tempImageFile.exists()) {
                        return;
                    }
                    Uri outputUri = null;
                    if (requestCode == cameraRequestCode) {
                        outputUri = cameraUri;
                    } else {
                        // The album returns the chosen image's Uri in the intent, while the camera
                        // result comes from the cameraUri field set before launch.
                        outputUri = data.getData();
                    }
                    if (outputUri != null) {
                        startActivitySafely(ImageUriUtils.createCropIntent(outputUri, tempImageFile), cropRequestCode);
                    }
                    break;
                case cropRequestCode:
                    // The camera Uri is no longer needed once the crop has written tempImageFile.
                    cameraUri = null;
                    if (tempImageFile != null) {
                        // The cropped image is shown right away, before compression or upload
                        // finish.
                        ImageLoader.loadUri(this, Uri.fromFile(tempImageFile), groupAvatarView);
                        handleImageFile(tempImageFile);
                    } else {
                        ToastUtil.show("截取头像失败");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        if (view == avatarEditButton) {
            showAvatarPickDialog();
        } else if (view == commitButton) {
            // Both error views are hidden first, so only the error from this attempt is visible.
            nameErrorView.setVisibility(View.GONE);
            introErrorView.setVisibility(View.GONE);
            String groupName = groupNameInput.getText().toString().trim();
            if (StringUtils.isBlank(groupName)) {
                nameErrorView.setVisibility(View.VISIBLE);
                nameErrorView.setText(getString(R.string.spam_nick_empty));

                ToastUtil.show(getString(R.string.spam_nick_empty));
                return;
            }
            Pattern p = Pattern.compile(
                    "[\ud83c\udC00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(groupName);
            // The decision uses InputValidator.containsSpecialChars on the trimmed name.
            if (InputValidator.containsSpecialChars(groupName)) {
                nameErrorView.setVisibility(View.VISIBLE);
                nameErrorView.setText(getString(R.string.spam_nick_spacile));

                ToastUtil.show(getString(R.string.spam_nick_spacile));
                return;
            }
            String groupIntro = groupIntroInput.getText().toString().trim();
            if (StringUtils.isBlank(groupIntro)) {
                introErrorView.setVisibility(View.VISIBLE);
                introErrorView.setText(getString(R.string.spam_group_empty));

                ToastUtil.show(getString(R.string.spam_group_empty));
                return;
            }


            m = p.matcher(groupIntro);
            if (InputValidator.containsSpecialChars(groupIntro)) {

                introErrorView.setVisibility(View.VISIBLE);
                introErrorView.setText(getString(R.string.spam_group_name_intruduce_spacile));

                ToastUtil.show(getString(R.string.spam_group_name_intruduce_spacile));
                return;
            }

            // zip waits for both spam checks, intro first and name second. Each non-zero code
            // shows its own error, and the function returns the sum of the two codes: 0 and 0 give
            // 0, so the update runs, while 0 and 1 give 1 and only the name error appears.
            Observable.zip(ApiHelper.getApiService().spamText("1", groupIntro, true),
                    ApiHelper.getApiService().spamText("1", groupName, true), new BiFunction<BaseResponse<Object>,
                            BaseResponse<Object>, Integer>() {
                        @Override
                        public Integer apply(BaseResponse<Object> integerBaseJsonBean, BaseResponse<Object> integerBaseJsonBean2) throws Exception {
                            if (integerBaseJsonBean.getCode() != 0) {
                                // The zip function may run on the thread where the network results
                                // arrive, not the main thread, so view changes are posted to the
                                // UI thread.
                                EditGropRrofileAvtivity.this.runOnUiThread(new Runnable(){
                                    public void run(){

                                        introErrorView.setVisibility(View.VISIBLE);
                                        introErrorView.setText(getString(R.string.spam_group_intruduce));

                                        ToastUtil.show(getString(R.string.spam_group_intruduce));
                                    }
                                });

                            }
                            if (integerBaseJsonBean2.getCode() != 0) {
                                EditGropRrofileAvtivity.this.runOnUiThread(new Runnable(){
                                    public void run(){

                                        nameErrorView.setVisibility(View.VISIBLE);
                                        nameErrorView.setText(getString(R.string.spam_nick_name));

                                        ToastUtil.show(getString(R.string.spam_nick_name));
                                    }
                                });

                            }
                            return integerBaseJsonBean.getCode() + integerBaseJsonBean2.getCode();
                        }
                    }).compose(TheadHelper.applySchedulers()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    LoadingDialog.dismissLoading();
                    // A non-zero result means one check failed; its error is already shown, so
                    // nothing more happens here.
                    if (integer == 0) {
                        updateGroupInfo2(groupName);
                    }
                }

            }, throwable -> {
                ToastUtil.show("网络错误");
                LoadingDialog.dismissLoading();
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        findViews();
        bindGroupInfo();
        setListeners();
    }
}
