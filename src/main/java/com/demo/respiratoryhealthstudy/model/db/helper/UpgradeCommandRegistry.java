/*
 * Defines one inner class per schema upgrade step, each tagged with DatabaseVersion to name the
 * old version it upgrades from; UpgradeCommandFactory finds them by reflection and runs the one
 * matching the stored version. Each process call hands the tables whose schema changed to
 * MigrationHelper.migrate. V7, V8 and V9 also implement IMigrateCommand and pass themselves to
 * migrate. validColumnName says which column names they accept, and setDefaultValue appends a SQL
 * value for a column to valueList, returning true only when it appended one. The classes stay
 * non-static because the factory constructs them with a registry instance.
 */
package com.demo.respiratoryhealthstudy.model.db.helper;

import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.HiUserInfoDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RriDataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.SleepDataDao;
import com.demo.respiratoryhealthstudy.model.bean.db.Spo2DataBeanDao;
import com.demo.respiratoryhealthstudy.model.bean.db.TempDataBeanDao;
import com.demo.respiratoryhealthstudy.model.db.base.DatabaseVersion;
import com.demo.respiratoryhealthstudy.model.db.base.IMigrateCommand;
import com.demo.respiratoryhealthstudy.model.db.base.IUpgradeCommand;
import com.demo.respiratoryhealthstudy.model.db.base.MigrationHelper;
import com.misanix.common.log.LogUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class UpgradeCommandRegistry {
    /**
     * The version is matched against oldVersion, so a database stored at version 9 runs this class
     * and no other in that call.
     */
    @DatabaseVersion(version = 9)
    public class V9 implements IMigrateCommand, IUpgradeCommand {

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V9", "V9.process");
            // Both tables are migrated with this same command, so its column list and default
            // values apply to each.
            MigrationHelper.migrate(db,this, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db,this, AlgorithmResultDao.class);
        }

        @Override
        public boolean validColumnName(String columnName) {
            // Matches are case-insensitive, and one list covers both tables migrated above, so a
            // name listed for either table is accepted while migrating each of them.
            return columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionInfectProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionURTIProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionPenuProb.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.FusionDecisionThreshold.columnName) == 0
                    || columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.RespFeature.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicInfectProb.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicURTIProb.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.PhysicPneuProb.columnName) == 0
                    ;
        }

        @Override
        public boolean setDefaultValue(Database db, String columnName, List<String> valueList, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            // Unlike validColumnName, this test is case-sensitive. Two single quotes form a SQL
            // empty-string literal, so the column gets text rather than a numeric value.
            if (InitiativeTestResultDao.Properties.RespFeature.columnName.equals(columnName)) {
                valueList.add("''");
                return true;
            }

            // Any other column appends nothing and returns false.
            return false;
        }
    }

    @DatabaseVersion(version = 8)
    public class V8 implements IMigrateCommand, IUpgradeCommand {

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V8", "V8.process");
            MigrationHelper.migrate(db,this, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db,this, AlgorithmResultDao.class);
        }

        @Override
        public boolean validColumnName(String columnName) {
            // Six names, compared case-insensitively, across the two tables; ShowRespRiskLevel is
            // listed for both.
            return columnName.compareToIgnoreCase(InitiativeTestResultDao.Properties.ShowRespRiskLevel.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.AdviceNumber.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.RespRiskLevel.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.ShowRespRiskLevel.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.StartTimestamp.columnName) == 0
                    || columnName.compareToIgnoreCase(AlgorithmResultDao.Properties.EndTimestamp.columnName) == 0
                    ;
        }

        @Override
        public boolean setDefaultValue(Database db, String columnName, List<String> valueList, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            switch (columnName){
                // The column name is compared exactly with a fixed upper-case literal rather than
                // a Properties constant, so any other casing falls to default. The value 101 is
                // appended unquoted, as a numeric literal.
                case "SHOW_RESP_RISK_LEVEL":
                {
                    valueList.add("101");
                }
                return true;
                default:
                    break;
            }

            return false;
        }
    }

    @DatabaseVersion(version = 7)
    public class V7 implements IMigrateCommand, IUpgradeCommand {

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e("V7", "V7.process");
            MigrationHelper.migrate(db,this, RespRateResultDao.class);
        }

        @Override
        public boolean validColumnName(String columnName) {
            // Only the LastUpdateTime column of the respiratory rate result table is accepted at
            // this step.
            return columnName.compareToIgnoreCase(RespRateResultDao.Properties.LastUpdateTime.columnName) == 0;
        }

        @Override
        public boolean setDefaultValue(Database db, String columnName, List<String> valueList, Class<? extends AbstractDao<?, ?>>... daoClasses) {
            switch (columnName){
                // Exact, case-sensitive comparison with a fixed literal, as in V8.
                case "LAST_UPDATE_TIME":
                {
                    // The default is the clock reading in milliseconds taken when setDefaultValue
                    // runs, written as a bare number; a reading of 1000 appends the literal 1000.
                    valueList.add("" + System.currentTimeMillis());
                    return true;
                }
                default:
                    break;
            }

            return false;
        }
    }

    /**
     * V2 to V6 implement only IUpgradeCommand and call the two-argument migrate, passing no
     * command object.
     */
    @DatabaseVersion(version = 6)
    public class UpgradeCommandV6 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV6.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV6.process");
            MigrationHelper.migrate(db, AlgorithmResultDao.class);
        }
    }

    @DatabaseVersion(version = 5)
    public class UpgradeCommandV5 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV5.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV5.process");
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
        }
    }

    @DatabaseVersion(version = 4)
    public class UpgradeCommandV4 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV4.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV4.process");
            MigrationHelper.migrate(db, HiUserInfoDao.class);
        }
    }

    @DatabaseVersion(version = 3)
    public class UpgradeCommandV3 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV3.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV3.process");
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
        }
    }

    @DatabaseVersion(version = 2)
    public class UpgradeCommandV2 implements IUpgradeCommand {
        private final String TAG = UpgradeCommandV2.class.getSimpleName();

        @Override
        public void process(Database db, int oldVersion) {
            LogUtils.e(TAG, "UpgradeCommandV2.process");
            // The version-2 step migrates nine tables one after another in the order listed.
            MigrationHelper.migrate(db, AlgorithmFeatureDao.class);
            MigrationHelper.migrate(db, AlgorithmResultDao.class);
            MigrationHelper.migrate(db, InitiativeTestResultDao.class);
            MigrationHelper.migrate(db, RespRateDataDao.class);
            MigrationHelper.migrate(db, RespRateResultDao.class);
            MigrationHelper.migrate(db, RriDataBeanDao.class);
            MigrationHelper.migrate(db, SleepDataDao.class);
            MigrationHelper.migrate(db, Spo2DataBeanDao.class);
            MigrationHelper.migrate(db, TempDataBeanDao.class);
        }
    }
}
