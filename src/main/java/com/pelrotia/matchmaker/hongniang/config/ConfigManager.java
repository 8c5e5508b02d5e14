package com.pelrotia.matchmaker.hongniang.config;

import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Server-side switches of the group screens (A/B values such as "ab_strategy", the guild id of
 * the version check) and the page-state reports they send.
 */
public class ConfigManager {
    private static volatile ConfigManager instance;

    /** A/B values by key; configMap is the same map under the name the group screens use. */
    public final Map<String, Object> abConfig = new HashMap<>();
    public final Map<String, Object> configMap = abConfig;
    public String guildId;

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /** Reports the page the user is on (same state report as AutoPollingManager). */
    public void report(String roomId, String mode, String state) {
        AutoPollingManager.getInstance().sendRoomState(roomId, mode, state);
    }

    /** Reports the page state and asks the server for its config of that page. */
    public void requestConfig(String roomId, String mode, String state) {
        AutoPollingManager.getInstance().sendRoomState(roomId, mode, state);
    }
}
