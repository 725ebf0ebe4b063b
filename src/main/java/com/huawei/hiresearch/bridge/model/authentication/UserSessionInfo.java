/*
 * Holds a user's session state as read from JSON, with Gson keys pinned by @SerializedName, and
 * carries it between Android components as a Parcelable. writeToParcel writes status and then the
 * fields in one fixed order, and the Parcel constructor reads them back in that same order, so
 * both methods must change together. Nullable Booleans travel as a single byte: 0 for null, 1 for
 * true, 2 for false. expireAt travels as a presence byte followed by a long only when it is
 * non-null. toString renders through GsonUtils instead of a hand-built string.
 */
package com.huawei.hiresearch.bridge.model.authentication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.huawei.hiresearch.common.utli.gson.GsonUtils;

public class UserSessionInfo implements Parcelable {
    /**
     * Whether the user is authenticated
     */
    @SerializedName("authenticated") private Boolean authenticated = null;

    /**
     * Session identifier.
     * 会话标识
     */
    @SerializedName("sessionToken") private String sessionToken = null;

    /**
     * Expiration date of the session token
     * 会话标识的过期时间
     */
    @SerializedName("expireAt") private Long expireAt = null;

    /**
     * Re-authentication token
     */
    @SerializedName("reauthToken") private String reauthToken = null;

    /**
     * Whether the user has consented
     */
    @SerializedName("consented") private Boolean consented = null;

    /**
     * Health code
     */
    @SerializedName("healthCode") private String healthCode = null;

    @SerializedName("authCode") private String authCode = null;

    /**
     * Whether a HUAWEI account is bound
     */
    @SerializedName("hwAccountBinded") private Boolean hwAccountBinded = false;

    /**
     * Whether a mobile phone number is bound
     */
    @SerializedName("mobileBinded") private Boolean mobileBinded = false;

    /**
     * Defaults to an empty string rather than null, and the nine-argument constructor does not
     * touch it, so it stays "" until a setter, JSON or the parcel supplies a value.
     */
    @SerializedName("joinTime") private String joinTime = "";

    private int status;

    public UserSessionInfo() {
    }

    public String getAuthCode() {
        return authCode;
    }

    public Boolean getAuthenticated() {
        return authenticated;
    }

    public Boolean getConsented() {
        return consented;
    }

    public Long getExpireAt() {
        return expireAt;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public Boolean getHwAccountBinded() {
        return hwAccountBinded;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public Boolean getMobileBinded() {
        return mobileBinded;
    }

    public String getReauthToken() {
        return reauthToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getStatus() {
        return status;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setConsented(Boolean consented) {
        this.consented = consented;
    }

    public void setExpireAt(Long expireAt) {
        this.expireAt = expireAt;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public void setHwAccountBinded(Boolean hwAccountBinded) {
        this.hwAccountBinded = hwAccountBinded;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setMobileBinded(Boolean mobileBinded) {
        this.mobileBinded = mobileBinded;
    }

    public void setReauthToken(String reauthToken) {
        this.reauthToken = reauthToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets nine fields but leaves status at 0 and joinTime at its "" default.
     */
    public UserSessionInfo(Boolean authenticated, String sessionToken, String reauthToken, Boolean consented,
            String healthCode, String authCode, Boolean hwAccountBinded, Boolean mobileBinded, Long expireAt) {
        this.authenticated = authenticated;
        this.sessionToken = sessionToken;
        this.reauthToken = reauthToken;
        this.consented = consented;
        this.healthCode = healthCode;
        this.authCode = authCode;
        this.hwAccountBinded = hwAccountBinded;
        this.mobileBinded = mobileBinded;
        this.expireAt = expireAt;
    }

    @Override
    public String toString() {
        return GsonUtils.toString(this);
    }

    public static final Creator<UserSessionInfo> CREATOR = new Creator<UserSessionInfo>() {
        @Override
        public UserSessionInfo createFromParcel(Parcel source) {
            return new UserSessionInfo(source);
        }

        @Override
        public UserSessionInfo[] newArray(int size) {
            return new UserSessionInfo[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes, or every later value is read from the
     * wrong bytes. On a null parcel the field initializers have already run, so authenticated
     * stays null, both bound flags stay false and joinTime stays "".
     */
    protected UserSessionInfo(Parcel in) {
        if (in == null) {
            return;
        }
        this.status = in.readInt();
        byte aufNonNull = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value (2 as
        // written) gives false.
        authenticated = aufNonNull == 0 ? null : aufNonNull == 1;
        sessionToken = in.readString();
        aufNonNull = in.readByte();
        // A 0 presence byte means no long was written, so no long is read here; reading one anyway
        // would shift every field that follows.
        if (aufNonNull == 0) {
            expireAt = null;
        } else {
            expireAt = in.readLong();
        }
        reauthToken = in.readString();
        aufNonNull = in.readByte();
        consented = aufNonNull == 0 ? null : aufNonNull == 1;
        healthCode = in.readString();
        authCode = in.readString();
        aufNonNull = in.readByte();
        hwAccountBinded = aufNonNull == 0 ? null : aufNonNull == 1;
        aufNonNull = in.readByte();
        mobileBinded = aufNonNull == 0 ? null : aufNonNull == 1;

        // joinTime is the last value in the layout, matching the final write in writeToParcel.
        joinTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null destination writes nothing at all, not even status.
        if (dest == null) {
            return;
        }
        dest.writeInt(this.status);
        // Uses the same tri-state byte as the reader, so authenticated == false is written as 2,
        // not 0, and stays distinct from null.
        dest.writeByte((byte) (authenticated == null ? 0 : (authenticated ? 1 : 2)));
        dest.writeString(this.sessionToken);
        // For null only the 0 byte is written; for a value such as 1000 the byte 1 comes first and
        // then the 8-byte long, which is the pair the reader expects.
        if (expireAt == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(expireAt);
        }
        dest.writeString(this.reauthToken);
        dest.writeByte((byte) (consented == null ? 0 : (consented ? 1 : 2)));
        dest.writeString(this.healthCode);
        dest.writeString(this.authCode);
        dest.writeByte((byte) (hwAccountBinded == null ? 0 : (hwAccountBinded ? 1 : 2)));
        dest.writeByte((byte) (mobileBinded == null ? 0 : (mobileBinded ? 1 : 2)));
        dest.writeString(this.joinTime);
    }
}
