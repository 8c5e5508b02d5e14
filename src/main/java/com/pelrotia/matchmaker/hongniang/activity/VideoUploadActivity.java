package com.pelrotia.matchmaker.hongniang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talvetra.mmutil.TextHelper;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.upload.ChunkedUploader;
import com.pelrotia.matchmaker.util.EventLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传视频介绍：选一段本地视频，分片上传（marry/uploadVideoTasks），成功后以 RESULT_OK 返回，
 * 视频管理页据此刷新列表。取消选择或上传失败时直接关闭。
 * Extras: "innerSource" (entry tag, only when non-empty).
 */
public class VideoUploadActivity extends GameBaseActivity {
    private static final int REQUEST_PICK_VIDEO = 10031;
    private static final int REQUEST_UPLOAD = 10032;

    private TextView statusView;
    private String innerSource;

    /**
     * From an Activity the screen is opened for a result, so the caller's onActivityResult sees
     * RESULT_OK after an upload.
     */
    public static void start(Context context, String innerSource) {
        Intent intent = new Intent(context, VideoUploadActivity.class);
        if (TextHelper.isNotEmpty(innerSource)) {
            intent.putExtra("innerSource", innerSource);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_UPLOAD);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        setContentView(statusView);
        setTitle("上传视频介绍");
        innerSource = getIntent().getStringExtra("innerSource");
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("video/*");
            startActivityForResult(Intent.createChooser(pick, "选择视频"), REQUEST_PICK_VIDEO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_VIDEO) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        new Thread(() -> {
            final File file = copyToCache(uri);
            runOnUiThread(() -> {
                if (file == null) {
                    ToastUtil.show("读取视频失败");
                    finish();
                    return;
                }
                upload(file);
            });
        }).start();
    }

    private void upload(final File file) {
        statusView.setText("视频上传中 0%");
        EventLogger.logClickWithSource("my_video_introduction_upload_start", innerSource);
        ChunkedUploader.startUpload("", file.getAbsolutePath(), new ChunkedUploader.UploadListener() {
            @Override
            public void onProgress(final float percent) {
                runOnUiThread(() -> statusView.setText("视频上传中 " + (int) percent + "%"));
            }

            @Override
            public void onSuccess(String guid) {
                runOnUiThread(() -> {
                    file.delete();
                    ToastUtil.show("上传成功，审核通过后展示");
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    file.delete();
                    ToastUtil.show("上传失败，请稍后再试");
                    finish();
                });
            }
        });
    }

    /** The uploader reads a file path, so the picked content is copied into the cache first. */
    private File copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "video_intro_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }
}
