/*
 * Gson payload whose "thl" key holds the theme category rows; the list stays null when the key is
 * absent.
 */
package com.jalsavan.tikbitz.model.referearn;

import com.google.gson.annotations.SerializedName;
import com.jalsavan.tikbitz.model.themes.ThemeList;

import java.util.List;

public class Data {

    @SerializedName("thl")
    private List<ThemeList> themeList = null;

    public List<ThemeList> getThemeList() {
        return themeList;
    }
}
