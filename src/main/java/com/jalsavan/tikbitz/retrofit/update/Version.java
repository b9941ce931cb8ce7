/*
 * The latest app version the server offers; it travels from the splash screen to the update screen
 * in an intent, so the Parcel constructor reads the fields in the order writeToParcel writes them.
 */
package com.jalsavan.tikbitz.retrofit.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Version implements Parcelable {

    @SerializedName("version")
    private String version;
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("description")
    private String description;
    /**
     * Primitive booleans, so a reply without these keys leaves both false.
     */
    @SerializedName("isForceUpdate")
    private boolean isForceUpdate;
    @SerializedName("isShouldShow")
    private boolean isShouldShow;

    /**
     * Rebuilds a Version on the receiving side of the intent through the protected Parcel
     * constructor.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    /**
     * Reads version, versionCode, description, then the two flags, exactly the order writeToParcel
     * uses. A Parcel keeps no field names, so reordering one side alone scrambles the values.
     */
    protected Version(Parcel in) {
        version = in.readString();
        versionCode = in.readInt();
        description = in.readString();
        // Each flag travels as one byte, and any non-zero byte reads as true. For example, the
        // bytes 1 then 0 give a forced update that should not show.
        isForceUpdate = in.readByte() != 0;
        isShouldShow = in.readByte() != 0;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public boolean isShouldShow() {
        return isShouldShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeInt(versionCode);
        dest.writeString(description);
        // true is written as 1 and false as 0. A forced update that should show writes 1 and then
        // 1.
        dest.writeByte((byte) (isForceUpdate ? 1 : 0));
        dest.writeByte((byte) (isShouldShow ? 1 : 0));
    }
}
