/*
 * Process-wide singleton holding two integer-keyed maps, hi and p. Each map is created on its
 * first put and dropped by its clear method.
 */
package com.demo.respiratoryhealthstudy.model;

import java.util.HashMap;

public class UploadData {
    private HashMap<Integer, Object> hiMap;
    private HashMap<Integer, Object> pMap;

    private UploadData() {
    }

    public static UploadData getInstance() {
        return SingletonHolder.instance;
    }

    public void clearHiMapData() {
        if (hiMap != null) {
            hiMap.clear();
            hiMap = null;
        }
    }

    public void clearPMapData() {
        if (pMap != null) {
            pMap.clear();
            pMap = null;
        }
    }

    /**
     * When the map is absent, this returns a new empty map that is not stored, so puts into it are
     * lost. Otherwise callers get the live map.
     */
    public HashMap<Integer, Object> getMapData() {
        return hiMap == null ? new HashMap<>() : hiMap;
    }

    public HashMap<Integer, Object> getPMapData() {
        return pMap == null ? new HashMap<>() : pMap;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void setHiMap(Integer key, Object s) {
        if (hiMap == null) {
            hiMap = new HashMap<>();
        }
        hiMap.put(key, s);
    }

    public void setPMap(Integer key, Object s) {
        if (pMap == null) {
            pMap = new HashMap<>();
        }
        pMap.put(key, s);
    }

    private static class SingletonHolder {
        private static UploadData instance = new UploadData();
    }

}
