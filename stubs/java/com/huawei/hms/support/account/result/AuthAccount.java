// Stand-in for the HMS account kit's com.huawei.hms.support.account.result.AuthAccount.
package com.huawei.hms.support.account.result;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthAccount implements Parcelable {
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String avatarUriString;
    private final String accessToken;

    public AuthAccount(String openId, String unionId, String displayName, String avatarUriString, String accessToken) {
        this.openId = openId;
        this.unionId = unionId;
        this.displayName = displayName;
        this.avatarUriString = avatarUriString;
        this.accessToken = accessToken;
    }

    protected AuthAccount(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<AuthAccount> CREATOR = new Creator<AuthAccount>() {
        @Override
        public AuthAccount createFromParcel(Parcel in) {
            return new AuthAccount(in);
        }

        @Override
        public AuthAccount[] newArray(int size) {
            return new AuthAccount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(unionId);
        dest.writeString(displayName);
        dest.writeString(avatarUriString);
        dest.writeString(accessToken);
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
