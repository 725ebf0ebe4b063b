/*
 * A sign-in request that carries a project code, a mobile number with its verification code, and
 * the hwOpenId, hwAccessToken and hwAuthCode values. Gson serializes these under the names shown,
 * and the object can be passed as a Parcel. SignIn writes and reads the project code first, and
 * this class then adds its five strings, so the write and read orders must stay the same. equals
 * and hashCode cover the project code and all five fields, and toString delegates to
 * GsonUtils.toString.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

public class HWMobileSignIn extends SignIn implements Parcelable, Serializable {
    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("verificationCode")
    private String verificationCode = null;

    @SerializedName("hwOpenId")
    private String HWOpenId = null;

    @SerializedName("hwAccessToken")
    private String HWAccessToken = null;

    @SerializedName("hwAuthCode")
    private String HWAuthCode = null;

    public HWMobileSignIn() {
    }

    /**
     * No argument is checked, so any of the six values may be null.
     */
    public HWMobileSignIn(String projectCode, String mobile, String verificationCode, String HWOpenId, String HWAccessToken, String HWAuthCode) {
        super(projectCode);
        this.mobile = mobile;
        this.verificationCode = verificationCode;
        this.HWOpenId = HWOpenId;
        this.HWAccessToken = HWAccessToken;
        this.HWAuthCode = HWAuthCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly. An HWMobileSignIn therefore never equals a MobileSignIn or
        // HWSignIn holding the same values, which keeps equals symmetric across the sibling
        // classes.
        if (o == null || HWMobileSignIn.class != o.getClass()) {
            return false;
        }
        HWMobileSignIn hWMobileSignIn = (HWMobileSignIn)o;
        return Objects.equals(this.getProjectCode(), hWMobileSignIn.getProjectCode()) && Objects.equals(this.getMobile(),
                hWMobileSignIn.getMobile()) && Objects.equals(this.getVerificationCode(),
                hWMobileSignIn.getVerificationCode()) && Objects.equals(this.getHwOpenId(),
                hWMobileSignIn.getHwOpenId()) && Objects.equals(this.getHwAccessToken(),
                hWMobileSignIn.getHwAccessToken()) &&  Objects.equals(this.getHwAuthCode(),
                hWMobileSignIn.getHwAuthCode());
    }

    public String getHwAccessToken() {
        return HWAccessToken;
    }

    public String getHwAuthCode() {
        return HWAuthCode;
    }

    public String getHwOpenId() {
        return HWOpenId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, so equal objects get equal hash codes.
        return Objects.hash(this.getProjectCode(), this.getMobile(), this.getVerificationCode(), this.getHwOpenId(), this.getHwAccessToken(), this.getHwAuthCode());
    }

    public void setHwAccessToken(String hWAccessToken) {
        this.HWAccessToken = hWAccessToken;
    }

    public void setHwAuthCode(String hWAuthCode) {
        this.HWAuthCode = hWAuthCode;
    }

    public void setHwOpenId(String hWOpenId) {
        this.HWOpenId = hWOpenId;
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
        // The parent writes projectCode first and also returns early on null. The check below only
        // keeps this class's strings from being written to a null Parcel.
        super.writeToParcel(dest, flags);
        if (dest == null) {
            return;
        }
        dest.writeString(this.mobile);
        dest.writeString(this.verificationCode);
        dest.writeString(this.HWOpenId);
        dest.writeString(this.HWAccessToken);
        dest.writeString(this.HWAuthCode);
    }

    protected HWMobileSignIn(Parcel in) {
        // The parent reads projectCode first, which matches writeToParcel. A null Parcel leaves
        // every field null.
        super(in);
        if (in == null) {
            return;
        }
        this.mobile = in.readString();
        this.verificationCode = in.readString();
        this.HWOpenId = in.readString();
        this.HWAccessToken = in.readString();
        this.HWAuthCode = in.readString();
    }

    /**
     * Declared in this class so that Parcel lookups by this class build an HWMobileSignIn with all
     * its fields, not a plain SignIn.
     */
    public static final Parcelable.Creator<HWMobileSignIn> CREATOR = new Parcelable.Creator<HWMobileSignIn>() {
        @Override
        public HWMobileSignIn createFromParcel(Parcel source) {
            return new HWMobileSignIn(source);
        }

        @Override
        public HWMobileSignIn[] newArray(int size) {
            return new HWMobileSignIn[size];
        }
    };
}
