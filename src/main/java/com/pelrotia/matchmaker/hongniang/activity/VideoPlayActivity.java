package com.pelrotia.matchmaker.hongniang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.databinding.ActivityVideoPlayBinding;

/**
 * Full-screen playback of a profile video, opened from the profile's top video and from the
 * video management list. The video loops until the user closes the screen.
 */
public class VideoPlayActivity extends AppCompatActivity {

    private static final String EXTRA_VIDEO_URL = "video_url";
    private static final String EXTRA_REMOTE_UID = "remote_uid";

    private VideoPlayModel model;
    private ExoPlayer player;

    /**
     * @param videoUrl  the video to play; nothing opens without one
     * @param remoteUid owner of the video, "" for the user's own videos
     */
    public static void launch(Context context, String videoUrl, String remoteUid) {
        if (context == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_VIDEO_URL, videoUrl);
        intent.putExtra(EXTRA_REMOTE_UID, remoteUid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVideoPlayBinding binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        model = new ViewModelProvider(this).get(VideoPlayModel.class);
        binding.setVideoPlayModel(model);
        binding.setLifecycleOwner(this);
        if (model.getVideoUrl() == null) {
            model.setVideoUrl(getIntent().getStringExtra(EXTRA_VIDEO_URL));
            model.setRemoteUid(getIntent().getStringExtra(EXTRA_REMOTE_UID));
        }
        if (TextUtils.isEmpty(model.getVideoUrl())) {
            finish();
            return;
        }
        View root = binding.getRoot();
        root.findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        // Only the video is shown here; the owner's info and the chat/call buttons of the layout
        // stay hidden, as the callers open this screen from places that already show the user.
        hide(root, R.id.remote_info_layout);
        hide(root, R.id.button_bottom_layout);

        PlayerView playerView = root.findViewById(R.id.view_player);
        player = new ExoPlayer.Builder(this).build();
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(model.getVideoUrl()));
        player.prepare();
        player.seekTo(model.getPosition());
        player.setPlayWhenReady(true);
    }

    private static void hide(View root, int id) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
            model.setPosition(player.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
