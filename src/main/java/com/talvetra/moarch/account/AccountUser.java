package com.talvetra.moarch.account;

/**
 * A signed-in (or guest) account on this device: its session, tokens and account settings.
 */
public class AccountUser {

    private String userId;
    private String session;
    private String loginWithoutPwdToken;
    private String accountName;
    private int unReadMessage;
    private String unReadTip;
    private boolean receiptNotification = true;
    private String phoneNumber;
    private String areaCode;
    private int loginType = -1;
    private boolean guest;
    private IUser user;

    public String getId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getLoginWithoutPwdToken() {
        return loginWithoutPwdToken;
    }

    public void setLoginWithoutPwdToken(String loginWithoutPwdToken) {
        this.loginWithoutPwdToken = loginWithoutPwdToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getUnReadMessage() {
        return unReadMessage;
    }

    public void setUnReadMessage(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public String getUnReadTip() {
        return unReadTip;
    }

    public void setUnReadTip(String unReadTip) {
        this.unReadTip = unReadTip;
    }

    public boolean isReceiptNotification() {
        return receiptNotification;
    }

    public void setReceiptNotification(boolean receiptNotification) {
        this.receiptNotification = receiptNotification;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public IUser getUser() {
        return user;
    }

    public void setUser(IUser user) {
        this.user = user;
    }
}
