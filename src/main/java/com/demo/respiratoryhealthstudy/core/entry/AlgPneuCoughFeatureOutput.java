/*
 * Carries a sample count and a list of peak indexes through a Parcel, so CREATOR can rebuild an
 * instance on the other side from what writeToParcel wrote.
 */
package com.demo.respiratoryhealthstudy.core.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Features of the cough algorithm's output: the sample count and where the coughs peak.
 */
public class AlgPneuCoughFeatureOutput implements Parcelable {

    private int sampleCount;
    /**
     * Starts empty so that readList in the Parcel constructor can append into it; field
     * initializers run before that constructor's body.
     */
    private List<Integer> peakIndexes = new ArrayList<>();

    public AlgPneuCoughFeatureOutput() {
    }

    protected AlgPneuCoughFeatureOutput(Parcel in) {
        sampleCount = in.readInt();
        in.readList(peakIndexes, Integer.class.getClassLoader());
    }

    public static final Creator<AlgPneuCoughFeatureOutput> CREATOR = new Creator<AlgPneuCoughFeatureOutput>() {
        @Override
        public AlgPneuCoughFeatureOutput createFromParcel(Parcel in) {
            return new AlgPneuCoughFeatureOutput(in);
        }

        @Override
        public AlgPneuCoughFeatureOutput[] newArray(int size) {
            return new AlgPneuCoughFeatureOutput[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order, count first and then list, so changing
        // the order on either side alone would misread the data; for example, 500 and [12, 87]
        // come back as the same pair.
        dest.writeInt(sampleCount);
        dest.writeList(peakIndexes);
    }
}
