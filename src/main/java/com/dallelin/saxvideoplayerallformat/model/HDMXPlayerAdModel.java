/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a fresh empty
 * object, so only the fact that an ad model was sent crosses an intent.
 */
package com.dallelin.saxvideoplayerallformat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * purpose : a custom ad handed from the folders screen to the video list
 */
public class HDMXPlayerAdModel implements Parcelable {

    public static final Creator<HDMXPlayerAdModel> CREATOR = new Creator<HDMXPlayerAdModel>() {
        @Override
        public HDMXPlayerAdModel createFromParcel(Parcel in) {
            return new HDMXPlayerAdModel();
        }

        @Override
        public HDMXPlayerAdModel[] newArray(int size) {
            return new HDMXPlayerAdModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
