/*
 * Maps RriDataBean objects to rows of the RRI_DATA_BEAN SQLite table through greenDAO's
 * AbstractDao. createTable and dropTable manage the table itself. The two bindValues methods write
 * an entity's eight fields into statement parameters 1 to 8, and the two readEntity methods read
 * them back from cursor columns offset+0 to offset+7, so both sides depend on the same column
 * order. The two integer lists pass through ListIntConvert instances to become TEXT and back. The
 * key type is Void, so the DAO reports no key for any entity and never writes a row id back after
 * insert.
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

public class RriDataBeanDao extends AbstractDao<RriDataBean, Void> {
	public static final String TABLENAME = "RRI_DATA_BEAN";
	/**
	 * Converts sqiResultArr between List<Integer> and the String held in SQI_RESULT_ARR; both
	 * bindValues methods and both readEntity methods use it.
	 */
	private final ListIntConvert SqiResultArrConverter = new ListIntConvert();
	/**
	 * Does the same conversion for rriDataArr and the RRI_DATA_ARR column.
	 */
	private final ListIntConvert RriDataArrConverter = new ListIntConvert();

	public RriDataBeanDao(DaoConfig config) {
		super(config);
	}

	public RriDataBeanDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
		// against a database that already has the table does nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Column positions here fix the bind indexes (position plus one) and the cursor offsets
		// used below. DATA_UNIQUE_ID is UNIQUE, so inserting a second row with the same non-null
		// dataUniqueId fails, while SQLite lets several rows hold NULL there.
		db.execSQL("CREATE TABLE " + constraint + "\"RRI_DATA_BEAN\" (" + //
				"\"ID\" TEXT," + // 0: id
				"\"RRI_DATA_LEN\" INTEGER NOT NULL ," + // 1: rriDataLen
				"\"SQI_RESULT_ARR\" TEXT," + // 2: sqiResultArr
				"\"RRI_DATA_ARR\" TEXT," + // 3: rriDataArr
				"\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 4: startTimeStamp
				"\"DATA_TYPE\" INTEGER NOT NULL ," + // 5: dataType
				"\"DATA_UNIQUE_ID\" TEXT UNIQUE ," + // 6: dataUniqueId
				"\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL );"); // 7: uploadToHiResearch
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// With ifExists true a missing table is not an error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RRI_DATA_BEAN\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, RriDataBean entity) {
		// Clearing first resets every parameter to NULL, so when a null check below skips a bind
		// on a reused statement, the column gets NULL rather than the previous entity's value.
		stmt.clearBindings();

		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		// A field's bind index is its column position plus one: rriDataLen is column 1, so it goes
		// to parameter 2.
		stmt.bindLong(2, entity.getRriDataLen());

		List<Integer> sqiResultArr = entity.getSqiResultArr();
		if (sqiResultArr != null) {
			stmt.bindString(3, SqiResultArrConverter.convertToDatabaseValue(sqiResultArr));
		}

		List<Integer> rriDataArr = entity.getRriDataArr();
		if (rriDataArr != null) {
			stmt.bindString(4, RriDataArrConverter.convertToDatabaseValue(rriDataArr));
		}
		stmt.bindLong(5, entity.getStartTimeStamp());
		stmt.bindLong(6, entity.getDataType());

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			stmt.bindString(7, dataUniqueId);
		}
		// The boolean is stored as 1 or 0 in an INTEGER column, and readEntity turns any non-zero
		// value back into true.
		stmt.bindLong(8, entity.getUploadToHiResearch() ? 1l : 0l);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, RriDataBean entity) {
		// Binds the same values for the platform SQLiteStatement; this method and the
		// DatabaseStatement variant must keep the same indexes and null handling.
		stmt.clearBindings();

		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		stmt.bindLong(2, entity.getRriDataLen());

		List<Integer> sqiResultArr = entity.getSqiResultArr();
		if (sqiResultArr != null) {
			stmt.bindString(3, SqiResultArrConverter.convertToDatabaseValue(sqiResultArr));
		}

		List<Integer> rriDataArr = entity.getRriDataArr();
		if (rriDataArr != null) {
			stmt.bindString(4, RriDataArrConverter.convertToDatabaseValue(rriDataArr));
		}
		stmt.bindLong(5, entity.getStartTimeStamp());
		stmt.bindLong(6, entity.getDataType());

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			stmt.bindString(7, dataUniqueId);
		}
		stmt.bindLong(8, entity.getUploadToHiResearch() ? 1l : 0l);
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		// No key column exists, so null is returned for every row.
		return null;
	}

	/** @inheritdoc */
	@Override
	public RriDataBean readEntity(Cursor cursor, int offset) {
		// Arguments follow the RriDataBean constructor order, which matches the column order. A
		// NULL list column yields a null list and never reaches the converter.
		RriDataBean entity = new RriDataBean( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
				cursor.getInt(offset + 1), // rriDataLen
				cursor.isNull(offset + 2) ? null : SqiResultArrConverter.convertToEntityProperty(cursor.getString(offset + 2)), // sqiResultArr
				cursor.isNull(offset + 3) ? null : RriDataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)), // rriDataArr
				cursor.getLong(offset + 4), // startTimeStamp
				cursor.getInt(offset + 5), // dataType
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dataUniqueId
				cursor.getShort(offset + 7) != 0 // uploadToHiResearch
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, RriDataBean entity, int offset) {
		// Overwrites every field of an existing entity using the same offsets and NULL rules as
		// the constructing readEntity.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setRriDataLen(cursor.getInt(offset + 1));
		entity.setSqiResultArr(cursor.isNull(offset + 2) ? null : SqiResultArrConverter.convertToEntityProperty(cursor.getString(offset + 2)));
		entity.setRriDataArr(cursor.isNull(offset + 3) ? null : RriDataArrConverter.convertToEntityProperty(cursor.getString(offset + 3)));
		entity.setStartTimeStamp(cursor.getLong(offset + 4));
		entity.setDataType(cursor.getInt(offset + 5));
		entity.setDataUniqueId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
	}

	/** @inheritdoc */
	@Override
	protected final Void updateKeyAfterInsert(RriDataBean entity, long rowId) {
		// Unsupported or missing PK type
		return null;
	}

	/** @inheritdoc */
	@Override
	public Void getKey(RriDataBean entity) {
		// Entities carry no key, so this returns null and hasKey returns false for every entity.
		return null;
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(RriDataBean entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Column metadata for building queries. Each ordinal must equal the column's position in
	 * createTable, and the list fields are typed String because their columns hold the converted
	 * text.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, String.class, "id", false, "ID");
		public static final Property RriDataLen = new Property(1, int.class, "rriDataLen", false, "RRI_DATA_LEN");
		public static final Property SqiResultArr = new Property(2, String.class, "sqiResultArr", false, "SQI_RESULT_ARR");
		public static final Property RriDataArr = new Property(3, String.class, "rriDataArr", false, "RRI_DATA_ARR");
		public static final Property StartTimeStamp = new Property(4, long.class, "startTimeStamp", false, "START_TIME_STAMP");
		public static final Property DataType = new Property(5, int.class, "dataType", false, "DATA_TYPE");
		public static final Property DataUniqueId = new Property(6, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
		public static final Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
	}

}
