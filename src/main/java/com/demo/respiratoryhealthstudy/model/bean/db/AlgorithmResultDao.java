/*
 * Maps AlgorithmResult objects to rows of the ALGORITHM_RESULT SQLite table for the greenDAO
 * session. Properties fixes each field's position and column name, and createTable lays the
 * columns out in that order. bindValues writes an entity's fields into statement parameters at
 * position+1, and readEntity reads them back from cursor columns at offset+position. The key type
 * is Void, so the table has no primary key and rows are never identified or cached by key; finding
 * rows means querying on these properties. A column change must touch Properties, createTable,
 * both bindValues and both readEntity together, or values land in the wrong columns.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * A class representing DAO for table ALGORITHM_RESULT.
 *
 * @see org.greenrobot.greendao.AbstractDao
 * @see AlgorithmResult
 */
public class AlgorithmResultDao extends AbstractDao<AlgorithmResult, Void> {

    /**
     * Must match the quoted table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "ALGORITHM_RESULT";

    /**
     * Properties of entity AlgorithmResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property JudgeThresh = new Property(0, float.class, "judgeThresh", false, "JUDGE_THRESH");
        public final static Property StartTimestamp = new Property(1, long.class, "startTimestamp", false, "START_TIMESTAMP");
        public final static Property EndTimestamp = new Property(2, long.class, "endTimestamp", false, "END_TIMESTAMP");
        /**
         * ID is an ordinary nullable TEXT column here, not the table key.
         */
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        /**
         * DATA_UNIQUE_ID has a UNIQUE constraint, so a second insert with the same non-null value
         * fails, while any number of rows may leave it null.
         */
        public final static Property DataUniqueId = new Property(4, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property AppVersion = new Property(5, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceName = new Property(6, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceVersion = new Property(7, String.class, "deviceVersion", false, "DEVICE_VERSION");
        /**
         * Both upload flags are stored as INTEGER 1 or 0.
         */
        public final static Property UploadToParse = new Property(8, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(9, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
        public final static Property AdviceNumber = new Property(10, int.class, "adviceNumber", false, "ADVICE_NUMBER");
        public final static Property RespRiskLevel = new Property(11, int.class, "respRiskLevel", false, "RESP_RISK_LEVEL");
        public final static Property ShowRespRiskLevel = new Property(12, int.class, "showRespRiskLevel", false, "SHOW_RESP_RISK_LEVEL");
        public final static Property PhysicInfectProb = new Property(13, float.class, "physicInfectProb", false, "PHYSIC_INFECT_PROB");
        public final static Property PhysicURTIProb = new Property(14, float.class, "physicURTIProb", false, "PHYSIC_URTIPROB");
        public final static Property PhysicPneuProb = new Property(15, float.class, "physicPneuProb", false, "PHYSIC_PNEU_PROB");
    }


    public AlgorithmResultDao(DaoConfig config) {
        super(config);
    }
    
    public AlgorithmResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "ALGORITHM_RESULT", so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALGORITHM_RESULT\" (" + //
                "\"JUDGE_THRESH\" REAL NOT NULL ," + // 0: judgeThresh
                "\"START_TIMESTAMP\" INTEGER NOT NULL ," + // 1: startTimestamp
                "\"END_TIMESTAMP\" INTEGER NOT NULL ," + // 2: endTimestamp
                "\"ID\" TEXT," + // 3: id
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 4: dataUniqueId
                "\"APP_VERSION\" TEXT," + // 5: appVersion
                "\"DEVICE_NAME\" TEXT," + // 6: deviceName
                "\"DEVICE_VERSION\" TEXT," + // 7: deviceVersion
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 8: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL ," + // 9: uploadToHiResearch
                "\"ADVICE_NUMBER\" INTEGER NOT NULL ," + // 10: adviceNumber
                "\"RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 11: respRiskLevel
                "\"SHOW_RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 12: showRespRiskLevel
                "\"PHYSIC_INFECT_PROB\" REAL NOT NULL ," + // 13: physicInfectProb
                "\"PHYSIC_URTIPROB\" REAL NOT NULL ," + // 14: physicURTIProb
                "\"PHYSIC_PNEU_PROB\" REAL NOT NULL );"); // 15: physicPneuProb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALGORITHM_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * Bindings for greenDAO's Database statement wrapper; the SQLiteStatement overload below must
     * stay identical to it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlgorithmResult entity) {
        // Statements may be reused, and a null string is simply not bound. Without this reset, a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        // Parameter indexes are 1-based, one above the property ordinal: judgeThresh has ordinal 0
        // and binds at 1. The float is widened to double for the REAL column.
        stmt.bindDouble(1, entity.getJudgeThresh());
        stmt.bindLong(2, entity.getStartTimestamp());
        stmt.bindLong(3, entity.getEndTimestamp());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        // A null dataUniqueId leaves parameter 5 NULL, which the UNIQUE constraint accepts on many
        // rows.
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(5, dataUniqueId);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(8, deviceVersion);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(9, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L: 0L);
        stmt.bindLong(11, entity.getAdviceNumber());
        stmt.bindLong(12, entity.getRespRiskLevel());
        stmt.bindLong(13, entity.getShowRespRiskLevel());
        stmt.bindDouble(14, entity.getPhysicInfectProb());
        stmt.bindDouble(15, entity.getPhysicURTIProb());
        stmt.bindDouble(16, entity.getPhysicPneuProb());
    }

    /**
     * Android SQLiteStatement variant; it has to bind exactly the same indexes as the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlgorithmResult entity) {
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getJudgeThresh());
        stmt.bindLong(2, entity.getStartTimestamp());
        stmt.bindLong(3, entity.getEndTimestamp());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(5, dataUniqueId);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(8, deviceVersion);
        }
        stmt.bindLong(9, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L: 0L);
        stmt.bindLong(11, entity.getAdviceNumber());
        stmt.bindLong(12, entity.getRespRiskLevel());
        stmt.bindLong(13, entity.getShowRespRiskLevel());
        stmt.bindDouble(14, entity.getPhysicInfectProb());
        stmt.bindDouble(15, entity.getPhysicURTIProb());
        stmt.bindDouble(16, entity.getPhysicPneuProb());
    }

    /**
     * There is no key column, so there is nothing to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the cursor column where this entity's columns start, so the method also works when
     * they sit inside a wider result. Column offset+n holds property n.
     */
    @Override
    public AlgorithmResult readEntity(Cursor cursor, int offset) {
        // Boolean columns come back as getShort != 0, so any nonzero stored value reads as true.
        // REAL values are narrowed back to float, and string columns are checked with isNull so
        // NULL becomes null.
        AlgorithmResult entity = new AlgorithmResult( //
            cursor.getFloat(offset + 0), // judgeThresh
            cursor.getLong(offset + 1), // startTimestamp
            cursor.getLong(offset + 2), // endTimestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dataUniqueId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appVersion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceVersion
            cursor.getShort(offset + 8) != 0, // uploadToParse
            cursor.getShort(offset + 9) != 0, // uploadToHiResearch
            cursor.getInt(offset + 10), // adviceNumber
            cursor.getInt(offset + 11), // respRiskLevel
            cursor.getInt(offset + 12), // showRespRiskLevel
            cursor.getFloat(offset + 13), // physicInfectProb
            cursor.getFloat(offset + 14), // physicURTIProb
            cursor.getFloat(offset + 15) // physicPneuProb
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place, using the same column layout as the constructor form
     * above.
     */
    @Override
    public void readEntity(Cursor cursor, AlgorithmResult entity, int offset) {
        entity.setJudgeThresh(cursor.getFloat(offset + 0));
        entity.setStartTimestamp(cursor.getLong(offset + 1));
        entity.setEndTimestamp(cursor.getLong(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataUniqueId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUploadToParse(cursor.getShort(offset + 8) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 9) != 0);
        entity.setAdviceNumber(cursor.getInt(offset + 10));
        entity.setRespRiskLevel(cursor.getInt(offset + 11));
        entity.setShowRespRiskLevel(cursor.getInt(offset + 12));
        entity.setPhysicInfectProb(cursor.getFloat(offset + 13));
        entity.setPhysicURTIProb(cursor.getFloat(offset + 14));
        entity.setPhysicPneuProb(cursor.getFloat(offset + 15));
     }
    
    /**
     * The insert's rowId is dropped because there is no key field to fill in.
     */
    @Override
    protected final Void updateKeyAfterInsert(AlgorithmResult entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(AlgorithmResult entity) {
        return null;
    }

    /**
     * Always false, so greenDAO treats every instance as having no key.
     */
    @Override
    public boolean hasKey(AlgorithmResult entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
