/*
 * Maps TempDataBean objects to rows of TEMP_DATA_BEAN for greenDAO. createTable and dropTable
 * define the table. The two bindValues overloads fill an insert or update statement with the nine
 * values in column order, and the two readEntity methods turn a cursor row back into a bean.
 * Because the key type is Void, every key hook returns null or false, so greenDAO has no key with
 * which to look up or update a single row.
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
 * Table with no primary key, like SPO2_DATA_BEAN; rows are reached only through Properties queries.
 */
public class TempDataBeanDao extends AbstractDao<TempDataBean, Void> {
	/**
	 * DaoConfig reads this constant, and MigrationHelper takes the table name from that config, so
	 * it must match the quoted name in createTable and dropTable.
	 */
	public static final String TABLENAME = "TEMP_DATA_BEAN";

	public TempDataBeanDao(DaoConfig config) {
		super(config);
	}

	public TempDataBeanDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement does nothing when the table already exists;
		// MigrationHelper passes false right after dropping the table.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// The column order here fixes each field's position everywhere else: its bind index is the
		// position plus one, and its cursor index is offset plus the position. ID is plain
		// nullable TEXT, not a key. DATA_UNIQUE_ID is UNIQUE, so inserting a second row with the
		// same non-null value fails, though SQLite lets many rows hold NULL there.
		db.execSQL("CREATE TABLE " + constraint + "\"TEMP_DATA_BEAN\" (" + //
				"\"ID\" TEXT," + // 0: id
				"\"BODY_TEMPERATURE\" INTEGER NOT NULL ," + // 1: bodyTemperature
				"\"SKIN_TEMPERATURE\" INTEGER NOT NULL ," + // 2: skinTemperature
				"\"AMBIENT_TEMPERATURE\" INTEGER NOT NULL ," + // 3: ambientTemperature
				"\"CONFIDENCE\" INTEGER NOT NULL ," + // 4: confidence
				"\"START_TIME_STAMP\" INTEGER NOT NULL ," + // 5: startTimeStamp
				"\"DATA_TYPE\" INTEGER NOT NULL ," + // 6: dataType
				"\"UPLOAD_TO_HI_RESEARCH\" INTEGER NOT NULL ," + // 7: uploadToHiResearch
				"\"DATA_UNIQUE_ID\" TEXT UNIQUE );"); // 8: dataUniqueId
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_DATA_BEAN\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, TempDataBean entity) {
		// Clearing first matters because the statement is reused between entities. A null id or
		// dataUniqueId is simply not bound and so goes in as NULL; without the clear it would keep
		// the previous entity's value.
		stmt.clearBindings();

		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		stmt.bindLong(2, entity.getBodyTemperature());
		stmt.bindLong(3, entity.getSkinTemperature());
		stmt.bindLong(4, entity.getAmbientTemperature());
		stmt.bindLong(5, entity.getConfidence());
		stmt.bindLong(6, entity.getStartTimeStamp());
		stmt.bindLong(7, entity.getDataType());
		// The boolean is stored as 1 or 0; readEntity turns any non-zero value back into true.
		stmt.bindLong(8, entity.getUploadToHiResearch() ? 1l : 0l);

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			stmt.bindString(9, dataUniqueId);
		}
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, TempDataBean entity) {
		// Same mapping as the DatabaseStatement overload above; the two must change together or
		// rows written through one path would differ.
		stmt.clearBindings();

		String id = entity.getId();
		if (id != null) {
			stmt.bindString(1, id);
		}
		stmt.bindLong(2, entity.getBodyTemperature());
		stmt.bindLong(3, entity.getSkinTemperature());
		stmt.bindLong(4, entity.getAmbientTemperature());
		stmt.bindLong(5, entity.getConfidence());
		stmt.bindLong(6, entity.getStartTimeStamp());
		stmt.bindLong(7, entity.getDataType());
		stmt.bindLong(8, entity.getUploadToHiResearch() ? 1l : 0l);

		String dataUniqueId = entity.getDataUniqueId();
		if (dataUniqueId != null) {
			stmt.bindString(9, dataUniqueId);
		}
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		return null;
	}

	@Override
	public TempDataBean readEntity(Cursor cursor, int offset) {
		// offset is where the ID column sits in the cursor, so with offset 0 ID is read at 0 and
		// DATA_UNIQUE_ID at 8; a query that puts other columns first shifts every read.
		TempDataBean entity = new TempDataBean( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
				cursor.getInt(offset + 1), // bodyTemperature
				cursor.getInt(offset + 2), // skinTemperature
				cursor.getInt(offset + 3), // ambientTemperature
				cursor.getInt(offset + 4), // confidence
				cursor.getLong(offset + 5), // startTimeStamp
				cursor.getInt(offset + 6), // dataType
				cursor.getShort(offset + 7) != 0, // uploadToHiResearch
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // dataUniqueId
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, TempDataBean entity, int offset) {
		// Refills an existing bean in place, with the same column mapping as the method above.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setBodyTemperature(cursor.getInt(offset + 1));
		entity.setSkinTemperature(cursor.getInt(offset + 2));
		entity.setAmbientTemperature(cursor.getInt(offset + 3));
		entity.setConfidence(cursor.getInt(offset + 4));
		entity.setStartTimeStamp(cursor.getLong(offset + 5));
		entity.setDataType(cursor.getInt(offset + 6));
		entity.setUploadToHiResearch(cursor.getShort(offset + 7) != 0);
		entity.setDataUniqueId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
	}

	@Override
	protected final Void updateKeyAfterInsert(TempDataBean entity, long rowId) {
		// There is no key column, so the SQLite row id of the new row is not stored on the bean.
		return null;
	}

	@Override
	public Void getKey(TempDataBean entity) {
		return null;
	}

	@Override
	public boolean hasKey(TempDataBean entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	public static class Properties {
		public static final Property Id = new Property(0, String.class, "id", false, "ID");
		public static final Property BodyTemperature = new Property(1, int.class, "bodyTemperature", false, "BODY_TEMPERATURE");
		public static final Property SkinTemperature = new Property(2, int.class, "skinTemperature", false, "SKIN_TEMPERATURE");
		public static final Property AmbientTemperature = new Property(3, int.class, "ambientTemperature", false, "AMBIENT_TEMPERATURE");
		public static final Property Confidence = new Property(4, int.class, "confidence", false, "CONFIDENCE");
		public static final Property StartTimeStamp = new Property(5, long.class, "startTimeStamp", false, "START_TIME_STAMP");
		public static final Property DataType = new Property(6, int.class, "dataType", false, "DATA_TYPE");
		public static final Property UploadToHiResearch = new Property(7, boolean.class, "uploadToHiResearch", false, "UPLOAD_TO_HI_RESEARCH");
		public static final Property DataUniqueId = new Property(8, String.class, "dataUniqueId", false, "DATA_UNIQUE_ID");
	}

}
