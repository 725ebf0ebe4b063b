/*
 * Models one selectable choice as a key/value pair. Equality and hashing use the key alone, which
 * is what lets AnswerInfo.add drop a second choice that has the same key. As a Parcelable it
 * writes the key and then the value.
 */
package com.huawei.hiresearch.bridge.model.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.util.Objects;

public class ChoiceInfo implements Parcelable {
    @SerializedName("key") private String key;

    @SerializedName("value") private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means an instance of a subclass never equals a ChoiceInfo, even
        // with the same key.
        if (obj == null || ChoiceInfo.class != obj.getClass()) {
            return false;
        }

        ChoiceInfo that = (ChoiceInfo) obj;

        // value is ignored, so ("a","x") equals ("a","y"), and two choices with null keys are
        // equal.
        return Objects.equals(key, that.getKey());
    }

    @Override
    public int hashCode() {
        // Hashes the key alone, which keeps hashCode consistent with equals for hashed
        // collections.
        return Objects.hash(key);
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public static final Creator<ChoiceInfo> CREATOR = new Creator<ChoiceInfo>() {
        @Override
        public ChoiceInfo createFromParcel(Parcel source) {
            return new ChoiceInfo(source);
        }

        @Override
        public ChoiceInfo[] newArray(int size) {
            return new ChoiceInfo[size];
        }
    };

    public ChoiceInfo() {
    }

    public ChoiceInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key and then value, matching writeToParcel. A null parcel leaves both null.
     */
    protected ChoiceInfo(Parcel in) {
        if (in == null) {
            return;
        }
        this.key = in.readString();
        this.value = in.readString();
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
        dest.writeString(this.key);
        dest.writeString(this.value);
    }
}
