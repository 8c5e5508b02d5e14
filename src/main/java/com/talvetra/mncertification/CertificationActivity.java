/*
 * Runs one face liveness certification session. It opens the front camera into an offscreen
 * texture and draws each preview frame on a custom surface view. Once the detection models are
 * ready, it also feeds each frame to an AliveDetector, whose callbacks drive the scan overlay and
 * tips. A successful capture stops the camera, uploads the base images and then registers them
 * with the server, with network retries handled by UploadCallback and RegisterCallback. Exit paths
 * end in the finish overloads, which record a result code, return it to the caller and use
 * isFinished to keep the first result. Most changes to mCamera and isPreviewing happen inside
 * synchronized blocks on the activity instance.
 */
package com.talvetra.mncertification;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talvetra.mncertification.api.CosmosApi;
import com.talvetra.mncertification.gl.GlTextureFactory;
import com.talvetra.mncertification.network.bean.RegisterResultBean;
import com.talvetra.mncertification.network.bean.UploadResultBean;
import com.talvetra.mncertification.util.FaceLogger;
import com.talvetra.mncertification.util.NotchHelper;
import com.talvetra.mncertification.view.CameraSurfaceView;
import com.talvetra.mncertification.view.LoadingTextView;
import com.talvetra.mncertification.view.ScanOverlayView;
import com.talvetra.mncertification.view.dialog.ExitDialogBuilder;
import com.dorviria.engine.XEngineManager;
import com.dorviria.engine.detect.DetectOptions;
import com.talvetra.resdownloader.log.MLog;
import com.dorviria.xscan.alivedetec.AliveDetector;
import com.dorviria.xscan.alivedetec.IAliveDetector;
import com.dorviria.xscan.bean.MNImage;
import com.dorviria.xscan.net.http.callback.OnResultCallback;
import com.dorviria.xscan.utils.FileUtil;
import com.dorviria.xscan.utils.MDir;
import com.dorviria.xscan.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@Keep
public class CertificationActivity extends AppCompatActivity implements IAliveDetector.DetectionListener, Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "CertificationActivity..";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Minimum gap in milliseconds between two tips shown by onPreStartDetecting.
     */
    private static final int TIME_NOTICE_BREAK = 1000;
    /**
     * True between startPreview and stopPreview; surfaceChanged skips setup while it is set, and
     * the exit dialog uses it to restart preview only once.
     */
    private boolean isPreviewing;
    private View mBack;
    private AliveDetector mAliveDetector;
    private ScanOverlayView mScanOverlayView;
    private SurfaceTexture mSurfaceTexture;
    private Camera mCamera;
    /**
     * Surface size recorded by surfaceChanged so that a later permission grant can start the
     * camera; a zero height means no surface has been reported yet.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private long mLastNoticeTime;

    /**
     * Detection mode from the intent; 0 is silent (see isNormal) and any other value is
     * interactive.
     */
    private int type = 0;
    /**
     * Set on the first finish so that later result paths do nothing.
     */
    private boolean isFinished;
    /**
     * 总次数
     */
    public static final int TOTAL_CHANCE = 1000;
    private Context mContext;
    private CameraSurfaceView mSurfaceView;
    private LoadingTextView mTips;
    Handler mHandler = new Handler();
    private DetectOptions mConfig;
    /**
     * Set by PrepareCallback; until it is true, onPreviewFrame only draws frames and never sends
     * them to the detector.
     */
    private boolean isResouceModelPrepared;

    /**
     * Clamped to the range 3..6 by initIntent.
     */
    private int actionCount = 4; // 默认4个步骤

    private int mCurrentTime = 1; // 当前次数

    private int mCurrentLoadCVTime = 1; // 当前下载cv的次数

    /**
     * Shared by the upload and register retries; package-visible so that the callbacks and retry
     * tasks can read and raise it.
     */
    int mCurrentNetRequestTime = 1;// 当前网络请求次数

    /**
     * Extras placed on the result intent: the result code always, and the person id only when it
     * is non-empty.
     */
    public static final String KEY_RESULT_CODE = "certification_result_code";
    public static final String KEY_PERSON_ID = "certification_result_person_id";
    private TextView mTitle;
    private String title;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed () {
        // Back does not close the activity directly; it goes through the same confirm dialog as
        // the on-screen back view.
        dialogExit();
    }


    private void dialogExit () {
        // Confirm ends the session with 2001, cancel only counts the choice, and dismiss restarts
        // preview and detection, finishing with 2001 if that throws.
        new ExitDialogBuilder(this)
                .withConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancelErrorFinish();
                    }
                })
                .withCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FaceLogger.incrementCancelExitCount();
                    }
                })
                .withDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try{
                            synchronized (CertificationActivity.this) {
                                if (mCamera != null) {
                                    // Checked so that a preview that has already restarted is not
                                    // started twice.
                                    if (!isPreviewing) {
                                        mCamera.startPreview();
                                        isPreviewing = true;
                                    }
                                }
                            }
                            mAliveDetector.resume();
                        } catch (Exception e) {
                            onCancelErrorFinish();
                        }
                    }
                })
                .show();
        // Detection and preview are paused right after show(), while the dialog is up; the dismiss
        // listener undoes both.
        mAliveDetector.pause();
        synchronized (CertificationActivity.this) {
            if (mCamera != null) {
                mCamera.stopPreview();
                isPreviewing = false;
            }
        }

    }



    @Override
    protected void onCreate(Bundle saveInstanceState) {
        FLog.log(TAG, "onCreate," + "saveInstanceState:" + saveInstanceState);
        mContext = this;

        // Window features must be requested before content is added, so initWindow runs before
        // super.onCreate and setContentView.
        initWindow();
        super.onCreate(saveInstanceState);

        // Without an engine app context, the session ends at once with 2001, before any layout or
        // camera work.
        if(XEngineManager.getInstance().getAppContext() == null) {
            finish(2001);
            MLog.e(TAG," 初始化有问题 直接返回");
            return;
        }
        setContentView(R.layout.activity_certification);

        // initIntent must run before findViews and initDetector, because both read type,
        // actionCount and title.
        initIntent();
        findViews();
        initDetector();
        showPrepareTips();
        // The storage check always returns true, so model preparation always starts here;
        // requestPermission then asks for the camera only when it is missing.
        if (Util.isSDCardPermissionGranted(this)) {
            prepareCV();
        }
        Util.requestPermission(this, PERMISSION_REQUEST_CODE);
    }



    /**
     * Posts to the tips view so that detector callbacks on any thread can update the text.
     */
    private void showTip(final String msg) {
        mTips.post(new Runnable() {
            @Override
            public void run() {
                mTips.setText(msg);
            }
        });
    }

    private void toast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 展示当前是否需要下载模型以及展示文案
     */
    private void showPrepareTips() {
        // Shows the preparing tip when model 1 or model 11 is not ready; these are the same ids
        // that prepareCV asks for.
        if (!com.talvetra.cvcenter.ModelManager.getInstance().isModelReady(1)
                || !com.talvetra.cvcenter.ModelManager.getInstance().isModelReady(11)) {
            showTip(ScreenUtils.getString(this, R.string.tip_detect_preparing));
        }
    }

    private void initIntent () {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the extras written by the static start methods.
            type = intent.getIntExtra("type", 0);
            MNFCService.Config config = (MNFCService.Config) intent.getSerializableExtra("config");
            this.actionCount = 4;
            if (config != null) {
                int count = config.actionCount;
                // A count of 0 keeps the default of 4; other values are clamped to 3..6, so 8
                // becomes 6 and 2 becomes 3.
                if (count != 0) {
                    actionCount = count;
                    if (count > 6) {
                        actionCount = 6;
                    }else if (count < 3) {
                        actionCount = 3;
                    }
                }
                this.title = config.title;
            }
        }
        Util.logDetectType(type);
    }

    private void initWindow () {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fullscreen is forced only on screens without a notch.
        if (!NotchHelper.isNotchScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private void findViews () {
        mTitle = findViewById(R.id.title);
        mBack = findViewById(R.id.back);
        mScanOverlayView = findViewById(R.id.overlay_view);
        mTips = findViewById(R.id.tips);
        mSurfaceView = findViewById(R.id.surface);
        SurfaceHolder holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        // Overlay mode and step total come from initIntent, so this must run after it.
        mScanOverlayView.setMode(type);
        mScanOverlayView.setTotalStep(actionCount);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExit();
            }
        });
        if (title != null) {
            mTitle.setText(title);
        }
    }

    private void initDetector () {
        // Maps the on-screen circle mask into a 720-pixel-wide coordinate space for the detector
        // and widens it by cropMargin above and below. For example, a screen width of 1080,
        // circle_y of 600 and circle_mask_ratio of 300 give a ratio of 1.5, left 240, top 300 and
        // width 600. That yields a face rect of (160, 100, 560, 700).
        int y = ScreenUtils.getDimensionPixelSize2(this, R.dimen.circle_y);
        int maskRatio = ScreenUtils.getDimensionPixelSize2(this, R.dimen.circle_mask_ratio);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int left = screenWidth / 2 - maskRatio;
        int top = y - maskRatio;
        int width = maskRatio * 2;
        float ratio = screenWidth * 1.0f / 720;
        int cropMargin = 100; // faceRect相对于原始预览区域的偏扩大margin像素范围
        RectF mFaceRect = new RectF(left / ratio, top / ratio - cropMargin, (left + width) / ratio, (top + width) / ratio + cropMargin);


        // The detector reads this config on every frame in onPreviewFrame, and initCamera later
        // writes the chosen preview size into it.
        mConfig = DetectOptions.createDefault();
        mConfig.minFaceSize = 90;         // 最小人脸大小
        mConfig.maxFaces = 90;            // 最大人脸数
        mConfig.useGpu = true;          // 是否使用GPU加速
        mConfig.drawLandmarks = true;    // 是否画特征点
        mConfig.mirror = false;
        mConfig.faceRect = mFaceRect;


        mConfig.smoothing = true;
        // Built with the mode and the clamped step count; it reports back to this activity through
        // DetectionListener.
        mAliveDetector = new AliveDetector(this, type, actionCount);
        mAliveDetector.registerListener(this);
    }

    @Override
    protected void onPause () {
        FLog.log(TAG, " onPause: ");
        super.onPause();
    }

    @Override
    protected void onResume () {
        super.onResume();
        FLog.log(TAG, " onResume: ");

        if(mAliveDetector != null) {
            // Detection restarts on each resume; start() also calls startDetect once the camera
            // opens.
            mAliveDetector.startDetect();
        } else {
            MLog.e(TAG," mAliveDetector == null ");
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground ends the session with 2009; the null check skips this when
        // onCreate returned early.
        if (mAliveDetector != null) {
            finish(2009);
        }
    }

    @Override
    protected void onDestroy () {
        FLog.log(TAG, " onDestroy: ");
        // Removes pending retries, detection restarts and delayed closes that were posted on
        // mHandler.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mAliveDetector != null) {
            mAliveDetector.release();
        }
    }

    @Override
    public void onMainFaceDetected () {
        // In silent mode a detected face advances the progress; in interactive mode it starts the
        // scan animation instead.
        if (isNormal()) {
            mScanOverlayView.incrementProgress();
        } else {
            mScanOverlayView.startScan();
        }
        DebugLog.log(TAG, "onMainFaceDetected: ");
    }

    @Override
    public void onMainFaceCapturing(List<MNImage> list) {
        if (isNormal() && list.size() > 0) {
            mScanOverlayView.incrementProgress();
        }
    }

    @Override
    public void onMainFaceCaptured(List<MNImage> list) {
        // Only silent mode uploads from this callback, while onSuccess uploads in either mode.
        if (isNormal()) {
            dealFinish(list);
        }
    }

    @Override
    public void onFaceDetecting(int trackId, RectF rect, boolean inRegion, String face_base64) {
        FaceLogger.countFaceQuality(String.valueOf(trackId));

        String postTxt = " onFaceDetected " + rect;

        DebugLog.log(TAG, inRegion ? "在" : "不在区域内，" + postTxt);
    }

    @Override
    public void onDetectStart () {
        mScanOverlayView.stopScan();
    }

    @Override
    public void onStepResult (int type, boolean success, String mResult) {
        DebugLog.logWithPrefix(TAG, "onMainFaceDetected:   " + "type: " + type + "\n" + success + "\n" + mResult);

        // A failed step is logged as a timeout; only a successful step advances the overlay.
        if (!success) {
            Util.logTimeOut(type);
        }

        if (success) {
            mScanOverlayView.nextStep();
        }

    }

    @Override
    public void onStepStart (int type, String msg) {
        // Each step start logs the action, shows the detector's message and switches the overlay
        // animation to that action.
        Util.logStep(type);
        DebugLog.log(TAG, "onStepStart: type: " + type + "\n" + msg);
        showTip(msg);
        mScanOverlayView.switchAnimation(type);
    }

    @Override
    public void onPreStartDetecting (int trackId) {
        FaceLogger.countFaceQuality(String.valueOf(trackId));
        // Track ids 44 and -1 mark the face as absent on the overlay, and any other id marks it as
        // present; this applies only in silent mode.
        if(trackId == 44 || trackId == -1){
            if(isNormal()) {
                mScanOverlayView.setFaceState(false);
            }
        }else{
            if (isNormal()) {
                mScanOverlayView.setFaceState(true);
            }
        }

        // Tips are throttled. For example, if the last tip was shown at t=5000 ms, calls up to
        // 6000 ms only update the face state, and the first call after that shows the tip for the
        // current id.
        if(System.currentTimeMillis() - mLastNoticeTime > TIME_NOTICE_BREAK){
            showTip(FaceTips.getDetectTip(getApplicationContext(), trackId));
            mLastNoticeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSuccess (List<MNImage> list) {
        DebugLog.log(TAG, "当前尝试次数: " + mCurrentTime);
        DebugLog.log(TAG, "onSuccess: " + list.size());
        dealFinish(list);
    }

    @Override
    public void onFailure (final int code, String msg) {
        DebugLog.logWithPrefix(TAG, "当前尝试次数: " + mCurrentTime);
        // Counts this failure before comparing against TOTAL_CHANCE.
        mCurrentTime++;


        DebugLog.logWithPrefix(TAG, "onFailure: " + msg);
        Util.logLocalError(code);
        if (mCurrentTime > TOTAL_CHANCE) {
            onCertificationErrorFinish(code);
        } else {
            if (mAliveDetector == null) {
                return;
            }
            // Below the limit, the detector is stopped and reset, the overlay is reset on the main
            // thread, and detection restarts one second later.
            mAliveDetector.stopDetect();
            mAliveDetector.reset();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mScanOverlayView.reset();
                }
            });
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DebugLog.logWithPrefix(TAG, "重新开始: " + mCurrentTime);
                    mAliveDetector.startDetect();
                }
            }, 1000);
        }
    }

    /**
     * 静默活检
     */
    private boolean isNormal () {
        return type == 0;
    }

    private void onCertificationErrorFinish(int statusCode) {
        // Maps detector failure codes to result codes: -4 gives 2003, -2 gives 2004, -1 gives 2005
        // and -5 gives 2006, while -3, -6 and unknown codes give 2002. Each case also records a
        // local error index.
        if (statusCode == -4) {
            FaceLogger.addDetectLocalError(2);
            finish(2003);
        } else if (statusCode == -2) {
            FaceLogger.addDetectLocalError(3);
            finish(2004);
        } else if (statusCode == -1) {
            FaceLogger.addDetectLocalError(4);
            finish(2005);
        } else if (statusCode == -3) {
            FaceLogger.addDetectLocalError(1);
            finish(2002);
        } else if (statusCode == -5) {
            FaceLogger.addDetectLocalError(5);
            finish(2006);
        }  else if (statusCode == -6) {
            FaceLogger.addDetectLocalError(6);
            finish(2002);
        } else {
            FaceLogger.addDetectLocalError(7);
            finish(2002);
        }
    }


    final void dealFinish (List<MNImage> list) {
        // Stops the camera and the detector first, so no more frames reach the detector during the
        // upload. UploadCallback then continues with registerInServer, and RetryUploadTask calls
        // this method again with the same list.
        synchronized (CertificationActivity.this) {
            if (mCamera != null) {
                mCamera.stopPreview();
            }
        }
        mAliveDetector.stopDetect();
        loadingTips();
        UploadCallback callback = new UploadCallback(this,list);
        CosmosApi.uploadBaseImage(list, MNFCService.getInstance().getAppId(), callback);
    }

    final void registerInServer(List<MNImage> list) {
        // Registration and the upload of the remaining images run side by side; only registration
        // decides the result.
        CosmosApi.register(MNFCService.getInstance().getAppId(), list, new RegisterCallback(this, list));
        // Image ids were set from the upload guids by UploadCallback through updateGuid.
        List<String> imgIds = new ArrayList<>();
        for (MNImage image : list) {
            imgIds.add(image.imgId);
        }
        CosmosApi.uploadOtherImages(MNFCService.getInstance().getAppId(), list, imgIds,
                new OnResultCallback<UploadResultBean>() {
            @Override
            public void onSuccess(UploadResultBean bean) {
                try {
                    // The local image directory is deleted whether this upload succeeds or fails.
                    FileUtil.deleteDir(FileUtil.getDir(MDir.mn_images));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                try {
                    FileUtil.deleteDir(FileUtil.getDir(MDir.mn_images));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadingTips () {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mScanOverlayView.startScanAnim();
            }
        });
        mTips.showNextFrame();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Every frame is drawn whether or not the models are ready; mConfig.rotation and
        // mConfig.previewWidth hold the preview width and height chosen in initCamera.
        mSurfaceView.pushFrame(data, mConfig.rotation, mConfig.previewWidth);

        // Frames reach the detector only after PrepareCallback reports that all models are ready.
        if (isResouceModelPrepared && mAliveDetector != null) {
            mAliveDetector.processFrame(data, mConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (Util.isSDCardPermissionGranted(this)) {
                prepareCV();
            }
            if (Util.isAllPermissionGranted(this)) {
                // Starts the camera only if surfaceChanged already recorded a size and preview is
                // not running; otherwise surfaceChanged will start it.
                if (mSurfaceHeight != 0 && !isPreviewing) {
                    start(mSurfaceWidth, mSurfaceHeight);
                }
            }

            // A denied camera permission ends the session with 2007.
            if (!Util.isSDCardPermissionGranted(this)) {
                onPermissionFinish(2008);
            } else if (!Util.isCameraPermissionGranted(this)) {
                onPermissionFinish(2007);
            }
        }
    }

    private void prepareCV () {
        DebugLog.log(TAG, "prepare cv 当前第", String.valueOf(mCurrentLoadCVTime), "次");
        // Asks for models 1 and 11; PrepareCallback retries and counts attempts through
        // mCurrentLoadCVTime.
        com.talvetra.cvcenter.ModelManager.getInstance().prepareModels(new PrepareCallback(this) , 1, 11);
    }

    @Override
    public void surfaceCreated (SurfaceHolder holder) {
        FLog.log(TAG, " surfaceCreated: holder " + holder);
    }

    @Override
    public void surfaceChanged (SurfaceHolder holder, int format, int width, int height) {
        // Size changes while previewing are ignored, so the camera is set up once per surface.
        if(isPreviewing) {
            return;
        }
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // Without camera permission only the size is kept, and onRequestPermissionsResult starts
        // the camera later.
        if (Util.isAllPermissionGranted(this)) {
            start(width, height);
        }
    }

    /**
     * 开启相机，预览，人脸检测
     */
    private void start(int width, int height) {
        // The camera previews into an offscreen texture that is created once and reused across
        // surface recreations; frames are drawn through the preview callback instead.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = GlTextureFactory.createSurfaceTexture();
        }
        try {
            FLog.log(TAG," initCamera: before ");
            initCamera(width, height);
            FLog.log(TAG," initCamera: after ");
            // Detection is started before the preview begins delivering frames.
            mAliveDetector.startDetect();
            synchronized (CertificationActivity.this) {
                if (mCamera != null) {
                    mCamera.setPreviewTexture(mSurfaceTexture);
                    mCamera.startPreview();
                    isPreviewing = true;
                }
            }
        } catch (Exception e) {
            // Any failure in opening, configuring or previewing ends the session with 2007 and
            // drops the camera reference.
            mCamera = null;
            FLog.log(TAG," initCamera: Exception catched  "  + e);
            DebugLog.logWithPrefix(TAG, "startPreview:failed: " + e);
            onPermissionFinish(2007);
        }
    }

    private void setRotation() {
        // Converts the display rotation to degrees and then derives the display orientation. For a
        // front camera with sensor orientation 270 at ROTATION_0, (270+0)%360 = 270, which is
        // mirrored to (360-270)%360 = 90.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int i = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                i = 0;
                break;
            case Surface.ROTATION_90:
                i = 90;
                break;
            case Surface.ROTATION_180:
                i = 180;
                break;
            case Surface.ROTATION_270:
                i = 270;
                break;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Info is read for the front camera id, so the back-facing branch applies only if that id
        // reports back-facing.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);
        int cameraRotationOffset = cameraInfo.orientation;
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (cameraRotationOffset + i) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (cameraRotationOffset - i + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }

    private void initCamera(int previewWidth, int previewHeight) {
        // mCamera must be set here before setRotation runs, because setRotation uses it.
        mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        FLog.log(TAG,"initCamera Camera.open after ");
        Camera.Parameters parameters = mCamera.getParameters();
        Point point = getBestPreviewSize(mCamera.getParameters().getSupportedPreviewSizes(), previewWidth, previewHeight);
        // The chosen width and height are set on the camera and also stored in mConfig.rotation
        // and mConfig.previewWidth, which onPreviewFrame passes on.
        parameters.setPreviewSize(mConfig.rotation = point.x, mConfig.previewWidth = point.y);
        FLog.log(TAG,"initCamera setParameters before ");
        mCamera.setParameters(parameters);
        FLog.log(TAG,"initCamera Camera.open after ");
        setRotation();
        FLog.log(TAG,"initCamera aaa ");
        mCamera.setPreviewCallback(this);
        FLog.log(TAG,"initCamera bbb ");

    }


    private float getDeltaAbs(Camera.Size size, float ratio) {
        return Math.abs(getRatio(size) - ratio);
    }


    private float getRatio(Camera.Size size) {
        return size.width * 1.0f / size.height;
    }


    private Point getBestPreviewSize(List<Camera.Size> supportedPreviewSizes, int width, int height) {
        // Surface height over width is compared with camera width over height. For example, a
        // 1080x1920 surface gives 1.778, which matches 1280x720 exactly (delta 0), while 640x480
        // (1.333, delta 0.44) is dropped.
        float ratio = height * 1.0f / width;
        // The first sort by ratio distance puts the closest size first, and the fallback below
        // relies on that order.
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                return Float.compare(getDeltaAbs(o1, ratio), getDeltaAbs(o2, ratio));
            }
        });
        List<Camera.Size> remove = new ArrayList<>();
        for (Camera.Size size : supportedPreviewSizes) {
            // Sizes more than 0.2 away from the target ratio are removed; remove keeps the sorted
            // order.
            if (getDeltaAbs(size, ratio) > 0.2) {
                remove.add(size);
            }
        }
        for (Camera.Size size : remove) {
            supportedPreviewSizes.remove(size);
        }
        // If no size is within 0.2, the closest ratio is used; an empty supported list makes
        // remove.get(0) throw, which start() reports as 2007.
        if (supportedPreviewSizes.size() == 0) {
            Camera.Size size = remove.get(0);
            return new Point(size.width, size.height);
        }

        // Among acceptable ratios, the width nearest 1280 wins; for example, 1280x720 beats
        // 960x540 (distance 320) and 1920x1080 (distance 640).
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                return Float.compare(Math.abs(o1.width - 1280), Math.abs(o2.width - 1280));
            }
        });
        Camera.Size size = supportedPreviewSizes.get(0);
        return new Point(size.width, size.height);
    }

    @Override
    public void surfaceDestroyed (SurfaceHolder holder) {
        FLog.log(TAG," surfaceDestroyed: holder " + holder);
        // Releases the camera under the lock, clearing the preview callback first so no frames
        // arrive during release. isPreviewing is reset so that the next surfaceChanged sets the
        // camera up again.
        synchronized (CertificationActivity.this) {
            if (mCamera != null) {
                DebugLog.logWithPrefix( TAG,"camera surfaceDestroyed null ");
                FLog.log(TAG," stopPreview: ");
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                FLog.log(TAG," release: before ");
                mCamera.release();
                FLog.log(TAG," release: after ");
                mCamera = null;
                isPreviewing = false;
            }
        }
    }

    private void logs (int result, String personId) {
        String status = isNormal() ? "silent" : "interactive";

        // Writes one summary line with the mode, result code, model state, person id and all three
        // attempt counters.
        FaceLogger.appendDetectLogs(getPackageName() + "，扫脸方式：" + status
                + "，错误码：" + result + "，当前模型状态："
                + isResouceModelPrepared + "，personId="
                + personId + ",下载尝试：" + mCurrentLoadCVTime + ",网络尝试："
                + mCurrentNetRequestTime + ",流程尝试：" + mCurrentTime);

    }


    private void finish(int result, String personId) {
        // Marked finished first, so later callbacks skip finish(int).
        isFinished = true;
        logs(result, personId);
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_CODE, result);
        if(!TextUtils.isEmpty(personId)) {
            intent.putExtra(KEY_PERSON_ID, personId);
        }
        // RESULT_OK is set for every outcome; callers read the real result from KEY_RESULT_CODE.
        setResult(RESULT_OK, intent);
        FaceLogger.flushLogInfo();
        // In silent mode with a non-null person id, the activity closes 700 ms later; other
        // outcomes close at once.
        if (isNormal() && personId != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 700);
        } else {
            finish();
        }

    }


    private void finish (int result) {
        // Ignored once finished, so the first result code wins; for example, 2009 from onStop
        // after a 2007 camera failure is dropped.
        if (!isFinished) {
            FaceLogger.setVideoDetectResult(result);
            finish(result, null);
        }
    }


    /**
     * errorCode comes from the network callback and is passed through unchanged as the result.
     */
    final void onNetErrorFinish(int errorCode) {
        finish(errorCode);
    }

    private void onLocalErrorFinish() {
        finish(1001);
    }

    private void onPermissionFinish(int permission) {
        finish(permission);
    }



    private void onCancelErrorFinish() {
        finish(2001);
    }

    final void onSuccessFinish(RegisterResultBean bean) {
        // Code 10000 is success and returns result 0 with the person id; any other code ends the
        // session with 1001.
        mScanOverlayView.incrementProgress();
        if (bean.getCode() == 10000) {
            if (!isFinished) {
                finish(0, bean.getData().getPersonId());
            }
        } else {
            finish(1001);
        }
    }


    public static void start (Activity activity, int requestCode, int type, MNFCService.Config config) {
        // These extras are read back by initIntent: type selects the mode, and config supplies
        // actionCount and title.
        Intent intent = new Intent(activity, CertificationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("config", config);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start (Fragment fragment, int requestCode, int type, MNFCService.Config config) {
        Intent intent = new Intent(fragment.getContext(), CertificationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("config", config);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Keep
    static final class Util {
        private Util() {

        }
        private static boolean hasPermission (Context context, @NonNull String permission) {
            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }

        private static boolean isAllPermissionGranted (Activity activity) {
            return isSDCardPermissionGranted(activity) && isCameraPermissionGranted(activity);
        }

        /**
         * 不检查存储权限，始终视为已授予
         */
        public static boolean isSDCardPermissionGranted (Activity activity) {
             return true;
        }

        public static boolean isCameraPermissionGranted (Activity activity) {
            return hasPermission(activity, Manifest.permission.CAMERA);
        }


        private static void requestPermission (Activity activity, int requestCode) {
            // Returns without asking when the camera is already granted; storage is never
            // requested.
            if (isAllPermissionGranted(activity)) {
                return;
            }

            // 申请权限：系统返回请求结果后会回调onRequestPermissionsResult()接口
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA},
                    requestCode);
        }

        private static void logLocalError (int code) {

            // Uses the same code-to-index mapping as onCertificationErrorFinish but does not
            // finish; unknown codes record nothing.
            if (code == -4) {
                FaceLogger.addDetectLocalError(2);
            } else if (code == -2) {
                FaceLogger.addDetectLocalError(3);
            } else if (code == -1) {
                FaceLogger.addDetectLocalError(4);
            } else if (code == -3) {
                FaceLogger.addDetectLocalError(1);
            } else if (code == -5) {
                FaceLogger.addDetectLocalError(5);
            }  else if (code == -6) {
                FaceLogger.addDetectLocalError(6);
            }
        }

        private static void logStep (int step) {
            FaceLogger.addInteractiveType(matchType(step));
        }

        private static void logTimeOut (int step) {
            FaceLogger.addInteractiveTimeoutType(matchType(step));
        }

        // 将动作类型转换为统计用的编号
        private static int matchType (int type) {
            if(type == 4) return 1;
            if(type == 8) return 2;
            if(type == 32) return 4;
            if(type == 16) return 3;
            if(type == 64) return 5;
            if(type == 128) return 6;
            // Any unlisted action type maps to 0.
            return 0;
        }

        private static void logDetectType (int type) {
            if (type == 0) {
                FaceLogger.setVideoDetectType("silent");
            } else {
                FaceLogger.setVideoDetectType("interactive");
            }
        }

        static void updateGuid(List<MNImage> mnImages, List<String> guids) {
            // Applies only when exactly five guids arrive, copying guid i onto image i; mnImages
            // needs at least five entries or get throws.
            if (guids != null && guids.size() == 5) {
                for (int i = 0; i < guids.size(); i++) {
                    MNImage mnImage = mnImages.get(i);
                    mnImage.imgId = guids.get(i);
                }
            }
        }

    }

    /**
     * Holds the activity weakly, so a slow model download does not keep a closed activity alive.
     */
    private static class PrepareCallback implements com.talvetra.cvcenter.model.ModelLoader.PrepareListener {

        WeakReference<CertificationActivity> activityRef;

        public PrepareCallback(CertificationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared(Map<Integer, Boolean> map) {
            // All model flags are ANDed, so one failed model marks the whole set as unprepared; an
            // empty map counts as prepared.
            boolean isPrepared = true;
            for (Integer key : map.keySet()) {
                isPrepared &= map.get(key);
            }
            CertificationActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.isResouceModelPrepared = isPrepared;
            if (!isPrepared) {
                // After the third failed attempt, the session ends with 1001.
                if(activity.mCurrentLoadCVTime == 3) {
                    activity.onLocalErrorFinish();
                }
                // Retries 1.5 seconds later and raises the attempt counter after asking again.
                activity.mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.prepareCV();
                        activity.mCurrentLoadCVTime ++;
                    }
                }, 1500);
            }
        }

        CertificationActivity getActivity() {
            return activityRef.get();
        }
    }

}
