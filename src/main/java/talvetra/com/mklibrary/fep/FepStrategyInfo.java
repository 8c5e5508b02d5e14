package talvetra.com.mklibrary.fep;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Grey release rule of one bid: the project name and the versions served as grey.
 * JSON: {"project": "...", "greyVersions": ["1.0.3", ...]}.
 */
public class FepStrategyInfo {
    private final String project;
    private final List<String> greyVersions = new ArrayList<>();

    public FepStrategyInfo(String project, List<String> greyVersions) {
        this.project = project;
        if (greyVersions != null) {
            this.greyVersions.addAll(greyVersions);
        }
    }

    public static FepStrategyInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        List<String> versions = new ArrayList<>();
        JSONArray array = json.optJSONArray("greyVersions");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                versions.add(array.optString(i));
            }
        }
        return new FepStrategyInfo(json.optString("project"), versions);
    }

    public String getProject() {
        return project;
    }

    /**
     * Whether version is served as grey; with no versions listed every version is.
     */
    public boolean isGrey(FepVersion version) {
        if (greyVersions.isEmpty()) {
            return true;
        }
        return version != null && greyVersions.contains(version.text);
    }
}
