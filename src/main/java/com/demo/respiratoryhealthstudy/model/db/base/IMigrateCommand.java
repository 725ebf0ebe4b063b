/*
 * Contract for migration helpers: one method sets default values for named columns in the given
 * DAO tables during an upgrade, and the other checks a column name.
 */
package com.demo.respiratoryhealthstudy.model.db.base;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public interface IMigrateCommand {
    /**
     * 设置表字段初始化值
     * @param columnNames   字段名
     * @param daoClasses    表
     */
    boolean setDefaultValue(Database db, String oldVersion, List<String> columnNames, Class<? extends AbstractDao<?, ?>>... daoClasses);

    /**
     * 校验表字段
     */
    boolean validColumnName(String column);

}
