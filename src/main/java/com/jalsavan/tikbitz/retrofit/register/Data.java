/*
 * Payload of the register reply, carrying the access token under "accessToken".
 */
package com.jalsavan.tikbitz.retrofit.register;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("accessToken")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
