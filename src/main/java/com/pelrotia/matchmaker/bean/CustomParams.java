/*
 * Gives the SDK's IDParams interface an OAID by delegating to the shared OaidSupplier instance.
 */
package com.pelrotia.matchmaker.bean;

import android.content.Context;

import com.sdk.engine.IDParams;
import com.pelrotia.matchmaker.util.OaidSupplier;

public class CustomParams implements IDParams {
    private final Context mContext;

    public CustomParams(Context context) {
        mContext = context;
    }

    /**
     * Asks OaidSupplier.INSTANCE on every call, and nothing is cached here.
     */
    @Override
    public String getOaid() {
        //OAID
        return OaidSupplier.INSTANCE.getOaid();
    }

}
