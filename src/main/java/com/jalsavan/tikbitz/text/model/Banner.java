/*
 * Holds one banner item's text, style, position and image, read from JSON through Gson's
 * SerializedName keys and passed between Android components as a Parcelable. The fields are plain
 * getter and setter pairs. writeToParcel and the Parcel constructor carry every field, the bitmap
 * included, and must list them in the same order and with the same types.
 */
package com.jalsavan.tikbitz.text.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    /**
     * Position and color are kept as strings, while tSize is an int. Gson fills each field from
     * the JSON key named in its annotation.
     */
    @SerializedName("tColor")
    private String tColor;
    @SerializedName("tSize")
    private int tSize;
    @SerializedName("text")
    private String text;
    @SerializedName("font")
    private String font;
    @SerializedName("url")
    private String url;
    @SerializedName("x")
    private String x;
    @SerializedName("y")
    private String y;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * These three start as empty strings, not null, so a Banner built with the no-arg constructor
     * returns "" until they are set. They have no SerializedName and so go by their own field
     * names. fontSize is a String, unlike tSize.
     */
    private String fontName = "";
    private String fontColor = "";
    private String fontSize = "";

    private Bitmap bitmap;

    /**
     * Rebuilds Banner objects from a Parcel through the protected constructor. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    public String getX() {
        return x;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String gettColor() {
        return tColor;
    }

    public void settColor(String tColor) {
        this.tColor = tColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public int gettSize() {
        return tSize;
    }

    public void settSize(int tSize) {
        this.tSize = tSize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Banner() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format. The constructor below reads x, y, url, text and font,
        // then the int tSize, then the remaining strings and the bitmap. Adding or moving a field
        // here without the same change there shifts every later read.
        dest.writeString(x);
        dest.writeString(y);
        dest.writeString(url);
        dest.writeString(text);
        dest.writeString(font);
        dest.writeInt(tSize);
        dest.writeString(tColor);
        dest.writeString(fontName);
        dest.writeString(fontColor);
        dest.writeString(fontSize);
        // A null bitmap is written as null and is read back as null.
        dest.writeParcelable(bitmap, flags);
    }

    protected Banner(Parcel in) {
        x = in.readString();
        y = in.readString();
        url = in.readString();
        text = in.readString();
        font = in.readString();
        tSize = in.readInt();
        tColor = in.readString();
        fontName = in.readString();
        fontColor = in.readString();
        fontSize = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }
}
