/*
 * Maps Spo2DataBean objects to the SPO2_DATA_BEAN table through greenDAO's AbstractDao. bindValues
 * writes the eight fields into parameters 1 to 8, and readEntity reads them back from offset+0 to
 * offset+7. The two integer lists go through ListIntConvert to become TEXT and back. Unlike
 * RRI_DATA_BEAN, this table puts UPLOAD_TO_HI_RESEARCH before DATA_UNIQUE_ID, and every index in
 * this file follows that order. The key type is Void, so no key is reported for any row and none
 * is set after insert.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.demo.respiratoryhealthstudy.model.DaoSession;
import com.demo.respiratoryhealthstudy.model.db.convert.ListIntConvert;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class Spo2DataBeanDao extends AbstractDao<Spo2DataBean, Void> {
	public static final String TABLENAME = "SPO2_DATA_BEAN";
	/**
	 * Converts spo2SqiArr between List<Integer> and the String held in SPO2_SQI_ARR, for both
	 * binding and reading.
	 */
	private final ListIntConvert Spo2SqiArrConverter = new ListIntConvert();
	/**
	 * Does the same conversion for spo2DataArr and the SPO2_DATA_ARR column.
	 */
	private final ListIntConvert Spo2DataArrConverter = new ListIntConvert();

	public Spo2DataBeanDao(DaoConfig config) {
		super(config);
	}

	public Spo2DataBeanDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
		// when the table already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column positions here fix the bind indexes (position plus one) and cursor offsets below.
		// The UNIQUE DATA_UNIQUE_ID makes inserting a repeated non-null id fail.
		db.execSQL("CREATE TABLE " + constraint + "\"SPO2_DATA_BEAN\" (" + //
				"\"ID\" TEXT," + // 0: id
				"\"SPO2_DATA_LEN\" INTEGER NOT NULL ," + // 1: spo2DataLen
				"\"SPO2_SQI_ARR\" TEXT," + // 2: spo2SqiArr
				"\"SPO2_DATA_ARR\" TEXT," + // 3: spo2DataArr
				"\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 4: startTimeStamp
				"\"DATA_TYPE\" INTEGER NOT NULL ," + // 5: dataType
				"\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL ," + // 6: uploadToHiResearch
				"\"DATA_UNIQUE_ID\" TEXT UNIQUE );"); // 7: dataUniqueId
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPO2_DATA_BEAN\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, Spo2DataBean entity) {
		// Resetting every parameter to NULL first means any null field skipped below is stored as
		// NULL rather than as a value left from the previous entity.
		stmt.clearBindings();

		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		// spo2DataLen is column 1, so it goes to parameter 2.
		stmt.bindLong(2, entity.getSpo2DataLen());

		List<Integer> spo2SqiArr = entity.getSpo2SqiArr();
		if (spo2SqiArr != null) {
			// A null list stays unbound and so is stored as NULL, and readEntity then returns null
			// for it rather than an empty list.
			stmt.bindString(3, Spo2SqiArrConverter.convertToDatabaseValue(spo2SqiArr));
		}

		List<Integer> spo2DataArr = entity.getSpo2DataArr();
		if (spo2DataArr != null) {
			stmt.bindString(4, Spo2DataArrConverter.convertToDatabaseValue(spo2DataArr));
		}
		stmt.bindLong(5, entity.getStartTimeStamp());
		stmt.bindLong(6, entity.getDataType());
		// This is parameter 7 here, not 8 as in RriDataBeanDao, because of this table's column
		// order. The value is stored as 1 or 0.
		stmt.bindLong(7, entity.getUploadToHiResearch() ? 1l : 0l);

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			// Parameter 8 is the last column. A null id stays NULL, and NULLs do not collide under
			// the UNIQUE constraint.
			stmt.bindString(8, dataUniqueId);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Spo2DataBean entity) {
		// Handles the platform SQLiteStatement and must stay identical to the DatabaseStatement
		// variant in indexes and null handling.
		stmt.clearBindings();

		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		stmt.bindLong(2, entity.getSpo2DataLen());

		List<Integer> spo2SqiArr = entity.getSpo2SqiArr();
		if (spo2SqiArr != null) {
			stmt.bindString(3, Spo2SqiArrConverter.convertToDatabaseValue(spo2SqiArr));
		}

		List<Integer> spo2DataArr = entity.getSpo2DataArr();
		if (spo2DataArr != null) {
			stmt.bindString(4, Spo2DataArrConverter.convertToDatabaseValue(spo2DataArr));
		}
		stmt.bindLong(5, entity.getStartTimeStamp());
		stmt.bindLong(6, entity.getDataType());
		stmt.bindLong(7, entity.getUploadToHiResearch() ? 1l : 0l);

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			stmt.bindString(8, dataUniqueId);
		}
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		// There is no key column, so null is returned.
		return null;
	}

	/** @inheritdoc */
	@Override
	public Spo2DataBean readEntity(Cursor cursor, int offset) {
		// offset+6 holds the boolean and offset+7 the unique id, matching the Spo2DataBean
		// constructor, which takes uploadToHiResearch before dataUniqueId. NULL list columns give
		// null lists without calling the converter.
		Spo2DataBean entity = new Spo2DataBean( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
				cursor.getInt(offset + 1), // spo2DataLen
				cursor.isNull(offset + 2) ? null : Spo2SqiArrConverter.convertToEntityProperty(cursor.getString(offset + 2)), // spo2SqiArr
				cursor.isNull(offset + 3) ? null : Spo2DataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // spo2DataArr
				cursor.getLong(offset + 4), // startTimeStamp
				cursor.getInt(offset + 5), // dataType
				cursor.getShort(offset + 6) != 0, // uploadToHiResearch
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // dataUniqueId
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Spo2DataBean entity, int offset) {
		// Overwrites every field of an existing entity with the same offsets and NULL rules as the
		// constructing readEntity.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setSpo2DataLen(cursor.getInt(offset + 1));
		entity.setSpo2SqiArr(cursor.isNull(offset + 2) ? null : Spo2SqiArrConverter.convertToEntityProperty(cursor.getString(offset + 2)));
		entity.setSpo2DataArr(cursor.isNull(offset + 3) ? null : Spo2DataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
		entity.setStartTimeStamp(cursor.getLong(offset + 4));
		entity.setDataType(cursor.getInt(offset + 5));
		entity.setUploadToHiResearch(cursor.getShort(offset + 6) != 0);
		entity.setDataUniqueId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
	}

	/** @inheritdoc */
	@Override
	protected final Void updateKeyAfterInsert(Spo2DataBean entity, long rowId) {
		// Unsupported or missing PK type
		return null;
	}

	/** @inheritdoc */
	@Override
	public Void getKey(Spo2DataBean entity) {
		// No key exists, so this returns null and hasKey returns false for every entity.
		return null;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(Spo2DataBean entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Ordinals must equal the column positions in createTable. The list fields are typed String
	 * because their columns hold the converted text.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, String.class, "id", false, "ID");
		public static final Property Spo2DataLen = new Property(1, int.class, "spo2DataLen", false, "SPO2_DATA_LEN");
		public static final Property Spo2SqiArr = new Property(2, String.class, "spo2SqiArr", false, "SPO2_SQI_ARR");
		public static final Property Spo2DataArr = new Property(3, String.class, "spo2DataArr", false, "SPO2_DATA_ARR");
		public static final Property StartTimeStamp = new Property(4, long.class, "startTimeStamp", false, "START_TIME_STAMP");
		public static final Property DataType = new Property(5, int.class, "dataType", false, "DATA_TYPE");
		public static final Property UploadToHiResearch = new Property(6, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
		public static final Property DataUniqueId = new Property(7, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
	}

}
