/*
 * Process-wide holder of active measurement data keyed by an integer type. setActiveMap wraps each
 * value in a new one-element list, so a second call for the same type replaces the first.
 * clearActiveMapData empties and drops the map, after which getActiveMapData returns a new empty
 * map whose changes are not kept.
 */
package com.demo.respiratoryhealthstudy.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述 主动测量的数据
 */

public class ActiveOriginalData {
    private HashMap<Integer, Object> activeMap;

    /**
     * The instance is created only when getInstance first touches this holder class, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static final ActiveOriginalData instance = new ActiveOriginalData();
    }

    public static ActiveOriginalData getInstance() {
        return ActiveOriginalData.SingletonHolder.instance;
    }

    private ActiveOriginalData() {
    }

    public void clearActiveMapData(){
        if (activeMap!=null){
            activeMap.clear();
            activeMap = null;
        }
    }


    public HashMap<Integer, Object> getActiveMapData() {
        if (activeMap==null){
            return new HashMap<>();
        }
        return activeMap;
    }

    public void setActiveMap(Integer type, Object data) {
        List<Object> list = new ArrayList<>();
        list.add(data);
        if (activeMap==null){
            activeMap = new HashMap<>();
        }
        activeMap.put(type, list);
    }
}
