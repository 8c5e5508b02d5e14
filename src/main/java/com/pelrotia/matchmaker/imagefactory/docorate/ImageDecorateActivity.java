/*
 * Runs an image crop screen. It turns launch extras into a CropParams, passes them as arguments to
 * an ImageCropFragment, and converts the fragment's outcome into an activity result before
 * finishing. On every create the intent is read first; on recreation, values saved by
 * onSaveInstanceState and marked by from_saveinstance are laid over it. The fragment is added only
 * on first create, so after recreation the restored fragment keeps its own arguments. The
 * destroyed flag, together with isFinishing, lets late crop callbacks be ignored.
 */
package com.pelrotia.matchmaker.imagefactory.docorate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talvetra.framework.base.BaseToolbarActivity;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.CacheDirs;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.File;

public class ImageDecorateActivity extends BaseToolbarActivity implements ImageCropFragment.CropCallback {
    /**
     * Values for the compress_format extra; 0, the JPEG value, is the default when the extra is
     * absent.
     */
    public static final int FORMAT_JPEG = 0;
    public static final int FORMAT_PNG = 1;
    /**
     * Keys a caller sets in the launch intent. The image handed to the fragment is the intent's
     * data URI, not one of these extras.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_ASPECT_X = "aspectX";
    public static final String EXTRA_ASPECT_Y = "aspectY";
    public static final String EXTRA_OUTPUT_X = "outputX";
    public static final String EXTRA_OUTPUT_Y = "outputY";
    public static final String EXTRA_SCALE = "scale";
    public static final String EXTRA_SCALE_UP_IF_NEEDED = "scaleUpIfNeeded";
    public static final String EXTRA_SAVE_QUALITY = "saveQuality";
    public static final String EXTRA_COMPRESS_FORMAT = "compress_format";
    public static final String EXTRA_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String EXTRA_MAX_WIDTH = "maxwidth";
    public static final String EXTRA_MIN_SIZE = "minsize";
    public static final String EXTRA_MAX_HEIGHT = "maxheight";
    public static final int REQUEST_CODE_PICK = 1001;
    public static final int REQUEST_CODE_SAVE = 1002;
    public static final int RESULT_CODE_FAILED = 1003;
    public static final int RESULT_CODE_REDO = 1000;
    private static final int DEFAULT_MAX_SIZE = 1080;
    private CropParams cropParams = null;
    private boolean destroyed = false;

    /**
     * Applies defaults for absent extras: scale and scaleUpIfNeeded are true, quality is 85,
     * format is JPEG, width and height limits are 1080 and the minimum pixel count is 0. A
     * negative minimum is clamped to 0.
     */
    private void readIntentExtras(Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (extras != null) {
            this.cropParams.originalBitmap = (Bitmap) extras.getParcelable(EXTRA_DATA);
            this.cropParams.aspectX = extras.getInt(EXTRA_ASPECT_X);
            this.cropParams.aspectY = extras.getInt(EXTRA_ASPECT_Y);
            this.cropParams.outputX = extras.getInt(EXTRA_OUTPUT_X);
            this.cropParams.outputY = extras.getInt(EXTRA_OUTPUT_Y);
            this.cropParams.scale = extras.getBoolean(EXTRA_SCALE, true);
            this.cropParams.scaleUpIfNeeded = extras.getBoolean(EXTRA_SCALE_UP_IF_NEEDED, true);
            this.cropParams.saveQuality = extras.getInt(EXTRA_SAVE_QUALITY, 85);
            this.cropParams.compressFormat = extras.getInt(EXTRA_COMPRESS_FORMAT, 0);
            String string = (String) extras.get(EXTRA_OUTPUT_FILE_PATH);
            if (StringUtils.isEmpty(string)) {
                // With no output path given, a file name is built in the image cache dir from the
                // current milliseconds, so a value of 12345 gives 12345.jpg_. Each launch
                // therefore gets its own target file.
                string = new File(CacheDirs.getImageCacheDir(), System.currentTimeMillis() + ".jpg_").getAbsolutePath();
            }
            this.cropParams.outputFilePath = string;
            this.cropParams.minPixels = extras.getInt(EXTRA_MIN_SIZE, 0);
            this.cropParams.maxWidth = extras.getInt(EXTRA_MAX_WIDTH, 1080);
            this.cropParams.maxHeight = extras.getInt(EXTRA_MAX_HEIGHT, 1080);
            if (this.cropParams.minPixels < 0) {
                this.cropParams.minPixels = 0;
            }
            this.cropParams.originalBitmapUri = intent.getData();
        }
        // The filtered image starts as the original; restoreSavedState may replace it afterwards.
        this.cropParams.filterImageUri = this.cropParams.originalBitmapUri;
    }

    /**
     * Acts only when the bundle carries from_saveinstance, and it must read the exact keys
     * onSaveInstanceState writes. Several of those differ from the intent extra names (mOutputX,
     * scaleUp, minPix), so renaming a key on one side alone yields zeros and false. Saved URIs
     * replace the intent ones only when present.
     */
    private void restoreSavedState(Bundle bundle) {
        if (bundle != null && bundle.getBoolean("from_saveinstance", false)) {
            this.cropParams.aspectX = bundle.getInt(EXTRA_ASPECT_X);
            this.cropParams.aspectY = bundle.getInt(EXTRA_ASPECT_Y);
            this.cropParams.outputX = bundle.getInt("mOutputX");
            this.cropParams.outputY = bundle.getInt("mOutputY");
            this.cropParams.scale = bundle.getBoolean(EXTRA_SCALE);
            this.cropParams.scaleUpIfNeeded = bundle.getBoolean("scaleUp");
            this.cropParams.saveQuality = bundle.getInt(EXTRA_SAVE_QUALITY);
            this.cropParams.compressFormat = bundle.getInt(EXTRA_COMPRESS_FORMAT, 0);
            this.cropParams.minPixels = bundle.getInt("minPix");
            this.cropParams.maxWidth = bundle.getInt("maxWidth");
            this.cropParams.maxHeight = bundle.getInt("maxHeight");
            Uri uri = (Uri) bundle.getParcelable("originalBitmapUri");
            if (uri != null) {
                this.cropParams.originalBitmapUri = uri;
            }
            Uri uri2 = (Uri) bundle.getParcelable("filterImageUri");
            if (uri2 != null) {
                this.cropParams.filterImageUri = uri2;
            }
            // Restoring the path matters because readIntentExtras has just run again and may have
            // generated a new timestamped name. The saved path keeps the same file across
            // recreation.
            this.cropParams.outputFilePath = bundle.getString(EXTRA_OUTPUT_FILE_PATH);
        }
    }

    private void addCropFragment() {
        Fragment imagecropfragment = new ImageCropFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable("KEY_ORIGINAL_BITMAP_URI", this.cropParams.originalBitmapUri);
        bundle.putString("KEY_OUT_FILE_PATH", this.cropParams.outputFilePath);
        bundle.putInt("KEY_ASPECT_X", this.cropParams.aspectX);
        bundle.putInt("KEY_ASPECT_Y", this.cropParams.aspectY);
        bundle.putBoolean("KEY_SCALE", this.cropParams.scale);
        bundle.putInt("KEY_SAVE_QUALITY", this.cropParams.saveQuality);
        bundle.putInt("KEY_COMPRESS_FORMAT", this.cropParams.compressFormat);
        bundle.putInt("KEY_MAX_WIDTH", this.cropParams.maxWidth);
        bundle.putInt("KEY_MAX_HEIGHT", this.cropParams.maxHeight);
        bundle.putInt("KEY_MIN_SIZE", this.cropParams.minPixels);

        imagecropfragment.setArguments(bundle);

        // The fragment goes into the tabcontent container. commitAllowingStateLoss lets the add go
        // through even after state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.tabcontent, imagecropfragment).commitAllowingStateLoss();
    }

    @Override
    public void onCropResult(int type, String filePath) {
        // Once the activity is finishing or destroyed, late results are dropped, so setResult and
        // finish are not repeated.
        if (!isDestroyed()) {
            // Maps the fragment outcome to the caller's result. Success returns RESULT_OK with the
            // output path extra, saved returns RESULT_CODE_REDO (1000), error returns
            // RESULT_CODE_FAILED (1003) and cancel returns RESULT_CANCELED. Any other type leaves
            // the activity open.
            if (type == RESULT_SUCCESS) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_OUTPUT_FILE_PATH, filePath);
                setResult(RESULT_OK, intent);
                finish();
            } else if (type == RESULT_SAVED) {
                setResult(RESULT_CODE_REDO);
                finish();
            } else if (type == RESULT_ERROR) {
                setResult(RESULT_CODE_FAILED);
                finish();
            } else if (type == RESULT_CANCEL) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public boolean isDestroyed() {
        // A finishing activity also counts as destroyed, so onCropResult stops reacting as soon as
        // finish has been called, before onDestroy runs.
        return this.destroyed || isFinishing();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_imagefactory);

        this.cropParams = new CropParams();
        readIntentExtras(getIntent());
        if (bundle != null) {
            restoreSavedState(bundle);
        }
        // A crop fragment is added only on first create; on recreation the restored one is kept.
        if (bundle == null) {
            addCropFragment();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the flag is already true during teardown.
        this.destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.cropParams != null) {
            // This marker is what restoreSavedState checks before reading any of the values below.
            bundle.putBoolean("from_saveinstance", true);
            bundle.putInt(EXTRA_ASPECT_X, this.cropParams.aspectX);
            bundle.putInt(EXTRA_ASPECT_Y, this.cropParams.aspectY);
            bundle.putInt("mOutputX", this.cropParams.outputX);
            bundle.putInt("mOutputY", this.cropParams.outputY);
            bundle.putBoolean(EXTRA_SCALE, this.cropParams.scale);
            bundle.putBoolean("scaleUp", this.cropParams.scaleUpIfNeeded);
            bundle.putInt(EXTRA_SAVE_QUALITY, this.cropParams.saveQuality);
            bundle.putInt(EXTRA_COMPRESS_FORMAT, this.cropParams.compressFormat);
            bundle.putInt("minPix", this.cropParams.minPixels);
            bundle.putInt("maxWidth", this.cropParams.maxWidth);
            bundle.putInt("maxHeight", this.cropParams.maxHeight);
            bundle.putParcelable("originalBitmapUri", this.cropParams.originalBitmapUri);
            bundle.putParcelable("filterImageUri", this.cropParams.filterImageUri);
            bundle.putString(EXTRA_OUTPUT_FILE_PATH, this.cropParams.outputFilePath);
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Mutable holder for one crop session's settings. It is filled from the intent, then from
     * saved state, and copied into the fragment arguments. compressFormat defaults to
     * FORMAT_JPEG's value 0.
     */
    public class CropParams {
        public int aspectX;
        public int aspectY;
        public int outputX;
        public int outputY;
        public boolean scale;
        public boolean scaleUpIfNeeded;
        public int saveQuality;
        public int minPixels;
        public int maxWidth;
        public int maxHeight;
        public Uri originalBitmapUri;
        public Uri filterImageUri;
        public Bitmap originalBitmap;
        public String outputFilePath;
        public int compressFormat;

    }
}
