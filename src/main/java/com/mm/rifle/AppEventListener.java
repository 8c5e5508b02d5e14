package com.mm.rifle;

/**
 * Traces the app going to foreground and background.
 */
public class AppEventListener implements PageManager.IAppEventListener {
    @Override
    public void onEnterApp() {
        RifleLog.i("Rifle", "enter app");
    }

    @Override
    public void onExitApp() {
        RifleLog.i("Rifle", "exit app");
    }
}
