/*
 * Holds a thumbnail string and a video URL string that Gson fills from JSON under the keys shown.
 * It is Parcelable so a Theme can carry it inside its own Parcel through writeParcelable and
 * readParcelable.
 */
package com.jalsavan.tikbitz.model.themes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Video implements Parcelable {
    @SerializedName("tmb")
    private String videoThumbNail;
    @SerializedName("u")
    private String videoUrl;

    /**
     * Reads the two strings in the same order writeToParcel writes them; swapping either side
     * would exchange thumbnail and URL.
     */
    protected Video(Parcel in) {
        videoThumbNail = in.readString();
        videoUrl = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getVideoThumbNail() {
        return videoThumbNail;
    }

    public void setVideoThumbNail(String videoThumbNail) {
        this.videoThumbNail = videoThumbNail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoThumbNail);
        dest.writeString(videoUrl);
    }
}
