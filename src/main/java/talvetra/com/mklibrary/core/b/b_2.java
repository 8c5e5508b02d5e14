package talvetra.com.mklibrary.core.b;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One web session cookie: a is the name, b the value; it expires at expireTime (ms, 0 never).
 * JSON form: {"name", "value", "expire"}.
 */
public class b_2 {
    public String a;
    public String b;
    public long expireTime;

    public b_2() {
    }

    public b_2(String name, String value, long expireTime) {
        this.a = name;
        this.b = value;
        this.expireTime = expireTime;
    }

    /**
     * Whether the session is still valid.
     */
    public boolean b() {
        return a != null && (expireTime <= 0 || System.currentTimeMillis() < expireTime);
    }

    public static b_2 a(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new b_2(json.optString("name"), json.optString("value"), json.optLong("expire"));
    }

    public static JSONObject c(b_2 session) {
        JSONObject json = new JSONObject();
        if (session == null) {
            return json;
        }
        try {
            json.put("name", session.a);
            json.put("value", session.b);
            json.put("expire", session.expireTime);
        } catch (JSONException ignore) {
        }
        return json;
    }
}
