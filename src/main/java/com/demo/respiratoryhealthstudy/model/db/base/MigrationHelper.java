/*
 * Works through the DAO classes in the order given. For each one it takes the table name from a
 * DaoConfig, snapshots the current table into a TEMPORARY table, calls the DAO's static dropTable
 * and createTable by reflection, and copies the snapshot back. Columns present in both schemas are
 * copied as they are. New columns get a SQL value from the optional IMigrateCommand, or 0 or an
 * empty string when they are NOT NULL. Columns gone from the schema lose their data.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.database.Cursor;
import android.text.TextUtils;

import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rebuilds tables at their current schema and keeps their rows: each table is copied to a temp
 * table, dropped, created again and filled back from the temp table.
 */
public class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(db, null, daoClasses);
    }

    /**
     * @param command gives the values of the columns that this version adds; may be null
     */
    public static void migrate(Database db, IMigrateCommand command, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table that did not exist yet gets no snapshot, so it is created empty and restore
            // finds no old columns to copy.
            if (tableExists(db, table)) {
                // Drops a snapshot left from an earlier run, since CREATE TABLE AS fails when the
                // name is taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP_SUFFIX + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + table + "\"");
            }
            callStatic(daoClass, "dropTable", db, true);
            // false makes createTable fail if the table somehow still exists, instead of silently
            // keeping the old schema.
            callStatic(daoClass, "createTable", db, false);
            restore(db, command, daoClass, table);
        }
    }

    private static void restore(Database db, IMigrateCommand command, Class<? extends AbstractDao<?, ?>> daoClass, String table) {
        String temp = table + TEMP_SUFFIX;
        Map<String, String[]> oldColumns = columns(db, temp);
        if (oldColumns.isEmpty()) {
            return;
        }
        List<String> into = new ArrayList<>();
        List<String> select = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        // Walks the new schema, so old columns it no longer has are left out of the copy.
        for (Map.Entry<String, String[]> column : columns(db, table).entrySet()) {
            String name = column.getKey();
            String quoted = "\"" + name + "\"";
            if (oldColumns.containsKey(name)) {
                into.add(quoted);
                select.add(quoted);
                continue;
            }
            // A new column: the command's SQL literal, else a neutral value where NULL is not allowed.
            List<String> values = new ArrayList<>();
            // The command must accept the name and add at least one value. Only the first value is
            // used, as SQL text placed straight into the SELECT.
            if (command != null && command.validColumnName(name)
                    && command.setDefaultValue(db, name, values, daoClass) && !values.isEmpty()) {
                into.add(quoted);
                select.add(values.get(0));
            } else if ("1".equals(column.getValue()[1])) {
                into.add(quoted);
                select.add("?");
                args.add(column.getValue()[0].toUpperCase().contains("TEXT") ? "" : (Object) 0);
            }
        }
        String sql = "INSERT INTO \"" + table + "\" (" + TextUtils.join(",", into) + ") SELECT "
                + TextUtils.join(",", select) + " FROM \"" + temp + "\"";
        LogUtils.i(TAG, sql);
        // The args fill the ? marks in the order they were added, which is their order in the
        // SELECT list.
        db.execSQL(sql, args.toArray());
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    /**
     * Column name → {type, notnull} as PRAGMA table_info gives them; empty when the table is missing.
     */
    private static Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> columns = new HashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(cursor.getColumnIndex("name")), new String[]{
                        cursor.getString(cursor.getColumnIndex("type")),
                        cursor.getString(cursor.getColumnIndex("notnull"))});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void callStatic(Class<? extends AbstractDao<?, ?>> daoClass, String name, Database db, boolean flag) {
        try {
            // getDeclaredMethod searches only the class itself, so an inherited method is not
            // found. Each DAO class must therefore declare static dropTable(Database, boolean) and
            // createTable(Database, boolean) itself. A failed lookup or call becomes an
            // IllegalStateException naming the class and method.
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(daoClass.getSimpleName() + "." + name, e);
        }
    }
}
