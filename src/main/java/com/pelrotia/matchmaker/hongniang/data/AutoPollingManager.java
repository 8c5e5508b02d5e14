/*
 * Runs recurring background jobs on one HandlerThread: a spam-user scan of chat sessions, an A/B
 * config refresh, per-minute room time reporting, and look-me and robot checks that repeat until
 * the server answers with a stop code. The public start, update and sendRoomState methods only
 * post messages, and the handler on the "autoPolling" thread does the work. Each periodic task
 * first removes its own pending copies and then reschedules itself, so at most one timer per task
 * stays queued. Room reporting shares a start time and the room fields as volatile state. Each
 * report logs the seconds since the previous one under the fields that held during that slice,
 * then restarts the clock. Spam users collected by loadSpamUsers are kept until flushSpamUsers
 * deletes their sessions.
 */
package com.pelrotia.matchmaker.hongniang.data;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.bean.FamilyPopCofiger;
import com.pelrotia.matchmaker.bean.eventbean.RefreshLikeMeItemEvent;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.bean.SpamBean;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.MapUtils;
import com.pelrotia.matchmaker.util.StatUtil;
import com.pelrotia.matchmaker.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AutoPollingManager {

    private static String TAG = "m";

    /**
     * Values of Message.what that the handler switches on; TASK_CLEAR cancels the periodic ones.
     */
    private static final int TASK_MAIN = 0;
    private static final int TASK_AB_TEST = 1;

    private static final int TASK_ROOM_REPORT = 2;
    private static final int TASK_ROOM_TIMER = 3;

    private static final int TASK_CHECK_LOOK_ME = 4;

    private static final int TASK_CHECK_ROBOT = 6;

    private static final int TASK_CLEAR = 11;

    /**
     * 60 * 15 * 1000 = 900,000 ms (15 minutes); the A/B refresh below is 60 * 5 * 1000 = 300,000
     * ms (5 minutes).
     */
    private static final int MAIN_INTERVAL_MS = 60 * 15 * 1000;
    private static final int AB_TEST_INTERVAL_MS = 60 * 5 * 1000;

    private static final int ROOM_REPORT_INTERVAL_MS = 60 * 1000;

    private static final int LOOK_ME_INTERVAL_MS = 60 * 1000;

    private static final int ROBOT_INTERVAL_MS = 60 * 1000;

    /**
     * Bound to the looper of the "autoPolling" HandlerThread, so every task body runs serially on
     * that one thread.
     */
    private Handler handler;

    /**
     * Replaced whole each time an A/B response arrives; readers see either the old map or the new
     * one.
     */
    public volatile LinkedTreeMap abConfig;

    private volatile FamilyPopCofiger familyPopConfig;

    /**
     * Zero means no room clock is running; otherwise it holds the wall-clock millis at which the
     * current reporting slice began.
     */
    private volatile long roomStartTime;
    private volatile String roomState;
    private volatile String roomId;
    private volatile String hostId;

    private volatile String ownerSignId;
    private volatile String signId;

    private volatile String ownerGuildId;
    private volatile String guildId;

    private volatile String micPosition;


    private volatile String roomClass;
    public volatile String extraState;

    /**
     * Every access goes through a synchronized method, so additions from network callbacks and
     * flushes from callers use this object's lock.
     */
    private volatile List<SpamBean.UsersBean> spamUsers = new ArrayList<>();

    /**
     * The holder class is loaded on the first getInstance call, so the shared instance and its
     * thread are created lazily, once.
     */
    private static class InstanceHolder {
        private static AutoPollingManager instance = new AutoPollingManager();
    }

    /**
     * Filled by fetchOnlineTime responses and emptied by clearOnlineTimes.
     */
    public HashMap<String, String> onlineTimes = new HashMap<>();

    public static AutoPollingManager getInstance() {
        return InstanceHolder.instance;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private synchronized List<SpamBean.UsersBean> getSpamUsers() {
        return spamUsers;
    }

    /**
     * Discards earlier results first, then requests profiles for every non-empty session fromid.
     * The list fills later, as each batch answers, so a flush before all answers arrive sees only
     * part of the results. With no sessions the list is just left empty.
     */
    @SuppressLint("CheckResult")
    private synchronized void loadSpamUsers() {
        getSpamUsers().clear();

        List<String> guestIds = new ArrayList<>();
        Map<String, Session> sessions = UserManager.getInstance().getFilteredSessions();
        if (MapUtils.isMapNotEmpty(sessions)) {
            final Iterator<Map.Entry<String, Session>> iterator = sessions.entrySet().iterator();

            while (iterator.hasNext()) {
                final Map.Entry<String, Session> next = iterator.next();
                if (StringUtils.isNotEmpty(next.getValue().fromid)) {
                    guestIds.add(next.getValue().fromid);
                }
            }
            // For example, 2,500 ids give three requests of 1,000, 1,000 and 500 ids, each sent as
            // a JSON array.
            List<List<String>> partition = ListUtils.partition(guestIds, 1000); // request in batches of 1000
            AtomicInteger atomicInteger = new AtomicInteger(0);
            for (List<String> ids : partition) {
                ApiHelper.getApiService().getChatUserProfile("getChatUserProfileV2", new Gson().toJson(ids), "")
                        .compose(TheadHelper.applySchedulers())
                        .compose(ResponseTransformer.handleNoToast())
                        .subscribe(it -> {
                            atomicInteger.getAndIncrement();
                            if (it != null && ListUtils.isNotEmpty(it.getSpamUsers())) {
                                addSpamUsers(it.getSpamUsers());
                            }
                        }, t -> {
                            atomicInteger.getAndIncrement();
                        });
            }
        }
    }

    /**
     * ranges holds a start and an end in HH:mm form, and the start must be earlier than the end; a
     * range that crosses midnight only matches its exact endpoints. A parse failure returns false.
     */
    private boolean isInTimeRange(String[] ranges) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            final Date now = new Date();
            Date nine = format.parse(ranges[0]);
            Date half = format.parse(ranges[1]);
            // Now is reparsed through the same format so it carries only hour and minute, like the
            // bounds, and the comparison ignores the date.
            boolean isBetween = isBetween(format.parse(now.getHours() + ":" + now.getMinutes()), nine, half);
            if (isBetween) {
                // After an in-range match, a click recorded today suppresses the result when that
                // click fell inside the same range. Example: with 09:00-12:00 and the time now
                // 10:30, a click today at 09:15 gives false, and one at 08:00 gives true.
                long onclickTime = GiftPrefs.getLong(GameApplication.getContext(), "onclick_my_family_time", -1L);
                boolean isSameDay = onclickTime > -1 && isSameDay(onclickTime);
                if (isSameDay) {
                    Date date = new Date(onclickTime);
                    Date date1 = new Date(format.parse(date.getHours() + ":" + date.getMinutes()).getTime());
                    isBetween = !isBetween(date1, nine, half);
                }
            }
            return isBetween;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Inclusive at both ends by exact millisecond equality, strictly between otherwise; a begin
     * later than the end matches nothing but the endpoints.
     */
    public static boolean isBetween(Date needDate,Date date1,Date date2){
        if(needDate.getTime()==date1.getTime() || needDate.getTime()==date2.getTime()){
            return true;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(needDate);

        Calendar begin = Calendar.getInstance();
        begin.setTime(date1);

        Calendar end = Calendar.getInstance();
        end.setTime(date2);

        if (date.after(begin)&&date.before(end)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Compares yyyy-MM-dd strings in the default time zone, so any two times on the same local
     * calendar day match.
     */
    public static boolean isSameDay(long compareTime) {
        String patter = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(patter);
        String nowDate = sdf.format(new Date());
        String compareDate = sdf.format(new Date(compareTime));
        return StringUtils.isEqual(nowDate, compareDate);
    }

    private synchronized void addSpamUsers(List<SpamBean.UsersBean> spamUsers) {
        getSpamUsers().addAll(spamUsers);
    }

    /**
     * Starts the HandlerThread at once; the tasks begin only when a start method or a room-state
     * message posts to the handler.
     */
    public AutoPollingManager() {
        HandlerThread thread = new HandlerThread("autoPolling");
        thread.start();

        handler = new Handler(thread.getLooper()) {
            @SuppressLint("CheckResult")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case TASK_MAIN:
                        removeMessages(TASK_MAIN);
                        loadSpamUsers();
                        // Rescheduled as soon as the scan is issued, not after its responses
                        // return.
                        sendEmptyMessageDelayed(TASK_MAIN, MAIN_INTERVAL_MS);
                        break;

                    case TASK_AB_TEST:
                        removeMessages(TASK_AB_TEST);
                        // On a map response, stores it and hands its "ab_strategy" value to
                        // ApiHelper; non-map responses and errors leave the previous config in
                        // place.
                        ApiHelper.getApiService().getABTestConfig("getABTestConfig")
                                .compose(ResponseTransformer.handleNoToast())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(o -> {
                                    if (o instanceof LinkedTreeMap) {
                                        abConfig = (LinkedTreeMap) o;
                                        ApiHelper.setabStrategy((String) abConfig.get("ab_strategy"));
                                    }

                                }, Throwable::printStackTrace);
                        sendEmptyMessageDelayed(TASK_AB_TEST, AB_TEST_INTERVAL_MS);
                        break;

                    case TASK_ROOM_REPORT:
                        removeMessages(TASK_ROOM_REPORT);
                        long nowMillis = System.currentTimeMillis();
                        // The first report only starts the clock. Later ones log whole seconds,
                        // for example 60,000 ms later a diff of 60. They log only when diff > 0
                        // and a state is set, then start the next slice.
                        if (roomStartTime == 0) {
                            roomStartTime = nowMillis;
                        } else {
                            int diff = (int) ((nowMillis - roomStartTime) / 1000);
                            if (diff > 0 && StringUtils.isNotEmpty(roomState)) {
                                // Logged with the fields from before this message's bundle is
                                // applied, so each slice is charged to the state that was current
                                // during it.
                                StatUtil.logRoomEvent(diff + "", roomId, hostId, roomState,
                                        roomClass, ownerSignId, signId, ownerGuildId, guildId, micPosition);
                            }
                            roomStartTime = System.currentTimeMillis();
                        }
                        // arg1 == 1 marks messages from the sendRoomState methods, which carry
                        // new fields in the bundle. They apply whether or not a clock was
                        // running, so the first state is kept too.
                        if (msg.arg1 == 1) {
                            Bundle bundle = msg.getData();
                            // Bundle.getString returns null for keys the sender did not put, so a
                            // shorter sendRoomState variant clears fields that an earlier full one
                            // set.
                            roomId = bundle.getString("roomId");
                            hostId = bundle.getString("hostId");
                            roomState = bundle.getString("state");
                            roomClass = bundle.getString("class1");

                            ownerSignId = bundle.getString("ownerSignId");
                            signId = bundle.getString("signId");
                            ownerGuildId = bundle.getString("ownerGuildId");
                            guildId = bundle.getString("guildId");
                            micPosition = bundle.getString("micPosition");
                        }
                        sendEmptyMessageDelayed(TASK_ROOM_REPORT, ROOM_REPORT_INTERVAL_MS);
                        break;

                    case TASK_ROOM_TIMER:
                        // Stops the periodic room reports and zeroes the clock, so the next report
                        // starts a fresh slice instead of logging time across the gap.
                        removeMessages(TASK_ROOM_REPORT);
                        roomStartTime = 0;
                        break;

                    case TASK_CHECK_LOOK_ME:
                        removeMessages(TASK_CHECK_LOOK_ME);
                        ApiHelper.getApiService().checkLookMe("checkLookMe")
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(s -> {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // Asks again after 60 s unless the JSON "ec" equals 10013; an
                                    // error ends the chain, since nothing reschedules it.
                                    if (jsonObject.optInt("ec") != 10013) {
                                        sendEmptyMessageDelayed(TASK_CHECK_LOOK_ME, LOOK_ME_INTERVAL_MS);
                                    }
                                }, Throwable::printStackTrace);
                        break;

                    case TASK_CHECK_ROBOT:
                        removeMessages(TASK_CHECK_ROBOT);
                        ApiHelper.getApiService().sendRobotMsg("sendRobotMsg")
                                .compose(TheadHelper.applySchedulers())
                                .subscribe(s -> {
                                    // Continues every 60 s until "ec" equals 10014; unlike
                                    // look-me, errors also reschedule, so only that code stops it.
                                    if (new JSONObject(s).optInt("ec") != 10014) {
                                        sendEmptyMessageDelayed(TASK_CHECK_ROBOT, ROBOT_INTERVAL_MS);
                                    }
                                }, e -> {
                                    sendEmptyMessageDelayed(TASK_CHECK_ROBOT, ROBOT_INTERVAL_MS);
                                });
                        break;

                    case TASK_CLEAR:
                        // Removes pending copies only; a request already in flight can still queue
                        // look-me or robot again when it answers.
                        removeMessages(TASK_MAIN);
                        removeMessages(TASK_AB_TEST);
                        removeMessages(TASK_ROOM_REPORT);
                        removeMessages(TASK_CHECK_LOOK_ME);
                        removeMessages(5);
                        removeMessages(TASK_CHECK_ROBOT);
                        break;
                }
            }
        };
    }


    public void clearOnlineTimes() {
        onlineTimes.clear();
    }


    /**
     * Entries take the form "start-end;text", for example "09:00-12:00;Hi", which yields "Hi" when
     * now is in range and no click today fell in it. The first matching entry wins. Text after a
     * second ';' is dropped, and malformed entries are skipped. With no config loaded, init() is
     * called and "" is returned.
     */
    public String getBubbleText() {
        if (familyPopConfig == null) {
            init();
        } else if (ListUtils.isNotEmpty(familyPopConfig.bubbleConfig)) {
            for (String ran : familyPopConfig.bubbleConfig) {
                if (StringUtils.isNotEmpty(ran)) {
                    final String[] splits = ran.split(";");
                    if (splits.length < 2) {
                        continue;
                    }
                    final String[] times = splits[0].split("-");
                    if (times.length < 2) {
                        continue;
                    }
                    if (isInTimeRange(times)) {
                        return splits[1];
                    }
                }
            }
        }
        return "";
    }

    @SuppressLint("CheckResult")
    private void init() {
    }

    /**
     * Sends a one-element JSON array; the response map is merged into onlineTimes, and a
     * RefreshLikeMeItemEvent(2) is posted so listeners redraw. Errors are ignored.
     */
    @SuppressLint("CheckResult")
    public void fetchOnlineTime(String familyId) {
        if (StringUtils.isEmpty(familyId)) {
            return;
        }
        List<String> familyIds = new ArrayList<>();
        familyIds.add(familyId);
        ApiHelper.getApiService().getUserOnlineTime("getUserOnlineTime", new Gson().toJson(familyIds))
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe(it -> {
                    onlineTimes.putAll(it);
                    EventBus.getDefault().post(new RefreshLikeMeItemEvent(2));
                }, e -> {
                });
    }

    /**
     * Deletes the "msg" session of each collected spam uid, then empties the list; true only when
     * there was something to flush.
     */
    public synchronized boolean flushSpamUsers() {
        if (!getSpamUsers().isEmpty()) {
            for (SpamBean.UsersBean usersBean : getSpamUsers()) {
                ChatMessageSender.deleteSession("msg", usersBean.getUid());
            }
            getSpamUsers().clear();
            return true;
        }
        return false;
    }

    public void stop() {
        // removeCallbacksAndMessages(null) also drops the TASK_CLEAR just posted if it has not run
        // yet; pending messages are removed either way.
        handler.sendEmptyMessage(TASK_CLEAR);
        handler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("CheckResult")
    public void startRobotCheck() {
        handler.sendEmptyMessage(TASK_CHECK_ROBOT);
    }

    /**
     * Each call runs a scan at once and collapses to one pending timer, because the task removes
     * its earlier copies.
     */
    public void startMainTask() {
        handler.sendEmptyMessage(TASK_MAIN);
    }

    /**
     * The state is written on the caller's thread before the report runs, so the slice that ends
     * now is logged under the new state.
     */
    public void updateRoomState(String state) {
        if (StringUtils.isNotEmpty(state)) {
            roomState = state;
        }
        handler.sendEmptyMessage(TASK_ROOM_REPORT);
    }

    /**
     * Order matters: the queued report logs the slice up to now and reschedules itself, and the
     * timer message that follows removes that timer and zeroes the clock.
     */
    public void resetRoomTimer() {
        handler.sendEmptyMessage(TASK_ROOM_REPORT);
        handler.sendEmptyMessage(TASK_ROOM_TIMER);
    }

    /**
     * The first look-me check comes 60 s after this call; after that it repeats on its own.
     */
    public void delayCheckLookMe() {
        handler.sendEmptyMessageDelayed(TASK_CHECK_LOOK_ME, LOOK_ME_INTERVAL_MS);
    }

    public void startAbTest() {
        handler.sendEmptyMessage(TASK_AB_TEST);
    }

    /**
     * Passes "" as the room class, so class1 is empty rather than null; the sign, guild and mic
     * fields become null when applied.
     */
    public void sendRoomState(String roomId, String hostId, String state) {
        sendRoomStateWithExtra(roomId, hostId, state, "");
    }

    public void sendRoomStateWithExtra(String roomId, String hostId, String state, String extra) {
        if (hostId != null && state != null && extra != null) {
            // arg1 = 1 tells the handler to read this bundle; roomId may be null, but a null
            // hostId, state or extra drops the update silently.
            Message msg = handler.obtainMessage(TASK_ROOM_REPORT, 1, 0);
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("hostId", hostId);
            bundle.putString("class1", extra);
            bundle.putString("state", state);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    public void sendRoomStateWithClass(String roomId, String hostId, String state, String roomClass) {
        if (hostId != null && state != null && roomClass != null) {
            Message msg = handler.obtainMessage(TASK_ROOM_REPORT, 1, 0);
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("hostId", hostId);
            bundle.putString("class1", roomClass);
            // The only variant that fills signId itself, taking it from the current user;
            // ownerSignId, the guild ids and micPosition become null.
            bundle.putString("signId", UserManager.getInstance().getSign());
            bundle.putString("state", state);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Carries every room field, so it is the variant that keeps them all set across reports; any
     * of the optional ones may still be null.
     */
    public void sendRoomStateFull(String roomId, String hostId, String state, String roomClass
            , String ownerSignId, String signId
            , String ownerGuildId, String guildId, String micPosition
    ) {
        if (hostId != null && state != null && roomClass != null) {
            Message msg = handler.obtainMessage(TASK_ROOM_REPORT, 1, 0);
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            bundle.putString("hostId", hostId);
            bundle.putString("class1", roomClass);
            bundle.putString("state", state);
            bundle.putString("ownerSignId", ownerSignId);
            bundle.putString("signId", signId);
            bundle.putString("ownerGuildId", ownerGuildId);
            bundle.putString("guildId", guildId);
            bundle.putString("micPosition", micPosition);
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

}
