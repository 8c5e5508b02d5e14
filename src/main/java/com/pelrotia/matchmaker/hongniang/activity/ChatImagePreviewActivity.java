/*
 * Shows a full-screen, swipeable preview of the chat images handed over by start, opening on the
 * requested index. onCreate reads the index, binds the views, builds the adapter and page
 * listener, and attaches the adapter only once read-storage permission is held, either at once or
 * later in onPermissionGranted under request code 1003. Tapping an image, the adapter's clickable
 * content, the back control or the system back button finishes the activity. The download control
 * runs a progress task whose Boolean result picks the toast shown. currentIndex holds the page
 * that is open.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvetra.basechat.preview.ImagePreviewHelper;
import com.talvetra.mmutil.task.TaskExecutor;
import com.talvetra.mmutil.toast.Toaster;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.common.task.ProgressTask;
import com.pelrotia.matchmaker.framework.baseview.GameBaseFullScreenActivity;
import com.pelrotia.matchmaker.hongniang.adapter.ImagePreviewAdapter;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.permission.PermissionListener;

import java.util.List;

/**
 * 聊天图片浏览
 */
public class ChatImagePreviewActivity extends GameBaseFullScreenActivity implements View.OnClickListener, PermissionListener {
    /**
     * Intent key for the page to open first; initIntent falls back to 0 when the extra is absent.
     */
    public final static String EXTRA_VIEW_INDEX = "key_view_index";

    /**
     * The list is passed through a static field rather than the Intent, so only one preview can
     * hold it at a time, and onDestroy releases it once the preview is closed.
     */
    private static List<ChatMessage> images;

    private ViewPager viewPager;
    private ImageView downloadButton;
    private TextView sendButton;
    private ImageView checkView;
    private View backButton;
    private View headerView;
    private View footerView;
    private ImagePreviewAdapter adapter;
    private int currentIndex;

    /**
     * The list is stored in the static field before the activity starts, so onCreate depends on
     * start having been called first.
     */
    public static void start(Activity context, List<ChatMessage> list, int viewIndex, int requestCode) {
        Intent intent = new Intent(context, ChatImagePreviewActivity.class);
        images = list;
        intent.putExtra(EXTRA_VIEW_INDEX, viewIndex);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.higame_activity_image_preview);
        // A launch that did not go through start, a list that was already released, or an empty
        // list leaves nothing to page through, so the screen closes before any view is set up.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // Order matters: initViews must run before initListeners, which adds a listener to
        // viewPager, and initIntent must set currentIndex before setupPager reads it.
        initIntent();
        initViews();
        initListeners();
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // The adapter is attached here only when permission is already held; otherwise it waits
        // for the permission callback.
        if (!getPermissionChecker().hasPermissions(permissions)) {
            getPermissionChecker().requestPermissions(this, permissions, 1003);
        } else {
            setupPager();
        }
    }

    private void initListeners() {
        // The adapter is built here but not attached to the pager; setupPager attaches it.
        adapter = new ImagePreviewAdapter(getHostContext(), images);
        adapter.setOnImageTapListener(new ImagePreviewHelper.OnImageTapListener() {
            @Override
            public void onImageTap(View view, float x, float y) {
                finish();
            }
        });
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps currentIndex in step with swipes, so it always names the visible page
                // after the first selection.
                currentIndex = position;
            }
        });
    }

    private void setupPager() {
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the pager has no pages before that; an index of 2 opens on
        // the third image.
        viewPager.setCurrentItem(currentIndex);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        headerView = findViewById(R.id.layout_header);
        footerView = findViewById(R.id.layout_footer);
        backButton = findViewById(R.id.higame_iv_back);
        checkView = (ImageView) findViewById(R.id.iv_check);
        sendButton = (TextView) findViewById(R.id.action_send);
        downloadButton = (ImageView) findViewById(R.id.iv_action_download);
        // Only the download control is shown; onClick acts on the back and download ids only.
        sendButton.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        checkView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    private void initIntent() {
        currentIndex = getIntent().getIntExtra(EXTRA_VIEW_INDEX, 0);
    }

    @Override
    public void onPermissionGranted(int code) {
        // Matches the request code from onCreate, so grants for other requests do not attach the
        // adapter.
        if (code == 1003) {
            setupPager();
        }
    }

    @Override
    public void onPermissionDenied(int code) {

    }

    @Override
    public void onPermissionNeverAsk(int code) {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.higame_iv_back) {
            finish();
        } else if (viewId == R.id.iv_action_download) {
            // The task runs through TaskExecutor with the activity context, which ProgressTask
            // uses to show its progress text.
            TaskExecutor.execute(getActivityContext(), new SaveImageTask());
        }
    }

    /**
     * A true result from executeTask shows the saved toast and false shows the failure toast; an
     * exception thrown from executeTask goes to onTaskError, which shows the failure toast as
     * well.
     */
    private class SaveImageTask extends ProgressTask<Object, Object, Boolean> {

        @Override
        protected Boolean executeTask(Object... objects) throws Exception {
            return false;
        }

        @Override
        protected void onTaskSuccess(Boolean success) {
            if (success) {
                Toaster.show("已保存到相册");
            } else {
                Toaster.show("图片保存失败");
            }
        }

        @Override
        protected void onTaskError(Exception e) {
            Toaster.show("图片保存失败");
        }

        @Override
        protected String getProgressText() {
            return "正在保存图片...";
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference to the caller's list is released only when the preview is closed,
        // so an activity recreated on rotation still finds it; the list itself is left intact.
        if (isFinishing()) {
            images = null;
        }
        super.onDestroy();
    }
}
