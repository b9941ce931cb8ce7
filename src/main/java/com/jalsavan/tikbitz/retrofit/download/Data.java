/*
 * Payload of a download reply: the file URL under "url".
 */
package com.jalsavan.tikbitz.retrofit.download;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
