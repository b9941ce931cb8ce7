/*
 * Same shape as Equalizers: a key "k" and a tag list "t", readable by Gson and passed between
 * Android components as a Parcelable. The read order in the Parcel constructor must match
 * writeToParcel: key string first, then the string list. A null tag list is written as a null
 * marker and read back as null.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Particles implements Parcelable {

    /**
     * Defaults to "" only when a constructor here runs. The tag list defaults to null.
     */
    @SerializedName("k")
    private String key = "";
    @SerializedName("t")
    private List<String> tag = null;

    /**
     * The Parcelable contract requires this public static CREATOR. Android reads it reflectively
     * to rebuild Particles objects from a Parcel.
     */
    public static final Creator<Particles> CREATOR = new Creator<Particles>() {
        @Override
        public Particles createFromParcel(Parcel in) {
            return new Particles(in);
        }

        @Override
        public Particles[] newArray(int size) {
            return new Particles[size];
        }
    };

    /**
     * Reads the key, then the tag list, in the order writeToParcel writes them. Any new field must
     * go into both methods at the same position.
     */
    protected Particles(Parcel in) {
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
        // Pairs with createStringArrayList in the constructor. Keeping this a string list is what
        // lets the two calls match.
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
