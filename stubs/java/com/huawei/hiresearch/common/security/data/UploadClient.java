// Stand-in for the HiResearch SDK's batch source: it queries its records and writes them into the archive entry it is given.
package com.huawei.hiresearch.common.security.data;

import java.io.FilterOutputStream;

public interface UploadClient {
    void setFilterOutputStream(FilterOutputStream outputStream);

    void queryAndZip();
}
