// Stand-in for the OpenInstall SDK (not served), under the short name the app uses.
// d(listener) = fetch install data: no install-attribution service here, so the answer carries no channel or data.
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.e.a_2;
import com.fm.openinstall.model.AppData;

public class c_2 {
    public static void d(final a_2 listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.b(new AppData("", "")));
    }
}
