/*
 * Holds one answer to a question in a questionnaire: questionnaire id, question id, question type
 * code, answer time and an AnswerInfo, on top of the identifiers kept in UniqueBaseInfo. The
 * constants "00" to "04" are question type codes, and isAnswered checks two of them. Gson writes
 * the lowercase keys questionnaireid, questionid and questiontype. The Parcel form writes the
 * superclass fields first and the local fields after them.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.bridge.model.UniqueBaseInfo;

/**
 * title: 问题结果类
 */
public class QuestionResult extends UniqueBaseInfo implements Parcelable {

    /**
     * 单选问题类型
     */
    public static final String SINGLE_SELECTION = "00";
    /**
     * 多选问题类型
     */
    public static final String MULTIPLE_SELECTION = "01";
    /**
     * 文本问题类型
     */
    public static final String QUESTION = "02";

    /**
     * 排序问题类型
     */
    public static final String SORT = "03";

    /**
     * 算分问题类型
     */
    public static final String SCORE = "04";
    public static final Creator<QuestionResult> CREATOR = new Creator<QuestionResult>() {
        @Override
        public QuestionResult createFromParcel(Parcel source) {
            return new QuestionResult(source);
        }

        @Override
        public QuestionResult[] newArray(int size) {
            return new QuestionResult[size];
        }
    };
    /**
     * 问卷编号的键名
     */
    public static final String QUESTIONNAIREID = "questionnaireid";

    /**
     * 问卷编号
     */
    @SerializedName(value = QUESTIONNAIREID)
    private String questionnaireId;

    /**
     * 问题id
     */
    @SerializedName(value = "questionid")
    private String questionId;

    /**
     * 问题类型
     */
    @SerializedName(value = "questiontype")
    private String questiontype;

    /**
     * 问题回答时间
     */
    @SerializedName(value = "createTime")
    private String createTime;

    /**
     * 答案
     */
    @SerializedName(value = "answer")
    private AnswerInfo answer;

    public QuestionResult() {
    }

    /**
     * questionId is stored twice, as the inherited id through setId and as the questionId field,
     * so both start out equal.
     */
    public QuestionResult(String healthId, String studyId, String externalId, String questionnaireId, String questionId) {
        setHealthId(healthId);
        setId(questionId);
        setStudyId(studyId);
        setExternalId(externalId);
        this.questionnaireId = questionnaireId;
        this.questionId = questionId;
    }

    public QuestionResult(String healthId, String studyId, String externalId, String questionnaireId, String questionId, String questiontype, String createTime) {
        this(healthId, studyId, externalId, questionnaireId, questionId);
        this.questiontype = questiontype;
        this.createTime = createTime;
    }

    public AnswerInfo getAnswer() {
        return answer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestiontype() {
        return questiontype;
    }

    /**
     * UI展示使用，判断是否已填写
     */
    public boolean isAnswered() {
        // A missing answer means unanswered, whatever the question type.
        if (answer == null) {
            return false;
        }

        // Text ("02") and score ("04") questions count as answered by their content; every other
        // type needs at least one choice. A question with no type set is treated as a choice type.
        if (!QuestionResult.QUESTION.equals(questiontype) && !QuestionResult.SCORE.equals(questiontype)) {
            // A non-null but empty choice list still counts as unanswered.
            return (answer.getChoices() != null && answer.getChoices().size() >= 1);
        } else {
            // Strings.isNullOrEmpty rejects only null and "", so content of a single space counts
            // as answered.
            return !Strings.isNullOrEmpty(answer.getContent());
        }
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setQuestiontype(String questiontype) {
        this.questiontype = questiontype;
    }


    /**
     * Reads in the order writeToParcel writes. The answer is rebuilt with AnswerInfo's class
     * loader so its Parcelable type can be found.
     */
    protected QuestionResult(Parcel in) {
        super(in);
        if (in != null) {
            this.questionnaireId = in.readString();
            this.questionId = in.readString();
            this.questiontype = in.readString();
            this.createTime = in.readString();
            this.answer = in.readParcelable(AnswerInfo.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields are written first, to match the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        if (dest != null) {
            dest.writeString(this.questionnaireId);
            dest.writeString(this.questionId);
            dest.writeString(this.questiontype);
            dest.writeString(this.createTime);
            dest.writeParcelable(this.answer, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
