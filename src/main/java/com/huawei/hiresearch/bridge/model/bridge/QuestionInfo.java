/*
 * Extends QuestionResult with a question's definition: type, content, choices, rules, minimum
 * answer count, hints, top spacing and a multiInsert flag. getQuestionId and getQuestiontype fill
 * empty result fields from the inherited id and from type. setQuestionInfo copies those values,
 * together with the questionnaire, health, study and time values, into the result fields before
 * refreshing the uid. Equality depends only on getUniqueId. Parcel data carries the superclass
 * fields first, then this class's fields in a fixed order.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.List;
import java.util.Objects;

/**
 * title: 问题信息类，用于接收用于传入参数
 */
public class QuestionInfo extends QuestionResult implements Parcelable {

    /**
     * 问题类型
     */
    @SerializedName(value = "type")
    private String type;

    /**
     * 问题标题
     */
    @SerializedName(value = "content")
    private String content;

    /**
     * 问题选项
     */
    @SerializedName(value = "choices")
    private List<ChoiceInfo> choices;

    /**
     * 问题规则
     */
    @SerializedName(value = "rules")
    private List<QuestionRule> rules;

    /**
     * 问题最少回答选项数量
     */
    @SerializedName(value = "minItems")
    private int minItems;

    /**
     * 问题回答提示
     */
    @SerializedName(value = "hints")
    private List<String> hints;

    /**
     * 问题UI顶部预留空白占比
     */
    @SerializedName(value = "top")
    private int top;

    /**
     * 连续直尺多选界面多选状态标识
     */
    @SerializedName(value = "multiInsert")
    private boolean multiInsert;
    public QuestionInfo() {
    }

    /**
     * Sets only the question definition. The inherited result fields stay unset and multiInsert
     * stays false until setters or setQuestionInfo fill them.
     */
    public QuestionInfo(String type, String content, List<ChoiceInfo> choices, List<QuestionRule> rules, int minItems, List<String> hints, int top) {
        this.type = type;
        this.content = content;
        this.choices = choices;
        this.rules = rules;
        this.minItems = minItems;
        this.hints = hints;
        this.top = top;
    }

    /**
     * questiontype, which the superclass receives, and type, kept here, are separate arguments.
     * The superclass also stores questionId as the inherited id.
     */
    public QuestionInfo(String healthId, String studyId, String externalId, String questionnaireId, String questionId, String questiontype, String createTime, String type, String content, List<ChoiceInfo> choices, List<QuestionRule> rules, int minItems, List<String> hints, int top, boolean multiInsert) {
        super(healthId, studyId, externalId, questionnaireId, questionId, questiontype, createTime);
        this.type = type;
        this.content = content;
        this.choices = choices;
        this.rules = rules;
        this.minItems = minItems;
        this.hints = hints;
        this.top = top;
        this.multiInsert = multiInsert;
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public String getContent() {
        return content;
    }


    public List<String> getHints() {
        return hints;
    }

    public int getMinItems() {
        return minItems;
    }

    @Override
    public String getQuestionId() {
        // Fills questionId lazily, so this getter can change state. For example, with questionId
        // null and id "q7", "q7" is stored and returned. If both are null or "", the original
        // value is returned.
        String questionId = super.getQuestionId();
        String id = getId();
        if (questionId == null || questionId.equals("")) {
            if (id != null && !id.equals("")) {
                setQuestionId(id);
            }
        }
        return super.getQuestionId();
    }

    @Override
    public String getQuestiontype() {
        // The same fallback for the type: with questiontype "" and type "01", "01" is stored and
        // returned.
        String questiontype = super.getQuestiontype();
        if (questiontype == null || questiontype.equals("")) {
            String type = this.type;
            if (type != null && !type.equals("")) {
                setQuestiontype(this.type);
            }
        }
        return super.getQuestiontype();
    }

    public List<QuestionRule> getRules() {
        return rules;
    }

    public int getTop() {
        return top;
    }

    public String getType() {
        return type;
    }



    public boolean isMultiInsert() {
        return multiInsert;
    }

    public void setChoices(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public void setHints(List<String> hints) {
        this.hints = hints;
    }

    public void setMinItems(int minItems) {
        this.minItems = minItems;
    }

    public void setMultiInsert(boolean multiInsert) {
        this.multiInsert = multiInsert;
    }

    /**
     * 填充问题参数
     */
    public void setQuestionInfo(String questionnaireId, String healthId, String studyId, String createTime) {
        // Unlike the getters, these two lines overwrite questionId and questiontype even when they
        // already hold values, and even when id or type is null.
        setCreateTime(createTime);
        setQuestionId(getId());
        setQuestiontype(getType());
        setQuestionnaireId(questionnaireId);
        setHealthId(healthId);
        setStudyId(studyId);
        // 刷新uid
        refreshUID();
    }

    public void setRules(List<QuestionRule> rules) {
        this.rules = rules;
    }


    public void setTop(int top) {
        this.top = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public static final Creator<QuestionInfo> CREATOR = new Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel source) {
            return new QuestionInfo(source);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };

    /**
     * Reads the superclass fields first, then this class's fields in exactly the order
     * writeToParcel writes them. multiInsert is read back as true only when its byte is 1.
     */
    protected QuestionInfo(Parcel in) {
        super(in);
        if (in != null) {
            this.type = in.readString();
            this.content = in.readString();
            this.choices = in.createTypedArrayList(ChoiceInfo.CREATOR);
            this.rules = in.createTypedArrayList(QuestionRule.CREATOR);
            this.minItems = in.readInt();
            this.hints = in.createStringArrayList();
            this.top = in.readInt();
            this.multiInsert = in.readByte() == 1;
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.type);
            dest.writeString(this.content);
            dest.writeTypedList(this.choices);
            dest.writeTypedList(this.rules);
            dest.writeInt(this.minItems);
            dest.writeStringList(this.hints);
            dest.writeInt(this.top);
            dest.writeByte(this.multiInsert ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Only objects of exactly this class can be equal, so a plain QuestionResult never equals
        // a QuestionInfo. Content, choices and the other fields are ignored.
        if (null != obj && obj.getClass() != null && QuestionInfo.class == obj.getClass()) {
            QuestionInfo question = (QuestionInfo) obj;
            return Objects.equals(getUniqueId(), question.getUniqueId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same single value that equals compares, keeping the two consistent.
        return Objects.hash(getUniqueId());
    }
}
