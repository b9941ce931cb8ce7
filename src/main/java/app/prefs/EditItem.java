/*
 * Holds one asset row: its asset name, asset URL, asset version, downloaded flag and id, each read
 * and changed through plain getters and setters. A new item starts with version 1, downloaded set
 * to true and id 0. Name and URL stay null until they are set, unless the name constructor is used.
 */
package app.prefs;

public class EditItem {

    private String assetName;
    private String assetUrl;
    private int assetVersion = 1;
    private boolean isDownloaded = true;
    private int id;


    public EditItem(){}

    public EditItem(String assetName){
        this.assetName = assetName;
    }


    public String getAssetName() {
        return assetName;
    }

    public String getAssetUrl() {
        return assetUrl;
    }

    public int getAssetVersion() {
        return assetVersion;
    }

    public int getId() {
        return id;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public void setAssetVersion(int assetVersion) {
        this.assetVersion = assetVersion;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setId(int id) {
        this.id = id;
    }
}
