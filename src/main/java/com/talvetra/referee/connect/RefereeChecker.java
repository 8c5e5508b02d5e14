/*
 * Decides which server endpoint the connection layer should use after repeated connect failures.
 * onConnectFailed counts failures and, once the limit is reached with the network up and no run in
 * progress, starts an exception check. The check probes dispatchedHosts first (or the cached
 * address), then the main host on each port, then every backup host and port pair, each stage
 * starting the next only when all its probes fail. The first probe that succeeds with the current
 * task id reports its host and port through the ConnectCallback. Otherwise rounds repeat up to the
 * ConfigManager retry limit, after which an update is requested and its result picks the endpoint;
 * checkAllAndWait is a separate blocking sweep that fills statusMap.
 */
package com.talvetra.referee.connect;

import android.content.ContentValues;
import android.os.Looper;
import android.text.TextUtils;

import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.referee.ConfigManager;
import com.talvetra.referee.ResultCallback;
import com.talvetra.referee.ServerAddress;
import com.talvetra.referee.check.BaseChecker;
import com.talvetra.referee.check.BaseChecker.CheckCallback;
import com.talvetra.referee.check.RefereeBase;
import com.talvetra.referee.model.AddressCallback;
import com.talvetra.referee.model.CachedAddress;
import com.talvetra.referee.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;

/**
 * Inherits from RefereeBase the current host and port, the backup host list with its listLock, the
 * checkRunning flag, the failure counters and the task id, which every probe stage below reads and
 * updates.
 */
public class RefereeChecker extends RefereeBase {

    /**
     * Status values written into resultMap and statusMap for each probed host.
     */
    private static final String statusSuccess = "SUCCESS";
    private static final String statusFailed = "FAILED";
    /**
     * Addresses handed in through checkAddressString or checkAddressArray, or reloaded from the
     * cached address; the exception check probes them before the main host, and the head is the
     * one saved and passed to AddressCallback.
     */
    private final LinkedBlockingDeque<ServerAddress> dispatchedHosts = new LinkedBlockingDeque<ServerAddress>();
    /**
     * Preference file name and the two keys under which the last applied dispatched address is
     * persisted.
     */
    private static final String cachedKey = "cached_address";
    private static final String cachedHostKey = "cached_address_host";
    private static final String cachedPortKey = "cached_address_port";
    /**
     * Ports tried for the main host and for every backup host; setImjPorts replaces a null or
     * empty array with the default port, so the null branches below apply only before it is first
     * called.
     */
    private int[] imjPorts;

    private ConnectCallback listener;
    private String lastAvailableHost;
    /**
     * -1 means no successful connect yet; notifyReferee falls back to currentPort unless this is
     * positive.
     */
    private int lastAvailablePort = -1;

    private ReentrantLock countLock = new ReentrantLock();
    /**
     * Number of exception-check probes launched whose callback has not yet come back; reaching
     * zero clears checkRunning.
     */
    private int pendingCount = 0;

    /**
     * Last outcome per host from the exception check, read by describeResults; keyed by host only,
     * so a host probed on two ports keeps whichever result arrived last.
     */
    private ConcurrentHashMap<String, String> resultMap = new ConcurrentHashMap<>();
    /**
     * Per-host outcomes from checkAllAndWait, read by getStatusSummary.
     */
    private ConcurrentHashMap<String, String> statusMap = new ConcurrentHashMap<>();
    /**
     * False only while checkAllAndWait is waiting on its probes; starting true lets
     * getStatusSummary report before any sweep has run.
     */
    private AtomicBoolean checkFinished = new AtomicBoolean(true);

    public RefereeChecker(String mainHost, int port) {
        super(mainHost, port);
    }

    /**
     * Starts one round of the exception check and picks its first stage. exceptionCount grows by
     * one per round, including rounds restarted by finishCheckFlow, and is compared with the retry
     * limit there. An empty dispatchedHosts is refilled from the cached address first, so a
     * previously applied address is still tried after the queue has been emptied.
     */
    private void startExceptionCheck() {
        resetCheck();
        checkRunning.set(true);
        checkStartTime = System.currentTimeMillis();
        exceptionCount++;
        logInfo("dorian referee-------进入异常检测流程 " + exceptionCount);
        if (dispatchedHosts.isEmpty()) {
            logInfo("dorian referee------[异常处理] ap地址为空，加载缓存的地址");
            refillFromCache();
        }

        logInfo("dorian referee------[异常处理] 开始，下发域名是否为空 " + dispatchedHosts.size());
        if (dispatchedHosts.size() > 0) {
            logInfo("dorian referee------先检测下发域名");
            checkApAddresses();
        } else {
            // When checkMainHostFlag is true the main host stage is skipped and the backup pairs
            // are probed directly.
            if (!checkMainHostFlag()) {
                logInfo("dorian referee------没有使用主域名，先从主域名开始检测");
                checkMainHost();
            } else {
                logInfo("dorian referee------已经使用主域名，直接从备用列表开始检测");
                checkBackupHosts();
            }
        }
    }

    private void recordResult(String host, String status) {
        resultMap.put(host, status);
    }

    private void recordStatus(String host, String status) {
        statusMap.put(host, status);
    }

    /**
     * Requests an update through ConfigManager and maps its result onto notifyReferee. When
     * requestUpdate returns false no callback is waited for and the failure path runs at once,
     * handing the listener the default host and port.
     */
    private void requestRefereeUpdate() {
        boolean load = ConfigManager.getInstance().requestUpdate(true, new ResultCallback() {
            @Override
            public void onFailed() {
                notifyReferee(false);
            }

            @Override
            public void onSuccess() {
                notifyReferee(true);
            }
        });

        if (!load) {
            notifyReferee(false);
        }
    }

    /**
     * Probes every usable dispatched address with one shared callback. failCount and taskCount are
     * one-element arrays so the anonymous callback can change them; when failures reach the number
     * of launched probes, the cached address is cleared and the main host stage starts. A success
     * goes to handleProbeSuccess, which ends the run.
     */
    private void checkApAddresses() {
        logInfo("dorian referee--------进入Ap检测流程");
        final int[] failCount = {0};
        final int[] taskCount = {0};
        CheckCallback callback = new CheckCallback() {
            @Override
            public void onSuccess(final BaseChecker checker) {
                if (null != checker) {
                    recordResult(checker.getHost(), statusSuccess);
                }
                handleProbeSuccess(checker);
                onTaskFinished();
            }

            @Override
            public void onFailure(final BaseChecker checker, String msg) {
                if (null != checker) {
                    recordResult(checker.getHost(), statusFailed);
                }

                // A null checker carries no host, so it only releases its pending slot.
                if (null == checker) {
                    onTaskFinished();
                    return;
                }
                logInfo("dorian referee--------AP 地址检测结束 " + mainHost + "[" + checker.getHost() + "]");
                // A failure arriving after another probe succeeded or the run ended must not start
                // the next stage, otherwise a second chain of probes would run beside the chosen
                // endpoint.
                if (!checkRunning.get()) {
                    logWarn("dorian referee--------检测失败，但是异常处理流程已经结束，放弃 " + checker.getHost() + ":" + checker.getPort());
                    onTaskFinished();
                    return;
                }

                failCount[0] = failCount[0] + 1;
                logInfo("dorian referee--------检测失败，来自AP地址，检测次数是 " + failCount[0] + "/" + dispatchedHosts.size());
                // Example: three usable addresses launched give taskCount 3, so the third failure
                // clears the cache and moves on to the main host.
                if (failCount[0] >= taskCount[0]) {
                    //下发域名完全无效，清空缓存
                    clearCachedAddress();
                    checkMainHost();
                }
                onTaskFinished();
            }
        };

        // With exactly one dispatched address that isHostUsable rejects, no probe would be
        // launched to report a failure, so the stage is skipped here and the cache cleared.
        if (dispatchedHosts.size() == 1) {
            ServerAddress address = dispatchedHosts.peek();
            if (address == null || !isHostUsable(address.host, address.port)) {
                logInfo("dorian referee-------下发域名只有一个时，跳过此域名的检测，因为已经连续失败6次 " + address.host + ":" + address.port);
                clearCachedAddress();
                checkMainHost();
                return;
            }

        }
        Iterator<ServerAddress> iterator = dispatchedHosts.iterator();
        while (iterator != null && iterator.hasNext()) {
            ServerAddress temp = iterator.next();
            // Unusable addresses are skipped without counting toward taskCount, so failCount is
            // compared only against probes actually launched.
            if (!isHostUsable(temp.host, temp.port)) {
                logInfo("dorian referee-------下发域名：跳过此域名的检测，因为已经连续失败6次 " + temp.host + ":" + temp.port);
                continue;
            }
            taskCount[0]++;
            // The task id stamped on each checker lets handleProbeSuccess and the backup stage
            // ignore callbacks from an earlier round.
            SocketChecker checker = new SocketChecker(mainHost, temp.host, temp.port);
            checker.setTaskId(getTaskId());
            checker.setCallback(callback);
            logInfo("dorian referee--------开始检测下发域名 " + temp.host + ":" + temp.port);
            checker.check();
            // pendingCount grows once per launched probe, and every callback path above calls
            // onTaskFinished exactly once.
            onTaskStarted();
        }
    }

    /**
     * Last stage: probes every port crossed with every backup host. When ports or backup hosts are
     * missing, or the only pair is unusable, the round ends through finishCheckFlow at once. When
     * all launched probes fail, finishCheckFlow runs once, guarded by missCurrentHost.
     */
    private void checkBackupHosts() {

        //引入约定，若是缺少端口或者备用域名，这里就结束流程
        boolean missing = false;
        synchronized (listLock) {
            missing = imjPorts == null || imjPorts.length == 0 || backupHosts.size() == 0;
        }
        if (missing) {

            logInfo("dorian referee-------备用域名为空，直接退出异常检测流程 " + (imjPorts == null ? "imjPorts=null" : imjPorts + "     BACKUPLIST=" + (null == backupHosts ? "null" : backupHosts.size())));
            finishCheckFlow();
            return;
        }

        final int[] failCount = {0};
        final int[] taskCount = {0};
        final AtomicBoolean missCurrentHost = new AtomicBoolean(false);
        CheckCallback callback = new CheckCallback() {
            @Override
            public void onSuccess(BaseChecker success) {
                if (null != success) {
                    recordResult(success.getHost(), statusSuccess);
                }
                handleProbeSuccess(success);
                onTaskFinished();
            }

            @Override
            public void onFailure(BaseChecker failure, String msg) {
                if (null != failure) {
                    recordResult(failure.getHost(), statusFailed);
                }
                if (failure == null) {
                    onTaskFinished();
                    return;
                }
                logInfo("dorian referee--------一次Ip检测结束 " + failure.getHost() + ":" + failure.getPort());
                // Unlike the other stages, this also drops failures whose task id belongs to an
                // earlier round, so a stale callback cannot end the current round.
                if (!checkRunning.get() || !TextUtils.equals(failure.getTaskId(), getTaskId())) {
                    logWarn("dorian referee--------检测失败，但是异常处理流程已经结束，放弃 " + failure.getHost() + ":" + failure.getPort());
                    onTaskFinished();
                    return;
                }
                // missCurrentHost serves as both the lock and the once flag: two final failures
                // can both see failCount reach taskCount, but only the first calls
                // finishCheckFlow.
                synchronized (missCurrentHost) {
                    failCount[0] = failCount[0] + 1;
                    logInfo("dorian referee--------检测失败，来自BackupList地址，检测次数是 " + failCount[0]);
                    if (failCount[0] >= taskCount[0] && !missCurrentHost.get()) {
                        missCurrentHost.set(true);
                        logInfo("dorian referee-----备用地址检测完毕");
                        finishCheckFlow();
                    }
                }
                onTaskFinished();
            }
        };
        boolean skipSingle;
        synchronized (listLock) {
            // Example: one port and one backup host give 1 * 1 = 1 pair; if that pair is unusable
            // no probe would run, so the round is finished here.
            skipSingle = imjPorts.length * backupHosts.size() == 1 && !isHostUsable(backupHosts.get(0), imjPorts[0]);
        }
        if (skipSingle) {
            logInfo("dorian referee-------备用域名，只有一个：跳过此域名的检测，因为已经连续失败6次 " + backupHosts.get(0) + ":" + imjPorts[0]);
            finishCheckFlow();
            return;
        }
        synchronized (listLock) {
            // Ports form the outer loop, so all backup hosts are tried on the first port before
            // the second; unusable pairs are skipped and not counted.
            for (int m = 0; m < imjPorts.length; m++) {
                for (String backupDomain : backupHosts) {
                    int port = imjPorts[m];
                    if (!isHostUsable(backupDomain, port)) {
                        logInfo("dorian referee-------备用域名：跳过此域名的检测，因为已经连续失败6次 " + backupDomain + ":" + port);
                        continue;
                    }
                    taskCount[0]++;
                    SocketChecker checker = new SocketChecker(mainHost, backupDomain, port);
                    checker.setCallback(callback);
                    checker.setTaskId(getTaskId());
                    logWarn("dorian referee-------开始检测备用域名 " + backupDomain + ":" + port);
                    checker.check();
                    onTaskStarted();
                }
            }
        }
    }

    /**
     * Middle stage: probes the main host on each configured port, or on the ConfigManager default
     * port when none are set. The usability check uses currentHost and currentPort rather than
     * mainHost; when they are rejected the stage is skipped in favour of the backup pairs. When
     * every launched probe fails, checkBackupHosts starts once, guarded by finished.
     */
    private void checkMainHost() {
        if (!isHostUsable(currentHost, currentPort)) {
            logInfo("dorian referee-------主域名：跳过此域名的检测，因为已经连续失败6次 " + currentHost + ":" + currentPort);
            checkBackupHosts();
            return;
        }
        logWarn("dorian referee---------开始进入主域名检测流程");
        final int[] failCount = {0};
        final int[] taskCount = {0};
        final AtomicBoolean finished = new AtomicBoolean(false);
        CheckCallback checkCallback = new CheckCallback() {
            @Override
            public void onSuccess(BaseChecker checker) {
                if (null != checker) {
                    recordResult(checker.getHost(), statusSuccess);
                }
                handleProbeSuccess(checker);
                onTaskFinished();
            }

            @Override
            public void onFailure(final BaseChecker checker, String msg) {
                if (null != checker) {
                    recordResult(checker.getHost(), statusFailed);
                }
                if (checker == null) {
                    onTaskFinished();
                    return;
                }
                logInfo("dorian referee--------mainHost 检测结束 " + mainHost + "[" + checker.getHost() + "]");
                if (!checkRunning.get()) {
                    logWarn("dorian referee--------检测失败，但是异常处理流程已经结束，放弃 " + checker.getHost() + ":" + checker.getPort());
                    onTaskFinished();
                    return;
                }

                // finished is both monitor and once flag, so two final failures arriving together
                // cannot start the backup stage twice.
                synchronized (finished) {
                    failCount[0] = failCount[0] + 1;
                    logInfo("dorian referee--------检测失败，来自主域名，检测次数是 " + failCount[0] + "/" + taskCount[0]);
                    if (failCount[0] >= taskCount[0]) {
                        logWarn("dorian referee-----主域名检测结束 " + finished.get());
                        if (!finished.get()) {
                            finished.set(true);
                            checkBackupHosts();
                        }
                    }
                }
                onTaskFinished();
            }
        };

        // Example: with imjPorts unset, exactly one probe runs against mainHost on the default
        // port, so taskCount is fixed at 1 before launch.
        if (imjPorts == null || imjPorts.length == 0) {
            int defaultPort = ConfigManager.getInstance().getDefaultPort();
            taskCount[0] = 1;
            logInfo("dorian referee------端口为空，检测默认的主域名及端口 " + mainHost + ":" + defaultPort);
            SocketChecker defaultChecker = new SocketChecker(mainHost, mainHost, defaultPort);
            defaultChecker.setCallback(checkCallback);
            logInfo("dorian referee--------开始检测主域名 " + mainHost + ":" + defaultPort);
            defaultChecker.setTaskId(getTaskId());
            defaultChecker.check();
            onTaskStarted();
        } else {
            for (int m = 0; m < imjPorts.length; m++) {
                taskCount[0]++;
                SocketChecker checker = new SocketChecker(mainHost, mainHost, imjPorts[m]);
                checker.setCallback(checkCallback);
                logInfo("dorian referee--------开始检测主域名 " + mainHost + ":" + imjPorts[m]);
                checker.setTaskId(getTaskId());
                checker.check();
                onTaskStarted();
            }
        }

        logInfo("dorian referee--------主域名检测数量有 " + taskCount[0]);
    }

    /**
     * Called once per probe callback. When the last pending probe reports, checkRunning is cleared
     * under its own monitor, the same one handleProbeSuccess holds while reading it, so a success
     * arriving after that point is discarded.
     */
    private void onTaskFinished() {
        countLock.lock();

        pendingCount--;
        if (pendingCount == 0) {
            synchronized (checkRunning) {
                checkRunning.set(false);
            }
        }
        countLock.unlock();
    }

    /**
     * Paired with onTaskFinished; each stage calls it right after check().
     */
    private void onTaskStarted() {
        countLock.lock();
        pendingCount++;
        countLock.unlock();
    }

    /**
     * Rebuilds dispatchedHosts from the persisted address only. The queue stays empty when the
     * stored host is empty or the port is 0, which is what clearCachedAddress writes.
     */
    private void refillFromCache() {
        dispatchedHosts.clear();
        CachedAddress cached = readCachedAddress();
        if (null == cached) {
            return;
        }
        String host = cached.host;
        int port = cached.port;
        if (TextUtils.isEmpty(host) || port == 0) {
            return;
        }

        try {
            ServerAddress serverAddress = new ServerAddress(host, port);
            dispatchedHosts.add(serverAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends a round in which every stage failed. Below the retry limit another round starts at
     * once; at the limit the count is reset, base state cleared and an update requested, whose
     * result decides the endpoint. Example: with a limit of 2, the first failing round restarts
     * and the second requests the update.
     */
    private void finishCheckFlow() {
        logInfo("dorian referee------异常检测流程结束");
        if (exceptionCount >= ConfigManager.getInstance().getMaxRetryCount()) {
            logInfo("dorian referee------[异常处理] 流程失败2次，开始更新Referee流程");
            exceptionCount = 0;

            clearState();
            requestRefereeUpdate();
        } else {
            logInfo("dorian referee------[异常处理] 流程失败1次，重新进入[异常处理]");
            startExceptionCheck();
        }
    }

    /**
     * Reports the outcome of requestRefereeUpdate and ends the run. On success the last address
     * that connected is preferred over the current one; for example, an empty lastAvailableHost
     * and lastAvailablePort -1 give currentHost:currentPort. On failure the listener gets the
     * ConfigManager default host and port.
     */
    private void notifyReferee(boolean success) {
        checkRunning.set(false);
        exceptionCount = 0;
        if (null != listener) {
            if (success) {
                String temp = TextUtils.isEmpty(lastAvailableHost) ? currentHost : lastAvailableHost;
                int port = lastAvailablePort > 0 ? lastAvailablePort : currentPort;
                logInfo("dorian referee--------referee更新完毕后，告诉Connecotr发起重新登录 "
                        + temp + ":" + port + "    上次可用地址是 " + lastAvailableHost + ":" + lastAvailablePort
                        + "    当前使用的地址是 " + currentHost + ":" + currentPort);
                listener.onEndpoint(temp, port);
            } else {
                String defaultMain = ConfigManager.getInstance().getDefaultHost();
                int defaultPort = ConfigManager.getInstance().getDefaultPort();
                listener.onEndpoint(defaultMain, defaultPort);
            }
        }
    }


    /**
     * Counts one connect failure, and starts the exception check only when the failure count has
     * reached the maximum, no check is running and the network is available; otherwise the failure
     * is only recorded.
     */
    private void handleConnectFailure() {
        markConnectFailed();
        recordFailure();
        logInfo("dorian referee----IMJ连接失败 " + mainHost + "[" + currentHost + ":" + currentPort + "]");
        logInfo("dorian referee------失败次数和最大次数 " + getFailureCount() + "/" + getMaxFailureCount());
        if (getFailureCount() < getMaxFailureCount()) {
            return;
        }

        if (checkRunning.get()) {
            logWarn("dorian referee--------已经进入异常检测，返回");
            return;
        }

        if (!NetworkUtils2.isNetworkAvailable()) {
            logWarn("dorian referee-----网络不可用，不进行异常检测");
            return;
        }
        startExceptionCheck();
    }

    /**
     * Persists the head of dispatchedHosts as the cached address and hands it to the callback. The
     * address is saved even when the callback is null, but true is returned only when the callback
     * received it.
     */
    private boolean applyFirstEntry(AddressCallback callback) {
        if (dispatchedHosts.size() > 0) {
            ServerAddress address = dispatchedHosts.peek();
            if (null != address) {
                saveCachedAddress(address.host, address.port);
            }
            if (null != address && null != callback) {
                callback.onAddress(address.host, address.port);
                return true;
            }
        }
        return false;
    }

    /**
     * Blocking sweep of every known endpoint: dispatched addresses, the main host on each port or
     * the default port, and every backup host on every port, with each outcome recorded into
     * statusMap. The calling thread polls checkFinished every 200 ms until the count of
     * outstanding probes returns to zero, so it is held as long as the slowest probe. Unlike the
     * exception check it ignores host usability and touches neither checkRunning nor the listener.
     */
    public void checkAllAndWait() {
        checkFinished.set(false);
        final int[] taskCount = {0};
        final Object lock = new Object();
        CheckCallback checkCallback = new CheckCallback() {
            @Override
            public void onSuccess(BaseChecker checker) {
                synchronized (lock) {
                    if (null != checker) {
                        recordStatus(checker.getHost(), statusSuccess);
                    }
                    // lock guards taskCount between the launching thread and the callbacks; the
                    // sweep is done when the count falls back to zero.
                    taskCount[0] = taskCount[0] - 1;
                    if (taskCount[0] == 0) {
                        checkFinished.set(true);
                    }
                }
            }

            @Override
            public void onFailure(BaseChecker checker, String msg) {
                synchronized (lock) {
                    if (null != checker) {
                        recordStatus(checker.getHost(), statusFailed);
                    }
                    taskCount[0] = taskCount[0] - 1;
                    if (taskCount[0] == 0) {
                        checkFinished.set(true);
                    }
                }
            }
        };

        //探测下发域名
        Iterator<ServerAddress> iterator = dispatchedHosts.iterator();
        while (iterator != null && iterator.hasNext()) {
            ServerAddress dispatched = iterator.next();
            SocketChecker checker = new SocketChecker(mainHost, dispatched.host, dispatched.port);
            checker.setCallback(checkCallback);
            checker.setTaskId(getTaskId());
            checker.check();
            synchronized (lock) {
                taskCount[0] = taskCount[0] + 1;
            }
        }


        //探测默认的地址
        if (null == imjPorts || imjPorts.length == 0) {
            //直接探测默认的端口
            String main = mainHost;
            int port = ConfigManager.getInstance().getDefaultPort();
            SocketChecker checker = new SocketChecker(main, main, port);
            checker.setCallback(checkCallback);
            checker.setTaskId(getTaskId());
            checker.check();
            synchronized (lock) {
                taskCount[0] = taskCount[0] + 1;
            }
        } else {
            for (int m = 0; m < imjPorts.length; m++) {
                SocketChecker checker = new SocketChecker(mainHost, mainHost, imjPorts[m]);
                checker.setCallback(checkCallback);
                checker.setTaskId(getTaskId());
                checker.check();
                synchronized (lock) {
                    taskCount[0] = taskCount[0] + 1;
                }
            }
        }

        //探测备用列表
        synchronized (listLock) {
            // Same port-major order as checkBackupHosts, but every pair is probed regardless of
            // past failures.
            for (int m = 0; m < imjPorts.length; m++) {
                for (String domain : backupHosts) {
                    int port = imjPorts[m];
                    SocketChecker checker = new SocketChecker(mainHost, domain, port);
                    checker.setCallback(checkCallback);
                    checker.setTaskId(getTaskId());
                    checker.check();
                    synchronized (lock) {
                        taskCount[0] = taskCount[0] + 1;
                    }
                }
            }
        }

        //等待所有检测回调完成
        while (!checkFinished.get()) {
            // Interrupts are only logged and the wait continues, so checkFinished alone ends the
            // loop.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Persists host and port to the cached_address preference file; read back by readCachedAddress
     * and refillFromCache.
     */
    public void saveCachedAddress(String host, int port) {
        PreferenceStore store = new PreferenceStore(ConfigManager.getInstance().getContext(), cachedKey);
        ContentValues values = new ContentValues(2);
        values.put(cachedHostKey, host);
        values.put(cachedPortKey, port);
        store.putAll(values);
    }

    /**
     * Builds a list starting with a fixed literal host, then the cached host when one is stored,
     * then the backup hosts; duplicates are kept.
     */
    public ArrayList<String> getBackupHostList() {
        ArrayList<String> hostList = new ArrayList<>();
        hostList.add("ap.example");
        if (!TextUtils.isEmpty(readCachedAddress().host)) {
            hostList.add(readCachedAddress().host);
        }
        synchronized (listLock) {
            hostList.addAll(backupHosts);
        }
        return hostList;
    }

    /**
     * Never returns null: missing entries come back as an empty host and port 0.
     */
    public CachedAddress readCachedAddress() {
        PreferenceStore store = new PreferenceStore(ConfigManager.getInstance().getContext(), cachedKey);
        CachedAddress address = new CachedAddress();
        address.host = store.getString(cachedHostKey, "");
        address.port = store.getInt(cachedPortKey, 0);
        return address;
    }

    /**
     * Lists each host with its last exception-check status, one per line, or "Never Checked" when
     * no probe has reported yet.
     */
    public String describeResults() {
        Set<String> keys = resultMap.keySet();
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            builder.append("\n");
            builder.append(key);
            builder.append(":");
            builder.append(resultMap.get(key));
        }
        String result = builder.toString();
        return TextUtils.isEmpty(result) ? "Never Checked" : result;
    }

    public int[] getImjPorts() {
        return imjPorts;
    }

    /**
     * Returns the checkAllAndWait results, or an empty string while a sweep is still waiting on
     * its probes.
     */
    public String getStatusSummary() {
        if (checkFinished.get()) {
            Set<String> keys = statusMap.keySet();
            StringBuilder builder = new StringBuilder();
            for (String key : keys) {
                builder.append("\n");
                builder.append(key);
                builder.append(":");
                builder.append(statusMap.get(key));
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Entry point for the connection layer after a failed connect. The ip and port only appear in
     * the log; failure handling works on the stored current address. Returns 1 when an exception
     * check is running after handling, and 3 otherwise.
     */
    public int onConnectFailed(String ip, int port) {
        logInfo("dorian referee------onConnectFailed，切换ip地址  ap下发地址有 " + dispatchedHosts.size() + " 是否在主线程 " + (Looper.getMainLooper() == Looper.myLooper()));
        logInfo("dorian referee------当前使用的地址是 " + ip + ":" + port);
        handleConnectFailure();
        if (checkRunning.get()) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * IMJ登录成功
     */
    public void onConnectSuccess(String ip, int port) {
        logInfo("dorian referee-------onConnectSuccess  连接成功 " + ip + ":" + port);
        // Records the working address as both current and last available, so a later successful
        // update reports it through notifyReferee.
        currentHost = ip;
        currentPort = port;
        lastAvailableHost = ip;
        lastAvailablePort = port;
        clearState();
        notifySuccess();
    }

    /**
     * 成功检测某个地址后对ip地址进行替换。
     *
     * @param baseChecker 检测器包含成功检测的地址
     */
    public void handleProbeSuccess(BaseChecker baseChecker) {
        // Reads checkRunning under its monitor so the test cannot interleave with onTaskFinished
        // clearing it.
        synchronized (checkRunning) {
            if (!checkRunning.get() || null == baseChecker) {
                logWarn("dorian referee--------检测成功，但是异常处理流程已经结束，放弃 " + (null == baseChecker ? "null" : baseChecker.getHost() + ":" + baseChecker.getPort()));
                return;
            }
        }

        // A success from a probe launched in an earlier round is ignored even while a new round is
        // running.
        if (!TextUtils.equals(baseChecker.getTaskId(), getTaskId())) {
            logWarn("dorian referee--------检测成功，但是Task ID错误" + baseChecker.getHost() + ":" + baseChecker.getPort());
            return;
        }
        // Clearing checkRunning here makes every later callback of this round drop out at its
        // running check, so only the first success is delivered.
        checkRunning.set(false);
        exceptionCount = 0;
        markHostAvailable(baseChecker.getHost());
        logInfo("dorian referee----测试完毕，onGetAvailableIP 当前可用ip是 "
                + baseChecker.getHost() + ":" + baseChecker.getPort() + "   [异常处理]流程耗时 " + (System.currentTimeMillis() - checkStartTime));
        if (null != listener) {
            listener.onEndpoint(baseChecker.getHost(), baseChecker.getPort());
        }
    }

    /**
     * 更新当前使用的ip地址。
     *
     * @param ip   当前连接的ip地址
     * @param port 当前连接的端口
     */
    public void setCurrentAddress(String ip, int port) {
        logInfo("dorian referee-----当前使用的地址是 " + ip + ":" + port);
        // Only replaces the address; the failure counts and the last available address are left
        // unchanged.
        currentHost = ip;
        currentPort = port;
    }

    @Override
    public String toString() {
        return "主域名 " + mainHost + "\n当前使用的地址是 " + currentHost + "\n最大失败次数=" + getMaxFailureCount() + "\n备用域名列表是 " + backupHosts + "\n备用端口有 " + imjPorts;
    }

    /**
     * Writes an empty host and port 0, which refillFromCache treats as no cached address.
     */
    public void clearCachedAddress() {
        PreferenceStore store = new PreferenceStore(ConfigManager.getInstance().getContext(), cachedKey);
        ContentValues values = new ContentValues(2);
        values.put(cachedHostKey, "");
        values.put(cachedPortKey, 0);
        store.putAll(values);
    }

    public boolean checkAddressString(String address, AddressCallback callback) {
        if (!TextUtils.isEmpty(address)) {
            String[] splits = address.split(":");
            if (splits.length == 2) {
                dispatchedHosts.clear();
                dispatchedHosts.add(new ServerAddress(splits[0], Integer.parseInt(splits[1])));
                return applyFirstEntry(callback);
            }
        }
        return false;
    }

    /**
     * Replaces dispatchedHosts with every well-formed "host:port" entry of the array in array
     * order; malformed entries and entries that fail parsing are skipped. Only the first entry is
     * applied and cached, and an empty result returns false.
     */
    public boolean checkAddressArray(JSONArray array, AddressCallback callback) {
        dispatchedHosts.clear();
        for (int m = 0; m < array.length(); m++) {
            try {
                String temp = array.getString(m);
                String[] splits = temp.split(":");
                if (splits.length == 2) {
                    ServerAddress address = new ServerAddress(splits[0], Integer.parseInt(splits[1]));
                    dispatchedHosts.put(address);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return applyFirstEntry(callback);
    }

    public void setConnectListener(ConnectCallback listener) {
        this.listener = listener;
    }

    public void setImjPorts(int[] imjPorts) {
        logInfo("acme referee-------setImjPorts  " + (imjPorts == null ? "null" : imjPorts.length));
        // A null or empty array becomes a one-element array holding the default port, so imjPorts
        // is never empty after this call.
        if (null == imjPorts || imjPorts.length == 0) {
            //这里还原成默认端口。
            this.imjPorts = new int[]{ConfigManager.getInstance().getDefaultPort()};
            logInfo("acme referee------setImjPorts设置为默认的端口");
        } else if (imjPorts.length > 0) {
            logInfo("acme referee-------setImjPorts设置IMJ的端口 " + imjPorts.length);
            this.imjPorts = imjPorts;
        }
    }
}
