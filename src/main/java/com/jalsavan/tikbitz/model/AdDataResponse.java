/*
 * Carries an ad data result made of a list of AdData, an error flag, a privacy URL string and a
 * ChangeStatus, and can be passed between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.jalsavan.tikbitz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {

    public static final Creator<AdDataResponse> CREATOR = new Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel in) {
            return new AdDataResponse(in);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };

    /**
     * These defaults hold for the no-argument constructor: no error, data null rather than empty,
     * and privacyUrl empty.
     */
    private boolean isError = false;
    private List<AdData> data = null;
    private String privacyUrl = "";
    private ChangeStatus changeStatus;

    public AdDataResponse() {
    }

    protected AdDataResponse(Parcel in) {
        // The boolean travels as one byte, 1 for true and 0 for false.
        isError = in.readByte() != 0;
        // Reads back null when a null list was written, so getData can still return null after a
        // round trip.
        data = in.createTypedArrayList(AdData.CREATOR);
        privacyUrl = in.readString();
        // The ChangeStatus class loader is needed to create the nested parcelable; a null written
        // here reads back as null.
        changeStatus = in.readParcelable(ChangeStatus.class.getClassLoader());
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }

    public List<AdData> getData() {
        return data;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean error) {
        isError = error;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeTypedList(data);
        dest.writeString(privacyUrl);
        dest.writeParcelable(changeStatus, flags);
    }
}
