/*
 * Queries the HTTP DNS service and turns its JSON reply into a DnsResponse holding one DomainInfo
 * per host. The request goes through the DeviceInfo listener when one is set, and through
 * HttpRequestUtil otherwise. On an exception, and only when fallback is allowed, the same query is
 * retried against each cached back IP of the service host, and the first non-null result is
 * returned.
 */
package net.zalrorix.check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import dns.cache.DnsResponse;
import dns.cache.DomainInfo;
import dns.cache.HostDataStore;
import net.zalrorix.util.DeviceInfo;
import app.env2.DnsLog;
import app.env2.HttpRequestUtil;

public class HttpDnsClient {

    public static final String RESOLVE_URL = "https://httpdns.service.example/resolve";
    public static final String RESOLVE_URL_FORMAT = "https://%s/resolve";
    public static final String HTTPDNS_HOST = "httpdns.service.example";

    public DnsResponse resolve(String url, Map<String, String> params, boolean needFallback) {
        try {
            String result = "";
            if (DeviceInfo.listener != null) {
                Map<String, String> headers = new HashMap<>(1);
                // Both branches send the service domain along with the request, so a URL built on
                // a raw IP still names that domain.
                headers.put("Host", HTTPDNS_HOST);
                result = DeviceInfo.listener.resolve(url, params, headers);
            } else {
                result = HttpRequestUtil.fetchUrl(HTTPDNS_HOST, url, params);
            }

            DnsLog.logInfo("HttpDnsServer result:" + result);
            JSONObject jo = new JSONObject(result);
            int code = jo.optInt("ec", -1);
            JSONArray domainsArray = jo.optJSONArray("dns");
            // A reply without a dns array ends in null and does not trigger fallback, which runs
            // only from the catch.
            if (domainsArray != null) {
                List<DomainInfo> domainInfo = new ArrayList<>(domainsArray.length());
                for (int i = 0; i < domainsArray.length(); i++) {
                    JSONObject hostObj = domainsArray.getJSONObject(i);
                    String host = hostObj.optString("host");
                    JSONArray ipArray = hostObj.optJSONArray("ips");
                    String[] ips = new String[ipArray.length()];
                    for (int j = 0; j < ipArray.length(); j++) {
                        ips[j] = ipArray.optString(j);
                    }
                    int ttl = hostObj.optInt("ttl");
                    // Example: a ttl of 7200 is stored as 3600, and a missing ttl reads as 0.
                    if (ttl > 3600) ttl = 3600;//最长缓存1小时
                    DomainInfo di = new DomainInfo(host, ips, DeviceInfo.getDeviceId(), ttl);
                    domainInfo.add(di);
                }
                DnsResponse resp = new DnsResponse();
                resp.code = code;
                resp.domains = domainInfo;
                return resp;
            }
        } catch (Exception e) {
            DnsLog.logException(e);
            if (needFallback) {
                //使用httpdns服务的备用IP重新查询
                DomainInfo httpDnsHost = HostDataStore.domainInfos.get(HTTPDNS_HOST);
                if (httpDnsHost != null && httpDnsHost.getBackIps() != null) {
                    String[] ips2 = httpDnsHost.getBackIps();
                    int len = ips2.length;
                    for (int i = 0; i < len; i++) {
                        //不需要再重试了,否则容易造成死循环
                        DnsResponse resp = resolve(String.format(RESOLVE_URL_FORMAT, ips2[i]), params, false);
                        if (resp != null) {
                            return resp;
                        }
                    }
                }
            }
        }
        return null;
    }
}
