/*
 * Keeps four kinds of records in step between the local greenDAO database and Parse cloud classes:
 * active test results, algorithm (cycle) results, respiratory rate results and algorithm features.
 * Result downloads query rows for the signed-in user's health code and page through them by
 * timestamp or by skip. They turn the rows into local beans and save only those whose
 * health-code-plus-time id is not already stored locally. Uploads either look each bean up on the
 * cloud and update the match, or build a new ParseObject with a per-user ACL, or save a batch of
 * new objects in one call, while feature sync merges cloud and local rows by start time and keeps
 * the seven latest. Outcomes reach a QueryListener as onSuccess, onQueryFail or onSessionInValid,
 * with Parse errors sorted by disposeParseException; the singleton holds no mutable state, so each
 * sync carries its own lists through its callbacks.
 */
package com.demo.respiratoryhealthstudy.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;

import com.respiratory.algorithm.bean.RespRateFeatureArr;
import com.respiratory.algorithm.bean.RriFeatureArr;
import com.respiratory.algorithm.bean.Spo2FeatureArr;
import com.respiratory.algorithm.bean.TempFeatureArr;

import com.demo.respiratoryhealthstudy.ble.QueryCallback;
import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeature;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmFeatureDao;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResultDao;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResultDao;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmFeatureDB;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.parse.FindCallback;
import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ThreadUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * 类描述：Parse 数据同步相关
 */
public class ParseSyncTools {
    private static final int MAX_DOWNLOAD_STATISTIC_SIZE = 300;
    /**
     * Shared log tag; the static nested Handle class logs under it too.
     */
    static final String TAG = ParseSyncTools.class.getSimpleName();

    private ParseSyncTools() {
    }

    /**
     * Returns the one instance created lazily by Holder; the private constructor keeps other code
     * from making more, so every sync method is reached through this call.
     */
    public static ParseSyncTools getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Maps each element through function, in list order, into a fresh ArrayList. A null or empty
     * input yields an empty list rather than null, so callers can pass cloud getList results that
     * may be absent. Null results from function are kept as elements; syncUploadActiveResultList
     * strips them afterwards, while the feature decoders leave them in.
     */
    final <T, R> List<R> changeTo(List<T> list, Function<T, R> function) {
        List<R> result = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            LogUtils.e(TAG, "changeTo data.size -> " + list.size());
            for (T t : list) {
                R r = function.apply(t);
                result.add(r);
            }
        }
        return result;
    }

    /**
     * Pairs a cloud ParseObject with a sync state for the holder-based feature flow.
     * handleAlgorithmFeatureHolders wraps fetched objects, mergeParseAndLocalAlgorithmFeatureList
     * marks them or adds new ones, trimAlgorithmFeatureList picks which to queue, and
     * saveParseAlgorithmFeatureData saves or deletes each one by its state.
     */
    static class ParseObjectHolder {
        ParseObject object;
        /**
         * State codes as set by the factories and mark methods: 0 new, 1 needs update, 2 as
         * fetched from the cloud, 3 to be deleted. No predicate tests for 2, so a fetched,
         * unchanged holder answers false to needUpdate, isNewObject and delete.
         */
        private int state = 0;

        public ParseObjectHolder(ParseObject object, int state) {
            this.object = object;
            this.state = state;
        }

        /**
         * Wraps an object just read from the cloud (state 2); it is queued for saving only after
         * being marked for update or deletion.
         */
        public static ParseObjectHolder getObjectHolder(ParseObject object) {
            return new ParseObjectHolder(object, 2);
        }

        public static ParseObjectHolder newObjectHolder(ParseObject object) {
            return new ParseObjectHolder(object, 0);
        }

        public void markNew() {
            state = 0;
        }

        public void markNeedUpdate() {
            state = 1;
        }

        public void markDelete() {
            state = 3;
        }

        public boolean needUpdate() {
            return state == 1;
        }

        public boolean isNewObject() {
            return state == 0;
        }

        /**
         * True only for state 3; saveParseAlgorithmFeatureData then deletes the object instead of
         * saving it.
         */
        public boolean delete() {
            return state == 3;
        }

        public static ParseObjectHolder needUpdateObjectHolder(ParseObject object) {
            return new ParseObjectHolder(object, 1);
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return object.toString();
        }
    }

    /**
     * Three-step pipeline that turns cloud rows R into local beans T and hands back only beans
     * whose key K is not among the local keys. Calls must run in the order toLocalDataBean,
     * buildMapKey, updateDatabase. buildMapKey iterates useResult and updateDatabase iterates
     * resultMap, and both stay null until the earlier step has run.
     */
    public static class Handle<R, K, T> {
        private List<R> parseResult;
        private Collection<K> localKey;
        /**
         * Beans keyed by their derived key; two beans with the same key collapse into the one
         * converted last.
         */
        private Map<K, T> resultMap;
        private List<T> useResult;

        public Handle(List<R> parseResult, Collection<K> localKey) {
            this.parseResult = parseResult;
            this.localKey = localKey;
        }

        /**
         * Fills resultMap from useResult with the supplied key function. For example,
         * RespRateResult::getDataUniqueId gives "H1_1000" for health code H1 and start time 1000.
         * The map is an ArrayMap, so later iteration follows its key order, not the order of the
         * cloud rows.
         */
        Handle<R, K, T> buildMapKey(Function<T, K> function) {
            LogUtils.e(TAG, "buildMapKey");
            resultMap = new ArrayMap<>();
            for (T t : useResult) {
                K k = function.apply(t);
                resultMap.put(k, t);
            }
            return this;
        }

        /**
         * Converts the whole cloud list in one call to the function and keeps the result for
         * buildMapKey.
         */
        Handle<R, K, T> toLocalDataBean(Function<List<R>, List<T>> function) {
            LogUtils.e(TAG, "toLocalDataBean");
            useResult = function.apply(parseResult);
            return this;
        }

        /**
         * Collects every mapped bean whose key is absent from localKey and passes them to
         * consumer, so existing local rows are skipped rather than overwritten. The consumer runs
         * even when nothing is new, with an empty list, which is why callers place their final
         * onSuccess inside it.
         */
        void updateDatabase(Consumer<List<T>> consumer) {
            LogUtils.e(TAG, "updateDatabase");
            List<T> result = new ArrayList<>();
            for (K key : resultMap.keySet()) {
                if (localKey.contains(key)) {
                    continue;
                }
                T t = resultMap.get(key);
                result.add(t);
            }
            consumer.accept(result);
        }
    }

    // ------------------------------------------------转换-----------------------------------------------

    private ParseObject parseInitiativeTestResult(InitiativeTestResult result) {
        ParseObject localTempObj = new ParseObject("INITIATIVE_TEST_RESULT");
        // Builds a new INITIATIVE_TEST_RESULT object, writing the health code first and the other
        // fields only when it is present. With an empty or null health code the half-built object
        // is dropped and null is returned. uploadParseObject only logs that null, and
        // syncUploadActiveResultList filters it out.
        boolean demo = checkHealthCodeNotNullAndSetToParse(localTempObj, InitiativeTestResultDao.Properties.HealthCode.name, result.getHealthCode());
        if (demo) {
            localTempObj.put(InitiativeTestResultDao.Properties.Timestamp.name, result.getTimestamp());
            localTempObj.put(InitiativeTestResultDao.Properties.RespRiskLevel.name, result.getRespRiskLevel());
            localTempObj.put(InitiativeTestResultDao.Properties.AdviceNumber.name, result.getAdviceNumber());
            localTempObj.put(InitiativeTestResultDao.Properties.Temperature.name, result.getTemperature());
            localTempObj.put(InitiativeTestResultDao.Properties.RespRate.name, result.getRespRate());
            localTempObj.put(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name, result.getShowRespRiskLevel());

            localTempObj.put(InitiativeTestResultDao.Properties.IsSmartWatches.name, result.getIsSmartWatches());
            localTempObj.put(InitiativeTestResultDao.Properties.FusionInfectProb.name, result.getFusionInfectProb());
            localTempObj.put(InitiativeTestResultDao.Properties.FusionURTIProb.name, result.getFusionURTIProb());
            localTempObj.put(InitiativeTestResultDao.Properties.FusionDecisionThreshold.name, result.getFusionDecisionThreshold());
            localTempObj.put(InitiativeTestResultDao.Properties.FusionPenuProb.name, result.getFusionPenuProb());
        } else {
            localTempObj = null;
        }
        return localTempObj;
    }

    /**
     * Rewrites the same measured fields on an existing cloud object but leaves its health code and
     * ACL as they are. It is the update half of the list upload, after buildActiveResultQuery has
     * found the row by user and timestamp.
     */
    private void updateInitiativeTestResult(ParseObject localTempObj, InitiativeTestResult result) {
        localTempObj.put(InitiativeTestResultDao.Properties.Timestamp.name, result.getTimestamp());
        localTempObj.put(InitiativeTestResultDao.Properties.RespRiskLevel.name, result.getRespRiskLevel());
        localTempObj.put(InitiativeTestResultDao.Properties.AdviceNumber.name, result.getAdviceNumber());
        localTempObj.put(InitiativeTestResultDao.Properties.Temperature.name, result.getTemperature());
        localTempObj.put(InitiativeTestResultDao.Properties.RespRate.name, result.getRespRate());
        localTempObj.put(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name, result.getShowRespRiskLevel());
        localTempObj.put(InitiativeTestResultDao.Properties.IsSmartWatches.name, result.getIsSmartWatches());
        localTempObj.put(InitiativeTestResultDao.Properties.FusionInfectProb.name, result.getFusionInfectProb());
        localTempObj.put(InitiativeTestResultDao.Properties.FusionURTIProb.name, result.getFusionURTIProb());
        localTempObj.put(InitiativeTestResultDao.Properties.FusionDecisionThreshold.name, result.getFusionDecisionThreshold());
        localTempObj.put(InitiativeTestResultDao.Properties.FusionPenuProb.name, result.getFusionPenuProb());
    }

    /**
     * Turns cloud rows into local beans, narrowing decimal fields from double to float. Both
     * upload flags are set to true because the row already lives on the cloud, so later upload
     * passes that filter on getUploadToParse skip it.
     */
    private List<InitiativeTestResult> toInitiativeTestResultList(List<ParseObject> activeResultList) {
        return changeTo(activeResultList, activeResult -> {
            InitiativeTestResult activeData = new InitiativeTestResult();
            activeData.setHealthCode(activeResult.getString(InitiativeTestResultDao.Properties.HealthCode.name));
            activeData.setTimestamp(activeResult.getLong(InitiativeTestResultDao.Properties.Timestamp.name));
            activeData.setRespRiskLevel(activeResult.getInt(InitiativeTestResultDao.Properties.RespRiskLevel.name));
            activeData.setAdviceNumber(activeResult.getInt(InitiativeTestResultDao.Properties.AdviceNumber.name));
            activeData.setTemperature((float) activeResult.getDouble(InitiativeTestResultDao.Properties.Temperature.name));
            activeData.setRespRate((float) activeResult.getDouble(InitiativeTestResultDao.Properties.RespRate.name));
            // The unique id is the local key the Handle pipeline compares against: health code H1
            // with timestamp 1000 gives "H1_1000". It must be built after the two setters above,
            // since it reads the bean's own fields.
            activeData.setDataUniqueId(activeData.getHealthCode() + "_" + activeData.getTimestamp());
            activeData.setShowRespRiskLevel(activeResult.getInt(InitiativeTestResultDao.Properties.ShowRespRiskLevel.name));

            activeData.setIsSmartWatches(activeResult.getBoolean(InitiativeTestResultDao.Properties.IsSmartWatches.name));
            activeData.setFusionInfectProb((float) activeResult.getDouble(InitiativeTestResultDao.Properties.FusionInfectProb.name));
            activeData.setFusionURTIProb((float) activeResult.getDouble(InitiativeTestResultDao.Properties.FusionURTIProb.name));
            activeData.setFusionDecisionThreshold((float) activeResult.getDouble(InitiativeTestResultDao.Properties.FusionDecisionThreshold.name));
            activeData.setFusionPenuProb((float) activeResult.getDouble(InitiativeTestResultDao.Properties.FusionPenuProb.name));

            activeData.setUploadToHiResearch(true);
            activeData.setUploadToParse(true);
            return activeData;
        });
    }

    /**
     * Builds a new ALGORITHM_RESULT object. The bean's id is what goes into the healthCode column,
     * so an empty id, not an empty health code, makes this return null.
     */
    private ParseObject parseAlgorithmResult(AlgorithmResult result) {
        ParseObject localTempObj = new ParseObject("ALGORITHM_RESULT");
        boolean demo = checkHealthCodeNotNullAndSetToParse(localTempObj, "healthCode", result.getId());
        if (demo) {
            updateAlgorithmResult(localTempObj, result);
        } else {
            localTempObj = null;
        }
        return localTempObj;
    }

    /**
     * Writes the threshold, time range, risk levels and the three probabilities but leaves the
     * healthCode column untouched. The same method therefore serves both the new object above and
     * an existing cloud row found by end timestamp.
     */
    private void updateAlgorithmResult(ParseObject localTempObj, AlgorithmResult result) {
        localTempObj.put(AlgorithmResultDao.Properties.JudgeThresh.name, result.getJudgeThresh());
        localTempObj.put(AlgorithmResultDao.Properties.StartTimestamp.name, result.getStartTimestamp());
        localTempObj.put(AlgorithmResultDao.Properties.EndTimestamp.name, result.getEndTimestamp());
        localTempObj.put(AlgorithmResultDao.Properties.ShowRespRiskLevel.name, result.getShowRespRiskLevel());
        localTempObj.put(AlgorithmResultDao.Properties.RespRiskLevel.name, result.getRespRiskLevel());
        localTempObj.put(AlgorithmResultDao.Properties.PhysicInfectProb.name, result.getPhysicInfectProb());
        localTempObj.put(AlgorithmResultDao.Properties.PhysicPneuProb.name, result.getPhysicPneuProb());
        localTempObj.put(AlgorithmResultDao.Properties.PhysicURTIProb.name, result.getPhysicURTIProb());
    }

    /**
     * Rebuilds local results from cloud rows, copying healthCode back into the id. The unique id
     * uses the end timestamp, the same field buildCycleResultQuery looks rows up by: id H1 with
     * end time 2000 gives "H1_2000".
     */
    private List<AlgorithmResult> toAlgorithmResultList(List<ParseObject> cycleResultList) {
        return changeTo(cycleResultList, cycleResult -> {
            AlgorithmResult cycleData = new AlgorithmResult();
            cycleData.setId(cycleResult.getString("healthCode"));
            cycleData.setJudgeThresh((float) cycleResult.getDouble(AlgorithmResultDao.Properties.JudgeThresh.name));
            cycleData.setStartTimestamp(cycleResult.getLong(AlgorithmResultDao.Properties.StartTimestamp.name));
            cycleData.setEndTimestamp(cycleResult.getLong(AlgorithmResultDao.Properties.EndTimestamp.name));
            cycleData.setDataUniqueId(cycleData.getId() + "_" + cycleData.getEndTimestamp());

            cycleData.setShowRespRiskLevel(cycleResult.getInt(AlgorithmResultDao.Properties.ShowRespRiskLevel.name));

            cycleData.setPhysicInfectProb((float) cycleResult.getDouble(AlgorithmResultDao.Properties.PhysicInfectProb.name));
            cycleData.setPhysicPneuProb((float) cycleResult.getDouble(AlgorithmResultDao.Properties.PhysicPneuProb.name));
            cycleData.setPhysicURTIProb((float) cycleResult.getDouble(AlgorithmResultDao.Properties.PhysicURTIProb.name));

            cycleData.setUploadToParse(true);
            cycleData.setUploadToHiResearch(true);
            return cycleData;
        });
    }

    /**
     * Builds a new RESP_RATE_RESULT object, or null when the health code is empty. List fields are
     * stored as lists of JSON strings from the project's special Gson, and toRespRateResultList
     * reverses exactly that encoding.
     */
    private ParseObject parseRespRateResult(RespRateResult result) {
        ParseObject localTempObj = new ParseObject("RESP_RATE_RESULT");
        boolean demo = checkHealthCodeNotNullAndSetToParse(localTempObj, RespRateResultDao.Properties.HealthCode.name, result.getHealthCode());
        if (demo) {
            localTempObj.put(RespRateResultDao.Properties.MeasureNumber.name, result.getMeasureNumber());
            localTempObj.put(RespRateResultDao.Properties.ItemRespList.name, changeTo(result.getItemRespList(), respItem -> GsonUtils.getSpecialGson().toJson(respItem)));
            localTempObj.put(RespRateResultDao.Properties.AveResp.name, result.getAveResp());
            localTempObj.put(RespRateResultDao.Properties.MaxResp.name, result.getMaxResp());
            localTempObj.put(RespRateResultDao.Properties.MinResp.name, result.getMinResp());
            localTempObj.put(RespRateResultDao.Properties.StartTimeStamp.name, result.getStartTimeStamp());

            localTempObj.put(RespRateResultDao.Properties.SleepStartTime.name, result.getSleepStartTime());
            localTempObj.put(RespRateResultDao.Properties.SleepEndTime.name, result.getSleepEndTime());
            // LastUpdateTime is taken from the device clock at upload time, not from a value
            // carried by the bean.
            localTempObj.put(RespRateResultDao.Properties.LastUpdateTime.name, System.currentTimeMillis());
        } else {
            localTempObj = null;
        }
        return localTempObj;
    }

    /**
     * Applies the same fields as parseRespRateResult to an object fetched from the cloud,
     * including the health code and a fresh LastUpdateTime. With an empty health code nothing is
     * written and null is returned. getRespRateResultUploadRunnable ignores the return value and
     * saves the fetched object either way.
     */
    private ParseObject updateRespRateResult(ParseObject localTempObj, RespRateResult result) {
        boolean demo = checkHealthCodeNotNullAndSetToParse(localTempObj, RespRateResultDao.Properties.HealthCode.name, result.getHealthCode());
        if (demo) {
            localTempObj.put(RespRateResultDao.Properties.MeasureNumber.name, result.getMeasureNumber());
            localTempObj.put(RespRateResultDao.Properties.ItemRespList.name, changeTo(result.getItemRespList(), respItem -> GsonUtils.getSpecialGson().toJson(respItem)));
            localTempObj.put(RespRateResultDao.Properties.AveResp.name, result.getAveResp());
            localTempObj.put(RespRateResultDao.Properties.MaxResp.name, result.getMaxResp());
            localTempObj.put(RespRateResultDao.Properties.MinResp.name, result.getMinResp());
            localTempObj.put(RespRateResultDao.Properties.StartTimeStamp.name, result.getStartTimeStamp());

            localTempObj.put(RespRateResultDao.Properties.SleepStartTime.name, result.getSleepStartTime());
            localTempObj.put(RespRateResultDao.Properties.SleepEndTime.name, result.getSleepEndTime());
            localTempObj.put(RespRateResultDao.Properties.LastUpdateTime.name, System.currentTimeMillis());
        } else {
            localTempObj = null;
        }
        return localTempObj;
    }

    private List<RespRateResult> toRespRateResultList(List<ParseObject> respResultList) {
        // respResultList must not be null, since its size is read here before changeTo's own null
        // check.
        LogUtils.e(TAG, "toRespRateResultList -> " + respResultList.size());
        return changeTo(respResultList, respRateResult -> {
            RespRateResult respData = new RespRateResult();
            respData.setHealthCode(respRateResult.getString(RespRateResultDao.Properties.HealthCode.name));
            respData.setMeasureNumber(respRateResult.getInt(RespRateResultDao.Properties.MeasureNumber.name));
            // Each stored item is cast to String and parsed back into an ItemResp. Unlike the
            // feature decoders, which map a non-String entry to null, this path relies on every
            // entry being a String.
            respData.setItemRespList(changeTo(respRateResult.getList(RespRateResultDao.Properties.ItemRespList.name), object -> GsonUtils.getSpecialGson().fromJson((String) object, new TypeToken<ItemResp>() {
            }.getType())));
            respData.setAveResp((float) respRateResult.getDouble(RespRateResultDao.Properties.AveResp.name));
            respData.setMaxResp((float) respRateResult.getDouble(RespRateResultDao.Properties.MaxResp.name));
            respData.setMinResp((float) respRateResult.getDouble(RespRateResultDao.Properties.MinResp.name));
            respData.setStartTimeStamp(respRateResult.getLong(RespRateResultDao.Properties.StartTimeStamp.name));
            LogUtils.e(TAG, "start time -> " + respData.getStartTimeStamp());
            respData.setSleepStartTime(respRateResult.getLong(RespRateResultDao.Properties.SleepStartTime.name));
            respData.setSleepEndTime(respRateResult.getLong(RespRateResultDao.Properties.SleepEndTime.name));
            respData.setUploadToParse(true);
            respData.setUploadToHiResearch(true);
            // Unique id from health code and start time, for example "H1_1000". It must match the
            // ids read from RespRateResultDB for the duplicate check in
            // syncDownloadRespRateResult.
            respData.setDataUniqueId(respData.getHealthCode() + "_" + respData.getStartTimeStamp());
            return respData;
        });
    }

    /**
     * Builds a new ALGORITHM_FEATURE object, using the bean's id as the health code, or returns
     * null when that id is empty.
     */
    final ParseObject parseAlgorithmFeature(AlgorithmFeature res) {
        ParseObject localTempObj = new ParseObject("ALGORITHM_FEATURE");
        boolean demo = checkHealthCodeNotNullAndSetToParse(localTempObj, "healthCode", res.getId());
        if (demo) {
            // StartTimeStamp is written only here, at creation. Every match between cloud and
            // local features is made on this value, so updates leave it unchanged.
            localTempObj.put(AlgorithmFeatureDao.Properties.StartTimeStamp.name, res.getStartTimeStamp());
            updateAlgorithmFeatureParseObject(res, localTempObj);
        } else {
            localTempObj = null;
        }
        return localTempObj;
    }

    /**
     * Copies the bean's own LastUpdateTime, which mergeParseAndLocalAlgorithmFeatureList compares
     * later, and stores each of the four feature arrays as a list of JSON strings. A null array
     * becomes an empty list through changeTo.
     */
    final void updateAlgorithmFeatureParseObject(AlgorithmFeature res, ParseObject features) {
        features.put(AlgorithmFeatureDao.Properties.LastUpdateTime.name, res.getLastUpdateTime());
        features.put(AlgorithmFeatureDao.Properties.RriFeatureArr.name, changeTo(res.getRriFeatureArr(), value -> GsonUtils.getSpecialGson().toJson(value)));
        features.put(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name, changeTo(res.getSpo2FeatureArr(), value -> GsonUtils.getSpecialGson().toJson(value)));
        features.put(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name, changeTo(res.getRespRateFeatureArr(), value -> GsonUtils.getSpecialGson().toJson(value)));
        features.put(AlgorithmFeatureDao.Properties.TempFeatureArr.name, changeTo(res.getTempFeatureArr(), value -> GsonUtils.getSpecialGson().toJson(value)));
    }

    /**
     * 过滤重复数据，function返回true的数据视为重复，不保留
     */
    private <T> List<T> filter(List<T> list, Function<T, Boolean> function) {
        // Keeps input order, and a null or empty input gives an empty list. The predicate returns
        // a boxed Boolean that is unboxed here, so it must not return null.
        List<T> result = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            LogUtils.e(TAG, "filter data.size -> " + list.size());
            for (T t : list) {
                Boolean exist = function.apply(t);
                if (!exist) {
                    result.add(t);
                } else {
                    LogUtils.e(TAG, "一条重复数据，已过滤");
                }
            }
        }
        return result;
    }

    /**
     * When exactly one side is null, the non-null input itself is returned, not a copy; when both
     * are null the result is an empty list. When both are present the union goes through a
     * HashSet, so duplicates by equals are dropped and the original order is lost.
     */
    private <T> List<T> mergeList(List<T> firstList, List<T> secondList) {
        if (firstList == null && secondList != null) {
            return secondList;
        }
        if (secondList == null && firstList != null) {
            return firstList;
        }
        List<T> result = new ArrayList<>();
        Set<T> set = new HashSet<>();
        if (firstList != null) {
            set.addAll(firstList);
        }
        if (secondList != null) {
            set.addAll(secondList);
        }
        result.addAll(set);
        return result;
    }

    /**
     * These three factories only fix Handle's type arguments for each record type: cloud
     * ParseObjects in, String unique ids as keys.
     */
    private Handle<ParseObject, String, InitiativeTestResult> getInitiativeTestResultHandle(List<ParseObject> parseResult, List<String> localKey) {
        return new Handle<>(parseResult, localKey);
    }

    private Handle<ParseObject, String, AlgorithmResult> getAlgorithmResultHandle(List<ParseObject> parseResult, List<String> localKey) {
        return new Handle<>(parseResult, localKey);
    }

    private Handle<ParseObject, String, RespRateResult> getRespRateResultHandle(List<ParseObject> parseResult, List<String> localKey) {
        return new Handle<>(parseResult, localKey);
    }

    /**
     * 检测指定obj中是否有healthCode并存入parse
     */
    private boolean checkHealthCodeNotNullAndSetToParse(ParseObject tempObj, String key, String healthCode) {
        // TextUtils.isEmpty treats null and "" alike; either one leaves tempObj untouched and
        // makes the caller discard it.
        if (TextUtils.isEmpty(healthCode)) {
            return false;
        }

        tempObj.put(key, healthCode);
        return true;
    }

    /**
     * Completion handler for a single background save. Any exception goes through
     * disposeParseException, so an object-not-found error is also reported as success.
     */
    public void handleSaveResult(QueryListener listener, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            listener.onSuccess();
        }
    }

    /**
     * Builds a task that calls the blocking find() and save(), so it must run off the main thread;
     * callers submit it to ThreadUtil.INST. For each bean, an existing cloud row is updated;
     * otherwise a new object is created with an ACL for the current user. A ParseException, a
     * failed lookup (null list) or a missing user stops the loop and suppresses onSuccess.
     */
    private <T> Runnable getUploadRunnable(List<T> list, QueryListener listener, Function<T, List<ParseObject>> function, Function<T, ParseObject> newFunction, BiFunction<T, ParseObject, ParseObject> updateFunction, Consumer<T> uploadedConsumer) {
        // succeed starts true and is cleared on any early stop, so onSuccess is sent only after
        // every bean was looked up and saved.
        return () -> {
            boolean succeed = true;
            for (T bean : list) {
                try {
                    // Both lookups in this class return null only after they have already reported
                    // onQueryFail, so this break adds no second callback.
                    List<ParseObject> objectList = function.apply(bean);
                    if (objectList == null) {
                        succeed = false;
                        break;
                    }
                    ParseObject parseObject;
                    if (!objectList.isEmpty()) {
                        // Only the first match is used, and any further cloud rows for the same
                        // key stay unchanged. updateFunction edits the object in place, so its
                        // return value is not needed.
                        parseObject = objectList.get(0);
                        updateFunction.apply(bean, parseObject);
                        parseObject.save();
                        uploadedConsumer.accept(bean);
                        continue;
                    }
                    // With no match, a new object is built and saved under an ACL for the current
                    // user only, and only after checking that the user has an object id.
                    parseObject = newFunction.apply(bean);
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user != null && !TextUtils.isEmpty(user.getObjectId())) {
                        parseObject.setACL(new ParseACL(user));
                        parseObject.save();
                        uploadedConsumer.accept(bean);
                        continue;
                    }
                    LogUtils.e(TAG, "Parse User is Empty");
                    // A missing user ends the whole task: beans already processed stay saved and
                    // marked, and later ones are not attempted.
                    listener.onSessionInValid();
                    succeed = false;
                    break;
                } catch (ParseException e) {
                    LogUtils.e(TAG, e.getMessage());
                    succeed = false;
                    listener.onQueryFail();
                    break;
                }
            }
            if (succeed) {
                listener.onSuccess();
            }
        };
    }

    /**
     * Same lookup-then-update-or-create flow for respiratory rate results. A ParseException on one
     * record is logged and the loop moves on to the next record; onQueryFail is then reported
     * instead of onSuccess.
     */
    private Runnable getRespRateResultUploadRunnable(List<RespRateResult> list, QueryListener listener) {
        return () -> {
            boolean failed = false;
            for (RespRateResult result : list) {
                LogUtils.e(TAG, "处理呼吸率：" + result.getDataUniqueId());
                try {
                    // find() blocks until the server answers, which is why this task runs on
                    // ThreadUtil.INST.
                    List<ParseObject> objectList = buildRespRateResultQuery(result).find();
                    boolean parseIsEmpty = objectList.isEmpty();
                    ParseObject parseObject;
                    boolean newParse = parseIsEmpty;
                    boolean uploadCondition = false;
                    if (newParse) {
                        LogUtils.e(TAG, "parse上无此条，新增");
                        parseObject = parseRespRateResult(result);
                        ParseUser user = ParseUser.getCurrentUser();
                        uploadCondition = isEffectiveParseUser(user);
                        // A null object from an empty health code also takes the else branch. It
                        // is reported as an invalid session and ends the task.
                        if (parseObject != null && uploadCondition) {
                            parseObject.setACL(new ParseACL(ParseUser.getCurrentUser()));
                        } else {
                            LogUtils.e(TAG, "ParseUser is Empty");
                            listener.onSessionInValid();
                            return;
                        }
                    } else {
                        LogUtils.e(TAG, "parse上有此条，更新");
                        // Only the first matching row is updated, as in getUploadRunnable.
                        parseObject = objectList.get(0);
                        updateRespRateResult(parseObject, result);
                    }
                    // Reaching this point with newParse true means the user check passed, so both
                    // branches save. The flag is set on the in-memory bean only; nothing here
                    // writes it to the database.
                    if (uploadCondition && newParse) {
                        parseObject.save();
                        result.setUploadToParse(true);
                    } else if (!newParse) {
                        parseObject.save();
                        result.setUploadToParse(true);
                    }
                } catch (ParseException e) {
                    LogUtils.e(TAG, e.getMessage());
                    failed = true;
                }
            }
            if (failed) {
                listener.onQueryFail();
            } else {
                listener.onSuccess();
            }
        };
    }

    /**
     * 异常处理
     */
    private void disposeParseException(ParseException e, QueryListener listener) {
        // Sorts Parse errors into the three listener outcomes. An invalid session token becomes
        // onSessionInValid, an object-not-found error counts as an empty but successful result,
        // and every other code becomes onQueryFail. A null listener is tolerated, and then the
        // error is only logged.
        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.w(TAG, "parse session token 失效");
            if (listener != null) {
                listener.onSessionInValid();
            }
        } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
            // 查询到无Parse数据
            LogUtils.i(TAG, "parse 查询无数据");
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            LogUtils.w(TAG, "parse code:" + e.getCode() + ", " + Log.getStackTraceString(e));
            if (listener != null) {
                listener.onQueryFail();
            }
        }
    }

    /**
     * Completion handler for saveAllInBackground. On success it logs how many objects went up, so
     * list must be non-null.
     */
    public void handleUploadResult(QueryListener listener, List list, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            LogUtils.e(TAG, "上传成功，上传了" + list.size() + "条数据");
            listener.onSuccess();
        }
    }

    /**
     * 只保留前7条数据，其余标记删除
     */
    final void trimAlgorithmFeatureList(List<ParseObjectHolder> holderList, List<ParseObject> cloudFeatures, List<ParseObjectHolder> needUpdate) {
        // Expects holderList sorted newest start time first, and both output lists empty. With
        // nine holders t9..t1, t9..t3 are kept and reversed into cloudFeatures as t3..t9, oldest
        // first; t2 and t1 are marked for deletion and queued in needUpdate whatever their earlier
        // state. Among the kept holders, only those in state 1 are queued.
        if (holderList.size() > 7) {
            // subList is a view over the first seven holders and is only read, so holderList keeps
            // its size.
            List<ParseObjectHolder> needParseObjectList = holderList.subList(0, 7);
            for (ParseObjectHolder parseObjectHolder : needParseObjectList) {
                cloudFeatures.add(parseObjectHolder.object);
                if (parseObjectHolder.needUpdate()) {
                    needUpdate.add(parseObjectHolder);
                }
            }
            Collections.reverse(cloudFeatures);
            for (int i = 7 ; i < holderList.size() ; i++) {
                ParseObjectHolder parseObjectHolder = holderList.get(i);
                parseObjectHolder.markDelete();
                needUpdate.add(parseObjectHolder);
            }
        } else {
            // With seven or fewer holders, holderList itself is reversed in place, so the caller's
            // list also ends up oldest first.
            Collections.reverse(holderList);
            for (ParseObjectHolder parseObjectHolder : holderList) {
                cloudFeatures.add(parseObjectHolder.object);
                if (parseObjectHolder.needUpdate()) {
                    needUpdate.add(parseObjectHolder);
                }
            }
        }
    }

    /**
     * For each local feature, the cloud holder with the same start time is updated only when the
     * local LastUpdateTime is strictly newer. Local 2000 against cloud 1500 copies the local
     * arrays onto the cloud object and marks it state 1, while equal times leave it in state 2.
     * Local features with no cloud match become new state-0 holders appended to holderList. The
     * map is not updated, so two local rows with one start time both become new holders.
     */
    final void mergeParseAndLocalAlgorithmFeatureList(List<AlgorithmFeature> localFeatures, Map<Long, ParseObjectHolder> map, List<ParseObjectHolder> holderList) {
        for (AlgorithmFeature localFeature : localFeatures) {
            Long startTimeStamp = localFeature.getStartTimeStamp();
            if (map.containsKey(startTimeStamp)) {
                ParseObjectHolder holder = map.get(startTimeStamp);
                ParseObject parseObject = holder.object;
                boolean isNeedUpdate = localFeature.getLastUpdateTime() > parseObject.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name);
                if (isNeedUpdate) {
                    holder.markNeedUpdate();
                    updateAlgorithmFeatureParseObject(localFeature, parseObject);
                }
            } else {
                ParseObject parse = parseAlgorithmFeature(localFeature);
                holderList.add(ParseObjectHolder.newObjectHolder(parse));
            }
        }
    }

    /**
     * Replaces the whole local feature table with the kept cloud objects: every row is deleted
     * first, then each object is decoded and saved. Rows are saved with uploadToParse false;
     * saveParseAlgorithmFeatureData later sets the flag on a row fetched by start time after its
     * cloud save.
     */
    final void saveLocalAlgorithmFeatureData(List<ParseObject> cloudFeatures) {
        AlgorithmFeatureDB.getInstance().deleteAll();
        List<AlgorithmFeature> list = changeTo(cloudFeatures, object -> {
            // 取出给DB赋值
            long startTime = object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
            AlgorithmFeature fromDb = new AlgorithmFeature();
            fromDb.setId(object.getString("healthCode"));
            fromDb.setStartTimeStamp(startTime);
            fromDb.setDataUniqueId(fromDb.getId() + "_" + startTime);
            // Entries that are not Strings decode to null and stay in the list as null elements.
            fromDb.setRriFeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.RriFeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RriFeatureArr>() {
                    }.getType());
                } else {
                    return null;
                }
            }));
            fromDb.setSpo2FeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<Spo2FeatureArr>() {
                    }.getType());
                } else {
                    return null;
                }
            }));
            fromDb.setRespRateFeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespRateFeatureArr>() {
                    }.getType());
                } else {
                    return null;
                }
            }));
            fromDb.setTempFeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.TempFeatureArr.name), o -> {
                if (o instanceof String) {
                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<TempFeatureArr>() {
                    }.getType());
                } else {
                    return null;
                }
            }));
            fromDb.setUploadToParse(false);
            fromDb.setUploadToHiResearch(true);
            fromDb.setLastUpdateTime(object.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name));
            return fromDb;
        });
        AlgorithmFeatureDB.getInstance().saveList(list);
    }

    /**
     * Runs on ThreadUtil.INST because save() and delete() block. Holders are handled in order. A
     * missing user or any ParseException stops the loop with one failure callback, and changes
     * already made on the cloud stay. onSuccess follows only when every holder was handled.
     */
    final void saveParseAlgorithmFeatureData(List<ParseObjectHolder> needUpdate, QueryListener listener) {
        ThreadUtil.INST.excute(() -> {
            for (ParseObjectHolder holder : needUpdate) {
                ParseObject parseObject = holder.object;
                // Only new objects get an ACL here; fetched ones keep the ACL they already have on
                // the cloud.
                if (holder.isNewObject()) {
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user == null || TextUtils.isEmpty(user.getObjectId())) {
                        LogUtils.e(TAG, "Parse User is Empty");
                        listener.onSessionInValid();
                        return;
                    }
                    parseObject.setACL(new ParseACL(user));
                }
                try {
                    if (holder.delete()){
                        parseObject.delete();
                    } else {
                        parseObject.save();
                    }
                    // Marks only the first local row with this start time, if one exists, as uploaded.
                    long timestamp = parseObject.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                    List<AlgorithmFeature> data = AlgorithmFeatureDB.getInstance().getDataByTime(timestamp);
                    if (!data.isEmpty()) {
                        data.get(0).setUploadToParse(true);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    listener.onQueryFail();
                    return;
                }
            }
            listener.onSuccess();
        });
    }

    /**
     * The healthCode and timestamp parameters are column names; the value matched is the signed-in
     * user's health code from UserInfoManager. No limit is set, so the server's default page size
     * applies, and findCycleResultPages relies on that when paging with skip.
     */
    public ParseQuery<ParseObject> buildParseQuery(String table, String healthCode, String timestamp) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(table);
        query.whereEqualTo(healthCode, UserInfoManager.getInstance().getHealthCode());
        query.orderByAscending(timestamp);
        return query;
    }

    /**
     * Same as buildParseQuery, but also pins the timestamp column to a single fixed value.
     */
    public ParseQuery<ParseObject> buildParseQueryTest(String table, String healthCode, String timestamp) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(table);
        query.whereEqualTo(healthCode, UserInfoManager.getInstance().getHealthCode());
        query.whereEqualTo(timestamp, 1629388800000L);
        query.orderByAscending(timestamp);
        return query;
    }

    /**
     * Matches the current user's health code and the bean's timestamp, not the bean's own health
     * code; getUploadRunnable updates the first row found.
     */
    private ParseQuery<ParseObject> buildActiveResultQuery(InitiativeTestResult result) {
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("INITIATIVE_TEST_RESULT");
        parseQuery.whereEqualTo("healthCode", UserInfoManager.getInstance().getHealthCode());
        parseQuery.whereEqualTo(InitiativeTestResultDao.Properties.Timestamp.name, result.getTimestamp());
        return parseQuery;
    }

    /**
     * Looks rows up by end timestamp, the same field that forms the local unique id in
     * toAlgorithmResultList.
     */
    private ParseQuery<ParseObject> buildCycleResultQuery(AlgorithmResult result) {
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("ALGORITHM_RESULT");
        parseQuery.whereEqualTo("healthCode", UserInfoManager.getInstance().getHealthCode());
        parseQuery.whereEqualTo(AlgorithmResultDao.Properties.EndTimestamp.name, result.getEndTimestamp());
        return parseQuery;
    }

    /**
     * Unlike the other lookups, this one matches the health code to the feature's own id rather
     * than to the signed-in user.
     */
    private ParseQuery<ParseObject> buildAlgorithmFeatureQuery(AlgorithmFeature feature) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ALGORITHM_FEATURE");
        query.whereEqualTo(AlgorithmFeatureDao.Properties.StartTimeStamp.name, feature.getStartTimeStamp());
        query.whereEqualTo("healthCode", feature.getId());
        return query;
    }

    private ParseQuery<ParseObject> buildRespRateResultQuery(RespRateResult result) {
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("RESP_RATE_RESULT");
        parseQuery.whereEqualTo("healthCode", UserInfoManager.getInstance().getHealthCode());
        parseQuery.whereEqualTo(RespRateResultDao.Properties.StartTimeStamp.name, result.getStartTimeStamp());
        return parseQuery;
    }

    /**
     * Fetches every feature row of the current user in one query, with no explicit limit.
     */
    private ParseQuery<ParseObject> buildAllAlgorithmFeatureQuery() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("ALGORITHM_FEATURE");
        query.whereEqualTo("healthCode", UserInfoManager.getInstance().getHealthCode());
        return query;
    }

    /**
     * Splits the given local features into updates of cloud rows with the same start time and
     * brand-new objects, then saves both in one batch with the updates first. Cloud rows without a
     * local match are left alone. The raw lists are cast, so features must hold AlgorithmFeature
     * and parseObjects must hold ParseObject.
     */
    public void handleFeatureUpload(QueryListener listener, List features, List parseObjects, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            List<ParseObject> updateObjects = null;
            List<ParseObject> newObjects = null;
            Map<String, ParseObject> parseFeatureMap = buildParseAlgorithmFeatureMap(parseObjects);
            for (AlgorithmFeature feature : (List<AlgorithmFeature>) features) {
                // Keys are compared as strings, as in buildParseAlgorithmFeatureMap: start time
                // 1000 becomes "1000" on both sides.
                String stampKey = String.valueOf(feature.getStartTimeStamp());
                if (parseFeatureMap.containsKey(stampKey)) {
                    if (updateObjects == null) {
                        updateObjects = new ArrayList<>();
                    }
                    ParseObject parseObject = parseFeatureMap.get(stampKey);
                    updateAlgorithmFeatureParseObject(feature, parseObject);
                    updateObjects.add(parseObject);
                } else {
                    if (newObjects == null) {
                        newObjects = new ArrayList<>();
                    }
                    ParseObject parseObject = parseAlgorithmFeature(feature);

                    newObjects.add(parseObject);
                }
            }
            List<ParseObject> allObjects = new ArrayList<>();
            if (updateObjects != null) {
                allObjects.addAll(updateObjects);
            }
            if (newObjects != null) {
                allObjects.addAll(newObjects);
            }
            uploadParseObjectList(allObjects, listener);
        }
    }

    /**
     * A later row with the same start time replaces an earlier one in the map, so only one of them
     * can be matched and updated.
     */
    private Map<String, ParseObject> buildParseAlgorithmFeatureMap(List<ParseObject> parseFeatureList) {
        Map<String, ParseObject> parseFeatureMap = new HashMap<>();
        for (ParseObject feature : parseFeatureList) {
            // 这里方便转换，使用long转为String命中
            String timeStamp = String.valueOf(feature.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name));
            parseFeatureMap.put(timeStamp, feature);
        }
        return parseFeatureMap;
    }

    /**
     * Stamps an ACL for the current user on every object, including ones fetched from the cloud,
     * then saves them all in one background batch. The user is checked for each object, and a
     * missing user reports onSessionInValid before anything is saved. An empty list succeeds at
     * once, with no network call.
     */
    final void uploadParseObjectList(List<ParseObject> allObjects, QueryListener listener) {
        if (!allObjects.isEmpty()) {
            for (ParseObject parseObject : allObjects) {
                ParseUser user = ParseUser.getCurrentUser();
                if (user == null || TextUtils.isEmpty(user.getObjectId())) {
                    LogUtils.e(TAG, "ParseUser is Empty");
                    listener.onSessionInValid();
                    return;
                }
                parseObject.setACL(new ParseACL(user));
            }
            // All objects share one completion, so a batch error is reported once, through
            // disposeParseException.
            ParseObject.saveAllInBackground(allObjects, e -> handleUploadResult(listener, allObjects, e));
        } else {
            LogUtils.e(TAG, "uploadParseObjectList : ParseObject List is Empty");
            listener.onSuccess();
        }
    }

    /**
     * Saves one object in the background under a current-user ACL. A null object, as built from an
     * empty health code, is only logged, and the listener gets no callback.
     */
    private void uploadParseObject(ParseObject parseObject, QueryListener listener) {
        if (parseObject != null) {
            ParseUser currentUser = ParseUser.getCurrentUser();
            boolean user = isEffectiveParseUser(currentUser);
            if (user) {
                parseObject.setACL(new ParseACL(currentUser));
                parseObject.saveInBackground(e -> handleSaveResult(listener, e));
            } else {
                LogUtils.e(TAG, "ParseUser is Empty");
                listener.onSessionInValid();
            }
        } else {
            LogUtils.e(TAG, "uploadParseObject : ParseObject is null");
        }
    }

    /**
     * A user counts only when present and holding a non-empty object id; the other upload paths
     * write the same test inline.
     */
    private boolean isEffectiveParseUser(ParseUser user) {
        return user != null && !TextUtils.isEmpty(user.getObjectId());
    }

    /**
     * Final step of the cycle-result download, given the local unique ids and every cloud row
     * gathered by findCycleResultPages. An error discards the collected pages, even when some were
     * gathered, and goes to disposeParseException. With no local rows every cloud row is saved;
     * otherwise only rows whose id, such as "H1_2000", is not stored locally are added, and
     * existing ones are not overwritten.
     */
    final void handleLocalResult(QueryListener listener, List<String> localStatisticList, List<ParseObject> parseResult, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            LogUtils.i(TAG, "syncDownloadCycleResult parse 查询统计数据size:" + parseResult.size());
            if (parseResult.size() == 0) {
                listener.onSuccess();
            } else {
                // 本地无此类型信息，直接存储即可
                if (localStatisticList.size() == 0) {
                    List<AlgorithmResult> cycleResultList = toAlgorithmResultList(parseResult);
                    AlgorithmResultDB.getInstance().saveList(cycleResultList);
                    listener.onSuccess();
                } else {
                    getAlgorithmResultHandle(parseResult, localStatisticList).toLocalDataBean(listData -> toAlgorithmResultList(listData)).buildMapKey(AlgorithmResult::getDataUniqueId).updateDatabase(result -> {
                        if (!result.isEmpty()) {
                            AlgorithmResultDB.getInstance().saveList(result);
                        }
                        listener.onSuccess();
                    });
                }
            }
        }
    }

    /**
     * Handles one page of the active-result download. A non-empty page is appended to the running
     * list and the next page is requested. An empty page ends paging: the collected rows are saved
     * wholesale when the local table was empty, or through the Handle pipeline otherwise, so only
     * ids not stored locally are added.
     */
    final void handleDataResult(QueryListener listener, List<ParseObject> parseActiveResultList, List<String> localStatisticList, List<ParseObject> pageResult, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            LogUtils.i(TAG, "syncDownloadActiveResult parse 查询统计数据size:" + pageResult.size());
            if (pageResult.size() == 0) {
                LogUtils.e(TAG, "主动下行总size：" + parseActiveResultList.size());
                // 本地无此类型信息，直接存储即可
                if (localStatisticList.size() == 0) {
                    List<InitiativeTestResult> localActiveResultList = toInitiativeTestResultList(parseActiveResultList);
                    InitiativeTestResultDB.getInstance().saveList(localActiveResultList);
                    listener.onSuccess();
                } else {
                    getInitiativeTestResultHandle(parseActiveResultList, localStatisticList).toLocalDataBean(listData -> toInitiativeTestResultList(listData)).buildMapKey(InitiativeTestResult::getDataUniqueId).updateDatabase(result -> {
                        if (!result.isEmpty()) {
                            LogUtils.e(TAG, "有历史数据，更新了" + result.size() + "条");
                            InitiativeTestResultDB.getInstance().saveList(result);
                        }
                        listener.onSuccess();
                    });
                }
            } else {
                parseActiveResultList.addAll(pageResult);
                // The rows are ascending, so the last row holds the page's largest timestamp. The
                // next bound is that value plus one, and buildParseQuery asks for values strictly
                // greater than it: a last timestamp of 5000 makes the next query ask only for
                // values above 5001.
                long startTime = pageResult.get(pageResult.size() - 1).getLong(InitiativeTestResultDao.Properties.Timestamp.name);
                startTime += 1;
                syncDownloadActiveResult(listener, startTime, parseActiveResultList);
            }
        }
    }

    /**
     * Sorts both lists in place by the key, so they must be mutable and callers see the new order.
     * It then compares their toString forms and returns true when the two print identically.
     */
    private <T, U extends Comparable<? super U>> boolean isDifferentList(List<T> byRealm, List<T> byParse, Function<? super T, ? extends U> keyExtractor) {

        byRealm.sort(Comparator.comparing(keyExtractor));
        byParse.sort(Comparator.comparing(keyExtractor));
        String realm = byRealm.toString();
        String parse = byParse.toString();
        return realm.equals(parse);
    }

    /**
     * Merges cloud features with all local ones: local data overwrites the cloud object with the
     * same start time, and local-only rows become new objects. The list is sorted newest first,
     * cut to seven and turned oldest first, then saved locally with both flags true and uploaded
     * in one batch. Cloud rows beyond the seven stay on the cloud.
     */
    public void handleAlgorithmFeatureFind(QueryListener listener, List parseObjects, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            List<ParseObject> parseFeatureList = new ArrayList<>();
            parseFeatureList.addAll(parseObjects);
            // Map and list hold the same ParseObject instances, so edits made through the map show
            // up in the list that is sorted and saved.
            final Map<String, ParseObject> parseFeatureMap = buildParseAlgorithmFeatureMap(parseObjects);
            AlgorithmFeatureDB.getInstance().queryAllData(new IDataCallback<List<AlgorithmFeature>>() {
                @Override
                public void onSuccess(List<AlgorithmFeature> data) {
                    // 合并本地和parse的特征值
                    for (AlgorithmFeature feature : data) {
                        String stampKey = String.valueOf(feature.getStartTimeStamp());
                        if (parseFeatureMap.containsKey(stampKey)) {
                            // 用本地的覆盖云端的
                            ParseObject parseObject = parseFeatureMap.get(stampKey);
                            updateAlgorithmFeatureParseObject(feature, parseObject);
                        } else {
                            // 新增
                            ParseObject parseObject = parseAlgorithmFeature(feature);
                            parseFeatureList.add(parseObject);
                        }
                    }
                    // 降序排列，时间晚的在上
                    Collections.sort(parseFeatureList, (o1, o2) -> {
                        long timeStamp1 = o1.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                        long timeStamp2 = o2.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                        return (timeStamp1 > timeStamp2) ? -1 : 1;
                    });
                    LogUtils.e(TAG, "特征值下行合并 -> " + parseFeatureList.toString());
                    // 只保留最近的7条数据
                    List<ParseObject> needParseObjectList = new ArrayList<>();
                    // With ten merged rows t10..t1, t10..t4 are copied and reversed to t4..t10;
                    // with seven or fewer rows the whole list is reversed.
                    if (parseFeatureList.size() > 7) {
                        needParseObjectList.addAll(parseFeatureList.subList(0, 7));
                        Collections.reverse(needParseObjectList);
                    } else {
                        Collections.reverse(parseFeatureList);
                        needParseObjectList.addAll(parseFeatureList);
                    }
                    if (!needParseObjectList.isEmpty()) {
                        List<AlgorithmFeature> list = changeTo(needParseObjectList, object -> {
                            // 取出给DB赋值
                            long startTime = object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                            AlgorithmFeature fromDb = new AlgorithmFeature();
                            fromDb.setId(object.getString("healthCode"));
                            fromDb.setStartTimeStamp(startTime);
                            fromDb.setDataUniqueId(fromDb.getId() + "_" + startTime);
                            fromDb.setRriFeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.RriFeatureArr.name), o -> {
                                if (o instanceof String) {
                                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RriFeatureArr>() {
                                    }.getType());
                                } else {
                                    return null;
                                }
                            }));
                            fromDb.setSpo2FeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.Spo2FeatureArr.name), o -> {
                                if (o instanceof String) {
                                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<Spo2FeatureArr>() {
                                    }.getType());
                                } else {
                                    return null;
                                }
                            }));
                            fromDb.setRespRateFeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.RespRateFeatureArr.name), o -> {
                                if (o instanceof String) {
                                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<RespRateFeatureArr>() {
                                    }.getType());
                                } else {
                                    return null;
                                }
                            }));
                            fromDb.setTempFeatureArr(changeTo(object.getList(AlgorithmFeatureDao.Properties.TempFeatureArr.name), o -> {
                                if (o instanceof String) {
                                    return GsonUtils.getSpecialGson().fromJson((String) o, new TypeToken<TempFeatureArr>() {
                                    }.getType());
                                } else {
                                    return null;
                                }
                            }));
                            fromDb.setUploadToParse(true);
                            fromDb.setUploadToHiResearch(true);
                            fromDb.setLastUpdateTime(object.getLong(AlgorithmFeatureDao.Properties.LastUpdateTime.name));
                            return fromDb;
                        });
                        // saveList adds these rows to the local table; unlike
                        // saveLocalAlgorithmFeatureData, nothing is deleted first.
                        AlgorithmFeatureDB.getInstance().saveList(list);
                        uploadParseObjectList(needParseObjectList, listener);
                    } else {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                    listener.onQueryFail();
                }
            });
        }
    }

    /**
     * Holder-based feature sync. It wraps each cloud row as a fetched holder, merges in the local
     * features, sorts newest first, keeps seven and queues the rest for deletion, then rewrites
     * the local table and pushes the changes to the cloud. With no rows on either side it ends
     * with onSuccess.
     */
    public void handleAlgorithmFeatureHolders(QueryListener listener, List parseObjects, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            List<ParseObjectHolder> holderList = new ArrayList<>();
            // Keyed by start time: if two cloud rows share one, holderList keeps both, but only
            // the later one is reachable for merging.
            Map<Long, ParseObjectHolder> map = new HashMap<>();
            for (ParseObject parseObject : (List<ParseObject>) parseObjects) {
                ParseObjectHolder holder = ParseObjectHolder.getObjectHolder(parseObject);
                holderList.add(holder);
                long startTimeStamp = parseObject.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                map.put(startTimeStamp, holder);
            }
            AlgorithmFeatureDB.getInstance().queryAllData(new IDataCallback<List<AlgorithmFeature>>() {
                @Override
                public void onSuccess(List<AlgorithmFeature> data) {
                    mergeParseAndLocalAlgorithmFeatureList(data, map, holderList);
                    Collections.sort(holderList, (o1, o2) -> {
                        long timeStamp1 = o1.object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                        long timeStamp2 = o2.object.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                        return (timeStamp1 > timeStamp2) ? -1 : 1;
                    });
                    LogUtils.e(TAG, "特征值下行合并 -> " + holderList.toString());
                    // 只保留最近的7条数据，其余全部删除
                    List<ParseObject> cloudFeatures = new ArrayList<>();
                    List<ParseObjectHolder> needUpdate = new ArrayList<>();
                    trimAlgorithmFeatureList(holderList, cloudFeatures, needUpdate);
                    // cloudFeatures is empty only when there were no holders at all.
                    if (!cloudFeatures.isEmpty()) {
                        saveLocalAlgorithmFeatureData(cloudFeatures);
                        saveParseAlgorithmFeatureData(needUpdate, listener);
                    } else {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                    listener.onQueryFail();
                }
            });
        }
    }

    /**
     * Builds the same holder list and start-time map as handleAlgorithmFeatureHolders but goes no
     * further. On success no listener method is called; only errors are reported.
     */
    public void handleHolderResult(QueryListener listener, List parseObjects, ParseException e) {
        if (e != null) {
            disposeParseException(e, listener);
        } else {
            List<ParseObjectHolder> holderList = new ArrayList<>();
            Map<Long, ParseObjectHolder> map = new HashMap<>();
            for (ParseObject parseObject : (List<ParseObject>) parseObjects) {
                ParseObjectHolder holder = ParseObjectHolder.getObjectHolder(parseObject);
                holderList.add(holder);
                long startTimeStamp = parseObject.getLong(AlgorithmFeatureDao.Properties.StartTimeStamp.name);
                map.put(startTimeStamp, holder);
            }
        }
    }

    /**
     * Starts the active-result download from time zero with an empty accumulator.
     */
    public void syncDownloadActiveResult(QueryListener listener) {
        syncDownloadActiveResult(listener, 0, new ArrayList<>());
    }

    /**
     * Each page first reloads the local unique ids, then queries up to 500 rows with timestamps
     * above startTime and below the current time. handleDataResult appends them to
     * allActiveResultList and calls back here for the next page.
     */
    public void syncDownloadActiveResult(QueryListener listener, long startTime, List<ParseObject> allActiveResultList) {
        InitiativeTestResultDB.getInstance().queryAllData(new IDataCallback<List<InitiativeTestResult>>() {
            @Override
            public void onSuccess(List<InitiativeTestResult> data) {
                List<String> localStatisticList = new ArrayList<>();
                for (InitiativeTestResult result : data) {
                    localStatisticList.add(result.getDataUniqueId());
                }
                ParseQuery<ParseObject> query = buildParseQuery("INITIATIVE_TEST_RESULT", InitiativeTestResultDao.Properties.HealthCode.name, InitiativeTestResultDao.Properties.Timestamp.name, startTime);
                query.findInBackground((pageResult, e) -> handleDataResult(listener, allActiveResultList, localStatisticList, pageResult, e));
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                listener.onQueryFail();
            }
        });
    }

    /**
     * Starts the respiratory-rate download from time zero with an empty accumulator.
     */
    public void syncDownloadRespRateResult(QueryListener listener) {
        syncDownloadRespRateResult(listener, 0, new ArrayList<>());
    }

    /**
     * Wraps listener in a QueryCallback so that paging can hand back the gathered rows. When
     * paging ends, the result is the same list as allRespResultList, because handleRespRatePage
     * returns the list it filled. Only rows whose id is missing from RespRateResultDB are saved,
     * then onSuccess follows.
     */
    public void syncDownloadRespRateResult(QueryListener listener, long startTime, List<ParseObject> allRespResultList) {
        LogUtils.e(TAG, "syncDownloadRespRateResult,start=" + startTime);
        syncDownloadRespRateResult(new QueryCallback<List<ParseObject>>() {
            @Override
            public void onQueryFail() {
                listener.onQueryFail();
            }

            @Override
            public void onSessionInValid() {
                listener.onSessionInValid();
            }

            @Override
            public void onSuccess(List<ParseObject> result) {
                RespRateResultDB.getInstance().queryAllData(new IDataCallback<List<RespRateResult>>() {
                    @Override
                    public void onSuccess(List<RespRateResult> data) {
                        List<String> dataUniqueIdList = new ArrayList<>();
                        for (RespRateResult item : data) {
                            dataUniqueIdList.add(item.getDataUniqueId());
                        }
                        getRespRateResultHandle(allRespResultList, dataUniqueIdList).toLocalDataBean(listData -> toRespRateResultList(listData)).buildMapKey(RespRateResult::getDataUniqueId).updateDatabase((Consumer<List<RespRateResult>>) updateData -> {
                            if (!updateData.isEmpty()) {
                                RespRateResultDB.getInstance().saveList(updateData);
                            }
                            listener.onSuccess();
                        });
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                        listener.onQueryFail();
                    }
                });
            }

            // Reached through disposeParseException on an object-not-found error; it reports
            // success without touching the database.
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
        }, startTime, allRespResultList);
    }

    /**
     * Pages through the cloud results with skip, at the server's default page size, until a query
     * returns nothing.
     */
    public void syncDownloadCycleResult(QueryListener listener) {
        AlgorithmResultDB.getInstance().queryAllData(new IDataCallback<List<AlgorithmResult>>() {
            @Override
            public void onSuccess(List<AlgorithmResult> data) {
                List<String> localStatisticList = new ArrayList<>();
                for (AlgorithmResult result : data) {
                    localStatisticList.add(result.getDataUniqueId());
                }
                // The empty list passed here collects every page.
                findCycleResultPages(listener, localStatisticList, new ArrayList<>());
            }

            @Override
            public void onFailure(Throwable e) {
                LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(e));
                listener.onQueryFail();
            }
        });
    }

    /**
     * Requests the next page by skipping as many rows as are already collected: after two pages
     * totalling 200 rows, the next query skips 200. Recursion stops at the first empty page or
     * error, and both cases go to handleLocalResult.
     */
    private void findCycleResultPages(QueryListener listener, List<String> localStatisticList, List<ParseObject> allResults) {
        ParseQuery<ParseObject> query = buildParseQuery("ALGORITHM_RESULT", "healthCode", AlgorithmResultDao.Properties.StartTimestamp.name);
        query.setSkip(allResults.size());
        query.findInBackground((pageResult, e) -> {
            // e is checked first, so pageResult is read only when the query succeeded.
            if (e == null && !pageResult.isEmpty()) {
                allResults.addAll(pageResult);
                findCycleResultPages(listener, localStatisticList, allResults);
            } else {
                handleLocalResult(listener, localStatisticList, allResults, e);
            }
        });
    }

    /**
     * Creates a new cloud row without looking for an existing one; a null object from an empty
     * health code is only logged.
     */
    public void syncUploadActiveResult(InitiativeTestResult result, QueryListener listener) {
        ParseObject parseObject = parseInitiativeTestResult(result);
        uploadParseObject(parseObject, listener);
    }

    /**
     * Uploads each result in order on ThreadUtil.INST. The row found by current user and timestamp
     * is updated, otherwise a new one is created, and the bean's upload flag is set after each
     * save.
     */
    public void syncUploadActiveResultList(List<InitiativeTestResult> activeResultList, QueryListener listener) {
        // A failed lookup reports onQueryFail and returns null, which makes the upload task
        // stop.
        Function<InitiativeTestResult, List<ParseObject>> function = res -> {
            try {
                ParseQuery<ParseObject> parseQuery = buildActiveResultQuery(res);
                return parseQuery.find();
            } catch (ParseException e) {
                LogUtils.e(TAG, e.getMessage());
                listener.onQueryFail();
                return null;
            }
        };
        Function<InitiativeTestResult, ParseObject> newFunction = result -> {
            LogUtils.e(TAG, "主动测量(" + result.getDataUniqueId() + ")Parse不存在，新增数据");
            return parseInitiativeTestResult(result);
        };
        BiFunction<InitiativeTestResult, ParseObject, ParseObject> updateFunction = (res, oldObj) -> {
            LogUtils.e(TAG, "主动测量(" + res.getDataUniqueId() + ")Parse已存在，更新数据");
            updateInitiativeTestResult(oldObj, res);
            return oldObj;
        };
        Runnable runnable = getUploadRunnable(activeResultList, listener, function, newFunction, updateFunction, result -> {
            result.setUploadToParse(true);
        });
        ThreadUtil.INST.excute(runnable);
    }

    /**
     * Batch upload that never looks up cloud rows. With needFilter, results whose local row is
     * already marked uploaded are dropped first. Then only beans whose own uploadToParse is false
     * become new objects, and the nulls this leaves, along with those from an empty health code,
     * are removed before one batch save.
     */
    public void syncUploadActiveResultList(List<InitiativeTestResult> activeResultList, boolean needFilter, QueryListener listener) {
        // Looks the result up by unique id in the local database; a result not stored locally
        // counts as not yet uploaded and is kept.
        Function<InitiativeTestResult, Boolean> function = res -> {
            QueryBuilder<InitiativeTestResult> queryBuilder = InitiativeTestResultDB.getInstance().getDao().queryBuilder();
            queryBuilder.where(InitiativeTestResultDao.Properties.DataUniqueId.eq(res.getDataUniqueId()));
            InitiativeTestResult dbRes = queryBuilder.unique();
            return dbRes != null && dbRes.getUploadToParse();
        };
        List<InitiativeTestResult> unParseList;
        if (needFilter) {
            unParseList = filter(activeResultList, function);
        } else {
            unParseList = activeResultList;
        }
        Function<InitiativeTestResult, ParseObject> newFunction = result -> {
            ParseObject parseObject = null;
            if (!result.getUploadToParse()) {
                parseObject = parseInitiativeTestResult(result);
            }
            return parseObject;
        };
        List<ParseObject> objectList = changeTo(unParseList, newFunction);
        objectList.removeIf(obj -> obj == null);
        uploadParseObjectList(objectList, listener);
    }

    /**
     * Single cycle result, created without a cloud lookup.
     */
    public void syncUploadCycleResult(AlgorithmResult result, QueryListener listener) {
        ParseObject parseObject = parseAlgorithmResult(result);
        uploadParseObject(parseObject, listener);
    }

    /**
     * Same update-or-create flow as the active-result list, matching cloud rows by end timestamp.
     */
    public void syncUploadCycleResultList(List<AlgorithmResult> cycleResultList, QueryListener listener) {
        Function<AlgorithmResult, List<ParseObject>> function = res -> {
            try {
                ParseQuery<ParseObject> parseQuery = buildCycleResultQuery(res);
                return parseQuery.find();
            } catch (ParseException e) {
                LogUtils.e(TAG, e.getMessage());
                listener.onQueryFail();
                return null;
            }
        };
        Function<AlgorithmResult, ParseObject> newFnction = result -> {
            LogUtils.e(TAG, "周期测量(" + result.getDataUniqueId() + ")Parse不存在，新增数据");
            ParseObject parseObject = parseAlgorithmResult(result);
            return parseObject;
        };
        BiFunction<AlgorithmResult, ParseObject, ParseObject> updateFunction = (res, oldObj) -> {
            LogUtils.e(TAG, "周期测量(" + res.getDataUniqueId() + ")Parse已存在，更新数据");
            ParseObject parseObject = oldObj;
            // 更新缓存对象的值
            updateAlgorithmResult(parseObject, res);
            return parseObject;
        };
        Runnable runnable = getUploadRunnable(cycleResultList, listener, function, newFnction, updateFunction, result -> {
            result.setUploadToParse(true);
        });
        ThreadUtil.INST.excute(runnable);
    }

    /**
     * Fetches all of the user's cloud features and runs the holder-based merge, trim and save.
     */
    public void syncDownloadAlgorithmFeatureList(QueryListener listener) {
        ParseQuery<ParseObject> parseQuery = buildAllAlgorithmFeatureQuery();
        parseQuery.findInBackground((parseObjects, e) -> handleAlgorithmFeatureHolders(listener, parseObjects, e));
    }

    /**
     * Fetches the same rows but only builds holders; see handleHolderResult.
     */
    public void syncDownloadAlgorithmFeatureList2(QueryListener listener) {
        ParseQuery<ParseObject> parseQuery = buildAllAlgorithmFeatureQuery();
        parseQuery.findInBackground((parseObjects, e) -> handleHolderResult(listener, parseObjects, e));
    }

    /**
     * Updates or creates cloud features from the given list only; local rows not in the list and
     * cloud rows without a match stay as they are.
     */
    public void syncUploadAlgorithmFeatureList(List<AlgorithmFeature> algorithmFeatureList, QueryListener listener) {
        ParseQuery<ParseObject> parseQuery = buildAllAlgorithmFeatureQuery();
        parseQuery.findInBackground((features, e) -> handleFeatureUpload(listener, algorithmFeatureList, features, e));
    }

    /**
     * The passed list is not read; the merge takes every local feature from AlgorithmFeatureDB
     * instead.
     */
    public void syncUploadAlgorithmFeatureList2(List<AlgorithmFeature> algorithmFeatureList, QueryListener listener) {
        ParseQuery<ParseObject> parseQuery = buildAllAlgorithmFeatureQuery();
        parseQuery.findInBackground((features, e) -> handleAlgorithmFeatureFind(listener, features, e));
    }

    /**
     * Looks up the feature by its id and start time. The first match is updated in place,
     * otherwise a new object is built, and either one is saved in the background under the current
     * user's ACL.
     */
    public void syncUploadAlgorithmFeature(AlgorithmFeature algorithmFeature, QueryListener listener) {
        ParseQuery<ParseObject> parseQuery = buildAlgorithmFeatureQuery(algorithmFeature);
        parseQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                if (e != null) {
                    disposeParseException(e, listener);
                } else {
                    ParseObject tempObject = null;
                    if (list == null || list.isEmpty()) {
                        LogUtils.e(TAG, "待上传的周期特征Parse上不存在，上传。");
                        tempObject = parseAlgorithmFeature(algorithmFeature);
                    } else {
                        LogUtils.e(TAG, "待上传的周期特征Parse上已存在，更新。Size = " + list.size());
                        tempObject = list.get(0);
                        updateAlgorithmFeatureParseObject(algorithmFeature, tempObject);
                    }
                    uploadParseObject(tempObject, listener);
                }
            }
        });
    }

    /**
     * Queries one page of up to 500 rows with StartTimeStamp above startTime and below now;
     * handleRespRatePage decides whether to continue.
     */
    public void syncDownloadRespRateResult(QueryCallback<List<ParseObject>> callback, long startTime, List<ParseObject> allList) {
        LogUtils.e(TAG, "syncDownloadRespRateResult startTime: " + startTime);
        ParseQuery<ParseObject> parseQuery = buildParseQuery("RESP_RATE_RESULT", "healthCode", RespRateResultDao.Properties.StartTimeStamp.name, startTime);
        parseQuery.findInBackground((pageResult, e) -> handleRespRatePage(callback, allList, startTime, pageResult, e));
    }

    /**
     * An error goes through disposeParseException with the callback acting as the listener. An
     * empty page ends paging and passes the accumulated list to onSuccess(List).
     */
    public void handleRespRatePage(QueryCallback<List<ParseObject>> callback, List allResults, long lastStartTime, List pageResult, ParseException e) {
        if (e != null) {
            disposeParseException(e, callback);
        } else {
            if (pageResult.isEmpty()) {
                callback.onSuccess(allResults);
            } else {
                for (ParseObject object : (List<ParseObject>) pageResult) {
                    // Rows already collected, as judged by contains, are skipped, so no row is
                    // added twice.
                    if (allResults.contains(object)) {
                        LogUtils.e(TAG, "呼吸率ParseObject已存在，跳过此条");
                        continue;
                    }
                    allResults.add(object);
                }
                // The next lower bound is the larger of the previous bound and the StartTimeStamp
                // of the last row of this page. Example: bound 0 with 1,000,000 on that row gives
                // 1,000,000.
                long startTime = Math.max(lastStartTime, ((ParseObject) pageResult.get(pageResult.size() - 1)).getLong(RespRateResultDao.Properties.StartTimeStamp.name));
                // Because the query is strictly greater-than, the next page starts after that
                // value.
                syncDownloadRespRateResult(callback, startTime, allResults);
            }
        }
    }

    /**
     * Creates a new cloud row without a lookup; a null object from an empty health code is only
     * logged.
     */
    public void syncUploadRespRateResult(RespRateResult result, QueryListener listener) {
        ParseObject parseObject = parseRespRateResult(result);
        uploadParseObject(parseObject, listener);
    }

    /**
     * Runs the per-record lookup and update-or-create task on ThreadUtil.INST; isMayNeedUpdate
     * does not change that flow.
     */
    public void syncUploadRespRateResultList(List<RespRateResult> respResultList, boolean isMayNeedUpdate, QueryListener listener) {
        Runnable runnable = getRespRateResultUploadRunnable(respResultList, listener);
        ThreadUtil.INST.excute(runnable);
    }

    /**
     * Page query for the timestamp-paged downloads. It matches the current user's health code, a
     * timestamp strictly between startTime and the time the query is built, sorts ascending and
     * returns at most 500 rows. Rows with a timestamp in the future are not returned.
     */
    public ParseQuery<ParseObject> buildParseQuery(String table, String healthCode, String timestamp, long startTime) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(table);
        query.whereEqualTo(healthCode, UserInfoManager.getInstance().getHealthCode());
        query.whereGreaterThan(timestamp, startTime);
        query.whereLessThan(timestamp, System.currentTimeMillis());
        query.orderByAscending(timestamp);
        query.setLimit(500);
        return query;
    }

    /**
     * Same filter as the long version, for Date columns, bounded above by the current Date.
     */
    public ParseQuery<ParseObject> buildParseQuery(String table, String healthCode, String timestamp, Date startTime) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery(table);
        query.whereEqualTo(healthCode, UserInfoManager.getInstance().getHealthCode());
        query.whereGreaterThan(timestamp, startTime);
        query.whereLessThan(timestamp, new Date());
        query.orderByAscending(timestamp);
        query.setLimit(500);
        return query;
    }

    /**
     * Holds the singleton; the JVM creates INSTANCE once, when getInstance first touches this
     * class.
     */
    private static class Holder {
        private static final ParseSyncTools INSTANCE = new ParseSyncTools();
    }
}
