package talvetra.com.mklibrary.core.offline.gameres;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * One game resource package: its type ("zip"), where it is fetched from, the rule and the url
 * prefix its files answer for.
 */
public class ResourceItem {
    public String type;
    public String uri;
    public String rule;
    public String prefix;

    public static ResourceItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ResourceItem item = new ResourceItem();
        item.type = json.optString("type");
        item.uri = json.optString("uri");
        item.rule = json.optString("rule");
        item.prefix = json.optString("prefix");
        return item;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(uri) && !TextUtils.isEmpty(type);
    }
}
