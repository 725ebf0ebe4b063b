/*
 * The base sign-in request, holding only the project code. The mobile and HW variants extend it
 * and place their own fields after projectCode in both the Parcel layout and equals. Its protected
 * Parcel constructor and writeToParcel set the order those subclasses rely on.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

public class SignIn implements Parcelable, Serializable, Cloneable {
    @SerializedName("projectCode")
    private String projectCode = null;

    public SignIn() {
    }

    public SignIn(String projectCode) {
        this.projectCode = projectCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so instances of different subclasses are never
        // equal even when their project codes match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SignIn signIn = (SignIn) o;
        return Objects.equals(this.projectCode, signIn.getProjectCode());
    }

    public String getProjectCode() {
        return projectCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.projectCode);
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    /**
     * Does the same as setProjectCode but returns this, so calls can be chained, as in new
     * SignIn().study("p1").
     */
    public SignIn study(String projectCode) {
        this.projectCode = projectCode;
        return this;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing. Subclasses that write after calling this method do
        // their own null check.
        if (dest == null) {
            return;
        }
        dest.writeString(this.projectCode);
    }

    /**
     * Subclasses call this first, so projectCode is always the first value they read.
     */
    protected SignIn(Parcel in) {
        if (in == null) {
            return;
        }
        this.projectCode = in.readString();
    }

    /**
     * Builds a plain SignIn. Subclasses declare their own CREATOR so their extra fields are
     * restored.
     */
    public static final Parcelable.Creator<SignIn> CREATOR = new Parcelable.Creator<SignIn>() {
        @Override
        public SignIn createFromParcel(Parcel source) {
            return new SignIn(source);
        }

        @Override
        public SignIn[] newArray(int size) {
            return new SignIn[size];
        }
    };
}
