/*
 * Gson envelope with a "data" object, an "isError" flag and a "message". The data type comes from
 * the retrofit.completedownload package through the import, not from the Data class in this
 * package.
 */
package com.jalsavan.tikbitz.model.downloadcomplete;

import com.google.gson.annotations.SerializedName;
import com.jalsavan.tikbitz.retrofit.completedownload.Data;

public class Download {

    @SerializedName("data")
    private Data data;
    @SerializedName("isError")
    private boolean isError;
    @SerializedName("message")
    private String message;

    public Data getData() {
        return data;
    }

    public boolean getIsError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
