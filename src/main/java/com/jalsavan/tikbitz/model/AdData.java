/*
 * One entry of the server-ads data: the apps advertised in it. Parcelable like AdDataResponse,
 * which holds a list of these.
 */
package com.jalsavan.tikbitz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdData implements Parcelable {

    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };

    private List<AdsOfThisCategory> adsOfThisCategory = null;

    protected AdData(Parcel in) {
        adsOfThisCategory = in.createTypedArrayList(AdsOfThisCategory.CREATOR);
    }

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(adsOfThisCategory);
    }
}
