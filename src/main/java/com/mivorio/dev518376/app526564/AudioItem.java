/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR builds a fresh empty item
 * without reading the parcel.
 */
package com.mivorio.dev518376.app526564;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of the audio player, handed around in broadcasts.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            // Reads nothing from the parcel, so any field later written in writeToParcel must be
            // read back here in the same order.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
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
