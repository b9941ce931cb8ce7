/*
 * Gson envelope for a response holding "data", "isError" and "message". Data here is the class of
 * the same package, since nothing else is imported.
 */
package com.jalsavan.tikbitz.model.referearn;

import com.google.gson.annotations.SerializedName;

public class Category {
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
