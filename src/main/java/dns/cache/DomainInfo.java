/*
 * Models one domain's resolution record: the host, a network tag, a ttl with its absolute expiry,
 * and candidate addresses. The record round-trips through a compact JSON string, which
 * HostDataManager writes to and reads from the key-value store. The id is never serialized, so a
 * loaded record gets its id from the constructor instead. Equality compares only the id.
 */
package dns.cache;

import android.text.TextUtils;

import app.env2.DnsLog;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainInfo {

    /**
     * Lifetime in seconds; setTtl and the four-argument constructor turn it into expireTime.
     */
    private int ttl;
    /**
     * Absolute expiry in epoch seconds. For example, a ttl of 100 set at 1,000,000 s gives
     * 1,000,100.
     */
    private long expireTime;
    /**
     * Cache and store key, built as domain + network. With an empty network, "api.service.example"
     * has the id "api.service.example".
     */
    private String id;
    private String domain;
    private String network = "";
    //有可能是域名
    private String[] backIps;
    /**
     * Addresses from local resolution that LocalDnsProvider sorts; they are kept apart from
     * backIps.
     */
    private String[] localIps;

    /**
     * Used when loading from the store: the key becomes the id, and fromJson then fills in the
     * other fields.
     */
    public DomainInfo(String id) {
        this.id = id;
    }

    public DomainInfo(String domain, String[] backIps) {
        this.domain = domain;
        this.backIps = backIps;
        this.network = "";
        this.id = domain + network;
    }

    /**
     * Expiry is computed from the current clock at construction, so a record built from old data
     * still starts a fresh ttl window.
     */
    public DomainInfo(String domain, String[] backIps, String network, int ttl) {
        this.domain = domain;
        this.backIps = backIps;
        this.network = network;
        this.ttl = ttl;
        this.expireTime = System.currentTimeMillis() / 1000 + ttl;
        this.id = domain + this.network;
    }

    /**
     * Reads the short keys "d", "n", "tl", "et" and "ips", which are the keys toJson writes.
     * Missing keys default to "" or 0, and a missing "ips" array leaves backIps unchanged. A parse
     * error is logged and leaves any fields already assigned.
     */
    public void fromJson(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            try {
                JSONObject jo = new JSONObject(raw);
                domain = jo.optString("d");
                network = jo.optString("n");
                ttl = jo.optInt("tl");
                expireTime = jo.optLong("et");

                JSONArray ja = jo.optJSONArray("ips");
                if (ja != null) {
                    backIps = new String[ja.length()];
                    for (int i = 0; i < ja.length(); i++) {
                        backIps[i] = ja.getString(i);
                    }
                }
            } catch (JSONException e) {
                DnsLog.logErrorWithMessage("DomainInfo fromJson", e);
            }
        }
    }

    public String[] getBackIps() {
        return backIps;
    }

    public String getDomain() {
        return domain;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getId() {
        return id;
    }

    /**
     * Two records are equal when their ids match, whatever their addresses or expiry.
     */
    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof DomainInfo && TextUtils.equals(((DomainInfo) o).id, id)) || super.equals
                (o);

    }

    public String[] getLocalIps() {
        return localIps;
    }

    public String getNetwork() {
        return network;
    }

    public int getTtl() {
        return ttl;
    }

    public void setBackIps(String[] backIps) {
        this.backIps = backIps;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocalIps(String[] localIps) {
        this.localIps = localIps;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Resetting the ttl also restarts the expiry window from now, not from the old expireTime.
     */
    public void setTtl(int ttl) {
        this.ttl = ttl;
        this.expireTime = System.currentTimeMillis() / 1000 + ttl;
    }

    /**
     * Writes every field except id and localIps. On a JSONException it logs and returns null.
     */
    public String toJson() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("d", domain);
            jo.put("n", network);
            jo.put("tl", ttl);
            jo.put("et", expireTime);
            JSONArray ja = new JSONArray();
            for (String ip : backIps) {
                ja.put(ip);
            }
            jo.put("ips", ja);
            return jo.toString();
        } catch (JSONException e) {
            DnsLog.logErrorWithMessage("DomainInfo toJson", e);
        }
        return null;
    }

    @Override
    public String toString() {
        return "DomainInfo{" +
                "ttl=" + ttl +
                ", expireTime=" + expireTime +
                ", id='" + id + '\'' +
                ", domain='" + domain + '\'' +
                ", network='" + network + '\'' +
                ", backIps=" + Arrays.toString(backIps) +
                ", localIps=" + Arrays.toString(localIps) +
                '}';
    }
}
