package com.talvetra.momosec;

import android.content.Context;

/**
 * Decrypts response data ("mdata") with the device id of {@link CryptoManager}.
 */
public class DataCipher {

    private static final DataCipher INSTANCE = new DataCipher();

    public static DataCipher getInstance() {
        return INSTANCE;
    }

    public String decrypt(Context context, String data) {
        return CryptoManager.getInstance().decrypt(context, data);
    }
}
