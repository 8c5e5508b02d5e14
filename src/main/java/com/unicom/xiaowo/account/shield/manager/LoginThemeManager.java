package com.unicom.xiaowo.account.shield.manager;

import com.unicom.xiaowo.account.shield.LoginThemeConfig;

/**
 * Holds the theme of the carrier's pages; the default look until the app sets one.
 */
public final class LoginThemeManager {
    private static final LoginThemeManager INSTANCE = new LoginThemeManager();
    private volatile LoginThemeConfig themeConfig = new LoginThemeConfig();

    private LoginThemeManager() {
    }

    public static LoginThemeManager getInstance() {
        return INSTANCE;
    }

    public LoginThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public void setThemeConfig(LoginThemeConfig config) {
        this.themeConfig = config == null ? new LoginThemeConfig() : config;
    }
}
