/*
 * Gson model for a "data" object with a download count and a message. Both keys are bound
 * explicitly, so renaming the Java fields does not change the JSON they match.
 */
package com.jalsavan.tikbitz.model.downloadcomplete;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("downloads")
    private int downloads;
    @SerializedName("message")
    private String message;

    /**
     * A missing "downloads" key leaves the primitive at 0, so 0 cannot be told apart from an
     * absent value.
     */
    public int getDownloads() {
        return downloads;
    }

    public String getMessage() {
        return message;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
