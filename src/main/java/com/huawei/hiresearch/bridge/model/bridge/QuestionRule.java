/*
 * Describes one rule attached to a question: a rule type, the questionId the rule applies to, and
 * a value, serialized by Gson under "type", "questionId" and "value". The int id has no
 * SerializedName annotation, so Gson uses its field name, and it is also carried in the Parcel
 * form. RULE_TYPE and RULE_VALUE hold rule key names.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

/**
 * title: 问题规则类
 */
public class QuestionRule implements Parcelable {

    /**
     * Starts at 0; no constructor sets it, so only setId or a Parcel assigns a value.
     */
    private int id;

    /**
     * 规则类型
     */
    public static final String RULE_TYPE = "ruleType";
    /**
     * 规则配置
     */
    public static final String RULE_VALUE = "ruleValue";



    /**
     * 问题规则类型
     */
    @SerializedName(value = "type")
    private String type;

    /**
     * 问题id，规则作用域
     */
    @SerializedName(value = "questionId")
    private String questionId;

    /**
     * 问题规则value 值
     */
    @SerializedName(value = "value")
    private String value;


    public QuestionRule() {
    }

    public QuestionRule(String type, String questionId, String value) {
        this.type = type;
        this.questionId = questionId;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static final Creator<QuestionRule> CREATOR = new Creator<QuestionRule>() {
        @Override
        public QuestionRule createFromParcel(Parcel source) {
            return new QuestionRule(source);
        }

        @Override
        public QuestionRule[] newArray(int size) {
            return new QuestionRule[size];
        }
    };

    /**
     * Reads id, type, questionId and value in the order writeToParcel writes them. A null parcel
     * leaves id at 0 and the strings null.
     */
    protected QuestionRule(Parcel in) {
        if (in != null) {
            this.id = in.readInt();
            this.type = in.readString();
            this.questionId = in.readString();
            this.value = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            // id is written first, before the strings, matching the read order in the Parcel
            // constructor.
            dest.writeInt(this.id);
            dest.writeString(this.type);
            dest.writeString(this.questionId);
            dest.writeString(this.value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

}
