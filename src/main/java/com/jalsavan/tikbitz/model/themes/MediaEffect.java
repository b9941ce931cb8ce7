/*
 * Gson and Parcelable model holding one effect key "k", shaped like Equalizers and Particles.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelable wrapper around a single effect key taken from JSON "k". The Parcel form is exactly
 * one string.
 */
public class MediaEffect implements Parcelable {

    @SerializedName("k")
    private String key = "";

    public static final Creator<MediaEffect> CREATOR = new Creator<MediaEffect>() {
        @Override
        public MediaEffect createFromParcel(Parcel in) {
            return new MediaEffect(in);
        }

        @Override
        public MediaEffect[] newArray(int size) {
            return new MediaEffect[size];
        }
    };

    /**
     * Reads the same single string that writeToParcel writes. Any new field has to be read here in
     * the position where it is written.
     */
    protected MediaEffect(Parcel in) {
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
