/*
 * Gives every statistics event a set of shared JSON key and event-name constants, a creation
 * timestamp, and an optional key. Subclasses supply the JSON form, the name, and the recording
 * checks.
 */
package talvetra.com.mklibrary.core.stat.event;

import org.json.JSONObject;

/**
* Base event
*/
public abstract class BaseEvent {
    public static final String KEY_TYPE = "type";
    public static final String KEY_BID = "bid";
    public static final String KEY_NAME = "name";
    public static final String KEY_URL = "url";
    public static final String KEY_NET = "net";
    public static final String KEY_DATA = "data";
    public static final String KEY_LOG_TYPE = "log_type";
    public static final String KEY_T_ALL = "t_all";

    public static final String EVENT_OPEN_URL = "OpenURL";
    public static final String EVENT_DOWNLOAD_PACKAGE = "DownloadPackage";
    public static final String EVENT_MK_LOG = "MKLog";
    public static final String EVENT_WOLFGAME_TIMESTAMP = "WolfGameTimeStamp";
    public static final String EVENT_WOLFGAME_TIMESTAMP_START = "WolfGameTimeStampStart";

    public abstract JSONObject toJson();
    public abstract String getEventName();
    public abstract boolean canRecord();
    public boolean isRecordable() {
        return false;
    }

    private String key;
    /**
     * Captured once, in milliseconds as text, when the object is built.
     */
    protected String timestamp = "" + System.currentTimeMillis();
    /**
     * Field initializers run before a subclass constructor body, so getEventName() runs here
     * before the subclass's own fields are set; subclasses may overwrite eventName afterwards.
     */
    protected String eventName = getEventName();

    public String getKey() {
        return key;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
