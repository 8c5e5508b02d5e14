/*
 * Adapts a fixed appId string to the DownloaderConfig interface, returning it as the app key and
 * reporting false for both boolean flags.
 */
package app.beauty;

import com.talvetra.resdownloader.config.DownloaderConfig;

public final class AppIdConfig implements DownloaderConfig {

    private final String appId;

    public AppIdConfig(String appId) {
        this.appId = appId;
    }

    // 提供给资源下载器的 appId
    @Override
    public final String getAppKey() {
        return appId;
    }

    @Override
    public final boolean useWELRENIX() {
        return false;
    }

    @Override
    public final boolean isDebug() {
        return false;
    }
}
