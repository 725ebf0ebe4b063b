/*
 * Maps AlgorithmFeature objects to rows of the ALGORITHM_FEATURE SQLite table for greenDAO, keyed
 * by the text column DATA_UNIQUE_ID. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's ten fields into a statement, and readEntity and readKey
 * read them back from a cursor. Three position schemes must stay aligned: Property ordinals 0 to
 * 9, statement bind indexes 1 to 10 and cursor offsets offset+0 to offset+9. The four feature
 * lists pass through converter fields as text, and the two booleans are stored as integers 1 or 0.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.RespRespRateFeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespRriFeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespSpo2FeatureConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.RespTemperatureFeatureConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALGORITHM_FEATURE".
 */
public class AlgorithmFeatureDao extends AbstractDao<AlgorithmFeature, String> {

    /**
     * The same name is spelled out again inside the createTable and dropTable SQL strings, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "ALGORITHM_FEATURE";

    /**
     * Properties of entity AlgorithmFeature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property LastUpdateTime = new Property(1, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        /**
         * The only property flagged as primary key. Its ordinal 2 is the cursor offset readKey
         * reads, and bind index 3 is one more than that ordinal.
         */
        public final static Property DataUniqueId = new Property(2, String.class, "dataUniqueId", true, "DATA_UNIQUE_ID");
        public final static Property StartTimeStamp = new Property(3, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        /**
         * The four list-valued properties are declared as String because each column holds the
         * converter's text form, not the list itself.
         */
        public final static Property RriFeatureArr = new Property(4, String.class, "rriFeatureArr", false, "RRI_FEATURE_ARR");
        public final static Property Spo2FeatureArr = new Property(5, String.class, "spo2FeatureArr", false, "SPO2_FEATURE_ARR");
        public final static Property RespRateFeatureArr = new Property(6, String.class, "respRateFeatureArr", false, "RESP_RATE_FEATURE_ARR");
        public final static Property TempFeatureArr = new Property(7, String.class, "tempFeatureArr", false, "TEMP_FEATURE_ARR");
        public final static Property UploadToParse = new Property(8, boolean.class, "uploadToParse", false, "UPLOAD_TO_PARSE");
        public final static Property UploadToHiResearch = new Property(9, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }

    /**
     * One converter instance per list column, shared by both bindValues overloads and both
     * readEntity methods so writing and reading use the same text format.
     */
    private final RespRriFeatureConvert rriFeatureArrConverter = new RespRriFeatureConvert();
    private final RespSpo2FeatureConvert spo2FeatureArrConverter = new RespSpo2FeatureConvert();
    private final RespRespRateFeatureConvert respRateFeatureArrConverter = new RespRespRateFeatureConvert();
    private final RespTemperatureFeatureConvert tempFeatureArrConverter = new RespTemperatureFeatureConvert();


    public AlgorithmFeatureDao(DaoConfig config) {
        super(config);
    }
    
    public AlgorithmFeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable fields map to plain TEXT columns, while the long and boolean fields are INTEGER
        // NOT NULL. This matches the bind code, which always binds those four columns but skips
        // null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ALGORITHM_FEATURE\" (" +
                "\"ID\" TEXT," + // 0: id
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 1: lastUpdateTime
                "\"DATA_UNIQUE_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 2: dataUniqueId
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 3: startTimeStamp
                "\"RRI_FEATURE_ARR\" TEXT," + // 4: rriFeatureArr
                "\"SPO2_FEATURE_ARR\" TEXT," + // 5: spo2FeatureArr
                "\"RESP_RATE_FEATURE_ARR\" TEXT," + // 6: respRateFeatureArr
                "\"TEMP_FEATURE_ARR\" TEXT," + // 7: tempFeatureArr
                "\"UPLOAD_TO_PARSE\" INTEGER NOT NULL ," + // 8: uploadToParse
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 9: uploadToHiResearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALGORITHM_FEATURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AlgorithmFeature entity) {
        // Clearing first matters because null fields are skipped below. A cleared slot binds as
        // NULL, whereas without clearing a reused statement would still hold the previous entity's
        // value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getLastUpdateTime());
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            // If dataUniqueId is null, slot 3 stays NULL, which the NOT NULL primary-key column
            // rejects on insert.
            stmt.bindString(3, dataUniqueId);
        }
        stmt.bindLong(4, entity.getStartTimeStamp());
 
        List<RriFeatureArr> rriFeatureArr = entity.getRriFeatureArr();
        if (rriFeatureArr != null) {
            // The converter turns the list into a single string. A null list leaves slot 5 NULL,
            // while an empty list still goes through the converter.
            stmt.bindString(5, rriFeatureArrConverter.convertToDatabaseValue(rriFeatureArr));
        }
 
        List<Spo2FeatureArr> spo2FeatureArr = entity.getSpo2FeatureArr();
        if (spo2FeatureArr != null) {
            stmt.bindString(6, spo2FeatureArrConverter.convertToDatabaseValue(spo2FeatureArr));
        }
 
        List<RespRateFeatureArr> respRateFeatureArr = entity.getRespRateFeatureArr();
        if (respRateFeatureArr != null) {
            stmt.bindString(7, respRateFeatureArrConverter.convertToDatabaseValue(respRateFeatureArr));
        }
 
        List<TempFeatureArr> tempFeatureArr = entity.getTempFeatureArr();
        if (tempFeatureArr != null) {
            stmt.bindString(8, tempFeatureArrConverter.convertToDatabaseValue(tempFeatureArr));
        }
        // Booleans become 1 or 0; for example, uploadToParse true binds 1L to slot 9.
        stmt.bindLong(9, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlgorithmFeature entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two bodies must be changed together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getLastUpdateTime());
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }
        stmt.bindLong(4, entity.getStartTimeStamp());
 
        List<RriFeatureArr> rriFeatureArr = entity.getRriFeatureArr();
        if (rriFeatureArr != null) {
            stmt.bindString(5, rriFeatureArrConverter.convertToDatabaseValue(rriFeatureArr));
        }
 
        List<Spo2FeatureArr> spo2FeatureArr = entity.getSpo2FeatureArr();
        if (spo2FeatureArr != null) {
            stmt.bindString(6, spo2FeatureArrConverter.convertToDatabaseValue(spo2FeatureArr));
        }
 
        List<RespRateFeatureArr> respRateFeatureArr = entity.getRespRateFeatureArr();
        if (respRateFeatureArr != null) {
            stmt.bindString(7, respRateFeatureArrConverter.convertToDatabaseValue(respRateFeatureArr));
        }
 
        List<TempFeatureArr> tempFeatureArr = entity.getTempFeatureArr();
        if (tempFeatureArr != null) {
            stmt.bindString(8, tempFeatureArrConverter.convertToDatabaseValue(tempFeatureArr));
        }
        stmt.bindLong(9, entity.getUploadToParse() ? 1L: 0L);
        stmt.bindLong(10, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Offset + 2 is the DATA_UNIQUE_ID column; a NULL there yields a null key.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }
    
    /** @inheritdoc */
    @Override
    public AlgorithmFeature readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the column order. NULL
        // text columns become null fields. The flag columns become true for any nonzero value, so
        // 1 maps to true and 0 to false.
        AlgorithmFeature entity = new AlgorithmFeature(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // lastUpdateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataUniqueId
            cursor.getLong(offset + 3), // startTimeStamp
            cursor.isNull(offset + 4) ? null : rriFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 4)), // rriFeatureArr
            cursor.isNull(offset + 5) ? null : spo2FeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 5)), // spo2FeatureArr
            cursor.isNull(offset + 6) ? null : respRateFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 6)), // respRateFeatureArr
            cursor.isNull(offset + 7) ? null : tempFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 7)), // tempFeatureArr
            cursor.getShort(offset + 8) != 0, // uploadToParse
            cursor.getShort(offset + 9) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlgorithmFeature entity, int offset) {
        // Refreshes an existing entity in place with the same column-to-field mapping as the
        // constructing readEntity, overwriting every field including the key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastUpdateTime(cursor.getLong(offset + 1));
        entity.setDataUniqueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTimeStamp(cursor.getLong(offset + 3));
        entity.setRriFeatureArr(cursor.isNull(offset + 4) ? null : rriFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setSpo2FeatureArr(cursor.isNull(offset + 5) ? null : spo2FeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setRespRateFeatureArr(cursor.isNull(offset + 6) ? null : respRateFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setTempFeatureArr(cursor.isNull(offset + 7) ? null : tempFeatureArrConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setUploadToParse(cursor.getShort(offset + 8) != 0);
        entity.setUploadToHiResearch(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AlgorithmFeature entity, long rowId) {
        // The key is the entity's own dataUniqueId, so the SQLite rowId from the insert is
        // ignored.
        return entity.getDataUniqueId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AlgorithmFeature entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDataUniqueId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override 
    public boolean hasKey(AlgorithmFeature entity) {
        // Unlike getKey, this does not check entity for null, so a null entity throws
        // NullPointerException.
        return entity.getDataUniqueId() != null;
    }
}
