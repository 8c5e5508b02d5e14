package com.unicom.xiaowo.account.shield;

import android.graphics.Color;

/**
 * Look of the carrier's agreement page: navigation bar, back button, title and system bars.
 * Sizes are in dp; image paths are drawable names.
 */
public class LoginThemeConfig {
    private String authBGImgPath = "unicom_bg_white";
    private int authNavHeight = 49;
    private boolean authNavGone;
    private boolean authNavTransparent;
    private int navColor = Color.WHITE;
    private String navReturnImgPath = "unicom_return_bg";
    private String navWebViewText = "服务协议";
    private int navWebViewTextColor = Color.BLACK;
    private int navWebViewTextSize = 17;
    private boolean navTextNormal;
    private int returnImgWidth = 24;
    private int returnImgHeight = 24;
    private int returnImgOffsetX = 12;
    private int statusBarColor;
    private int navigationBarColor;
    private boolean lightColor = true;

    public String getAuthBGImgPath() {
        return authBGImgPath;
    }

    public LoginThemeConfig setAuthBGImgPath(String path) {
        this.authBGImgPath = path;
        return this;
    }

    public int getAuthNavHeight() {
        return authNavHeight;
    }

    public LoginThemeConfig setAuthNavHeight(int height) {
        this.authNavHeight = height;
        return this;
    }

    public boolean isAuthNavGone() {
        return authNavGone;
    }

    public LoginThemeConfig setAuthNavGone(boolean gone) {
        this.authNavGone = gone;
        return this;
    }

    public boolean isAuthNavTransparent() {
        return authNavTransparent;
    }

    public LoginThemeConfig setAuthNavTransparent(boolean transparent) {
        this.authNavTransparent = transparent;
        return this;
    }

    public int getNavColor() {
        return navColor;
    }

    public LoginThemeConfig setNavColor(int color) {
        this.navColor = color;
        return this;
    }

    public String getNavReturnImgPath() {
        return navReturnImgPath;
    }

    public LoginThemeConfig setNavReturnImgPath(String path) {
        this.navReturnImgPath = path;
        return this;
    }

    public String getNavWebViewText() {
        return navWebViewText;
    }

    public LoginThemeConfig setNavWebViewText(String text) {
        this.navWebViewText = text;
        return this;
    }

    public int getNavWebViewTextColor() {
        return navWebViewTextColor;
    }

    public LoginThemeConfig setNavWebViewTextColor(int color) {
        this.navWebViewTextColor = color;
        return this;
    }

    public int getNavWebViewTextSize() {
        return navWebViewTextSize;
    }

    public LoginThemeConfig setNavWebViewTextSize(int size) {
        this.navWebViewTextSize = size;
        return this;
    }

    /**
     * Whether the title is the fixed navWebViewText rather than the page's title.
     */
    public boolean isNavTextNormal() {
        return navTextNormal;
    }

    public LoginThemeConfig setNavTextNormal(boolean normal) {
        this.navTextNormal = normal;
        return this;
    }

    public int getReturnImgWidth() {
        return returnImgWidth;
    }

    public int getReturnImgHeight() {
        return returnImgHeight;
    }

    public int getReturnImgOffsetX() {
        return returnImgOffsetX;
    }

    public LoginThemeConfig setReturnImg(int width, int height, int offsetX) {
        this.returnImgWidth = width;
        this.returnImgHeight = height;
        this.returnImgOffsetX = offsetX;
        return this;
    }

    /**
     * 0 keeps the system's color.
     */
    public int getStatusBarColor() {
        return statusBarColor;
    }

    public LoginThemeConfig setStatusBarColor(int color) {
        this.statusBarColor = color;
        return this;
    }

    public int getNavigationBarColor() {
        return navigationBarColor;
    }

    public LoginThemeConfig setNavigationBarColor(int color) {
        this.navigationBarColor = color;
        return this;
    }

    /**
     * Whether the status bar has dark icons on a light background.
     */
    public boolean isLightColor() {
        return lightColor;
    }

    public LoginThemeConfig setLightColor(boolean light) {
        this.lightColor = light;
        return this;
    }
}
