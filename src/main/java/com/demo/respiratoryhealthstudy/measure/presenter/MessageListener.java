/*
 * A single stop-request callback carrying a string; WearActiveMeasure stops its countdown on it.
 */
package com.demo.respiratoryhealthstudy.measure.presenter;

/**
 * 测量功能操作规范<br/>
 */

public interface MessageListener {

    void onStopRequest(String s);

}
