/*
 * Runs a home screen that hosts three child list fragments (recommend, same-province and nearby)
 * in a scrollable tab group. It keeps a header address label in step with the current tab, drives
 * several header entries from server switches and A/B config, and shows a new-task reward banner.
 * The fields cityName, provinceName and recommendAddress are filled by the location and label
 * methods and read back by onTabChanged whenever the tab changes. Voice greetings are downloaded
 * by a background task, handed to the shared MessageQueue, and one lazily built listener clears
 * the playing item in the current list when playback ends or fails. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.baseroom.common.utils.SpHelper;
import com.talvetra.framework.base.BaseScrollTabGroupFragment;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.base.tabinfo.FragmentTabInfo;
import com.talvetra.framework.utils.UIUtils;
import com.talvetra.mmutil.task.MainThreadExecutor;
import com.talvetra.mmutil.task.TaskExecutor;
import com.talvetra.mmutil.toast.ToastUtil;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrotia.matchmaker.AppContext;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.HomeUserResponse;
import com.pelrotia.matchmaker.bean.LocationResponse;
import com.pelrotia.matchmaker.bean.NewTaskRe;
import com.pelrotia.matchmaker.bean.eventbean.HomeCommonEvent;
import com.pelrotia.matchmaker.bean.eventbean.HomePlayLoveEvent;
import com.pelrotia.matchmaker.bean.eventbean.RefreshAbTestEvent;
import com.pelrotia.matchmaker.widget.home.entry.ChatWidgetManager;
import com.pelrotia.matchmaker.widget.home.entry.WidgetEntry;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionHelper;
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity;
import com.pelrotia.matchmaker.hongniang.activity.SelectionConditionNewActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.LuckTelephoneDialogFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.NewTaskFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.SayHellowDialog;
import com.pelrotia.matchmaker.hongniang.ExpConfig;
import com.pelrotia.matchmaker.hongniang.UrlConfig;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.hongniang.message.queue.MessageQueue;
import com.pelrotia.matchmaker.hongniang.message.queue.MessageSendTask;
import com.pelrotia.matchmaker.hongniang.utils.CallMatchHelper;
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker;
import com.pelrotia.matchmaker.hongniang.utils.GreetHelper;
import com.pelrotia.matchmaker.hongniang.utils.NewTaskHelper;
import com.pelrotia.matchmaker.hongniang.utils.RoomJumpHelper;
import com.pelrotia.matchmaker.hongniang.utils.TabNameHelper;
import com.pelrotia.matchmaker.hongniang.view.FamilyTabInfo;
import com.pelrotia.matchmaker.hongniang.config.ConfigManager;
import com.pelrotia.matchmaker.mk.MomoMKWebActivity;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.permission.PermissionManager;
import com.pelrotia.matchmaker.util.SwitchEnum;
import com.pelrotia.matchmaker.util.SwitchConfig;
import com.pelrotia.matchmaker.util.ClickUtil;
import com.pelrotia.matchmaker.util.PrefsUtil;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.CollectionUtils;
import com.pelrotia.matchmaker.util.Analytics;
import com.pelrotia.matchmaker.navigation.router.GotoHelper;
import com.pelrotia.matchmaker.view.HomeSayHelloButtonView;
import com.pelrotia.matchmaker.view.LoadingDialog;
import com.pelrotia.matchmaker.loader.callback.ImageLoadCallback;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the click listener for every header entry, and as a touch listener that consumes each
 * event. Child fragments are reached only through getCurrentFragment() and are told apart by
 * instanceof checks.
 */
public class HomeFragment extends BaseScrollTabGroupFragment implements View.OnTouchListener, View.OnClickListener {
    private LinearLayout addressLayout;
    private TextView addressLabel;
    private RelativeLayout sayHiLayout;
    private HomeSayHelloButtonView sayHelloButton;
    private MomoSVGAImageView redPaperView;
    private ImageView rankingIcon;
    /**
     * Taken from the singleton when the fragment is constructed. releaseImManager reaches the same
     * queue through MessageQueue.getInstance() instead.
     */
    private MessageQueue imManager = MessageQueue.getInstance();
    /**
     * Emptied each time the fragment pauses.
     */
    private Queue<String> pendingQueue = new LinkedList<>();
    private ChatWidgetManager headLineWidget = null;
    private WidgetEntry widgetEntry = null;
    /**
     * Hold either the location name or the shared fallback label, which is used when the location
     * is missing, names the sentinel value, or location permission is not granted.
     */
    private String cityName,  provinceName;
    /**
     * Label text for tab 0. It is set by updateRecommendLabel and resetAddressToNationwide and
     * shown again by onTabChanged.
     */
    private String recommendAddress;
    private View newTaskLayout;
    private TextView newTaskTip;
    /**
     * Written by refreshRedPaperEntry and opened when the ranking icon is clicked.
     */
    private String onlineUrl;
    private MomoSVGAImageView accostView;

    /**
     * Created on first use by getMessageListener, then shared by every queued message and by the
     * download failure path.
     */
    protected MessageQueue.MessageListener messageListener;

    /**
     * Decides sayHiLayout visibility from the exp_batchSayHi experiment value. The value is also
     * cached in ExpConfig.batchSayHi for other code.
     */
    @SuppressLint("CheckResult")
    private void refreshSayHiVisibility() {
        ApiHelper.getApiService().clientGetABTestConfig("clientGetABTestConfig")
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    // A response that is not a Map leaves the visibility exactly as it was.
                    if (o instanceof Map) {
                        String batchSayHi = ((Map) o).get("exp_batchSayHi").toString();
                        ExpConfig.batchSayHi = batchSayHi;
                        // Only the exact value "no_effect" hides the entry. Any other value shows
                        // it.
                        if (StringUtils.equals(batchSayHi, "no_effect")) {
                            sayHiLayout.setVisibility(View.GONE);
                        } else {
                            sayHiLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }, throwable -> {
                    // On a failed request the entry is shown, so the default is visible.
                    sayHiLayout.setVisibility(View.VISIBLE);
                });

    }

    /**
     * Passes 4.0 as the limit to StringUtils.truncate. How that limit is measured is decided
     * inside the utility.
     */
    private String formatAddress(String address) {
        return com.pelrotia.matchmaker.util.StringUtils.truncate(address, 4.0);
    }


    /**
     * Asks the server whether matching may start at once. If switchStatus is "1" the match starts;
     * any other value shows the call dialog built from checkFlag. Request errors are ignored.
     */
    @SuppressLint("CheckResult")
    private void matchWithCallCheck(int type) {
        ApiHelper.getApiService()
                .generalApi("getUserMatchCallSwitch")
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    if (o instanceof Map) {
                        Map map = (Map) o;
                        String checkFlag = (String) map.get("checkFlag");
                        String switchStatus = (String) map.get("switchStatus");

                        // switchStatus is compared as a string, so a missing key counts as "not 1"
                        // and leads to the dialog.
                        if (StringUtils.equals(switchStatus, "1")) {
                            // Skipped when the fragment is no longer attached by the time the
                            // response arrives.
                            if (getActivity() != null) {
                                CallMatchHelper.instance.startMatch(type, getActivity(), getActivity().getSupportFragmentManager());
                            }
                        } else {
                            // Uses the child fragment manager, so the dialog belongs to this
                            // fragment rather than to the activity.
                            LuckTelephoneDialogFragment.Companion.create(checkFlag).show(getChildFragmentManager());
                        }
                    }
                }, throwable -> {

                });
    }

    /**
     * Asks the server for a room of the given type and jumps into it. The loading dialog shown
     * here is dismissed on both the success path and the error path.
     */
    @SuppressLint("CheckResult")
    private void enterRoom(String tag) {
        LoadingDialog.showLoading(getContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("type", tag);
        ApiHelper.getApiService()
                .homeEnterRoom(map)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialog.dismissLoading();
                    if (o instanceof Map) {
                        Map map1 = (Map) o;
                        String roomId = (String) map1.get("roomId");
                        String mode = (String) map1.get("mode");
                        // Base index for the fallback tab URL: 0 for "maker" rooms and index + 1 =
                        // 1 for the friend-style modes.
                        int index = 0;
                        String homePageClickItem = "";
                        // For "maker" with no roomId, the user is sent to main tab pos=1 with
                        // index=0 and no room is entered. Otherwise HomeCommonEvent(1) is posted
                        // before the jump.
                        if (StringUtils.equals(mode, "maker")) {
                            if (StringUtils.isEmpty(roomId)) {
                                GotoHelper.gotoUrl(getContext(), "goto://MainTab_Page_Protocol?pos=1&index=" + index);
                                return;
                            }
                            EventBus.getDefault().post(new HomeCommonEvent(1));
                            homePageClickItem = "home_match";
                        } else if (StringUtils.equals(mode, "friend") || StringUtils.equals(mode, "superVideo")
                                || StringUtils.equals(mode, "superVoice")
                                || StringUtils.equals(mode, "superAuction")) {
                            // For friend, superVideo, superVoice or superAuction with an empty
                            // roomId, the URL becomes "...pos=1&index=1" and the method returns. A
                            // non-empty roomId posts HomeCommonEvent(2).
                            if (StringUtils.isEmpty(roomId)) {
                                GotoHelper.gotoUrl(getContext(), "goto://MainTab_Page_Protocol?pos=1&index=" + (index + 1));
                                return;
                            }
                            EventBus.getDefault().post(new HomeCommonEvent(2));
                            homePageClickItem = "home_friend";
                        }
                        // Also reached for any other mode value, with an empty homePageClickItem
                        // and no event posted.
                        RoomJumpHelper.instance.jumpToRoom(getActivity(), roomId, mode, homePageClickItem, "");

                    }

                }, throwable -> {
                    LoadingDialog.dismissLoading();
                });
    }

    /**
     * Refreshes cityName and provinceName from the cached location and returns true only when
     * show_nearby_user equals 1. With a null location, both names keep their previous values and
     * the result is false.
     */
    private boolean updateLocationAndCheckNearby() {
        LocationResponse location = UserManager.getLocation();
        boolean locationPermission = PermissionManager.getInstance()
                .hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION");
        if (location != null) {
            // !isNotEmpty means the name is empty. Any of the four conditions selects the fallback
            // label, so a valid city still shows the fallback when location permission is missing.
            if (location.city == null || !StringUtils.isNotEmpty(location.city.name) || "\u672a\u77e5".equals(location.city.name) || !locationPermission) {
                cityName = "\u7b5b\u9009";
            } else {
                cityName = location.city.name;

            }
            // The province is judged on its own, so the city can be real while the province falls
            // back, or the other way round.
            if (location.province == null || !StringUtils.isNotEmpty(location.province.name) || "\u672a\u77e5".equals(location.province.name) || !locationPermission) {
                provinceName = "\u7b5b\u9009";
            } else {
                provinceName = location.province.name;
            }

            return location.show_nearby_user == 1;

        }
        return false;
    }

    /**
     * The recommend request is sent only after GreetHelper reports success through the callback.
     * Error and cancel end the flow silently.
     */
    private void showGreetRecommend() {
        GreetHelper.INSTANCE.greet((AppCompatActivity) getActivity(), "1", 4, "", new PermissionChecker.PermissionCallback() {
            @Override
            public void onSuccess() {
                LoadingDialog.showLoading(getActivity());


                // The loading dialog opened just above is dismissed in both the result and the
                // error handlers.
                ApiHelper.getApiService().greetRecommend("greetRecommend")
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe(greetReCommendResponse -> {

                            LoadingDialog.dismissLoading();
                            // A null response or an empty info list shows a toast instead of the
                            // dialog. requireActivity() is cast to MainTabActivity, so the host
                            // must be that activity.
                            if (greetReCommendResponse != null && CollectionUtils.isNotEmpty(greetReCommendResponse.getInfos())) {
                                ((MainTabActivity) requireActivity()).showGreetRecommendDialog(false, greetReCommendResponse.getInfos());
                            } else {
                                ToastUtil.show("\u4eca\u65e5\u672a\u627e\u5230\u4e0e\u4f60\u5339\u914d\u7684\u4eba\uff0c\u660e\u5929\u518d\u6765\u770b\u770b\u5427");
                            }
                        }, throwable -> {
                            LoadingDialog.dismissLoading();
                        });
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onCancel() {

            }
        });


    }

    /**
     * Adds the message to the queue with the shared listener, then sets priority 3 and a delay of
     * 0 on the queue.
     */
    private void sendMessage(ChatMessage message) {
        imManager.enqueue(message, getMessageListener());
        imManager.setPriority(3);
        imManager.setDelay(0L);
    }





    /**
     * Entry point for voice matching. It refuses while the user is in a room, then requests the
     * microphone permission before anything else.
     */
    @SuppressLint("CheckResult")
    private void checkMicAndMatch(int type) {


        // Checked before the permission prompt, so a user in a room is never asked for the
        // permission.
        if (UserManager.getUserInfo().inRoom) {
            ToastUtil.show("\u623f\u95f4\u5185\u6216\u6253\u7535\u8bdd\u65f6\u5019\u4e0d\u80fd\u901f\u914d\u54e6");
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request("android.permission.RECORD_AUDIO")
                .subscribe(s -> {
                    if (s) {


                        // When isInCall() is true the match starts directly. Otherwise the server
                        // switch check in matchWithCallCheck decides.
                        if (UserManager.getUserInfo().isInCall()) {
                            CallMatchHelper.instance.startMatch(type, getActivity(), getActivity().getSupportFragmentManager());
                        } else {
                            matchWithCallCheck(type);
                        }

                    } else {
                        // A denied permission logs the event and shows the microphone permission
                        // tip. No match is attempted.
                        Analytics.onEvent("c_voicematch03");
                        MfrPermissionHelper.showPermissionTip(MfrPermission.Microphone);
                    }
                });



    }


    /**
     * Chooses between the red-paper animation and the ranking icon from two switch values. If the
     * online URL switch is empty, nothing changes.
     */
    private void refreshRedPaperEntry() {
        onlineUrl = SwitchConfig.instance.getValue(SwitchEnum.ExpEnterOnlineUrlValue);
        if (TextUtils.isEmpty(onlineUrl)) {
            return;
        }
        // "taskCenter" shows the animated red paper (repeat argument -1) and hides the ranking
        // icon. "listCenter" does the reverse. Any other value leaves both views as they are.
        if (StringUtils.equals("taskCenter", SwitchConfig.instance.getValue(SwitchEnum.ExpEnterShowValue))) {
            rankingIcon.setVisibility(View.GONE);
            redPaperView.setVisibility(View.VISIBLE);
            redPaperView.startSVGAAnim("red_paper.svga", -1);
        } else if (StringUtils.equals("listCenter", SwitchConfig.instance.getValue(SwitchEnum.ExpEnterShowValue))) {
            rankingIcon.setVisibility(View.VISIBLE);
            redPaperView.setVisibility(View.GONE);
        }
    }



    /**
     * Passes null as the last dialog argument.
     */
    public void showSayHelloDialog(String imgUrl, String did) {
        SayHellowDialog.showDialog(getActivity(), imgUrl, did, null);
    }

    /**
     * Unlike updateLocationAndCheckNearby, a null location here still resets cityName to the
     * fallback label. The label itself is touched only while the nearby list is the current tab.
     */
    public void updateCityLabel() {

        LocationResponse location = UserManager.getLocation();
        boolean locationPermission = PermissionManager.getInstance()
                .hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION");

        if (location == null || location.city == null || !StringUtils.isNotEmpty(location.city.name) || "\u672a\u77e5".equals(location.city.name) || !locationPermission) {
            cityName = "\u7b5b\u9009";
        } else {
            cityName = location.city.name;
        }

        if (getCurrentFragment() instanceof NearbyFragment) {
            // The size check guards the get(2) call. When the third tab uses the fixed nearby
            // title, the label shows that same title instead of the city.
            if (getTabInfoList().size() >= 3 && ((FamilyTabInfo) getTabInfoList().get(2)).getTitle().equals("\u9644\u8fd1")) {
                addressLabel.setText("\u9644\u8fd1");

            } else {

                addressLabel.setText(formatAddress(cityName));
                // Pushes show_nearby_user into the nearby list only when a location exists. The
                // fixed-title branch never pushes it.
                if (location != null) {
                    ((NearbyFragment) getCurrentFragment()).changeIsShow(location.show_nearby_user);
                }
            }
        }

    }


    /**
     * Recomputes provinceName, falling back when the location is null, and updates the label and
     * the visibility flag only while the same-province list is current.
     */
    public void updateProvinceLabel() {

        LocationResponse location = UserManager.getLocation();
        boolean locationPermission = PermissionManager.getInstance()
                .hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION");
        if (location == null || location.province == null || !StringUtils.isNotEmpty(location.province.name) || "\u672a\u77e5".equals(location.province.name) || !locationPermission) {
            provinceName = "\u7b5b\u9009";
        } else {
            provinceName = location.province.name;
        }
        if (getCurrentFragment() instanceof SameProvinceFragment) {

            addressLabel.setText(formatAddress(provinceName));
            if (location != null) {
                ((SameProvinceFragment) getCurrentFragment()).changeIsShow(location.show_nearby_user);
            }
        }
    }

    /**
     * The value is always stored, so onTabChanged can restore it later, but it is written to the
     * label only while the recommend list is showing.
     */
    public void updateRecommendLabel(String recommendAddress) {
        this.recommendAddress = recommendAddress;
        if (getCurrentFragment() instanceof RecommendFragment) {
            addressLabel.setText(formatAddress(this.recommendAddress));
        }
    }


    /**
     * The response is parsed as raw JSON. Only ec == 0 with a data object acts: showButton true
     * defers to the A/B request in refreshSayHiVisibility, and false hides the entry. A JSON parse
     * failure thrown in the lambda is routed by RxJava to the empty error handler.
     */
    @SuppressLint("CheckResult")
    public void loadBatchLikeButton() {
        ApiHelper.getApiService().showBatchLikeButton("showBatchLikeButton").compose(TheadHelper.applySchedulers()).subscribe(s -> {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("ec") == 0) {
                JSONObject gson = jsonObject.optJSONObject("data");
                if (gson == null) {
                    return;
                }
                if (gson.optBoolean("showButton")) {
                    refreshSayHiVisibility();
                } else {
                    sayHiLayout.setVisibility(View.GONE);
                }
            }
        }, throwable -> {
        });
    }

    /**
     * Only onError and onComplete act, and both do the same thing. They post to the main thread,
     * then clear the playing item in whichever of the three list fragments is current at that
     * moment.
     */
    public MessageQueue.MessageListener getMessageListener() {
        if (messageListener == null) {
            messageListener = new MessageQueue.MessageListener() {
                @Override
                public void onPrepare(ChatMessage message) {

                }

                @Override
                public void onPause(ChatMessage message) {

                }

                @Override
                public void onStart(ChatMessage message) {

                }

                @Override
                public void onError(ChatMessage message) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the runnable runs, not when the callback fires, so the
                            // list shown at that time is the one cleared.
                            if (getCurrentFragment() instanceof RecommendFragment) {
                                ((RecommendFragment) getCurrentFragment()).clearPlayingItem();
                            } else if (getCurrentFragment() instanceof NearbyFragment) {
                                ((NearbyFragment) getCurrentFragment()).clearPlayingItem();
                            } else if (getCurrentFragment() instanceof SameProvinceFragment) {
                                ((SameProvinceFragment) getCurrentFragment()).clearPlayingItem();
                            }
                        }
                    });
                }

                @Override
                public void onComplete(ChatMessage message) {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getCurrentFragment() instanceof RecommendFragment) {
                                ((RecommendFragment) getCurrentFragment()).clearPlayingItem();
                            } else if (getCurrentFragment() instanceof NearbyFragment) {
                                ((NearbyFragment) getCurrentFragment()).clearPlayingItem();
                            } else if (getCurrentFragment() instanceof SameProvinceFragment) {
                                ((SameProvinceFragment) getCurrentFragment()).clearPlayingItem();
                            }
                        }
                    });
                }

                @Override
                public void onStatusChanged(int event) {

                }
            };
        }
        return messageListener;
    }

    public Object getRequestTag() {
        return HomeFragment.class.getName() + "@" + Integer.toHexString(this.hashCode());
    }

    /**
     * Stops the accost animation and drops queued entries so nothing carries over into the next
     * resume.
     */
    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        accostView.stopAnimation();
        pendingQueue.clear();

    }

    /**
     * On each resume it resets the host's pendingTabIndex, reports, and re-fetches new-user tasks
     * to rebuild the reward banner.
     */
    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();

        // requireActivity() is reached only when the activity exists and is neither finishing nor
        // destroyed.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            ((MainTabActivity)requireActivity()).pendingTabIndex = -1;

        }
        ConfigManager.getInstance().report("", "", "1");
        Analytics.onEvent("p_index");

        // Sums the rewards of a fixed set of task ids and notes whether any of them is still
        // unfinished (status 0). Ids outside the set are ignored.
        NewTaskHelper.fetchNewTasks(taskResult -> {


            double money = 0;
            boolean allOk = true;
            List<NewTaskRe.TaskItem> infos = taskResult.infos;
            // Only these task ids count towards the new-user reward; the set differs by mode
            if (UserManager.isNewUserMode()) {
                // New-user mode counts id 105 but not 145. The other mode counts 145 but not 105.
                // All other listed ids are shared by both.
                for (NewTaskRe.TaskItem item: infos) {
                    switch (item.id) {
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 120:
                        case 141:
                        case 142:
                        case 143:
                        case 144:
                            money += item.reward;
                            if (item.status == 0) {
                                allOk = false;
                            }
                            break;

                    }

                }


            } else {

                for (NewTaskRe.TaskItem item: infos) {
                    switch (item.id) {
                        case 102:
                        case 103:
                        case 104:
                        case 106:
                        case 120:
                        case 141:
                        case 142:
                        case 143:
                        case 144:
                        case 145:
                            if (item.status == 0) {
                                allOk = false;
                            }
                            money += item.reward;
                            break;

                    }

                }
            }


            // An empty task list leaves allOk true, so the banner is hidden and no dialog is
            // shown.
            if (!allOk) {
                Analytics.onEvent("p_newguide_mission");

                newTaskLayout.setVisibility(View.VISIBLE);
                // registerReward is parsed and added to the task sum. For example, rewards 1.5 and
                // 2.25 plus registerReward "3" give 6.75.
                money = money + Double.valueOf(taskResult.registerReward);
                BigDecimal bigDecimal = new BigDecimal(money);
                String moneyTip;
                if (UserManager.isNewUserMode()) {

                    // New-user mode casts to int, so 6.75 is shown as 6 with its unit label.
                    moneyTip = (int) money + "\u7231\u5fc3";
                } else {
                    // Rounds half-up to 2 places, so a sum like 0.1 + 0.2 = 0.30000000000000004
                    // prints as 0.3. doubleValue() drops trailing zeros.
                    moneyTip = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "\u5143";
                }

                newTaskTip.setText("\u65b0\u4eba\u604b\u7231\u57fa\u91d1\n" + moneyTip);
            } else {
                // The new_task_comp preference makes this run at most once per install. The flag
                // is set even when newTaskDone prevents the dialog.
                if (CollectionUtils.isNotEmpty(infos) && !PrefsUtil.getBoolean("new_task_comp", false)) {
                    if (!UserManager.getUserInfo().newTaskDone) {
                        NewTaskFragment.newInstance().show(getChildFragmentManager());
                    }
                    PrefsUtil.putBoolean("new_task_comp", true);
                }
                newTaskLayout.setVisibility(View.GONE);
            }

        });


    }

    /**
     * Clears anything still pending in the queue before starting the new user's voice download, so
     * an older greeting is not played after it.
     */
    public void onUserResponse(HomeUserResponse.UserResponse user) {
        if (imManager.hasPending()) {
            imManager.clearPending();

        }
        uploadVoiceGreeting(user);
    }



    /**
     * Refreshes only when the tab index and the fragment type agree, for example index 2 with
     * NearbyFragment. Mismatches and a null current fragment do nothing.
     */
    public void refreshCurrentTab() {
        if (getCurrentFragment() == null) {
            return;
        }
        int index = getCurrentTab();
        if (index == 2 && getCurrentFragment() instanceof NearbyFragment) {
            ((NearbyFragment) getCurrentFragment()).refreshIfExpired();
        } else if (index == 1 && getCurrentFragment() instanceof SameProvinceFragment) {
            ((SameProvinceFragment) getCurrentFragment()).refreshIfExpired();
        } else if (index == 0 && getCurrentFragment() instanceof RecommendFragment) {
            ((RecommendFragment) getCurrentFragment()).refreshIfExpired();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.higame_layout_fragment_home;
    }

    @Override
    protected void initViews(View view) {

        // Pads the root by the status bar height so the header sits below the status bar.
        int top = UIUtils.getStatusBarHeight(AppContext.getInstance());
        view.setPadding(0, top, 0, 0);
        sayHiLayout = (RelativeLayout) view.findViewById(R.id.rela_show_hi);
        addressLayout = (LinearLayout) view.findViewById(R.id.rl_select_address);
        addressLabel = (TextView) view.findViewById(R.id.tv_select_address);
        newTaskLayout = view.findViewById(R.id.fl_new_task);
        newTaskTip = (TextView) view.findViewById(R.id.tv_new_task_tip);
        sayHelloButton = view.findViewById(R.id.iv_say_hello_new);
        // Sex "1" is passed as true. Any other value, including null, is passed as false.
        sayHelloButton.setSex(StringUtils.equals(UserManager.getUserInfo().getSex(), "1"));
        redPaperView = view.findViewById(R.id.svga_red_paper);
        rankingIcon = view.findViewById(R.id.iv_home_ranking);

        accostView = view.findViewById(R.id.svga_accost_view);
        headLineWidget = new ChatWidgetManager(getActivity());
        headLineWidget.attach((RelativeLayout) view.findViewById(R.id.rl_head_line_enter));

        widgetEntry = new WidgetEntry(getActivity());
        // This id comes from a different R class than the other views in the layout.
        widgetEntry.attach((RelativeLayout) view.findViewById(com.pelrotia.xintian.R.id.rl_widget_entry));

        sayHiLayout.setOnClickListener(this);
        redPaperView.setOnClickListener(this);
        rankingIcon.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        newTaskLayout.setOnClickListener(this);
        // The initial label comes from a per-user preference key ending in the uid, with the fixed
        // label as the default.
        addressLabel.setText(formatAddress(SpHelper.getString(getContext(), "key_select_address" + UserManager.getUserInfo().getUid(), "\u5168\u56fd")));


    }

    /**
     * Returns true only for a null user and false once a download has been scheduled. The audio is
     * sent to the queue later, from the callback.
     */
    public boolean uploadVoiceGreeting(HomeUserResponse.UserResponse user) {
        if (user == null) {
            return true;
        }

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.audioUrl = user.voice;
        if (chatMessage.downloading) {
            return false;
        }

        // The callback clears this flag on every outcome, whether the fragment is hidden, the file
        // is missing, or the message is sent.
        chatMessage.downloading = true;
        ImageLoadCallback<File> imageLoadCallback = new ImageLoadCallback<File>() {

            @Override
            public void onLoaded(File result) {
                chatMessage.downloading = false;
                // If the fragment is no longer visible when the file arrives, the audio is dropped
                // without a toast or any listener call.
                if (!asFragment().isVisible()) {
                    chatMessage.audioFile = null;
                    return;
                }

                if (result == null || !result.exists()) {
                    chatMessage.audioFile = null;
                    ToastUtil.showLong("\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
                    // Calls the shared listener's onError directly so the list's playing state is
                    // cleared, just as a playback error would.
                    getMessageListener().onError(chatMessage);
                    return;
                }
                sendMessage(chatMessage);
            }

        };
        MessageSendTask task = new MessageSendTask(chatMessage, imageLoadCallback);
        // Submitted under this fragment's request tag.
        TaskExecutor.executeTask(2, getRequestTag(), task);

        return false;
    }


    /**
     * Acts only on the recommend tab. It copies the label text back into recommendAddress so
     * onTabChanged restores the same text.
     */
    public void resetAddressToNationwide() {
        if (getCurrentFragment() instanceof RecommendFragment) {

            addressLabel.setText("\u5168\u56fd");
            recommendAddress = addressLabel.getText().toString();
        }
    }

    /**
     * Only the current list is refreshed. If the current fragment is none of the three types,
     * nothing happens.
     */
    public void scrollCurrentTabToTop() {
        if (getCurrentFragment() instanceof RecommendFragment) {
            ((RecommendFragment) getCurrentFragment()).onSwipeTopAndRefresh();
        } else if (getCurrentFragment() instanceof SameProvinceFragment) {
            ((SameProvinceFragment) getCurrentFragment()).onSwipeTopAndRefresh();
        } else if (getCurrentFragment() instanceof NearbyFragment) {
            ((NearbyFragment) getCurrentFragment()).onSwipeTopAndRefresh();
        }
    }

    /**
     * Checks hasInstance before getInstance, so nothing is cleared when the queue reports no
     * instance.
     */
    public void releaseImManager() {
        if (MessageQueue.hasInstance()) {
            MessageQueue.getInstance().clearPending();
        }
    }

    /**
     * The filter screen is started on the activity with request code 10011, so the child list
     * fragments receive its result only through this forwarding to each child.
     */
    @Override
    protected void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
            getChildFragmentManager().getFragments().get(i)
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lets the anonymous download callback reach this fragment, because inside the callback "this"
     * refers to the callback.
     */
    private Fragment asFragment() {
        return this;
    }

    /**
     * Returning true consumes every touch on any view this listener is set on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the sliding indicator before the reselect listener is added.
        getTabLayout().setSelectedTabSlidingIndicator(null);
        // Wraps the view pager so normal tab selection still drives paging. Reselecting a tab also
        // tells the list at that position to scroll to the top and refresh.
        tabLayout.addOnTabSelectedListener(new MomoTabLayout.ViewPagerOnTabSelectedListener((ViewPager) findViewById(getViewPagerId())) {
            @Override
            public void onTabReselected(MomoTabLayout.Tab tab) {
                super.onTabReselected(tab);
                if (tab.getPosition() == 0 && getCurrentFragment() instanceof RecommendFragment) {
                    ((RecommendFragment) getCurrentFragment()).onSwipeTopAndRefresh();

                } else if (tab.getPosition() == 1 && getCurrentFragment() instanceof SameProvinceFragment) {
                    ((SameProvinceFragment) getCurrentFragment()).onSwipeTopAndRefresh();

                } else if (tab.getPosition() == 2 && getCurrentFragment() instanceof NearbyFragment) {
                    ((NearbyFragment) getCurrentFragment()).onSwipeTopAndRefresh();

                }

            }
        });

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every branch except the new-task banner is debounced by ClickUtil.isFastClick().
        switch (v.getId()) {
            case R.id.rela_show_hi:

                if (ClickUtil.isFastClick()) {
                    return;
                }

                showGreetRecommend();

                Analytics.onEvent("sayhi_003");
                break;

            case R.id.rl_select_address:
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Analytics.onEvent("sx001");
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;

                }
                // Opens the filter screen with the current list's age range. If either bound is
                // empty, the click does nothing.
                if (getCurrentFragment() instanceof RecommendFragment) {

                    if (StringUtils.isEmpty(((RecommendFragment) getCurrentFragment()).getMinAge())
                            || StringUtils.isEmpty(((RecommendFragment) getCurrentFragment()).getMaxAge())) {
                        return;
                    } else {

                        SelectionConditionNewActivity.launcher.start(getActivity(),
                                10011,
                                Integer.parseInt(((RecommendFragment) getCurrentFragment()).getMinAge()),
                                Integer.parseInt(((RecommendFragment) getCurrentFragment()).getMaxAge()));
                    }
                } else if (getCurrentFragment() instanceof NearbyFragment) {
                    if (StringUtils.isEmpty(((NearbyFragment) getCurrentFragment()).getMinAge())
                            || StringUtils.isEmpty(((NearbyFragment) getCurrentFragment()).getMaxAge())
                    ) {
                        return;
                    }
                    SelectionConditionNewActivity.launcher.start(getActivity(),
                            10011,
                            Integer.parseInt(((NearbyFragment) getCurrentFragment()).getMinAge()),
                            Integer.parseInt(((NearbyFragment) getCurrentFragment()).getMaxAge()));
                } else if (getCurrentFragment() instanceof SameProvinceFragment) {
                    if (StringUtils.isEmpty(((SameProvinceFragment) getCurrentFragment()).getMinAge())
                            || StringUtils.isEmpty(((SameProvinceFragment) getCurrentFragment()).getMaxAge())
                    ) {
                        return;
                    }
                    SelectionConditionNewActivity.launcher.start(getActivity(),
                            10011,
                            Integer.parseInt(((SameProvinceFragment) getCurrentFragment()).getMinAge()),
                            Integer.parseInt(((SameProvinceFragment) getCurrentFragment()).getMaxAge()));
                }
                break;

            case R.id.svga_red_paper:
                if (ClickUtil.isFastClick()) {
                    return;
                }


                // Opens a fixed URL. The ranking icon instead opens onlineUrl from the switch
                // config.
                MomoMKWebActivity.start(getActivity(), UrlConfig.RED_PAPER_URL);
                break;

            case R.id.iv_home_ranking:

                if (ClickUtil.isFastClick()) {
                    return;
                }
                Analytics.onEvent("click_love_billboard");
                MomoMKWebActivity.start(getActivity(), onlineUrl);

                break;

            case R.id.fl_new_task:


                Analytics.onEvent("c_newguide_mission");
                // The task dialog opens only while newTaskDone is false. The analytics event is
                // logged in either case.
                if (!UserManager.getUserInfo().newTaskDone) {
                    NewTaskFragment.newInstance().show(getChildFragmentManager());

                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus accepts this registration because the class declares @Subscribe methods.
        // Pairing it with unregister in onDestroy stops events from reaching a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onMessageEvent(HomePlayLoveEvent event) {
    }

    /**
     * Delivered on the main thread because refreshRedPaperEntry changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshAbTestEvent event) {

        refreshRedPaperEntry();

    }

    @Override
    protected void onLoad() {
        super.onLoad();

        boolean permission = PermissionManager.getInstance().hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION");
        if (permission && "1".equals(UserManager.getUserInfo().getSex())) {
            setCurrentTab(1);

        } else {
            setCurrentTab(0);
        }
        refreshRedPaperEntry();
    }

    @Override
    protected List<? extends FragmentTabInfo> onLoadTabs() {


        boolean hideNearByTab = updateLocationAndCheckNearby();
        if (hideNearByTab) {
            return Arrays.asList(
                    new FamilyTabInfo("\u63a8\u8350", RecommendFragment.class),

                    new FamilyTabInfo("\u540c\u7701", SameProvinceFragment.class),
                    new FamilyTabInfo(TabNameHelper.getNearbyTabName(), NearbyFragment.class));
        } else {
            boolean locationPermission = PermissionManager.getInstance()
                    .hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION");
            // With show_nearby_user not 1, permission selects the fixed title literal that
            // updateCityLabel and onTabChanged compare against. Without permission, TabNameHelper
            // supplies the name.
            String nearName = locationPermission?"\u9644\u8fd1": TabNameHelper.getNearbyTabName();
            return Arrays.asList(
                    new FamilyTabInfo("\u63a8\u8350", RecommendFragment.class),

                    new FamilyTabInfo("\u540c\u7701", SameProvinceFragment.class),
                    new FamilyTabInfo(nearName, NearbyFragment.class));
        }

    }


    @Override
    protected void onTabChanged(int index, BaseTabOptionFragment fragment) {

        if (index == 2) {

            Analytics.onEvent("custom16");
            // Mirrors updateCityLabel: when the third tab uses the fixed title, the label shows
            // that title instead of cityName.
            if (getTabInfoList().size() >= 3 && ((FamilyTabInfo) getTabInfoList().get(2)).getTitle().equals("\u9644\u8fd1")) {
                addressLabel.setText("\u9644\u8fd1");

            } else {

                addressLabel.setText(formatAddress(cityName));
            }
            if (getCurrentFragment() instanceof NearbyFragment) {

                ((NearbyFragment) getCurrentFragment()).refreshIfExpired();
            }

        } else if (index == 1) {
            Analytics.onEvent("custom18");

            addressLabel.setText(formatAddress(provinceName));
            if (getCurrentFragment() instanceof SameProvinceFragment) {
                ((SameProvinceFragment) getCurrentFragment()).refreshIfExpired();
            }
        } else if (index == 0) {
            Analytics.onEvent("custom15");
            // Shows the stored recommendAddress, which stays unset until updateRecommendLabel or
            // resetAddressToNationwide assigns it.
            addressLabel.setText(formatAddress(recommendAddress));
            if (getCurrentFragment() instanceof RecommendFragment) {
                ((RecommendFragment) getCurrentFragment()).refreshIfExpired();
            }
        }
    }



}
