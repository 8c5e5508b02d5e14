/*
 * Open helper used by BridgeStatManager that keeps existing data across upgrades. Creation uses IF
 * NOT EXISTS, an upgrade only reruns creation, and only a downgrade drops and rebuilds the tables.
 */
package talvetra.com.mklibrary.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvetra.mmutil.log.Log4Android;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class BridgeSchemaHelper extends DatabaseOpenHelper {


    @Override
    public void onCreate(Database db) {
        Log4Android.j().o("greenDAO Creating tables for schema version " + BridgeDaoMaster.SCHEMA_VERSION);
        BridgeDaoMaster.createAllTables(db, true);
    }


    BridgeSchemaHelper(Context context, String dbName) {
        super(context, dbName, BridgeDaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade receives a raw SQLiteDatabase, so it is wrapped for the greenDAO calls;
        // onCreate(db) then goes through the base helper's SQLiteDatabase overload.
        Database wrap = wrap(db);
        BridgeMigrations.dropAll(wrap, oldVersion, newVersion);
        onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        BridgeMigrations.upgradeNoop(db, oldVersion, newVersion);
        // Because creation uses IF NOT EXISTS, this only adds missing tables and leaves existing
        // rows intact.
        onCreate(db);
    }
}
