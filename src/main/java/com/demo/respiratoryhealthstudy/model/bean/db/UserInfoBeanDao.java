/*
 * Maps UserInfoBean objects to rows of USER_INFO_BEAN for greenDAO, with the health code text as
 * primary key. createTable and dropTable define the table, the two bindValues overloads write the
 * thirteen fields into a statement, and the readEntity methods read them back from a cursor.
 * readKey, getKey, hasKey and updateKeyAfterInsert all expose healthCode as the key, so greenDAO
 * can load, update or delete a user by it. For each field, the column position, Properties
 * ordinal, bind index minus one and cursor offset must stay the same.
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
 * DAO for table USER_INFO_BEAN. The health code is the key, so insertOrReplace keeps one row per user.
 */
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, String> {

    /**
     * DaoConfig reads this name, and MigrationHelper takes the table name from that config; it
     * must match the name quoted in the SQL below.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Each ordinal is the column's position in createTable; only HealthCode passes true, which
     * marks it as the primary key.
     */
    public static class Properties {
        public final static Property HealthCode = new Property(0, String.class, "healthCode", true, "HEALTH_CODE");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhoto = new Property(2, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        public final static Property PhoneNumber = new Property(4, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property Age = new Property(6, int.class, "age", false, "AGE");
        public final static Property Birthday = new Property(7, int.class, "birthday", false, "BIRTHDAY");
        public final static Property Height = new Property(8, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(9, int.class, "weight", false, "WEIGHT");
        public final static Property Province = new Property(10, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(11, String.class, "city", false, "CITY");
        public final static Property Time = new Property(12, long.class, "time", false, "TIME");
    }

    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }

    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // HEALTH_CODE is TEXT PRIMARY KEY NOT NULL, so a row with a null code cannot be inserted,
        // and a second row with the same code clashes unless the insert replaces it. Text columns
        // allow NULL. The numeric columns are NOT NULL, which the int and long fields always
        // satisfy.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"HEALTH_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: healthCode
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"USER_PHOTO\" TEXT," + // 2: userPhoto
                "\"PHOTO\" TEXT," + // 3: photo
                "\"PHONE_NUMBER\" TEXT," + // 4: phoneNumber
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"AGE\" INTEGER NOT NULL ," + // 6: age
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 7: birthday
                "\"HEIGHT\" INTEGER NOT NULL ," + // 8: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 9: weight
                "\"PROVINCE\" TEXT," + // 10: province
                "\"CITY\" TEXT," + // 11: city
                "\"TIME\" INTEGER NOT NULL);"); // 12: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // Clearing first matters because the statement is reused. A null String is not bound and
        // so goes in as NULL; without the clear it would keep the previous user's value. A null
        // healthCode leaves index 1 empty, and the NOT NULL key then makes the write fail.
        stmt.clearBindings();

        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        // The five int fields bind as long at indexes 6 to 10, matching column positions 5 to 9.
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getAge());
        stmt.bindLong(8, entity.getBirthday());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getWeight());

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
        // time is the last column, position 12, so it binds at 13.
        stmt.bindLong(13, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // Same mapping as the DatabaseStatement overload above; a change to one must be made to
        // the other.
        stmt.clearBindings();

        String healthCode = entity.getHealthCode();
        if (healthCode != null) {
            stmt.bindString(1, healthCode);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }

        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(3, userPhoto);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(5, phoneNumber);
        }
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getAge());
        stmt.bindLong(8, entity.getBirthday());
        stmt.bindLong(9, entity.getHeight());
        stmt.bindLong(10, entity.getWeight());

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }
        stmt.bindLong(13, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // With offset 0, HEALTH_CODE comes from cursor column 0 and TIME from column 12. A query
        // that puts other columns first passes a larger offset, and every index shifts by it. NULL
        // text columns become null Strings.
        UserInfoBean entity = new UserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // healthCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userPhoto
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phoneNumber
            cursor.getInt(offset + 5), // gender
            cursor.getInt(offset + 6), // age
            cursor.getInt(offset + 7), // birthday
            cursor.getInt(offset + 8), // height
            cursor.getInt(offset + 9), // weight
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // province
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // city
            cursor.getLong(offset + 12) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // Refills an existing bean in place, with the same column mapping as the method above.
        entity.setHealthCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserPhoto(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setAge(cursor.getInt(offset + 6));
        entity.setBirthday(cursor.getInt(offset + 7));
        entity.setHeight(cursor.getInt(offset + 8));
        entity.setWeight(cursor.getInt(offset + 9));
        entity.setProvince(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTime(cursor.getLong(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // The key is the caller's health code, not the SQLite row id, so the rowId passed in is
        // ignored and the bean's own code is returned.
        return entity.getHealthCode();
    }

    @Override
    public String getKey(UserInfoBean entity) {
        // Returns null both for a null entity and for a bean whose health code is not yet set.
        if (entity != null) {
            return entity.getHealthCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // A bean counts as keyed only when its health code is set.
        return entity.getHealthCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
