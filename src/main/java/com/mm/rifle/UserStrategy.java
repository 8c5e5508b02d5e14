package com.mm.rifle;

import android.app.Activity;

/**
 * What the collector does. Native collection is off by default (no native collector here).
 */
public class UserStrategy {
    /**
     * Names pages in crash records.
     */
    public interface PageNameProvider {
        String getPageName(Activity activity);

        String getSecondaryPageName(Activity activity);
    }

    private boolean enableJavaCollector = true;
    private boolean enableNativeCollector;
    private boolean canReadMacAddress;
    private boolean recordPageHistory;
    private PageNameProvider pageNameProvider;

    public boolean isEnableJavaCollector() {
        return enableJavaCollector;
    }

    public UserStrategy setEnableJavaCollector(boolean enable) {
        this.enableJavaCollector = enable;
        return this;
    }

    public boolean isEnableNativeCollector() {
        return enableNativeCollector;
    }

    public UserStrategy setEnableNativeCollector(boolean enable) {
        this.enableNativeCollector = enable;
        return this;
    }

    public boolean isCanReadMacAddress() {
        return canReadMacAddress;
    }

    public UserStrategy setCanReadMacAddress(boolean can) {
        this.canReadMacAddress = can;
        return this;
    }

    public boolean isRecordPageHistory() {
        return recordPageHistory;
    }

    public UserStrategy setRecordPageHistory(boolean record) {
        this.recordPageHistory = record;
        return this;
    }

    public PageNameProvider getPageNameProvider() {
        return pageNameProvider;
    }

    public UserStrategy setPageNameProvider(PageNameProvider provider) {
        this.pageNameProvider = provider;
        return this;
    }
}
