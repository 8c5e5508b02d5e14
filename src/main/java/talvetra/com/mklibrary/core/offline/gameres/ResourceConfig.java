package talvetra.com.mklibrary.core.offline.gameres;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The resource list of one game (bid) at one version.
 */
public class ResourceConfig {
    public String bid;
    public String version;
    public final List<ResourceItem> resources = new ArrayList<>();

    public static ResourceConfig parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ResourceConfig config = new ResourceConfig();
        config.bid = json.optString("bid");
        config.version = json.optString("version");
        JSONArray array = json.optJSONArray("resources");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                ResourceItem item = ResourceItem.parse(array.optJSONObject(i));
                if (item != null) {
                    config.resources.add(item);
                }
            }
        }
        return config;
    }
}
