/*
 * Adds a merge step to the base Parse sync. Each download call issues one query, and onFindResult
 * appends every non-empty page to a shared list, then calls the three-argument download again with
 * the last row's timestamp. An empty page ends paging and loads all local records. If the database
 * is empty, every server row is imported. Otherwise a Handle compares server and local records by
 * key, saving new server rows and locally newer records. Parse errors go to disposeParseException,
 * database errors to onQueryFail, and a completed merge to onSuccess.
 */
package com.demo.respiratoryhealthstudy.model.parse;

import android.util.Log;

import com.demo.respiratoryhealthstudy.ble.QueryListener;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.misanix.common.log.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class MarkUpdateParseSyncTools<DATA> extends BaseParseSyncTools<DATA> {

    protected void download(QueryListener listener, List<ParseObject> all,
                            String tableName, String healthCodeKeyName, String timestampKeyName,
                            long timestamp, Function<DATA, String> dataKey,
                            BiFunction<DATA, DATA, Boolean> localIsNewData,
                            Consumer<DATA> markNeedUploadToParse,
                            Function<DATA, String> filterDataKey, Consumer<List<DATA>> saveInDB) {
        buildParseQuery(tableName, healthCodeKeyName, timestampKeyName, timestamp)
                .findInBackground(new MarkUpdateFindCallback(this, listener, dataKey, saveInDB, all, localIsNewData, markNeedUploadToParse, filterDataKey, timestampKeyName));
    }

    public void onFindResult(QueryListener listener,
                              Function<DATA, String> dataKey,
                              Consumer<List<DATA>> saveInDB,
                              final List<ParseObject> all,
                              BiFunction<DATA, DATA, Boolean> localIsNewData,
                              Consumer<DATA> markNeedUploadToParse,
                              Function<DATA, String> filterDataKey,
                              String timestampKeyName,
                              List<ParseObject> objects, ParseException e){

        // A Parse error ends the whole download; no local data is read or written.
        if (e != null) {
            disposeParseException(e, listener);
            return;
        }

        LogUtils.i(TAG, "查询统计数据size:" + objects.size());

        // An empty page means paging is complete, so the merge runs on everything collected in
        // all.
        if (objects.size() == 0) {
            queryAll(new IDataCallback<List<DATA>>() {
                @Override
                public void onFailure(Throwable t) {
                    LogUtils.w(TAG, "database error -> " + Log.getStackTraceString(t));
                    listener.onQueryFail();
                }

                @Override
                public void onSuccess(List<DATA> data) {

                    // Local records indexed by dataKey; on a duplicate key the later record in
                    // list order wins.
                    Map<String, DATA> map = new HashMap<>();
                    for (DATA datum : data) {
                        map.put(dataKey.apply(datum), datum);
                    }

                    // With no local data nothing can conflict, so every collected server row is
                    // converted and saved as is.
                    if (data.size() == 0)  {
                        // 本地为空，将服务器的数据导入数据库
                        saveInDB.accept(changeTo(all, ParseObject -> get(ParseObject)));
                        listener.onSuccess();
                        return;
                    }

                    // Server rows are converted to local beans and keyed with filterDataKey, then
                    // matched against local keys built with dataKey, so the two functions must
                    // produce comparable keys for any match to happen.
                    getHandle(all, map, localIsNewData, markNeedUploadToParse).toLocalDataBean(
                            parseObjects -> changeTo(parseObjects, parseObject -> get(parseObject))
                    ).buildMapKey(filterDataKey).updateDatabase(new Consumer<List<DATA>>() {
                        @Override
                        public void accept(List<DATA> changed) {
                            // Saving is skipped for an empty change set, but the listener still
                            // gets onSuccess.
                            if(!changed.isEmpty()){
                                LogUtils.e(TAG, "有历史数据，更新了"
                                        + changed.size() + "条");
                                saveInDB.accept(changed);
                            }
                            listener.onSuccess();
                        }
                    });
                }
            });
            return;
        }

        // 下次查询从当前查询结果最后一条的时间之后开始
        all.addAll(objects);
        // Assumes the last element of all holds the largest timestamp. Example: last timestamp
        // 5000 makes the next query ask for timestamps above 5000.
        download(listener, all.get(all.size() - 1).getLong(timestampKeyName), all);

    }

    /**
     * Delegates unchanged to the base version; onFindResult uses the four-argument overload below.
     */
    @Override
    protected Handle<ParseObject, String, DATA> getHandle(List<ParseObject> all, List<String> hisKey) {
        return super.getHandle(all, hisKey);
    }

    /**
     * For each converted server key there are three cases. If the key is absent locally, the
     * server record is taken. If both sides have it and localIsNewData(server, local) is true, the
     * local record is marked and taken. Otherwise nothing changes. Example: server lastUpdateTime
     * 100, local 200 and a greater-than comparator keep the local record.
     */
    protected Handle<ParseObject, String, DATA> getHandle(final List<ParseObject> all, final Map<String, DATA> hisData,
                                                        BiFunction<DATA, DATA, Boolean> localIsNewData,
                                                        Consumer<DATA> markNeedUploadToParse) {
        return new Handle<ParseObject, String, DATA>(all, hisData.keySet()) {
            // 服务器有、本地无的数据直接入库；两边都有且本地较新时，标记本地数据后入库
            @Override
            void updateDatabase(Consumer<List<DATA>> consumer) {
                List<DATA> changed = new ArrayList<>();
                for (String s : parseDataAfterChangeMap.keySet()) {
                    if (!localDataKey.contains(s)) {
                        changed.add(parseDataAfterChangeMap.get(s));
                        continue;
                    }

                    DATA parseData = parseDataAfterChangeMap.get(s);
                    DATA localData = hisData.get(s);
                    if (localIsNewData.apply(parseData, localData)) {
                        markNeedUploadToParse.accept(localData);
                        changed.add(localData);
                    }

                }
                consumer.accept(changed);
            }
        };
    }
}
