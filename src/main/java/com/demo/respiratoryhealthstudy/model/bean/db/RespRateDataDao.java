/*
 * Maps RespRateData objects to rows of the RESP_RATE_DATA table through greenDAO, with no primary
 * key. createTable and dropTable manage the schema. bindValues writes an entity's fields into a
 * prepared statement by 1-based parameter index, and the two readEntity methods read them back
 * from a cursor by 0-based offset. Column order must therefore agree across Properties, the CREATE
 * statement, the bind calls and the cursor reads. The two list fields pass through the converter
 * fields and are stored as TEXT, and the upload flag is stored as 0 or 1.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ListFloatConvert;
import com.demo.respiratoryhealthstudy.model.db.convert.ListIntConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "RESP_RATE_DATA".
 */
public class RespRateDataDao extends AbstractDao<RespRateData, Void> {

    /**
     * createTable and dropTable spell the table name out literally instead of using this constant,
     * so all three must be kept matching.
     */
    public static final String TABLENAME = "RESP_RATE_DATA";

    /**
     * Properties of entity RespRateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. That ordinal is the cursor offset
         * added in readEntity and one less than the bind index: for example, ConfidenceArr has
         * ordinal 3, is bound at index 4 and is read at offset + 3. The false argument marks that
         * none of these properties is a primary key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property RespRateDataLen = new Property(1, int.class, "respRateDataLen", false, "RESP_RATE_DATA_LEN");
        public final static Property DataUniqueId = new Property(2, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
        /**
         * Typed as String because the column holds the converter's text form of the entity's
         * List<Integer>; RespRateDataArr below is likewise the text form of a List<Float>.
         */
        public final static Property ConfidenceArr = new Property(3, String.class, "confidenceArr", false, "CONFIDENCE_ARR");
        public final static Property RespRateDataArr = new Property(4, String.class, "respRateDataArr", false, "RESP_RATE_DATA_ARR");
        public final static Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
        public final static Property DataType = new Property(6, int.class, "dataType", false, "DATA_TYPE");
        public final static Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
    }

    /**
     * Used by both bindValues overloads and both readEntity methods. It never receives null from
     * this class, because null lists are skipped when binding and NULL columns are read back as
     * null without calling it.
     */
    private final ListIntConvert confidenceArrConverter = new ListIntConvert();
    private final ListFloatConvert respRateDataArrConverter = new ListFloatConvert();

    public RespRateDataDao(DaoConfig config) {
        super(config);
    }

    public RespRateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing; with false, SQLite raises an error if the table
        // is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY. DATA_UNIQUE_ID is UNIQUE, so inserting a second row
        // with the same non-null value fails, while SQLite allows any number of rows where it is
        // NULL. ID is plain TEXT with no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"RESP_RATE_DATA\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"RESP_RATE_DATA_LEN\" INTEGER NOT NULL ," + // 1: respRateDataLen
                "\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 2: dataUniqueId
                "\"CONFIDENCE_ARR\" TEXT," + // 3: confidenceArr
                "\"RESP_RATE_DATA_ARR\" TEXT," + // 4: respRateDataArr
                "\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 5: startTimeStamp
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 6: dataType
                "\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 7: uploadToHiResearch
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RESP_RATE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RespRateData entity) {
        // The statement is reused across entities, and SQLite keeps bindings until they are
        // cleared. Clearing first makes each parameter skipped by the null checks below bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The int is widened to long for bindLong; the column is NOT NULL, so it is bound on every
        // call.
        stmt.bindLong(2, entity.getRespRateDataLen());
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }
 
        List<Integer> confidenceArr = entity.getConfidenceArr();
        if (confidenceArr != null) {
            stmt.bindString(4, confidenceArrConverter.convertToDatabaseValue(confidenceArr));
        }
 
        List<Float> respRateDataArr = entity.getRespRateDataArr();
        if (respRateDataArr != null) {
            stmt.bindString(5, respRateDataArrConverter.convertToDatabaseValue(respRateDataArr));
        }
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        // The boolean is stored as 1 or 0 in a NOT NULL INTEGER column; readEntity reads any
        // nonzero value back as true.
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the two
     * must stay identical so a row gets the same values whichever statement type writes it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RespRateData entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRespRateDataLen());
 
        String dataUniqueId = entity.getDataUniqueId();
        if (dataUniqueId != null) {
            stmt.bindString(3, dataUniqueId);
        }
 
        List<Integer> confidenceArr = entity.getConfidenceArr();
        if (confidenceArr != null) {
            stmt.bindString(4, confidenceArrConverter.convertToDatabaseValue(confidenceArr));
        }
 
        List<Float> respRateDataArr = entity.getRespRateDataArr();
        if (respRateDataArr != null) {
            stmt.bindString(5, respRateDataArrConverter.convertToDatabaseValue(respRateDataArr));
        }
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDataType());
        stmt.bindLong(8, entity.getUploadToHiResearch() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void and there is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RespRateData readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of this table's first column, and each field is read at
        // offset plus its ordinal. The nullable text columns are checked with isNull, so a NULL
        // comes back as null and never reaches a converter; the NOT NULL columns are read
        // directly.
        RespRateData entity = new RespRateData( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // respRateDataLen
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataUniqueId
            cursor.isNull(offset + 3) ? null : confidenceArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // confidenceArr
            cursor.isNull(offset + 4) ? null : respRateDataArrConverter.convertToEntityProperty(cursor.getString(offset + 4)), // respRateDataArr
            cursor.getLong(offset + 5), // startTimeStamp
            cursor.getInt(offset + 6), // dataType
            cursor.getShort(offset + 7) != 0 // uploadToHiResearch
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RespRateData entity, int offset) {
        // Refills an existing instance through setters, using the same offsets and null checks as
        // the constructor-based readEntity above; keep the two in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRespRateDataLen(cursor.getInt(offset + 1));
        entity.setDataUniqueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfidenceArr(cursor.isNull(offset + 3) ? null : confidenceArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRespRateDataArr(cursor.isNull(offset + 4) ? null : respRateDataArrConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setStartTimeStamp(cursor.getLong(offset + 5));
        entity.setDataType(cursor.getInt(offset + 6));
        entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RespRateData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RespRateData entity) {
        // An entity has no key value, so null is returned for every instance.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(RespRateData entity) {
        // Returns false for every entity, in line with the Void key type.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true on every call; the entity has a setter for each column, which the
        // three-argument readEntity relies on.
        return true;
    }
    
}
