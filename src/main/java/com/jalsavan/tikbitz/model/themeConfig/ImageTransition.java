/*
 * Gson model for one effect entry: a key plus a boxed reward flag. The flag stays null when the
 * JSON has no "isAdReward".
 */
package com.jalsavan.tikbitz.model.themeConfig;

import com.google.gson.annotations.SerializedName;

public class ImageTransition {

    @SerializedName("isAdReward")
    private Boolean isAdReward;
    @SerializedName("key")
    private String key;

    public Boolean getIsAdReward() {
        return isAdReward;
    }

    public String getKey() {
        return key;
    }

    public void setIsAdReward(Boolean isAdReward) {
        this.isAdReward = isAdReward;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
