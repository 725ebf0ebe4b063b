/*
 * Maps SleepData objects to the SLEEP_DATA table through greenDAO's AbstractDao, with seven plain
 * columns and no list conversion. bindValues writes the fields to parameters 1 to 7, and
 * readEntity reads them from offset+0 to offset+6, both in createTable's column order. The key
 * type is Void, so the DAO reports no key for any row.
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

public class SleepDataDao extends AbstractDao<SleepData, Void> {
	public static final String TABLENAME = "SLEEP_DATA";

	public SleepDataDao(DaoConfig config) {
		super(config);
	}

	public SleepDataDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// DATA_UNIQUE_ID is UNIQUE, so inserting a repeated non-null id fails. INDEX is an SQL
		// keyword and works as a column name only because every identifier here is quoted.
		db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_DATA\" (" + //
				"\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 0: dataUniqueId
				"\"HEALTH_CODE\" TEXT," + // 1: healthCode
				"\"START_TIME\" INTEGER NOT NULL ," + // 2: startTime
				"\"END_TIME\" INTEGER NOT NULL ," + // 3: endTime
				"\"END_TYPE\" INTEGER NOT NULL ," + // 4: endType
				"\"INDEX\" INTEGER NOT NULL ," + // 5: index
				"\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 6: uploadToHiResearch
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists true a missing table is not an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_DATA\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, SleepData entity) {
		// Resetting every parameter to NULL first means a null dataUniqueId or healthCode is
		// stored as NULL, even when the statement is reused.
		stmt.clearBindings();

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			stmt.bindString(1, dataUniqueId);
		}

		String healthCode = entity.getHealthCode();
		if (healthCode != null) {
			stmt.bindString(2, healthCode);
		}
		stmt.bindLong(3, entity.getStartTime());
		stmt.bindLong(4, entity.getEndTime());
		// endType and index are ints widened to long for binding; readEntity reads them back with
		// getInt.
		stmt.bindLong(5, entity.getEndType());
		stmt.bindLong(6, entity.getIndex());
		// The boolean is stored as 1 or 0, and any non-zero value reads back as true.
		stmt.bindLong(7, entity.getUploadToHiResearch() ? 1l : 0l);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, SleepData entity) {
		// Handles the platform SQLiteStatement and must stay identical to the DatabaseStatement
		// variant in indexes and null handling.
		stmt.clearBindings();

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			stmt.bindString(1, dataUniqueId);
		}

		String healthCode = entity.getHealthCode();
		if (healthCode != null) {
			stmt.bindString(2, healthCode);
		}
		stmt.bindLong(3, entity.getStartTime());
		stmt.bindLong(4, entity.getEndTime());
		stmt.bindLong(5, entity.getEndType());
		stmt.bindLong(6, entity.getIndex());
		stmt.bindLong(7, entity.getUploadToHiResearch() ? 1l : 0l);
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		// There is no key column, so null is returned.
		return null;
	}

	/** @inheritdoc */
	@Override
	public SleepData readEntity(Cursor cursor, int offset) {
		// Argument order follows the SleepData constructor, which matches the column order:
		// START_TIME is read at offset+2 and END_TIME at offset+3.
		SleepData entity = new SleepData( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dataUniqueId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // healthCode
				cursor.getLong(offset + 2), // startTime
				cursor.getLong(offset + 3), // endTime
				cursor.getInt(offset + 4), // endType
				cursor.getInt(offset + 5), // index
				cursor.getShort(offset + 6) != 0 // uploadToHiResearch
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, SleepData entity, int offset) {
		// Overwrites every field of an existing entity using the same offsets and NULL handling as
		// the constructing readEntity.
		entity.setDataUniqueId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setHealthCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setStartTime(cursor.getLong(offset + 2));
		entity.setEndTime(cursor.getLong(offset + 3));
		entity.setEndType(cursor.getInt(offset + 4));
		entity.setIndex(cursor.getInt(offset + 5));
		entity.setUploadToHiResearch(cursor.getShort(offset + 6) != 0);
	}

	/** @inheritdoc */
	@Override
	protected final Void updateKeyAfterInsert(SleepData entity, long rowId) {
		// Unsupported or missing PK type
		return null;
	}

	/** @inheritdoc */
	@Override
	public Void getKey(SleepData entity) {
		// No key exists, so this returns null and hasKey returns false for every entity.
		return null;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(SleepData entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Ordinals 0 to 6 must equal the column positions in createTable, so that queries built from
	 * these properties address the right columns.
	 */
	public static class Properties {
		public static final Property DataUniqueId = new Property(0, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
		public static final Property HealthCode = new Property(1, String.class, "healthCode", false, "HEALTH_CODE");
		public static final Property StartTime = new Property(2, long.class, "startTime", false, "START_TIME");
		public static final Property EndTime = new Property(3, long.class, "endTime", false, "END_TIME");
		public static final Property EndType = new Property(4, int.class, "endType", false, "END_TYPE");
		public static final Property Index = new Property(5, int.class, "index", false, "INDEX");
		public static final Property UploadToHiResearch = new Property(6, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
	}

}
