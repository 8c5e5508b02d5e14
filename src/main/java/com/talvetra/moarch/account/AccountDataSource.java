/*
 * Contract for storing saved accounts and one guest account: listing, saving and removing users,
 * per-user setters for session, name, unread count and tip, notification flag, phone, area code,
 * login type and password-free login token, plus a single value read and written through getMomoId
 * and setMomoId.
 */
package com.talvetra.moarch.account;

import java.util.List;

public interface AccountDataSource {

    /**
     * AccountRepository returns null when no ID list is stored or it cannot be parsed.
     */
    List<AccountUser> getUserList();

    void saveGuestUser(String userId, String session);

    void saveUser(AccountUser user);

    void saveUserList(List<AccountUser> userList);

    void removeUser(String userId);

    void clearSession(String userId);

    void clearGuestCookie();

    void setSession(String userId, String session);

    String getMomoId();

    void setMomoId(String momoId);

    void setAccountName(String userId, String accountName);

    void setUnReadMessage(String userId, int count);

    void setUnReadTip(String userId, String unReadTip);

    AccountUser getGuestUser();

    void setLoginType(String userId, int loginType);

    void setReceiptNotification(String userId, boolean isNotification);

    void setPhoneNumber(String userId, String phoneNumber);

    void setAreaCode(String userId, String areaCode);

    /**
     * AccountRepository returns null and deletes the stored token when it cannot be decoded.
     */
    String getLoginWithoutPwdToken(String userId);

    void setLoginWithoutPwdToken(String userId, String replyToken);

    void clearLoginWithoutPwdToken(String userId);

}
