/*
 * Models one answer as free-text content and/or a list of ChoiceInfo. It is built from JSON by
 * parseFromJson, or from the constructors and add, and it travels as a Parcelable with the choices
 * written as a typed list through ChoiceInfo.CREATOR.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerInfo implements Parcelable {
    @SerializedName("content") private String content;

    @SerializedName("choices") private List<ChoiceInfo> choices;

    /**
     * Returns null without parsing when Strings.isNullOrEmpty(json) holds. Otherwise the result comes from
     * GsonUtils.GSON.
     */
    public static AnswerInfo parseFromJson(String json) {
        if (Strings.isNullOrEmpty(json)) {
            return null;
        }

        return GsonUtils.GSON.fromJson(json, AnswerInfo.class);
    }

    public List<ChoiceInfo> getChoices() {
        return choices;
    }

    public String getContent() {
        return content;
    }

    public void setChoices(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Ignores a null choice and creates the list only on first use. It skips any choice equal to
     * one already present, and ChoiceInfo compares by key alone, so adding ("a","x") and then
     * ("a","y") keeps only ("a","x"). Returns this so calls can be chained.
     */
    public AnswerInfo add(ChoiceInfo choice) {
        if (choice ==null) {
            return this;
        }
        if (choices == null) {
            choices = new ArrayList<>();
        }
        if (!choices.contains(choice)) {
            choices.add(choice);
        }
        return this;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public static final Creator<AnswerInfo> CREATOR = new Creator<AnswerInfo>() {
        @Override
        public AnswerInfo createFromParcel(Parcel source) {
            return new AnswerInfo(source);
        }

        @Override
        public AnswerInfo[] newArray(int size) {
            return new AnswerInfo[size];
        }
    };

    public AnswerInfo() {
    }

    public AnswerInfo(String content) {
        this.content = content;
    }

    public AnswerInfo(List<ChoiceInfo> choices) {
        this.choices = choices;
    }

    /**
     * Reads content and then choices, in the order writeToParcel writes them. A list written as
     * null comes back as null from createTypedArrayList.
     */
    protected AnswerInfo(Parcel in) {
        if (in == null) {
            return;
        }
        this.content = in.readString();
        this.choices = in.createTypedArrayList(ChoiceInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeString(this.content);
        dest.writeTypedList(this.choices);
    }
}
