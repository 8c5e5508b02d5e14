package talvetra.com.mklibrary.core.r;

import org.json.JSONObject;

/**
 * Extra settings handed to an action bridge when it is made; empty when none.
 */
public class d_2 {
    public final JSONObject json;

    public d_2() {
        this(null);
    }

    public d_2(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }
}
