/*
 * A sign-in request that carries a project code and the hwOpenId, hwAccessToken and hwAuthCode
 * values. Gson serializes these under the names shown, and the object can be passed as a Parcel.
 * SignIn writes and reads the project code before this class handles its three strings, so both
 * orders must stay the same. equals, hashCode and clone all work from the same four values.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.Serializable;
import java.util.Objects;

public class HWSignIn extends SignIn implements Parcelable, Serializable {
    @SerializedName("hwOpenId")
    private String hwOpenId = null;

    @SerializedName("hwAccessToken")
    private String hwAccessToken = null;

    @SerializedName("hwAuthCode")
    private String hwAuthCode = null;

    public HWSignIn() {
    }

    public HWSignIn(String projectCode, String hwOpenId, String hwAccessToken, String hwAuthCode) {
        super(projectCode);
        this.hwOpenId = hwOpenId;
        this.hwAccessToken = hwAccessToken;
        this.hwAuthCode = hwAuthCode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new instance from the four values instead of calling Object.clone, so
        // CloneNotSupportedException is never thrown. The copy refers to the same String objects.
        return new HWSignIn(this.getProjectCode(), this.hwOpenId, this.hwAccessToken, this.hwAuthCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The class must match exactly, so an HWSignIn never equals an HWMobileSignIn or
        // MobileSignIn, even with the same project code.
        if (o == null || HWSignIn.class != o.getClass()) {
            return false;
        }
        HWSignIn hWSignIn = (HWSignIn) o;
        return Objects.equals(this.getProjectCode(), hWSignIn.getProjectCode()) &&
                Objects.equals(this.hwOpenId, hWSignIn.getHwOpenId()) &&
                Objects.equals(this.hwAccessToken, hWSignIn.getHwAccessToken()) &&
                Objects.equals(this.hwAuthCode, hWSignIn.getHwAuthCode());
    }

    public String getHwAccessToken() {
        return hwAccessToken;
    }

    public String getHwAuthCode() {
        return hwAuthCode;
    }

    public String getHwOpenId() {
        return hwOpenId;
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal objects get equal hash codes.
        return Objects.hash(getProjectCode(), this.hwOpenId, this.hwAccessToken, this.hwAuthCode);
    }

    public void setHwAccessToken(String hwAccessToken) {
        this.hwAccessToken = hwAccessToken;
    }

    public void setHwAuthCode(String hwAuthCode) {
        this.hwAuthCode = hwAuthCode;
    }

    public void setHwOpenId(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes projectCode first. The read order in the Parcel constructor depends on
        // this.
        super.writeToParcel(dest, flags);
        if (dest == null) {
            return;
        }
        dest.writeString(this.hwOpenId);
        dest.writeString(this.hwAccessToken);
        dest.writeString(this.hwAuthCode);
    }

    protected HWSignIn(Parcel in) {
        // Reads projectCode through the parent, then the three strings in the order writeToParcel
        // wrote them. A null Parcel leaves every field null.
        super(in);
        if (in == null) {
            return;
        }
        this.hwOpenId = in.readString();
        this.hwAccessToken = in.readString();
        this.hwAuthCode = in.readString();
    }

    /**
     * Declared in this class so that Parcel lookups by this class build an HWSignIn, not a plain
     * SignIn.
     */
    public static final Parcelable.Creator<HWSignIn> CREATOR = new Parcelable.Creator<HWSignIn>() {
        @Override
        public HWSignIn createFromParcel(Parcel source) {
            return new HWSignIn(source);
        }

        @Override
        public HWSignIn[] newArray(int size) {
            return new HWSignIn[size];
        }
    };
}
