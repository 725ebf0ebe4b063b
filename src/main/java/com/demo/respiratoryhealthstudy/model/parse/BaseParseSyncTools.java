/*
 * Keeps one user's records in a Parse table and a local store in step, with subclasses supplying
 * the table, the key fields and the conversions. Downloads page through the table in ascending
 * order of a key. Each page's handler calls the subclass's download again with the last key seen,
 * until an empty page arrives. The collected objects then either go to a SimpleCallback or are
 * compared with the local store, so that only records missing locally are saved. Uploads convert
 * local records to ParseObjects, save them in the background and report through QueryListener,
 * with Parse errors on the QueryListener paths mapped by disposeParseException.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class BaseParseSyncTools<DATA> {

    /**
     * Static, so one value is shared by all subclasses and by the nested Handle; each constructor
     * call overwrites it with the runtime class's simple name.
     */
    protected static String TAG;

    private static final int MAX_DOWNLOAD_STATISTIC_SIZE = 300;

    protected BaseParseSyncTools(){
        TAG = getClass().getSimpleName();
    }

    /**
     * 统计过滤
     * 但是有个问题，如果parse中有50000条数据，本地没有，那么查询的频率会很高
     */
    public void download(QueryListener queryListener) {
        download(queryListener, 0, new ArrayList<>());
    }

    /**
     * Subclasses implement this by calling the protected download overload with their table and
     * keys. onDownloadBatch calls it again with the next lower bound, so it is the step of the
     * paging loop. totalParseObjectList gathers every page and must be mutable.
     */
    public abstract void download(QueryListener queryListener, long timestamp, List<ParseObject> totalParseObjectList);

    /**
     * Matches only the current user's health code and sets no bound on the order key.
     */
    public ParseQuery<ParseObject> buildParseQuery(String parseTableName, String parseFieldHealthCodeName, String parseOrderKey) {
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery(parseTableName);
        parseQuery.whereEqualTo(parseFieldHealthCodeName, UserInfoManager.getInstance().getHealthCode());
        parseQuery.orderByAscending(parseOrderKey);
        return parseQuery;
    }

    /**
     * Both bounds are exclusive, so a row whose key equals timestamp is skipped, and so is any row
     * whose key is not below the time of this call. With timestamp 0 this asks for every row keyed
     * from 1 up to now.
     */
    public ParseQuery<ParseObject> buildParseQuery(String parseTableName, String parseFieldHealthCodeName, String parseOrderKey, long timestamp) {
        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery(parseTableName);
        parseQuery.whereEqualTo(parseFieldHealthCodeName, UserInfoManager.getInstance().getHealthCode());
        parseQuery.whereGreaterThan(parseOrderKey, timestamp);
        parseQuery.whereLessThan(parseOrderKey, System.currentTimeMillis());
        parseQuery.orderByAscending(parseOrderKey);
        return parseQuery;
    }

    /**
     * 由子类重写完成最小时间单位的累加，如果查询的时间单位小于parse的最小时间单位，就进入死循环，一直查不到。
     * @param last
     * @param timestamp
     */
    protected abstract long nextStep(long last, long timestamp);

    /**
     * Starts the SimpleCallback paging from key 0 with a fresh list, so the callback gets every
     * matching row the queries return.
     */
    public void download(SimpleCallback<List<ParseObject>> callback) {
        download(callback, 0, new ArrayList<>());
    }

    public abstract void download(SimpleCallback<List<ParseObject>> callback, long timestamp, List<ParseObject> totalParseObjectList);

    /**
     * Returns false and leaves the object untouched when healthCode is null or empty; callers use
     * false to drop the record.
     */
    protected boolean checkHealthCodeNotNullAndSetToParse(ParseObject parseObject, String healthCodeKey, String healthCode) {
        if (TextUtils.isEmpty(healthCode)) {
            return false;
        }
        parseObject.put(healthCodeKey, healthCode);
        return true;
    }

    /**
     * Null or empty input gives a new empty list. Results are added in input order exactly as
     * returned, so a function that returns null leaves null entries in the list.
     */
    protected <T, R> List<R> changeTo(List<T> localData, Function<T, R> function) {
        List<R> parseNewData = new ArrayList<>();
        if (localData != null && !localData.isEmpty()) {
            LogUtils.e(TAG, "changeTo data.size -> " + localData.size());
            for (T data : localData) {
                R parseObject = function.apply(data);
                parseNewData.add(parseObject);
            }
        }
        return parseNewData;

    }

    /**
     * The function answers whether an item is a duplicate: true drops the item and false keeps it.
     * Its Boolean is unboxed, so a null answer throws NullPointerException.
     */
    protected <T> List<T> filter(List<T> localData, Function<T, Boolean> function) {
        List<T> parseNewData = new ArrayList<>();
        if (localData != null && !localData.isEmpty()) {
            LogUtils.e(TAG, "filter data.size -> " + localData.size());
            for (T data : localData) {
                Boolean isDuplicate = function.apply(data);
                if (!isDuplicate) {
                    parseNewData.add(data);
                } else {
                    LogUtils.e(TAG, "一条重复数据，已过滤");
                }
            }
        }
        return parseNewData;
    }

    /**
     * 本地数据自动更新云端
     */
    public void upload(DATA data, QueryListener queryListener) {
        // parse may return null, and uploadParseObject then only logs without calling the
        // listener.
        ParseObject parseObject = parse(data);
        uploadParseObject(parseObject, queryListener);
    }

    /**
     * 上传操作时先按照当前规则过滤，再把本地数据自动更新到云端
     */
    public void uploadFilterList(List<DATA> localData, Function<DATA, Boolean> function, Function<DATA, ParseObject> parseFunction, QueryListener queryListener) {
        // Filtering runs before conversion, so the duplicate test sees local records, not
        // ParseObjects.
        List<ParseObject> parseNewData = changeTo(filter(localData, function), parseFunction);
        uploadParseObjectList(parseNewData, queryListener);
    }

    /**
     * 本地数据自动更新云端
     */
    public void uploadList(List<DATA> data, Function<DATA, ParseObject> parseFunction, QueryListener queryListener) {
        List<ParseObject> parseNewData = changeTo(data, parseFunction);
        uploadParseObjectList(parseNewData, queryListener);
    }

    /**
     * Saves asynchronously; a null object is logged and the listener is never called.
     */
    protected void uploadParseObject(final ParseObject parseStatList, QueryListener queryListener) {
        if (parseStatList != null) {
            parseStatList.saveInBackground(new SaveSingleCallback(this, queryListener));
        } else {
            LogUtils.e(TAG, "uploadParseObject : ParseObject is null");
        }
    }

    /**
     * Unlike disposeParseException, the success branch does not check queryListener for null.
     */
    void onSaveComplete(QueryListener queryListener, ParseException e) {
        if (e != null) {
            disposeParseException(e, queryListener);
        } else {
            queryListener.onSuccess();
        }
    }

    /**
     * 不走云端数据查询，直接根据parse生成的objectid做了新建
     * @param parseStatLists
     */
    protected void uploadParseObjectList(final List<ParseObject> parseStatLists, QueryListener queryListener) {
        // An empty list only logs, so the listener hears nothing; callers that wait for a callback
        // must not pass an empty list.
        if (!parseStatLists.isEmpty()) {
            ParseObject.saveAllInBackground(parseStatLists, new SaveListCallback(this, queryListener, parseStatLists));
        } else {
            LogUtils.e(TAG, "uploadParseObjectList : ParseObject List is Empty");
        }
    }

    /**
     * Same mapping as onSaveComplete, with the saved count logged on success.
     */
    void onUploadComplete(QueryListener queryListener, List<ParseObject> parseStatLists, ParseException e) {
        if (e != null) {
            disposeParseException(e, queryListener);
        } else {
            LogUtils.e(TAG, "上传成功，上传了" + parseStatLists.size() + "条数据");
            queryListener.onSuccess();
        }
    }

    /**
     * Maps a Parse error to one listener call. An invalid session token goes to onSessionInValid,
     * OBJECT_NOT_FOUND goes to onSuccess because it means no rows rather than a failure, and any
     * other code goes to onQueryFail. A null listener is allowed, and then only the log is
     * written.
     */
    protected void disposeParseException(ParseException e, QueryListener queryListener) {
        if (ParseException.INVALID_SESSION_TOKEN == e.getCode()) {
            LogUtils.w(TAG, "parse session token 失效");
            if (null != queryListener) {
                queryListener.onSessionInValid();
            }
        } else if (ParseException.OBJECT_NOT_FOUND == e.getCode()) {
            LogUtils.i(TAG, "parse 查询无数据");
            if (null != queryListener) {
                queryListener.onSuccess();
            }
        } else {
            LogUtils.w(TAG, "parse code:" + e.getCode() + ", " + Log.getStackTraceString(e));
            if (null != queryListener) {
                queryListener.onQueryFail();
            }
        }
    }

    /**
     * 把服务器端的元素转换成和本地一样的元素，再进行数据是否存在判断
     * @param parseObject
     * @return
     */
    protected DATA get(ParseObject parseObject) {
        // Marks the converted record as already uploaded to both targets, since it came from the
        // cloud.
        return get(parseObject, true, true);
    }

    /**
     * 把服务器端的元素转换成和本地一样的元素，再进行数据是否存在判断
     * @param parseObject
     * @return
     */
    protected abstract DATA get(ParseObject parseObject, boolean isUploadToParse, boolean isUploadToResearch);

    /**
     * 本地数据和云端转换
     * @param data
     * @return
     */
    protected abstract ParseObject parse(DATA data);

    /**
     * 用本地data更新云端object的字段
     * @param object 云端data
     * @param data 本地data
     */
    protected abstract void update(ParseObject object, DATA data);

    /**
     * Overridable factory for the reconciliation helper used at the end of a download.
     */
    protected Handle<ParseObject, String, DATA> getHandle(List<ParseObject> parseDataList, List<String> localDataKey) {
        return new Handle<>(parseDataList, localDataKey);
    }

    /**
     * 查询本地所有数据
     *
     * @param dataIDataCallback
     */
    protected abstract void queryAll(IDataCallback<List<DATA>> dataIDataCallback);

    public abstract void uploadList(List<DATA> data, QueryListener queryListener);

    /**
     * Fetches every remote row through the SimpleCallback download from key 0 and indexes the rows
     * by parseKey. Each local record then either updates the remote object with the same key or is
     * built anew with parse, and all of them are saved in one batch. For example, with remote key
     * "a_100" and local keys "a_100" and "a_200", the first updates and re-saves the existing
     * object and the second creates a new one, so two objects go to saveAllInBackground.
     */
    protected void uploadList(List<DATA> data, Function<ParseObject, String> parseKey, Function<DATA, String> dataKey, QueryListener queryListener) {
        download(new SimpleCallback<List<ParseObject>>() {
            @Override
            public void onSuccess(List<ParseObject> parseObjects) {
                //服务器上已存在的数据库列表
                Map<String, ParseObject> existsParseMap = new HashMap<>();
                for(ParseObject parseObject : parseObjects){
                    // Rows that share a key overwrite each other, so the last one in ascending
                    // order is the one updated.
                    existsParseMap.put(parseKey.apply(parseObject), parseObject);
                }
                List<ParseObject> parseStatLists = new ArrayList<>();
                Set<String> existsParseKeys = existsParseMap.keySet();//存在的Parse数据库key集合
                for(DATA data1 : data){//本地数据
                    String key = dataKey.apply(data1);
                    if(existsParseKeys.contains(key)){
                        //如果有重复数据就更新，没有重复数据就保存
                        ParseObject objectExists = existsParseMap.get(key);
                        if (objectExists != null) {
                            update(objectExists, data1);
                            parseStatLists.add(objectExists);
                        }else{
                            parseStatLists.add(parse(data1));
                        }

                    }else{
                        //如果没有重复数据就保存
                        parseStatLists.add(parse(data1));
                    }
                }
                // parse can return null for a record, and that null stays in the list passed on.
                uploadParseObjectList(parseStatLists, queryListener);
            }

            @Override
            public void onFail() {
                // A failed remote fetch uploads nothing.
                queryListener.onQueryFail();
            }
        });
    }

    /**
     * Queries one page above timestamp. dataKey reads keys from local records and filterDataKey
     * reads them from converted remote records. updateDataBase receives the records found to be
     * missing locally.
     */
    protected void download(QueryListener queryListener, List<ParseObject> totalParseObjectList, String parseTableName, String parseFieldHealthCodeName, String parseOrderKey, long timestamp, Function<DATA, String> dataKey, Function<DATA, String> filterDataKey, Consumer<List<DATA>> updateDataBase) {
        ParseQuery<ParseObject> parseQuery = buildParseQuery(parseTableName, parseFieldHealthCodeName, parseOrderKey, timestamp);
        parseQuery.findInBackground(new BaseFindCallback(this, queryListener, dataKey, updateDataBase, totalParseObjectList, filterDataKey, parseOrderKey, timestamp));
    }

    /**
     * An empty page ends the paging, and only then is the local store read and compared with
     * everything collected. An error on any page goes to disposeParseException, and the pages
     * gathered so far are not saved.
     */
    void onDownloadBatch(QueryListener queryListener, Function<DATA, String> dataKey, Consumer<List<DATA>> updateDataBase, List<ParseObject> totalParseObjectList, Function<DATA, String> filterDataKey, String parseOrderKey, long timestamp, List<ParseObject> parseObjects, ParseException e) {
        if (e != null) {
            disposeParseException(e, queryListener);
        } else {
            LogUtils.i(TAG, "查询统计数据size:" + parseObjects.size());
            if (parseObjects.size() == 0) {
                // queryAll reports through IDataCallback: onSuccess with the local records, or
                // onFailure with the throwable.
                queryAll(new IDataCallback<List<DATA>>() {
                    @Override
                    public void onSuccess(List<DATA> dbDataList) {
                        List<String> localDataKey = new ArrayList<>();
                        for (DATA data : dbDataList) {
                            localDataKey.add(dataKey.apply(data));
                        }
                        //如果本地没有数据，就把远端数据全部更新到本地
                        if (localDataKey.size() == 0) {
                            // With no local records, every collected row is converted and saved
                            // without comparison; the collection may be empty if the table had no
                            // rows.
                            updateDataBase.accept(changeTo(totalParseObjectList, object -> get(object)));
                            queryListener.onSuccess();
                        } else {
                            //筛选出本地不存在的数据，再保存入库
                            getHandle(totalParseObjectList, localDataKey)
                                    .toLocalDataBean(parseObjectList -> changeTo(parseObjectList, parseObject -> get(parseObject)))
                                    .buildMapKey(filterDataKey)
                                    .updateDatabase(parseDataAfterChangeList -> {
                                        // Holds only the converted rows whose filterDataKey is
                                        // absent from the local keys. For example, local keys
                                        // {"a_100"} and remote keys {"a_100", "a_200"} leave just
                                        // the "a_200" record here.
                                        if (!parseDataAfterChangeList.isEmpty()) {
                                            LogUtils.e(TAG, "有历史数据，更新了" + parseDataAfterChangeList.size() + "条");
                                            updateDataBase.accept(parseDataAfterChangeList);
                                        }
                                        // Success is reported even when nothing new was saved.
                                        queryListener.onSuccess();
                                    });
                        }
                    }

                    @Override//去数据库查询的时候异常也回调到这里
                    public void onFailure(Throwable t) {//如果查询是异常的，那么通知上级，查询失败
                        LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(t));
                        queryListener.onQueryFail();
                    }
                });
            } else {
                totalParseObjectList.addAll(parseObjects);
                // Ascending order makes this the page's largest key. With last = 1500, the next
                // page asks for keys above 1500.
                long last = parseObjects.get(parseObjects.size() - 1).getLong(parseOrderKey);//最后一条的时间戳
                // Math.max keeps the lower bound from moving below the previous one.
                download(queryListener, Math.max(last, timestamp), totalParseObjectList);
            }
        }
    }

    protected void download(SimpleCallback<List<ParseObject>> callback, List<ParseObject> totalParseObjectList, String parseTableName, String parseFieldHealthCodeName, String parseOrderKey, long timestamp) {
        ParseQuery<ParseObject> parseQuery = buildParseQuery(parseTableName, parseFieldHealthCodeName, parseOrderKey, timestamp);
        parseQuery.findInBackground(new SimpleFindCallback(this, callback, totalParseObjectList, parseOrderKey, timestamp));
    }

    /**
     * Pages the same way as onDownloadBatch, but an error only calls onFail without mapping the
     * code, and an empty page hands the whole collected list to the callback.
     */
    void onSimpleDownloadBatch(SimpleCallback<List<ParseObject>> callback, List<ParseObject> totalParseObjectList, String parseOrderKey, long timestamp, List<ParseObject> parseObjects, ParseException e) {
        if (e != null) {
            callback.onFail();
        } else {
            LogUtils.i(TAG, "syncDownloadCycleResult parse 查询统计数据size:" + parseObjects.size());
            if (parseObjects.size() == 0) {
                callback.onSuccess(totalParseObjectList);
            } else {
                totalParseObjectList.addAll(parseObjects);
                long last = parseObjects.get(parseObjects.size() - 1).getLong(parseOrderKey);
                download(callback, Math.max(last, timestamp), totalParseObjectList);
            }
        }
    }

    /**
     * Two-outcome callback used by the SimpleCallback download and by the remote fetch in
     * uploadList.
     */
    public interface SimpleCallback<T> {

        void onSuccess(T t);

        void onFail();
    }

    /**
     * Reconciles remote rows R with local keys K after conversion to the local type T. The steps
     * must run in the order toLocalDataBean, buildMapKey, updateDatabase, because each reads the
     * field the previous one fills; out of order they throw NullPointerException.
     */
    public static class Handle<R, K, T> {

        protected List<R> parseDataList;
        protected List<T> parseDataAfterChangeList;
        protected Map<K, T> parseDataAfterChangeMap;
        protected Collection<K> localDataKey;

        public Handle(List<R> parseDataList, Collection<K> localDataKey) {
            this.parseDataList = parseDataList;
            this.localDataKey = localDataKey;
        }

        Handle<R, K, T> toLocalDataBean(Function<List<R>, List<T>> function) {
            LogUtils.e(TAG, "toLocalDataBean");
            parseDataAfterChangeList = function.apply(parseDataList);
            return this;
        }

        Handle<R, K, T> buildMapKey(Function<T, K> function) {
            LogUtils.e(TAG, "buildMapKey");
            parseDataAfterChangeMap = new ArrayMap<>();
            for (T data : parseDataAfterChangeList) {
                K key = function.apply(data);
                // Converted records that share a key collapse to the last one.
                parseDataAfterChangeMap.put(key, data);
            }
            return this;
        }

        /**
         * 查询到的key不存在于本地数据的key中，才是真正需要写入的数据
         */
        void updateDatabase(Consumer<List<T>> consumer) {
            LogUtils.e(TAG, "updateDatabase");
            List<T> parseNewData = new ArrayList<>();
            Set<K> parseDataKeySet = parseDataAfterChangeMap.keySet();//所有转换后的key集合
            for (K key : parseDataKeySet) {
                // localDataKey is checked with contains for each key, which for a List is a linear
                // scan.
                if (!localDataKey.contains(key)) {//本地不存在的数据
                    parseNewData.add(parseDataAfterChangeMap.get(key));
                }
            }
            // The consumer always gets a list, empty when every key already exists locally.
            consumer.accept(parseNewData);
        }
    }
}
