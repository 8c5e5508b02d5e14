package com.pelrotia.matchmaker.hongniang.fragment;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.hongniang.adapter.ChatVoiceShortCutAdapter;

/**
 * The voice quick messages (item type 2). A tap on a row's voice bubble plays or stops it; the
 * bubble shows the playing state through {@link Info#isPlay}.
 */
public class ChatVoiceListFragment extends ShortCutListFragment {

    /** Send type the chat presenter treats as voice: content is the audio, extra its length. */
    private static final String SEND_TYPE_VOICE = "7";

    private MediaPlayer player;

    @Override
    protected int getItemType() {
        return 2;
    }

    @Override
    protected BaseQuickAdapter<Info, ?> createAdapter(int msgType) {
        ChatVoiceShortCutAdapter adapter = new ChatVoiceShortCutAdapter(msgType);
        adapter.setVoiceItemClickListener((position, isPlay) -> {
            if (isPlay) {
                stopPlaying();
            } else {
                play(position);
            }
        });
        return adapter;
    }

    @Override
    protected void send(ChatShortCutFragment host, Info info) {
        stopPlaying();
        host.sendShortCut(SEND_TYPE_VOICE, info.getGuid(), String.valueOf(info.getDuration()));
    }

    public boolean isVoiceLimitReached() {
        return isLimitReached();
    }

    /** Reloads the list, e.g. after a new voice message was recorded. */
    public void reloadVoiceList() {
        stopPlaying();
        refreshData();
    }

    private void play(int position) {
        stopPlaying();
        if (position < 0 || position >= items.size()) {
            return;
        }
        Info info = items.get(position);
        String source = info.getGuid();
        if (TextUtils.isEmpty(source)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(source);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> stopPlaying());
            player.setOnErrorListener((mp, what, extra) -> {
                stopPlaying();
                return true;
            });
            player.prepareAsync();
            info.isPlay = 1;
            notifyRows();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlaying();
        }
    }

    private void stopPlaying() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            }
            player = null;
        }
        boolean changed = false;
        for (Info info : items) {
            if (info.isPlay == 1) {
                info.isPlay = 0;
                changed = true;
            }
        }
        if (changed) {
            notifyRows();
        }
    }

    private void notifyRows() {
        BaseQuickAdapter<Info, ?> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        stopPlaying();
        super.onPause();
    }
}
