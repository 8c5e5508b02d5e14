/*
 * Persists saved accounts and a single guest account in a KeyValueStore, with one key per field
 * named by a fixed prefix plus the user ID. A JSON array of IDs under
 * ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST records which accounts exist: saveUser appends to it,
 * removeUser drops an ID along with its field keys, and getUserList walks it and rebuilds each
 * AccountUser through loadUser. Sessions, guest cookies and password-free login tokens go through
 * Codec.encode on write and Codec.decode on read. The other fields are stored as plain strings or
 * ints.
 */
package com.talvetra.moarch.account;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.talvetra.moarch.account.def.KvAccountStorage;
import com.talvetra.moarch.account.def.SimpleAccountUser;
import com.talvetra.moarch.account.exception.SessionEncodeException;
import com.talvetra.momo.util.jni.Codec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountRepository implements AccountDataSource {

    /**
     * Backing store for every read and write, set by the constructors.
     */
    @NonNull
    private KeyValueStore store;

    public AccountRepository() {
        // Falls back to KvAccountStorage as the backing store.
        this(new KvAccountStorage());
    }

    public AccountRepository(@NonNull KeyValueStore store) {
        this.store = store;
    }

    @Override
    public void saveUser(AccountUser user) {
        String userId = user.getId();

        // Collects every field so they reach the store together in one saveValues call at the end.
        ContentValues contentValues = new ContentValues();

        // A session that cannot be encoded aborts the save with SessionEncodeException, and
        // nothing has been written yet because the values are only handed to the store at the end.
        try {
            String session = Codec.encode(user.getSession());
            contentValues.put("ACCOUNT_INFO_KEY_SESSION_" + userId, session);
        } catch (Exception e) {
            throw new SessionEncodeException();
        }

        // Unlike the session, a token that fails to encode is only logged, and its key is left out
        // of the batch, so any token already stored for this user stays.
        try {
            String loginWithoutPwdToken = Codec.encode(user.getLoginWithoutPwdToken());
            contentValues.put("ACCOUNT_INFO_KEY_LOGIN_WITHOUT_PWD_TOKEN" + userId, loginWithoutPwdToken);
        } catch (Exception e) {
            MDLog.printErrStackTrace("MMAccount", e);
        }

        // An empty account name is replaced by the user ID, so user "42" with name "" stores "42".
        // This means the account-name key is always written, and loadUser relies on that key to
        // decide whether the user exists.
        contentValues.put("ACCOUNT_INFO_KEY_ACCOUNT_NAME_" + userId, TextUtils.isEmpty(user.getAccountName()) ? userId : user.getAccountName());
        contentValues.put("ACCOUNT_INFO_KEY_UNREAD_MESSAGE_" + userId, user.getUnReadMessage());
        contentValues.put("ACCOUNT_INFO_KEY_UNREAD_TIP" + userId, user.getUnReadTip());
        // Stored as 1 or 0 so that loadUser can use -1 as its never-stored default.
        contentValues.put("ACCOUNT_INFO_KEY_RECEIPT_NOTIFICATION_" + userId, user.isReceiptNotification() ? 1 : 0);
        contentValues.put("ACCOUNT_INFO_KEY_ACCOUNT_PHONE_NUMBER" + userId, user.getPhoneNumber());
        contentValues.put("ACCOUNT_INFO_KEY_AREA_CODE" + userId, user.getAreaCode());
        contentValues.put("ACCOUNT_INFO_KEY_LOGIN_TYPE" + userId, user.getLoginType());

        // Appends the ID only when it is absent: list ["a","b"] with user "c" becomes
        // ["a","b","c"], while user "a" leaves the list key out of the batch and the stored list
        // unchanged.
        String userIdList = store.getString("ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST", null);
        if (!TextUtils.isEmpty(userIdList)) {
            try {
                JSONArray jsonArray = new JSONArray(userIdList);
                int size = jsonArray.length();
                boolean exists = false;
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(userId, jsonArray.getString(i))) {
                        exists = true;
                    }
                }
                if (!exists) {
                    jsonArray.put(userId);
                    contentValues.put("ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST", jsonArray.toString());
                }
            } catch (JSONException e) {
                // If the stored list is not valid JSON, the error is logged and the list is not
                // rewritten, but the field values below are still saved.
                MDLog.printErrStackTrace("MMAccount", e);
            }
        } else {
            // No list yet, either missing or empty, so a new one is started holding just this ID.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(userId);
            contentValues.put("ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST", jsonArray.toString());
        }
        store.saveValues(contentValues);

        requireUser(user);
    }

    @Override
    public void saveUserList(List<AccountUser> userList) {
        // Only rewrites the ID list, in the given order and with any duplicates kept. A null or
        // empty list leaves the stored list untouched, and per-user field keys are neither written
        // nor removed.
        if (userList != null && userList.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            for (AccountUser accountUser : userList) {
                jsonArray.put(accountUser.getId());
            }
            store.putString("ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST", jsonArray.toString());
        }
    }

    /**
     * Returns null when no list is stored or it fails to parse, and otherwise a possibly empty
     * list. Empty IDs and IDs whose account-name key is missing are skipped.
     */
    @Override
    public List<AccountUser> getUserList() {
        String jsonArrayString = store.getString("ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST", null);
        ArrayList<AccountUser> accountUserList = null;
        if (!TextUtils.isEmpty(jsonArrayString)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonArrayString);
                accountUserList = new ArrayList<>();
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    String userId = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(userId)) {
                        AccountUser user = loadUser(userId);
                        if (user != null) {
                            accountUserList.add(user);
                        }
                    }
                }
            } catch (JSONException e) {
                MDLog.printErrStackTrace("MMAccount", e);
            }
        }
        return accountUserList;
    }

    /**
     * Rebuilds one account from its keys, returning null if the account-name key is missing, as it
     * is for an ID whose keys removeUser deleted.
     */
    private AccountUser loadUser(String userId) {
        // check user is exists:
        boolean isExists = store.contains("ACCOUNT_INFO_KEY_ACCOUNT_NAME_" + userId);
        if (!isExists) {
            return null;
        }
        AccountUser user = new AccountUser();
        user.setUserId(userId);

        // Encoded fields are decoded only when a non-empty value is stored; otherwise the setter
        // is not called and the AccountUser keeps its own default.
        String session = store.getString("ACCOUNT_INFO_KEY_SESSION_" + userId, null);
        if (!TextUtils.isEmpty(session)) {
            String decodedSession = Codec.decode(session);
            user.setSession(decodedSession);
        }

        String loginWithoutPwdToken = store.getString("ACCOUNT_INFO_KEY_LOGIN_WITHOUT_PWD_TOKEN" + userId, null);
        if (!TextUtils.isEmpty(loginWithoutPwdToken)) {
            String decodedLoginWithoutPwdToken = Codec.decode(loginWithoutPwdToken);
            user.setLoginWithoutPwdToken(decodedLoginWithoutPwdToken);
        }

        String accountName = store.getString("ACCOUNT_INFO_KEY_ACCOUNT_NAME_" + userId, null);
        if (!TextUtils.isEmpty(accountName)) {
            user.setAccountName(accountName);
        }

        // -1 marks a missing value, so a stored count of -1 is treated the same as none and the
        // setter is skipped.
        int unReadMessage = store.getInt("ACCOUNT_INFO_KEY_UNREAD_MESSAGE_" + userId, -1);
        if (unReadMessage != -1) {
            user.setUnReadMessage(unReadMessage);
        }

        // The tip is always set, to an empty string when missing.
        String unReadTip = store.getString("ACCOUNT_INFO_KEY_UNREAD_TIP" + userId, "");
        user.setUnReadTip(unReadTip);

        // Any stored non-zero value reads back as true, and -1 leaves the default.
        int receiptNotification = store.getInt("ACCOUNT_INFO_KEY_RECEIPT_NOTIFICATION_" + userId, -1);
        if (receiptNotification != -1) {
            user.setReceiptNotification(receiptNotification != 0);
        }

        String phoneNumber = store.getString("ACCOUNT_INFO_KEY_ACCOUNT_PHONE_NUMBER" + userId, null);
        if (!TextUtils.isEmpty(phoneNumber)) {
            user.setPhoneNumber(phoneNumber);
        }

        String areaCode = store.getString("ACCOUNT_INFO_KEY_AREA_CODE" + userId, null);
        if (!TextUtils.isEmpty(areaCode)) {
            user.setAreaCode(areaCode);
        }

        // Unlike the other ints, the login type is set even when missing, so such users get -1.
        int loginType = store.getInt("ACCOUNT_INFO_KEY_LOGIN_TYPE" + userId, -1);
        user.setLoginType(loginType);

        // Attaches the IUser built by the overridable createUser.
        user.setUser(createUser(userId));
        return user;
    }

    /**
     * Subclasses can override this to attach a different IUser to each loaded account; this
     * version wraps the ID in SimpleAccountUser.
     */
    protected IUser createUser(String userId) {
        return new SimpleAccountUser(userId);
    }

    @Override
    public void setSession(String userId, String session) {
        try {
            String encodedSession = Codec.encode(session);
            store.putString("ACCOUNT_INFO_KEY_SESSION_" + userId, encodedSession);
        } catch (Exception e) {
            throw new SessionEncodeException();
        }
    }

    @Override
    public void saveGuestUser(String userId, String session) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("guest_cache_id", userId);
        try {
            String encodedSession = Codec.encode(session);
            contentValues.put("guest_cookie", encodedSession);
        } catch (Exception e) {
            throw new SessionEncodeException();
        }
        store.saveValues(contentValues);
    }

    @Override
    public String getMomoId() {
        return store.getString("momoid", null);
    }

    @Override
    public void setMomoId(String momoId) {
        store.putString("momoid", momoId);
    }

    /**
     * Like the other per-field setters, this writes one key directly and leaves the ID list alone,
     * so a value set for an ID not in the list is not returned by getUserList.
     */
    @Override
    public void setAccountName(String userId, String accountName) {
        store.putString("ACCOUNT_INFO_KEY_ACCOUNT_NAME_" + userId, accountName);
    }

    @Override
    public void setUnReadTip(String userId, String unReadTip) {
        store.putString("ACCOUNT_INFO_KEY_UNREAD_TIP" + userId, unReadTip);
    }

    @Override
    public void setUnReadMessage(String userId, int count) {
        store.putInt("ACCOUNT_INFO_KEY_UNREAD_MESSAGE_" + userId, count);
    }

    @Override
    public void setLoginType(String userId, int loginType) {
        store.putInt("ACCOUNT_INFO_KEY_LOGIN_TYPE" + userId, loginType);
    }

    @Override
    public void setReceiptNotification(String userId, boolean isNotification) {
        // Uses the same 1 or 0 encoding as saveUser so that loadUser reads it back.
        store.putInt("ACCOUNT_INFO_KEY_RECEIPT_NOTIFICATION_" + userId, isNotification ? 1 : 0);
    }

    @Override
    public AccountUser getGuestUser() {
        String guestId = store.getString("guest_cache_id", null);
        String guestCookie = store.getString("guest_cookie", null);
        AccountUser accountUser = null;
        if (!TextUtils.isEmpty(guestId)) {
            accountUser = new AccountUser();
            accountUser.setGuest(true);
            accountUser.setUserId(guestId);
            if (!TextUtils.isEmpty(guestCookie)){
                String decodeCookie = Codec.decode(guestCookie);
                accountUser.setSession(decodeCookie);
            }
        }
        return accountUser;
    }

    @Override
    public void setPhoneNumber(String userId, String phoneNumber) {
        store.putString("ACCOUNT_INFO_KEY_ACCOUNT_PHONE_NUMBER" + userId, phoneNumber);
    }

    @Override
    public void setAreaCode(String userId, String areaCode) {
        store.putString("ACCOUNT_INFO_KEY_AREA_CODE" + userId, areaCode);
    }

    @Override
    public void removeUser(String userId) {
        try {
            String jsonArrayString = store.getString("ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST", null);
            if (!TextUtils.isEmpty(jsonArrayString)) {

                try {
                    JSONArray jsonArray = new JSONArray(jsonArrayString);
                    JSONArray newArray = new JSONArray();
                    int size = jsonArray.length();
                    boolean remove = false;
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(userId, jsonArray.getString(i))) {
                            remove = true;
                        } else {
                            newArray.put(jsonArray.get(i));
                        }
                    }
                    if (remove) {
                        store.putString("ACCOUNT_INFO_KEY_ACCOUNT_ID_LIST", newArray.toString());
                        store.remove("ACCOUNT_INFO_KEY_SESSION_" + userId);
                        store.remove("ACCOUNT_INFO_KEY_ACCOUNT_NAME_" + userId);
                        store.remove("ACCOUNT_INFO_KEY_UNREAD_MESSAGE_" + userId);
                        store.remove("ACCOUNT_INFO_KEY_UNREAD_TIP" + userId);
                        store.remove("ACCOUNT_INFO_KEY_RECEIPT_NOTIFICATION_" + userId);
                        store.remove("ACCOUNT_INFO_KEY_AREA_CODE" + userId);
                        store.remove("ACCOUNT_INFO_KEY_ACCOUNT_PHONE_NUMBER" + userId);
                        store.remove("ACCOUNT_INFO_KEY_LOGIN_TYPE" + userId);
                        store.remove("ACCOUNT_INFO_KEY_LOGIN_WITHOUT_PWD_TOKEN" + userId);
                    }
                } catch (JSONException e) {
                    MDLog.printErrStackTrace("MMAccount", e);
                }
            }
        } catch (Throwable e) {
            // Any other failure, such as one from the store, is logged and then rethrown to the
            // caller.
            MDLog.printErrStackTrace("MMAccount", e);
            throw e;
        }
    }


    @Override
    public String getLoginWithoutPwdToken(String userId) {
        String replyToken = null;
        try {
            String encodedReplyToken = store.getString("ACCOUNT_INFO_KEY_LOGIN_WITHOUT_PWD_TOKEN" + userId, null);
            replyToken = Codec.decode(encodedReplyToken);
        } catch (Exception e) {
            clearLoginWithoutPwdToken(userId);
            MDLog.printErrStackTrace("MMAccount", e);
        }
        return replyToken;
    }

    @Override
    public void setLoginWithoutPwdToken(String userId, String replyToken) {
        try {
            String encodedReplyToken = Codec.encode(replyToken);
            store.putString("ACCOUNT_INFO_KEY_LOGIN_WITHOUT_PWD_TOKEN" + userId, encodedReplyToken);
        } catch (Exception e) {
            clearLoginWithoutPwdToken(userId);
            MDLog.printErrStackTrace("MMAccount", e);
        }
    }

    @Override
    public void clearLoginWithoutPwdToken(String userId) {
        store.remove("ACCOUNT_INFO_KEY_LOGIN_WITHOUT_PWD_TOKEN" + userId);
    }

    @Override
    public void clearGuestCookie() {
        store.remove("guest_cookie");
    }

    @Override
    public void clearSession(String userId) {
        store.remove("ACCOUNT_INFO_KEY_SESSION_" + userId);
    }

    /**
     * Called at the end of saveUser, after the values are handed to the store. This version throws
     * RuntimeException for a null user, and subclasses may override it.
     */
    protected void requireUser(AccountUser user) {
        if (user == null) {
            throw new RuntimeException("user is null");
        }
    }
}
