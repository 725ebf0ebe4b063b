/*
 * Maps RespRateResult objects to the RESP_RATE_RESULT table through greenDAO, with no primary key.
 * createTable defines thirteen columns whose order is fixed by the ordinals in Properties.
 * bindValues writes each getter's value at ordinal plus one, and the readEntity methods read at
 * cursor offset plus ordinal, so all four places must change together. The item list is stored as
 * TEXT through a converter, the three rate values as REAL, and both upload flags as 0 or 1.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.db.convert.ItemRespConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "RESP_RATE_RESULT".
 */
public class RespRateResultDao extends AbstractDao<RespRateResult, Void> {

    /**
     * createTable and dropTable repeat this name as a literal; keep them matching.
     */
    public static final String TABLENAME = "RESP_RATE_RESULT";

    /**
     * Properties of entity RespRateResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 12 and give the cursor offset, and with one added, the bind
         * index: for example, AveResp has ordinal 8, is bound with bindDouble at index 9 and is
         * read with getFloat at offset + 8. DataUniqueId is not a primary key here; its uniqueness
         * comes only from the UNIQUE column constraint.
         */
        public final static Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        public final static Property MeasureNumber = new Property(1, int.class, "measureNumber", false, "MEASURE_NUMBER");
        public final static Property HealthCode = new Property(2, String.class, "healthCode", false, "HEALTH_CODE");
        public final static Property SleepEndTime = new Property(3, long.class, "sleepEndTime", false, "SLEEP_END_TIME");
        public final static Property SleepStartTime = new Property(4, long.class, "sleepStartTime", false, "SLEEP_START_TIME");
        public final static Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property MinResp = new Property(6, float.class, "minResp", false, "MIN_RESP");
        public final static Property MaxResp = new Property(7, float.class, "maxResp", false, "MAX_RESP");
        public final static Property AveResp = new Property(8, float.class, "aveResp", false, "AVE_RESP");
        /**
         * Typed as String rather than List because the column holds the converter's text form of
         * the item list.
         */
        public final static Property ItemRespList = new Property(9, String.class, "itemRespList", false, "ITEM_RESP_LIST");
        public final static Property LastUpdateTime = new Property(10, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property UploadToParse = new Property(11, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(12, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }

    /**
     * Converts the List<ItemResp> to and from the ITEM_RESP_LIST text. Both directions are skipped
     * for null, so it never receives null from this class.
     */
    private final ItemRespConvert itemRespListConverter = new ItemRespConvert();

    public RespRateResultDao(DaoConfig config) {
        super(config);
    }

    public RespRateResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creating an existing table a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATA_UNIQUE_ID UNIQUE rejects a second row with the same non-null value, though several
        // NULL rows are allowed. The only other nullable columns are HEALTH_CODE and
        // ITEM_RESP_LIST; the rest are NOT NULL and are bound on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"RESP_RATE_RESULT\" (" + //
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 0: dataUniqueId
                "\"MEASURE_NUMBER\" INTEGER NOT NULL ," + // 1: measureNumber
                "\"HEALTH_CODE\" TEXT," + // 2: healthCode
                "\"SLEEP_END_TIME\" INTEGER NOT NULL ," + // 3: sleepEndTime
                "\"SLEEP_START_TIME\" INTEGER NOT NULL ," + // 4: sleepStartTime
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 5: startTimeStamp
                "\"MIN_RESP\" REAL NOT NULL ," + // 6: minResp
                "\"MAX_RESP\" REAL NOT NULL ," + // 7: maxResp
                "\"AVE_RESP\" REAL NOT NULL ," + // 8: aveResp
                "\"ITEM_RESP_LIST\" TEXT," + // 9: itemRespList
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 10: lastUpdateTime
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 11: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 12: uploadToHiResearch
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS, when requested, keeps the drop of a missing table from raising an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESP_RATE_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RespRateResult entity) {
        // Clearing first is required because null strings and lists below are skipped rather than
        // bound. Without it they would keep the previous entity's values instead of becoming NULL.
        stmt.clearBindings();
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getMeasureNumber());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getSleepEndTime());
        stmt.bindLong(5, entity.getSleepStartTime());
        stmt.bindLong(6, entity.getStartTimeStamp());
        // Each float is widened to double for the REAL column. A value such as 16.5f comes back
        // exactly, because every float is representable as a double and getFloat narrows it back.
        stmt.bindDouble(7, entity.getMinResp());
        stmt.bindDouble(8, entity.getMaxResp());
        stmt.bindDouble(9, entity.getAveResp());
 
        List<ItemResp> itemRespList = entity.getItemRespList();
        if (itemRespList != null) {
            // The converter's text goes to index 10, the ITEM_RESP_LIST column at ordinal 9.
            stmt.bindString(10, itemRespListConverter.convertToDatabaseValue(itemRespList));
        }
        stmt.bindLong(11, entity.getLastUpdateTime());
        // true is stored as 1 and false as 0 in the NOT NULL INTEGER columns.
        stmt.bindLong(12, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(13, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * overloads must stay identical so the table gets the same values whichever statement type is
     * used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RespRateResult entity) {
        stmt.clearBindings();
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(1, dataUniqueId);
        }
        stmt.bindLong(2, entity.getMeasureNumber());
 
        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(3, healthCode);
        }
        stmt.bindLong(4, entity.getSleepEndTime());
        stmt.bindLong(5, entity.getSleepStartTime());
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindDouble(7, entity.getMinResp());
        stmt.bindDouble(8, entity.getMaxResp());
        stmt.bindDouble(9, entity.getAveResp());
 
        List<ItemResp> itemRespList = entity.getItemRespList();
        if (itemRespList != null) {
            stmt.bindString(10, itemRespListConverter.convertToDatabaseValue(itemRespList));
        }
        stmt.bindLong(11, entity.getLastUpdateTime());
        stmt.bindLong(12, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(13, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and null is returned.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RespRateResult readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. Arguments are passed in
        // constructor order, which equals column order. Only the three nullable columns are
        // checked with isNull, and a NULL item list comes back as null without calling the
        // converter.
        RespRateResult entity = new RespRateResult( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
            cursor.getInt(offset + 1), // measureNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // healthCode
            cursor.getLong(offset + 3), // sleepEndTime
            cursor.getLong(offset + 4), // sleepStartTime
            cursor.getLong(offset + 5), // startTimeStamp
            cursor.getFloat(offset + 6), // minResp
            cursor.getFloat(offset + 7), // maxResp
            cursor.getFloat(offset + 8), // aveResp
            cursor.isNull(offset + 9) ? null : itemRespListConverter.convertToEntityProperty(cursor.getString(offset + 9)), // itemRespList
            cursor.getLong(offset + 10), // lastUpdateTime
            cursor.getShort(offset + 11) != 0, // uploadToParse
            cursor.getShort(offset + 12) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RespRateResult entity, int offset) {
        // Refills an existing instance through setters, using the same offsets and null checks as
        // the constructor-based readEntity; the two must be kept in step.
        entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMeasureNumber(cursor.getInt(offset + 1));
        entity.setHealthCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSleepEndTime(cursor.getLong(offset + 3));
        entity.setSleepStartTime(cursor.getLong(offset + 4));
        entity.setStartTimeStamp(cursor.getLong(offset + 5));
        entity.setMinResp(cursor.getFloat(offset + 6));
        entity.setMaxResp(cursor.getFloat(offset + 7));
        entity.setAveResp(cursor.getFloat(offset + 8));
        entity.setItemRespList(cursor.isNull(offset + 9) ? null : itemRespListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setLastUpdateTime(cursor.getLong(offset + 10));
        entity.setUploadToParse(cursor.getShort(offset + 11) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RespRateResult entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RespRateResult entity) {
        // Always returns null, because an entity has no key value.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(RespRateResult entity) {
        // Returns false for every entity, in line with the Void key type.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always returns true; the entity has a setter for each column, which the in-place
        // readEntity uses.
        return true;
    }
    
}
