/*
 * Shows a full-screen, swipeable preview of a list of image URLs or local file paths, and can save
 * the current image into the device gallery. The static launchers pack the list, the start index
 * and optional flags into the intent. onCreate then reads them, finds the views, builds the
 * adapter and listeners, and wires the pager, in that order. currentIndex is shared state: it is
 * seeded from the intent, updated on every page change and read by saveImage. Taps, back, and a
 * long enough downward swipe all close the screen through finish(), which plays a slide-out
 * animation. onDestroy empties the shared bitmap cache.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pelrotia.matchmaker.framework.baseview.GameBaseFullScreenActivity;
import com.talvetra.basechat.preview.PreviewPhotoListener;
import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.momo.android.view.dialog.ItemClickCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.adapter.ImagePreviewAdapter;
import com.pelrotia.matchmaker.hongniang.utils.ImageSaveHelper;
import com.pelrotia.matchmaker.hongniang.view.dialog.ActionSheetDialog;
import com.pelrotia.matchmaker.util.FileCallback;
import com.pelrotia.matchmaker.util.GlideFileTask;
import com.pelrotia.matchmaker.util.StatisticsUtil;
import com.pelrotia.matchmaker.view.profileview.LoopCirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class FeedImagePreviewActivity extends GameBaseFullScreenActivity {

    /**
     * Intent key for an ArrayList<String> of http(s) URLs or local file paths; a missing or empty
     * list makes onCreate finish before any view is set up.
     */
    public static final String KEY_VIEW_LIST = "key_view_list";

    /**
     * Saved files are named by the current second. Two saves in the same second give the same
     * target, so the second sees an existing file, isNewFile is false, and it is not added to the
     * gallery again.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());

    /**
     * Lets anonymous listeners and lambdas reach the activity, since `this` inside an anonymous
     * class is the listener.
     */
    protected FeedImagePreviewActivity asActivity() {
        return this;
    }

    private List<String> imageUrls;
    private ViewPager viewPager;
    /**
     * Index of the shown page and the index saveImage reads from imageUrls.
     */
    private int currentIndex;
    /**
     * Taken from UserManager's shared cache rather than the intent, and handed to the adapter
     * together with the start index.
     */
    private List<Bitmap> bitmaps;
    private ImageView downloadButton;
    private ImagePreviewAdapter adapter;
    private LoopCirclePageIndicator indicator;

    public static final String KEY_VIEW_INDEX = "key_view_index";
    public static final String KEY_VIEW_LONG_CLICK = "key_view_long_click";
    /**
     * 是否启动下载功能
     */
    private boolean longClickEnabled = false;

    /**
     * Intent key for the scene value; only the statistics events read it.
     */
    public static final String KEY_FROM_SCENE = "from_scene";
    /**
     * Caller-side scene values; this class only forwards the number as the statistics label.
     */
    public static final int SCENE_1 = 1;
    public static final int SCENE_2 = 2;
    public static final int SCENE_3 = 3;
    public static final int SCENE_4 = 4;

    /**
     * -1 means no scene was passed, and both statistics events are skipped.
     */
    private int fromScene = -1;


    /**
     * Launches with no scene and with the long-press menu off; a result comes back to requestCode
     * only if the caller handles it.
     */
    public static void start(Activity context, ArrayList<String> viewList, int index, int requestCode) {
        Intent intent = new Intent(context, FeedImagePreviewActivity.class);
        intent.putStringArrayListExtra(KEY_VIEW_LIST, viewList);
        intent.putExtra(KEY_VIEW_INDEX, index);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, plus a scene value so the show and download events are logged.
     */
    public static void startWithScene(Activity context, ArrayList<String> viewList, int index, int requestCode, int fromScene) {
        Intent intent = new Intent(context, FeedImagePreviewActivity.class);
        intent.putStringArrayListExtra(KEY_VIEW_LIST, viewList);
        intent.putExtra(KEY_VIEW_INDEX, index);
        intent.putExtra(KEY_FROM_SCENE, fromScene);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, but can turn on the long-press save menu; the download button works either
     * way.
     */
    public static void startWithLongClick(Activity context, ArrayList<String> viewList, int index, int requestCode, boolean longClickEnabled) {
        Intent intent = new Intent(context, FeedImagePreviewActivity.class);
        intent.putStringArrayListExtra(KEY_VIEW_LIST, viewList);
        intent.putExtra(KEY_VIEW_INDEX, index);
        intent.putExtra(KEY_VIEW_LONG_CLICK, longClickEnabled);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Each extra has a default: index 0, long-press off, scene -1. Only the list can be null, and
     * onCreate checks for that.
     */
    private void initIntent() {
        currentIndex = getIntent().getIntExtra(KEY_VIEW_INDEX, 0);
        longClickEnabled = getIntent().getBooleanExtra(KEY_VIEW_LONG_CLICK, false);
        bitmaps = UserManager.getInstance().getBitmapCache();
        imageUrls = getIntent().getStringArrayListExtra(KEY_VIEW_LIST);
        fromScene = getIntent().getIntExtra(KEY_FROM_SCENE, -1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hongniang_activity_feed_image_preview);


        // initIntent must run before the list check and before any view setup, because both depend
        // on imageUrls.
        initIntent();
        if (imageUrls == null || imageUrls.isEmpty()) {
            finish();
            return;
        }
        // initViews must come first, because bindListeners adds a page listener to viewPager and
        // initPager needs both the adapter and the indicator.
        initViews();
        bindListeners();

        initPager();

        if (fromScene != -1) {
            StatisticsUtil.logStateEvent("picture_details_show", fromScene + "", "", "", "", "");
        }
    }


    /**
     * Creates the adapter and its listeners. Every tap path (photo, view, click) closes the
     * screen.
     */
    private void bindListeners() {
        adapter = new ImagePreviewAdapter(this, imageUrls);

        adapter.setPhotoTapListener(new PreviewPhotoListener.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });

        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Returning false leaves the long-press unconsumed, so other handlers still see it.
        adapter.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickEnabled) {
                    // Item 0 saves; item 1 (cancel) has no branch and only closes the sheet.
                    ActionSheetDialog dialog = new ActionSheetDialog(asActivity(), new String[]{"保存图片", "取消"});
                    dialog.setTitle("");
                    showDialog(dialog);
                    dialog.setItemListener(new ItemClickCallback() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void onItemClick(int itemPos) {
                            if (itemPos == 0) {
                                // Storage permission is asked for on every save; saving runs only
                                // if both permissions are granted.
                                new RxPermissions(asActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                                    if (granted) {
                                        saveImage();
                                    } else {
                                        ToastUtil.show("无存储权限");
                                    }
                                });
                            }
                        }
                    });

                }
                return false;
            }
        });

        adapter.setViewTapListener(new PreviewPhotoListener.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                finish();
            }
        });

        // Keeps currentIndex in step with swiping, so saving always targets the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentIndex = position;
            }
        });
    }

    /**
     * The adapter must be set before setCurrentItem, or there is no page to jump to. The indicator
     * is bound last so it sees the populated pager.
     */
    private void initPager() {
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        adapter.setBitmaps(bitmaps, currentIndex);

        indicator.setViewPager(viewPager);
    }


    private void initViews() {
        viewPager = findViewById(R.id.vp_photos);
        downloadButton = findViewById(R.id.iv_download_pic);
        indicator = findViewById(R.id.indicator);
        indicator.setIndicatorCount(9);

        // Goes through the same permission check as the long-press menu before calling saveImage.
        downloadButton.setOnClickListener(v -> new RxPermissions(asActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                saveImage();
            } else {
                ToastUtil.show("无存储权限");
            }
        }));
    }

    /**
     * Copies the current image into ImageSaveHelper's save directory. URLs are fetched through
     * GlideFileTask on a background thread, while local paths are copied on the calling thread.
     */
    private void saveImage() {
        if (fromScene != -1) {
            StatisticsUtil.logStateEvent("picture_details_download_click", fromScene + "", "", "", "", "");
        }
        // Nothing is written unless external storage reports MEDIA_MOUNTED.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show("存储卡不可用, 图片保存失败");
        } else {
            String imageUrl = imageUrls.get(currentIndex);
            if (StringUtils.isEmpty(imageUrl)) return;
            String fileName = dateFormat.format(new Date());
            final File target = new File(ImageSaveHelper.getInstance().getSaveDir(), fileName + ".jpg");
            // Read before any file is created, so createNewFile below does not hide that the file
            // is new; only new files are registered with the gallery.
            final boolean isNewFile = !target.exists();

            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }

            // The "http" prefix also matches "https"; any other string is treated as a local path.
            if (imageUrl.startsWith("http")) {
                GlideFileTask downloadWorkder = new GlideFileTask(FeedImagePreviewActivity.this, imageUrl, new FileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        try {
                            FileUtil.copyFile(file, target);
                            if (isNewFile) {
                                ImageSaveHelper.getInstance().addToGallery(System.currentTimeMillis(), target);
                            }
                            ToastUtil.show("图片保存成功");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished() {
                        ToastUtil.show("图片保存失败");
                    }
                });
                // A new single-thread executor is created for each save.
                Executors.newSingleThreadExecutor().submit(downloadWorkder);
            } else {
                try {
                    File sourceFile = new File(imageUrl);
                    if (sourceFile.exists()) {

                        if (!target.exists()) {
                            // Makes sure the target exists before copying into it; isNewFile was
                            // already captured above.
                            target.createNewFile();
                        }
                        FileUtil.copyFile(sourceFile, target);
                        if (isNewFile) {
                            ImageSaveHelper.getInstance().addToGallery(System.currentTimeMillis(), target);
                        }
                        ToastUtil.show("图片保存成功");
                    } else {
                        ToastUtil.show("图片文件不存在");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Reports whether the current page's photo is scaled away from 1, either in or out. Any null
     * adapter, pager or photo view counts as not zoomed, so swipe-to-close still works.
     */
    private boolean isImageZoomed() {
        if (adapter == null) {
            return false;
        }
        if (viewPager == null) {
            return false;
        }
        int position = viewPager.getCurrentItem();
        if (adapter.getPhotoView(position) == null) {
            return false;
        }
        return adapter.getPhotoView(position).getScale() != 1;
    }


    /**
     * The one dialog tracked by showDialog and dismissDialog.
     */
    private Dialog dialog;

    /**
     * Dismisses only a dialog that is still showing while the activity is alive, then drops the
     * reference. Any error is logged, not thrown.
     */
    public synchronized void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable e) {
            Log4Android.getInstance().logError(e);

        }
    }

    /**
     * -1 means no gesture start is recorded; ACTION_UP acts only after an ACTION_DOWN has set it.
     */
    private float touchStartY = -1;
    /**
     * Set by any second-finger down or up, and cleared at the end of each gesture, so pinch zooms
     * never close the screen.
     */
    private boolean multiTouch = false;

    /**
     * Replaces any previous dialog. The new one is stored even when the activity is finishing and
     * show() is skipped.
     */
    public synchronized void showDialog(Dialog dialog) {
        dismissDialog();
        this.dialog = dialog;
        try {
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Throwable throwable) {
            // DO NOTHING
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swipe-down-to-close. For example, a down at y=100 and an up at y=350 give 250 > 200, so
        // the screen closes; an up at y=250 gives only 150 and does nothing.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!multiTouch && !isImageZoomed() && touchStartY > -1) {
                    float touchEndY = ev.getY();
                    if ((touchEndY - touchStartY) > 200) {
                        finish();
                    }
                    touchStartY = -1;
                }
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = true;
                break;
            default:
                break;
        }
        // The event is always passed on, so the pager and photo views still get every touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish(); no enter animation is used, only the slide-out to the
        // bottom.
        overridePendingTransition(0, R.anim.anim_slide_out_to_bottom);
    }

    @Override
    protected void onDestroy() {
        // Clears the list the intent returned. The shared bitmap cache is cleared next, so a later
        // preview must fill it again.
        if (imageUrls != null) {
            imageUrls.clear();
            imageUrls = null;
        }
        UserManager.getInstance().getBitmapCache().clear();
        super.onDestroy();

    }

}
