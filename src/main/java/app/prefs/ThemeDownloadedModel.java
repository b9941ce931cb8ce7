/*
 * Holds a downloaded-theme row; themeId is set once in the constructor, and id stays 0 until
 * setId.
 */
package app.prefs;

public class ThemeDownloadedModel {
    private int id;
    private String themeId;

    public ThemeDownloadedModel(String themeId) {
        this.themeId = themeId;
    }

    public int getId() {
        return this.id;
    }

    public String getThemeId() {
        return this.themeId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
