/*
 * Gson envelope for a paged theme list response: "data", "isError" and "message". Data is this
 * package's paging class.
 */
package com.jalsavan.tikbitz.model.themes;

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
