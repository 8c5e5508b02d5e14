// Stand-in for the OpenInstall SDK (not served), under the short name the app uses: install-data callback.
package com.fm.openinstall.e;

import com.fm.openinstall.model.AppData;

public abstract class a_2 {
    public abstract void b(AppData appData);
}
