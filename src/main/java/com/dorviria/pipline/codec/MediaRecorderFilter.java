package com.dorviria.pipline.codec;

import android.content.Context;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.view.Surface;

import androidx.annotation.RequiresApi;

import com.talvetra.baseutil.AppLogger;
import com.talvetra.baseutil.ErrorListener;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.l.PipelineConfig;

import java.nio.ByteBuffer;

/**
 * MediaRecorder-based filter for video recording
 * 基于MediaRecorder的视频录制滤镜
 * Handles real-time video recording with configurable parameters
 * 处理具有可配置参数的实时视频录制
 */
public class MediaRecorderFilter extends BaseRecordFilter {
    public static final String TAG = "MediaRecorderFilter";

    String outputPath;
    String lastPath;
    PipelineConfig config;

    /**
     * Exception class for recording-related errors
     * 录制相关错误的异常类
     */
    public static class RecordException extends Exception {
        /**
         * Enum defining different types of recording exceptions
         * 定义不同类型录制异常的枚举
         */
        public enum ExceptionType {
            STOP,    // Exception during stop operation | 停止操作时的异常
            RECORD,  // Exception during recording | 录制过程中的异常
            PREPARE  // Exception during preparation | 准备过程中的异常
        }

        private ExceptionType exceptionType;

        /**
         * Constructor for RecordException
         * RecordException构造函数
         * 
         * @param e Original exception | 原始异常
         * @param exceptionType Type of exception | 异常类型
         */
        public RecordException(Exception e, ExceptionType exceptionType) {
            super(e);
            this.exceptionType = exceptionType;
        }

        /**
         * Get exception type
         * 获取异常类型
         * 
         * @return ExceptionType | 异常类型
         */
        public ExceptionType getExceptionType() {
            return exceptionType;
        }

        /**
         * Set exception type
         * 设置异常类型
         * 
         * @param exceptionType ExceptionType | 异常类型
         */
        public void setExceptionType(ExceptionType exceptionType) {
            this.exceptionType = exceptionType;
        }
    }

	MediaRecorder recorder;
    private float locationLatitude;  // Latitude for GPS metadata | GPS元数据的纬度
    private float locationLongitude; // Longitude for GPS metadata | GPS元数据的经度
	private boolean recording;       // Recording state | 录制状态

    public MediaRecorderFilter(Context context, String outputPath, PipelineConfig config) {
        super(context);
        this.outputPath = outputPath;
        this.config = config;
    }


    private MediaRecorder getRecorder(PipelineConfig config) {
        return recorder;
    }
    
    // Current video orientation settings | 当前视频方向设置
    private int orientation = 0;
    
	private String outputPathForIndex(String path, int index){
		// Only the first ".mp4" occurrence is not special: String.replace rewrites every
		// occurrence, so "a.mp4.mp4" with index 2 becomes "a_2.mp4_2.mp4"; a path without ".mp4"
		// comes back unchanged.
		return path.replace(".mp4", "_"+index+".mp4");
	}
	

    /**
     * Prepare MediaRecorder with configuration parameters
     * 使用配置参数准备MediaRecorder
     * 
     * @param param Pipeline configuration | 管线配置
     * @param orientation Video orientation hint | 视频方向提示
     */
	private void prepareRecorder(PipelineConfig param, int orientation) {
        // A fresh MediaRecorder is built on every call; this.recorder is replaced only after
        // prepare() succeeds, so on failure the previous instance (or null) stays in place.
        MediaRecorder recorder = new MediaRecorder();

        // MediaRecorder requires sources before the output format, and the format before the
        // output file, encoders and sizes; reordering these calls makes the framework throw
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(outputPath);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setVideoEncodingBitRate(param.bitrate);
        recorder.setVideoSize(param.width, param.height);
        // Frame rate is fixed at 30 and audio at one channel regardless of the config.
        recorder.setVideoFrameRate(30);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(param.audioBitrate);
        recorder.setAudioSamplingRate(param.sampleRate);
        recorder.setAudioChannels(1);
        // The orientation passed in is written as a container hint; the log line below prints
        // this.orientation, which is the same value only when called through prepareWithConfig.
        recorder.setOrientationHint(orientation);

        // GPS metadata is written only when both coordinates are non-zero, so a point on the
        // equator or the prime meridian is never tagged.
        if (locationLatitude != 0 && locationLongitude != 0) {
            recorder.setLocation(locationLatitude, locationLongitude);
        }
        AppLogger.e("zk","setOrientationHint"+this.orientation);
        try {
            recorder.prepare();
            String event = "event PREPARE, time " + System.currentTimeMillis();
            this.recorder = recorder;
        }catch (Exception e){
            String error = "MediaRecorder failed on prepare() " + e.getMessage();
        }
    }

    /**
     * Stop recording
     * 停止录制
     */
	private void stopRecording() {
        // Reads the field once so a concurrent replacement does not change which instance is
        // stopped.
        MediaRecorder recorder = this.recorder;
        // Stopping when not recording, or with no recorder, only clears startTime and fires no
        // callback.
        if (recorder != null && recording) {
            try {
                recorder.stop();
                listener.onStopped();
            } catch (Exception e) {
                recording = false;
                startTime = 0;
                listener.onStopError(e);
                return;
            } finally {
                recorder.release();
                if (this.recorder == recorder) {
                    this.recorder = null;
                }
            }
            recording = false;
        }
		// Zeroing startTime stops drawFrame from sending further time updates.
		startTime = 0;
	}
	
	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public com.dorviria.pipline.meidautil.BufferInputFilter createBufferInputFilter() {
		return new com.dorviria.pipline.meidautil.BufferInputFilter();
	}

	@Override
	public void releaseCodec(){
        // Release the MediaRecorder if it is still held
        // 如果仍持有MediaRecorder则释放它
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
	}

	@Override
	@RequiresApi(api = 21)
	public Surface getSurface() {
        // MediaRecorder input surface for video recording
        // MediaRecorder视频录制的输入Surface
		return recorder!=null?recorder.getSurface():null;
	}

	@Override
	public MomoCodecState getState() {
		// Always null; callers must not dereference the state.
		return null;
	}

	@Override
	public void configure(PipelineConfig config) {
        prepareWithConfig(config);
        // Marks the recorder prepared even if prepare() failed inside prepareRecorder, so
        // initGlInput will not retry preparation.
        prepared = true;
	}

    /**
     * Configure MediaRecorder with pipeline parameters
     * 使用管线参数配置MediaRecorder
     * 
     * @param config Pipeline configuration | 管线配置
     */
	public void prepareWithConfig(PipelineConfig config){
		prepareRecorder(config, orientation);
	}

	@Override
	public void initGlInput(PipelineConfig config, EGLContext eglContext) {
        try {
            // Prepares lazily when configure() was not called first.
            if (!prepared) {
                prepareWithConfig(config);
            }
            getRecorder(config).start();
            // startTime is set 100 ms ahead of now, so elapsed time in drawFrame stays clamped at
            // 0 for the first 100 ms.
            startTime = System.currentTimeMillis() + 100;
            String event = " start " + System.currentTimeMillis();
            // This first update passes the absolute start timestamp in milliseconds, while
            // drawFrame later passes elapsed microseconds.
            listener.onTimeUpdate(startTime);
            recording = true;
        } catch (Exception e) {
            recording = false;
            startTime = 0;
            listener.onError(e);
        }
	}

	@Override
	public void initGlOutput(PipelineConfig config, EGLContext eglContext) {

	}

	@Override
	public void setOutputPath(String outputPath) {

	}

	@Override
	public void releaseResource() {

	}

    @Override
    public void feedInput(ByteBuffer audioBuffer) {
        // MediaRecorder handles its own audio input, no manual feeding needed
        // MediaRecorder处理自己的音频输入，不需要手动输入
    }

    /**
     * Set recording location for GPS metadata
     * 设置录制位置用于GPS元数据
     * 
     * @param latitude Latitude coordinate | 纬度坐标
     * @param longitude Longitude coordinate | 经度坐标
     */
    @Override
    public void setLocation(float latitude, float longitude) {
		this.locationLatitude  = latitude;
        this.locationLongitude = longitude;
    }

	// Recording timing control | 录制时间控制
	private long startTime = 0;

    /**
     * Set video orientation for proper playback orientation
     * 设置视频方向以保证正确的播放方向
     * 
     * @param orientation Orientation angle | 方向角度
     */
    @Override
    public void setVideoOrientation(int orientation) {
        this.orientation = orientation;
        AppLogger.e("zk","setVideoOrientation"+orientation);
    }

    @Override
    public void stop() {
        AppLogger.e("zk","stopRecording");
        stopRecording();
    }

	@Override
	protected void drawFrame() {
      super.drawFrame();
	  // Updates run only while startTime is positive, i.e. between a successful start and the next
	  // stop or start failure.
	  if(listener != null && startTime > 0){
		  long current = System.currentTimeMillis();
		  // Elapsed ms times 1000 gives microseconds, clamped at 0: 250 ms after startTime reports
		  // 250000; during the 100 ms lead it reports 0.
		  current = Math.max((current - startTime) * 1000, 0);    // Convert to microseconds | 转换为微秒
		  listener.onTimeUpdate(current);
		  return;
		}
	}

	@Override
	public void start(){

	}



    @Override
    public void setIntParam(String key, int param) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pushBuffer(ByteBuffer byteBuffer) {
        // MediaRecorder handles its own input, no buffer pushing needed
        // MediaRecorder处理自己的输入，不需要推送缓冲区
    }

    @Override
    public boolean offerBuffer(ByteBuffer byteBuffer) {
        // Always reports the buffer as accepted even though it is discarded.
        return true;
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {

    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return this;
    }

    @Override
    public boolean isSurfaceInput() {
        // Video reaches MediaRecorder through getSurface, not through pushed buffers.
        return true;
    }

    @Override
    public com.dorviria.pipline.meidautil.MediaOutput getMediaOutput() {
        return null;
    }

    @Override
    public void drain() {

    }
}
