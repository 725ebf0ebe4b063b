/*
 * Archive entry whose bytes come from an UploadClient instead of a file or buffer. isPositionWrite
 * returns true, so Archive calls writeBytesByPosition, which hands the open ZIP stream to the
 * client and runs queryAndZip. The content type is fixed to "json", the timestamp is construction
 * time, and the passed time becomes the end date.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import org.joda.time.DateTime;

import java.io.FilterOutputStream;

public class BatchJsonArchiveFile extends ResearchArchiveFile{
    public static final String FILETYPE_JSON = "json";
    private final DateTime endDate;
    private final UploadClient uploadClient;

    public BatchJsonArchiveFile(String fileName, String metadataName, String metadataVersion,
                                DateTime timeStamp, UploadClient uploadClient, String metadataType) {
        super(fileName, DateTime.now(), metadataName, metadataVersion, BatchJsonArchiveFile.FILETYPE_JSON,metadataType
        );
        this.endDate = timeStamp;
        this.uploadClient = uploadClient;
    }

    @Override
    public ByteSource getByteSource() {
        // Not read by Archive for this type, because isPositionWrite returns true.
        return null;
    }

    @Override
    public DateTime getEndDate() {
        return this.endDate;
    }

    @Override
    public String getOriginFilePath() {
        return null;
    }

    @Override
    public boolean isPositionWrite() {
        return true;
    }

    @Override
    public void writeBytesByPosition(FilterOutputStream zos) {
        // The stream must be set before queryAndZip so the client writes into the entry Archive
        // has just opened. This path reports no progress.
        uploadClient.setFilterOutputStream(zos);
        uploadClient.queryAndZip();
    }

    @Override
    public String getFilename() {
        return super.getFileName();
    }

    @Override
    public String toString() {
        return GsonUtils.GSON.toJson(this);
    }
}
