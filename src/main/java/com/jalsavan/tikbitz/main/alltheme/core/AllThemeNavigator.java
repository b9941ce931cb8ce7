/*
 * Keeps the owning activity so the presenter can reach its methods, and passes a chosen theme's
 * cover path, data and category name to onThemeSelected unchanged.
 */
package com.jalsavan.tikbitz.main.alltheme.core;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.model.themes.Theme;

public class AllThemeNavigator {

    private AllThemeActivity activity;

    public AllThemeNavigator(AllThemeActivity activity) {
        this.activity = activity;
    }

    public AllThemeActivity getActivity() {
        return activity;
    }

    void forwardThemeSelection(String coverPath, Theme theme, String categoryName) {
      activity.onThemeSelected(coverPath, theme, categoryName);
    }
}
