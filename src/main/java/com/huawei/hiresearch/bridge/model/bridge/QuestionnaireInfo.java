/*
 * Holds one questionnaire that is read and written as JSON through Gson and fastjson and passed
 * between Android components as a Parcelable. The question set arrives as a raw JSON string in
 * questionsContent. setQuestionnaireInfo parses that string into the questions list and stamps
 * each question with this questionnaire's id and the caller's user, project and creation time.
 * Only questionsContent crosses a Parcel, so after unparceling the list is null until
 * setQuestionnaireInfo is called again.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class QuestionnaireInfo implements Parcelable {
    public static final int QUESTIONNAIRE_TYPE_ONCE = 0;
    public static final int QUESTIONNAIRE_TYPE_RECURRING = 1;
    public static final int QUESTIONNAIRE_STATUS_PUBLISHED = 1;
    public static final int QUESTIONNAIRE_STATUS_UNPUBLISHED = 0;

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
     * Gson serializes this under "questionList", a separate key from "questions", which carries
     * the raw string below. It is filled by setQuestionnaireInfo or setQuestions and never by the
     * Parcel constructor.
     */
    @SerializedName("questionList")
    private List<QuestionInfo> questions;

    // 接口返回的 questions 字段是 JsonString 字符串类型，
    // 解析成具体的 List<QuestionInfo> 后，需要对每个 question 对象更新 id 等信息
    @SerializedName("questions")
    private String questionsContent;

    @SerializedName("startTime")
    private String startTime;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("status")
    private int status;

    @SerializedName("strategyId")
    private String strategyId;

    public QuestionnaireInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, with the two int reads in the
     * same slots. Adding or moving a field in one method without the other shifts every later
     * value. A null Parcel leaves every field at its default, and questions always stays null
     * here.
     */
    protected QuestionnaireInfo(Parcel in) {
        if (null != in){
            id = in.readString();
            projectId = in.readString();
            title = in.readString();
            description = in.readString();
            createTime = in.readString();
            updateTime = in.readString();
            releaseTime = in.readString();
            releaseStrategy = in.readInt();
            strategyContent = in.readString();
            questionsContent = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            status = in.readInt();
            strategyId = in.readString();
        }
    }

    /**
     * fastjson skips this getter when serializing, so its output carries the question set only as
     * questionsContent. Gson does not read this annotation and serializes the field under
     * "questionList".
     */
    @JSONField(serialize = false)
    public List<QuestionInfo> getQuestions() {
        return questions;
    }

    /**
     * Android requires this field for Parcelable types. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<QuestionnaireInfo> CREATOR = new Creator<QuestionnaireInfo>() {
        @Override
        public QuestionnaireInfo createFromParcel(Parcel in) {
            return new QuestionnaireInfo(in);
        }

        @Override
        public QuestionnaireInfo[] newArray(int size) {
            return new QuestionnaireInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them, and the parsed questions list
     * is not written. A null dest writes nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null){
            dest.writeString(id);
            dest.writeString(projectId);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(createTime);
            dest.writeString(updateTime);
            dest.writeString(releaseTime);
            dest.writeInt(releaseStrategy);
            dest.writeString(strategyContent);
            dest.writeString(questionsContent);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeInt(status);
            dest.writeString(strategyId);
        }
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

    public String getQuestionsContent() {
        return questionsContent;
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
     * Replaces questions with a fresh Gson parse of questionsContent, then stamps every element
     * with this questionnaire's id and the given user, project and creation time. A null or empty
     * questionsContent leaves the current list untouched. The JSON text null yields a null list
     * and no stamping, and malformed text makes Gson throw. Example: content holding two question
     * objects gives a two-element list whose entries both get the same id.
     */
    public void setQuestionnaireInfo(String userId,String projectId,String createTime){
      if (!TextUtils.isEmpty(questionsContent)){
          // The TypeToken keeps the element type through erasure, so Gson builds QuestionInfo
          // objects rather than generic maps.
          Type listType = new TypeToken<List<QuestionInfo>>(){}.getType();
          questions = new Gson().fromJson(questionsContent,listType);
          if (null != questions){
              for (int i = 0; i < questions.size(); i++) {
                  questions.get(i).setQuestionInfo(id,userId,projectId,createTime);
              }
          }
      }
    }

    public void setQuestions(List<QuestionInfo> questions) {
        this.questions = questions;
    }

    public void setQuestionsContent(String questionsContent) {
        this.questionsContent = questionsContent;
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
