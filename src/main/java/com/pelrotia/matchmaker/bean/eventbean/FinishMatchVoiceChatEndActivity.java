package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 发起方在获取状态等接口的时候由于网络等原因获取不到房间信息会取消通话
 * 双方都要结束连麦页，关闭房间
 */
public class FinishMatchVoiceChatEndActivity {

}
