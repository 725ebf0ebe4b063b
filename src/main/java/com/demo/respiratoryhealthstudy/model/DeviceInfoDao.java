/*
 * Stores DeviceInfo entities in the SQLite table DEVICE_INFO through greenDAO's AbstractDao, using
 * the timeStamp field as the key in the _id column. The static createTable and dropTable build and
 * remove the schema. The two bindValues variants copy entity fields into insert and update
 * statements, and the readEntity overloads turn cursor rows back into entities. Column positions
 * are shared by the schema, the Properties table, the binders and the readers, so all four must
 * change together.
 */
package com.demo.respiratoryhealthstudy.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
  * desc: 设备信息表 DeviceInfo
  */
public class DeviceInfoDao extends AbstractDao<DeviceInfo, Long> {

    public static final String TABLENAME = "DEVICE_INFO";

    /**
     * Column metadata for greenDAO queries: each ordinal is the column's position in the table and
     * in a cursor row, and the true flag on TimeStamp marks it as the primary key mapped to _id.
     */
    public static class Properties {
        public final static Property TimeStamp = new Property(0, Long.class, "timeStamp", true, "_id");
        public final static Property DeviceVersion = new Property(1, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property DeviceName = new Property(2, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceId = new Property(3, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceType = new Property(4, String.class, "deviceType", false, "DEVICE_TYPE");
        /**
         * Recordtime uses primitive long to match its NOT NULL column, so it is never null when
         * bound or read.
         */
        public final static Property Recordtime = new Property(5, long.class, "recordtime", false, "RECORDTIME");
    }

    public DeviceInfoDao(DaoConfig config) {
        super(config);
    }

    public DeviceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of making execSQL
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so a row inserted
        // without a key gets one assigned by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 时间戳
                "\"DEVICE_VERSION\" TEXT," + // 设备版本号
                "\"DEVICE_NAME\" TEXT," + // 设备名称
                "\"DEVICE_ID\" TEXT," + // 设备id
                "\"DEVICE_TYPE\" TEXT," + // 设备类型
                "\"RECORDTIME\" INTEGER NOT NULL );"); // 记录时间戳
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceInfo entity) {
        // Statements are reused from one entity to the next, so earlier bindings are cleared
        // first; a null field is then simply left unbound and is written as NULL.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // Bind indexes start at 1 and follow the column order of createTable: _id,
            // DEVICE_VERSION, DEVICE_NAME, DEVICE_ID, DEVICE_TYPE, RECORDTIME.
            stmt.bindLong(1, timeStamp);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(2, deviceVersion);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(5, deviceType);
        }

        // Recordtime is a primitive and its column is NOT NULL, so it is bound without a null
        // check.
        stmt.bindLong(6, entity.getRecordtime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the key is always at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceInfo readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset and turns SQL NULL into null for the
        // nullable ones. For example, offset 0 reads columns 0 to 5, and offset 6 reads columns 6
        // to 11.
        DeviceInfo entity = new DeviceInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // timeStamp
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceVersion
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceType
                cursor.getLong(offset + 5) // recordtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceInfo entity, int offset) {
        // Overwrites every field of an existing entity in place from the same six columns, so a
        // held instance is refreshed rather than replaced.
        entity.setTimeStamp(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecordtime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceInfo entity, long rowId) {
        // Writes the rowid back into the key. For example, inserting an entity with a null
        // timeStamp that SQLite gives rowid 42 leaves timeStamp at 42; when a key was bound, the
        // rowid equals that key.
        entity.setTimeStamp(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceInfo entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceInfo entity) {
        // A null timeStamp means the entity has no stored key yet.
        return entity.getTimeStamp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to run update and refresh on these entities.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceInfo entity) {
        // Does the same binding as the DatabaseStatement variant, but for a raw SQLiteStatement;
        // both must stay in step with each other and with the schema.
        stmt.clearBindings();

        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(1, timeStamp);
        }

        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(2, deviceVersion);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(3, deviceName);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(5, deviceType);
        }

        stmt.bindLong(6, entity.getRecordtime());
    }

}
