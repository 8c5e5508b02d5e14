package com.pelrotia.matchmaker.hongniang.activity.chat;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mmutil.task.ThreadUtils;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.BannerBean;
import com.pelrotia.matchmaker.bean.ChargeBannerBean;
import com.pelrotia.matchmaker.bean.RemainTimeBean;
import com.pelrotia.matchmaker.bean.RouletteSwitchBean;
import com.pelrotia.matchmaker.bean.UserBaseInfo;
import com.pelrotia.matchmaker.bean.UserExtInfoBean;
import com.pelrotia.matchmaker.bean.eventbean.ChatGiftEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionGuard;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.activity.chat.input.ChatInputListener;
import com.pelrotia.matchmaker.hongniang.adapter.ItemActionListener;
import com.pelrotia.matchmaker.hongniang.adapter.MessageAdapter;
import com.pelrotia.matchmaker.hongniang.bean.PayMessageListBean;
import com.pelrotia.matchmaker.hongniang.bean.ProcessPayMessage;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.callback.EventObserver;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.dialogfragment.VoiceCallDialogFragment;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;
import com.pelrotia.matchmaker.hongniang.utils.UserExtInfoCache;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GameInputPanel;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.innergoto.constant.ListUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.BaseResponse;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.FileUtils;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.view.ResizeListenerLayout;
import com.pelrotia.matchmaker.view.banner.LogBannerRoom;
import com.talvetra.momo.audio.AudioRecorder;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.c0;
import okhttp3.x;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends GameBaseActivity implements View.OnClickListener, EventObserver,
        SwipeRefreshLayout.OnRefreshListener, ItemActionListener, ChatMessageSender.ChatListener {

    private static final String TAG = ChatActivity.class.getSimpleName();
    protected int unreadCount;

    public static final int REQUEST_CODE = 103;
    private ChatEntryParams chatInfoController;
    private boolean hasLoaded;
    private boolean hasLoaded2;
    private String chatId;

    private String isMatchMaker;
    private String chatImNum;
    private MessageAdapter chatAdapter;
    protected ResizeListenerLayout resizeLayout;
    private RecyclerView recyclerView;

    GameInputPanel inputPanel;
    private LinearLayout bottomPanel;

    String chatTitle;
    String avatarUrl;
    String remoteUid;
    private String groupName;
    private String extraData;
    private LogBannerRoom bannerView;
    private ImageView taskImage;


    private TextView titleView;
    private ImageView favoriteIcon;

    private final static float ICON_SIZE = 36;

    private String sessionType;
    protected File audioFile;
    protected AudioRecorder audioPlayer;
    protected AudioRecorder.RecorderListener audioPlayerListener;
    protected double audioDuration;
    String otherSex;
    Map dateEnableMap;
    int intimacyLevel;
    private int intimacyNum;
    private ProcessPayMessage payMessageProcessor;
    ChatInputListener chatHolder;

    /**
     * Handles only a non-empty "data" object; the display name uses the remark when one is set,
     * and the user is cached and its session muted so the message list can refresh.
     */
    private void handleUserInfo(JSONObject result) {
        String data = result.optString("data");
        if (StringUtils.isNotEmpty(data)) {
            JSONObject dataJson = result.optJSONObject("data");
            Gson gson = new Gson();
            UsersBean usersBean = gson.fromJson(data, UsersBean.class);
            chatTitle = usersBean.userName;
            avatarUrl = usersBean.avatarUrl;
            otherSex = dataJson.optString("remoteSex");
            // The sex comes from "remoteSex" in the same data object and overrides whatever Gson
            // parsed into the bean.
            usersBean.sex = otherSex;
            chatInfoController.setRemark(chatTitle);
            chatInfoController.setChatTag(avatarUrl);
            if (StringUtils.isNotEmpty(usersBean.remark)) {
                setChatTitle(usersBean.remark);
            } else {
                setChatTitle(chatTitle);
            }
            if (inputPanel != null) {
                inputPanel.setChatTarget(remoteUid, avatarUrl, chatTitle, otherSex, isMatchMaker);
            }
            //刷新消息
            ImMessageThread.getInstance().updateUsers(usersBean);
            ImMessageThread.getInstance().muteSession(new Session(usersBean));
            UserManager.getInstance().getUserMap().put(usersBean.uid, usersBean);
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
        }

    }

    @SuppressLint("CheckResult")
    private void followUser(boolean fromHi) {
        LoadingDialog.showLoading(getBaseActivity());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("action", "userFollow");
        bodyParams.put("fromUid", UserManager.getInstance().getUid());
        bodyParams.put("toUid", remoteUid);
        ApiHelper.getApiService()
                .generalApi(bodyParams)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    if (o instanceof Map) {
                        // hasLoaded holds the follow state: set here on follow, cleared on
                        // unfollow, and loaded from "isFollow" in applyChatInfo.
                        hasLoaded = true;
                        Map map = (Map) o;
                        // The value is taken straight from the response map; a missing key gives
                        // null, which is passed on as is.
                        Boolean isFriend = (Boolean) map.get("isFriend");
                        chatInfoController.setEnabled(isFriend);
                        if (chatAdapter != null) {
                            chatAdapter.setFollowing(true);
                        }
                        ToastUtil.show("关注对方成功");
                        if (fromHi) {
                            EventLogger.logSimpleClick("p_invitefocus_card_focus_success");
                        }
                    }
                }, throwable -> {
                    // Error code 10531 opens the real-person verification dialog instead of a
                    // plain failure; the loading dialog is closed on every error path.
                    if (throwable instanceof ApiException && ((ApiException) throwable).getCode() == 10531) {
                        RealPeopleGuideHelper.showAuthDialog(getBaseActivity(), 6, false);
                    }
                    LoadingDialog.dismissLoading();
                });
    }

    @SuppressLint("CheckResult")
    private void uploadVoice(String path) {
        try {
            // Uploads only when a path exists and onFakeStop has reported a positive duration; a
            // zero duration means nothing is sent and no request is made.
            if (StringUtils.isNotEmpty(path) && audioDuration > 0) {
                Map<String, c0> params = new HashMap<>();
                //文件字段对应服务器,filename可以指定文件名
                params.put("file\"; filename=\"" + System.currentTimeMillis(),
                        c0.c(x.d("audio/ogg"), FileUtils.readBytes(path)));
                ApiHelper.getApiService()
                        .upLoadVoice("voice",
                                UserManager.getToken(),
                                ApiHelper.device_id,
                                params)
                        .compose(ResponseTransformer.handleNoToast())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(upLoadVoiceBean -> {
                            MDLog.i(TAG, upLoadVoiceBean.toString());
                            if (!getBaseActivity().isFinishing() || !getBaseActivity().isDestroyed()) {
                                // The voice message is sent only while the screen is resumed and
                                // the server returned a guid; a reply that lands after the user
                                // leaves is dropped without sending.
                                if (getBaseActivity().isResumed() && StringUtils.isNotEmpty(upLoadVoiceBean.guid)) {
                                    // Duration arrives in milliseconds and is rounded up to whole
                                    // seconds, so 1200 ms is sent as "2" and 3000 ms as "3".
                                    chatHolder.sendVoice("", upLoadVoiceBean.guid, ((int) Math.ceil(Double.valueOf(audioDuration / 1000)) + ""), "-1");
                                }
                            }

                        }, throwable -> {
                        });


            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void unfollowUser() {
        EventLogger.logSimpleClick("c_chat_unfollow");
        LoadingDialog.showLoading(getBaseActivity());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("action", "userUnFollow");
        bodyParams.put("toUid", remoteUid);
        bodyParams.put("fromUid", UserManager.getInstance().getUid());
        ApiHelper.getApiService()
                .generalApi(bodyParams)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    ToastUtil.show("取消关注成功");
                    chatInfoController.setEnabled(false);
                    hasLoaded = false;
                    if (chatAdapter != null) {
                        chatAdapter.setFollowing(false);
                    }
                }, throwable -> LoadingDialog.dismissLoading());
    }


    /**
     * The two flags are not read; the exchange is requested only when the server reports lock
     * equal to 1, otherwise the intimacy hint is shown.
     */
    private void checkWechatExchange(boolean switchStatus, boolean lockStatus) {
        LoadingDialog.showLoading(getBaseActivity());
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put("action", "getChangeWxInfo");
        bodyParams.put("remoteUid", remoteUid);
        ApiHelper.getApiService().getChangeWxInfo(bodyParams)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult()).subscribe(o -> {
            LoadingDialog.dismissLoading();
            Map map = (Map) o;
            Double lock = (Double) map.get("lock");
            // The server sends numbers through Gson's untyped map as Double, so the cast must be
            // Double; a missing "lock" would unbox null and throw inside the success callback.
            if (lock == 1) {
                EventLogger.logSimpleClick("click_chat_exwechat");
                requestChangeWx();
            } else {
                ToastUtil.show("亲密度1级后可用，快发消息或送礼物吧~");
            }
        }, throwable -> {
            LoadingDialog.dismissLoading();
        });
    }


    /**
     * Feature "15" chooses between the unlocked and locked dialog types, and the user's sex "1"
     * picks the other variant within each pair.
     */
    private void showVoiceCallDialog() {
        if (ShortCutManager.isFeatureUnlocked("15", dateEnableMap, intimacyLevel)) {
            if (StringUtils.equals("1", UserManager.getInstance().getSex())) {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_2, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            } else {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_3, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            }
        } else {
            if (StringUtils.equals("1", UserManager.getInstance().getSex())) {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_0, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            } else {
                VoiceCallDialogFragment.newInstance(VoiceCallDialogFragment.VoiceCallDialogType.TYPE_1, intimacyLevel + "", findKeyByValueContaining("15"), false).showDialog(getSupportFragmentManager());
            }
        }

    }


    private void showBlockDialog() {
        EventLogger.logSimpleClick("active_block_show");
        // In this dialog the positive button is "暂时不要" (cancel) and the negative button is "确认拉黑"
        // (confirm), so the callbacks are mirrored.
        CommonDialogs2.showSmallDialog(this, "拉黑用户", "确认要将" + chatTitle + "拉黑吗？\n拉黑他/她后，对方将无法向你发消息，可在设置-黑名单中解除", "暂时不要", "确认拉黑", new CommonDialogs2.DialogActionListener() {
            @Override
            public void positiveClick() {
                MDLog.i(TAG, "取消拉黑");
                EventLogger.logSimpleClick("active_block_cancel_click");
            }

            @SuppressLint("CheckResult")
            @Override
            public void negativeClick() {
                EventLogger.logSimpleClick("active_block_confirm_click");
                LoadingDialog.showLoading(ChatActivity.this);
                ApiHelper.getApiService().addBlackList("addBlackList", remoteUid)
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(s -> {
                            LoadingDialog.dismissLoading();
                            JSONObject jsonObject = new JSONObject(s);
                            int ec = jsonObject.optInt("ec");
                            // Only ec 0 counts as success; then the session is removed and the
                            // screen closes. Any other ec just closes the loading dialog without a
                            // toast.
                            if (ec == 0) {
                                ToastUtil.show("拉黑成功");
                                ChatMessageSender.removeSession(chatId, remoteUid);
                                finish();
                            }
                        }, throwable -> {
                            LoadingDialog.dismissLoading();
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                ToastUtil.show(apiException.getDisplayMessage());
                            } else {
                                ToastUtil.show("拉黑失败");
                            }
                        });
            }
        });
    }


    /**
     * With isMsgExtReward set, only income type "4" refills the pay-message list; otherwise every
     * field goes to the guide bar.
     */
    private void handleGuideInfo(JSONObject result, boolean isMsgExtReward) {
        String showGuide = result.optString("showGuide");
        int guideTime = result.optInt("guideTime", -1);
        long guideEndMill = result.optLong("guideEndMill", -1L);
        String guideType = result.optString("guideType");
        String guideIncomeTyp = result.optString("guideIncomeType");
        String guideIncome = result.optString("guideIncome");
        String basicIncome = result.optString("basicIncome");
        String status = result.optString("status");
        JSONArray msgExtReward = result.optJSONArray("msgExtReward");
        double guideExtIncome = result.optDouble("guideExtIncome", 0);
        double firstBaseIncome = result.optDouble("firstBaseIncome", 0);
        String extReward = "";
        // The array is rewrapped under "msgExtReward" so it parses into PayMessageListBean's field
        // of the same name.
        if (msgExtReward != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("msgExtReward",msgExtReward);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extReward = jsonObject.toString();
        }

        if (isMsgExtReward) {
            if (guideIncomeTyp.equals("4")) {
                // A parse failure here, including a bad guideIncome number or a null list when no
                // reward array came back, is ignored and the list may be left cleared.
                try {
                    PayMessageListBean messageListBean = new Gson().fromJson(extReward, PayMessageListBean.class);
                    if (payMessageProcessor != null) {
                        payMessageProcessor.clearData();
                        // A positive first base income adds a synthetic first-pay entry ahead of
                        // the server list.
                        if (firstBaseIncome > 0) {
                            PayMessageListBean.PayMessageBean payMessageBean = new PayMessageListBean.PayMessageBean();
                            payMessageBean.isFristPayMessage = true;
                            payMessageBean.baseIncome = firstBaseIncome;
                            payMessageBean.fristPayMessageReward = StringUtils.isNotEmpty(guideIncome)?Double.parseDouble(guideIncome):0;
                            payMessageBean.fristPayMessageEndTime = guideEndMill;
                            payMessageBean.fristGuideTime = guideTime;
                            payMessageProcessor.addData(payMessageBean);
                        }
                        payMessageProcessor.addData(messageListBean.msgExtReward);
                    }

                } catch (Exception e) {

                }

            }
        } else {
            renderGuideBar(new RemainTimeBean.Builder().
                    setShowGuide(showGuide).
                    setGuideTime(guideTime).
                    setGuideEndMill(guideEndMill).
                    setGuideType(guideType).
                    setGuideIncomeTyp(guideIncomeTyp).
                    setGuideIncome(guideIncome).
                    setBasicIncome(basicIncome).isNeedShow(true).
                    setStatus(status).
                    setMsgExtReard(extReward).
                    setguideExtIncome(guideExtIncome).setFirstBaseIncome(firstBaseIncome).
                    build());
        }
    }


    private void updateGiftStatus(ChatGiftEvent event) {
        // Events for other conversations are ignored; the match is on the remote uid carried in
        // extString.
        if (StringUtils.isNotEmpty(event.extString) && remoteUid.equals(event.extString)) {
            if (chatAdapter != null) {
                List<ChatMessage> list = chatAdapter.getItems();
                for (int i = 0; i < list.size(); i++) {
                    // Only type 119 messages whose status is "0" or empty change; code "-10015"
                    // marks them "2", anything else "3", and messages already resolved keep their
                    // status.
                    if (list.get(i).getType() == 119) {
                        if (StringUtils.equals("0", list.get(i).getStatus()) || StringUtils.isEmpty(list.get(i).getStatus())) {
                            list.get(i).setStatus("-10015".equals(event.ext) ? "2" : "3");
                            chatAdapter.notifyItemChanged(i, "-1");
                        }
                    }
                }
            }

        }
    }


    @SuppressLint("CheckResult")
    private void loadBanner() {
        // Both requests must finish before the banner is built; the roulette entry is appended
        // only when its switch is 1 and it has an image.
        Observable<ChargeBannerBean> messageObservable = Observable.zip(ApiHelper.getApiService().getRouletteSwitch("msgbanner", remoteUid, ""), ApiHelper.getApiService().getChargeBannerInfo(8), new BiFunction<BaseResponse<RouletteSwitchBean>, BaseResponse<ChargeBannerBean>, ChargeBannerBean>() {
            @Override
            public ChargeBannerBean apply(BaseResponse<RouletteSwitchBean> rouletteSwitchBeanBaseResponse, BaseResponse<ChargeBannerBean> chargeBannerBeanBaseResponse) throws Exception {
                ChargeBannerBean bannerBean;
                if (chargeBannerBeanBaseResponse != null && chargeBannerBeanBaseResponse.getData() != null) {
                    bannerBean = chargeBannerBeanBaseResponse.getData();
                } else {
                    // A missing charge banner still gives an empty list, so the roulette entry
                    // alone can show the banner.
                    bannerBean = new ChargeBannerBean(new ArrayList<>());
                }
                if (rouletteSwitchBeanBaseResponse != null && rouletteSwitchBeanBaseResponse.getData() != null &&
                        rouletteSwitchBeanBaseResponse.getData().getRouletteSwitch() == 1 && StringUtils.isNotEmpty(rouletteSwitchBeanBaseResponse.getData().getRouletteImg())) {
                    BannerBean bean = new BannerBean(rouletteSwitchBeanBaseResponse.getData().getRouletteImg(), rouletteSwitchBeanBaseResponse.getData().getRouletteGoto());
                    bannerBean.getBannerConf().add(bean);
                }
                return bannerBean;
            }
        });
        messageObservable.compose(TheadHelper.applySchedulers()).subscribe(bannerBeanBaseResponse -> {
            if (bannerBeanBaseResponse != null && !ListUtils.isEmpty(bannerBeanBaseResponse.getBannerConf())) {
                // The banner view is looked up and set up on first use only; later results just
                // replace its list.
                if (bannerView == null) {
                    bannerView = findViewById(R.id.banner);
                    bannerView.setRemoteUid(remoteUid);
                    bannerView.initBanner();
                    bannerView.setVisibility(View.VISIBLE);
                }
                bannerView.setBannerListInfo(bannerBeanBaseResponse.getBannerConf());
            } else {
                if (bannerView != null) {
                    bannerView.setVisibility(View.GONE);
                }
            }

        }, throwable -> {
            throwable.printStackTrace();

        });
    }

    /**
     * Builds the recorder listener once and reuses it, so repeated calls return the same instance.
     */
    private AudioRecorder.RecorderListener getRecordListener() {
        if (audioPlayerListener == null) {
            audioPlayerListener = new AudioRecorder.RecorderListener() {
                @Override
                public void onStart() {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onStart");
                }

                @Override
                public void onRecordData(String filePath, byte[] amrWaveByte) {

                }

                @Override
                public void onCancel() {

                    MDLog.d(TAG, "tang----OnStateChangeListener  onCancel");

                    // A cancelled recording removes its file so it is never uploaded later.
                    if (audioFile != null && audioFile.exists()) {
                        audioFile.delete();
                    }
                }

                @Override
                public void onComplete(File record) {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onComplete");
                }

                @Override
                public void onFakeStop(File file, String filePath, long duration) {
                    MDLog.d(TAG, "tang----onFakeStop:" + duration);
                    // This stored duration is what uploadVoice checks and converts, so it must be
                    // set before onRealStop triggers the upload.
                    audioDuration = duration;
                }

                @Override
                public void onRealStop(String filePath) {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onRealStop::" + filePath + ":::" + getBaseActivity().isResumed());
                    // Posting the upload hands it off from the recorder callback, and the path
                    // captured here is the one uploaded.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadVoice(filePath);
                        }
                    });

                }

                @Override
                public void onError(int errCode) {
                    MDLog.d(TAG, "tang----OnStateChangeListener  onError");
                    // Any recorder error is treated as a microphone permission problem and shows
                    // the permission guide.
                    MfrPermissionGuard.showDialog(MfrPermission.Microphone);
                }
            };
        }
        return audioPlayerListener;
    }

    private void loadUserBorder() {
        // This local chatId is the user's own uid and shadows the field, so the border loaded is
        // the current user's.
        String chatId = UserManager.getInstance().getUid();
        if (StringUtils.isEmpty(chatId)) {
            return;
        }
        UserExtInfoCache.getInstance().requestInfo("chatId_" + chatId, new UserExtInfoCache.InfoCallback() {
            @Override
            public void onInfo(UserExtInfoBean extInfoBean) {
                chatAdapter.setSelfUserInfo(extInfoBean.iconBorder, extInfoBean.iconUrl);
            }

            @Override
            public void onFailure() {

            }
        });
    }


    private void applyChatInfo(JSONObject data) {
        boolean isFriend = data.optBoolean("isFriend");
        otherSex = data.optString("remoteSex");

        chatInfoController.setEnabled(isFriend);
        chatInfoController.setChatId(otherSex);
        inputPanel.setIsFriend(isFriend);
        String unlockfunc = data.optString("unlockfunc");
        // "unlockfunc" is parsed into an untyped map that the feature checks for "12" and "15"
        // read; an empty string gives a null map.
        dateEnableMap = new Gson().fromJson(unlockfunc, Map.class);
        chatInfoController.setExtras(dateEnableMap);
        String guarder = data.optString("guarder");
        UserBaseInfo.Guarder userGuarder = new Gson().fromJson(guarder, UserBaseInfo.Guarder.class);
        chatInfoController.setGuarder(userGuarder);
        intimacyLevel = data.optInt("intimacyLv");
        chatInfoController.setTotalCount(intimacyLevel);
        intimacyNum = data.optInt("intimacyVal");
        // Feature "12" only switches the background on; it is never reset here.
        if (ShortCutManager.isFeatureUnlocked("12", dateEnableMap, intimacyLevel)) {
            resizeLayout.setBackgroundResource(R.drawable.bg_chat_special);
        }
        String icon = data.optString("intimacyLvIcon");
        loadAvatar(icon);
        boolean isFollow = data.optBoolean("isFollow");
        hasLoaded = isFollow;
        if (chatAdapter != null) {
            chatAdapter.setFollowing(isFollow);
        }
        loadBanner();

        String taskShow = data.optString("taskShow");
        String taskPic = data.optString("taskPic");
        if (TextUtils.equals(taskShow, "1") && !TextUtils.isEmpty(taskPic)) {
            taskImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(this, taskPic, taskImage);
            taskImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The goto is read from data at click time, so the JSON object is kept by the
                    // listener.
                    NotifyActionRouter.handleUri(ChatActivity.this, GotoUrlUtils.toGotoUrl(data.optString("taskGoto")));
                }
            });
        }
    }




    private void drawTaskReward() {
        ApiHelper.getApiService().drawRandomTaskReward(remoteUid).compose(TheadHelper.applySchedulers())
                .subscribe(s -> {
                    JSONObject jsonObject = new JSONObject(s);
                    int ec = jsonObject.optInt("ec");
                    String em = jsonObject.optString("em");
                    if (ec != 0) {
                        ToastUtil.show(em);
                    }
                    // The task list is queried again whether the draw succeeded or returned an
                    // error code.
                    queryRandomTask();
                }, throwable -> {
                    ToastUtil.show(throwable.getMessage());
                });
    }

    private void applyRoomInfo(JSONObject data) {
        groupName = data.optString("roomMode");
        // Whether extraData was empty is captured before it is overwritten, so the room event logs
        // only the first time a room id appears.
        boolean isEmptyExtra = StringUtils.isEmpty(extraData);
        extraData = data.optString("roomid");
        chatImNum = data.optString("chatImNum");
        chatInfoController.setEntryPoint(chatImNum);
        String iconBorder = data.optString("iconBorder");
        String iconUrl = data.optString("iconUrl");

        if (isEmptyExtra && StringUtils.isNotEmpty(extraData)) {
            EventLogger.logSimpleClick("p_message_room");
        }

        // The bottom panel is hidden every time room info is applied.
        bottomPanel.setVisibility(View.GONE);


        String stringExtra = data.optString("lastOnlineTime");

        if (StringUtils.isNotEmpty(stringExtra)) {
            // The server's "在线" (online) text shows the online icon; any other text is shown as
            // is, and an empty value shows offline.
            if ("在线".equals(stringExtra)) {
                favoriteIcon.setVisibility(View.VISIBLE);
                titleView.setText("在线");
            } else {
                favoriteIcon.setVisibility(View.GONE);
                titleView.setText(stringExtra);
            }
        } else {
            favoriteIcon.setVisibility(View.GONE);
            titleView.setText("离线");
        }
        if (chatAdapter != null) {
            chatAdapter.setTrackInfo(extraData, groupName);
            chatAdapter.setOtherUserInfo(iconBorder, iconUrl);
        }
    }
}
