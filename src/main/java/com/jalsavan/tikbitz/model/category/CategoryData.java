/*
 * Holds one configuration payload: a category list plus the links, texts and on/off switches that
 * go with it. Every field is set and read only through plain getters and setters, with no checks
 * and no derived values, so whatever a caller stores is what later readers get back.
 */
package com.jalsavan.tikbitz.model.category;

import java.util.List;

public class CategoryData {

    /**
     * The three link and text fields start as empty strings, so reading them before a setter runs
     * gives "" rather than null. The other String fields start as null.
     */
    private String groupLink = "";
    private String shareText = "";
    private String gameUrl = "";
    /**
     * Stored by reference, so changes made to the caller's list after setCategoryList are visible
     * through getCategoryList.
     */
    private List<CategoryList> categoryList;
    private String updatedAt;
    private String lastAssetUpdatedAt;
    /**
     * Two of the flags keep an "is" prefix on the field itself, while their accessors are
     * isFullData/setFullData and isAppOpenAd/setAppOpenAd.
     */
    private boolean isFullData;
    private boolean isAppOpenAd;
    private boolean video;
    private boolean removeWaterMark;
    private boolean showCommunityView;
    private String videoText;
    private boolean showAdMob;


    public List<CategoryList> getCategoryList() {
        return categoryList;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGroupLink() {
        return groupLink;
    }

    public String getLastAssetUpdatedAt() {
        return lastAssetUpdatedAt;
    }

    public String getShareText() {
        return shareText;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getVideoText() {
        return videoText;
    }

    public boolean isAppOpenAd() {
        return isAppOpenAd;
    }

    public boolean isFullData() {
        return isFullData;
    }

    public boolean isRemoveWaterMark() {
        return removeWaterMark;
    }

    public boolean isShowAdMob() {
        return showAdMob;
    }

    public boolean isShowCommunityView() {
        return showCommunityView;
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * Writes the isAppOpenAd field; the setter name drops the field's "is" prefix.
     */
    public void setAppOpenAd(boolean appOpenAd) {
        isAppOpenAd = appOpenAd;
    }

    public void setCategoryList(List<CategoryList> categoryList) {
        this.categoryList = categoryList;
    }

    public void setFullData(boolean fullData) {
        isFullData = fullData;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setGroupLink(String groupLink) {
        this.groupLink = groupLink;
    }

    public void setLastAssetUpdatedAt(String lastAssetUpdatedAt) {
        this.lastAssetUpdatedAt = lastAssetUpdatedAt;
    }

    public void setRemoveWaterMark(boolean removeWaterMark) {
        this.removeWaterMark = removeWaterMark;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShowAdMob(boolean showAdMob) {
        this.showAdMob = showAdMob;
    }

    public void setShowCommunityView(boolean showCommunityView) {
        this.showCommunityView = showCommunityView;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }
}
