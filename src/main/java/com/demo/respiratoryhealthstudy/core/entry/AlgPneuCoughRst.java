/*
 * Parcelable cough result carrying a status code, a result flag and a nested feature output
 * object.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class AlgPneuCoughRst implements Parcelable {

    private int statusCode;
    private AlgPneuCoughFeatureOutput featureOutput;
    private int resultFlag;

    public AlgPneuCoughRst() {
    }

    protected AlgPneuCoughRst(Parcel in) {
        // The read order mirrors writeToParcel exactly: statusCode, resultFlag, then
        // featureOutput. Swapping the two reads would silently exchange the values, since both are
        // plain ints.
        statusCode = in.readInt();
        resultFlag = in.readInt();
        featureOutput = in.readParcelable(AlgPneuCoughFeatureOutput.class.getClassLoader());
    }

    public static final Creator<AlgPneuCoughRst> CREATOR = new Creator<AlgPneuCoughRst>() {
        @Override
        public AlgPneuCoughRst createFromParcel(Parcel in) {
            return new AlgPneuCoughRst(in);
        }

        @Override
        public AlgPneuCoughRst[] newArray(int size) {
            return new AlgPneuCoughRst[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeInt(resultFlag);
        // A null featureOutput is written as a null marker and restored as null.
        dest.writeParcelable(featureOutput, flags);
    }
}
