/*
 * Payload of the update reply: the offered Version under "version".
 */
package com.jalsavan.tikbitz.retrofit.update;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("version")
    private Version version;

    public Version getVersion() {
        return version;
    }
}
