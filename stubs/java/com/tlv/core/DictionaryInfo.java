// Stand-in for the TLV codec's com.tlv.core.DictionaryInfo: a parsed watch data frame.
package com.tlv.core;

import java.util.List;

public class DictionaryInfo {
    private final int dataType;
    private final List<PieSliceData> items;

    public DictionaryInfo(int dataType, List<PieSliceData> items) {
        this.dataType = dataType;
        this.items = items;
    }

    public int getDataType() {
        return dataType;
    }

    public List<PieSliceData> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "DictionaryInfo{dataType=" + dataType + ", items=" + items.size() + '}';
    }
}
