/*
 * Gson and Parcelable model holding one effect key "k", shaped like Equalizers and Particles.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelable wrapper around one overlay key from JSON "k". In the Parcel it takes up exactly one
 * string.
 */
public class Overlays implements Parcelable {

    @SerializedName("k")
    private String key = "";

    public static final Creator<Overlays> CREATOR = new Creator<Overlays>() {
        @Override
        public Overlays createFromParcel(Parcel in) {
            return new Overlays(in);
        }

        @Override
        public Overlays[] newArray(int size) {
            return new Overlays[size];
        }
    };

    /**
     * Mirrors writeToParcel: one string in, one string out. The read and write order must change
     * together.
     */
    protected Overlays(Parcel in) {
        key = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public String getKey() {
        return key;
    }
}
