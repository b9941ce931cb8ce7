/*
 * Gson envelope for a response with "data", "isError" and "message". The payload type is the Data
 * class from the retrofit.register package, as the import shows.
 */
package com.jalsavan.tikbitz.model.registerfcm;

import com.google.gson.annotations.SerializedName;
import com.jalsavan.tikbitz.retrofit.register.Data;

public class RegisterClient {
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
