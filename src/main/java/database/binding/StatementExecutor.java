/*
 * Binds column values and WHERE values to a statement built by a StatementFactory and runs it. The
 * statement runs either inside the caller's open transaction or inside one this code opens itself.
 * Parameters are numbered from 1, with the column values first and the WHERE values right after
 * them. Java types are mapped to SQLite's NULL, REAL, TEXT and INTEGER bindings.
 */
package database.binding;

import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class StatementExecutor {
    public static void execute(Database db, StatementFactory factory, boolean raw, Property[] properties, Object[] propertyValues, Property[] whereProperties, Object[] whereValues){
        DatabaseStatement statement = factory.createStatement(properties, whereProperties);
        // When the calling thread already holds the database lock, typically because it is inside
        // a transaction, the statement runs directly and its outcome belongs to that outer
        // transaction.
        if(db.isDbLockedByCurrentThread()){
            // Locking on the statement keeps two threads that receive the same statement instance
            // from interleaving their binds and execute.
            synchronized (statement){
                if(raw){
                    // The raw path needs the wrapped statement to be an Android SQLiteStatement;
                    // any other type makes this cast throw ClassCastException.
                    bindStatement((SQLiteStatement) statement.getRawStatement(), propertyValues, whereValues);
                    return;
                }
                bindArgs(statement, propertyValues, whereValues);
            }
            return;
        }
        // Otherwise the work gets its own transaction; on this path the raw flag is not consulted
        // and binding always goes through the wrapper.
        db.beginTransaction();
        try {
            synchronized (statement){
                bindArgs(statement, propertyValues, whereValues);
            }
            // Reached only if binding and execute did not throw, so an exception leaves the
            // transaction unmarked and endTransaction rolls it back.
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    public static void executeWithExtra(Database db, StatementFactory factory, boolean raw, Property[] properties, Object[] propertyValues, Property[] whereProperties, Object[] whereValues, Property extraTable, Object[] extraValues){
        // Same flow as execute; extraTable and extraValues only shape the statement the factory
        // returns and are never bound here.
        DatabaseStatement statement = factory.createStatementWithExtra(properties, whereProperties, extraTable, extraValues);
        if(db.isDbLockedByCurrentThread()){
            synchronized (statement){
                if(raw){
                    bindStatement((SQLiteStatement) statement.getRawStatement(), propertyValues, whereValues);
                    return;
                }
                bindArgs(statement, propertyValues, whereValues);
            }
            return;
        }
        db.beginTransaction();
        try {
            synchronized (statement){
                bindArgs(statement, propertyValues, whereValues);
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    /**
     * Mirrors bindArgs but calls the platform SQLiteStatement directly; both finish by executing
     * the statement.
     */
    private static void bindStatement(SQLiteStatement raw, Object[] propertyValues, Object[] whereValues){
        // Element i fills placeholder i + 1 purely by position. Float is widened to double,
        // Boolean becomes 1 or 0, and Date becomes its epoch milliseconds. A value of any other
        // type matches no branch and leaves its placeholder unbound.
        for(int i = 0, len = propertyValues.length; i < len; i++){
            if(propertyValues[i] == null){
                raw.bindNull(i + 1);
            }else if(propertyValues[i] instanceof Float){
                raw.bindDouble(i + 1, (float)propertyValues[i]);
            }else if(propertyValues[i] instanceof Double){
                raw.bindDouble(i + 1, (double)propertyValues[i]);
            }else if(propertyValues[i] instanceof String){
                raw.bindString(i + 1, (String) propertyValues[i]);
            }else if(propertyValues[i] instanceof Integer){
                raw.bindLong(i + 1, (int)propertyValues[i]);
            }else if(propertyValues[i] instanceof Long){
                raw.bindLong(i + 1, (long)propertyValues[i]);
            }else if(propertyValues[i] instanceof Boolean){
                raw.bindLong(i + 1, ((boolean)propertyValues[i]) ? 1 : 0);
            }else if(propertyValues[i] instanceof Date){
                raw.bindLong(i + 1, ((Date)propertyValues[i]).getTime());
            }
        }
        // A null where array means no WHERE placeholders. Each where value is shifted past the
        // column values, so with two column values the first where value binds at 3 (0 + 1 + 2).
        if(whereValues != null){
            for(int j = 0, jl = whereValues.length; j < jl; j++){
                if(whereValues[j] == null){
                    raw.bindNull(j + 1 + propertyValues.length);
                }else if(whereValues[j] instanceof String){
                    raw.bindString(j + 1 + propertyValues.length, (String) whereValues[j]);
                }else if(whereValues[j] instanceof Float){
                    raw.bindDouble(j + 1 + propertyValues.length, (float)whereValues[j]);
                }else if(whereValues[j] instanceof Double){
                    raw.bindDouble(j + 1 + propertyValues.length, (double)whereValues[j]);
                }else if(whereValues[j] instanceof Integer){
                    raw.bindLong(j + 1 + propertyValues.length, (int)whereValues[j]);
                }else if(whereValues[j] instanceof Long){
                    raw.bindLong(j + 1 + propertyValues.length, (long)whereValues[j]);
                }else if(whereValues[j] instanceof Boolean){
                    raw.bindLong(j + 1 + propertyValues.length, ((boolean)whereValues[j]) ? 1 : 0);
                }else if(whereValues[j] instanceof Date){
                    raw.bindLong(j + 1 + propertyValues.length, ((Date)whereValues[j]).getTime());
                }
            }
        }
        raw.execute();
    }

    /**
     * Same type mapping and numbering as bindStatement, going through greenDAO's DatabaseStatement
     * wrapper instead.
     */
    private static void bindArgs(DatabaseStatement statement, Object[] propertyValues, Object[] whereValues){
        for(int i = 0, len = propertyValues.length; i < len; i++){
            if(propertyValues[i] == null){
                statement.bindNull(i + 1);
            }else if(propertyValues[i] instanceof Float){
                statement.bindDouble(i + 1, (float)propertyValues[i]);
            }else if(propertyValues[i] instanceof Double){
                statement.bindDouble(i + 1, (double)propertyValues[i]);
            }else if(propertyValues[i] instanceof String){
                statement.bindString(i + 1, (String) propertyValues[i]);
            }else if(propertyValues[i] instanceof Integer){
                statement.bindLong(i + 1, (int)propertyValues[i]);
            }else if(propertyValues[i] instanceof Long){
                statement.bindLong(i + 1,(long) propertyValues[i]);
            }else if(propertyValues[i] instanceof Boolean){
                statement.bindLong(i + 1,((boolean) propertyValues[i]) ? 1 : 0);
            }else if(propertyValues[i] instanceof Date){
                statement.bindLong(i + 1,((Date) propertyValues[i]).getTime());
            }
        }
        if(whereValues != null){
            for(int j = 0, jl = whereValues.length; j < jl; j++){
                if(whereValues[j] == null){
                    statement.bindNull(j + 1 + propertyValues.length);
                }else if(whereValues[j] instanceof String){
                    statement.bindString(j + 1 + propertyValues.length, (String) whereValues[j]);
                }else if(whereValues[j] instanceof Float){
                    statement.bindDouble(j + 1 + propertyValues.length, (float)whereValues[j]);
                }else if(whereValues[j] instanceof Double){
                    statement.bindDouble(j + 1 + propertyValues.length, (double)whereValues[j]);
                }else if(whereValues[j] instanceof Integer){
                    statement.bindLong(j + 1 + propertyValues.length, (int)whereValues[j]);
                }else if(whereValues[j] instanceof Long){
                    statement.bindLong(j + 1 + propertyValues.length, (long)whereValues[j]);
                }else if(whereValues[j] instanceof Boolean){
                    statement.bindLong(j + 1 + propertyValues.length, (boolean)whereValues[j] ? 1 : 0);
                }else if(whereValues[j] instanceof Date){
                    statement.bindLong(j + 1 + propertyValues.length,((Date) whereValues[j]).getTime());
                }
            }
        }
        statement.execute();
    }
}
