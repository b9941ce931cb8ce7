package com.jalsavan.tikbitz.model.themeConfig;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one equalizer or particle entry: a key, a tag and a reward flag. Each is bound to
 * its JSON key by annotation.
 */
public class Equalizer {

    @SerializedName("isAdReward")
    private Boolean isAdReward;
    @SerializedName("key")
    private String key;
    @SerializedName("tag")
    private String tag;

    public Boolean getIsAdReward() {
        return isAdReward;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public void setIsAdReward(Boolean isAdReward) {
        this.isAdReward = isAdReward;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
