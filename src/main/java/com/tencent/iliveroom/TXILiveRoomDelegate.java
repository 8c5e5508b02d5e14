package com.tencent.iliveroom;

import java.util.ArrayList;

/**
 * TXILiveRoom 事件回调
 */
public class TXILiveRoomDelegate {

    /**
     * 房间状态回调
     *
     * @param roomId 房间号
     * @param statusInfo 直播间状态详细信息
     */
    public void onStatus(String roomId, ArrayList<TXILiveRoomDefine.TXILiveRoomStatus> statusInfo){

    }

    /**
     * 进房成功
     *
     * @param roomId 成功加入的房间号
     */
    public void onJoinRoomSuccess(String roomId){

    }

    /**
     * 进房失败
     *
     * @param roomId 房间号
     * @param errorCode 错误码
     * @param reason 错误原因
     */
    public void onJoinRoomFailed(String roomId, int errorCode, String reason){

    }

    /**
     * 退房成功
     *
     * @param roomId 成功退出的房间号
     */
    public void onQuitRoomSuccess(String roomId){

    }

    /**
     * 退房失败回调
     *
     * @param roomId 退出的房间号
     * @param errorCode 退出错误码
     * @param desc 退出失败描述信息
     */
    public void onQuitRoomFailed(String roomId, int errorCode, String desc){

    }

    /**
     * 接收到自定义消息回调
     *
     * @param roomId 该条消息对应房间号
     * @param senderId 该消息发送者的userId
     * @param message 消息内容
     */
    public void onRecvMessage(String roomId, long senderId, byte[] message){

    }

    /**
     * TXLiveRoom中发生了错误
     * @param userId   表示该回调中具体发生错误的stream属于哪个userId
     * @param iErrCode 表示该回调具体发生的错误
     * @param sErrMsg  表示该回调具体信息
     *
     */
    public void onError(long userId, int iErrCode,String sErrMsg){

    }

    /**
     * TXLiveRoom中发生了警告
     * @param userId   表示该回调中具体发生警告的stream属于哪个userId
     * @param iWarnCode 表示该回调具体发生的警告码
     * @param sWarnMsg  表示该回调具体信息
     *
     */
    public void onWarning(long userId,int iWarnCode,String sWarnMsg){

    }

    /**
     * SDK内事件通知
     * @param userId   表示该回调中具体事件发生的stream属于哪个userId
     * @param eventId 表示该回调具体发生的事件ID
     * @param sEventMsg  表示该回调具体信息
     *
     */
    public void onEvent(long userId, int eventId,String sEventMsg){

    }

    /**
     * 检测到人脸关键点回调
     *
     * @param point 人脸关键点数据
     */
    public void onDetectFacePoints(float[] point){

    }

    /**
     * 设置云端混流的结果回调
     *
     * @param retCode 结果码
     * @param retMsg String 失败提示
     */
    public void onSetMixTranscodingConfig(int retCode, String retMsg){

    }

    /**
     * 开始发布CDN流的结果回调
     *
     * @param retCode 结果码
     * @param retMsg String 失败提示
     */
    public void onStartPublishCDNStream(int retCode, String retMsg){

    }

    /**
     * 停止发布CDN流的结果回调
     *
     * @param retCode 结果码
     * @param retMsg String 失败提示
     */
    public void onStopPublishCDNStream(int retCode, String retMsg){

    }

    /**
     * 清除云端混流设置的结果回调
     *
     * @param retCode 结果码
     * @param retMsg String 失败提示
     */
    public void onClearMixTranscodingConfig(int retCode, String retMsg){

    }

    /**
     * 跨房连接的结果回调
     *
     * @param userID 用户id
     * @param retCode 结果码
     * @param retMsg String 失败提示
     */
    public void onConnectOtherRoom(long userID, int retCode, String retMsg){

    }

    /**
     * 断开跨房连接的结果回调
     *
     * @param retCode 结果码
     * @param retMsg String 失败提示
     */
    public void onDisconnectOtherRoom(int retCode, String retMsg){

    }

    /**
     * 用户有视频画面时的回调
     */
    public void onRoomHasVideo(String roomId, long userID){

    }

    /**
     * 用户画面静音状态变化的回调
     */
    public void onRoomVideoMuted(String roomId, long userID,boolean muted){

    }

    /**
     * 用户声音静音状态变化的回调
     */
    public void onRoomAudioMuted(String roomId, long userID,boolean muted){

    }

    /**
     * 用户切换角色时的回调
     */
    public void onRoomRoleChanged(String roomId, int OldRole ,int nowRole){

    }

    /**
     * 有用户进房时的回调
     */
    public void onRoomBroadcasterIn(String roomId, long userID){

    }

    /**
     * 有用户退出房间时的回调
     */
    public void onRoomBroadcasterOut(String roomId, long userID,int reason){

    }

    /**
     * 收到其他用户的流消息时的回调
     */
    public void onRecvStreamMessage(String roomId, long userID,int streamId ,byte[] message){

    }

    /**
     * 流消息丢失时的回调
     */
    public void onStreamMessageError(String roomId, long userID,int streamId ,int errCode, int missed){

    }

    /**
     * 纹理销毁时的回调
     */
    public void onTextureDestoryed(){

    }

    /**
     * 自定义处理视频纹理的回调，默认直接返回传入的纹理
     *
     * @param textureId 视频纹理 ID
     * @param width 视频宽度
     * @param height 视频高度
     *
     * @return 经过处理后的视频数据的纹理 ID
     *
     */
    public int onTextureCustomProcess(int textureId, int width, int height){
        // By default the incoming texture id comes back unchanged, so the frame passes through
        // with no processing. An override returns the id of the texture to use in its place, at
        // the width and height given. Returning the input id turns custom processing off for that
        // frame.
        return textureId;
    }
}
