package com.talvetra.momoenc;

/**
 * Header names of the encryption config requests.
 */
public class EncKeys {

    /** Header that carries the signed-in account id. */
    public static final String ACCOUNT_ID = "x_account_id";
}
