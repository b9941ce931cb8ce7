/*
 * Gson and Parcelable model holding one effect key "k", shaped like Equalizers and Particles.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcelable wrapper around a single transition key, read from JSON "k". It can be passed in a
 * Bundle or Intent with nothing else attached.
 */
public class ImageTransitions implements Parcelable {

    @SerializedName("k")
    private String key = "";

    public static final Creator<ImageTransitions> CREATOR = new Creator<ImageTransitions>() {
        @Override
        public ImageTransitions createFromParcel(Parcel in) {
            return new ImageTransitions(in);
        }

        @Override
        public ImageTransitions[] newArray(int size) {
            return new ImageTransitions[size];
        }
    };

    /**
     * Restores the key from the one string that writeToParcel writes. Adding a field means adding
     * a read here and a write there, in the same order.
     */
    protected ImageTransitions(Parcel in) {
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
