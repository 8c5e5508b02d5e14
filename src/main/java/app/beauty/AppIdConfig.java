package app.beauty;

import com.talvetra.resdownloader.u.l;

/**
 * Gives the resource downloader the app id that init passes in.
 */
public final class AppIdConfig extends l {

    private final String appId;

    public AppIdConfig(String appId) {
        this.appId = appId;
    }

    // 提供给资源下载器的 appId
    @Override
    public final String d() {
        return appId;
    }

    @Override
    public final boolean c() {
        return false;
    }
}
