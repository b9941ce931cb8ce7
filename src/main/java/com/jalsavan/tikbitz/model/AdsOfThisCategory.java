/*
 * One advertised app: name, logo URL and Play Store link.
 */
package com.jalsavan.tikbitz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsOfThisCategory implements Parcelable {

    /**
     * Rebuilds an entry from a Parcel through the protected constructor; newArray only makes an
     * empty array of the given size.
     */
    public static final Creator<AdsOfThisCategory> CREATOR = new Creator<AdsOfThisCategory>() {
        @Override
        public AdsOfThisCategory createFromParcel(Parcel in) {
            return new AdsOfThisCategory(in);
        }

        @Override
        public AdsOfThisCategory[] newArray(int size) {
            return new AdsOfThisCategory[size];
        }
    };

    private String appName;
    private String appLogo;
    private String playStoreUrl;

    /**
     * Reads the three strings in the order writeToParcel writes them: name, logo, then link.
     * Parcel strings carry no keys, so changing one order without the other silently swaps fields.
     */
    protected AdsOfThisCategory(Parcel in) {
        appName = in.readString();
        appLogo = in.readString();
        playStoreUrl = in.readString();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(appName);
        dest.writeString(appLogo);
        dest.writeString(playStoreUrl);
    }
}
