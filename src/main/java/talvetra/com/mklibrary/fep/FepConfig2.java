package talvetra.com.mklibrary.fep;

import talvetra.com.mklibrary.fep.strategy.FepDefaultInfo;
import talvetra.com.mklibrary.fep.strategy.FepGreyInfo;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * A parsed FEP config: {"data": {"bids": {bid: {"path", "cacheTime", "grey": {...}}},
 * "params": {key: value}}}. A bid with "grey" gets grey-release info.
 */
public class FepConfig2 {
    private final String json;
    private final Map<String, FepInfo> bids = new ConcurrentHashMap<>();
    private final Map<String, String> params = new ConcurrentHashMap<>();

    private FepConfig2(String json) {
        this.json = json;
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return;
            }
            JSONObject bidsJson = data.optJSONObject("bids");
            if (bidsJson != null) {
                Iterator<String> keys = bidsJson.keys();
                while (keys.hasNext()) {
                    String bid = keys.next();
                    JSONObject item = bidsJson.optJSONObject(bid);
                    if (item == null) {
                        continue;
                    }
                    String path = item.optString("path");
                    JSONObject grey = item.optJSONObject("grey");
                    if (grey != null) {
                        bids.put(bid, new FepGreyInfo(path, FepStrategyInfo.fromJson(grey)));
                    } else {
                        bids.put(bid, new FepDefaultInfo(path, item.optLong("cacheTime")));
                    }
                }
            }
            JSONObject paramsJson = data.optJSONObject("params");
            if (paramsJson != null) {
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, paramsJson.optString(key));
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Reads the config file at path; the saved local config when path is null or unreadable.
     */
    public static FepConfig2 fromPath(String path) {
        String text = null;
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    text = FepUtils.read(file);
                } catch (Exception ignore) {
                }
            }
        }
        if (text == null) {
            text = FepUtils.getLocalConfig();
        }
        return new FepConfig2(text);
    }

    public Map<String, FepInfo> getBids() {
        return bids;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getJson() {
        return json;
    }
}
