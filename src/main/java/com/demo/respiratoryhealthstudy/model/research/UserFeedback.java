/*
 * Represents a feedback entry with a log file, a question description and a question type. The
 * annotation marks it as a system metadata type named UserFeedback, version 1. Unlike the other
 * records here, its fields carry per-field annotations: logFile is marked as an attachment field,
 * while the other two are plain fields.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

@HiResearchMetadata(isSystemMeta = true, name = "UserFeedback", version = "1")
public class UserFeedback extends HiResearchBaseMetadata {
    /**
     * The empty constructor leaves all three fields null until the setters fill them.
     */
    public UserFeedback() {
    }

    public UserFeedback(String logFile, String questionDesc, String questionType) {
        this.logFile = logFile;
        this.questionDesc = questionDesc;
        this.questionType = questionType;
    }

    /**
     * 日志文件
     */
    @HiResearchAttachmentField(name = "logFile")
    private String logFile;

    /**
     * 问题描述
     */
    @HiResearchField(name = "questionDesc")
    private String questionDesc;

    /**
     * 问题类型
     */
    @HiResearchField(name = "questionType")
    private String questionType;

    public String getLogFile() {
        return logFile;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    @Override
    public String toString() {
        // Builds one line of text with each field wrapped in single quotes; a null field prints as
        // null.
        return "QuestionAdviceBean{" + "logFile='" + logFile + '\'' + ", questionDesc='" + questionDesc + '\'' + ", questionType='" + questionType + '\'' + '}';
    }
}
