/*
 * greenDAO open helper that leaves table creation to the generated DaoMaster helper and, on
 * upgrade, runs versioned steps through UpgradeCommandFactory one version at a time.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import android.content.Context;

import com.demo.respiratoryhealthstudy.model.DaoMaster;
import com.misanix.common.log.LogUtils;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "MySQLiteOpenHelper";
    private Context mContext;

    public MySQLiteOpenHelper(Context context, String name) {
        super(context, name);
        mContext = context;
    }

    /**
     * 执行对应版本的升级操作
     */
    private void upgrade(Database db, int oldVersion) {
        LogUtils.e(TAG, "upgrade,version = " + oldVersion);
        UpgradeCommandFactory.getInstance().update(db, oldVersion);
    }

    @Override
    public void onCreate(Database db) {
        LogUtils.i(TAG, "onCreate");
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtils.i(TAG, "onUpgrade oldVersion:" + oldVersion);
        LogUtils.i(TAG, "onUpgrade newVersion:" + newVersion);
        // Steps run in order, one per version crossed. Going from 2 to 4 calls upgrade with 3 and
        // then 4, so each number passed is the version being reached, not the starting one.
        for (int i = oldVersion; i < newVersion; i++) {
            upgrade(db, i + 1);
        }
    }
}
