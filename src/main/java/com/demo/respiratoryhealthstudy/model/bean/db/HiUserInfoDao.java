/*
 * Stores HiUserInfo objects in the HI_USER_INFO table as two nullable TEXT columns. The key type
 * is Void, so the table has no primary key and greenDAO never identifies or caches rows by key;
 * finding a row means querying on Properties.Id. Writes bind id at parameter 1 and userInfo at
 * parameter 2, and reads take them from cursor columns offset and offset+1.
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
 * A class representing DAO for table HI_USER_INFO.
 *
 * @see org.greenrobot.greendao.AbstractDao
 * @see HiUserInfo
 */
public class HiUserInfoDao extends AbstractDao<HiUserInfo, Void> {

    public static final String TABLENAME = "HI_USER_INFO";

    /**
     * Properties of entity HiUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Not a primary key (fourth argument false), even though the column is UNIQUE.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property UserInfo = new Property(1, String.class, "userInfo", false, "USER_INFO");
    }


    public HiUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HiUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is UNIQUE, so inserting a second row with the same non-null id fails, while rows with
        // a null id are not limited.
        db.execSQL("CREATE TABLE " + constraint + "\"HI_USER_INFO\" (" + //
                "\"ID\" TEXT UNIQUE ," + // 0: id
                "\"USER_INFO\" TEXT);"); // 1: userInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HI_USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HiUserInfo entity) {
        // Resetting first keeps a null field from inheriting the previous entity's value on a
        // reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    /**
     * Android SQLiteStatement counterpart; it must stay identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HiUserInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userInfo = entity.getUserInfo();
        if (userInfo != null) {
            stmt.bindString(2, userInfo);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads from offset so these columns can sit inside a wider result; NULL cells become null
     * fields.
     */
    @Override
    public HiUserInfo readEntity(Cursor cursor, int offset) {
        HiUserInfo entity = new HiUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // userInfo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HiUserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The insert's rowId is dropped because there is no key to set.
     */
    @Override
    protected final Void updateKeyAfterInsert(HiUserInfo entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(HiUserInfo entity) {
        return null;
    }

    /**
     * Always false, since the table has no key.
     */
    @Override
    public boolean hasKey(HiUserInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
