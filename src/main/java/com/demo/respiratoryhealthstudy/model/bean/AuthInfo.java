/*
 * Carries a signed-in account and a HiResearch user session together as one Parcelable so both can
 * travel between Android components. writeToParcel stores the two fields as nested Parcelables,
 * and CREATOR rebuilds an instance through the Parcel constructor, which reads them back in the
 * same order.
 */
package com.demo.respiratoryhealthstudy.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hms.support.account.result.AuthAccount;

/**
 * Model class for AuthInfo
 */
public class AuthInfo implements Parcelable {
    /**
     * Leaves both fields null until the setters are called.
     */
    public AuthInfo() {
    }

    /**
     * AuthHuaweiId
     */
    private AuthAccount authHuaweiId;

    /**
     * HiResearch user session information
     */
    private UserSessionInfo hiResearchUserSessionInfo;

    /**
     * Constructor
     *
     * @param authHuaweiId              AuthAccount
     * @param hiResearchUserSessionInfo UserSessionInfo
     */
    public AuthInfo(AuthAccount authHuaweiId, UserSessionInfo hiResearchUserSessionInfo) {
        this.authHuaweiId = authHuaweiId;
        this.hiResearchUserSessionInfo = hiResearchUserSessionInfo;
    }

    /**
     * Reads the account before the session because writeToParcel writes them in that order;
     * swapping either side would give each reader the other's bytes. Each type's own class loader
     * is passed so the nested Parcelable classes can be found.
     */
    protected AuthInfo(Parcel in) {
        this.authHuaweiId = in.readParcelable(AuthAccount.class.getClassLoader());
        this.hiResearchUserSessionInfo = in.readParcelable(UserSessionInfo.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract so Android can recreate AuthInfo objects and arrays when
     * unparcelling.
     */
    public static final Creator<AuthInfo> CREATOR = new Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel in) {
            return new AuthInfo(in);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };

    /**
     * Get AuthHuaweiId
     *
     * @return AuthAccount
     */
    public AuthAccount getAuthHuaweiId() {
        return authHuaweiId;
    }

    /**
     * Get HiResearch user session information
     *
     * @return UserSessionInfo
     */
    public UserSessionInfo getHiResearchUserSessionInfo() {
        return hiResearchUserSessionInfo;
    }

    /**
     * Set AuthHuaweiId
     *
     * @param authHuaweiId AuthHuaweiId
     */
    public void setAuthHuaweiId(AuthAccount authHuaweiId) {
        this.authHuaweiId = authHuaweiId;
    }

    /**
     * Set HiResearch user session information
     *
     * @param hiResearchUserSessionInfo UserSessionInfo
     */
    public void setHiResearchUserSessionInfo(UserSessionInfo hiResearchUserSessionInfo) {
        this.hiResearchUserSessionInfo = hiResearchUserSessionInfo;
    }

    /**
     * Zero reports that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is passed on unchanged to both nested writes.
        parcel.writeParcelable(authHuaweiId, i);
        parcel.writeParcelable(hiResearchUserSessionInfo, i);
    }
}
