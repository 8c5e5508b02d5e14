package talvetra.com.mklibrary.core.bridge;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Handles the commands a page sends through the bridge ("service", "method", JSON params) and
 * follows the host's lifecycle.
 */
public interface BridgeHandler {
    /**
     * Returns true when the command was handled.
     */
    boolean handleCommand(String service, String method, JSONObject params) throws Exception;

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onDestroy() {
    }
}
