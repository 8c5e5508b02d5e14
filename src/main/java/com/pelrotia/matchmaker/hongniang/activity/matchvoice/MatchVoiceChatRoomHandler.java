/*
 * Runs one matched voice call from joining to hanging up. initRoom must come first, because
 * enterRoom, the heartbeat and exitRoom all read the stored roomMessageEvent. Once the RoomHandler
 * join succeeds, the join callback stores roomResponse, which sendVoiceGift needs. It also starts
 * the per-second call timer, the ten-second heartbeat and, in free mode, a sixty-second free
 * countdown. Room events arrive through onRoomMessage, and audio-route callbacks arrive through
 * the MediaCallback methods. Every end path goes through exitRoom, whose default callback cancels
 * all timers and hands the server result to handleCallEnd, which chooses between re-matching, the
 * end screen or simply finishing.
 */
package com.pelrotia.matchmaker.hongniang.activity.matchvoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.RoomHandler;
import com.talvetra.baseroom.callback.RoomCallback;
import com.talvetra.baseroom.im.handler.RoomMessageHandler;
import com.talvetra.baseroom.utils.NumberParser;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.bean.CheckCallGiftBean;
import com.pelrotia.matchmaker.bean.GiftListResponse;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.FreeCallEvent;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.hongniang.activity.matching.MatchingActivity;
import com.pelrotia.matchmaker.hongniang.activity.voice.VoiceCallState;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RedManUpdateDialog;
import com.pelrotia.matchmaker.hongniang.socket.room.ChatMessageFactory;
import com.pelrotia.matchmaker.hongniang.socket.room.ImConnectionManager;
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent;
import com.pelrotia.matchmaker.hongniang.socket.room.PhotonIMSender;
import com.pelrotia.matchmaker.hongniang.socket.room.RoomSocketManager;
import com.pelrotia.matchmaker.hongniang.utils.MediaEventHandler;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.httpimpl.IBaseRoomHttp;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.HnObserver;
import com.pelrotia.matchmaker.util.MatchLogger;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.TextFormatter;
import com.pelrotia.matchmaker.util.TimeUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchVoiceChatRoomHandler implements MediaEventHandler.MediaCallback {

   /**
    * Screen that every callback updates; asynchronous callbacks check it for null and isFinishing
    * before touching views, and setActivity can replace it.
    */
   MatchVoiceChatActivity activity;
   /**
    * Non-null only while a recharge countdown runs; startRechargeCountdown returns early while it
    * is set, and both onFinish and cancelRechargeTimer reset it to null.
    */
   private CountDownTimer rechargeTimer;
   private String matchSource;
   private String matchChannel;
   private String logTag = "MatchVoiceChatRoomHandler";
   /**
    * Set to 1 by initRoom in free-call mode and cleared to 0 by the first successful gift send.
    * While it is 1, incoming gift events also vibrate, and the end of the free minute exits the
    * room instead of checking the balance.
    */
   public int pendingAction = 0;
   /**
    * Mirrors the local microphone state reported by room event 505 (true when the status is not
    * 1); syncAudioState and a channel switch read it.
    */
   private boolean muted = false;
   /**
    * Inverse of the last speaker decision made in updateSpeakerState; reportAudioVolumeSpeakers
    * reapplies it after a channel switch.
    */
   public boolean earpieceMode = false;
   /**
    * Set when a non-silent gift send returns code 508, then handed to the end screen.
    */
   public boolean giftBlocked = false;
   private CountDownTimer freeChatTimer;
   private Disposable heartbeatDisposable;
   private RoomHandler voiceClient;
   private RoomMessageEvent roomMessageEvent;
   private boolean freeCallMode = false;
   /**
    * The gift count, id and category come from initRoom and are overwritten whenever
    * checkCallTimeGift2 reports a gift to send.
    */
   private int giftCount = 0;
   private String giftId = null;
   String giftCategory = "";
   private final AudioManager audioManager;
   private String remoteUid;
   private Disposable timerDisposable;
   /**
    * Parsed from the join callback and null before it; sendVoiceGift reads its room id, so gifts
    * can only be sent after a successful join.
    */
   private RoomResponse roomResponse;
   private RechargeNewDialog rechargeDialog;
   public void setActivity(MatchVoiceChatActivity activity) {
      this.activity = activity;
   }
   /**
    * Counts consecutive heartbeat errors with code 103 and goes back to 0 after any successful map
    * response.
    */
   private int retryCount=0;
   /**
    * Set when refreshChannelInfo2 switches channels, so the next volume report can restore the
    * speaker or earpiece route.
    */
   private boolean channelChanged;
   /**
    * Value passed as the type to requestEnterRoom when a short call is followed by a new match
    * request.
    */
   public static final int FLAG_ENABLED = 1;
   public static final int FLAG_DISABLED = 0;

   /**
    * Installs the HTTP handler on the shared AppContext before creating the RoomHandler. It
    * registers this object as the media callback, so the volume and remote-video reports come back
    * here.
    */
   public MatchVoiceChatRoomHandler(@NonNull MatchVoiceChatActivity activity) {
      this.activity = activity;
      AppContext.getInstance().setHttpHandler(new IBaseRoomHttp());
      this.voiceClient = new RoomHandler();
      this.voiceClient.setMediaHandler(new MediaEventHandler(this));
      this.voiceClient.setRoomEventListener(new RoomMessageHandler());
      // Kept for the headset checks and for manual speakerphone routing.
      this.audioManager=(AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
   }

   public void setMatchSource(String matchSource,String matchChannel,String from) {
      this.matchSource = matchSource;
      this.matchChannel = matchChannel;
   }

   public void setRemoteUid(String remoteUid) {
      this.remoteUid = remoteUid;
   }

   /**
    * Sends the current gift with errors shown, then vibrates for one second if the activity is
    * still set; onRoomMessage calls it for gift events while pendingAction is 1.
    */
   private void vibrateAlert() {
      //震动提醒
      sendVoiceGift(false);
      Activity mActivity = this.activity;
      if (mActivity != null) {
         Vibrator vb2 = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
         vb2.vibrate(1000);
      }
   }

   /**
    * 初始化房间参数
    *
    * @param roomMessageEvent
    * @param remoteUid
    * @param giftId 送礼礼物id
    * @param code   大于0时为免费通话模式
    */
   public void initRoom(RoomMessageEvent roomMessageEvent, String remoteUid, String giftId, int giftCount,
                        String giftCategory, int code) {
      this.roomMessageEvent = roomMessageEvent;
      this.remoteUid = remoteUid;
      this.giftId = giftId;
      this.giftCount = giftCount;
      this.giftCategory = giftCategory;
      // Any positive code selects free mode. For example, code 1 gives free mode with
      // pendingAction 1, and code 0 gives a paid call with pendingAction 0.
      this.freeCallMode = code > 0;
      this.pendingAction = freeCallMode ? 1 : 0;
   }

   /**
    * 监测耳机状态
    * 如果耳机连接，切换耳机模式
    * 如果耳机断开，切换免提模式
    */
   public void updateSpeakerState(boolean isEnableSpeaker) {
      boolean usingSpeaker = isEnableSpeaker;
      // A wired or Bluetooth headset wins over the request, so audio stays in the headset even
      // when the speaker was asked for.
      if(isWiredHeadsetOn() || isBluetoothHeadsetConnected()){
         usingSpeaker=false;
      }
      // Stored so the same route can be applied again after a channel change.
      earpieceMode = !usingSpeaker;
      VoiceCallState.instance.setFreeCall(usingSpeaker);
      // The RTC uid is parsed as an int, with a non-numeric value giving 0. Only the value 3
      // routes the choice through setVideoEnabled; every other value switches the AudioManager
      // directly.
      if(3 == NumberParser.parseIntOrZero(voiceClient.getRtcUid())){
         voiceClient.setVideoEnabled(usingSpeaker);
      }else{
         this.setSpeakerphoneMode(usingSpeaker);
      }
      // The icon update is guarded, and any exception from it is only logged, so a failing view
      // does not abort the route change.
      try{
         if(activity == null || activity.isFinishing()) return;
         activity.updateHandsFreeIcon(usingSpeaker);
      }catch (Exception e){
         MDLog.d(logTag,e.getMessage());
      }
   }

   public static boolean isBluetoothHeadsetConnected() {
      BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
      // Returns false when the device has no Bluetooth adapter; otherwise it is true only when the
      // headset profile reports connected.
      return ba != null && ba.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED;
   }

   public boolean isWiredHeadsetOn(){
      return audioManager.isWiredHeadsetOn();
   }

   /**
    * 切换扬声器
    *
    * @param enabled 扬声器是否打开
    */
   private void setSpeakerphoneMode(boolean enabled) {
      try{
         audioManager.setSpeakerphoneOn(enabled);
         if(enabled){
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
         }else{
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if(this.isBluetoothHeadsetConnected()){
               audioManager.setBluetoothScoOn(true);
               audioManager.startBluetoothSco();
            }
         }
      }catch(Throwable e){
         MDLog.d(logTag,e.getMessage());
      }
   }

   /**
    * Polls userRoomInfo every ten seconds on the schedulers from TheadHelper. A serverType
    * different from the current RTC uid triggers refreshChannelInfo2. Codes 404 and 408 end the
    * call as a remote hang-up, and code 103 ends it on the third consecutive failure.
    */
   public void startHeartbeat() {
      Observable.interval(10 * 1000, TimeUnit.MILLISECONDS).compose(TheadHelper.applySchedulers())
              .subscribe(new HnObserver<Long>() {
                 @Override
                 public void onHnNext(Long result) {
                    // Stops itself once the room id is empty or the screen is gone;
                    // roomMessageEvent must already be set, so initRoom has to run first.
                    if(TextUtils.isEmpty(roomMessageEvent.getRoomid()) || activity == null || activity.isFinishing()){
                       disposeHeartbeat(); return;
                    }

                    Map<String,String> params = new HashMap<>();
                    params.put("roomId",roomMessageEvent.getRoomid());
                    ApiHelper.getApiService()
                            .userRoomInfo(params)
                            .compose(TheadHelper.applySchedulers())
                            .compose(ResponseTransformer.handleResult())
                            .subscribe(respones -> {
                               if(respones instanceof Map){
                                  retryCount=0;
                                  // The server type is compared as a string with the RTC uid, so
                                  // "3" and a stored "3" count as equal and no refresh happens.
                                  Object serverUid = (Object) ((Map) respones).get("serverType");
                                  if(serverUid!=null&&voiceClient!=null&&!TextUtils.equals(serverUid.toString(), voiceClient.getRtcUid())){
                                     refreshChannelInfo2();
                                  }
                               }
                            },throwable -> {
                               if(throwable instanceof ApiException){
                                  if(((ApiException) throwable).getCode()==404||((ApiException) throwable).getCode()==408){
                                     if(activity == null || activity.isFinishing()){
                                        return;
                                     }
                                     exitRoom(DisConnectReason.TYPE_2,null);
                                  }else if(((ApiException) throwable).getCode()==103){
                                     // The counter is checked before it is incremented: the first
                                     // two 103 errors raise it to 1 and then 2, and the third sees
                                     // 2 and exits.
                                     if(retryCount>=2&&activity != null && !activity.isFinishing()) {
                                        exitRoom(DisConnectReason.TYPE_2, null);
                                     }
                                     retryCount+=1;
                                  }
                               }
                            });
                 }

                 @Override
                 public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Keeps the subscription so that disposeHeartbeat, directly or through
                    // cancelAllTimers, can stop the polling.
                    heartbeatDisposable = d;
                 }
              });
   }

   /**
    * Safe to call repeatedly; a disposed or absent subscription is skipped.
    */
   public void disposeHeartbeat() {
      if(heartbeatDisposable != null && !heartbeatDisposable.isDisposed()){
         heartbeatDisposable.dispose();
      }
   }

   public void disposeCallTimer() {
      if(timerDisposable != null && !timerDisposable.isDisposed()){
         timerDisposable.dispose();
      }
   }

   /**
    * Asks the room for the opposite of the current muted flag. The flag itself changes only when
    * event 505 comes back, so it should be called once per user toggle. The user's own uid is sent
    * under the key remoteUid.
    */
   public void syncAudioState() {
      Map<String, String> params = new HashMap<>();
      params.put("remoteUid", AppSessionManager.getInstance().getUid());
      if (muted) {
         this.voiceClient.openMicrophone(params, null);
      } else {
         this.voiceClient.muteMicrophone(params, null);
      }
   }

   /**
    * Stops the local preview and every timer, without leaving the room on the server.
    */
   public void leaveChannel() {
      this.voiceClient.stopLocalPreview();
      cancelAllTimers();
   }

   /**
    * Dismisses any recharge dialog that is still showing before opening a new one, so at most one
    * is visible. A successful payment opens a success dialog, and closing the dialog does nothing.
    */
   private void showRechargeDialog(int time) {
      if (rechargeDialog != null && rechargeDialog.isShowing()) {
         rechargeDialog.dismiss();
      }
      rechargeDialog = new RechargeNewDialog(activity, time,
              "c_match_voice_recharge",
              matchSource, "1", remoteUid, RechargeNewDialog.RechargeType.VoiceMatchIng, new RechargeNewDialog.PayCallback() {
         @Override
         public void paySuccess() {
            PaySuccessDialog paySuccessDialog = new PaySuccessDialog(
                    activity, matchSource, "继续通话");
            paySuccessDialog.show();
         }

         @Override
         public void close(int time) {}
      });
      rechargeDialog.show();
   }

   /**
    * Stops the recharge countdown, the free countdown, the call timer and the heartbeat; the
    * recharge step also hides the recharge view.
    */
   private void cancelAllTimers() {
      cancelRechargeTimer();
      cancelFreeChatTimer();
      disposeCallTimer();
      disposeHeartbeat();
   }

   public RoomMessageEvent getRoomMessageEvent() {
      return roomMessageEvent;
   }

   public String getRemoteUid() {
      return remoteUid;
   }

   @SuppressLint("CheckResult")
   public void loadMiniCard() {
      ApiHelper.getApiService().getUserChatMiniCard("getUserChatMiniCard", getRemoteUid())
              .compose(TheadHelper.applySchedulers())
              .compose(ResponseTransformer.handleResult())
              .subscribe(response -> {
                 if (activity != null && !activity.isFinishing()) {
                    activity.bindUserProfile(response);
                 }
              }, throwable -> MDLog.d(logTag,throwable.getMessage()));
   }

   public void loadTaskInfo() {
      // Loads the task banner for the voice-match scene; unlike the card it checks only for a null
      // activity, and errors are printed.
      ApiHelper.getApiService().getTaskInfo("matchVoice")
              .compose(TheadHelper.applySchedulers())
              .compose(ResponseTransformer.handleResult())
              .subscribe(response -> {
                 if (activity != null) {
                    activity.showTaskBanner(response);
                 }
              }, Throwable::printStackTrace);
   }

   /**
    * Resets only the gift view of the room client.
    */
   public void releaseVoiceClient() {
      this.voiceClient.resetGiftView();
   }

   /**
    * The describe text is used only in the exitRoom log line.
    */
   public enum DisConnectReason {
      TYPE_0("主动挂断"), TYPE_1("余额不足"), TYPE_2("对方挂断"), TYPE_3("免费通话结束"), TYPE_4("非免费通话首次送礼失败");

      final String describe;

      DisConnectReason(String describe) {
         this.describe = describe;
      }
   }

   /**
    * Maps the reason to the server code: a hang-up by either side or the end of a free call sends
    * "4", a low balance sends "9", and a failed first gift sends "0". When the caller passes its
    * own callback, none of the default cleanup below runs, so that caller must stop timers and end
    * the screen itself.
    */
   public void exitRoom(final DisConnectReason reason, RoomCallback roomCallback) {
      MDLog.d(logTag, "disConnect" + reason.describe);
      HashMap<String, String> params = new HashMap<>();
      params.put("roomId", roomMessageEvent.getRoomid());
      params.put("callTraceId", roomMessageEvent.callTraceId);
      if (reason == DisConnectReason.TYPE_0 || reason == DisConnectReason.TYPE_2 || reason == DisConnectReason.TYPE_3) {
         params.put("reason", "4");
      }else if(reason == DisConnectReason.TYPE_1){
         params.put("reason", "9");
      }else {
         params.put("reason", "0");
      }
      if (roomCallback != null) {
         this.voiceClient.exitRoom(params, roomCallback);
      } else {
         this.voiceClient.exitRoom(params, new RoomCallback() {
            @Override
            public void callbackOb(int errCode, String errMsg, String cb) {
               MDLog.e(logTag, "exitRoom---callback" + cb);
               MDLog.e(logTag, "exitRoom---errmsg" + errMsg);
               MDLog.e(logTag, "exitRoom---errcode" + errCode);

               if (activity != null && !activity.isFinishing()) {
                  // Cleanup moves to the UI thread because it dismisses dialogs and may start or
                  // finish activities.
                  activity.runOnUiThread(() -> {
                     try {
                        cancelAllTimers();
                        activity.dismissDialogs();
                        // The callback string must be JSON. If it is malformed, the exception is
                        // printed and both the end handling and the room-state reset below are
                        // skipped, but the timers are already cancelled.
                        handleCallEnd(new JSONObject(cb), reason);
                        //置换房间状态

                        AutoPollingManager.getInstance().sendRoomStateWithClass("","","-1","");

                     } catch (JSONException e) {
                        e.printStackTrace();
                     }
                  });
               }
            }

            @Override
            public void callback(int errCode, String errMsg, Map<String, Object> cb) {}
         });
      }
   }

   /**
    * Records the call and chooses the next screen. A male user who hangs up within ten seconds
    * re-matches if free calls remain, or otherwise when the balance covers the configured price. A
    * male first-gift failure within ten seconds just finishes, and every other case opens the end
    * screen.
    */
   public void handleCallEnd(JSONObject json, DisConnectReason reason) {
      if (activity == null || activity.isFinishing()) return;
      // A missing callTime counts as 0 seconds; the value goes back to a string and is parsed
      // again by each check below.
      String time =json.optInt("callTime",0)+"";
      if (reason != DisConnectReason.TYPE_4) {
         // The uid order of the chat record depends on gender: for a female user her own uid comes
         // first, and for a male user the remote uid comes first.
         if (!AppSessionManager.getInstance().isMale()) {
            ChatMessageSender.insertCallMessage(AppSessionManager.getInstance().getUid(),getRemoteUid(), "语音速配："+TextFormatter.formatHmsInt(Integer.parseInt(time)));
         } else {
            ChatMessageSender.insertCallMessage(getRemoteUid(),AppSessionManager.getInstance().getUid(),"语音速配："+TextFormatter.formatHmsInt(Integer.parseInt(time)));
         }
      }
      if (Integer.parseInt(time) <= 10 && AppSessionManager.getInstance().isMale() && reason == DisConnectReason.TYPE_0) {
         MDLog.d(logTag, "男性10秒内主动挂断");
         // For example, a male call lasting 8 seconds with callFree 1 and freeCount 2 re-matches
         // at once without checking the balance.
         if (roomMessageEvent.callFree == 1 && roomMessageEvent.freeCount > 0) {
            MDLog.d(logTag, "男性10秒内主动挂断,通话校验，还有免费次数");
            requestEnterRoom(FLAG_ENABLED);
         } else {
            loadGiftList(giftv2ResponseBaseResponse -> {
               if(activity != null && !activity.isFinishing()){
                  String balance = giftv2ResponseBaseResponse.getData().balance;
                  // If the configuration or the male price is missing, this callback does nothing
                  // and the screen stays open.
                  if (AppSessionManager.getInstance().getDataConfig() != null && AppSessionManager.getInstance().getDataConfig().conf != null && !TextUtils.isEmpty(AppSessionManager.getInstance().getDataConfig().conf.voiceMatchPriceMale)) {
                     // For example, balance "20" against price "25" gives 20 < 25, so the end
                     // screen opens; balance "30" re-matches instead.
                     if (Long.parseLong(balance) < Long.parseLong(AppSessionManager.getInstance().getDataConfig().conf.voiceMatchPriceMale)) {
                        MDLog.d(logTag, "男性10秒内主动挂断,通话校验，没有免费次数，没有余额");
                        MatchVoiceEndActivity.Companion.start(activity, AppSessionManager.getInstance().isMale(), getRoomMessageEvent().getRoomid(), remoteUid, json.toString(), matchSource, giftBlocked, matchChannel);
                        activity.finish();
                     } else {
                        MDLog.d(logTag, "男性10秒内主动挂断,通话校验，没有免费次数，有余额");
                        requestEnterRoom(FLAG_ENABLED);
                     }
                  }
               }

            }, throwable -> {
               MDLog.d(logTag, throwable.getMessage());
            });
         }
      } else if (Integer.parseInt(time) <= 10 && AppSessionManager.getInstance().isMale() && reason == DisConnectReason.TYPE_4) {
         activity.finish();
      } else {//女性或者不满足上面的判断
         MDLog.d(logTag, "女性挂断或者不满足上面的判断");
         MatchVoiceEndActivity.Companion.start(activity, AppSessionManager.getInstance().isMale(), getRoomMessageEvent().getRoomid(), remoteUid, json.toString(), matchSource, giftBlocked, matchChannel);
         activity.finish();
      }
   }

   /**
    * 进入房间
    */
   public void enterRoom() {
      HashMap params = new HashMap<>();
      params.put("roomId", roomMessageEvent.getRoomid());
      params.put("callTraceId", roomMessageEvent.callTraceId);
      params.put("mode", roomMessageEvent.mode);
      params.put("clientTime", System.currentTimeMillis() + "");
      params.put("outerSource", AppSessionManager.getInstance().deviceName);
      if(StringUtils.isEmpty(giftCategory)){
         params.put("categoryId", "11033");
      }else{
         params.put("categoryId", giftCategory);
      }
      this.voiceClient.setUserId(AppSessionManager.getInstance().getUser().userAccount.uid);
      this.voiceClient.joinRoom(params, new RoomSocketManager(), new RoomCallback() {
         @Override
         public void callback(final int errCode, String errMsg, Map<String, Object> cb) {
            MDLog.d(logTag, "enterRoom-----" + cb);
            MDLog.d(logTag, "errmsg-----" + errMsg);
            MDLog.d(logTag, "errcode-----" + errCode);
         }

         @Override
         public void callbackOb(int errCode, String errMsg, String cb) {
            MDLog.d(logTag, "enterRoom-----" + cb);
            MDLog.d(logTag, "errmsg-----" + errMsg);
            MDLog.d(logTag, "errcode-----" + errCode);
            if (activity != null && !activity.isFinishing()) {
               // The join result is parsed first because sendVoiceGift later needs its room id.
               roomResponse = new Gson().fromJson(cb, RoomResponse.class);
               if (AppSessionManager.getInstance().isMale()) {
                  // When the server asks for a balance reminder, a male user notifies the remote
                  // side over IM and sees a recharge dialog with 60 seconds.
                  if (roomResponse.getExt() != null && roomResponse.getExt().isNotifyBalanceRemind()) {
                     sendEventMessage(ImEvent.VIDEO_RECIVER_RECIVE_NO_MONEY.getEventId(), roomMessageEvent.callTraceId, getRemoteUid());
                     showRechargeDialog(60);
                  }
               }
               // The start time must be stored before startCallTimer, which measures elapsed
               // seconds from it instead of counting ticks.
               VoiceCallState.instance.setStartTime(System.currentTimeMillis());
               voiceClient.startMediaCapture();
               voiceClient.setMediaFlags(true, false);
               loadMiniCard();
               loadTaskInfo();
               //重置弹窗信号
               AppSessionManager.isPermissionDialogShown = false;
               // Free calls also start the sixty-second free countdown and post a FreeCallEvent.
               // Both modes start the call timer and report the room state, with a different final
               // argument for each mode.
               if (freeCallMode) {//如果是免费通话模式
                  MDLog.d(logTag, "免费通话模式");
                  //开始免费通话倒计时
                  startFreeChatCountdown();
                  //开启通话计时
                  startCallTimer();
                  EventBus.getDefault().post(new FreeCallEvent());
                  //置换房间状态
                  AutoPollingManager.getInstance().sendRoomStateWithClass(roomMessageEvent.getRoomid(), "","3","7");
                  EventLogger.logClickWithSource("c_quickmatch_voice_start", "0");
               } else {// 非免费通话
                  MDLog.d(logTag, "非免费通话模式");
                  startCallTimer();
                  AutoPollingManager.getInstance().sendRoomStateWithClass(roomMessageEvent.getRoomid(), "","3","8");
                  EventLogger.logClickWithSource("c_quickmatch_voice_start", "1");
               }
               // The heartbeat starts only after a successful join, so room-state polling never
               // runs before the room exists.
               startHeartbeat();
            }
         }
      });
   }

   /**
    * 请求进入房间
    *
    * @param type 请求类型
    */
   @SuppressLint("CheckResult")
   public void requestEnterRoom(final int type) {
      LoadingDialog.showLoading(activity);
      HashMap<String, Object> params = new HashMap<>();
      params.put("type", type);
      ApiHelper.getApiService()
              .startEnterRoom(params)
              .compose(TheadHelper.applySchedulers())
              .compose(ResponseTransformer.handleNoToast())
              .subscribe(response -> {
                 if (activity == null || activity.isFinishing()) {
                    return;
                 }
                 LoadingDialog.dismissLoading();
                 if (response instanceof Map) {
                    MatchingActivity.start(activity);
                    activity.finish();
                 }
              }, throwable -> {
                 if (activity == null || activity.isFinishing()) {
                    return;
                 }
                 LoadingDialog.dismissLoading();
                 if (throwable instanceof ApiException) {
                    if (((ApiException) throwable).getCode() == 11069) {
                       // The literal price is used only when the configuration or its conf block
                       // is absent.
                       String price = "25";
                       if (AppSessionManager.getInstance().getDataConfig() != null && AppSessionManager.getInstance().getDataConfig().conf != null) {
                          price = AppSessionManager.getInstance().getDataConfig().conf.voiceMatchPriceMale;
                       }
                       String content = String.format("发起速配通话需支付%s爱心/分钟， 马上充值或免费赚爱心， 和对方进入1对1私密聊天吧！", price);
                       CommonDialogs2.showPinkDialog(activity, "您的爱心余额不足", content, "立即充值", "免费赚爱心", new RechargeOptionClickListener(this));
                    } else if (((ApiException) throwable).getCode() == 11065) {
                       String content = "完成真人认证才能发起速配认证后获得更多收益";
                       CommonDialogs2.showPinkDialog(activity, "真人认证", content, "立即认证", "取消", new RealPersonAuthClickListener(this));
                    } else {
                       ToastUtil.show(((ApiException) throwable).getDisplayMessage());
                    }
                 }
              });
   }

   /**
    * 发起免费倒计时
    */
   public void startFreeChatCountdown() {
      //设置提示文案
      long seconds = 60;
      if (activity != null) {
         if (AppSessionManager.getInstance().isMale()) {
            activity.setConnectTips(String.format("已接通,%d秒内通话免费",seconds),View.VISIBLE);
         } else {
            activity.showTimer(String.format("%d秒后可获得收益",seconds));
         }
      }
      freeChatTimer = new CountDownTimer(seconds * 1000, 1000) {
         @Override
         @SuppressLint("DefaultLocale")
         public void onTick(long millisUntilFinished) {
            if (activity == null || activity.isFinishing()) {
               cancel();
               return;
            }
         }

         @Override
         @SuppressLint("SetTextI18n")
         public void onFinish() {
            MDLog.d(logTag, "startFreeChatCountDownTimer-----onFinish");
            if (activity != null && !activity.isFinishing()) {
               // 判断是否是男性，免费通话结束后如果余额不足下轮通话提示充值
               if (AppSessionManager.getInstance().isMale()) {
                  activity.setConnectTips(null,View.GONE);
                  // A free call that still has pendingAction 1 has received no paid gift, so the
                  // call ends as a finished free call.
                  if(pendingAction != 0) {
                     exitRoom(DisConnectReason.TYPE_3, null);
                  }else{
                     loadGiftList(response -> {
                        String balance = response.getData().balance;
                        if (AppSessionManager.getInstance().getDataConfig() != null && AppSessionManager.getInstance().getDataConfig().conf != null) {
                           if (!TextUtils.isEmpty(AppSessionManager.getInstance().getDataConfig().conf.voiceMatchPriceMale)) {
                              // For example, balance "10" against price "25" starts a 60-second
                              // recharge countdown; an empty price skips the check.
                              if (Long.parseLong(balance) < Long.parseLong(AppSessionManager.getInstance().getDataConfig().conf.voiceMatchPriceMale)) {
                                 MDLog.d(logTag, "下一分钟通话余额不足");
                                 startRechargeCountdown(60 * 1000);
                              }
                           }
                        }
                     }, throwable -> MDLog.d(logTag, throwable.getMessage()));
                  }
               }
            }
         }
      }.start();
   }

   /**
    * Nulls the field after cancelling, so a second call is harmless.
    */
   public void cancelFreeChatTimer() {
      if (freeChatTimer != null) {
         freeChatTimer.cancel();
         freeChatTimer = null;
      }
   }

   /**
    * 充值倒计时
    */
   public void startRechargeCountdown(int millisInFuture) {
      MDLog.d(logTag, "needRechargeCountDownTimer");
      if (rechargeTimer != null) return;
      rechargeTimer = new CountDownTimer(millisInFuture, 1000) {
         @Override
         @SuppressLint("DefaultLocale")
         public void onTick(long millisUntilFinished) {
            MDLog.d(logTag, "needRechargeCountDownTimer-----onTick" + millisUntilFinished);
            if (activity == null || activity.isFinishing()) {
               return;
            }
            // For example, 59400 ms left gives 59, which shows the recharge dialog once; 1400 ms
            // left gives 1, which ends the call for low balance. A countdown shorter than 59
            // seconds never shows the dialog.
            int secondsRemaining = (int) (millisUntilFinished / 1000);
            if (secondsRemaining == 59) { //余额不足提醒
               showRechargeDialog(secondsRemaining);
            }
            if (secondsRemaining == 1) {
               exitRoom(DisConnectReason.TYPE_1, null);
               if (rechargeDialog != null) {
                  rechargeDialog.dismiss();
               }
            }
         }

         @Override
         @SuppressLint("SetTextI18n")
         public void onFinish() {
            MDLog.d(logTag, "needRechargeCountDownTimer-----onFinish");
            // Clearing the field lets a later low-balance check start a new countdown.
            rechargeTimer = null;
         }
      }.start();
   }

   /**
    * Always hides the recharge view, even when no countdown was running.
    */
   public void cancelRechargeTimer() {
      if (rechargeTimer != null) {
         rechargeTimer.cancel();
         rechargeTimer = null;
      }
      if (activity != null) {
         activity.updateRechargeView(false, 0);
      }
   }

   /**
    * 开启通话计时
    */
   public void startCallTimer() {
      Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
         @Override
         public void onSubscribe(Disposable d) {
            MDLog.d(logTag, "onSubscribe");
            timerDisposable = d;
         }

         @Override
         public void onNext(@NotNull Long aLong) {
            MDLog.d(logTag, "starTimer" + aLong);
            long currentCountDownTime = (System.currentTimeMillis() - VoiceCallState.instance.getStartTime()) / 1000;
            //基本数据判断
            if (activity == null || activity.isFinishing()) {
               disposeCallTimer();
               return;
            } else if (freeCallMode) {
               // The female layout adjustment happens after 60 seconds in free calls, at once when
               // pageSize is 0, and otherwise after 30 seconds; male users never get it.
               if (currentCountDownTime >= 60 && !AppSessionManager.getInstance().isMale()) {
                  activity.adjustTimerLayout();
               }
            } else if (AppSessionManager.getInstance().pageSize == 0) {
               if (!AppSessionManager.getInstance().isMale()) {
                  activity.adjustTimerLayout();
               }
            } else if (!AppSessionManager.getInstance().isMale() && currentCountDownTime >= 30) {
               activity.adjustTimerLayout();
            }
            //控制时间展示
            activity.updateTimer(currentCountDownTime,0);
            // 女性更新进度，男性每分钟第55秒检测送礼
            if (!AppSessionManager.getInstance().isMale()) {
               activity.updateIncomeByTime(currentCountDownTime,freeCallMode);
            } else if (currentCountDownTime % 60 == 55) {
               checkCallTimeGift2();
            }
         }

         @Override
         public void onError(Throwable e) {
         }

         @Override
         public void onComplete() {
         }
      });
   }

   /**
    * Fetches the gift list for a fixed scene id without the result transformer, so callers read
    * balance from the raw BaseResponse data themselves.
    */
   @SuppressLint("CheckResult")
   public void loadGiftList(Consumer<BaseResponse<GiftListResponse>> s,Consumer<? super Throwable> throwable) {
      ApiHelper.getGiftV2Service().getGiftList(11019)
              .compose(TheadHelper.applySchedulers()).subscribe(s,throwable);
   }

   /**
    * When the server reports sendStatus 1, the returned gift replaces the stored gift and is sent
    * silently, so failures show no toast.
    */
   private void checkCallTimeGift2() {
      ApiHelper.getApiService()
              .checkCallTimeGift(getRemoteUid(), MatchmakerConstants.cachedLoginToken, 1)
              .compose(TheadHelper.applySchedulers())
              .compose(ResponseTransformer.handleNoToast())
              .subscribe(response -> {
                 CheckCallGiftBean checkCallGiftBean = response;
                 if (checkCallGiftBean.getSendStatus() == 1) {
                    giftCategory = checkCallGiftBean.getCategory();
                    giftId = checkCallGiftBean.getProductId();
                    giftCount = checkCallGiftBean.getCount();
                    sendVoiceGift(true);
                 }
              }, Throwable::printStackTrace);
   }
   
   /**
    * Sends an IM text message to the remote user whose body is the JSON of the message parameters.
    * The parameters are tagged as an event with the given id, the call trace id, the sender's
    * avatar, sex and name, and the client time. The send result is ignored.
    */
   public static void sendEventMessage(int eventId, String callTraceId, String remoteUid) {
      PhotonIMMessage message = ChatMessageFactory.createSingleMessage(AppSessionManager.getInstance().getUid(), remoteUid);
      PhotonIMTextBody body = new PhotonIMTextBody();
      Map<String, Object> params = ChatMessageFactory.buildMessageParams(
              AppSessionManager.getInstance().getUid(), remoteUid, "", 1,
              "", "", "2", false, "", "");
      params.put("_", "event");
      params.put("eventid", eventId);
      params.put("callTraceId", callTraceId);
      params.put("avatar", AppSessionManager.getInstance().getPassAvatarUrl());
      params.put("sex", AppSessionManager.getInstance().getSex());
      params.put("name", AppSessionManager.getInstance().getUserName());
      params.put("clientTime", System.currentTimeMillis() + "");
      body.content = new Gson().toJson(params);
      message.body = body;

      PhotonIMSender.Companion.getInstance().sendMessage(message, new PhotonIMClient.PhotonIMSendCallback() {

         @Override
         public void onSent(int code, String msg, long msgID) {
         }
      });
   }


   /**
    * Dispatches room events by numeric id. The id is parsed with Integer.parseInt, so it must be
    * numeric, and nothing happens once the screen is finishing.
    */
   public void onRoomMessage(RoomMessageEvent roomMessageEvent) {
      MDLog.d(logTag, roomMessageEvent.toString());
      if (activity == null || activity.isFinishing()) return;
      int eventId = Integer.parseInt(roomMessageEvent.getEventid());
      if (eventId == 505) {
         // Events about the user's own uid update the local mute, the icon and the muted flag;
         // status 1 means the microphone is on. Events about any other uid only update the remote
         // mute view.
         if (roomMessageEvent.getUid().equals(AppSessionManager.getInstance().getUid())) {
            voiceClient.setLocalAudioMute(roomMessageEvent.getStatus() != 1);
            activity.updateMuteIcon(roomMessageEvent.getStatus() != 1);
            muted = roomMessageEvent.getStatus() != 1;
            VoiceCallState.instance.setVideoEnabled(roomMessageEvent.getStatus() == 1);
         } else {
            activity.updateRemoteMuteView(roomMessageEvent.getStatus() != 1);
         }
      } else if (eventId == 1514) {
         // Only events for the current call trace count. Reason "9" ends the call as low balance,
         // matching the code exitRoom sends for that reason, and anything else counts as a remote
         // hang-up.
         if (this.roomMessageEvent.callTraceId.equals(roomMessageEvent.callTraceId)) {
            if ("9".equals(roomMessageEvent.getReason())) {
               exitRoom(DisConnectReason.TYPE_1, null);
            } else {
               exitRoom(DisConnectReason.TYPE_2, null);
            }
         }
      } else if (eventId == ImEvent.VIDEO_SEND_GIFT.getEventId()
              || eventId == ImEvent.VOICCE_VOICE_SEND_GIFT.getEventId()) {
         // Both branches send the stored gift with errors shown; during an unpaid free call the
         // phone also vibrates.
         if(pendingAction == 1){
            vibrateAlert();
         } else {
            sendVoiceGift(false);
         }
      } else if (eventId == 523 || eventId == 476) {
         refreshChannelInfo2();
      } else if (eventId == 100010001) {
         cancelRechargeTimer();
         activity.updateRechargeView(false, 0);
      } else if (eventId == ImEvent.RED_MAN_LEVEL_UPGRADE.getEventId()) {
         try {
            // The event payload is JSON, and missing keys come back as empty strings from
            // optString.
            JSONObject json = new JSONObject(roomMessageEvent.dataString);
            String redManIcon = json.optString("leveUpNoticeIcon");
            String redManUrl = json.optString("gotoUrl");
            RedManUpdateDialog.Companion.show(activity,redManUrl,redManIcon);
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Prefers the room id from getRoomid and falls back to getRoomId when that is empty. When the
    * server type differs from the current RTC uid, it rejoins the IM room with the new type,
    * reloads the channel, restarts capture and keeps the current mute state. Errors are ignored.
    */
   public void refreshChannelInfo2() {
      String roomId ;
      if(TextUtils.isEmpty(roomMessageEvent.getRoomid())){
         roomId = roomMessageEvent.getRoomId();
      }else{
         roomId = roomMessageEvent.getRoomid();
      }
      if(TextUtils.isEmpty(roomId) || voiceClient == null){
         return;
      }
      ApiHelper.getApiService().refreshChannelInfo("refreshChannelInfo", roomId)
              .compose(TheadHelper.applySchedulers())
              .compose(ResponseTransformer.handleResult())
              .subscribe(response -> {
                 if(response != null){
                    if(!TextUtils.equals(response.getServerType(), voiceClient.getRtcUid())){
                       ImConnectionManager.getInstance().joinRoom(roomId, NumberParser.parseIntOrZero(response.getServerType()));
                       voiceClient.setChannelInfo(response);
                       voiceClient.startMediaCapture();
                       voiceClient.setMediaFlags(true, muted);
                       // The route itself is restored later, when the next volume report arrives.
                       channelChanged = true;
                    }
                 }
              }, throwable -> {

              });
   }

   /**
    * 发送语音礼物
    * @param silent 是否静默发送
    */
   @SuppressLint("CheckResult")
   public void sendVoiceGift(final boolean silent) {
      MDLog.d(logTag, "sendGift");
      if (activity == null || activity.isFinishing()) {
         return;
      }
      HashMap<String, Object> extParams = new HashMap<>();
      extParams.put("callTraceId", roomMessageEvent.callTraceId);
      extParams.put("sceneType", 1);
      extParams.put("generate_id", System.currentTimeMillis());
      extParams.put("channelKey", ApiHelper.channel_key);
      extParams.put("innerSource", "from_voice");
      if (AutoPollingManager.getInstance().abConfig != null) {
         Object aBKey = AutoPollingManager.getInstance().abConfig.get("ab_strategy");
         if (aBKey instanceof String) {
            String aBValue = (String) aBKey;
            if (StringUtils.isNotEmpty(aBValue)) {
               extParams.put("_ab_strategy_", aBValue);
            }
         }
      }
      HashMap<String, Object> params = new HashMap<>();
      // roomResponse is set by the join callback, so this must run after a successful enterRoom.
      params.put("scene_id", roomResponse.getRoomId());
      params.put("remote_id", getRemoteUid());
      params.put("gift_id", giftId);
      params.put("category", giftCategory);
      params.put("num", giftCount);
      params.put("ext", new Gson().toJson(extParams));
      String start = TimeUtils.currentTimestamp();
      ApiHelper.getGiftService()
              .sendGift(params)
              .compose(TheadHelper.applySchedulers())
              .subscribe(response -> {
                 String end = TimeUtils.currentTimestamp();
                 MatchLogger.INSTANCE.logImCost("---------->", "sendVoiceMatchGift success start: " + start + " end: " + end, "imCost", true);
                 if (activity == null || activity.isFinishing()) return;
                    String balance = response.getData().balance;
                    MDLog.d(logTag, "balance" + balance);
                    if (response.getCode() == 0) {
                       MDLog.d(logTag, "送礼成功");
                       // The first successful gift of a free call turns it into a paid call, so
                       // the free minute no longer ends it, and any recharge countdown stops.
                       if(pendingAction == 1){
                          pendingAction = 0;
                          EventLogger.logSimpleClick("c_quickmatch_voice_paygift");
                          cancelRechargeTimer();
                       }
                       // A non-numeric balance parses as 0. For example, balance "3" with a gift
                       // count of 5 gives 3 < 5, so the recharge dialog opens and the activity
                       // sends its low-balance event.
                       if (NumberParser.parseIntOrZero(balance) < giftCount) {
                          showRechargeDialog(60);
                          activity.sendNoMoneyEvent();
                       }
                    }else if(!silent){
                       // Code 508 marks gifts as blocked for the end screen, and every non-silent
                       // failure toasts the server message.
                       if (response.getCode()==508){
                          giftBlocked = true;
                       }
                       ToastUtil.show(response.getMsg());
                    }
              }, throwable -> {
                 // Network and API failures are only logged with their start and end timestamps;
                 // no toast appears even when the send was not silent.
                 if (throwable instanceof ApiException) {
                    String end = TimeUtils.currentTimestamp();
                    MatchLogger.INSTANCE.logImCost("---------->", "sendVoiceMatchGift failed start: " + start + " end: " + end + " code：" + ((ApiException) throwable).getCode() + " msg: " + ((ApiException) throwable).getMessage(), "imCost", true);
                 } else if (throwable != null) {
                    MatchLogger.INSTANCE.logImCost("---------->", "sendVoiceMatchGift failed start: " + start + " end: " + TimeUtils.currentTimestamp() + " code：" + throwable.getCause() + " msg: " + throwable.getMessage(), "imCost", true);
                 }
              });
   }

   @Override
   public void reportAudioVolumeSpeakers(@Nullable Map<String, String> event) {
      // Runs once after each channel switch. It reapplies the stored route through the same
      // RTC-uid check as updateSpeakerState, then clears the flag so later reports do nothing.
      if(channelChanged){
         if(3 == NumberParser.parseIntOrZero(voiceClient.getRtcUid())){
            voiceClient.setVideoEnabled(!earpieceMode);
         }else{
            this.setSpeakerphoneMode(!earpieceMode);
         }
         channelChanged = false;
      }
   }

   @Override
   public void firstRemoteVideoDecodedOfUid(int uid) {

   }
}
