// Stand-in for the HiResearch SDK's base class of uploaded records: the fields every record carries.
package com.huawei.hiresearch.common.model.metadata;

/**
 * Plain getters and setters for four shared record fields with no validation; recordtime starts at
 * 0 and the strings at null until set.
 */
public abstract class HiResearchBaseMetadata {
    private long recordtime;
    private String uniqueid;
    private String externalid;
    private String groupid;

    public long getRecordtime() {
        return recordtime;
    }

    public String getUniqueid() {
        return uniqueid;
    }

    public String getExternalid() {
        return externalid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public void setExternalid(String externalid) {
        this.externalid = externalid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }
}
