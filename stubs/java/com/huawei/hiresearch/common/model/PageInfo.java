// Stand-in for the HiResearch SDK's page request (page size, 1-based page number).
package com.huawei.hiresearch.common.model;

public class PageInfo {
    private final int pageSize;
    private final int pageNum;

    public PageInfo(int pageSize, int pageNum) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }
}
