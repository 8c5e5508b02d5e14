/*
 * Shows a picture in a crop view, lets the user turn it in 90-degree steps, and saves the selected
 * area to a file. onAttach takes the host activity as the result callback and onCreateView builds
 * the views and toolbar. onActivityCreated then reads the arguments, decodes a size-capped bitmap
 * and hands it to the crop view. Rotation and saving run as background tasks that replace or read
 * the shared bitmap field under bitmapLock, while dialogs and view updates happen in the tasks'
 * pre and success hooks. Outcomes reach the host as CropCallback result codes.
 */
package com.pelrotia.matchmaker.imagefactory.docorate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.framework.view.toolbar.ToolbarHelper;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.imagecrop.ui.widget.CropImageView;
import com.pelrotia.matchmaker.view.dialog.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 图片裁剪界面
 */
public class ImageCropFragment extends Fragment implements View.OnClickListener {

    /**
     * Values for ARG_COMPRESS_FORMAT; compressToFile writes JPEG only for FORMAT_JPEG and PNG for
     * any other value.
     */
    public static final int FORMAT_JPEG = 0;
    public static final int FORMAT_PNG = 1;

    public static final String ARG_ORIGINAL_URI = "KEY_ORIGINAL_BITMAP_URI";
    public static final String ARG_OUT_FILE_PATH = "KEY_OUT_FILE_PATH";
    public static final String ARG_COMPRESS_FORMAT = "KEY_COMPRESS_FORMAT";
    public static final String ARG_ASPECT_X = "KEY_ASPECT_X";
    public static final String ARG_ASPECT_Y = "KEY_ASPECT_Y";
    public static final String ARG_SCALE = "KEY_SCALE";
    public static final String ARG_SAVE_QUALITY = "KEY_SAVE_QUALITY";
    public static final String ARG_MAX_WIDTH = "KEY_MAX_WIDTH";
    public static final String ARG_MAX_HEIGHT = "KEY_MAX_HEIGHT";
    public static final String ARG_MIN_SIZE = "KEY_MIN_SIZE";
    /**
     * Fallback cap in pixels for both maxWidth and maxHeight when the arguments leave them out.
     */
    private static final int DEFAULT_MAX_SIZE = 960;

    private View rootView;
    private Button cancelButton;
    private Button cropButton;
    private CropImageView cropView;
    private CropCallback callback;
    private String outFilePath;
    private int minSize;

    private Uri sourceUri;
    private Bitmap bitmap;

    private int compressFormat;
    private int saveQuality;
    private int aspectX;
    private int aspectY;
    /**
     * Only a starting value: readArguments overwrites both caps with the argument or
     * DEFAULT_MAX_SIZE before decodeSampledBitmap runs.
     */
    private int maxWidth = DisplayUtils.getScreenWidth() * 2;
    /**
     * Field initialisers run in declaration order, so this copies the screen-based width computed
     * just above.
     */
    private int maxHeight = maxWidth;

    /**
     * Total turn in degrees, raised by 90 in rotateBitmap and wrapped from 360 back to 0.
     */
    float rotation = 0.0f;
    /**
     * Set by the first crop request, so later taps on the crop button start no second save task.
     */
    private boolean cropInProgress;
    /**
     * Guards the bitmap field between rotateBitmap and compressToFile, which both run on
     * background task threads.
     */
    final Lock bitmapLock = new ReentrantLock();

    @Override
    public void onClick(View v) {
        // btn1 reports RESULT_CANCEL with a null path; btn2 crops and saves.
        switch (v.getId()) {
            case R.id.imagefactory_btn1:
                if (callback != null) {
                    callback.onCropResult(CropCallback.RESULT_CANCEL, null);
                }
                break;
            case R.id.imagefactory_btn2:
                cropAndSave();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are only looked up here; listeners are bound and the crop view filled in
        // onActivityCreated, once the bitmap is decoded.
        rootView = inflater.inflate(R.layout.activity_image_crop, container, false);
        cancelButton = rootView.findViewById(R.id.imagefactory_btn1);
        cropButton = rootView.findViewById(R.id.imagefactory_btn2);

        ToolbarHelper toolbarHelper = ToolbarHelper.fromViews(rootView.findViewById(R.id.appbar_id),
                (Toolbar) rootView.findViewById(R.id.toolbar_id));
        toolbarHelper.setTitle("裁切图片");
        toolbarHelper.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The toolbar icon starts FaceDetectTask, whose work is rotateBitmap; returning false
        // leaves the click unconsumed.
        toolbarHelper.addMenuItem(0, "", R.drawable.ic_topbar_rotation, new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startFaceDetection();
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Cancels tasks queued under this fragment's hashCode before the bitmap they touch is
        // recycled.
        ErrorHandlers.cancel(hashCode());
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the arguments supply sourceUri and the caps used by the decode, and
        // setupCropView needs the decoded bitmap.
        readArguments();
        try {
            bitmap = decodeSampledBitmap(sourceUri, maxWidth, maxHeight);
        } catch (Throwable e) {
            // A failed decode is only logged; bitmap keeps its previous value, null on first
            // creation, and setupCropView still runs.
            Log4Android.getInstance().error(e);
        }
        setupCropView();
        bindClickListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void validateSize() {
        int bWidth = bitmap.getHeight();
        int bHeight = bitmap.getWidth();

        if (bWidth < minSize || bHeight < minSize) {
            if (callback != null) {
                callback.onCropResult(CropCallback.RESULT_ERROR, null);
            }
        }
    }

    /**
     * Opens the source twice: the bounds pass fills outWidth and outHeight, the second pass
     * decodes with the computed inSampleSize. Example with 960 caps and a 4000x3000 image: the
     * height gap 2040 is smaller than the width gap 3040, so width decides and inSampleSize = 4000
     * / 960 = 4.
     */
    private Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) throws Throwable {
        InputStream inputStream = null;
        try {
            String pathname = uri.getPath();

            BitmapFactory.Options options = new BitmapFactory.Options();

            // first pass reads only the bounds, second pass decodes with the sample size
            options.inJustDecodeBounds = true;
            while (true) {

                // A path such as "/asset/x/y.png" opens "x/y.png" from the app assets; any other
                // path goes through the content resolver with the whole uri.
                if (pathname.startsWith("/asset/")) {
                    String assetName = pathname.substring(pathname.indexOf("/asset/") + "/asset/".length(), pathname.length());
                    inputStream = getActivity().getAssets().open(assetName);
                } else {
                    inputStream = getActivity().getContentResolver().openInputStream(uri);
                }
                Bitmap m = BitmapFactory.decodeStream(inputStream, null, options);

                if (options.inJustDecodeBounds) {
                    int sampleWidth = Math.min(reqWidth, maxWidth);
                    int sampleHeight = Math.min(reqHeight, maxHeight);

                    // The side farther from its cap sets the sample size; ties go to height.
                    boolean decideWithHeight =
                            Math.abs(options.outHeight - sampleHeight) >= Math.abs(options.outWidth - sampleWidth);

                    options.inJustDecodeBounds = false;

                    // An image whose pixel count is below the cap area keeps the default
                    // inSampleSize and decodes at full size.
                    if (options.outHeight * options.outWidth >= sampleWidth * sampleHeight) {
                        options.inSampleSize = (int) (decideWithHeight ?
                                options.outHeight / sampleHeight :
                                options.outWidth / sampleWidth);
                    }

                    // A decode consumes its stream, so the bounds stream is closed and the loop
                    // opens a fresh one; the last stream is closed in finally.
                    inputStream.close();
                    continue;
                }

                return m;
            }
        } catch (Throwable e) {
            // Retries once with 640x640 caps; the retry has reqHeight 640, so a second
            // OutOfMemoryError is rethrown instead of recursing again.
            if (e instanceof OutOfMemoryError && reqHeight > 640) {
                System.gc();
                return decodeSampledBitmap(uri, 640, 640);
            }
            throw e;

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
    }

    private void startFaceDetection() {
        ErrorHandlers.execute(2, hashCode(), new FaceDetectTask(getActivity()));
    }

    /**
     * Defaults are a 1:1 aspect, quality 85, 960-pixel caps, JPEG, and minSize 0 because
     * Bundle.getInt returns 0 for a missing key.
     */
    public void readArguments() {
        Bundle args = getArguments();

        sourceUri = args.getParcelable(ARG_ORIGINAL_URI);
        outFilePath = args.getString(ARG_OUT_FILE_PATH);
        aspectX = args.getInt(ARG_ASPECT_X, 1);
        aspectY = args.getInt(ARG_ASPECT_Y, 1);
        saveQuality = args.getInt(ARG_SAVE_QUALITY, 85);
        maxWidth = args.getInt(ARG_MAX_WIDTH, DEFAULT_MAX_SIZE);
        maxHeight = args.getInt(ARG_MAX_HEIGHT, DEFAULT_MAX_SIZE);
        compressFormat = args.getInt(ARG_COMPRESS_FORMAT, FORMAT_JPEG);
        minSize = args.getInt(ARG_MIN_SIZE);
    }

    /**
     * Needs rootView from onCreateView and the bitmap decoded in onActivityCreated.
     */
    public void setupCropView() {
        cropView = (CropImageView) rootView.findViewById(R.id.image);
        cropView.setImageBitmap(bitmap);
        cropView.setAspectRatio(aspectX, aspectY);
    }

    public void cropAndSave() {
        if (cropInProgress) {
            return;
        }
        cropInProgress = true;

        // Swaps the full bitmap for the cropped area on the main thread before the task starts, so
        // SaveBitmapTask writes only the selection.
        bitmap = cropView.getCroppedImage();

        ErrorHandlers.execute(2, hashCode(), new SaveBitmapTask(getActivity()));
    }

    /**
     * Runs on FaceDetectTask's thread and swaps a filtered, rotated copy into the bitmap field
     * while holding bitmapLock, so a save never reads it mid-swap. Example of the wrap: 270 plus
     * 90 reaches 360 and resets to 0. Errors are logged and leave the field unchanged.
     */
    public void rotateBitmap() {
        try {
            bitmapLock.lock();
            rotation += 90f;
            if (rotation >= 360) {
                rotation = 0;
            }

            Matrix mat = new Matrix();
            // The pivot does not shift the output, because createBitmap moves the transformed
            // bounds back to the origin.
            mat.setRotate(90f, 0.5f, 0.5f);

            Bitmap map = Bitmap.createBitmap(
                    bitmap,
                    0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    mat, true);

            bitmap = map;
            // The old bitmap is recycled on the main thread once the view shows the new one.

            System.gc();

        } catch (Exception ex) {
            Log4Android.getInstance().error(ex);
        } finally {
            bitmapLock.unlock();
        }
    }

    /**
     * Built on the main thread with its dialog, which onPreTask shows; compressToFile runs in the
     * background and onTaskSuccess dismisses the dialog and reports the outcome.
     */
    private class SaveBitmapTask extends ErrorHandlers.Task<Object, Object, Object> {

        LoadingDialog progressDialog = null;

        public SaveBitmapTask(Activity activity) {
            progressDialog = new LoadingDialog(activity, R.string.progress_cropping);
        }

        /**
         * Writes to outFilePath, replacing any existing file, in the chosen format at saveQuality,
         * which PNG ignores. The parameter shadows the field. Returns the file, or null after any
         * exception.
         */
        public File compressToFile(Bitmap bitmap) {
            File saveFile = null;
            FileOutputStream os = null;
            try {
                bitmapLock.lock();
                saveFile = new File(outFilePath);
                os = new FileOutputStream(saveFile);
                bitmap.compress(compressFormat == FORMAT_JPEG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, saveQuality, os);
                os.flush();
            } catch (Exception e) {
                // the target path is reported only when writing failed
                if (callback != null && saveFile != null) {
                    callback.onCropResult(CropCallback.RESULT_SAVED, saveFile.getAbsolutePath());
                }
                saveFile = null;
            } finally {
                bitmapLock.unlock();
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                }
            }
            return saveFile;
        }

        @Override
        protected Object executeTask(Object... params) {
            // Reads the field on the task thread, after cropAndSave has replaced it with the
            // cropped image.
            return compressToFile(bitmap);
        }

        @Override
        protected void onPreTask() {
            super.onPreTask();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected void onTaskSuccess(Object result) {
            super.onTaskSuccess(result);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null result means writing failed, so no RESULT_SUCCESS is sent.
                if (callback != null && result != null) {
                    callback.onCropResult(CropCallback.RESULT_SUCCESS, outFilePath);
                }
            } catch (Exception e) {
            }
        }
    }

    private class FaceDetectTask extends ErrorHandlers.Task<Object, Object, Object> {
        LoadingDialog progressDialog;

        /**
         * Without an activity no dialog is made; onPreTask and onTaskSuccess check for that.
         */
        public FaceDetectTask(Activity activity) {
            if (activity != null) {
                progressDialog = new LoadingDialog(activity, R.string.running_face_detection);
            }
        }

        @Override
        protected Object executeTask(Object... params) throws Exception {
            Bitmap old = bitmap;
            rotateBitmap();
            // Returns null when rotateBitmap did not replace the field, as after an error, so
            // nothing gets recycled.
            return old != bitmap ? old : null;
        }

        @Override
        protected void onPreTask() {
            super.onPreTask();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected void onTaskSuccess(Object result) {
            super.onTaskSuccess(result);
            // The view gets the rotated bitmap before the old one is recycled below, so it never
            // holds a recycled bitmap.
            cropView.reset();
            cropView.setImageBitmap(bitmap);
            if (result instanceof Bitmap) {
                ((Bitmap) result).recycle();
            }

            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement CropCallback; otherwise the failed cast is logged,
            // callback stays null and results are dropped, since each call site checks for null.
            callback = (CropCallback) context;
        } catch (ClassCastException ex) {
            Log4Android.getInstance().error(ex);
        }
    }

    /**
     * Result codes passed as type to onCropResult; onClick passes a null path with RESULT_CANCEL.
     */
    public interface CropCallback {
        int RESULT_SUCCESS = 0;
        int RESULT_SAVED = 1;
        int RESULT_ERROR = 2;
        int RESULT_CANCEL = 3;

        void onCropResult(int type, String filePath);
    }
}
