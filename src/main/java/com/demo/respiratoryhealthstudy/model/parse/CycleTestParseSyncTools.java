/*
 * Singleton that syncs AlgorithmResult records with the ALGORITHM_RESULT Parse table, keyed by the
 * health code stored in each record's id. Its QueryListener download pages by start time and saves
 * the records missing from AlgorithmResultDB. Its SimpleCallback download pages by end time. Its
 * list upload matches remote rows to local ones by health code plus end time.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseObject;

import java.util.List;
import java.util.function.Function;

/**
 * 周期测试算法结果上传下载使用类
 */
public class CycleTestParseSyncTools extends BaseParseSyncTools<AlgorithmResult> {

    /**
     * Hides the base class's TAG; inherited methods still log with the base field, which the base
     * constructor sets to this class's simple name.
     */
    private static final String TAG = "CycleTestParseSyncTools";

    /**
     * Holder is loaded on the first call, so class initialisation creates the instance lazily and
     * once.
     */
    public static CycleTestParseSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    private CycleTestParseSyncTools() {
    }

    /**
     * 云端数据查询到本地,再写入数据库
     */
    @Override
    public void download(QueryListener queryListener, long timestamp, List<ParseObject> totalParseObjectList) {
        String databaseField = AlgorithmResultDao.Properties.StartTimestamp.name;
        // The same unique id serves as the local key and as the key of converted remote rows, so
        // the comparison is like for like.
        Function<AlgorithmResult, String> getLocalDatakey = (data) -> data.getDataUniqueId();
        // Paging here is by StartTimestamp, while the SimpleCallback download pages by
        // EndTimestamp.
        download(queryListener, totalParseObjectList, "ALGORITHM_RESULT", "healthCode", databaseField, timestamp, getLocalDatakey, getLocalDatakey, AlgorithmResultDB.getInstance()::saveList);
    }

    @Override
    protected void queryAll(IDataCallback<List<AlgorithmResult>> dataIDataCallback) {
        AlgorithmResultDB.getInstance().queryAllData(dataIDataCallback);
    }

    /**
     * 本地数据和云端全量比较后上传
     * @param dataList
     * @param queryListener
     */
    @Override
    public void uploadList(List<AlgorithmResult> dataList, QueryListener queryListener) {
        // Built the same way get builds dataUniqueId, so a remote row and a local record converted
        // from it share a key; health code "p1" and end time 1500 give "p1_1500".
        Function<ParseObject, String> parseKey = (object) -> object.getString("healthCode") + "_" + object.getLong(AlgorithmResultDao.Properties.EndTimestamp.name);
        Function<AlgorithmResult, String> dataKey = (data) -> data.getDataUniqueId();
        uploadList(dataList, parseKey, dataKey, queryListener);
    }

    static private class Holder {

        private static final CycleTestParseSyncTools INSTANCE = new CycleTestParseSyncTools();
    }

    @Override
    public void download(SimpleCallback<List<ParseObject>> simpleCallback, long timestamp, List<ParseObject> totalParseObjectList) {
        download(simpleCallback, totalParseObjectList, "ALGORITHM_RESULT", "healthCode", AlgorithmResultDao.Properties.EndTimestamp.name, timestamp);
    }

    @Override
    protected AlgorithmResult get(ParseObject parseObject, boolean isUploadToParse, boolean isUploadToResearch) {
        // The local record's id holds the health code read from the row.
        String patientId = parseObject.getString("healthCode");
        AlgorithmResult statistic = new AlgorithmResult();
        statistic.setId(patientId);
        // Read from Parse as a double and narrowed to float.
        statistic.setJudgeThresh((float) parseObject.getDouble(AlgorithmResultDao.Properties.JudgeThresh.name));
        statistic.setShowRespRiskLevel(parseObject.getInt(AlgorithmResultDao.Properties.ShowRespRiskLevel.name));
        statistic.setRespRiskLevel(parseObject.getInt(AlgorithmResultDao.Properties.RespRiskLevel.name));
        statistic.setStartTimestamp(parseObject.getLong(AlgorithmResultDao.Properties.StartTimestamp.name));
        statistic.setEndTimestamp(parseObject.getLong(AlgorithmResultDao.Properties.EndTimestamp.name));
        statistic.setDataUniqueId(statistic.getId() + "_" + statistic.getEndTimestamp());
        statistic.setUploadToParse(isUploadToParse);
        statistic.setUploadToHiResearch(isUploadToResearch);
        return statistic;
    }

    @Override
    protected ParseObject parse(AlgorithmResult data) {
        ParseObject parseStat = new ParseObject("ALGORITHM_RESULT");
        // A record with a null or empty id is not converted, and null is returned.
        boolean checkHeathCode = checkHealthCodeNotNullAndSetToParse(parseStat, "healthCode", data.getId());
        if (!checkHeathCode) {
            return null;
        } else {
            update(parseStat, data);
            return parseStat;
        }
    }

    /**
     * healthCode is not written here, so updating an existing remote object keeps its health code.
     */
    @Override
    protected void update(ParseObject parseObject, AlgorithmResult data) {
        //判断阈值
        parseObject.put(AlgorithmResultDao.Properties.JudgeThresh.name, data.getJudgeThresh());
        //呼吸风险等级
        parseObject.put(AlgorithmResultDao.Properties.RespRiskLevel.name, data.getRespRiskLevel());
        //展示的呼吸风险等级
        parseObject.put(AlgorithmResultDao.Properties.ShowRespRiskLevel.name, data.getShowRespRiskLevel());
        parseObject.put(AlgorithmResultDao.Properties.StartTimestamp.name, data.getStartTimestamp());
        parseObject.put(AlgorithmResultDao.Properties.EndTimestamp.name, data.getEndTimestamp());
    }

    /**
     * Both arguments are ignored.
     */
    @Override
    protected long nextStep(long last, long timestamp) {
        // One unit of the key.
        return 1;
    }
}
