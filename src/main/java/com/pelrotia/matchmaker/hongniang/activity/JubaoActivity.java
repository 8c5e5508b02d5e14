/*
 * Runs a report screen for the user whose id arrives in the "userId" extra. The user checks one of
 * six reason radio buttons, types a reason, and can attach a picture taken from the gallery. The
 * commit button is enabled only while the reason text is non-empty and some radio is checked. A
 * picked picture goes through a crop activity into tempFile, then prepareImage compresses it and
 * uploadImage uploads it, storing the returned guid in imageGuid. pendingUploads counts image work
 * still running, and submitReport refuses to send while it is above zero, so a report carries the
 * guid of the latest finished upload.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvetra.mmutil.toast.Toaster;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.pelrotia.matchmaker.bean.JubaoResponse;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.framework.file.MomoDir;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.utils.FileUriHelper;
import com.pelrotia.matchmaker.hongniang.utils.ImageCompressor;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.CacheDirs;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionCallback;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.xintian.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JubaoActivity extends GameBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, PermissionCallback {
    private RadioButton abuseRadio;
    private RadioButton lovingRadio;
    private RadioButton obsceneRadio;
    private RadioButton bloodRadio;
    private RadioButton lieRadio;
    private RadioButton lawRadio;
    private EditText reasonInput;
    private ImageView selectedImageView;
    private FrameLayout selectPicLayout;
    private View commitView;
    private View editParentView;

    private TextView toolbarTitle;

    private String userId;

    /**
     * Crop output file: recreated for each gallery or camera result and read back when the crop
     * result arrives.
     */
    private File tempFile;

    private String imageGuid = "123123";

    /**
     * Raised for a delayed compression retry and for each upload in flight, lowered when either
     * ends; submitReport checks it before sending.
     */
    private int pendingUploads;

    /**
     * Set when the camera is launched, read for a REQUEST_CAMERA result, and cleared once a crop
     * result arrives.
     */
    Uri cameraUri;

    public static final int REQUEST_GALLERY = 101;
    public static final int REQUEST_CROP = 102;
    public static final int REQUEST_CAMERA = 103;

    /**
     * Creates an empty file named after the current milliseconds in the avatar thumbnail cache
     * directory. On failure it only shows a toast, so callers check tempFile.exists() afterwards.
     */
    private void createTempFile() {
        try {
            tempFile = new File(CacheDirs.getDirectory(MomoDir.TALVETRA_AVATAR_THUMB), System.currentTimeMillis() + ".jpg");
            tempFile.createNewFile();
        } catch (Exception e) {
            Toaster.showWithDuration("无法读取图片，请在设置中打开\"存储权限\"", 0);
        }
    }

    /**
     * A missing or empty extra closes the screen, because the report request needs a user id.
     */
    private void readUserId() {
        userId = getIntent().getStringExtra("userId");
        if (StringUtils.isEmpty(userId))
            finish();
    }

    private void bindListeners() {

        commitView.setOnClickListener(this);
        editParentView.setOnClickListener(this);
        selectPicLayout.setOnClickListener(this);

        abuseRadio.setOnCheckedChangeListener(this);
        lovingRadio.setOnCheckedChangeListener(this);
        obsceneRadio.setOnCheckedChangeListener(this);
        bloodRadio.setOnCheckedChangeListener(this);
        lieRadio.setOnCheckedChangeListener(this);
        lawRadio.setOnCheckedChangeListener(this);

        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the commit button after every edit so that clearing the text
                // disables it again.
                updateCommitButton();
            }
        });
    }

    private void findViews() {
        toolbarTitle = findViewById(R.id.toolbar_title);

        abuseRadio = findViewById(com.pelrotia.matchmaker.R.id.cb_abuse);
        lovingRadio = findViewById(com.pelrotia.matchmaker.R.id.cc_loving);
        obsceneRadio = findViewById(com.pelrotia.matchmaker.R.id.cc_lese);
        bloodRadio = findViewById(com.pelrotia.matchmaker.R.id.cc_blood);
        lieRadio = findViewById(com.pelrotia.matchmaker.R.id.cb_lie);
        lawRadio = findViewById(com.pelrotia.matchmaker.R.id.cb_law);
        reasonInput = findViewById(com.pelrotia.matchmaker.R.id.et_jubao);
        selectedImageView = findViewById(com.pelrotia.matchmaker.R.id.iv_select_pic);
        selectPicLayout = findViewById(com.pelrotia.matchmaker.R.id.ll_select_pic);
        commitView = findViewById(R.id.tv_jubao_commit);
        editParentView = findViewById(com.pelrotia.matchmaker.R.id.rl_edit_parent);
    }

    @SuppressLint("CheckResult")
    private void submitReport() {
        // Maps the checked radio to a code from "1" to "6" in this fixed order, so the first
        // checked one wins; "0" means none, which the disabled button normally prevents.
        String reportType;
        if (abuseRadio.isChecked())
            reportType = "1";
        else if (lovingRadio.isChecked())
            reportType = "2";
        else if (obsceneRadio.isChecked())
            reportType = "3";
        else if (bloodRadio.isChecked())
            reportType = "4";
        else if (lieRadio.isChecked())
            reportType = "5";
        else if (lawRadio.isChecked())
            reportType = "6";
        else
            reportType = "0";

        // Checked after the mapping but before the loading dialog, so a blocked submit leaves no
        // dialog open.
        if (pendingUploads > 0) {
            Toaster.show("图片上传中，请稍候");
            return;
        }

        LoadingDialog.showLoading(this);

        // imageGuid keeps its initial value unless an upload has already succeeded. A report is
        // not sent while an upload is still running.
        ApiHelper.getApiService()
                .jubao(userId, reportType, reasonInput.getText().toString(), imageGuid)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(new Consumer<JubaoResponse>() {
                    @Override
                    public void accept(JubaoResponse jubaoResponse) throws Exception {
                        //成功回调
                        LoadingDialog.dismissLoading();
                        // A false result keeps the screen open so the user can retry with the same
                        // inputs.
                        if (jubaoResponse.result) {
                            Toaster.show("举报成功，稍后平台会进行审核处理");
                            finish();
                        } else {
                            Toaster.show("举报失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Failures only close the loading dialog; no message is shown and the
                        // screen stays open.
                        LoadingDialog.dismissLoading();
                    }
                });

    }

    /**
     * Called from the text watcher and from every radio change, so the button state always
     * reflects the current inputs.
     */
    private void updateCommitButton() {
        if (!StringUtils.isNotEmpty(reasonInput.getText().toString())) {
            commitView.setEnabled(false);
            return;
        }

        if (abuseRadio.isChecked() || lovingRadio.isChecked() || obsceneRadio.isChecked() ||
                bloodRadio.isChecked() || lieRadio.isChecked() || lawRadio.isChecked())
            commitView.setEnabled(true);
        else
            commitView.setEnabled(false);
    }

    /**
     * Entry point for other screens; the id passed here is the one readUserId reads.
     */
    public static void launch(Activity activity, String userId) {
        Intent intent = new Intent(activity, JubaoActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }


    @SuppressLint("CheckResult")
    private void prepareImage(File file) {
        // A crop that produced no file is ignored silently.
        if (!file.exists())
            return;

        Uri localUri = Uri.fromFile(file);

        String localImageSrc = localUri == null ? "" : localUri.getPath();

        // If the file cannot yet be decoded as a bitmap, compression is retried once after 1000
        // ms. The counter is raised for the wait, so a submit during that second is refused.
        if (!TextUtils.isEmpty(localImageSrc))
            if (BitmapFactory.decodeFile(localImageSrc) == null) {

                pendingUploads++;
                // The Handler is bound to the calling thread's looper, here the main thread from
                // onActivityResult.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Lowered before uploadImage raises it again; both run in one main-thread
                        // callback, so a submit cannot slip in between.
                        pendingUploads--;
                        String imagePath = ImageCompressor.compressImage(localImageSrc, JubaoActivity.this);

                        // An empty path from the compressor means failure: a toast and no upload.
                        if (!TextUtils.isEmpty(imagePath))
                            uploadImage(new File(imagePath));
                        else
                            Toaster.show("上传失败，请重试");
                    }
                }, 1000);
            } else {
                // The file decodes already, so it is compressed and uploaded at once.
                String imagePath = ImageCompressor.compressImage(localImageSrc, this);

                if (!TextUtils.isEmpty(imagePath)) {
                    uploadImage(new File(imagePath));
                } else
                    Toaster.show("上传失败，请重试");
            }
    }

    /**
     * Sends the file as a multipart part typed image/png. Success or failure each lower
     * pendingUploads exactly once.
     */
    private void uploadImage(File file) {
        Map<String, RequestBody> imageList = new HashMap<>();
        // The map key closes the quoted part name and appends a filename attribute set to the
        // current milliseconds.
        imageList.put("image\"; filename=\"" + System.currentTimeMillis(), RequestBody.create(MediaType.parse("image/png"), file));

        pendingUploads++;
        ApiHelper.getApiService()
                .upLoadImg("0", "image", UserManager.getToken(), ApiHelper.device_id, imageList)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(img -> {
                    // A later upload overwrites an earlier guid, so only the most recent picture
                    // is attached to the report.
                    imageGuid = img.guid;
                    pendingUploads--;
                }, throwable -> {
                    pendingUploads--;
                    Toaster.show("上传失败，请重试");
                });
    }

    @Override
    public void onPermissionGranted(int requestPermissionCode) {
        // 1000: camera, 1001: gallery
        if (requestPermissionCode == 1000) {
            // The camera writes to a URI from FileUriHelper; it is kept in cameraUri because the
            // camera result is read from there, not from the returned data.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri = FileUriHelper.createCameraOutputUri());
            startActivityForResult(intent, REQUEST_CAMERA);
        } else if (requestPermissionCode == 1001) {
            startActivityForResult(FileUriHelper.createGalleryIntent(), REQUEST_GALLERY);
        }
    }

    /**
     * Returns true only if every permission is already held; otherwise it starts a request with
     * this activity as callback and returns false, so the caller must not continue.
     */
    public boolean ensurePermission(int requestPermissionCode, String... permissions) {
        if (!getPermissionHelper().hasPermissions(permissions)) {
            getPermissionHelper().requestPermissions(this, permissions, requestPermissionCode);
            return false;
        }
        return true;
    }

    public void showImagePicker() {
        if (JubaoActivity.this.isFinishing()) return;
        // Two entries: index 0 opens the gallery and index 1 only closes the sheet.
        ActionSheetDialog dialog = new ActionSheetDialog(this, new String[]{"相册", "取消"});
        dialog.setTitle("");
        showDialog(dialog);
        dialog.setItemListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // When permission is missing, the gallery opens later from onPermissionGranted
                    // with code 1001.
                    if (ensurePermission(1001, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        startActivityForResult(FileUriHelper.createGalleryIntent(), REQUEST_GALLERY);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored here, but super is still called for every
        // result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY:
                case REQUEST_CAMERA:
                    // A fresh file per pick gives the crop activity a new output target each time.
                    createTempFile();
                    if (!tempFile.exists()) {
                        return;
                    }
                    // 103 is REQUEST_CAMERA; a gallery result supplies its URI through data.
                    Uri inputImageUri = requestCode == 103 ? cameraUri : data.getData();
                    if (inputImageUri != null) {
                        Intent intent = FileUriHelper.createCropIntent(inputImageUri, tempFile);
                        // The crop writes into tempFile, and the REQUEST_CROP branch below reads
                        // that same file.
                        startActivityForResult(intent, REQUEST_CROP);
                    }
                    break;
                case REQUEST_CROP:
                    cameraUri = null;
                    if (tempFile != null) {
                        // The cropped picture is shown first, then compression and upload start.
                        selectedImageView.setImageURI(Uri.fromFile(tempFile));
                        prepareImage(tempFile);
                    } else {
                        Toaster.show("截取头像失败");
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateCommitButton();
    }

    @Override
    public void onClick(View v) {
        if (v == selectPicLayout) {
            showImagePicker();
        } else if (v == commitView) {
            submitReport();
        } else if (v == editParentView) {
            // Tapping outside the input toggles the soft keyboard.
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.pelrotia.matchmaker.R.layout.activity_jubao);
        setTitle("举报");

        findViews();
        bindListeners();
        // Runs after the views are wired; finish() here does not stop the rest of onCreate.
        readUserId();
    }

    @Override
    public void onPermissionDenied(int requestPermissionCode) {

    }

    public void onPermissionRationale(int requestPermissionCode) {

    }
}
