/*
 * Joins FileInfo and ArchiveFile so one object carries both its info.json record and its ZIP
 * content, which is the type Archive.add accepts. Subclasses must supply content, end date and the
 * entry name, and the shown ones return FileInfo's file name from getFilename.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;

import org.joda.time.DateTime;

public abstract class ResearchArchiveFile extends FileInfo implements ArchiveFile{
    public ResearchArchiveFile() {

    }

    public ResearchArchiveFile(String fileName, DateTime timeStamp, String metadataName, String metadataVersion, String contentType, String metadataType) {
        super(fileName, timeStamp, metadataName, metadataVersion, contentType, metadataType);
    }

    @Override
    public abstract ByteSource getByteSource();

    @Override
    public abstract DateTime getEndDate();

    @Override
    public abstract String getFilename();
}
