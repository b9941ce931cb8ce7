/*
 * Gson envelope for the category list: "data" holds the categories and the app switches
 * (CategoryData).
 */
package com.jalsavan.tikbitz.model.category;

import com.google.gson.annotations.SerializedName;

public class CategoryModel {

    @SerializedName("data")
    private CategoryData data;
    @SerializedName("isError")
    private boolean isError;

    public CategoryData getData() {
        return data;
    }

    public boolean getIsError() {
        return isError;
    }
}
