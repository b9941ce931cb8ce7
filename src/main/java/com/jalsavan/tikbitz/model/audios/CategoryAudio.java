/*
 * Gson envelope of the server music reply: the categories under "data" and the error flag
 * "isError".
 */
package com.jalsavan.tikbitz.model.audios;

import com.google.gson.annotations.SerializedName;

public class CategoryAudio {

    @SerializedName("data")
    private Data data;
    @SerializedName("isError")
    private boolean isError;

    public Data getData() {
        return data;
    }

    public boolean getIsError() {
        return isError;
    }
}
