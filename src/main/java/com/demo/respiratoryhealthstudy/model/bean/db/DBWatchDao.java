/*
 * Stores DBWatch objects in the DBWATCH table, keyed by the uuid string. SQLite has no column type
 * for Device, so WatchConvert turns it into text on write and back into a Device on read; the
 * other fields map directly. Property ordinals, the CREATE column order, parameter indexes
 * (ordinal+1) and cursor offsets (offset+ordinal) must stay aligned across createTable, both
 * bindValues and both readEntity.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.WatchConvert;
import com.huawei.wearengine.device.Device;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * A class representing DAO for table DBWATCH.
 *
 * @see org.greenrobot.greendao.AbstractDao
 * @see DBWatch
 */
public class DBWatchDao extends AbstractDao<DBWatch, String> {

    public static final String TABLENAME = "DBWATCH";

    /**
     * Properties of entity DBWatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * This is the only primary-key property (fourth argument true), and greenDAO uses it as
         * the entity's identity.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        /**
         * Declared as String because the column holds the converted text, not the Device itself.
         */
        public final static Property Device = new Property(1, String.class, "device", false, "DEVICE");
        public final static Property CapacityState = new Property(2, boolean.class, "capacityState", false, "CAPACITY_STATE");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
    }

    /**
     * One converter per DAO instance, shared by every bind and read of the device column.
     */
    private final WatchConvert deviceConverter = new WatchConvert();

    public DBWatchDao(DaoConfig config) {
        super(config);
    }
    
    public DBWatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UUID is TEXT PRIMARY KEY NOT NULL, so an entity whose uuid is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"DBWATCH\" (" + //
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"DEVICE\" TEXT," + // 1: device
                "\"CAPACITY_STATE\" INTEGER NOT NULL ," + // 2: capacityState
                "\"USER_ID\" TEXT);"); // 3: userId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DBWATCH_UUID ON \"DBWATCH\"" +
                " (\"UUID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBWATCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBWatch entity) {
        // Resetting first makes a null uuid, device or userId bind as NULL rather than keep the
        // previous entity's value on a reused statement.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Device device = entity.getDevice();
        if (device != null) {
            // The converter runs only for a non-null device; a null device leaves parameter 2
            // NULL.
            stmt.bindString(2, deviceConverter.convertToDatabaseValue(device));
        }
        // 1 for true and 0 for false.
        stmt.bindLong(3, entity.getCapacityState() ? 1L: 0L);
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    /**
     * The same bindings for Android SQLiteStatement; keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBWatch entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        Device device = entity.getDevice();
        if (device != null) {
            stmt.bindString(2, deviceConverter.convertToDatabaseValue(device));
        }
        stmt.bindLong(3, entity.getCapacityState() ? 1L: 0L);
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    /**
     * The key is the uuid held in the entity's first column.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public DBWatch readEntity(Cursor cursor, int offset) {
        // A NULL device column yields a null Device without calling the converter. capacityState
        // becomes true for any nonzero stored value.
        DBWatch entity = new DBWatch( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 1)), // device
            cursor.getShort(offset + 2) != 0, // capacityState
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBWatch entity, int offset) {
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDevice(cursor.isNull(offset + 1) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCapacityState(cursor.getShort(offset + 2) != 0);
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * The key is the uuid the caller assigned, so the SQLite rowId is ignored and the existing
     * uuid is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(DBWatch entity, long rowId) {
        return entity.getUuid();
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public String getKey(DBWatch entity) {
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /**
     * True once uuid is set; the entity itself must be non-null here.
     */
    @Override
    public boolean hasKey(DBWatch entity) {
        return entity.getUuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
