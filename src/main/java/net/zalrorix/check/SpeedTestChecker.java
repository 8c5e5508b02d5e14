/*
 * Ranks a host's IPs by how long a ping request to each one takes. Each cost is cached in the
 * shared maps under the IP joined with the device id. A success or an exception is reused for five
 * minutes, while a reply whose ok flag is false is not cached. sortByLatency sets the https flag
 * for the host, measures every IP, and returns the IPs with a positive cost, fastest first.
 */
package net.zalrorix.check;

import com.talvetra.mmutil.NetworkUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import net.zalrorix.util.DeviceInfo;
import app.env2.DnsLog;
import app.env2.HttpRequestUtil;

/**
 * 通过请求各IP的ping地址进行测速
 */
public class SpeedTestChecker extends BaseHostChecker {

    private long measureCost(String host, String ip, String checkUrl) {
        //如果没有网络直接退出
        if (!NetworkUtils2.isNetworkAvailable()) {
            // A cost of -1 means there is no usable measurement, and sortByLatency drops any IP
            // whose cost is not above zero.
            return -1;
        }
        //如果有缓存，则使用缓存
        String key = ip + DeviceInfo.getDeviceId();
        if (cacheTimes.containsKey(key) && cacheCosts.containsKey(key)) {
            long lastCheckTime = cacheTimes.get(key);
            // Example: an IP measured at cost 80 returns 80 from cache four minutes later. At six
            // minutes the entry is removed and the IP is measured again.
            if (DeviceInfo.currentMillis() - lastCheckTime < CACHE_TTL_MS) {
                long cost = cacheCosts.get(key);
                DnsLog.logInfo("HttpSpeedChecker Cache:" + ip + " 耗时：" + cost);
                return cost;
            }
        }
        //清空2个缓存值
        cacheTimes.remove(key);
        cacheCosts.remove(key);

        try {
            long startTime = DeviceInfo.currentMillis();
            String result = HttpRequestUtil.fetchUrl(host, checkUrl, null);
            JSONObject jo = new JSONObject(result);
            boolean isSuccess = jo.optBoolean("ok");
            long endTime = DeviceInfo.currentMillis();
            long costTime = endTime - startTime;
            if (isSuccess) {
                DnsLog.logInfo("HttpSpeedChecker " + checkUrl + " 耗时：" + costTime);
                cacheTimes.put(key, endTime);
                cacheCosts.put(key, costTime);
                return costTime;
            }
        } catch (Exception e) {
            DnsLog.logException(e);
            // An exception caches -1, so this IP is skipped without any request for the next five
            // minutes.
            cacheTimes.put(key, DeviceInfo.currentMillis());
            cacheCosts.put(key, (long) -1);
        }
        return -1;
    }

    @Override
    public String[] sortByLatency(String host, String[] ips) {
        // Must come before buildPingUrl below, which reads the flag this sets.
        updateHttpsFlag(host);
        try {
            DnsLog.logInfo("HttpSpeedChecker 开始对主域名为：" + host + " 的进行测速");
            ArrayList<Long> timeList = new ArrayList<>(ips.length);
            Map<Long, String> costMap = new HashMap<>(ips.length);
            for (int i = 0; i < ips.length; i++) {
                String checkUrl = buildPingUrl(ips[i]);
                DnsLog.logInfo("HttpSpeedChecker 开始测速：" + checkUrl);
                long time = measureCost(host, ips[i], checkUrl);
                if (time > 0) {
                    timeList.add(time);
                    costMap.put(time, ips[i]);
                }
            }
            // Returns null when no IP produced a positive cost.
            if (timeList.size() == 0) {
                return null;
            }
            // Example: ips [a, b, c] costing 120, -1 and 40 give [c, a], and b is left out.
            Collections.sort(timeList);
            List<String> out = new ArrayList<>(ips.length);
            for (long t : timeList) {
                String ip = costMap.get(t);
                if (!out.contains(ip)) {
                    out.add(ip);
                }
            }

            DnsLog.logInfo("HttpSpeedChecker 测速完成，结果为：" + host + ":" + out);
            if (out.size() <= 0) {
                return null;
            } else {
                return out.toArray(new String[out.size()]);
            }
        } catch (Exception e) {
            DnsLog.logException(e);
        }
        DnsLog.logInfo("HttpSpeedChecker 测速出现异常：" + host + "   列表：" + ips);
        return null;
    }

    @Override
    public void onHostInvalid(String ip) {

    }
}
