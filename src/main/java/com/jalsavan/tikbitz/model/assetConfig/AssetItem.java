/*
 * One asset pack of the asset configuration; stored as an AssetConfigModel row (EditItem).
 */
package com.jalsavan.tikbitz.model.assetConfig;

import com.google.gson.annotations.SerializedName;

public class AssetItem {

    @SerializedName("assetName")
    private String assetName;
    @SerializedName("assetUrl")
    private String assetUrl;
    @SerializedName("assetVersion")
    private int assetVersion;

    public String getAssetName() {
        return assetName;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public int getAssetVersion() {
        return assetVersion;
    }
}
