/*
 * Gson envelope of the update check: the version payload under "data" and the error flag
 * "isError".
 */
package com.jalsavan.tikbitz.retrofit.update;

import com.google.gson.annotations.SerializedName;

public class Update {

    @SerializedName("data")
    private Data data;

    @SerializedName("isError")
    private boolean isError;

    public Data getData() {
        return data;
    }

    public boolean isError() {
        return isError;
    }
}
