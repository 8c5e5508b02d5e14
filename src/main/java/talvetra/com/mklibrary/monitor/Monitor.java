package talvetra.com.mklibrary.monitor;

import java.util.Map;

/**
 * Receives the kit's monitoring events (page loads, bridge calls, errors).
 */
public interface Monitor {
    void onEvent(String name, Map<String, String> params);
}
