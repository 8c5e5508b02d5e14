/*
 * Generic SQLite data access for one table: subclasses turn rows into entities of type T through
 * mapRow and fillFromCursor and supply the whole-entity insert, update and delete. Every helper
 * builds SQL text from the table and column names and sends it through rawQuery or
 * execSqlWithArgs. Each result is read from a Cursor that is closed before returning. All helpers
 * share the db handle, tableName and primaryKeyColumn. When the handle is null or closed, most of
 * them return early with an empty, null, false, zero or -1 result instead of throwing. Dates are
 * stored as epoch milliseconds and booleans as 1 or 0.
 */
package com.pelrotia.matchmaker.hongniang.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.pelrotia.matchmaker.util.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * T is the entity type built from rows. PK is the key type; it is bound as text made by string
 * concatenation or toString, so its string form must match the stored key.
 */
public abstract class BaseDao<T, PK extends Serializable> {
    /**
     * Concatenated unquoted into every statement and fixed for the life of the object.
     */
    protected final String tableName;

    /**
     * Shared handle that may be null; isClosed treats null the same as a closed database, so
     * callers get their early default result instead of a NullPointerException.
     */
    protected SQLiteDatabase db = null;

    /**
     * Key column used by findById, loadInto, existsById, deleteById and the ById updates; it
     * defaults to _id and is replaced only by the three-argument constructor.
     */
    private String primaryKeyColumn = "_id";

    public BaseDao(SQLiteDatabase db, String tableName) {
        this.tableName = tableName;
        this.db = db;
    }

    /**
     * Whole-entity writes are left to subclasses, while the generic helpers below work on column
     * and value arrays instead.
     */
    public abstract void insertEntity(T entity);

    public abstract void updateEntity(T entity);

    /**
     * Empty by default; a subclass may override it to react to a changed entity.
     */
    public void onDataChanged(T entity) {
    }

    public abstract void deleteEntity(T entity);

    // 同一操作的短名字
    public void insert(T entity) {
        insertEntity(entity);
    }

    public void update(T entity) {
        updateEntity(entity);
    }

    public void delete(T entity) {
        deleteEntity(entity);
    }

    /**
     * Copies the current row into an existing entity for loadInto, whereas mapRow creates a new
     * one. Both should leave the cursor on its row, because callers such as findAll advance it
     * themselves with moveToNext.
     */
    protected abstract void fillFromCursor(T entity, Cursor cursor);

    protected abstract T mapRow(Cursor cursor);

    /**
     * Zero and negative values map to null, matching dateToLong, which stores a null Date as 0, so
     * null survives a round trip: dateToLong(null) is 0 and longToDate(0) is null. A Date at or
     * before the epoch also reads back as null.
     */
    public static Date longToDate(long date) {
        if (date <= 0) {
            return null;
        }
        return new java.util.Date(date);
    }

    public static long dateToLong(Date date) {
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * True only when the stored value is exactly 1. A missing column gives -1 from getInt and
     * reads as false, as do 0 and any other number.
     */
    public static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) == 1;
    }

    /**
     * A missing column yields -1 and a stored 0 yields 0, and longToDate turns both into null.
     */
    public static Date getDate(Cursor cursor, String column) {
        return longToDate(getLong(cursor, column));
    }

    private Field findDeclaredField(Class clazz, String name) {
        Field field = null;

        try {
            field = clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
        }

        if (field == null && clazz.getSuperclass() != null) {
            return findDeclaredField(clazz.getSuperclass(), name);
        } else {
            return field;
        }
    }

    /**
     * getColumnIndex returns -1 when the query did not select that column, and this helper then
     * falls back to 0. The sibling helpers use other fallbacks: -1 for float, int and long, and
     * null for String.
     */
    public static double getDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0) {
            return cursor.getDouble(index);
        } else {
            return 0;
        }
    }

    /**
     * A missing column yields -1, which looks the same as a stored -1.
     */
    public static float getFloat(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0) {
            return cursor.getFloat(index);
        } else {
            return -1;
        }
    }

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0) {
            return cursor.getInt(index);
        } else {
            return -1;
        }
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0) {
            return cursor.getLong(index);
        } else {
            return -1;
        }
    }

    /**
     * Returns null when the column was not selected by the query.
     */
    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index >= 0) {
            return cursor.getString(index);
        } else {
            return null;
        }
    }

    /**
     * Reverse of the Object[] handling in execSqlWithArgs, which writes an array argument as its
     * elements joined with commas. An absent column or empty text gives null rather than an empty
     * array; otherwise the text goes to StringUtils.split with a comma separator.
     */
    public static String[] getStringArray(Cursor cursor, String column) {
        String joined = getString(cursor, column);
        if (joined == null || joined.length() <= 0) {
            return null;
        } else {
            return StringUtils.split(joined, ",");
        }
    }

    /**
     * Thin wrappers over the SQLiteDatabase transaction calls. The usual order is
     * beginTransaction, the writes, setTransactionSuccessful, then endTransaction in a finally
     * block; ending without marking success rolls the writes back.
     */
    public void beginTransaction() {
        db.beginTransaction();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    /**
     * Used by the delete and drop helpers, whose SQL holds no placeholders. A closed or null
     * handle makes it a silent no-op, and an open read-only handle throws from checkWritable.
     */
    public void execSql(String sql) {
        if (isClosed())
            return;

        checkWritable();
        db.execSQL(sql);
    }

    /**
     * Returns null rather than an empty cursor when the handle is closed; callers that test
     * isClosed first never receive that null.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (isClosed())
            return null;

        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Single gate used by nearly every public method, treating a null handle and a closed one
     * alike.
     */
    private boolean isClosed() {
        return db == null || !db.isOpen();
    }

    /**
     * Causes are wrapped in RuntimeException so callers need no throws clause. It is reached only
     * through checkWritable after isClosed has returned false, so in these paths only the
     * read-only test can actually throw.
     */
    private void checkOpen() {
        if (db == null)
            throw new RuntimeException(new NullPointerException("db is null"));
        if (!db.isOpen())
            throw new RuntimeException(new SQLiteException("db is already closed"));
    }

    private void checkWritable() {
        checkOpen();
        if (db.isReadOnly())
            throw new RuntimeException(new SQLiteException("db is read only"));
    }

    /**
     * Delegates to updateWhere with a one-entry where list, so only the row whose key column
     * equals primaryValue is changed.
     */
    public void updateFieldsById(String[] fields, Object[] values, PK primaryValue) {
        if (isClosed())
            return;

        updateWhere(fields, values, new String[] { primaryKeyColumn }, new Object[] { primaryValue });
    }

    /**
     * Splits the map into parallel arrays in one pass, so fields[i] and values[i] always come from
     * the same entry. The column order follows the map's iteration order, which does not matter
     * since each value stays beside its column.
     */
    public void updateFromMap(Map<String, Object> fieldsMap, String[] whereFields, Object[] whereValues) {
        String[] fields = new String[fieldsMap.size()];
        Object[] values = new Object[fieldsMap.size()];
        int i = 0;

        Iterator iterator;
        for (iterator = fieldsMap.entrySet().iterator(); iterator.hasNext(); ++i) {
            Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
            fields[i] = entry.getKey();
            values[i] = entry.getValue();
        }

        updateWhere(fields, values, whereFields, whereValues);
    }

    public void updateFieldById(String field, Object value, PK primaryValue) {
        if (isClosed())
            return;

        updateWhere(new String[] { field }, new Object[] { value }, new String[] { primaryKeyColumn }, new Object[] { primaryValue });
    }

    /**
     * Replaces one value of a column with another across all rows: with field status, newValue 2
     * and oldValue 1, every row whose status is 1 gets status 2. Both values are bound.
     */
    public void updateField(String field, Object newValue, Object oldValue) {
        execSqlWithArgs("update " + tableName + " set " + field + "=? where " + field + "=?", new Object[] { newValue, oldValue });
    }

    /**
     * Same as updateField, but only rows whose field2 appears in values are touched. The IN list
     * text comes from StringUtils.joinQuoted with a single quote and a comma and is written into
     * the SQL, so only newValue and oldValue are bound.
     */
    public void updateFieldInOther(String field, Object newValue, Object oldValue, String field2, Object[] values) {
        execSqlWithArgs("update " + tableName + " set " + field + "=? where " + field + "=? and " + field2 + " in (" + StringUtils.joinQuoted(values, "'", ",") + ")", new Object[] { newValue, oldValue });
    }

    /**
     * Like updateFieldInOther, but the row test uses oldField instead of field: field is set to
     * newValue where oldField equals oldValue and field2 is in the inlined list. oldField's string
     * form is appended as a column name.
     */
    public void updateFieldIn(String field, Object newValue, Object oldField, Object oldValue, String field2, Object[] values) {
        execSqlWithArgs("update " + tableName + " set " + field + "=? where " + oldField + "=? and " + field2 + " in (" + StringUtils.joinQuoted(values, "'", ",") + ")", new Object[] { newValue, oldValue });
    }

    /**
     * Sets field on every row whose whereField is in the inlined list; only newValue is bound.
     */
    public void updateFieldInList(String field, Object newValue, String whereField, Object[] whereValues) {
        execSqlWithArgs("update " + tableName + " set " + field + "=? where " + whereField + " in (" + StringUtils.joinQuoted(whereValues, "'", ",") + ")", new Object[] { newValue });
    }

    /**
     * Builds set field=? where a=? and b=? and field2 in (...). Each where field is followed by =?
     * and, so the IN test always closes the chain. Params put newValue first and then whereValues
     * in order: whereFields {a, b} with whereValues {1, 2} give {new, 1, 2}. The param count comes
     * from whereValues, so it needs one value per where field.
     */
    public void updateComplex(String field, Object newValue, Object[] whereFields, Object[] whereValues, String field2, Object[] values) {

        StringBuilder sql = new StringBuilder("update ");
        sql.append(tableName);
        sql.append(" set ");
        sql.append(field);
        sql.append("=? where ");

        for (Object object : whereFields) {
            sql.append(object);
            sql.append("=? and ");
        }

        sql.append(field2).append(" in (").append(StringUtils.joinQuoted(values, "'", ",")).append(")");
        Object[] param = new Object[whereValues.length + 1];

        for (int i = 0; i < param.length; ++i) {
            if (i == 0) {
                param[i] = newValue;
            } else {
                param[i] = whereValues[i - 1];
            }
        }

        execSqlWithArgs(sql.toString(), param);
    }

    /**
     * Pairs columns[i] with the list values[i] and joins the IN tests with and, so columns {a, b}
     * give where a in (...) and b in (...). Only newValue is bound, because the lists are inlined
     * through joinQuoted.
     */
    public void updateFieldInGroups(String field, Object newValue, Object[] columns, Object[][] values) {
        StringBuilder sql = new StringBuilder("update ");
        sql.append(tableName);
        sql.append(" set ");
        sql.append(field);
        sql.append("=? where ");

        for (int i = 0; i < columns.length; ++i) {
            if (i > 0) {
                sql.append(" and ");
            }

            sql.append(columns[i]);
            sql.append(" in (");
            sql.append(StringUtils.joinQuoted(values[i], "'", ","));
            sql.append(")");
        }

        execSqlWithArgs(sql.toString(), new Object[] { newValue });
    }

    /**
     * Central update builder behind the ById and map variants. The length checks throw an
     * unchecked SQLiteException before any SQL is built. Placeholders are written in the order
     * allValues is filled, set values first: fields {name, age} with whereFields {_id} give update
     * t set name=? , age=?  where _id=? and args {name, age, id}. An empty where list drops the
     * where keyword and updates every row.
     */
    public void updateWhere(String[] fields, Object[] values, String[] whereFields, Object[] whereValues) {
        if (isClosed())
            return;
        if (fields.length != values.length) {
            throw new SQLiteException("fields.length != values.length");
        }
        if (whereFields.length != whereValues.length) {
            throw new SQLiteException("whereFields.length != wherevalues.length");
        }
        StringBuilder sql = new StringBuilder();
        sql.append("update ");
        sql.append(tableName);
        sql.append(" set ");

        // Set values take indexes 0 to fields.length-1, and where values follow at fields.length +
        // i.
        Object[] allValues = new Object[fields.length + whereFields.length];

        for (int i = 0; i < fields.length; i++) {
            allValues[i] = values[i];
            sql.append(fields[i]);
            sql.append("=? ");

            if (i + 1 < fields.length) {
                sql.append(", ");
            }
        }

        int whereSize = whereFields.length;

        if (whereSize > 0) {
            sql.append(" where ");
        }

        for (int i = 0; i < whereSize; i++) {
            allValues[fields.length + i] = whereValues[i];
            sql.append(whereFields[i]);
            sql.append("=? ");
            if (i + 1 < whereSize) {
                sql.append("and ");
            }
        }

        execSqlWithArgs(sql.toString(), allValues);
    }

    /**
     * Same builder as updateWhere, but each test is != and they are joined with and, so a row
     * changes only when it differs from every listed value. A row whose where column is NULL never
     * matches, since a comparison with NULL is not true in SQL.
     */
    public void updateWhereNotEqual(String[] fields, Object[] values, String[] whereFields, Object[] whereValues) {
        if (isClosed())
            return;
        if (fields.length != values.length) {
            throw new SQLiteException("fields.length != values.length");
        }
        if (whereFields.length != whereValues.length) {
            throw new SQLiteException("whereFields.length != wherevalues.length");
        }
        StringBuilder sql = new StringBuilder();
        sql.append("update ");
        sql.append(tableName);
        sql.append(" set ");

        Object[] allValues = new Object[fields.length + whereFields.length];

        for (int i = 0; i < fields.length; i++) {
            allValues[i] = values[i];
            sql.append(fields[i]);
            sql.append("=? ");

            if (i + 1 < fields.length) {
                sql.append(", ");
            }
        }

        int whereSize = whereFields.length;

        if (whereSize > 0) {
            sql.append(" where ");
        }

        for (int i = 0; i < whereSize; i++) {
            allValues[fields.length + i] = whereValues[i];
            sql.append(whereFields[i]);
            sql.append("!=? ");
            if (i + 1 < whereSize) {
                sql.append("and ");
            }
        }

        execSqlWithArgs(sql.toString(), allValues);
    }

    /**
     * The column list and the placeholder list are built side by side so both get fields.length
     * entries: fields {a, b} give insert into t (a, b) values (?,?). The values then pass through
     * execSqlWithArgs, which converts Date, Boolean and Object[] entries in place.
     */
    public void insert(String[] fields, Object[] values) {
        if (fields.length != values.length) {
            throw new SQLiteException("fields.length != values.length");
        }

        StringBuilder sql = new StringBuilder();
        StringBuilder values2 = new StringBuilder();
        sql.append("insert into ");
        sql.append(tableName);
        sql.append(" (");

        for (int i = 0; i < fields.length; i++) {
            sql.append(fields[i]);
            values2.append("?");
            if (i < fields.length - 1) {
                sql.append(", ");
                values2.append(",");
            }
        }
        sql.append(") values (");
        sql.append(values2);
        sql.append(") ");
        execSqlWithArgs(sql.toString(), values);
    }

    /**
     * Flattens the map into parallel arrays in iteration order, keeping each key beside its value,
     * then calls insert.
     */
    public void insertFromMap(Map<String, Object> fieldsMap) {
        String[] fields = new String[fieldsMap.size()];
        Object[] values = new Object[fieldsMap.size()];
        int i = 0;
        Iterator iterator;

        for (iterator = fieldsMap.entrySet().iterator(); iterator.hasNext(); ++i) {
            Map.Entry<String, Object> entry = (Map.Entry) iterator.next();
            fields[i] = entry.getKey();
            values[i] = entry.getValue();
        }

        insert(fields, values);
    }

    // Appends "where col op ? and ..." with one placeholder per value; the values are bound by the caller.
    private void appendWhereClause(String[] columns, String[] operators, String[] values, StringBuilder sql) {
        // Each operator sits between its column and the placeholder: columns {age, age} with
        // operators {>=, <} give where age >= ? and age < ?. An empty column list appends nothing,
        // which leaves the query unfiltered.
        int whereSize = columns.length;
        if (whereSize > 0) {
            sql.append("where ");
        }

        for (int i = 0; i < whereSize; i++) {
            sql.append(columns[i]);
            sql.append(" ");
            sql.append(operators[i]);
            sql.append(" ");
            sql.append("?");
            sql.append(" ");
            if ((i + 1) < whereSize) {
                sql.append("and ");
            }
        }
    }

    /**
     * Every parameterized write passes through here. After the open and writable checks, arguments
     * are converted in place: a Date becomes epoch milliseconds through dateToLong, a Boolean
     * becomes 1 or 0, and an Object[] becomes its elements joined with commas. The caller's array
     * is therefore changed, so {true, someDate} becomes {1, millis}. Null entries are left
     * untouched.
     */
    public void execSqlWithArgs(String sql, Object[] args) {
        if (isClosed())
            return;

        checkWritable();

        if (args != null) {
            for (int i = 0; i < args.length; ++i) {
                Object arg = args[i];
                if ((arg != null) && ((arg instanceof Date))) {
                    args[i] = dateToLong((Date) arg);
                } else if ((arg != null) && ((arg instanceof Boolean))) {
                    args[i] = (((Boolean) arg).booleanValue() ? 1 : 0);
                } else if ((arg != null) && ((arg instanceof Object[]))) {
                    args[i] = StringUtils.join((Object[]) arg, ",");
                }
            }
        }

        db.execSQL(sql, args);
    }

    /**
     * Returns the first selected column of every matching row as strings, in the order the
     * database returns them. Conditions are equality tests joined with and; empty whereFields
     * selects every row, and whereValues needs one entry per field.
     */
    public String[] listColumn(String column, String[] whereFields, String[] whereValues) {
        StringBuilder where = new StringBuilder("select ");
        where.append(column);
        where.append(" from ");
        where.append(tableName);
        where.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            where.append("where ");
            for (int i = 0; i < whereSize; i++) {
                where.append(whereFields[i]);
                where.append("=? ");
                if ((i + 1) < whereSize) {
                    where.append("and ");
                }
            }
        }
        List<String> list = new ArrayList();
        Cursor cursor = rawQuery(where.toString(), whereValues);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Like listColumn, but each condition uses its own operator through appendWhereClause, which
     * allows range tests such as > or <=; whereValues is bound in the same order.
     */
    public String[] listColumnWithRange(String column, String[] whereFields, String[] operators, String[] whereValues) {
        StringBuilder where = new StringBuilder("select ");
        where.append(column);
        where.append(" from ");
        where.append(tableName);
        where.append(" ");
        appendWhereClause(whereFields, operators, whereValues, where);
        List<String> list = new ArrayList();
        Cursor cursor = rawQuery(where.toString(), whereValues);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * Reads one row's columns as strings into an array of columns.length entries. columns must
     * hold at least one name, because the last one is appended outside the loop. With no matching
     * row every entry stays null; a closed handle returns null itself.
     */
    public String[] selectRow(String[] columns, String[] whereFields, String[] whereValues) {
        if (isClosed())
            return null;

        StringBuilder where = new StringBuilder("select ");
        for (int i = 0; i < columns.length - 1; i++) {
            where.append(columns[i]);
            where.append(",");
        }
        where.append(columns[columns.length - 1]);
        where.append(" from ");
        where.append(tableName);
        where.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            where.append("where ");
        }
        for (int i = 0; i < whereSize; i++) {
            where.append(whereFields[i]);
            where.append("=? ");
            if ((i + 1) < whereSize) {
                where.append("and ");
            }
        }
        Cursor cursor = rawQuery(where.toString(), whereValues);
        String[] arr = new String[columns.length];
        if (cursor.moveToNext()) {
            for (int i = 0; i < columns.length; i++) {
                arr[i] = cursor.getString(i);
            }
        }
        cursor.close();
        return arr;
    }

    /**
     * Reads the first column of the first matching row, giving null when nothing matches or the
     * handle is closed.
     */
    public String getStringValue(String column, String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select " + column + " from " + tableName + " ");

        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");
        }
        for (int i = 0; i < whereSize; i++) {
            sql.append(whereFields[i]);
            sql.append("=? ");
            if ((i + 1) < whereSize) {
                sql.append("and ");
            }
        }

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        String result = null;
        if (cursor.moveToNext()) {
            result = cursor.getString(0);
        }

        cursor.close();
        return result;
    }

    /**
     * An aggregate over the whole table always yields one row, so on an empty table moveToNext
     * succeeds and the single row holds NULL.
     */
    public String getMinValue(String column) {
        Cursor cursor = rawQuery("select min(" + column + ") from " + tableName, new String[] {});
        if (cursor.moveToNext()) {
            return cursor.getString(0);
        } else {
            return null;
        }
    }

    /**
     * Uses -1 both for a closed handle and for no matching row, so a stored -1 reads the same as a
     * missing row.
     */
    public int getIntValue(String column, String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return -1;
        }

        StringBuilder sql = new StringBuilder("select " + column + " from " + tableName + " ");

        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");
        }
        for (int i = 0; i < whereSize; i++) {
            sql.append(whereFields[i]);
            sql.append("=? ");
            if ((i + 1) < whereSize) {
                sql.append("and ");
            }
        }

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        int result = -1;
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }

        cursor.close();
        return result;
    }

    /**
     * The IS NULL test is needed because whereField != ? is not true for NULL values; without it,
     * rows with no value in whereField would be left out.
     */
    public String[] listColumnNotEqual(String column, String whereField, String whereValue) {
        List<String> list = new ArrayList();
        Cursor cursor = rawQuery("select " + column + " from " + tableName + " where " + whereField + " IS NULL OR " + whereField + "!=?", new String[] { whereValue });
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * valueSearch is a raw SQL condition. With where fields it is wrapped in parentheses and
     * joined with AND, so an or inside it cannot loosen the equality tests. Without where fields
     * it becomes the whole where clause and so must be non-empty. order by is always appended, so
     * orderKey is required.
     */
    public String[] listColumnOrdered(String column, String[] whereFields, String[] whereValues, String valueSearch, String orderKey, boolean ascending) {
        StringBuilder where = new StringBuilder("select " + column + " from " + tableName + " ");

        int whereSize = whereFields.length;

        if (whereSize > 0) {
            where.append("where ");
            for (int i = 0; i < whereSize; i++) {
                where.append(whereFields[i]);
                where.append("=? ");
                if ((i + 1) < whereSize) {
                    where.append("and ");
                }
            }
            where.append(" AND (");
            where.append(valueSearch);
            where.append(")");
        } else {
            where.append("where ");
            where.append(valueSearch);
        }
        where.append(" order by ");
        where.append(orderKey);
        if (ascending) {
            where.append(" asc");
        } else {
            where.append(" desc");
        }
        List<String> list = new ArrayList<String>();
        Cursor cursor = rawQuery(where.toString(), whereValues);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return (String[]) list.toArray(new String[list.size()]);
    }

    /**
     * The sum is aliased s and read as an int. The result is 0 when the handle is closed or no row
     * comes back.
     */
    public int sumColumn(String column, String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return 0;
        }

        StringBuilder where = new StringBuilder("select sum(");
        where.append(column);
        where.append(") s from ");
        where.append(tableName);
        where.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            where.append("where ");
            for (int i = 0; i < whereSize; i++) {
                where.append(whereFields[i]);
                where.append("=? ");
                if ((i + 1) < whereSize) {
                    where.append("and ");
                }
            }
        }

        Cursor cursor = rawQuery(where.toString(), whereValues);
        int result = 0;
        if (cursor.moveToFirst()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /**
     * The key is bound as text made by string concatenation, so a null key becomes the text null.
     * Only the first row is mapped, and null is returned when none matches or the handle is
     * closed.
     */
    public T findById(PK primaryValue) {
        if (isClosed()) {
            return null;
        }

        Cursor cursor = rawQuery("select * from " + tableName + " where " + primaryKeyColumn + "=?", new String[] { "" + primaryValue });
        if (cursor.moveToNext()) {
            T t = mapRow(cursor);
            cursor.close();
            return t;
        }

        cursor.close();
        return null;
    }

    /**
     * value must not be null, since its toString is bound; the first match is mapped by mapRow.
     */
    public T findByField(String field, Object value) {
        if (isClosed()) {
            return null;
        }

        Cursor cursor = rawQuery("select * from " + tableName + " where " + field + "=?", new String[] { value.toString() });
        T result = null;
        if (cursor.moveToFirst()) {
            result = mapRow(cursor);
        }

        cursor.close();
        return result;
    }

    /**
     * Maps the first row passing the equality tests. With empty where lists it maps the table's
     * first returned row.
     */
    public T findWhere(String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");
            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");
                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        if (cursor.moveToNext()) {
            T t = mapRow(cursor);
            cursor.close();
            return t;
        }

        cursor.close();
        return null;
    }

    /**
     * Unlike findById, fills the caller's existing entity through fillFromCursor and leaves it
     * untouched when no row exists; the result says which case happened, and false also covers a
     * closed handle.
     */
    public boolean loadInto(T t, PK primaryValue) {
        if (isClosed()) {
            return false;
        }

        Cursor cursor = rawQuery("select * from " + tableName + " where " + primaryKeyColumn + "=?", new String[] { "" + primaryValue });
        boolean result = false;
        if (cursor.moveToNext()) {
            fillFromCursor(t, cursor);
            result = true;
        }

        cursor.close();

        return result;
    }

    /**
     * Runs any select and maps its first row, so the query must return the columns that mapRow
     * reads.
     */
    public T loadFirst(String sql, String[] selectionArgs) {
        if (isClosed()) {
            return null;
        }

        Cursor cursor = rawQuery(sql, selectionArgs);
        T result = null;

        if (cursor.moveToFirst()) {
            result = mapRow(cursor);
        }

        cursor.close();

        return result;
    }

    /**
     * Returns null when the handle is closed, while the findList methods return an empty list.
     * Ascending order relies on SQL's default ordering, so only desc is ever appended.
     */
    public List<T> findAllOrdered(String orderKey, boolean ascending) {
        if (isClosed()) {
            return null;
        }

        List<T> list = new ArrayList<T>();
        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);
        sql.append(" order by ");
        sql.append(orderKey);

        if (!ascending) {
            sql.append(" desc");
        }
        Cursor cursor = rawQuery(sql.toString(), new String[0]);
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * Maps every row of the table; the result is null on a closed handle and an empty list on an
     * empty table.
     */
    public List<T> findAll() {
        if (isClosed()) {
            return null;
        }

        List<T> list = new ArrayList<T>();
        Cursor cursor = rawQuery("select * from " + tableName, new String[0]);
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * limit 0 returns no rows, but the cursor still carries the table's column names, so
     * getColumnIndex can test for the column without reading data. A failed query, such as one on
     * a missing table, is caught and reported as false.
     */
    public boolean hasColumn(String columnName) {
        if (isClosed()) {
            return false;
        }

        Cursor cursor = null;
        boolean found = false;
        try {
            StringBuilder sql = new StringBuilder("select * from " + tableName + " limit 0");
            cursor = rawQuery(sql.toString(), new String[0]);

            if (cursor == null || cursor.getColumnIndex(columnName) == -1) {
                found = false;
            } else {
                found = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            found = false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return found;
    }

    /**
     * Returns an empty list on a closed handle. The null check on the cursor covers a handle that
     * closes between the isClosed test and the query.
     */
    public List<T> findListWhere(String[] whereFields, String[] whereValues) {
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }
        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");
            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");
                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(mapRow(cursor));
            }

            cursor.close();
        }

        return list;
    }

    /**
     * fuzzy switches the operator to like and wraps each value in %, so it matches anywhere in the
     * text; matchAll joins the tests with and, otherwise with or. Example: fields {name, city},
     * values {li, bj}, fuzzy and not matchAll give where name like ? or city like ? with args
     * {%li%, %bj%}. Args are gathered in placeholder order.
     */
    public List<T> findListMatching(String[] fields, String[] values, boolean fuzzy, boolean matchAll) {
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }

        String operator = fuzzy ? " like " : "=";
        String joiner = matchAll ? " and " : " or ";
        List<String> args = new ArrayList<String>();
        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = fields.length;
        if (whereSize > 0) {
            sql.append("where ");
            for (int i = 0; i < whereSize; i++) {
                sql.append(fields[i]);
                sql.append(operator);
                // the value or pattern is bound so quotes in the value cannot end the literal
                sql.append("?");
                args.add(fuzzy ? "%" + values[i] + "%" : values[i]);
                if ((i + 1) < whereSize) {
                    sql.append(joiner);
                }
            }
        }

        Cursor cursor = rawQuery(sql.toString(), args.toArray(new String[args.size()]));
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * column is a raw where condition, and orderKeys supplies its bind values to queryList. A
     * non-empty checkSql becomes the order by expression, with descending choosing desc; an empty
     * one leaves the result unordered.
     */
    public List<T> findListSorted(String column, String[] orderKeys, String checkSql, boolean descending) {
        StringBuffer sql = new StringBuffer();
        sql.append("select * from ");
        sql.append(tableName);
        sql.append(" where ");
        sql.append(column);
        if (!StringUtils.isEmpty(checkSql)) {
            sql.append(" order by ");
            sql.append(checkSql);
            if (!descending) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        return queryList(sql.toString(), orderKeys);
    }

    /**
     * Passes the always-true condition 1=1, because listColumnOrdered always appends a search
     * condition; this way the where clause stays valid and filters nothing extra.
     */
    public String[] listColumnSorted(String column, String[] whereFields, String[] whereValues, String orderKey, boolean ascending) {
        return listColumnOrdered(column, whereFields, whereValues, "1=1", orderKey, ascending);
    }

    /**
     * The limit clause uses SQLite's offset, count form, so offset 20 with limit 10 returns rows
     * 21 to 30 of the ordered result. A null sortKey skips ordering, and then which rows land on a
     * page is not fixed.
     */
    public List<T> findListPaged(String[] whereFields, String[] whereValues, String sortKey, boolean ascending, int offset, int limit) {
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }
        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");

                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        if (sortKey != null) {
            sql.append(" order by ");
            sql.append(sortKey);
            if (ascending) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        sql.append(" limit ");
        sql.append(offset);
        sql.append(",");
        sql.append(limit);

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Same paging as findListPaged, but returns the first selected column as strings. sortKey is
     * appended unconditionally here, so it must be non-null.
     */
    public List<String> listColumnPaged(String column, String[] whereFields, String[] whereValues, String sortKey, boolean ascending, int offset, int limit) {
        List<String> list = new ArrayList<String>();
        if (isClosed()) {
            return list;
        }

        StringBuilder sql = new StringBuilder("select ");
        sql.append(column);
        sql.append(" from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");

                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        sql.append(" order by ");
        sql.append(sortKey);

        if (ascending) {
            sql.append(" asc");
        } else {
            sql.append(" desc");
        }

        sql.append(" limit ");
        sql.append(offset);
        sql.append(",");
        sql.append(limit);

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /**
     * Differs from listColumnPaged in how values are read: the static getString looks the column
     * up by name, so a column that does not appear under that name in the result gives null
     * entries. sortKey may be null here.
     */
    public List<String> listColumnValuesPaged(String column, String[] whereFields, String[] whereValues, String sortKey, boolean ascending, int offset, int limit) {
        List<String> list = new ArrayList<String>();
        if (isClosed()) {
            return list;
        }

        StringBuilder sql = new StringBuilder("select ");
        sql.append(column);
        sql.append(" from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");

                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        if (sortKey != null) {
            sql.append(" order by ");
            sql.append(sortKey);
            if (ascending) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        sql.append(" limit ");
        sql.append(offset);
        sql.append(",");
        sql.append(limit);

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        while (cursor.moveToNext()) {
            list.add(getString(cursor, column));
        }
        cursor.close();
        return list;
    }

    /**
     * tables supplies the selected expressions, joined with commas, and needs at least one entry.
     * columns is the raw where condition, and values binds its placeholders. The selection must
     * include every column that mapRow reads.
     */
    public List<T> findListByColumns(String columns, String[] values, String... tables) {
        StringBuilder sql = new StringBuilder();
        sql.append("select ");
        if (tables.length > 1) {
            for (int i = 0; i < tables.length; i++) {
                if (i < tables.length - 1) {
                    sql.append(tables[i]);
                    sql.append(",");
                } else {
                    sql.append(tables[i]);
                }
            }
        } else {
            sql.append(tables[0]);
        }
        sql.append(" from ");
        sql.append(tableName);
        sql.append(" where ");
        sql.append(columns);

        return queryList(sql.toString(), values);
    }

    /**
     * condition is inserted as raw SQL after where, and values binds its placeholders.
     */
    public List<T> findListByCondition(String condition, String[] values) {
        return queryList("select * from " + tableName + " where " + condition, values);
    }

    /**
     * Shared runner for raw selects. The loop re-tests isClosed on every row, so it stops if the
     * handle closes during iteration and returns the rows mapped so far.
     */
    public List<T> queryList(String sql, String[] whereValues) {
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }

        Cursor cursor = rawQuery(sql, whereValues);
        while (!isClosed() && cursor != null && cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * The subquery finds the largest fieldToMax among rows whose excludeField differs from
     * excludeValue; the outer select then compares only fieldToMax, so any row holding that value
     * qualifies, and the first is mapped. If every row is excluded, max yields NULL, nothing
     * equals NULL, and null is returned.
     */
    public T findMaxExcluding(String fieldToMax, String excludeField, String excludeValue) {
        if (isClosed()) {
            return null;
        }

        Cursor cursor = rawQuery("select * from " + tableName + " where " + fieldToMax + "=(select max(" + fieldToMax + ") from " + tableName + " where " + excludeField + "!=? )", new String[] { excludeValue });
        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Same pattern as findMaxExcluding, with the subquery also requiring groupField to equal
     * groupValue; the two bind values follow placeholder order.
     */
    public T findMaxExcludingOther(String fieldToMax, String excludeField, String excludeValue, String groupField, String groupValue) {
        if (isClosed()) {
            return null;
        }

        Cursor cursor = rawQuery("select * from " + tableName + " where " + fieldToMax + "=(select max(" + fieldToMax + ") from " + tableName + " where " + excludeField + "!=? and " + groupField + "=? )", new String[] { excludeValue, groupValue });
        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Builds the subquery where a = ? and b = ? and field2 in (?,?). Here the list values are
     * bound rather than inlined: args collects the where values, then the list values, in
     * placeholder order, so whereValues {x} with values {1, 2} give args {x, 1, 2}. where is
     * always written because the IN test always follows.
     */
    public T findMaxComplexIn(String fieldToMax, String[] whereFields, String[] whereValues, String field2, String[] values) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" where ");
        sql.append(fieldToMax);
        sql.append("=(select max(");
        sql.append(fieldToMax);
        sql.append(") from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        List<String> args = new ArrayList<String>();

        sql.append("where ");
        if (whereSize > 0) {

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append(" = ");
                sql.append("?");
                args.add(whereValues[i]);
                sql.append(" ");
                sql.append("and ");
            }
        }

        sql.append(field2);
        sql.append(" in (");

        // i is advanced inside the comma test, so a comma follows every placeholder except the
        // last.
        for (int i = 0; i < values.length;) {
            sql.append("?");
            args.add(values[i]);
            if (++i < values.length) {
                sql.append(",");
            }
        }

        sql.append("))");

        Cursor cursor = rawQuery(sql.toString(), args.toArray(new String[args.size()]));

        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * The subquery tests field2 against groupVal and keyField against the bound list. args[0]
     * holds groupVal, so values[i] lands at args[i + 1], matching the placeholder order.
     */
    public T findMaxInGroup(String fieldToMax, String field2, String groupVal, String keyField, String[] values) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" where ");
        sql.append(fieldToMax);
        sql.append("=(select max(");
        sql.append(fieldToMax);
        sql.append(") from ");
        sql.append(tableName);
        sql.append(" ");
        sql.append("where ");
        sql.append(field2);
        sql.append("=");
        sql.append("?");
        sql.append(" and ");
        sql.append(keyField);
        sql.append(" in (");

        String[] args = new String[values.length + 1];
        args[0] = groupVal;
        for (int i = 0; i < values.length;) {
            sql.append("?");
            args[i + 1] = values[i];
            if (++i < values.length) {
                sql.append(",");
            }
        }

        sql.append("))");

        Cursor cursor = rawQuery(sql.toString(), args);

        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * The IN list holds the only placeholders, so values is bound as given, with one ? written per
     * entry.
     */
    public T findMaxInList(String fieldToMax, String keyField, String[] values) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" where ");
        sql.append(fieldToMax);
        sql.append("=(select max(");
        sql.append(fieldToMax);
        sql.append(") from ");
        sql.append(tableName);
        sql.append(" ");
        sql.append("where ");
        sql.append(keyField);
        sql.append(" in (");

        for (int i = 0; i < values.length;) {
            sql.append("?");
            if (++i < values.length) {
                sql.append(",");
            }
        }

        sql.append("))");

        Cursor cursor = rawQuery(sql.toString(), values);

        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Empty where arrays let the subquery scan the whole table, so this maps a row holding the
     * table-wide maximum.
     */
    public T findMaxBy(String fieldToMax) {
        return findMaxWhere(fieldToMax, new String[0], new String[0]);
    }

    public T findMinBy(String fieldToMin) {
        return findMinWhere(fieldToMin, new String[0], new String[0]);
    }

    /**
     * Mirror of findMaxWhere using min: it maps the first row whose fieldToMin equals the smallest
     * value among rows matching the equality filter.
     */
    public T findMinWhere(String fieldToMin, String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select * from " + tableName + " where " + fieldToMin + "=(select min(" + fieldToMin + ") from " + tableName + " ");

        int whereSize = whereFields.length;

        if (whereSize > 0) {
            sql.append("where ");

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");

                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        sql.append(")");
        Cursor cursor = rawQuery(sql.toString(), whereValues);

        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * The subquery's clause comes from appendWhereClause, with limitValue as the operators and
     * limitRange as the bound values. So limitField {age}, limitValue {<}, limitRange {30} take
     * the maximum over rows with age < 30.
     */
    public T findMaxWithRange(String fieldToMax, String[] limitField, String[] limitValue, String[] limitRange) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" where ");
        sql.append(fieldToMax);
        sql.append("=(select max(");
        sql.append(fieldToMax);
        sql.append(") from ");
        sql.append(tableName);
        sql.append(" ");
        appendWhereClause(limitField, limitValue, limitRange, sql);
        sql.append(")");

        Cursor cursor = rawQuery(sql.toString(), limitRange);

        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * The closing parenthesis ends the subquery after its optional where clause; the outer select
     * then maps the first row holding that maximum.
     */
    public T findMaxWhere(String fieldToMax, String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" where ");
        sql.append(fieldToMax);
        sql.append("=(select max(");
        sql.append(fieldToMax);
        sql.append(") from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");

                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }
        sql.append(")");

        Cursor cursor = rawQuery(sql.toString(), whereValues);

        try {
            if (cursor.moveToFirst()) {
                T t = mapRow(cursor);
                cursor.close();
                return t;
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * The key list is inlined through joinQuoted, so queryList gets no bind values. An empty
     * sortKey leaves the order unset.
     */
    public List<T> findListIn(String fieldOfKey, Object[] inValues, String sortKey, boolean asc) {
        StringBuffer sql = new StringBuffer();
        sql.append("select * from ");
        sql.append(tableName);
        sql.append(" where ");
        sql.append(fieldOfKey);
        sql.append(" in (");
        sql.append(StringUtils.joinQuoted(inValues, "'", ","));
        sql.append(")");
        if (!StringUtils.isEmpty(sortKey)) {
            sql.append(" order by ");
            sql.append(sortKey);
            if (asc) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        return queryList(sql.toString(), new String[] {});
    }

    /**
     * Like findListIn with offset, count paging appended; without a sortKey, which rows fall on a
     * page is not fixed.
     */
    public List<T> findListInPaged(String column, Object[] values, String sortKey, boolean ascending, int offset, int limit) {
        StringBuffer sql = new StringBuffer();
        sql.append("select * from ");
        sql.append(tableName);
        sql.append(" where ");
        sql.append(column);
        sql.append(" in (");
        sql.append(StringUtils.joinQuoted(values, "'", ","));
        sql.append(")");
        if (!StringUtils.isEmpty(sortKey)) {
            sql.append(" order by ");
            sql.append(sortKey);
            if (ascending) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        sql.append(" limit ");
        sql.append(offset);
        sql.append(",");
        sql.append(limit);

        return queryList(sql.toString(), new String[] {});
    }

    /**
     * Ordering is always applied, so sortKey must be non-null; unlike findAllOrdered, asc is
     * written out explicitly.
     */
    public List<T> findListOrdered(String[] whereFields, String[] whereValues, String sortKey, boolean ascending) {
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" ");
        int whereSize = whereFields.length;

        if (whereSize > 0) {
            sql.append("where ");

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");

                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        sql.append(" order by ");
        sql.append(sortKey);
        if (!ascending) {
            sql.append(" desc");
        } else {
            sql.append(" asc");
        }

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * appendWhereClause receives whereValues as the operators and whereSymbol as the bound values,
     * and whereSymbol is then bound. So whereFields {age}, whereValues {>=}, whereSymbol {18} give
     * where age >= ? with arg 18. Returns at most limit rows, with no offset.
     */
    public List<T> findListLimited(String[] whereFields, String[] whereValues, String[] whereSymbol, String sortKey, boolean ascending, int limit) {
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }

        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" ");

        appendWhereClause(whereFields, whereValues, whereSymbol, sql);

        if (sortKey != null) {
            sql.append(" order by ");
            sql.append(sortKey);
            if (ascending) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        sql.append(" limit ");
        sql.append(limit);

        Cursor cursor = rawQuery(sql.toString(), whereSymbol);
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * Same argument layout as findListLimited, with whereValues as operators and whereSymbol as
     * bound values, plus an offset for paging.
     */
    public List<T> findListRange(String[] whereFields, String[] whereValues, String[] whereSymbol, String sortKey, boolean ascending, int offset, int limit) {
        String[] args = whereSymbol;
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }
        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" ");

        appendWhereClause(whereFields, whereValues, whereSymbol, sql);

        if (sortKey != null) {
            sql.append(" order by ");
            sql.append(sortKey);
            if (ascending) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        sql.append(" limit ");
        sql.append(offset);
        sql.append(",");
        sql.append(limit);

        Cursor cursor = rawQuery(sql.toString(), args);
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * Same null-aware test as listColumnNotEqual, with optional ordering and offset, count paging.
     * The where clause holds no other tests, so the bare OR needs no grouping.
     */
    public List<T> findListNotEqualPaged(String field, String value, String sortKey, boolean ascending, int offset, int limit) {
        List<T> list = new ArrayList<T>();
        if (isClosed()) {
            return list;
        }
        StringBuilder sql = new StringBuilder("select * from ");
        sql.append(tableName);

        sql.append(" ");
        sql.append("where ");
        sql.append(field);
        sql.append(" IS NULL OR ");
        sql.append(field);
        sql.append("!=");
        sql.append("?");

        if (sortKey != null) {
            sql.append(" order by ");
            sql.append(sortKey);
            if (ascending) {
                sql.append(" asc");
            } else {
                sql.append(" desc");
            }
        }

        sql.append(" limit ");
        sql.append(offset);
        sql.append(",");
        sql.append(limit);

        Cursor cursor = rawQuery(sql.toString(), new String[] { value });
        while (cursor.moveToNext()) {
            list.add(mapRow(cursor));
        }
        cursor.close();

        return list;
    }

    /**
     * A null key returns false without querying; otherwise the key's toString is compared against
     * primaryKeyColumn through exists.
     */
    public boolean existsById(PK primaryValue) {
        if (primaryValue == null) {
            return false;
        } else {
            return exists(primaryKeyColumn, primaryValue.toString());
        }
    }

    /**
     * Any exception from the count, such as a missing table, is reported as false instead of
     * thrown.
     */
    public boolean existsWhere(String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return false;
        }

        try {
            int i = countWhere(whereFields, whereValues);
            return i > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Single-column form of existsWhere, with the same exception handling.
     */
    public boolean exists(String column, String whereValue) {
        if (isClosed()) {
            return false;
        }

        try {
            int i = countWhere(new String[] { column }, new String[] { whereValue });
            return i > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * count(*) always returns one row, so moveToFirst normally succeeds. 0 also stands for a
     * closed handle.
     */
    public int countWhere(String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return 0;
        }

        StringBuilder sql = new StringBuilder("select count(*) c from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");
            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");
                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }
        }

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * Counting counterpart of listColumnWithRange: operators[i] sits between whereFields[i] and
     * its bound value.
     */
    public int countWithRange(String[] whereFields, String[] operators, String[] whereValues) {
        if (isClosed()) {
            return 0;
        }

        StringBuilder sql = new StringBuilder("select count(*) c from ");
        sql.append(tableName);
        sql.append(" ");
        appendWhereClause(whereFields, operators, whereValues, sql);

        Cursor cursor = rawQuery(sql.toString(), whereValues);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * The list is inlined through joinQuoted, so no values are bound.
     */
    public int countIn(String field, String[] values) {
        Cursor cursor = rawQuery("select count(*) c from " + tableName + " where " + field + " in (" + StringUtils.joinQuoted(values, "'", ",") + ") ;", new String[0]);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * Starts with the inlined IN test, then appends equality tests with and. Only whereValues is
     * bound, since the list is part of the SQL text. So field id, values {1, 2}, whereFields
     * {type} give where id in (...) and type=? with one bound value.
     */
    public int countInWhere(String field, String[] values, String[] whereFields, String[] whereValues) {
        StringBuilder sb = new StringBuilder("select count(*) c from ");
        sb.append(tableName);
        sb.append(" where ");
        sb.append(field);
        sb.append(" in (");
        sb.append(StringUtils.joinQuoted(values, "'", ","));
        sb.append(") ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sb.append(" and ");
        }
        for (int i = 0; i < whereSize; i++) {
            sb.append(whereFields[i]);
            sb.append("=? ");
            if ((i + 1) < whereSize) {
                sb.append(" and ");
            }
        }

        Cursor cursor = rawQuery(sb.toString(), whereValues);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * Each group field is tested against its own inlined list, groups joined with and, and
     * equality tests follow: whereGroupFields {a, b} and whereFields {c} give where a in (...) and
     * b in (...) and c=?. where is always written, so whereGroupFields needs at least one entry.
     */
    public int countMultiIn(String[] whereGroupFields, String[][] whereGroupValues, String[] whereFields, String[] whereValues) {
        StringBuilder sb = new StringBuilder("select count(*) c from ");
        sb.append(tableName);
        sb.append(" where ");
        for (int i = 0; i < whereGroupFields.length; i++) {
            if (i > 0) {
                sb.append(" and ");
            }
            sb.append(whereGroupFields[i]);
            sb.append(" in (");
            sb.append(StringUtils.joinQuoted(whereGroupValues[i], "'", ","));
            sb.append(") ");
        }
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sb.append(" and ");
        }
        for (int i = 0; i < whereSize; i++) {
            sb.append(whereFields[i]);
            sb.append("=? ");
            if ((i + 1) < whereSize) {
                sb.append(" and ");
            }
        }

        Cursor cursor = rawQuery(sb.toString(), whereValues);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * The key object passes through execSqlWithArgs, so a Date or Boolean key is converted there
     * before binding.
     */
    public void deleteById(PK primaryValue) {
        if (isClosed()) {
            return;
        }

        execSqlWithArgs("delete from " + tableName + " where " + primaryKeyColumn + "=?", new Object[] { primaryValue });
    }

    /**
     * Removes every row but keeps the table, whereas dropTable removes the table itself; both go
     * through execSql, which does nothing on a closed handle.
     */
    public void deleteAll() {
        if (isClosed()) {
            return;
        }

        execSql("delete from " + tableName);
    }

    public void dropTable() {
        if (isClosed()) {
            return;
        }

        execSql("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Reads the valueToMax column of a row whose fieldToMax equals the maximum among rows matching
     * the filter. Example: valueToMax name, fieldToMax score, whereFields {team}, whereValues {A}
     * read the name of a row holding team A's top score; the outer select does not repeat the team
     * test.
     */
    public String getMaxColumnValue(String valueToMax, String fieldToMax, String[] whereFields, String[] whereValues) {
        if (isClosed()) {
            return null;
        }

        StringBuilder sql = new StringBuilder("select ");
        sql.append(valueToMax);
        sql.append(" from ");
        sql.append(tableName);

        sql.append(" where ");
        sql.append(fieldToMax);
        sql.append("=");
        sql.append("(select max(");
        sql.append(fieldToMax);
        sql.append(") from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");
        }

        for (int i = 0; i < whereSize; i++) {
            sql.append(whereFields[i]);
            sql.append("=? ");

            if ((i + 1) < whereSize) {
                sql.append("and ");
            }
        }
        sql.append(")");

        Cursor cursor = rawQuery(sql.toString(), whereValues);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Range form of getMaxColumnValue: appendWhereClause takes limitValues as operators and
     * limitRange as bound values.
     */
    public String getMaxColumnValueWithRange(String valueToMax, String fieldToMax, String[] limitFields, String[] limitValues, String[] limitRange) {
        if (isClosed()) {
            return null;
        }
        StringBuilder sql = new StringBuilder("select ");
        sql.append(valueToMax);
        sql.append(" from ");
        sql.append(tableName);

        sql.append(" where ");
        sql.append(fieldToMax);
        sql.append("=");
        sql.append("(select max(");
        sql.append(fieldToMax);
        sql.append(") from ");
        sql.append(tableName);
        sql.append(" ");

        appendWhereClause(limitFields, limitValues, limitRange, sql);
        sql.append(")");

        Cursor cursor = rawQuery(sql.toString(), limitRange);

        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }

        return null;
    }

    /**
     * Uses execSql because the list is inlined through joinQuoted and there are no placeholders.
     */
    public void deleteIn(String column, Object[] values) {
        if (isClosed()) {
            return;
        }

        execSql("delete from " + tableName + " where " + column + " in (" + StringUtils.joinQuoted(values, "'", ",") + ")");
    }

    /**
     * where is raw SQL placed after the where keyword; whereValues binds its placeholders after
     * the in-place conversions of execSqlWithArgs.
     */
    public void deleteWhereRaw(String where, Object[] whereValues) {
        if (isClosed()) {
            return;
        }

        execSqlWithArgs("delete from " + tableName + " where " + where, whereValues);
    }

    /**
     * The value is bound as its toString text, so it must not be null. A Date is bound as that
     * text rather than as milliseconds, because execSqlWithArgs then only sees a String.
     */
    public void deleteByField(String field, Object value) {
        if (isClosed()) {
            return;
        }

        execSqlWithArgs("delete from " + tableName + " where " + field + "=?", new Object[] { value.toString() });
    }

    /**
     * Equality tests are joined with and; empty whereFields drops the where keyword and deletes
     * every row.
     */
    public void deleteWhere(String[] whereFields, Object[] whereValues) {
        if (isClosed()) {
            return;
        }

        StringBuilder sql = new StringBuilder("delete from ");
        sql.append(tableName);
        sql.append(" ");
        int whereSize = whereFields.length;
        if (whereSize > 0) {
            sql.append("where ");

            for (int i = 0; i < whereSize; i++) {
                sql.append(whereFields[i]);
                sql.append("=? ");

                if ((i + 1) < whereSize) {
                    sql.append("and ");
                }
            }

        }
        execSqlWithArgs(sql.toString(), whereValues);
    }

    /**
     * Returns the shared handle as is, which may be null or closed.
     */
    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * Chains to the two-argument constructor, then overrides the default _id key column;
     * primaryKeyColumn is not final, so it can be assigned after this(...).
     */
    public BaseDao(SQLiteDatabase db, String tableName, String primaryKeyColumn) {
        this(db, tableName);
        this.primaryKeyColumn = primaryKeyColumn;
    }
}
