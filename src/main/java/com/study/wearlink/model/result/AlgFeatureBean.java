/*
 * Bundles four kinds of algorithm feature lists with their JSON text and a start timestamp. Each
 * list setter takes a JSON array string, passes it through JsonSanitizer, parses it with Gson into
 * typed beans and appends them. The matching ArrStr setter only stores the text. cloneAlg rebuilds
 * a copy's lists from those stored strings, so it is the strings, not the lists, that carry data
 * into copies.
 */
package com.study.wearlink.model.result;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.json.JsonSanitizer;

import java.util.ArrayList;
import java.util.List;

public class AlgFeatureBean {
    /**
     * Each list stays null until its String setter first runs, and each getter hands out the live
     * list.
     */
    private List<RriFeatureBean> rriFeatureBeanList;
    private List<Spo2FeatureBean> spo2FeatureBeanList;
    private List<RespRateFeatureBean> respRateFeatureBeanList;
    private List<TemperatureFeatureBean> tempFeatureBeansList;
    private String rriFeatureArrStr;
    private String spo2FeatureArrStr;
    private String respRateFeatureArrStr;
    private String tempFeatureArrStr;
    //开始的时间戳
    private long timestamp;

    /**
     * Parses each non-null stored string into the new bean's lists, then copies the four strings
     * and the timestamp. A null string leaves that list null in the copy. Entries in this bean's
     * lists that came from some other string do not reach the copy.
     */
    public AlgFeatureBean cloneAlg() {
        AlgFeatureBean bean = new AlgFeatureBean();
        if (this.getRespRateFeatureArrStr() != null) {
            bean.setRespRateFeatureBeanList(this.getRespRateFeatureArrStr());
        }
        if (this.getRriFeatureArrStr() != null) {
            bean.setRriFeatureBeanList(this.getRriFeatureArrStr());
        }
        if (this.getSpo2FeatureArrStr() != null) {
            bean.setSpo2FeatureBeanList(this.getSpo2FeatureArrStr());
        }
        if (this.getTempFeatureArrStr() != null) {
            bean.setTempFeatureBeansList(this.getTempFeatureArrStr());
        }
        bean.setStartTimeStamp(this.getStartTimeStamp());
        bean.setRespRateFeatureArrStr(this.getRespRateFeatureArrStr());
        bean.setRriFeatureArrStr(this.getRriFeatureArrStr());
        bean.setSpo2FeatureArrStr(this.getSpo2FeatureArrStr());
        bean.setTempFeatureArrStr(this.getTempFeatureArrStr());
        return bean;
    }

    public String getRespRateFeatureArrStr() {
        return respRateFeatureArrStr;
    }

    public List<RespRateFeatureBean> getRespRateFeatureBeanList() {
        return respRateFeatureBeanList;
    }

    public String getRriFeatureArrStr() {
        return rriFeatureArrStr;
    }

    public List<RriFeatureBean> getRriFeatureBeanList() {
        return rriFeatureBeanList;
    }

    public String getSpo2FeatureArrStr() {
        return spo2FeatureArrStr;
    }

    public List<Spo2FeatureBean> getSpo2FeatureBeanList() {
        return spo2FeatureBeanList;
    }

    /**
     * Reads the field named timestamp, which setStartTimeStamp also writes.
     */
    public long getStartTimeStamp() {
        return timestamp;
    }

    public String getTempFeatureArrStr() {
        return tempFeatureArrStr;
    }

    public List<TemperatureFeatureBean> getTempFeatureBeansList() {
        return tempFeatureBeansList;
    }

    public void setRespRateFeatureArrStr(String respRateFeatureArrStr) {
        this.respRateFeatureArrStr = respRateFeatureArrStr;
    }

    /**
     * Appends rather than replaces, so parsing the same array twice puts every entry in the list
     * twice. The argument is not saved into respRateFeatureArrStr. By default Gson matches JSON
     * keys to field names: featureCnt, startTimeStamp, respRateFeatureArr and
     * respRateFeatureArrStr.
     */
    public void setRespRateFeatureBeanList(String featureArrStr) {
        if (this.respRateFeatureBeanList == null) {
            this.respRateFeatureBeanList = new ArrayList();
        }

        Gson parser = new Gson();
        // JsonSanitizer first rewrites the text into well-formed JSON. The anonymous TypeToken
        // subclass keeps the element type, so Gson builds RespRateFeatureBean objects rather than
        // generic maps. The raw List cast drops that type at compile time only.
        List parsed = (List) parser.fromJson(JsonSanitizer.sanitize(featureArrStr), (new TypeToken<List<RespRateFeatureBean>>() {
        }).getType());
        this.respRateFeatureBeanList.addAll(parsed);
    }

    public void setRriFeatureArrStr(String rriFeatureArrStr) {
        this.rriFeatureArrStr = rriFeatureArrStr;
    }

    /**
     * Same sanitize, parse and append steps, with JSON keys matching RriFeatureBean's fields. The
     * argument is not saved into rriFeatureArrStr.
     */
    public void setRriFeatureBeanList(String featureArrStr) {
        if (this.rriFeatureBeanList == null) {
            this.rriFeatureBeanList = new ArrayList();
        }

        Gson parser = new Gson();
        List parsed = (List) parser.fromJson(JsonSanitizer.sanitize(featureArrStr), (new TypeToken<List<RriFeatureBean>>() {
        }).getType());
        this.rriFeatureBeanList.addAll(parsed);
    }

    public void setSpo2FeatureArrStr(String spo2FeatureArrStr) {
        this.spo2FeatureArrStr = spo2FeatureArrStr;
    }

    /**
     * Same steps for Spo2FeatureBean elements, appending to any earlier entries.
     */
    public void setSpo2FeatureBeanList(String featureArrStr) {
        if (this.spo2FeatureBeanList == null) {
            this.spo2FeatureBeanList = new ArrayList();
        }

        Gson parser = new Gson();
        List parsed = (List) parser.fromJson(JsonSanitizer.sanitize(featureArrStr), (new TypeToken<List<Spo2FeatureBean>>() {
        }).getType());
        this.spo2FeatureBeanList.addAll(parsed);
    }

    public void setStartTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTempFeatureArrStr(String tempFeatureArrStr) {
        this.tempFeatureArrStr = tempFeatureArrStr;
    }

    /**
     * Same steps for TemperatureFeatureBean elements.
     */
    public void setTempFeatureBeansList(String featureArrStr) {
        if (this.tempFeatureBeansList == null) {
            this.tempFeatureBeansList = new ArrayList();
        }

        Gson parser = new Gson();
        List parsed = (List) parser.fromJson(JsonSanitizer.sanitize(featureArrStr), (new TypeToken<List<TemperatureFeatureBean>>() {
        }).getType());
        this.tempFeatureBeansList.addAll(parsed);
    }

    /**
     * Prints the four strings and the timestamp, but none of the parsed lists.
     */
    @Override
    public String toString() {
        return "AlgFeatureBean{rriFeatureArrStr='" + this.rriFeatureArrStr + '\'' + ", spo2FeatureArrStr='" + this.spo2FeatureArrStr + '\'' + ", respRateFeatureArrStr='" + this.respRateFeatureArrStr + '\'' + ", tempFeatureArrStr='" + this.tempFeatureArrStr + '\'' + ", AlgFeatureBean.timestamp=" + this.timestamp + '}';
    }
}
