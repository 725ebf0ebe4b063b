/*
 * Bundles a participant's identifiers so they can pass through Gson, using the serialized names
 * healthid, id and externalid, and through an Android Parcel. uniqueId and studyId have no
 * SerializedName, so Gson uses their field names. refreshUID derives uniqueId from studyId,
 * healthId and id. The setters do not call it, so after changing any of those three ids a caller
 * must call refreshUID to keep uniqueId in step. The Parcel constructor and writeToParcel must use
 * the same field order.
 */
package com.huawei.hiresearch.bridge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * UniqueBaseInfo model.
 */
public class UniqueBaseInfo implements Parcelable {
    private String uniqueId;

    private String studyId;

    @SerializedName("healthid")
    private String healthId;

    @SerializedName("id")
    private String id;

    @SerializedName("externalid")
    private String externalId;

    public UniqueBaseInfo() {
    }

    public UniqueBaseInfo(String studyId, String healthId, String id, String externalId) {
        this.studyId = studyId;
        this.healthId = healthId;
        this.id = id;
        this.externalId = externalId;
        // Derives uniqueId at once. The five-argument constructor instead takes uniqueId as given,
        // so that value need not match the other ids.
        refreshUID();
    }

    public UniqueBaseInfo(String studyId, String healthId, String id, String uniqueId, String externalId) {
        this.studyId = studyId;
        this.healthId = healthId;
        this.id = id;
        this.uniqueId = uniqueId;
        this.externalId = externalId;
    }

    //--------------------------------parcelable------------
    protected UniqueBaseInfo(Parcel in) {
        // A null Parcel leaves every field null instead of throwing.
        if (in == null) {
            return;
        }
        // Reads in the same order writeToParcel writes: uniqueId, studyId, healthId, id,
        // externalId.
        this.uniqueId = in.readString();
        this.studyId = in.readString();
        this.healthId = in.readString();
        this.id = in.readString();
        this.externalId = in.readString();
    }

    public static final Creator<UniqueBaseInfo> CREATOR = new Creator<UniqueBaseInfo>() {
        @Override
        public UniqueBaseInfo createFromParcel(Parcel in) {
            return new UniqueBaseInfo(in);
        }

        @Override
        public UniqueBaseInfo[] newArray(int size) {
            return new UniqueBaseInfo[size];
        }
    };

    public String getExternalId() {
        return externalId;
    }

    public String getHealthId() {
        return healthId;
    }

    public String getId() {
        return id;
    }

    public String getStudyId() {
        return studyId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void refreshUID() {
        // For example, studyId "s1", healthId "h2" and id "7" give "s1_h2_7". A null part becomes
        // the text "null", as in "s1_null_7". externalId is not part of the result.
        setUniqueId(getStudyId() + "_" + getHealthId() + "_" + getId());
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setHealthId(String healthId) {
        this.healthId = healthId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // With a null destination nothing is written.
        if (out == null) {
            return;
        }
        out.writeString(this.uniqueId);
        out.writeString(this.studyId);
        out.writeString(this.healthId);
        out.writeString(this.id);
        out.writeString(this.externalId);
    }
}
