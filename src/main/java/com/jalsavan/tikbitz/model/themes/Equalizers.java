/*
 * Gson and Parcelable model pairing a key "k" with a list of tags "t". The only constructor reads
 * from a Parcel, so writeToParcel and that constructor must keep the key first and then the list.
 * A null list travels as null, because writeStringList writes a null marker and
 * createStringArrayList returns null for it.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Equalizers implements Parcelable {

    /**
     * Starts as "" while the tag list starts as null. That initializer runs only when a
     * constructor of this class runs.
     */
    @SerializedName("k")
    private String key = "";
    @SerializedName("t")
    private List<String> tag = null;

    /**
     * Android looks up this static field by name to recreate Equalizers instances from a parcel.
     */
    public static final Creator<Equalizers> CREATOR = new Creator<Equalizers>() {
        @Override
        public Equalizers createFromParcel(Parcel in) {
            return new Equalizers(in);
        }

        @Override
        public Equalizers[] newArray(int size) {
            return new Equalizers[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes. createStringArrayList always returns a fresh
     * ArrayList, never the original list object.
     */
    protected Equalizers(Parcel in) {
        key = in.readString();
        tag = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        // Pairs with createStringArrayList in the constructor. Changing one without the other
        // breaks unparcelling.
        dest.writeStringList(tag);
    }

    public String getKey() {
        return key;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
