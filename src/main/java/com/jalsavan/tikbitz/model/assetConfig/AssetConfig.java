/*
 * Gson envelope of the asset configuration reply: the asset packs under "data" and the error flag
 * "isError".
 */
package com.jalsavan.tikbitz.model.assetConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssetConfig {

    @SerializedName("data")
    private List<AssetItem> data;
    @SerializedName("isError")
    private boolean isError;

    public List<AssetItem> getData() {
        return data;
    }

    public boolean getIsError() {
        return isError;
    }
}
