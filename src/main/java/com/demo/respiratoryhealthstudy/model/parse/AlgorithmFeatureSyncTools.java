/*
 * Synchronises the user's algorithm feature records between the local AlgorithmFeatureDB and the
 * Parse class ALGORITHM_FEATURE, keeping only the newest seven start times. Each entry point leads
 * to sync, which fetches all of the user's Parse rows and passes the result, together with the
 * local list, to handleQueryResult. That method pairs server and local records by start timestamp,
 * newest first. For the first seven pairs, POHolder.createOrUpdate decides which side wins;
 * winning Parse objects are saved, with up to three attempts, and the local table is rewritten
 * from the merged list only after that save succeeds. Server rows past the cap are deleted in the
 * background.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;
import com.google.gson.reflect.TypeToken;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.parse.DeleteCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AlgorithmFeatureSyncTools extends BaseParseSyncTools2<AlgorithmFeature> {
    /**
     * Cap on how many start timestamps are kept; pairs are ranked newest first and any past the
     * seventh are dropped.
     */
    private final int MAX_VALUE_SIZE_ON_PARSE = 7;

    public static AlgorithmFeatureSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private final static AlgorithmFeatureSyncTools INSTANCE = new AlgorithmFeatureSyncTools();
    }

    private AlgorithmFeatureSyncTools() {
        // TAG belongs to the base class and is set here so that its log lines name this subclass.
        TAG = AlgorithmFeatureSyncTools.class.getSimpleName();
    }

    @Override
    protected List<AlgorithmFeature> filter(List<AlgorithmFeature> sourceList) {
        // No records are filtered out; every record passed in takes part in the merge.
        return sourceList;
    }

    @Override
    public void download(QueryListener callback) {
        // A download uses the same two-way merge as an upload, starting from every locally stored
        // record.
        List<AlgorithmFeature> localAlgorithmFeature = AlgorithmFeatureDB.getInstance().queryAllData();
        sync(localAlgorithmFeature, callback);
    }

    @Override
    public void filterListThenUpload(List<AlgorithmFeature> algorithmFeatures, QueryListener callback) {
        // All upload paths end in sync, so even one record triggers a full merge against the
        // user's server rows.
        uploadList(algorithmFeatures, callback);
    }

    @Override
    public void upload(AlgorithmFeature algorithmFeature, QueryListener callback) {
        List<AlgorithmFeature> list = new ArrayList<>();
        list.add(algorithmFeature);
        uploadList(list, callback);
    }

    @Override
    public void uploadList(List<AlgorithmFeature> algorithmFeatures, QueryListener callback) {
        sync(algorithmFeatures, callback);
    }

    private void sync(List<AlgorithmFeature> algorithmFeatures, QueryListener callback) {
        // The query covers every server row for this health code; the callback object carries the
        // local list so that both sides can be merged when the results arrive.
        ParseQuery<ParseObject> parseQuery = buildDataQuery();
        parseQuery.findInBackground(new AlgorithmFeatureFindCallback(this, callback, algorithmFeatures));
    }

    /**
     * A query error goes to disposeParseException and nothing is merged; no rows on either side
     * leads straight to onSuccess.
     */
    public void handleQueryResult(QueryListener callback, List<AlgorithmFeature> algorithmFeatures, List<ParseObject> parseObjects, ParseException e) {
        if (e != null) {
            disposeParseException(e, callback);
        } else {
            Map<Long, POHolder> map = mergeOriginalMap(parseObjects, algorithmFeatures);
            Collection<POHolder> values = map.values();
            if (!values.isEmpty()) {
                List<AlgorithmFeature> mergeFeatureList = new ArrayList<>();
                List<ParseObject> mergeParseObjectList = new ArrayList<>();
                List<ParseObject> overflowParseObjectList = new ArrayList<>();
                shuntOriginalValue(values, mergeFeatureList, mergeParseObjectList, overflowParseObjectList);
                // When there is nothing to push, the local table is rewritten right away; when
                // there is something to push, the local rewrite waits for the server save.
                if (!mergeParseObjectList.isEmpty()) {
                    syncParseAndLocal(mergeFeatureList, mergeParseObjectList, callback);
                } else if (!mergeFeatureList.isEmpty()) {
                    syncLocal(mergeFeatureList);
                    LogUtils.e(TAG, "本地数据保存完成");
                    callback.onSuccess();
                }
                // Runs whatever happens to the save above, because the deletion depends only on
                // the ranking.
                if (!overflowParseObjectList.isEmpty()) {
                    deleteInvalidParseData(overflowParseObjectList);
                }
            } else {
                callback.onSuccess();
            }
        }
    }

    private void syncParseAndLocal(List<AlgorithmFeature> mergeFeatureList, List<ParseObject> mergeParseObjectList, QueryListener callback) {
        ParseObject.saveAllInBackground(mergeParseObjectList, new SaveCallback() {
            // Counts attempts, starting at 1 for the first save.
            private int count = 1;

            @Override
            public void done(ParseException e) {
                if (e != null) {
                    // Trace: first failure sets count to 2 and retries, second failure sets it to
                    // 3 and retries, third failure reports the error. That makes three saves at
                    // most.
                    if (count == 3) {
                        disposeParseException(e, callback);
                    } else {
                        count++;
                        // For error code 209 the retry is run only after loginParse completes; any
                        // other error is retried at once.
                        if (209 == e.getCode()) {
                            loginParse(callback, () -> ParseObject.saveAllInBackground(mergeParseObjectList, this));
                        } else {
                            ParseObject.saveAllInBackground(mergeParseObjectList, this);
                        }
                    }
                } else {
                    // The local table is changed only after every merged object has been saved to
                    // Parse, so a failed sync leaves local data as it was.
                    syncLocal(mergeFeatureList);
                    LogUtils.e(TAG, "特征值同步完成");
                    callback.onSuccess();
                }
            }
        });
    }

    private void syncLocal(List<AlgorithmFeature> mergeFeatureList) {
        // Deletes all of the user's local rows first and then saves the merged list, so local
        // records past the cap disappear. Each saved record is flagged as uploaded.
        AlgorithmFeatureDB.getInstance().deleteUserData();
        for (AlgorithmFeature feature : mergeFeatureList) {
            feature.setUploadToParse(true);
        }
        AlgorithmFeatureDB.getInstance().saveList(mergeFeatureList);
    }

    private void shuntOriginalValue(Collection<POHolder> values, List<AlgorithmFeature> mergeFeatureList, List<ParseObject> mergeParseObjectList, List<ParseObject> overflowParseObjectList) {
        int i = 0;
        for (POHolder value : values) {
            // values is ordered newest first, so the first seven pairs are kept. Example: with
            // nine timestamps, the two oldest are not kept.
            if (i < MAX_VALUE_SIZE_ON_PARSE) {
                if (value.createOrUpdate()) {
                    mergeParseObjectList.add(value.object);
                }
                // Each kept pair adds its feature after createOrUpdate has run, which fills in the
                // feature for a server-only pair.
                mergeFeatureList.add(value.feature);
            } else {
                // Only dropped pairs that have a server copy are queued for deletion; a dropped
                // local-only record just goes away when syncLocal clears the table.
                if (value.object != null) {
                    if (overflowParseObjectList == null) {
                        overflowParseObjectList = new ArrayList<>();
                    }
                    overflowParseObjectList.add(value.object);
                }
            }
            i++;
        }
    }

    private void deleteInvalidParseData(List<ParseObject> overflowParseObjectList) {
        // The deletion runs in the background and its result is only logged; it never reaches the
        // caller's QueryListener.
        ParseObject.deleteAllInBackground(overflowParseObjectList, new DeleteCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    LogUtils.e(TAG, "过期信息删除失败");
                } else {
                    LogUtils.e(TAG, "过期信息删除完毕");
                }
            }
        });
    }

    private Map<Long, POHolder> mergeOriginalMap(List<ParseObject> parseObjects, List<AlgorithmFeature> algorithmFeatures) {
        // The reversed comparator sorts keys in descending order, so iterating the map gives the
        // newest start time first.
        Map<Long, POHolder> originalMap = new TreeMap<>(new Comparator<Long>() {
            @Override
            public int compare(Long o1, Long o2) {
                return o2.compareTo(o1);
            }
        });
        //合并服务器端数据
        for (int i = 0; i < parseObjects.size(); i++) {
            ParseObject parseObject = parseObjects.get(i);
            long startTimeStamp = parseObject.getLong(STARTTIMESTAMP);
            POHolder holder = new POHolder(startTimeStamp);
            holder.object = parseObject;
            // If two server rows share a start timestamp, the later one in the list replaces the
            // earlier one in the map.
            originalMap.put(startTimeStamp, holder);
        }
        //合并本地数据
        for (AlgorithmFeature algorithmFeature : algorithmFeatures) {
            long startTimeStamp = algorithmFeature.getStartTimeStamp();
            POHolder holder = originalMap.get(startTimeStamp);
            // A local record with no server row at its timestamp gets its own holder; otherwise it
            // joins the server row in the same holder.
            if (holder == null) {
                holder = new POHolder(startTimeStamp);
            }
            holder.feature = algorithmFeature;
            originalMap.put(startTimeStamp, holder);
        }
        return originalMap;
    }

    @Override
    protected ParseQuery<ParseObject> buildDataQuery(AlgorithmFeature algorithmFeature) {
        ParseQuery<ParseObject> query = buildDataQuery();
        // Narrows the user query to the single row with this record's start timestamp.
        query.whereEqualTo(STARTTIMESTAMP, algorithmFeature.getStartTimeStamp());
        return query;
    }

    @Override
    protected ParseQuery<ParseObject> buildDataQuery() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(CLASS_NAME);
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        query.whereEqualTo(HEALTH_CODE, healthCode);
        // Server-side ordering; the merge re-sorts the results through the TreeMap in any case.
        query.orderByDescending(STARTTIMESTAMP);
        return query;
    }

    @Override
    protected ParseObject buildParseObject(AlgorithmFeature algorithmFeature) {
        return parseAlgorithmFeature(algorithmFeature);
    }

    @Override
    protected void afterUploadSuccess(AlgorithmFeature algorithmFeature) {
        algorithmFeature.setUploadToParse(true);
    }

    @Override
    protected void updateParseObject(ParseObject parseObject, AlgorithmFeature algorithmFeature) {
        parseObject.put(LASTUPDATETIME, algorithmFeature.getLastUpdateTime());
        // Each feature list is stored as a list of JSON strings, with every element turned into
        // JSON by the special Gson.
        parseObject.put(RRIFEATUREARR, changeTo(algorithmFeature.getRriFeatureArr(), o -> GsonUtils.getSpecialGson().toJson(o)));
        parseObject.put(SPO2FEATUREARR, changeTo(algorithmFeature.getSpo2FeatureArr(), o -> GsonUtils.getSpecialGson().toJson(o)));
        parseObject.put(RESPRATEFEATUREARR, changeTo(algorithmFeature.getRespRateFeatureArr(), o -> GsonUtils.getSpecialGson().toJson(o)));
        parseObject.put(TEMPFEATUREARR, changeTo(algorithmFeature.getTempFeatureArr(), o -> GsonUtils.getSpecialGson().toJson(o)));
    }

    private ParseObject parseAlgorithmFeature(AlgorithmFeature algorithmFeature) {
        ParseObject algorithmFeatureParse = new ParseObject(CLASS_NAME);
        // When the health-code check fails, null is returned, and createOrUpdate then treats the
        // record as not needing upload.
        if (checkHealthCodeNotNullAndSetToParse(algorithmFeatureParse, HEALTH_CODE, algorithmFeature.getId())) {
            algorithmFeatureParse.put(STARTTIMESTAMP, algorithmFeature.getStartTimeStamp());
            updateParseObject(algorithmFeatureParse, algorithmFeature);
            return algorithmFeatureParse;
        }
        return null;
    }

    private AlgorithmFeature parseObjectToAlgorithmFeature(ParseObject parseObject) {
        AlgorithmFeature algorithmFeature = new AlgorithmFeature();
        updateAlgorithmFeature(algorithmFeature, parseObject);
        return algorithmFeature;
    }

    private void updateAlgorithmFeature(AlgorithmFeature algorithmFeature, ParseObject parseObject) {
        algorithmFeature.setStartTimeStamp(parseObject.getLong(STARTTIMESTAMP));
        algorithmFeature.setId(parseObject.getString(HEALTH_CODE));
        // Example: health code H1 with start time 1000 gives a unique id of "H1_1000".
        algorithmFeature.setDataUniqueId(algorithmFeature.getId() + "_" + algorithmFeature.getStartTimeStamp());

        algorithmFeature.setLastUpdateTime(parseObject.getLong(LASTUPDATETIME));

        algorithmFeature.setRriFeatureArr(changeTo(parseObject.getList(RRIFEATUREARR), o -> {
            // Non-String entries in the stored list become null instead of failing the parse.
            if (o instanceof String) {
                return (RriFeatureArr) GsonUtils.getSpecialGson().fromJson(((String) o), new TypeToken<RriFeatureArr>() {
                }.getType());
            } else {
                return null;
            }
        }));

        List<Spo2FeatureArr> spo2FeatureBeanList = changeTo(parseObject.getList(SPO2FEATUREARR), o -> {
                    if (o instanceof String) {
                        return (Spo2FeatureArr) GsonUtils.getSpecialGson().fromJson(((String) o), new TypeToken<Spo2FeatureArr>() {
                        }.getType());
                    } else {
                        return null;
                    }
                }
        );
        LogUtils.e(TAG, "spo2FeatureBeanList.size" + spo2FeatureBeanList.size());
        algorithmFeature.setSpo2FeatureArr(spo2FeatureBeanList);

        algorithmFeature.setRespRateFeatureArr(changeTo(parseObject.getList(RESPRATEFEATUREARR), o -> {
            if (o instanceof String) {

                return (RespRateFeatureArr) GsonUtils.getSpecialGson().fromJson(((String) o), new TypeToken<RespRateFeatureArr>() {
                }.getType());
            } else {
                return null;
            }
        }));

        algorithmFeature.setTempFeatureArr(changeTo(parseObject.getList(TEMPFEATUREARR), o -> {
            if (o instanceof String) {
                return (TempFeatureArr) GsonUtils.getSpecialGson().fromJson(((String) o), new TypeToken<TempFeatureArr>() {
                }.getType());
            } else {
                return null;
            }
        }));
    }

    private static final String CLASS_NAME = "ALGORITHM_FEATURE";
    private static final String HEALTH_CODE = "healthCode";
    private static final String STARTTIMESTAMP = AlgorithmFeatureDao.Properties.StartTimeStamp.name;
    private static final String LASTUPDATETIME = AlgorithmFeatureDao.Properties.LastUpdateTime.name;
    private static final String RRIFEATUREARR = AlgorithmFeatureDao.Properties.RriFeatureArr.name;
    private static final String SPO2FEATUREARR = AlgorithmFeatureDao.Properties.Spo2FeatureArr.name;
    private static final String RESPRATEFEATUREARR = AlgorithmFeatureDao.Properties.RespRateFeatureArr.name;
    private static final String TEMPFEATUREARR = AlgorithmFeatureDao.Properties.TempFeatureArr.name;

    /**
     * Pairs the server row and the local record that share one start time; either one can be null
     * until createOrUpdate fills it.
     */
    private class POHolder {
        ParseObject object;
        AlgorithmFeature feature;
        long startTime;

        public POHolder(long startTime) {
            this.startTime = startTime;
        }

        /**
         * 合并本地与服务器端数据
         *
         * @return 需要保存到服务器时返回 true
         */
        public boolean createOrUpdate() {
            // Local-only: a Parse object is built and given an ACL for the current user; it is
            // marked for saving only when building succeeded and the user is valid.
            if (object == null) {
                object = buildParseObject(feature);
                if (object != null && isEffectiveParseUser(ParseUser.getCurrentUser())) {
                    object.setACL(new ParseACL(ParseUser.getCurrentUser()));
                    return true;
                }
            } else if (feature == null) {
                // Server-only: the local record is rebuilt from the Parse row, and nothing needs
                // saving.
                feature = parseObjectToAlgorithmFeature(object);
            } else {
                long timeParse = object.getLong(LASTUPDATETIME);
                long l = feature.getLastUpdateTime();
                // Both present: a tie or a newer server time overwrites the local record. Example:
                // local 5, server 5 keeps the server data, while local 6, server 5 pushes the
                // local values to Parse.
                if (l <= timeParse) {
                    updateAlgorithmFeature(feature, object);
                } else {
                    updateParseObject(object, feature);
                    return true;
                }
            }
            return false;
        }
    }
}
