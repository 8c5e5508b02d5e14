/*
 * Wraps one AudioSpeedControlPlayer for audio playback with speed control, time ranges and
 * seeking. The constructor connects the player's prepared and position callbacks to two internal
 * listeners. When the player reports prepared, the wrapper applies any seek still stored by seekTo
 * and then starts playback. Each position report is cached in currentPosition and passed on to
 * every listener added with addPositionListener. release pauses and releases the player and drops
 * all added listeners.
 */
package app.image;

import android.text.TextUtils;

import app.callback.logging.WarnLogBridge;

import com.talvetra.moment.mediautils.AudioSpeedControlPlayer;
import com.talvetra.moment.mediautils.AudioSpeedControlPlayer.OnErrorListener;
import com.talvetra.moment.mediautils.AudioSpeedControlPlayer.OnPlayPositionListener;
import com.talvetra.moment.mediautils.AudioSpeedControlPlayer.OnPreparedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayerWrapper {

    private AudioSpeedControlPlayer player;
    /**
     * Holds -1 when no seek is waiting. seekTo stores a position here, and the prepared callback
     * applies a non-negative value once and then resets it to -1.
     */
    private int pendingSeek = -1;
    /**
     * Last position the player reported. stop and prepareRange reset it to 0.
     */
    private int currentPosition;
    /**
     * Created lazily by addPositionListener and set back to null by release, so a later add starts
     * a fresh list.
     */
    private List<OnPlayPositionListener> positionListeners;
    private AudioSpeedControlPlayer.OnPreparedListener preparedListener = new AudioSpeedControlPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(AudioSpeedControlPlayer audioSpeedControlPlayer) {
            // A seek requested before preparation finished is applied here before start. A
            // negative value is skipped and stays stored.
            if(pendingSeek >=0){
                player.seekPlayTime(pendingSeek);
                pendingSeek = -1;
            }
            player.start();
        }
    };

    private OnPlayPositionListener positionListener = new OnPlayPositionListener() {
        @Override
        public void onPlayPositionListener(AudioSpeedControlPlayer audioPlayer, int position){
            currentPosition = position;
            if (positionListeners != null && !positionListeners.isEmpty()) {
                for(OnPlayPositionListener listener : positionListeners){
                    if(listener != null){
                        listener.onPlayPositionListener(audioPlayer, position);
                    }
                }
            }
        }
    };


    private void clearPositionListeners() {
        if (positionListeners != null) {
            positionListeners.clear();
            positionListeners = null;
        }
    }

    public void addPositionListener(OnPlayPositionListener listener) {
        if(positionListeners == null){
            positionListeners = new ArrayList<>();
        }

        // Duplicates by equals are ignored, so a listener is called once per report. A null can be
        // added, but it is skipped when notifying.
        if(positionListeners.contains(listener)){
            return;
        }
        positionListeners.add(listener);
    }



    public int getCurrentPosition(){
        return currentPosition;
    }

    public int getDuration(){
        // Gives -1 when there is no player, instead of asking it.
        return player != null ? player.getDuration() : -1;
    }

    public AudioSpeedControlPlayer getPlayer(){
        return player;
    }

    public boolean isPlaying(){
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void prepare(){
        player.prepare();
    }

    public void release(){
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.release();
        }
        clearPositionListeners();
    }

    public void reset(){
        player.pause();
        player.reset();
    }

    public AudioPlayerWrapper() {
        this(false);
    }

    public AudioPlayerWrapper(boolean initParting) {
        player = new AudioSpeedControlPlayer(initParting);
        player.setOnErrorDotDataListener(new WarnLogBridge());
        player.setSoftAudioDecoder(false); //关闭软解码
        player.setOnErrorDotDataListener(new WarnLogBridge());
        player.setOnPreparedListener(preparedListener);
        player.setOnPlayPositionListener(positionListener);
    }

    public void setSpeed(float speed){
        // While playing, the call does nothing at all; a new speed can then be applied through
        // prepareRange.
        if (!isPlaying()){ //仅在未播放时设置速度并开始播放
            this.player.setPlaySpeed(speed);
            this.player.start();
        }

    }

    public void playFrom(int startTime){
        if (isPlaying()){
            player.pause();
        }
        // The range runs from startTime to the player's full duration, so playback continues to
        // the end of the audio.
        player.setPlayTimeRange(startTime, player.getDuration());
        player.start();

    }

    /**
     * Returns true only when the file exists and was set as the source.
     */
    public boolean setDataSourceIfExists(String path){
        // A null or empty path and a missing file both give false and leave the current source
        // unchanged.
        if(!TextUtils.isEmpty(path)){
            if(new File(path).exists()){
                player.setDataSource(path);
                return true;
            }
            return false;
        }
        return false;
    }

    public void setErrorListener(OnErrorListener listener){
        player.setOnErrorListener(listener);
    }

    public void setPreparedListener(OnPreparedListener listener){
        player.setOnPreparedListener(listener);
    }

    public void seekTo(int position){
        // Non-negative positions are sought now and again when the player next reports prepared,
        // so a seek issued before preparation still takes effect.
        pendingSeek = position;
        if (position >=0){
            player.seekPlayTime(position);
        }
    }

    public void prepareRange(int startTime, int endTime, boolean resume, float speed) {
        // When playing, resume=true only pauses so that start can continue in the new range.
        // resume=false also stops, which resets the player, and the range is then prepared, with
        // playback begun by the prepared callback.
        if (isPlaying()) {
            pause();
            if (!resume) {
                stop();
            }
        }
        currentPosition = 0;

        player.setPlaySpeed(speed);
        player.setPlayTimeRange(startTime, endTime);
        if (!resume){
            player.prepare();
        }else{
            player.start();
        }

    }


    /**
     * Resets the player only when it was playing; it stays usable once given a source again.
     */
    public void stop(){
        // Zeroed even when nothing is playing; the reset below happens only while playing.
        currentPosition = 0;
        if (player != null && player.isPlaying()) {
            pause();
            player.reset();
        }
    }
}
