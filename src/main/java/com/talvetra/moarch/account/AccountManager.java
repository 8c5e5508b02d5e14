package com.talvetra.moarch.account;

import android.text.TextUtils;

/**
 * Account state of the process: the signed-in account, or a user that has not passed the login
 * check yet (a guest with a temporary id).
 */
public class AccountManager {

    /** A user known only by a temporary id, before the login check. */
    public static class NonCheckUser {
        private final String nonCheckId;

        public NonCheckUser(String nonCheckId) {
            this.nonCheckId = nonCheckId;
        }

        public String getNonCheckId() {
            return nonCheckId;
        }
    }

    private static final AccountManager INSTANCE = new AccountManager();

    private volatile AccountUser currentUser;
    private volatile NonCheckUser nonCheckUser;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentUser(AccountUser user) {
        this.currentUser = user;
    }

    public void setNonCheckUser(NonCheckUser user) {
        this.nonCheckUser = user;
    }

    /** A signed-in account with a session exists. */
    public boolean hasAccount() {
        AccountUser user = currentUser;
        return user != null && !TextUtils.isEmpty(user.getSession());
    }

    public boolean hasCurrentUser() {
        AccountUser user = currentUser;
        return user != null && !TextUtils.isEmpty(user.getId());
    }

    public String getCurrentUserId() {
        AccountUser user = currentUser;
        return user == null ? null : user.getId();
    }

    public boolean hasNonCheckUser() {
        NonCheckUser user = nonCheckUser;
        return user != null && !TextUtils.isEmpty(user.getNonCheckId());
    }

    public NonCheckUser getNonCheckUser() {
        return nonCheckUser;
    }
}
