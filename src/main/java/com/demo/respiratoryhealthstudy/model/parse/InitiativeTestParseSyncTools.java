/*
 * Synchronizes initiative test results between InitiativeTestResultDB and the Parse class
 * INITIATIVE_TEST_RESULT by supplying the table name, column names and key functions that
 * BaseParseSyncTools works with. get turns a fetched ParseObject into a local record, and parse
 * with update does the reverse: the health code is written first, then the remaining columns. Both
 * download overloads pass the health code and Timestamp column names. One also passes saveList for
 * storing results, the other a SimpleCallback that receives raw objects. The single instance comes
 * from getInstance.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseObject;

import java.util.List;
import java.util.function.Function;

public class InitiativeTestParseSyncTools
        extends BaseParseSyncTools<InitiativeTestResult> {

    public static InitiativeTestParseSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    private static final String TAG = "InitiativeTestParseSyncTools";

    @Override
    protected void queryAll(IDataCallback<List<InitiativeTestResult>> callback) {
        InitiativeTestResultDB.getInstance().queryAllData(callback);
    }

    @Override
    public void download(QueryListener listener, long timestamp, List<ParseObject> all) {
        // getDataUniqueId is passed as both dataKey and filterDataKey, so local records and
        // converted server records are keyed the same way.
        String healthCodeKeyName = InitiativeTestResultDao.Properties.HealthCode.name;
        String timestampKeyName = InitiativeTestResultDao.Properties.Timestamp.name;
        Function<InitiativeTestResult, String> dataKey = InitiativeTestResult::getDataUniqueId;
        download(listener, all,
                "INITIATIVE_TEST_RESULT", healthCodeKeyName, timestampKeyName,
                timestamp, dataKey, dataKey, InitiativeTestResultDB.getInstance()::saveList);
    }

    @Override
    public void uploadList(List<InitiativeTestResult> allUpload, QueryListener listener){
        // Server rows are keyed as health code, underscore, timestamp: healthCode H1 with
        // timestamp 5000 gives H1_5000. Local records are keyed by their stored unique id.
        Function<ParseObject, String> dataKey = data ->
                data.getString(InitiativeTestResultDao.Properties.HealthCode.name)
                        + "_" + data.getLong(InitiativeTestResultDao.Properties.Timestamp.name);
        uploadList(allUpload, dataKey, InitiativeTestResult::getDataUniqueId, listener);
    }


    /**
     * Returns the constant 1 whatever lastDate and step are.
     */
    @Override
    protected long nextStep(long lastDate, long step) {
        return 1;
    }


    private InitiativeTestParseSyncTools() {

    }


    /**
     * INSTANCE is created when Holder is first initialized, which happens on the first getInstance
     * call; the JVM runs that initialization only once.
     */
    private static class Holder {
        private static final InitiativeTestParseSyncTools INSTANCE = new InitiativeTestParseSyncTools();
    }


    @Override
    protected InitiativeTestResult get(ParseObject parseObject, boolean uploadToParse, boolean uploadToHiResearch) {
        InitiativeTestResult result = new InitiativeTestResult();
        String healthCode = parseObject.getString(InitiativeTestResultDao.Properties.HealthCode.name);
        long timestamp = parseObject.getLong(InitiativeTestResultDao.Properties.Timestamp.name);
        int respRiskLevel = parseObject.getInt(InitiativeTestResultDao.Properties.RespRiskLevel.name);
        int showRespRiskLevel = parseObject.getInt(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name);
        int AdviceNumber = parseObject.getInt(InitiativeTestResultDao.Properties.AdviceNumber.name);
        float temperature = (float) parseObject.getDouble(InitiativeTestResultDao.Properties.Temperature.name);
        float respRate = (float) parseObject.getDouble(InitiativeTestResultDao.Properties.RespRate.name);
        result.setHealthCode(healthCode);
        result.setTimestamp(timestamp);
        result.setRespRiskLevel(respRiskLevel);
        result.setShowRespRiskLevel(showRespRiskLevel);
        result.setAdviceNumber(AdviceNumber);
        result.setTemperature(temperature);
        result.setRespRate(respRate);
        result.setDataUniqueId(result.buildDataId(timestamp));
        result.setUploadToParse(uploadToParse);
        result.setUploadToHiResearch(uploadToHiResearch);
        return result;
    }

    @Override
    protected ParseObject parse(InitiativeTestResult data) {
        ParseObject parseObject = new ParseObject("INITIATIVE_TEST_RESULT");
        boolean hasHealthCode = checkHealthCodeNotNullAndSetToParse(parseObject,
                InitiativeTestResultDao.Properties.HealthCode.name, data.getHealthCode());
        if (hasHealthCode) {
            update(parseObject, data);
            return parseObject;
        } else {
            return null;
        }
    }

    @Override
    protected void update(ParseObject parseObject, InitiativeTestResult data) {
        parseObject.put(InitiativeTestResultDao.Properties.Timestamp.name, data.getTimestamp());
        parseObject.put(InitiativeTestResultDao.Properties.RespRiskLevel.name, data.getRespRiskLevel());
        parseObject.put(InitiativeTestResultDao.Properties.AdviceNumber.name, data.getAdviceNumber());
        parseObject.put(InitiativeTestResultDao.Properties.Temperature.name, data.getTemperature());
        parseObject.put(InitiativeTestResultDao.Properties.RespRate.name, data.getRespRate());
        parseObject.put(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name, data.getShowRespRiskLevel());

    }

    @Override
    public void download(SimpleCallback<List<ParseObject>> callback, long timestamp, List<ParseObject> all) {
        String healthCodeKeyName = "healthCode";
        String timestampKeyName = InitiativeTestResultDao.Properties.Timestamp.name;
        download(callback, all,
                "INITIATIVE_TEST_RESULT", healthCodeKeyName, timestampKeyName, timestamp);
    }
}
