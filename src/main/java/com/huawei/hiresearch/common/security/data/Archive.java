/*
 * Builds a ZIP stream from added data files, optionally wrapped in a cipher stream when a public
 * key is set. add records each file both in the data list and in ArchiveInfo. writeTo first writes
 * info.json, holding a copy of that info, then writes one entry per file in insertion order. Each
 * file contributes 1000 progress units, and the progress fields are reset by every writeTo call
 * and advanced by writeFile2Zos. Key, IV and buffer size must be set before writeTo to take
 * effect.
 */
package com.huawei.hiresearch.common.security.data;

import com.google.common.base.Strings;

import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.utli.EncryptUtil;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

/**
 * ZIP文件构造类
 **/
public class Archive {
    /**
     * Progress units per file. The total is files × 1000, so 3 files give 3000.
     */
    private static final int ONEFILE_PROGRESS_MAX = 1000;
    private static final String ARCHIVE_INFO_FILE_NAME = "info.json";
    /**
     * Default read buffer of 102400 bytes, overridden by setBufferSize.
     */
    private static final int READ_CONTENT_LEN = 1024 * 100;

    private final ArchiveInfo archiveInfo;
    /**
     * Keeps every added file, duplicates included, while ArchiveInfo skips entries equal to one it
     * already lists. Two equal files therefore give two ZIP entries but one info record.
     */
    private final List<ArchiveFile> dataFiles;
    // 文件读取内容的Buffer大小
    private int readContentLen = READ_CONTENT_LEN;

    /**
     * When non-empty, writeTo passes this and ivParameter to EncryptUtil.initAESCipher and writes
     * the whole ZIP through a CipherOutputStream.
     */
    private String publicKey;
    private String ivParameter;


    // 文件读写进度
    private int progressMaxValue;
    /**
     * Reset to 0 in writeTo and set to index × 1000 at the start of each entry. It advances only
     * when a listener is present.
     */
    private int progressCurrentValue;

    /**
     * 设置文件保存容器
     *
     * @param projectCode PoP项目编号
     */
    public Archive(String projectCode) {
        // 存储上传信息
        this.archiveInfo = new ArchiveInfo(projectCode);
        // 用于存放Zip的文件列表
        this.dataFiles = new ArrayList<>();
    }

    /**
     * Zip文件写
     *
     * @param zos               : Zip Writer
     * @param archiveFile       : Zip的文件条目
     * @param progressListener: 进度监听器
     */
    private void writeFile2Zos(final FilterOutputStream zos, final ArchiveFile archiveFile,
                               final OnProgressChangeListener<ArchiveInfo> progressListener) throws IOException {

       // Chooses one of three write paths. Position-writing files write themselves into the
       // stream. Files with no origin path are written as one byte array from
       // getByteSource().read(). All others are streamed from disk in readContentLen chunks, and
       // only that path reports progress.
       if(archiveFile.isPositionWrite()){
           archiveFile.writeBytesByPosition(zos);
        }else {
            if (Strings.isNullOrEmpty(archiveFile.getOriginFilePath())) {
                zos.write(archiveFile.getByteSource().read());
            } else {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(archiveFile.getOriginFilePath());
                    // available() is taken as the file length. Progress is written/total × 1000;
                    // for example, 51200 of 102400 bytes gives 500. The value passed adds this
                    // file's own 0–1000 progress to the base of the files before it.
                    final int progressBase = this.progressCurrentValue;
                    double totalLen = fileInputStream.available();
                    // For an empty file the first read returns -1, so the division by a zero
                    // length is never reached and no progress is reported.
                    int currentWriteLength = 0;
                    byte[] buf = new byte[readContentLen];
                    int length;
                    // The loop ends when read returns -1. Each chunk goes straight into the
                    // currently open entry.
                    while ((length = fileInputStream.read(buf)) >= 0) {
                        zos.write(buf, 0, length);
                        currentWriteLength += length;
                        final int currentProgressValue = progressBase + (int)((currentWriteLength / totalLen) * ONEFILE_PROGRESS_MAX);
                        // The listener fires only when the integer value changes, so chunks within
                        // the same thousandth of a file do not repeat a call.
                        if (null != progressListener && this.progressCurrentValue != currentProgressValue) {
                            this.progressCurrentValue = currentProgressValue;
                            progressListener.onProgress(this.progressCurrentValue, this.progressMaxValue);
                        }
                    }
                } finally {
                    if (null != fileInputStream) {
                        // Runs even when a write throws, so the disk file is always released.
                        fileInputStream.close();
                    }
                }
            }
        }
    }




    /**
     * 存放文件至ZIP压缩包
     *
     * @param dataFile : DataFileInfo记录
     */
    public void add(ResearchArchiveFile dataFile) {
        // Taking ResearchArchiveFile lets the same object serve as both a ZIP entry and an
        // info.json record.
        this.dataFiles.add(dataFile);
        // 记录上传的信息
        this.archiveInfo.addFileInfo(dataFile);
    }

    /**
     * 获取文件信息
     *
     * @return 返回ArchiveInfo
     */
    public ArchiveInfo getArchiveInfo() {
        return archiveInfo;
    }

    /**
     * 获取数据文件列表
     *
     * @return 返回数据文件列表
     */
    public List<ArchiveFile> getDataFiles() {
        return dataFiles;
    }

    /**
     * 设置文件读取的BUFFER大小
     *
     * @param bufferSize 单位为K字节
     */
    public void setBufferSize(int bufferSize) {
        // The size is in KiB, so 64 gives 65536 bytes. It affects disk reads in later writeTo
        // calls.
        this.readContentLen = bufferSize * 1024;
    }

    public void setIvParameter(String ivParameter) {
        this.ivParameter = ivParameter;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Returns this for chaining. The upload id is written into info.json.
     */
    public Archive setUploadId(final String uploadId) {
        this.archiveInfo.setUploadId(uploadId);
        return this;
    }

    /**
     * 生成ZIP文件
     *
     * @param os 生成的输出文件
     */
    public ZipOutputStream writeTo(OutputStream os) throws
            IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        // With no listener, no progress or success callbacks are made.
        return this.writeTo(os, null);
    }

    /**
     * 生成ZIP文件
     *
     * @param os               生成的输出文件
     * @param progressListener : 进度监听器
     */
    public ZipOutputStream writeTo(OutputStream os,
                                   OnProgressChangeListener<ArchiveInfo> progressListener) throws
            IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {

        // 初始化总进度
        this.progressMaxValue = this.dataFiles.size() * ONEFILE_PROGRESS_MAX;
        // The maximum counts duplicates in dataFiles, so each added file adds 1000.
        this.progressCurrentValue = 0;

        ZipOutputStream zipOutputStream;

        // Encryption is chosen by publicKey alone. ivParameter is passed as is, even when unset.
        if (!Strings.isNullOrEmpty(this.publicKey)) {
            // 生成AES加密Cipher
            Cipher cipher = EncryptUtil.initAESCipher(this.publicKey, this.ivParameter);
            // 生成输出流
            CipherOutputStream cos = new CipherOutputStream(os, cipher);
            // 生成ZIP文件
            zipOutputStream = new ZipOutputStream(cos);
        } else {
            // 生成ZIP文件
            zipOutputStream = new ZipOutputStream(os);
        }

        // info.json is always the first entry. It serializes a clone of archiveInfo taken at this
        // moment, so later changes to archiveInfo do not affect the written copy.
        try {
            // ArchiveInfo类中的信息写入到zip根目录下，用ARCHIVE_INFO_FILE_NAME命名
            ZipEntry zipEntry = new ZipEntry(ARCHIVE_INFO_FILE_NAME);
            // 创建ZIP Entry
            zipOutputStream.putNextEntry(zipEntry);

            // 将ArchiveInfo写成Json字符串
            zipOutputStream.write(GsonUtils.GSON.toJson(this.archiveInfo.clone())
                    .getBytes(StandardCharsets.UTF_8));
            zipOutputStream.closeEntry();

            int fileIndex = 0;
            for (ArchiveFile archiveFile : dataFiles) {
                // 创建ZIP Entry
                zipEntry = new ZipEntry(archiveFile.getFilename());
                zipOutputStream.putNextEntry(zipEntry);
                // Sets the base for this file, so the third file starts at 2000 even when the
                // previous file reported nothing (as with an empty file or a non-disk path).
                this.progressCurrentValue = fileIndex++ * ONEFILE_PROGRESS_MAX;

                // 写文件至ZIP
                this.writeFile2Zos(zipOutputStream, archiveFile, progressListener);

                zipOutputStream.closeEntry();
            }
            // 文件写完成
            if (null != progressListener) {
                // Called after the last entry is closed but before close, which writes the final
                // ZIP data and flushes the cipher stream.
                progressListener.onSuccess(this.archiveInfo);
            }
        } finally {
            // Closing the ZipOutputStream also closes the wrapped CipherOutputStream and os, on
            // success or failure.
            zipOutputStream.close();
        }
        // The returned stream is already closed, so callers cannot write more to it.
        return zipOutputStream;
    }

}
