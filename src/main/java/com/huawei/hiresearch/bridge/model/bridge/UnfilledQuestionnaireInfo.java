/*
 * Holds one questionnaire the user has not yet filled, as read from JSON where "questions" is
 * already a parsed list rather than the raw string that QuestionnaireInfo expects. convert copies
 * it into a QuestionnaireInfo that shares the same question objects. It then stamps those
 * questions with the questionnaire id, the user and a project. setQuestionnaireInfo does the
 * stamping and can also be called on its own.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 个人未填写问卷实体类
 */
public class UnfilledQuestionnaireInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("projectId")
    private String projectId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("releaseTime")
    private String releaseTime;
    @SerializedName("releaseStrategy")
    private int releaseStrategy;
    @SerializedName("strategyContent")
    private String strategyContent;
    /**
     * In QuestionnaireInfo this key holds a JSON string, but here Gson reads it straight into
     * QuestionInfo objects.
     */
    @SerializedName("questions")
    private List<QuestionInfo> questions;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("status")
    private int status;
    @SerializedName("strategyId")
    private String strategyId;

    public UnfilledQuestionnaireInfo() {
    }

    /**
     * Copies every scalar field into a new QuestionnaireInfo, but takes the project from the
     * projectId argument rather than this object's field, both for the copy and for stamping the
     * questions. The copy receives the same list object, not a copy. Its questionsContent is left
     * null, so calling setQuestionnaireInfo on the result would not rebuild or restamp the
     * questions. Stamping uses this object's createTime. Example: convert("u1", "p9") gives a copy
     * whose projectId is p9 even if this object holds another project.
     */
    public QuestionnaireInfo convert(String userId, String projectId) {
        QuestionnaireInfo qf = new QuestionnaireInfo();
        qf.setId(id);
        qf.setProjectId(projectId);
        qf.setTitle(title);
        qf.setDescription(description);
        qf.setCreateTime(createTime);
        qf.setUpdateTime(updateTime);
        qf.setReleaseTime(releaseTime);
        qf.setReleaseStrategy(releaseStrategy);
        qf.setStrategyContent(strategyContent);
        qf.setStartTime(startTime);
        qf.setEndTime(endTime);
        qf.setStatus(status);
        qf.setStrategyId(strategyId);
        qf.setQuestions(questions);
        // 更新的是与 qf 共享的 questions 列表中的对象
        setQuestionnaireInfo(userId, projectId, createTime);
        return qf;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getProjectId() {
        return projectId;
    }

    public List<QuestionInfo> getQuestions() {
        return questions;
    }

    public int getReleaseStrategy() {
        return releaseStrategy;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStrategyContent() {
        return strategyContent;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Changes each question in place with this object's id and the given user, project and
     * creation time, and skips a null list. Because convert shares the list, the change also shows
     * in any QuestionnaireInfo built from this object.
     */
    public void setQuestionnaireInfo(String userId, String projectId, String createTime) {
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                questions.get(i).setQuestionInfo(id, userId, projectId, createTime);
            }
        }
    }

    public void setQuestions(List<QuestionInfo> questions) {
        this.questions = questions;
    }

    public void setReleaseStrategy(int releaseStrategy) {
        this.releaseStrategy = releaseStrategy;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrategyContent(String strategyContent) {
        this.strategyContent = strategyContent;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
