/*
 * Contract for one upgrade step applied to the database for a given version.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import org.greenrobot.greendao.database.Database;

public interface IUpgradeCommand {
    /**
     * 更新数据方法
     */
    void process(Database db, int oldVersion);
}
