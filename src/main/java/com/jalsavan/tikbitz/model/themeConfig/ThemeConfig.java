/*
 * Top-level Gson envelope for the theme configuration. The payload is the Data list catalogue in
 * this package.
 */
package com.jalsavan.tikbitz.model.themeConfig;

import com.google.gson.annotations.SerializedName;

public class ThemeConfig {

    @SerializedName("isError")
    private Boolean isError;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public Boolean getIsError() {
        return isError;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setIsError(Boolean isError) {
        this.isError = isError;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
