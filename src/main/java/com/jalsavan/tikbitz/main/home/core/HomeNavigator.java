/*
 * Wraps a HomeActivity and turns each home-screen navigation request into a single call on it,
 * with no logic of its own. openThemeDetail passes the cover path, theme and category name
 * through unchanged.
 */
package com.jalsavan.tikbitz.main.home.core;

import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.model.themes.Theme;

public class HomeNavigator {
    private HomeActivity activity;

    public HomeNavigator(HomeActivity activity) {
        this.activity = activity;
    }

    void openCategory() {
        activity.openCategory();
    }

    void openGalleryFlow() {
        activity.openGalleryFlow();
    }

    void openRewardFlow() {
        activity.openRewardFlow();
    }

    void openCreationFlow() {
        activity.openCreationFlow();
    }

    void openSettings() {
        activity.openSettings();

    }

    public HomeActivity getActivity() {
        return activity;
    }

    void openLiveCamera() {
        activity.returnHomeTheme();
    }

    void goToDemoIfChanged() {
        activity.goToDemoIfChanged();
    }

    void openThemeDetail(String coverPath, Theme theme, String categoryName) {
        activity.downloadTheme(coverPath, theme, categoryName);
    }

    void openRewardActivity() {
        activity.openRewardActivity();
    }
}
