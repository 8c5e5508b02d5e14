package talvetra.com.mklibrary.core.impl;

import talvetra.com.mklibrary.core.utils.DataSource2;

/**
 * Used when the app gives no data source: no signed-in user.
 */
public class DefaultDataSource implements DataSource2 {
    @Override
    public String getUid() {
        return "";
    }
}
