/*
 * Parcelable holder for an algorithm result: a status code plus a nested cough result, whose field
 * is named mAlgPneuCoughRst in JSON.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlgOutputRstBean implements Parcelable {

    @SerializedName("mAlgPneuCoughRst")
    private AlgPneuCoughRst algPneuCoughRst;
    private int status;

    public AlgOutputRstBean() {
    }

    protected AlgOutputRstBean(Parcel in) {
        // Fields must be read in the order writeToParcel writes them, status first and then the
        // nested parcelable, or the values shift.
        status = in.readInt();
        // The class loader is passed so the nested type can be instantiated; a null written in
        // writeToParcel reads back as null.
        algPneuCoughRst = in.readParcelable(AlgPneuCoughRst.class.getClassLoader());
    }

    public static final Creator<AlgOutputRstBean> CREATOR = new Creator<AlgOutputRstBean>() {
        @Override
        public AlgOutputRstBean createFromParcel(Parcel in) {
            return new AlgOutputRstBean(in);
        }

        @Override
        public AlgOutputRstBean[] newArray(int size) {
            return new AlgOutputRstBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeParcelable(algPneuCoughRst, flags);
    }
}
