package com.huawei.hiresearch.common.security.data;

import com.google.common.io.ByteSource;
import org.joda.time.DateTime;

import java.io.FilterOutputStream;

/**
 * 文件接口类
 **/
public interface ArchiveFile {
    /**
     * Used by Archive only when there is no origin file path and isPositionWrite is false.
     */
    ByteSource getByteSource();

    /**
     * 文件保存在ZIP包中的文件名
     *
     * @return : 返回文件名（可包含路径）
     */
    String getFilename();

    /**
     * 获取原文件的路径
     *
     * @return 原文件的路径
     */
    String getOriginFilePath();

    /**
     * 获取文件最后写入日期（基本上这个时间是数据中的最后的时间）
     *
     * @return 返回文件的最后写入日期
     */
    DateTime getEndDate();

    /**
     * 是否通过流的序列化写入
     *
     * @return false：否
     */
    default boolean isPositionWrite(){
        // With false, Archive writes from the origin file path or the byte source.
        return false;
    }

    /**
     * 通过流的序列化写入
     *
     * @param zos 输出流
     */
    default void writeBytesByPosition(FilterOutputStream zos){}
}
