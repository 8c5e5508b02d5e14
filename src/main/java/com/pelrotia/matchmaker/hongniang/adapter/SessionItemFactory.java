/*
 * Process-wide singleton that holds the family chat row shown in the session list. loadChatRec
 * asks the API for the user's family state and either reuses or creates the family Session, or
 * builds a recommendation Session, then writes fields on UserManager and passes the session to
 * both the one-shot callback and the registered SystemItemListener. familyId and hasFamily are
 * read through synchronized accessors; getSession returns a fresh recommendation session until a
 * load has set session.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import android.annotation.SuppressLint;

import com.meituan.android.walle.WalleChannelReader;
import com.pelrotia.matchmaker.GameApplication;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.chat.handler.ImMessageThread;
import com.pelrotia.matchmaker.hongniang.im.beans.Session;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;

public class SessionItemFactory {

    /**
     * True when the last response had hasFamily == 1, even when that response's family id was
     * empty; false before any load.
     */
    private boolean hasFamily;
    /**
     * Last session built by loadChatRec; null until the first successful load.
     */
    private Session session;
    /**
     * Set to the family id after a load with a family, and to an empty string otherwise.
     */
    private String familyId;
    private SystemItemListener systemItemListener;

    public static SessionItemFactory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance lazily on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        private static SessionItemFactory instance = new SessionItemFactory();
    }

    public synchronized String getFamilyId() {
        return familyId;
    }

    public synchronized void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * 请求当前家族会话
     */
    @SuppressLint("CheckResult")
    public void loadChatRec(final ChatRecCallback callback) {
        // Reads the build channel with WalleChannelReader and uses "primary" when none is found.
        String channel = WalleChannelReader.getChannel(GameApplication.getContext()) != null ? WalleChannelReader.getChannel(GameApplication.getContext()) : "primary";
        // When followCount is 1 on one specific channel, the request is skipped and neither
        // callback method is called, so callers must not wait for a result.
        if (UserManager.getInstance().followCount == 1&& StringUtils.isEqual(channel,"huawei")) {
            return;
        }
        ApiHelper.getApiService().chatRec()
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast())
                .subscribe(bean -> {
                    // Set before the family id check, so hasFamily can be true while the
                    // recommendation branch runs.
                    hasFamily = bean.hasFamily == 1;
                    if (bean.hasFamily == 1 && StringUtils.isNotEmpty(bean.getFamilyId())) {
                        // An existing session under this id is reused, keeping its stored state,
                        // and only avatar and name are overwritten below.
                        session = UserManager.getInstance().getSession(Session.getSessionID("gmsg", bean.getFamilyId()));
                        if (session == null) {
                            session = ImSessionUtils.createFamilySession(bean.getFamilyId());
                            // A session is saved only when newly created.
                            ImMessageThread.getInstance().saveSession(session);
                        }
                        session.avatar = bean.getIcon();
                        session.name = bean.getName();
                        // The family case clears deviceModel and messageCount, while the
                        // recommendation case fills them from the response.
                        UserManager.getInstance().deviceModel = "";
                        UserManager.getInstance().messageCount = 0;
                        setFamilyId(bean.getFamilyId());
                        ChatMessageSender.refreshUnreadBadgeAsync();
                    } else {
                        setFamilyId("");
                        // A new recommendation session is built on each such load, replacing any
                        // earlier one.
                        session = ImSessionUtils.createFamilyRecommendSession();
                        session.avatar = bean.getIcon();
                        session.name = bean.getName();
                        session.content = bean.text;
                        UserManager.getInstance().deviceModel = bean.getGotoStr();
                        UserManager.getInstance().messageCount = bean.showRedBag;
                    }
                    // The callback runs before the listener, and both get the same session object.
                    if (callback != null) callback.onSuccess(session);
                    if (systemItemListener != null) systemItemListener.onSystemItemUpdated(session);
                }, throwable -> {
                    // Errors reach only the callback; the listener is not told, and session and
                    // familyId keep their previous values.
                    if (callback != null) callback.onError();
                });
    }

    public Session getSession() {
        // The fallback is not stored, so each call before the first load returns a new object.
        return session == null ? ImSessionUtils.createFamilyRecommendSession() : session;
    }

    public synchronized boolean isSameFamily(String familyId) {
        return StringUtils.isEqual(familyId, this.familyId);
    }

    public synchronized boolean getHasFamily() {
        return hasFamily;
    }

    public void setSystemItemListener(SystemItemListener listener) {
        this.systemItemListener = listener;
    }

    /** Told when the family row changes after a load. */
    public interface SystemItemListener {
        void onSystemItemUpdated(Session session);
        void onSystemItemRemoved();
    }

    /**
     * One-shot result of a single loadChatRec call; onSuccess gets the session also stored in this
     * factory.
     */
    public interface ChatRecCallback {
        void onSuccess(Session bean);
        void onError();
    }
}
