// Stand-in for the vision-center SDK (not served): only the members this app calls; no model is ever available on the JVM.
package com.talvetra.cvcenter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import com.talvetra.cvcenter.d.a_2;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 i() {
        return INSTANCE;
    }

    public void l(Application application, Object config) {
    }

    /**
     * Asks for the models of the given types; the listener hears that none of them is loaded.
     */
    public void o(a_2.b_2 listener, int... types) {
        if (listener == null) return;
        Map<Integer, Boolean> status = new HashMap<>();
        for (int type : types) {
            status.put(type, Boolean.FALSE);
        }
        listener.a(status);
    }
}
