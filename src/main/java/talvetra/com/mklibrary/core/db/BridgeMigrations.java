/*
 * Migration callbacks for the bridge schema: upgrades change nothing, and dropAll removes every
 * table.
 */
package talvetra.com.mklibrary.core.db;

public class BridgeMigrations {

    public static final int SCHEMA_VERSION = 1;

    private static final int OLD_VERSION = 1;

    public static void upgradeNoop(org.greenrobot.greendao.database.Database db, int old, int newVersion) {

    }

    /**
     * Only drops the tables; the caller must recreate them afterwards.
     */
    public static void dropAll(org.greenrobot.greendao.database.Database db, int old, int newVersion) {
        BridgeDaoMaster.dropAllTables(db, true);
    }

}
