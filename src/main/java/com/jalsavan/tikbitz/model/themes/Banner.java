/*
 * Describes one text or image element of a theme. Gson fills the short JSON keys into named
 * fields. Bitmap and the font fields have no annotation and are set by callers. Implementing
 * Parcelable lets the whole element, including its Bitmap, travel in Android Bundles and Intents.
 * writeToParcel and the Parcel constructor must list the fields in the same order and with the
 * same read and write kinds, or every later field will read the wrong bytes.
 */
package com.jalsavan.tikbitz.model.themes;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    /**
     * Position values are kept as strings exactly as the JSON gives them, and nothing here parses
     * them.
     */
    @SerializedName("x")
    private String x;
    @SerializedName("y")
    private String y;
    @SerializedName("u")
    private String url;
    @SerializedName("t")
    private String text;
    @SerializedName("f")
    private String font;
    /**
     * A primitive int, so an absent "tS" key leaves it at 0.
     */
    @SerializedName("tS")
    private int tSize;
    @SerializedName("tC")
    private String tColor;
    /**
     * Not annotated, so Gson could match these only by their Java field names. The three font
     * fields default to "" and the bitmap to null.
     */
    private Bitmap bitmap;
    private String fontName = "";
    private String fontColor = "";
    private String fontSize = "";

    /**
     * Required by the Parcelable contract. Android finds it reflectively by this exact static
     * field name to rebuild Banner objects.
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

    /**
     * Needed alongside the Parcel constructor so Gson and callers can build an empty instance.
     */
    public Banner() {

    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them: seven JSON fields, then
     * fontName, fontColor and fontSize, then the bitmap. Adding a field means adding it at the
     * same position in both methods.
     */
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
        // Bitmap is itself Parcelable, so its class loader is passed to rebuild it. A null bitmap
        // written by writeParcelable comes back as null.
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(x);
        dest.writeString(y);
        dest.writeString(url);
        dest.writeString(text);
        dest.writeString(font);
        // tSize is the only int. Its writeInt here must match the readInt in the Parcel
        // constructor at the same position.
        dest.writeInt(tSize);
        dest.writeString(tColor);
        dest.writeString(fontName);
        dest.writeString(fontColor);
        dest.writeString(fontSize);
        // Writing the Bitmap into the parcel makes the parcel grow with the image size.
        dest.writeParcelable(bitmap, flags);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getFont() {
        return font;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String gettColor() {
        return tColor;
    }

    public int gettSize() {
        return tSize;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void settColor(String tColor) {
        this.tColor = tColor;
    }

    public void settSize(int tSize) {
        this.tSize = tSize;
    }
}
