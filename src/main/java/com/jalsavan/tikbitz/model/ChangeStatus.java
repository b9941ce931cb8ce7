/*
 * The "app has moved" notice of the server-ads data: logo URL, description, button text
 * ("name##label" or one label) and the Play Store link the button opens.
 */
package com.jalsavan.tikbitz.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {

    /**
     * The only constructor shown is protected and reads a Parcel, so code outside this package and
     * its subclasses gets notices through CREATOR.
     */
    public static final Creator<ChangeStatus> CREATOR = new Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel in) {
            return new ChangeStatus(in);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };

    private String appLogo;
    private String description;
    /**
     * Kept as raw text; any split on "##" is done by the code that reads getButtonText, not here.
     */
    private String buttonText;
    private String playStoreUrl;

    /**
     * Reads logo, description, button text and link in exactly the order writeToParcel writes
     * them. A Parcel stores values without names, so a mismatch shifts each value into the wrong
     * field and raises no error.
     */
    protected ChangeStatus(Parcel in) {
        appLogo = in.readString();
        description = in.readString();
        buttonText = in.readString();
        playStoreUrl = in.readString();
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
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
        // Same four-field order as the Parcel constructor reads.
        dest.writeString(appLogo);
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeString(playStoreUrl);
    }
}
