package talvetra.com.mklibrary.core.r.h;

import talvetra.com.mklibrary.core.toolbar.menu.DropMenuItem;

import org.json.JSONObject;

/**
 * Parses menu items sent by a page.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * {"title": ..., "icon": ..., "callback": ...} to a menu item; null for null input.
     */
    public static DropMenuItem a(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new DropMenuItem(json.optString("title"), json.optString("icon"), json.optString("callback"));
    }
}
