/*
 * Gson and Parcelable model holding one effect key "k", shaped like Equalizers and Particles.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a single string key so that it can travel in a Bundle or an Intent; the class carries
 * nothing else.
 */
public class Frames implements Parcelable {

    /**
     * The only state, read from JSON key "k"; it is also the single value written to and read from
     * the Parcel.
     */
    @SerializedName("k")
    private String key = "";

    public static final Creator<Frames> CREATOR = new Creator<Frames>() {
        @Override
        public Frames createFromParcel(Parcel in) {
            return new Frames(in);
        }

        @Override
        public Frames[] newArray(int size) {
            return new Frames[size];
        }
    };

    /**
     * Reads back the one string that writeToParcel writes, so both sides stay in step.
     */
    protected Frames(Parcel in) {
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
