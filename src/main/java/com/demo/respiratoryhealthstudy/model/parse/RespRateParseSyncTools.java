/*
 * Synchronizes respiratory rate results between RespRateResultDB and the Parse class
 * RESP_RATE_RESULT using the merge logic of MarkUpdateParseSyncTools. Records are keyed by health
 * code and start timestamp, and a local record wins over its server copy when its lastUpdateTime
 * is larger. get and update convert between the local bean and a ParseObject, storing the ItemResp
 * entries as a list of JSON strings. The single instance comes from getInstance.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.parse.ParseObject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

public class RespRateParseSyncTools
        extends MarkUpdateParseSyncTools<RespRateResult> {

    public static RespRateParseSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    private static final String TAG = "RespRateParseSyncTools";


    @Override
    public void download(SimpleCallback<List<ParseObject>> callback, long timestamp, List<ParseObject> all) {
        String healthCodeKeyName = "healthCode";
        String timestampKeyName = RespRateResultDao.Properties.StartTimeStamp.name;
        download(callback, all,
                "RESP_RATE_RESULT", healthCodeKeyName, timestampKeyName, timestamp);
    }

    @Override
    protected void queryAll(IDataCallback<List<RespRateResult>> callback) {
        RespRateResultDB.getInstance().queryAllData(callback);
    }

    @Override
    public void uploadList(List<RespRateResult> allUpload, QueryListener listener){
        Function<ParseObject, String> dataKey = data ->
                data.getString(RespRateResultDao.Properties.HealthCode.name)
                        + "_" + data.getLong(RespRateResultDao.Properties.StartTimeStamp.name);
        uploadList(allUpload, dataKey, RespRateResult::getDataUniqueId, listener);
    }

    @Override
    protected void download(QueryListener listener, List<ParseObject> all,
                            String tableName, String healthCodeKeyName, String timestampKeyName,
                            long timestamp, Function<RespRateResult, String> dataKey,
                            Function<RespRateResult, String> filterDataKey, Consumer<List<RespRateResult>> saveInDB) {
        download(listener, all, "RESP_RATE_RESULT", "healthCode",
                RespRateResultDao.Properties.StartTimeStamp.name, timestamp,
                RespRateResult::getDataUniqueId,
                (parse, local)
                        -> local.getLastUpdateTime() > parse.getLastUpdateTime(),
                (need)-> need.setUploadToParse(false),
                RespRateResult::getDataUniqueId, RespRateResultDB.getInstance()::saveList);
    }

    @Override
    protected long nextStep(long lastDate, long step) {
        return TimeUnit.DAYS.toMillis(1);
    }

    private RespRateParseSyncTools() {

    }


    /**
     * INSTANCE is created on the first getInstance call, when Holder is initialized; the JVM does
     * this once.
     */
    private static class Holder {
        private static final RespRateParseSyncTools INSTANCE = new RespRateParseSyncTools();
    }

    @Override
    protected RespRateResult get(ParseObject parseObject, boolean uploadToParse, boolean uploadToHiResearch) {
        RespRateResult data = new RespRateResult();
        data.setHealthCode(parseObject.getString(RespRateResultDao.Properties.HealthCode.name));
        data.setMeasureNumber(parseObject.getInt(RespRateResultDao.Properties.MeasureNumber.name));
        // Each element is a JSON string decoded into an ItemResp with GsonUtils.getSpecialGson,
        // the inverse of the encoding in update.
        List<String> itemRespStringList = parseObject.getList(RespRateResultDao.Properties.ItemRespList.name);
        List<ItemResp> itemRespList = changeTo(itemRespStringList,
                                                ItemRespString -> GsonUtils.getSpecialGson()
                                                        .fromJson(ItemRespString,
                                                                new TypeToken<ItemResp>() {
                                                                }.getType()));
        data.setItemRespList(itemRespList);
        data.setAveResp(parseObject.getInt(RespRateResultDao.Properties.AveResp.name));
        data.setMaxResp((float) parseObject.getDouble(RespRateResultDao.Properties.MaxResp.name));
        data.setMinResp((float) parseObject.getDouble(RespRateResultDao.Properties.MinResp.name));
        data.setStartTimeStamp(parseObject.getLong(RespRateResultDao.Properties.StartTimeStamp.name));
        data.setSleepStartTime(parseObject.getLong(RespRateResultDao.Properties.SleepStartTime.name));
        data.setSleepEndTime(parseObject.getLong(RespRateResultDao.Properties.SleepEndTime.name));
        data.setUploadToParse(true);
        data.setUploadToHiResearch(true);
        data.setDataUniqueId(data.getHealthCode() + "_" + data.getStartTimeStamp());
        data.setLastUpdateTime(parseObject.getLong(RespRateResultDao.Properties.LastUpdateTime.name));
        return data;
    }

    @Override
    protected ParseObject parse(RespRateResult data) {
        ParseObject parseObject = new ParseObject("RESP_RATE_RESULT");
        boolean hasHealthCode = checkHealthCodeNotNullAndSetToParse(parseObject,
                RespRateResultDao.Properties.HealthCode.name, data.getHealthCode());
        if (hasHealthCode) {
            update(parseObject, data);
            return parseObject;
        } else {
            return null;
        }
    }

    @Override
    protected void update(ParseObject parseObject, RespRateResult data) {

        parseObject.put(RespRateResultDao.Properties.MeasureNumber.name, data.getMeasureNumber());
        // Each ItemResp is serialized on its own, so the column holds a list of strings rather
        // than nested objects.
        List<String> itemRespList = changeTo(data.getItemRespList(),
                                IT -> GsonUtils.getSpecialGson().toJson(IT));
        parseObject.put(RespRateResultDao.Properties.ItemRespList.name, itemRespList);
        parseObject.put(RespRateResultDao.Properties.AveResp.name, data.getAveResp());
        parseObject.put(RespRateResultDao.Properties.MaxResp.name, data.getMaxResp());
        parseObject.put(RespRateResultDao.Properties.MinResp.name, data.getMinResp());
        parseObject.put(RespRateResultDao.Properties.StartTimeStamp.name, data.getStartTimeStamp());
        parseObject.put(RespRateResultDao.Properties.SleepStartTime.name, data.getSleepStartTime());
        parseObject.put(RespRateResultDao.Properties.SleepEndTime.name, data.getSleepEndTime());
        parseObject.put(RespRateResultDao.Properties.LastUpdateTime.name, data.getLastUpdateTime());
    }

    @Override
    public void download(QueryListener callback, long timeStamp, List<ParseObject> all) {
    }

}
