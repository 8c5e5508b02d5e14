package com.talvetra.moarch.account;

/**
 * Profile of the user an account belongs to.
 */
public interface IUser {

    String getId();

    String getName();

    String getDisplayName();

    int getAge();

    String getAvatar();

    int getGender();
}
