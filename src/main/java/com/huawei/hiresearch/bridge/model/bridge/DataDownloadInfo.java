/*
 * Holds the parameters for a data download: an instance name, a table name and a list of
 * TableSchemaInfo entries describing the table structure. Gson maps each field to a JSON key of
 * the same name. toString renders the object through GsonUtils, so logs show the same keys the
 * JSON form uses.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.List;

/**
 * 数据下载的参数
 *   otsInstanceName 数据实例名称
 *   otsTableName: 数据表名称
 *   tableSchema: 数据表结构
 */
public class DataDownloadInfo {

    @SerializedName(value = "otsInstanceName")
    private String otsInstanceName;

    @SerializedName(value = "otsTableName")
    private String otsTableName;

    @SerializedName(value = "tableSchema")
    private List<TableSchemaInfo> tableSchema;


    public DataDownloadInfo() {
    }

    public DataDownloadInfo(String otsInstanceName, String otsTableName, List<TableSchemaInfo> tableSchema) {
        this.otsInstanceName = otsInstanceName;
        this.otsTableName = otsTableName;
        this.tableSchema = tableSchema;
    }

    public String getOtsInstanceName() {
        return otsInstanceName;
    }

    public String getOtsTableName() {
        return otsTableName;
    }

    /**
     * Returns the list held in the field itself, so changes made through it also change this
     * object.
     */
    public List<TableSchemaInfo> getTableSchema() {
        return tableSchema;
    }

    public void setOtsInstanceName(String otsInstanceName) {
        this.otsInstanceName = otsInstanceName;
    }

    public void setOtsTableName(String otsTableName) {
        this.otsTableName = otsTableName;
    }

    public void setTableSchema(List<TableSchemaInfo> tableSchema) {
        this.tableSchema = tableSchema;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }
}
