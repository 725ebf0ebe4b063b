package com.demo.respiratoryhealthstudy.model.parse;

import com.demo.respiratoryhealthstudy.ble.QueryListener;

import java.util.List;

/**
 * Sync contract for one record type between the local database and the Parse server, with results
 * reported to a QueryListener.
 */
public interface IParseTools<DATA> {

    void download(QueryListener listener);

    /**
     * 本地数据过滤后上传
     * @param list
     * @param listener
     */
    void filterListThenUpload(List<DATA> list, QueryListener listener);

    /**
     * 上传到服务器
     * @param data 本地数据
     * @param listener
     */
    void upload(DATA data, QueryListener listener);

    void uploadList(List<DATA> data, QueryListener listener);
}
