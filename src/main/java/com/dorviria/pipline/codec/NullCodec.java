package com.dorviria.pipline.codec;

import android.opengl.EGLContext;
import android.view.Surface;

import com.talvetra.baseutil.ErrorListener;
import com.talvetra.baseutil.SavedFrame;
import com.talvetra.medialog.LogParams;
import com.talvetra.medialog.LogReporter;
import com.dorviria.pipline.MomoInterface.media.AudioController;
import com.talvetra.medialog.ResolutionParams;
import com.talvetra.medialog.StatusListener;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.AudioCallback;
import com.dorviria.pipline.PipelineFilter;
import com.dorviria.pipline.l.PipelineConfig;

import java.nio.ByteBuffer;

/**
 * A no-op MomoCodec: every call is ignored, so it can stand where a codec is required but no
 * output should be produced.
 */
public class NullCodec implements MomoCodec {

    public void setResolution(int width, int height, ResolutionParams param) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void setStatusListener(StatusListener paramStatusListener) {

    }

    @Override
    public void setBitrate(int bitRate) {

    }

    @Override
    public void setCropRegion(int width, int height) {

    }

    @Override
    public void configure(PipelineConfig config) {

    }

    @Override
    public void bindFilter(PipelineFilter filter, PipelineConfig config) {

    }

    @Override
    public void initGlInput(PipelineConfig config, EGLContext eglContext) {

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

    /**
     * Start codec operation
     * 启动编解码器操作
     */
    @Override
    public void start() {
        
    }

    /**
     * Stop codec operation
     * 停止编解码器操作
     */
    @Override
    public void stop() {
        
    }

    /**
     * Resume codec operation
     * 恢复编解码器操作
     */
    @Override
    public void resume() {
        
    }

    /**
     * Release codec resources and cleanup
     * 释放编解码器资源并清理
     */
    @Override
    public void releaseCodec() {
        
    }

    /**
     * Feed external audio input to encoder
     * 向编码器馈送外部音频输入
     * 
     * @param byteBuffer Audio data to be encoded
     *                   要编码的音频数据
     */
    @Override
    public void feedInput(ByteBuffer byteBuffer) {
        
    }

    /**
     * Drain remaining data from encoder
     * 从编码器中排空剩余数据
     */
    @Override
    public void drain() {
        
    }

    /**
     * Push buffer to encoder for processing
     * 向编码器推送缓冲区进行处理
     * 
     * @param byteBuffer Buffer containing data to be processed
     *                   包含要处理数据的缓冲区
     */
    @Override
    public void pushBuffer(ByteBuffer byteBuffer) {
        
    }

    /**
     * Offer buffer to encoder
     * 向编码器提供缓冲区
     * 
     * @param byteBuffer Buffer containing data to be processed
     *                   包含要处理数据的缓冲区
     * @return true if buffer was accepted, false otherwise
     *         如果缓冲区被接受则返回true，否则返回false
     */
    @Override
    public boolean offerBuffer(ByteBuffer byteBuffer) {
        // Accepts every buffer so producers never block or retry; the data is dropped.
        return true;
    }

    /**
     * Flush encoder buffers
     * 刷新编码器缓冲区
     */
    @Override
    public void flush() {
        
    }

    /**
     * Seek to specific position
     * 定位到特定位置
     * 
     * @param pos Position to seek to
     *            要定位到的位置
     */
    @Override
    public void seek(long pos) {
        
    }

    /**
     * Set codec name for identification
     * 设置编解码器名称用于标识
     * 
     * @param name Codec name
     *             编解码器名称
     */
    @Override
    public void setCodecName(String name) {
        
    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return null;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public void setAudioCallback(AudioCallback audioCallback) {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean hasOutput() {
        return false;
    }

    @Override
    public int getProgress() {
        // Progress is -1 rather than 0, distinguishing "no progress available" from "just
        // started".
        return -1;
    }

    @Override
    public void setInputPath(String inputPath) {

    }

    @Override
    public void reset() {

    }

    /**
     * Close codec resources
     * 关闭编解码器资源
     */
    @Override
    public void close() {
        
    }

    /**
     * Destroy codec
     * 销毁编解码器
     */
    @Override
    public void destroy() {
        
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {

    }

    @Override
    public void setIntParam(String key, int param) {

    }

    @Override
    public void setStringParam(String key, String path) {

    }

    @Override
    public MomoCodecState getState() {
        // Always null; callers must handle a missing state.
        return null;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setAudioController(AudioController audioController) {

    }

    @Override
    public void setSavedFrame(SavedFrame frame) {

    }

    @Override
    public void setLogParams(LogParams params) {

    }

    @Override
    public void setResolution(int width, int height, LogReporter reporter) {

    }

    @Override
    public void setPipelineConfig(PipelineConfig config) {
        configure(config);
    }

    @Override
    public void setGlInput(PipelineConfig config, EGLContext eglContext) {
        initGlInput(config, eglContext);
    }

    @Override
    public MomoCodecState getCodecState() {
        return getState();
    }
}
