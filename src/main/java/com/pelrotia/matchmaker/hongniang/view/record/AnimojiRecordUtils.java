/*
 * Static helpers used around video recording: prompt strings, a directory modification check, hit
 * and clipping tests for views, and export of a video to the device gallery. saveVideoToGallery
 * drives the export. copyToGallery copies the file into a DCIM subfolder, then
 * insertVideoIntoMediaStore uses buildVideoValues to register the copy with the media store, and a
 * toast reports the result. The class holds no mutable state, and each method works only on its
 * arguments.
 */
package com.pelrotia.matchmaker.hongniang.view.record;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.toast.ToastUtil;

import java.io.File;
import java.util.Date;

public final class AnimojiRecordUtils {
    private static final String MODIFY_DATE_KEY = "modify_date";
    public static final String RECORD_PROMPT_1 = "按住说话";
    public static final String RECORD_PROMPT_10 = "将脸正对摄像头";
    public static final String RECORD_PROMPT_2 = "按住麦克风开始朗读或随意发挥\n请录制至少5秒的语音";
    public static final String RECORD_PROMPT_3 = "上滑取消";
    public static final String RECORD_PROMPT_4 = "松开取消";
    public static final String RECORD_PROMPT_5 = "录制时间过短";
    public static final String RECORD_PROMPT_6 = "时间太短了\n请录制5秒以上的语音";
    public static final String RECORD_PROMPT_7 = "时间太短了,请录制5秒以上的语音";
    public static final String RECORD_PROMPT_8 = "点击可继续";
    public static final String RECORD_PROMPT_9 = "资源加载中";

    /**
     * Null arguments count as modified, and a plain file never does. For a directory, the answer
     * is true if its own timestamp is after sinceDate. Otherwise the answer comes from the first
     * subdirectory in listing order, so later sibling subdirectories are never examined.
     */
    public static boolean isModifiedAfter(@NonNull File file, @NonNull Date sinceDate) {
        if (file == null || sinceDate == null) {
            return true;
        }
        if (!file.isDirectory()) {
            return false;
        }
        if (sinceDate.before(new Date(file.lastModified()))) {
            return true;
        }
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File item : files) {
                // Plain files inside the directory are skipped, and only subdirectories are
                // followed.
                if (item.isDirectory()) {
                    return isModifiedAfter(item, sinceDate);
                }
            }
        }
        return false;
    }

    /**
     * The keys are media store column names. The file's size is read at call time, so the file
     * must already be fully written.
     */
    private static ContentValues buildVideoValues(String path, long modifyDate) {
        ContentValues cv = new ContentValues();
        File file = new File(path);
        cv.put("title", file.getName());
        cv.put("_display_name", file.getName());
        cv.put("date_modified", Long.valueOf(modifyDate));
        cv.put("date_added", Long.valueOf(modifyDate));
        cv.put("_data", file.getAbsolutePath());
        cv.put("_size", Long.valueOf(file.length()));
        return cv;
    }

    public static void insertVideoIntoMediaStore(Context context, String videoDestPath, int width, int height, long durationInMs) {
        // One timestamp is used for the modified, added and taken columns, so all three always
        // match.
        long modifyDate = System.currentTimeMillis();
        ContentValues values = buildVideoValues(videoDestPath, modifyDate);
        values.put("datetaken", Long.valueOf(modifyDate));
        // Non-positive duration, width or height leave their columns out; copyToGallery relies on
        // this by passing zeros.
        if (durationInMs > 0) {
            values.put("duration", Long.valueOf(durationInMs));
        }
        if (width > 0) {
            values.put("width", Integer.valueOf(width));
        }
        if (height > 0) {
            values.put("height", Integer.valueOf(height));
        }
        values.put("mime_type", "video/mp4");
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the view has no visible area on screen, or when its visible rectangle is
     * narrower or shorter than its measured size. For example, a view measured 200x100 that shows
     * only 200x60 counts as clipped.
     */
    public static boolean isViewClipped(View view) {
        Rect rect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(rect);
        if (!isVisible || rect.width() < view.getMeasuredWidth() || rect.height() < view.getMeasuredHeight()) {
            return true;
        }
        return !isVisible;
    }

    /**
     * Both the bounds and the touch point are in screen coordinates, so the parent's offsets do
     * not matter. For example, a 50x40 view at screen position (100, 200) spans 100 to 150 and 200
     * to 240, and a raw touch at (120, 230) falls inside.
     */
    public static boolean isTouchInsideView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] coors = new int[2];
        view.getLocationOnScreen(coors);
        RectF bound = new RectF((float) coors[0], (float) coors[1], (float) (coors[0] + view.getWidth()), (float) (coors[1] + view.getHeight()));
        return bound.contains(event.getRawX(), event.getRawY());
    }

    /**
     * Always returns false, so isAnimojiEnabled is false as well.
     */
    public static boolean isAnimojiSupported() {
        return false;
    }

    public static boolean isAnimojiEnabled() {
        return isAnimojiSupported();
    }

    public static void saveVideoToGallery(Context context, String videoPath) {
        File file = new File(videoPath);
        if (copyToGallery(context, file)) {
            ToastUtil.show("保存成功");
        } else {
            ToastUtil.show("保存失败");
        }
    }

    /**
     * Returns false for a missing source, a target folder that cannot be created, or any exception
     * during the copy or the insert.
     */
    private static boolean copyToGallery(Context context, File file) {
        if (!file.exists()) {
            return false;
        }
        try {
            File imgDirFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Animoji");
            if (!imgDirFile.exists() && !imgDirFile.mkdirs()) {
                return false;
            }
            // The name is a hash of the source path, so exporting the same source again targets
            // the same file.
            File newVideoFile = new File(imgDirFile, StringUtils.hash(file.getAbsolutePath()) + ".mp4");
            // Already copied with the same size: nothing to do
            if (newVideoFile.exists() && newVideoFile.length() == file.length()) {
                return true;
            }
            // The copy must come before the insert, because buildVideoValues reads the size of the
            // new file.
            FileUtil.copyFile(file, newVideoFile);
            String newVideoFilePath = newVideoFile.getAbsolutePath();
            insertVideoIntoMediaStore(context, newVideoFilePath, 0, 0, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
