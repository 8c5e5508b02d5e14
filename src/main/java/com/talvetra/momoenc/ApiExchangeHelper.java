/*
 * Coordinates client key exchange through static state that all callers share. exchangeKeySync
 * generates a fresh key, hands it to DegradeConfigLoader and holds exchangeLock for the whole run,
 * so checkWaitForExchange blocks request threads until the exchange ends. inFlightKeys stops
 * repeat exchanges for a key that already succeeded. failureCount tracks consecutive failures for
 * isTooManyFailures.
 */
package com.talvetra.momoenc;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momoenc.degrade.DegradeConfigLoader;

import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ApiExchangeHelper {

    private static final String TAG = "APIExchangeHelper";
    /**
     * Holds current keys whose exchange succeeded, plus the new key id while an exchange runs; a
     * key left here makes later exchanges for it return early.
     */
    private static final Set<String> inFlightKeys = new HashSet<>();
    private static int maxFailures = 3;
    private static int failureCount = 0;
    private static Object lock = new Object();
    private static Lock exchangeLock = new ReentrantLock();
    private static boolean exchanging = false;
    private static String checkLogFormat = "@@@@@@!! checkWaitForExchange url: %s";

    /**
     * Lock then unlock returns at once when no exchange holds exchangeLock, and otherwise blocks
     * until it is released; the lock is reentrant, so the exchanging thread itself passes through.
     * An empty or null url throws instead.
     */
    public static void checkWaitForExchange(String url) {
        MDLog.d(TAG, checkLogFormat, url);
        if (StringUtils.isEmpty(url)) {
            throw new InvalidParameterException("request with null url");
        }
        // 若正在交换密钥则在此等待其完成
        exchangeLock.lock();
        exchangeLock.unlock();
    }

    public static void recordFailure() {
        failureCount++;
    }


    public static void exchangeKey(String currentKey) throws Exception {
        exchangeKeyWithParams(currentKey, 1, null);
    }

    public static void exchangeKeyWithParams(String currentKey, int version, String extra) throws Exception {
        exchangeKeySync(currentKey, null, version, extra);
    }

    /**
     * The method is static synchronized, so calls run one at a time, and the exchanging flag makes
     * a nested call from the same thread return without work.
     */
    public static synchronized void exchangeKeySync(String currentKey, String serverMode, int version, String extra) throws Exception {

        if (exchanging) {
            return;
        }

        exchangeLock.lock();
        try {
            exchanging = true;

            // Example: exchangeKey("abc") succeeds and "abc" stays in the set, so a second call
            // with "abc" returns here until clearInFlightKeys runs.
            if (inFlightKeys.contains(currentKey)) {
                Log4Android.getInstance().d(TAG, "@@@@@@!! exchangeKeySync return currentXKV:" + currentKey);
                return;
            }

            ApiKeyGenerator generator = new ApiKeyGenerator();
            generator.generateKey();

            inFlightKeys.add(generator.getKeyId());
            inFlightKeys.add(currentKey);
            
            try {
                Log4Android.getInstance().d(TAG, "@@@@@@!! exchangeKeySync continue currentXKV:" + currentKey + "   newXKV:" + generator.getKeyId());
                DegradeConfigLoader.loadDegradeConfig(generator, serverMode, version, extra);
                // A success resets the consecutive failure count.
                failureCount = 0;
            } catch (Exception e) {
                // currentKey is dropped only on failure, which lets a retry with the same key
                // proceed.
                inFlightKeys.remove(currentKey);
                failureCount++;
                Log4Android.getInstance().error(TAG, e);
            } finally {
                inFlightKeys.remove(generator.getKeyId());
                Log4Android.getInstance().d(TAG, "@@@@@@!! condition.signalAll() currentXKV:" + currentKey);
            }

        } finally {
            exchanging = false;
            exchangeLock.unlock();
        }
    }


    public static int getFailureCount() {
        return failureCount;
    }

    public static boolean isTooManyFailures() {
        // The test is strictly greater than maxFailures (3), so it turns true on the fourth
        // failure with no success or reset in between.
        return failureCount > maxFailures;
    }

    public static void resetFailureCount() {
        failureCount = 0;
    }

    public static void clearInFlightKeys() {
        inFlightKeys.clear();
    }

}
