/*
 * A sign-in request that carries a project code, a mobile number and a verification code. Gson
 * serializes these under the names shown, and the object can be passed as a Parcel. SignIn handles
 * the project code before this class writes or reads its two strings, so both orders must stay the
 * same. equals and hashCode use all three values.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

public class MobileSignIn extends SignIn implements Parcelable, Serializable {
    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("verificationCode")
    private String verificationCode = null;

    public MobileSignIn() {
    }

    public MobileSignIn(String projectCode, String mobile, String verificationCode) {
        super(projectCode);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so a MobileSignIn never equals an HWMobileSignIn holding
        // the same mobile and code.
        if (o == null || MobileSignIn.class != o.getClass()) {
            return false;
        }
        MobileSignIn mobileSignIn = (MobileSignIn) o;
        return Objects.equals(this.getProjectCode(), mobileSignIn.getProjectCode()) &&
                Objects.equals(this.getMobile(), mobileSignIn.getMobile()) &&
                Objects.equals(this.getVerificationCode(), mobileSignIn.getVerificationCode());
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares.
        return Objects.hash(this.getProjectCode(), this.getMobile(), this.getVerificationCode());
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // With a null destination the method returns before anything is written, including the
        // parent's projectCode.
        if (dest == null) {
            return;
        }
        super.writeToParcel(dest, flags);
        dest.writeString(this.mobile);
        dest.writeString(this.verificationCode);
    }

    protected MobileSignIn(Parcel in) {
        // The parent reads projectCode first, then mobile and verificationCode follow in write
        // order. A null Parcel leaves every field null.
        super(in);
        if (in == null) {
            return;
        }
        this.mobile = in.readString();
        this.verificationCode =  in.readString();
    }

    /**
     * Declared in this class so that Parcel lookups by this class build a MobileSignIn, not a
     * plain SignIn.
     */
    public static final Parcelable.Creator<MobileSignIn> CREATOR = new Parcelable.Creator<MobileSignIn>() {
        @Override
        public MobileSignIn createFromParcel(Parcel source) {
            return new MobileSignIn(source);
        }

        @Override
        public MobileSignIn[] newArray(int size) {
            return new MobileSignIn[size];
        }
    };
}
