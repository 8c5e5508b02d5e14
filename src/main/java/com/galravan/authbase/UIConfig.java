/*
 * Collects the colours, text sizes, vertical offsets, texts, drawable names, clause texts and
 * URLs, custom views and click callbacks that describe a one-tap login screen's layout, in one
 * object whose values cannot be changed after construction. Callers fill in only what they need on
 * the nested Builder, which starts from defaults, then call build(), which passes the builder to
 * the private constructor. That constructor copies each builder value into the matching field, and
 * the getters read them back. Only the two size getters add logic: they replace a missing or
 * wrongly sized array with built-in defaults. The small nested classes pair texts, views or int
 * codes with an ActionCallback.
 */
package com.galravan.authbase;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no setters, so each field is assigned once, in the constructor. Arrays, the wrapper list and
 * the View are shared by reference with the builder, so changing them later still shows through
 * the getters.
 */
public class UIConfig {

    /**
     * Fallback sizes returned by getLoginBtnSize and getPrivacyCheckSize when no valid two-element
     * array was set; the width comes first and the height second.
     */
    private static final int DEFAULT_BTN_LOGIN_WIDTH = 300;
    private static final int DEFAULT_BTN_LOGIN_HEIGTH = 42;
    private static final int DEFAULT_CHECK_WIDTH = 9;
    private static final int DEFAULT_CHECK_HEIGTH = 9;

    private int statusBarColor;//状态栏颜色
    private int navColor;//导航栏设置
    private String navText;
    private int navTextColor;
    private String navReturnDrawable;
    private int navTextSize;

    private String logoDrawable;//logo
    private int logoOffSet;
    private int logoHeight;
    private int logoWidth;
    private boolean logoHidden;

    private boolean switchAccHidden;//切换登录方式
    private int switchTextColor;
    private int switchTextSize;
    private int switchTextOffY;
    private String switchText;

    private String loginBtnImageDrawable;//登录按钮设置
    /**
     * May be null when the builder never received a size; read it through getLoginBtnSize, which
     * handles that case.
     */
    private int[] loginBtnSize;
    private int loginBtnTextColor;
    private int loginBtnTextSize;
    private String loginBtnText;
    private int loginBtnOffSetY;

    private int numberColor;
    private int numberSize;
    private int numberFieldOffSetY;

    private int sloganOffSetY;

    private String privacyUnCheckImg;
    private String privacyCheckImg;
    private int privacyCheckDrawable;
    private int[] privacyCheckSize;
    private boolean privacyChecked;
    private int privacyTextColor;
    private int privacyTextSize;
    private int privacyOffYBottom;

    private String clauseContent;
    private String clauseUrl;
    private String clauseContentTwo;
    private String clauseUrlTwo;
    private String clauseDefaultContent;
    /**
     * Either the list built up by Builder.addCustomViewWrapper or one passed to
     * setCustomViewCtccWrapperList; it stays null if neither was called, so readers must check for
     * null.
     */
    private List<CtccWrapper> customViewCtccWrapperList;
    private int customClauseColor;
    private View customView;
    private String customViewId;

    private String ctccClauseUrl;
    private String ctccClauseContent;

    private String[] auxiliaryPrivacyWords;//辅助隐私条款

    public String[] getAuxiliaryPrivacyWords() {
        return auxiliaryPrivacyWords;
    }

    public String getClauseContent() {
        return clauseContent;
    }

    public String getClauseContentTwo() {
        return clauseContentTwo;
    }

    public String getClauseDefaultContent() {
        return clauseDefaultContent;
    }

    public String getClauseUrl() {
        return clauseUrl;
    }

    public String getClauseUrlTwo() {
        return clauseUrlTwo;
    }

    public String getCtccClauseContent() {
        return ctccClauseContent;
    }

    public String getCtccClauseUrl() {
        return ctccClauseUrl;
    }

    public int getCustomClauseColor() {
        return customClauseColor;
    }

    public View getCustomView() {
        return customView;
    }

    public List<CtccWrapper> getCustomViewCtccWrapperList() {
        return customViewCtccWrapperList;
    }

    public String getCustomViewId() {
        return customViewId;
    }

    public String getLoginBtnImageDrawable() {
        return loginBtnImageDrawable;
    }

    public int getLoginBtnOffSetY() {
        return loginBtnOffSetY;
    }

    /**
     * Uses the stored array only when it has exactly two entries. For example, null or {320} gives
     * a new {300, 42}, while {320, 48} is returned as is. The entries themselves are not checked,
     * so zero or negative values pass through. A fallback array is created on each call, but a
     * valid array is the stored object itself.
     */
    public int[] getLoginBtnSize() {
        if (loginBtnSize == null || loginBtnSize.length != 2) {
            return new int[]{DEFAULT_BTN_LOGIN_WIDTH, DEFAULT_BTN_LOGIN_HEIGTH};
        }
        return loginBtnSize;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public String getLogoDrawable() {
        return logoDrawable;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoOffSet() {
        return logoOffSet;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getNavColor() {
        return navColor;
    }

    public String getNavReturnDrawable() {
        return navReturnDrawable;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberFieldOffSetY() {
        return numberFieldOffSetY;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public int getPrivacyCheckDrawable() {
        return privacyCheckDrawable;
    }

    public String getPrivacyCheckImg() {
        return privacyCheckImg;
    }

    /**
     * Follows the same rule as getLoginBtnSize. A null or wrong-length array yields a new {9, 9};
     * otherwise the caller receives the stored array itself.
     */
    public int[] getPrivacyCheckSize() {
        if (privacyCheckSize == null || privacyCheckSize.length != 2) {
            return new int[]{DEFAULT_CHECK_WIDTH, DEFAULT_CHECK_HEIGTH};
        }
        return privacyCheckSize;
    }


    public int getPrivacyOffYBottom() {
        return privacyOffYBottom;
    }

    public int getPrivacyTextColor() {
        return privacyTextColor;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public String getPrivacyUnCheckImg() {
        return privacyUnCheckImg;
    }

    public int getSloganOffSetY() {
        return sloganOffSetY;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public String getSwitchText() {
        return switchText;
    }

    public int getSwitchTextColor() {
        return switchTextColor;
    }

    public int getSwitchTextOffY() {
        return switchTextOffY;
    }

    public int getSwitchTextSize() {
        return switchTextSize;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public boolean isSwitchAccHidden() {
        return switchAccHidden;
    }

    /**
     * Reachable only through Builder.build(). It copies values one to one without validation, so
     * the builder's defaults are the only fallback apart from the two size getters. A field added
     * to both classes must also be copied here, or it silently keeps its Java default.
     */
    private UIConfig(Builder builder) {
        statusBarColor = builder.statusBarColor;
        navColor = builder.navColor;
        navReturnDrawable = builder.navReturnDrawable;
        navText = builder.navText;
        navTextColor = builder.navTextColor;
        navTextSize = builder.navTextSize;
        switchAccHidden = builder.switchAccHidden;
        switchTextColor = builder.switchTextColor;
        switchTextSize = builder.switchTextSize;
        switchTextOffY = builder.switchTextOffY;
        switchText = builder.switchText;
        logoDrawable = builder.logoDrawable;
        loginBtnImageDrawable = builder.loginBtnImageDrawable;
        loginBtnSize = builder.loginBtnSize;
        loginBtnTextColor = builder.loginBtnTextColor;
        loginBtnTextSize = builder.loginBtnTextSize;
        loginBtnText = builder.loginBtnText;
        numberColor = builder.numberColor;
        numberSize = builder.numberSize;
        numberFieldOffSetY = builder.numberFieldOffSetY;
        loginBtnOffSetY = builder.loginBtnOffSetY;
        sloganOffSetY = builder.sloganOffSetY;
        logoOffSet = builder.logoOffSet;
        logoHeight = builder.logoHeight;
        logoWidth = builder.logoWidth;
        logoHidden = builder.logoHidden;
        privacyOffYBottom = builder.privacyOffYBottom;
        privacyUnCheckImg = builder.privacyUnCheckImg;
        privacyCheckImg = builder.privacyCheckImg;
        privacyCheckDrawable = builder.privacyCheckDrawable;
        privacyCheckSize = builder.privacyCheckSize;
        privacyChecked = builder.privacyChecked;
        privacyTextColor = builder.privacyTextColor;
        privacyTextSize = builder.privacyTextSize;

        clauseContent = builder.clauseContent;
        clauseUrl = builder.clauseUrl;
        clauseContentTwo = builder.clauseContentTwo;
        clauseUrlTwo = builder.clauseUrlTwo;
        customClauseColor = builder.customClauseColor;
        customViewCtccWrapperList = builder.customViewCtccWrapperList;

        customView = builder.customView;
        customViewId = builder.customViewId;

        auxiliaryPrivacyWords = builder.auxiliaryPrivacyWords;
        clauseDefaultContent = builder.clauseDefaultContent;
        ctccClauseUrl = builder.ctccClauseUrl;
        ctccClauseContent = builder.ctccClauseContent;

    }

    /**
     * Mutable and not synchronised, so it is meant to be filled from one thread. Every setter
     * returns this so calls can be chained, and calling a setter again overwrites the earlier
     * value.
     */
    public static final class Builder {

        /**
         * These defaults apply whenever the setter is not called. As ARGB ints, -1 is 0xFFFFFFFF
         * and -16777216 (numberColor) is 0xFF000000.
         */
        private int statusBarColor = -1;//状态栏颜色
        private int navColor = -1;//导航栏设置
        private String navText = "登录";
        private String navReturnDrawable = "authbase_arrow_left";
        /**
         * Unlike the other builder fields this one is public, so it can also be assigned directly
         * without setNavTextColor.
         */
        public int navTextColor = 0xff000000;
        private int navTextSize = 20;

        private String logoDrawable = "";//logo
        private int logoOffSet = 100;
        private int logoHeight = 71;
        private int logoWidth = 71;
        private boolean logoHidden = false;

        private boolean switchAccHidden = false;//切换登录方式
        private int switchTextColor = 0xFF8B8F93;
        private int switchTextSize = 14;
        private int switchTextOffY = 320;
        private String switchText = "手机号登录";

        /**
         * Drawables in this builder are stored as name strings, except privacyCheckDrawable, which
         * holds a compiled R.drawable resource id.
         */
        private String loginBtnImageDrawable = "authbase_auth_btn_login_selector";//登录按钮设置
        /**
         * Left null by default, so getLoginBtnSize falls back to 300 by 42 unless a two-element
         * array is set.
         */
        private int[] loginBtnSize;
        private int loginBtnTextColor = -1;
        private int loginBtnTextSize = 20;
        private String loginBtnText = "本机号码一键登录";
        private int loginBtnOffSetY = 260;

        private int numberColor = -16777216;
        private int numberSize = 30;
        private int numberFieldOffSetY = 160;


        private int sloganOffSetY = 240;

        private String privacyUnCheckImg = "authbase_account_auth_privacy_uncheck";
        private String privacyCheckImg = "authbase_account_auth_privacy_checked";
        private int privacyCheckDrawable = R.drawable.auth_base_privacy_check_drawable;
        private int[] privacyCheckSize;
        private boolean privacyChecked = true;
        private int privacyTextSize = 12;
        private int privacyTextColor = 0xFF666666;
        /**
         * No initialiser, so it stays 0 unless setPrivacyOffYBottom is called; likewise the clause
         * and custom view fields below stay null.
         */
        private int privacyOffYBottom;

        private String clauseContent;
        private String clauseUrl;
        private String clauseContentTwo;
        private String clauseUrlTwo;
        private String clauseDefaultContent;
        /**
         * Opaque ARGB colour used as the default for customClauseColor; it can be replaced through
         * setCustomClauseColor.
         */
        private int customClauseColor = 0xFF0085D0;
        private List<CtccWrapper> customViewCtccWrapperList;
        private View customView;
        private String customViewId;

        private String ctccClauseUrl;
        private String ctccClauseContent;

        private String[] auxiliaryPrivacyWords;//辅助隐私条款

        private int reserved = 0;

        public Builder setNumberSize(int size) {
            numberSize = size;
            return this;
        }

        /**
         * Writes the same privacyTextColor field as setPrivacyTextColor, so whichever of the two
         * is called last wins.
         */
        public Builder setPrivacyTextColorAlias(int privacyTextColor) {
            this.privacyTextColor = privacyTextColor;
            return this;
        }

        public Builder setPrivacyCheckDrawable(int drawable) {
            privacyCheckDrawable = drawable;
            return this;
        }

        public Builder setPrivacyCheckImg(String img) {
            privacyCheckImg = img;
            return this;
        }

        /**
         * Stores the caller's array without copying it. Later edits to that array therefore reach
         * every UIConfig built from this builder.
         */
        public Builder setPrivacyCheckSize(int[] privacyCheckSize) {
            this.privacyCheckSize = privacyCheckSize;
            return this;
        }

        public Builder setPrivacyChecked(boolean privacyChecked) {
            this.privacyChecked = privacyChecked;
            return this;
        }

        public Builder setPrivacyOffYBottom(int privacyOffYBottom) {
            this.privacyOffYBottom = privacyOffYBottom;
            return this;
        }

        public Builder setPrivacyTextColor(int privacyTextColor) {
            this.privacyTextColor = privacyTextColor;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyUnCheckImg(String privacyUnCheckImg) {
            this.privacyUnCheckImg = privacyUnCheckImg;
            return this;
        }

        public Builder setSloganOffSetY(int sloganOffSetY) {
            this.sloganOffSetY = sloganOffSetY;
            return this;
        }

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setSwitchAccHidden(boolean switchAccHidden) {
            this.switchAccHidden = switchAccHidden;
            return this;
        }

        public Builder setSwitchText(String switchText) {
            this.switchText = switchText;
            return this;
        }

        public Builder setSwitchTextColor(int switchTextColor) {
            this.switchTextColor = switchTextColor;
            return this;
        }

        public Builder setSwitchTextOffY(int switchTextOffY) {
            this.switchTextOffY = switchTextOffY;
            return this;
        }

        public Builder setSwitchTextSize(int switchTextSize) {
            this.switchTextSize = switchTextSize;
            return this;
        }

        /**
         * Creates the list lazily on the first call, then appends one CtccWrapper per call in call
         * order. Duplicate codes are kept. If setCustomViewCtccWrapperList ran first, the entry is
         * appended to the caller's list, so that list must support add; a later
         * setCustomViewCtccWrapperList discards entries added here.
         */
        public Builder addCustomViewWrapper(int wrapper, ActionCallback callback) {
            if (customViewCtccWrapperList == null) {
                customViewCtccWrapperList = new ArrayList<>();
            }
            customViewCtccWrapperList.add(new CtccWrapper(wrapper, callback));
            return this;
        }

        /**
         * Sets the same two fields as setCustomView and setCustomViewId together, so mixing these
         * setters leaves whichever values were written last.
         */
        public Builder setCustomViewWithId(View view, String viewId) {
            customView = view;
            customViewId = viewId;
            return this;
        }

        public Builder setAuxiliaryPrivacyWords(String[] auxiliaryPrivacyWords) {
            this.auxiliaryPrivacyWords = auxiliaryPrivacyWords;
            return this;
        }

        /**
         * Can be called more than once. Each call snapshots the current scalar values into a new
         * UIConfig, but arrays, the list and the View are shared between all configs built from
         * this builder.
         */
        public UIConfig build() {
            return new UIConfig(this);
        }


        public Builder setClauseContent(String clauseContent) {
            this.clauseContent = clauseContent;
            return this;
        }

        public Builder setClauseContentTwo(String clauseContentTwo) {
            this.clauseContentTwo = clauseContentTwo;
            return this;
        }

        public Builder setClauseDefaultContent(String clauseDefaultContent) {
            this.clauseDefaultContent = clauseDefaultContent;
            return this;
        }

        public Builder setClauseUrl(String clauseUrl) {
            this.clauseUrl = clauseUrl;
            return this;
        }

        public Builder setClauseUrlTwo(String clauseUrlTwo) {
            this.clauseUrlTwo = clauseUrlTwo;
            return this;
        }

        public Builder setCtccClauseContent(String ctccClauseContent) {
            this.ctccClauseContent = ctccClauseContent;
            return this;
        }

        public Builder setCtccClauseUrl(String ctccClauseUrl) {
            this.ctccClauseUrl = ctccClauseUrl;
            return this;
        }

        public Builder setCustomClauseColor(int customClauseColor) {
            this.customClauseColor = customClauseColor;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Replaces any list built by addCustomViewWrapper and keeps the caller's reference.
         * Passing null clears the wrappers until the next addCustomViewWrapper call creates a new
         * list.
         */
        public Builder setCustomViewCtccWrapperList(List<CtccWrapper> customViewCtccWrapperList) {
            this.customViewCtccWrapperList = customViewCtccWrapperList;
            return this;
        }

        public Builder setCustomViewId(String customViewId) {
            this.customViewId = customViewId;
            return this;
        }

        public Builder setLoginBtnImageDrawable(String loginBtnImageDrawable) {
            this.loginBtnImageDrawable = loginBtnImageDrawable;
            return this;
        }

        public Builder setLoginBtnOffSetY(int loginBtnOffSetY) {
            this.loginBtnOffSetY = loginBtnOffSetY;
            return this;
        }

        /**
         * Stored as given; only getLoginBtnSize checks it, so a null or non-two-element array
         * quietly yields the 300 by 42 default.
         */
        public Builder setLoginBtnSize(int[] loginBtnSize) {
            this.loginBtnSize = loginBtnSize;
            return this;
        }

        public Builder setLoginBtnText(String loginBtnText) {
            this.loginBtnText = loginBtnText;
            return this;
        }

        public Builder setLoginBtnTextColor(int loginBtnTextColor) {
            this.loginBtnTextColor = loginBtnTextColor;
            return this;
        }

        public Builder setLoginBtnTextSize(int loginBtnTextSize) {
            this.loginBtnTextSize = loginBtnTextSize;
            return this;
        }

        public Builder setLogoDrawable(String logoDrawable) {
            this.logoDrawable = logoDrawable;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            this.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        public Builder setLogoOffSet(int logoOffSet) {
            this.logoOffSet = logoOffSet;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        public Builder setNavReturnDrawable(String navReturnDrawable) {
            this.navReturnDrawable = navReturnDrawable;
            return this;
        }

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            this.navTextColor = navTextColor;
            return this;
        }

        public Builder setNavTextSize(int navTextSize) {
            this.navTextSize = navTextSize;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        public Builder setNumberFieldOffSetY(int numberFieldOffSetY) {
            this.numberFieldOffSetY = numberFieldOffSetY;
            return this;
        }


    }


    /**
     * Pairs a piece of clause text with the callback to run for it; both fields are public and can
     * be changed after construction.
     */
    public static class ClauseItem {
        public String text;
        public ActionCallback callback;

        public ClauseItem(String text, ActionCallback mCallback) {
            this.text = text;
            this.callback = mCallback;
        }
    }

    /**
     * Adds a View to a ClauseItem, keeping the same text and callback handling from the superclass
     * constructor.
     */
    public static class ClauseViewItem extends ClauseItem {

        public View view;

        public ClauseViewItem(String text, View view, ActionCallback mCallback) {
            super(text, mCallback);
            this.view = view;
        }

    }

    /**
     * Pairs an int code with a callback; addCustomViewWrapper creates one of these for each call.
     */
    public static class CtccWrapper {
        public int code;
        public ActionCallback callback;

        public CtccWrapper(int code, ActionCallback callback) {
            this.code = code;
            this.callback = callback;
        }
    }

    /**
     * Has a single abstract no-argument method, so it can be supplied as a lambda or method
     * reference on Java 8 or later.
     */
    public interface ActionCallback {
        void onClick();
    }


}
