package talvetra.com.mklibrary.core.stat.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event recorded by name: its JSON holds the name, the time and the fields a subclass adds
 * in addExtraFields. It is recorded only while statistics are switched on.
 */
public abstract class NamedEvent extends BaseEvent {
    private JSONObject extra = new JSONObject();

    protected void addExtraFields() {
    }

    protected void putLong(String key, long value) {
        try {
            extra.put(key, value);
        } catch (JSONException ignore) {
        }
    }

    protected void putString(String key, String value) {
        try {
            extra.put(key, value);
        } catch (JSONException ignore) {
        }
    }

    @Override
    public JSONObject toJson() {
        extra = new JSONObject();
        addExtraFields();
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_NAME, getEventName());
            json.put("time", timestamp);
            json.put(KEY_DATA, extra);
        } catch (JSONException ignore) {
        }
        return json;
    }

    @Override
    public boolean canRecord() {
        return FeatureSwitch.getInstance().isEnabled();
    }
}
