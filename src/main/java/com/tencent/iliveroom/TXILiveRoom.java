package com.tencent.iliveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Surface;
import android.view.View;

import com.tencent.iliveroom.impl.b;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.basic.util.TXCCommonUtil;
import com.tencent.rtmp.TXLivePusher;

/**
 * 直播房间接口
 */
public abstract class TXILiveRoom {
    /**
     * Holds the single shared room. Reads and writes in create() and destroy() take the
     * TXILiveRoom.class lock, so concurrent calls cannot build two instances.
     */
    private static TXILiveRoom instance;
    private static final String      TAG           = "TXILiveRoom";
    /**
     * Format codes for the format argument of sendCustomVideoData(). Callers pass these numbers,
     * so an existing constant keeps its value when new formats are added.
     */
    public static final int          YUV_420SP     = 1;                // YUV 420SP 格式
    public static final int          YUV_420YpCbCr = 2;                // YUV 420 YpCbCr 格式
    public static final int          YUV_420P      = 3;                // YUV 420P 格式
    public static final int          RGB_BGRA      = 4;                // RGB 32位格式 BGRA
    public static final int          RGB_RGBA      = 5;                // RGB 32位格式 RGBA

    /**
     * 设置是否在控制台输出日志
     *
     * @param nLevel true：输出，false：不输出
     */
    public static void setConsoleEnabled(boolean nLevel) {
        // This is static and goes straight to the log layer. It works before create() and is not
        // tied to any room instance.
        TXCLog.setConsoleEnabled(nLevel);
    }

    /**
     * 设置日志文件存储路径
     *
     * @param path 待存储的文件路径
     */
    public abstract void setLogPath(String path);

    /**
     * 创建{@link TXILiveRoom}单例；单例已存在时仅添加回调
     *
     * @param context 上下文对象
     * @param config {@link TXILiveRoomDefine.TXILiveConfig} SDK配置参数
     * @param delegate {@link TXILiveRoomDelegate} 回调类
     * @return {@link TXILiveRoom}实例
     */
    public static TXILiveRoom create(Context context, TXILiveRoomDefine.TXILiveConfig config, TXILiveRoomDelegate delegate) {
        // The class lock makes the null check and the assignment one step. Without it, two threads
        // calling create() at once could each build an instance, and one of their delegates would
        // be lost.
        synchronized (TXILiveRoom.class) {
            if (instance == null) {
                // Only this branch uses context and config. Once an instance exists, later
                // create() calls ignore both arguments, so changing config means calling destroy()
                // first.
                TXCLog.i(TAG, "create: new TXILiveRoomImpl.");
                instance = new b(context,config,delegate);
            } else {
                // On a repeat create() the caller's delegate is added to the existing instance, so
                // every caller of create() gets events from the same room. Calling create() twice
                // with the same delegate passes it to addDelegate twice.
                TXCLog.i(TAG, "create: addDelegate");
                instance.addDelegate(delegate);
            }
        }
        // Returns the instance set or confirmed inside the lock. Every caller gets the same object
        // until destroy() clears the field.
        return instance;
    }

    /**
     * 释放{@link TXILiveRoom}单例引用
     */
    public void destroy() {
        // destroy() is an instance method but clears the shared static field. Calling it on any
        // reference drops the singleton for every holder.
        synchronized (TXILiveRoom.class) {
            // This only drops the static reference. It does not quit the room, stop preview or
            // clear delegates. Holders of the old reference can keep using it, and the next
            // create() builds a new instance with the config passed then.
            instance = null;
        }
    }

    /**
     * 设置SDK动态库的加载路径
     *
     * @param path 动态库所在路径
     */
    public static void setLibraryPath(String path) {
        // Static setter for where native libraries load from. It needs no instance, so it can run
        // before create().
        com.tencent.liteav.basic.util.b.b(path);
    }

    /**
     * 获取{@link TXILiveRoom}SDK 的版本信息
     *
     * @return SDK版本号
     */
    public static String getSDKVersionStr() {
        // Static and needs no instance, so the version can be read before create().
        return TXCCommonUtil.getSDKVersionStr();
    }



    /**
     * 添加当前类的观察者
     *
     * @param trLiveRoomDelegate 观察者对象
     */
    public abstract void addDelegate(TXILiveRoomDelegate trLiveRoomDelegate);

    /**
     * 移除当前类的观察者
     *
     * @param trLiveRoomDelegate 观察者对象
     */
    public abstract void removeDelegate(TXILiveRoomDelegate trLiveRoomDelegate);

    /**
     * 清除所有观察者
     */
    public abstract void clearDelegate();

    /**
     * 设置美颜风格及美颜、美白、红润等级
     *
     * @param styleId        美颜风格
     * @param beautyLevel    美颜等级
     * @param whitenessLevel 美白等级
     * @param ruddyLevel     红润等级
     */
    public abstract void setBeautyStyle(int styleId, int beautyLevel, int whitenessLevel, int ruddyLevel);

    /**
     * 设置指定素材滤镜特效
     *
     * @param bmFilter 指定素材
     */
    public abstract void setFilter(Bitmap bmFilter);

    /**
     * 设置大眼等级
     *
     * @param eyeScaleLevel 大眼级别
     */
    public abstract void setEyeScaleLevel(int eyeScaleLevel);

    /**
     * 设置瘦脸等级
     *
     * @param faceSlimLevel 瘦脸级别
     */
    public abstract void setFaceSlimLevel(int faceSlimLevel);

    /**
     * 设置V脸等级
     *
     * @param faceVLevel V脸级别
     */
    public abstract void setFaceVLevel(int faceVLevel);

    /**
     * 设置下巴等级
     *
     * @param chinLevel 下巴级别
     */
    public abstract void setChinLevel(int chinLevel);

    /**
     * 设置短脸等级
     *
     * @param faceShortLevel 短脸等级
     */
    public abstract void setFaceShortLevel(int faceShortLevel);

    /**
     * 设置瘦鼻等级
     *
     * @param noseSlimLevel 瘦鼻级别
     */
    public abstract void setNoseSlimLevel(int noseSlimLevel);

    /**
     * 设置动效素材
     *
     * @param filePath 特效动画文件
     */
    public abstract void setMotionTmpl(String filePath);

    /**
     * 使用绿幕功能
     *
     * @param url 绿幕视频文件
     * @return 是否设置成功
     */
    public abstract boolean setGreenScreenFile(String url);

    /**
     * 进入直播间：主播/观众
     *
     * @param roomParams {@link TXILiveRoomDefine.TXILiveRoomParams} 房间参数
     * @param config {@link TXILiveRoomDefine.TXILiveRoomConfig} 房间配置
     */
    public abstract void joinRoom(TXILiveRoomDefine.TXILiveRoomParams roomParams, TXILiveRoomDefine.TXILiveRoomConfig config);

    /**
     * 退出直播间
     */
    public abstract void quitRoom();

    /**
     * 切换主播/观众
     *
     * @param role 角色
     */
    public abstract void switchRole(int role);

    /**
     * 启动采集和预览
     *
     * @param isFrontCamera 前置摄像头
     * @param trtcRemoteView 显示画面的view
     */
    public abstract void startPreview(boolean isFrontCamera, View trtcRemoteView);

    /**
     * 停止采集和预览
     *
     */
    public abstract void stopPreview();

    /**
     * 手电筒开关
     *
     * @param bEnable true:打开手电筒, false:关闭手电筒
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean enableCameraTorch(boolean bEnable);

    /**
     * 切换前后置摄像头
     *
     */
    public abstract void switchCamera();

    /**
     * 设置摄像头预览的缩放倍数
     *
     * @param distance 缩放倍数
     */
    public abstract void setZoom(float distance);

    /**
     * 暂停推流
     *
     */
    public abstract void pause();

    /**
     * 重启推流
     *
     */
    public abstract void resume();

    /**
     * 设置暂停画面
     *
     * @param pauseImg 暂停时推流的画面
     */
    public abstract void setPauseImage(Bitmap pauseImg);

    /**
     * 设置特效比例
     *
     * @param drectionValue 比例值
     */
    public abstract void setSpecialRatio(float drectionValue);

    /**
     * 设置音效是否推送给远端
     *
     * @param flashOpen true 推送，false 不推送
     */
    public abstract void setEffectPush(boolean flashOpen);

    /**
     * 设置指定区域对焦
     *
     * @param point 对焦的点
     */
    public abstract void setFocusPosition(Point point);

    /**
     * 设置曝光补偿
     *
     * @param level 补偿的大小
     */
    public abstract void setExposureCompensation(float level);

    /**
     * 推送自定义视频数据
     *
     * @param data   视频数据
     * @param width  视频宽度
     * @param height 视频高度
     * @param format 视频格式
     *               <ul>
     *               <li>{@link #YUV_420SP}</li>
     *               <li>{@link #YUV_420YpCbCr}</li>
     *               <li>{@link #YUV_420P}</li>
     *               <li>{@link #RGB_BGRA}</li>
     *               <li>{@link #RGB_RGBA}</li>
     *               </ul>
     * @return 操作返回码
     */
    public abstract int sendCustomVideoData(byte[] data, int width, int height, int format);

    /**
     * 推送自定义视频纹理
     *
     * @param textureId         纹理ID
     * @param width             纹理宽度
     * @param height            纹理高度
     * @param textureFrameIndex 纹理的帧序号
     * @param bIsFinished       帧标识
     * @param bIsMirror         是否镜像
     * @return 操作返回码
     */
    public abstract int sendCustomVideoTexture(int textureId, int width, int height, int textureFrameIndex, int bIsFinished, boolean bIsMirror);

    /**
     * 推送自定义视频纹理
     *
     * @param textureId         纹理ID
     * @param width             纹理宽度
     * @param height            纹理高度
     * @param textureFrameIndex 纹理的帧序号
     * @param bIsFinished       帧标识
     * @param bIsMirror         是否镜像
     * @param textureFormat     附加参数
     * @return 操作返回码
     */
    public abstract int sendCustomVideoTexture(int textureId, int width, int height, int textureFrameIndex, int bIsFinished, boolean bIsMirror, Object textureFormat);

    /**
     * 设置BGM是否推送给远端
     *
     * @param bEnable true 推送，false 不推送
     */
    public abstract void setBGMPush(boolean bEnable);

    /**
     * 播放BGM
     *
     * @param path 音乐文件路径
     * @param playBGMDelegate 播放通知回调
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean playBGM(String path, TXLivePusher.OnBGMNotify playBGMDelegate);

    /**
     * 停止播放BGM
     *
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean stopBGM();

    /**
     * 暂停播放BGM
     *
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean pauseBGM();

    /**
     * 继续播放BGM
     *
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean resumeBGM();

    /**
     * 获取BGM时长
     *
     * @param path 音乐文件路径
     * @return duration
     */
    public abstract int getMusicDuration(String path);

    /**
     * 调整BGM音量大小
     *
     * @param nVolume 调整后的音量大小
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean setBGMVolume(float nVolume);

    /**
     * 调整麦克风音量大小
     *
     * @param volume 调整后的音量大小
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean setMicVolume(float volume);

    /**
     * 设置BGM音调
     *
     * @param fBGMPitch 调整后的音调高低
     * @return 操作返回码
     */
    public abstract int setBGMPitch(float fBGMPitch);

    /**
     * 设置BGM开始播放位置
     *
     * @param Bgm_TimeStamp 单位毫秒
     * @return 操作返回码
     */
    public abstract int setBGMPosition(int Bgm_TimeStamp);

    /**
     * 播放音效
     *
     * @param effectId    音效ID
     * @param path        音效文件路径
     * @param isPublish   是否发送给远端播放
     * @return bool true:操作成功，false:操作失败
     */
    public abstract boolean playEffectWithId(int effectId, String path, boolean isPublish);

    /**
     * 停止音效
     *
     * @param effectId 音效 ID
     */
    public abstract void stopEffectWithId(int effectId);

    /**
     * 停止所有音效播放
     */
    public abstract void stopAllEffect();

    /**
     * 设置某个音效的音量
     *
     * @param effectId 需要设置的音效ID
     * @param volume   音效的音量大小
     * @return 操作返回码
     */
    public abstract int setVolumeOfEffect(int effectId, double volume);

    /**
     * 设置所有音效的音量
     *
     * @param volume 音量大小
     * @return 操作返回码
     */
    public abstract int setEffectsVolume(double volume);


    /**
     * 设置自定义视频分辨率与帧率
     *
     * @param videoSize 指定分辨率
     * @param normalFps 普通视频帧率
     */
    public abstract void setCustomVideoParam(TXILiveRoomDefine.TXILiveSize videoSize, int normalFps);

    /**
     * 设置播放音量
     *
     * @param istrue 音量大小
     */
    public abstract void setPlaybackVolume(float istrue);

    /**
     * 设置远端用户是否渲染画面
     *
     * @param userId   用户id
     * @param isMuteVideo  true 不渲染，false 渲染
     */
    public abstract void muteRemoteVideo(long userId,boolean isMuteVideo);

    /**
     * 设置远端用户是否渲染声音
     *
     * @param userId   用户id
     * @param isMuteAudio  true 不渲染，false 渲染
     */
    public abstract void muteRemoteAudio(long userId,boolean isMuteAudio);

    /**
     * 设置所有远端用户是否渲染画面
     *
     * @param isMuteVideo  true 不渲染，false 渲染
     */
    public abstract void muteAllRemoteVideo(boolean isMuteVideo);

    /**
     * 设置所有远端用户是否渲染声音
     *
     * @param isMuteAudio  true 不渲染，false 渲染
     */
    public abstract void muteAllRemoteAudio(boolean isMuteAudio);

    /**
     * 设置本地画面是否推流
     *
     * @param isMute  true 不推送本地画面，false 推送
     */
    public abstract void muteLocalVideo(boolean isMute);

    /**
     * 设置本地音频是否推流
     *
     * @param isMute  true 不推送本地音频，false 推送
     */
    public abstract void muteLocalAudio(boolean isMute);

    /**
     * 开始画面渲染
     *
     * @param userId   用户id
     * @param renderSurface  渲染画面 {@link Surface}
     */
    public abstract void startRemoteRender(final long userId,final Surface renderSurface);

    /**
     * 开始画面渲染，指定view
     *
     * @param userId   用户id
     * @param view  渲染画面 {@link View}
     */
    public abstract void startRemoteRender(long userId, View view);

    /**
     * 停止画面渲染
     *
     * @param userId   用户id
     */
    public abstract void stopRemoteRender(long userId);

    /**
     * 停止所有画面渲染
     *
     */
    public abstract void stopAllRemoteRender();

    /**
     * 设置远端用户的渲染画面大小
     *
     * @param userId   用户id
     * @param width    画面宽度
     * @param height   画面高度
     */
    public abstract void setSurfaceSize(long userId,int width,int height);

    /**
     * 设置音量类型
     *
     * @param volumeType   音量类型
     */
    public abstract void setVolumeType(final int volumeType);

    /**
     * 设置音频模式
     *
     * @param audioMode 音频模式
     */
    public abstract void setAudioMode(int audioMode);

    /**
     * 设置混响效果
     *
     * @param reverbType 混响类型
     */
    public abstract void setReverb(int reverbType);

    /**
     * 设置本地音频数据回调代理
     *
     * @param audioDelegate 本地音频数据回调代理 {@link TXILiveRoomAudioDelegate}
     */
    public abstract void setAudioDelegate(TXILiveRoomAudioDelegate audioDelegate);

    /**
     * 设置远端视频数据回调代理
     *
     * @param userId 用户id
     * @param videoDelegate 远端视频数据回调代理 {@link TXILiveRoomVideoRenderDelegate}
     */
    public abstract void setVideoRenderDelegate(long userId,TXILiveRoomVideoRenderDelegate videoDelegate);

    /**
     * 发送自定义PCM数据
     *
     * @param audioFrame 自定义PCM数据
     */
    public abstract void sendCustomPCMData(byte[] audioFrame);

    /**
     * 发送自定义消息
     *
     * @param str          需要发送的数据
     * @return 是否发送成功
     */
    public abstract boolean sendMessageEx(byte[] str);

    /**
     * 发送自定义流消息
     *
     * @param streamId 数据流ID
     * @param message  需要发送的数据
     * @param reliable 是否可靠发送
     * @param ordered  是否有序发送
     * @return 是否发送成功
     */
    public abstract boolean sendStreamMessage(int streamId, byte[] message, boolean reliable, boolean ordered);
}
