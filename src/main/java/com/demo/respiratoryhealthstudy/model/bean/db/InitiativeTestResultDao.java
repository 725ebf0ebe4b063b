/*
 * Maps InitiativeTestResult objects to rows of INITIATIVE_TEST_RESULT through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. On write, bindValues fills statement
 * parameters 1 to 19 from the getters; on read, the two readEntity methods pull columns offset+0
 * to offset+18 back into a new or an existing entity. The Properties ordinals, the createTable
 * column order, the bind indexes and the cursor offsets all follow one field order, so a column
 * that is added or moved must change in all four places together. The key type is Void and every
 * key method returns null or false, so the DAO knows no primary key for this table.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INITIATIVE_TEST_RESULT".
 */
public class InitiativeTestResultDao extends AbstractDao<InitiativeTestResult, Void> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, which do not use
     * this constant.
     */
    public static final String TABLENAME = "INITIATIVE_TEST_RESULT";

    /**
     * Properties of entity InitiativeTestResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property pairs an ordinal with the Java field name and the column name. The ordinal
         * equals the cursor offset used in readEntity and is one less than the bind index used in
         * bindValues; the false argument marks no property as primary key.
         */
        public final static Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property HealthCode = new Property(2, String.class, "healthCode", false, "HEALTH_CODE");
        public final static Property RespRiskLevel = new Property(3, int.class, "respRiskLevel", false, "RESP_RISK_LEVEL");
        public final static Property ShowRespRiskLevel = new Property(4, int.class, "showRespRiskLevel", false, "SHOW_RESP_RISK_LEVEL");
        public final static Property AdviceNumber = new Property(5, int.class, "adviceNumber", false, "ADVICE_NUMBER");
        public final static Property Temperature = new Property(6, float.class, "temperature", false, "TEMPERATURE");
        public final static Property RespRate = new Property(7, float.class, "respRate", false, "RESP_RATE");
        public final static Property AppVersion = new Property(8, String.class, "appVersion", false, "APP_VERSION");
        public final static Property DeviceName = new Property(9, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceVersion = new Property(10, String.class, "deviceVersion", false, "DEVICE_VERSION");
        public final static Property IsSmartWatches = new Property(11, boolean.class, "isSmartWatches", false, "IS_SMART_WATCHES");
        public final static Property FusionInfectProb = new Property(12, float.class, "fusionInfectProb", false, "FUSION_INFECT_PROB");
        /**
         * The column name is FUSION_URTIPROB, with no underscore before PROB unlike the
         * neighbouring columns, and queries must use it exactly as written.
         */
        public final static Property FusionURTIProb = new Property(13, float.class, "fusionURTIProb", false, "FUSION_URTIPROB");
        public final static Property FusionPenuProb = new Property(14, float.class, "fusionPenuProb", false, "FUSION_PENU_PROB");
        public final static Property FusionDecisionThreshold = new Property(15, float.class, "fusionDecisionThreshold", false, "FUSION_DECISION_THRESHOLD");
        public final static Property RespFeature = new Property(16, String.class, "respFeature", false, "RESP_FEATURE");
        public final static Property UploadToParse = new Property(17, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(18, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }


    /**
     * Builds the DAO without a session; greenDAO normally supplies the DaoConfig when it creates
     * its DAOs.
     */
    public InitiativeTestResultDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also attaches the DaoSession that owns this DAO.
     */
    public InitiativeTestResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table; with false, SQLite
        // raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns and String fields to nullable TEXT. SQLite
        // allows several NULLs in a UNIQUE column, so records without a dataUniqueId are not
        // blocked by it. A repeated non-null id makes the insert fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"INITIATIVE_TEST_RESULT\" (" +
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 0: dataUniqueId
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"HEALTH_CODE\" TEXT," + // 2: healthCode
                "\"RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 3: respRiskLevel
                "\"SHOW_RESP_RISK_LEVEL\" INTEGER NOT NULL ," + // 4: showRespRiskLevel
                "\"ADVICE_NUMBER\" INTEGER NOT NULL ," + // 5: adviceNumber
                "\"TEMPERATURE\" REAL NOT NULL ," + // 6: temperature
                "\"RESP_RATE\" REAL NOT NULL ," + // 7: respRate
                "\"APP_VERSION\" TEXT," + // 8: appVersion
                "\"DEVICE_NAME\" TEXT," + // 9: deviceName
                "\"DEVICE_VERSION\" TEXT," + // 10: deviceVersion
                "\"IS_SMART_WATCHES\" INTEGER NOT NULL ," + // 11: isSmartWatches
                "\"FUSION_INFECT_PROB\" REAL NOT NULL ," + // 12: fusionInfectProb
                "\"FUSION_URTIPROB\" REAL NOT NULL ," + // 13: fusionURTIProb
                "\"FUSION_PENU_PROB\" REAL NOT NULL ," + // 14: fusionPenuProb
                "\"FUSION_DECISION_THRESHOLD\" REAL NOT NULL ," + // 15: fusionDecisionThreshold
                "\"RESP_FEATURE\" TEXT," + // 16: respFeature
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 17: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 18: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INITIATIVE_TEST_RESULT\"";
        db.execSQL(sql);
    }

    /**
     * Variant for greenDAO's DatabaseStatement wrapper; it must stay identical in order and
     * handling to the SQLiteStatement variant below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InitiativeTestResult entity) {
        // A compiled statement may be reused across entities, and null strings below are skipped
        // rather than bound. Clearing first resets every parameter to NULL so a skipped slot
        // cannot keep the previous entity's value.
        stmt.clearBindings();
 
        // Null strings are left unbound, which stores SQL NULL; for example, a null appVersion
        // leaves parameter 9 NULL.
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getTimestamp());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getRespRiskLevel());
        stmt.bindLong(5, entity.getShowRespRiskLevel());
        stmt.bindLong(6, entity.getAdviceNumber());
        // Floats are widened to double for the REAL columns. readEntity narrows them back with
        // getFloat, and since float to double is exact, the stored float comes back unchanged.
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getRespRate());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(11, deviceVersion);
        }
        // Booleans are stored as 1L or 0L because SQLite has no boolean type; readEntity treats
        // any non-zero value as true.
        stmt.bindLong(12, entity.getIsSmartWatches() ? 1L: 0L);
        stmt.bindDouble(13, entity.getFusionInfectProb());
        stmt.bindDouble(14, entity.getFusionURTIProb());
        stmt.bindDouble(15, entity.getFusionPenuProb());
        stmt.bindDouble(16, entity.getFusionDecisionThreshold());
 
        String respFeature = entity.getRespFeature();
        if (respFeature != null) {
            stmt.bindString(17, respFeature);
        }
        stmt.bindLong(18, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Variant for Android's SQLiteStatement; it binds the same 19 parameters in the same order as
     * the DatabaseStatement variant.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InitiativeTestResult entity) {
        // Same reason as in the other variant: skipped null strings must not inherit values from a
        // previous bind.
        stmt.clearBindings();
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getTimestamp());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getRespRiskLevel());
        stmt.bindLong(5, entity.getShowRespRiskLevel());
        stmt.bindLong(6, entity.getAdviceNumber());
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getRespRate());
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(9, appVersion);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
 
        String deviceVersion = entity.getDeviceVersion();
        if (deviceVersion != null) {
            stmt.bindString(11, deviceVersion);
        }
        stmt.bindLong(12, entity.getIsSmartWatches() ? 1L: 0L);
        stmt.bindDouble(13, entity.getFusionInfectProb());
        stmt.bindDouble(14, entity.getFusionURTIProb());
        stmt.bindDouble(15, entity.getFusionPenuProb());
        stmt.bindDouble(16, entity.getFusionDecisionThreshold());
 
        String respFeature = entity.getRespFeature();
        if (respFeature != null) {
            stmt.bindString(17, respFeature);
        }
        stmt.bindLong(18, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(19, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * There is no key column, so nothing is read and null is returned for any cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public InitiativeTestResult readEntity(Cursor cursor, int offset) {
        // Values are passed by position into the full constructor, so the offsets here must follow
        // its parameter order. isNull keeps NULL strings as null. Primitive getters are used
        // without checks because those columns are NOT NULL.
        InitiativeTestResult entity = new InitiativeTestResult(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.getLong(offset + 1), // timestamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // healthCode
            cursor.getInt(offset + 3), // respRiskLevel
            cursor.getInt(offset + 4), // showRespRiskLevel
            cursor.getInt(offset + 5), // adviceNumber
            cursor.getFloat(offset + 6), // temperature
            cursor.getFloat(offset + 7), // respRate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // appVersion
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceVersion
            cursor.getShort(offset + 11) != 0, // isSmartWatches
            cursor.getFloat(offset + 12), // fusionInfectProb
            cursor.getFloat(offset + 13), // fusionURTIProb
            cursor.getFloat(offset + 14), // fusionPenuProb
            cursor.getFloat(offset + 15), // fusionDecisionThreshold
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // respFeature
            cursor.getShort(offset + 17) != 0, // uploadToParse
            cursor.getShort(offset + 18) != 0 // uploadToHiResearch
        );
        // The respFeature of this new entity stays null for a NULL column, unlike the in-place
        // path below.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InitiativeTestResult entity, int offset) {
        // Refills an existing entity in place from the same column layout as the other readEntity.
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setHealthCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRespRiskLevel(cursor.getInt(offset + 3));
        entity.setShowRespRiskLevel(cursor.getInt(offset + 4));
        entity.setAdviceNumber(cursor.getInt(offset + 5));
        entity.setTemperature(cursor.getFloat(offset + 6));
        entity.setRespRate(cursor.getFloat(offset + 7));
        entity.setAppVersion(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean; any non-zero value
        // counts as true.
        entity.setIsSmartWatches(cursor.getShort(offset + 11) != 0);
        entity.setFusionInfectProb(cursor.getFloat(offset + 12));
        entity.setFusionURTIProb(cursor.getFloat(offset + 13));
        entity.setFusionPenuProb(cursor.getFloat(offset + 14));
        entity.setFusionDecisionThreshold(cursor.getFloat(offset + 15));
        // Goes through setRespFeature, so a NULL column becomes an empty string here, while the
        // constructor path keeps null.
        entity.setRespFeature(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUploadToParse(cursor.getShort(offset + 17) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(InitiativeTestResult entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(InitiativeTestResult entity) {
        // Always null, so no entity can be looked up or identified by key through this DAO.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(InitiativeTestResult entity) {
        // Always false, so the DAO never treats an entity as already having a key.
        return false;
    }

    /**
     * Allows AbstractDao's update paths to be used for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
