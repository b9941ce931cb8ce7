/*
 * Wraps a HomeActivity and turns each home-screen navigation request into a single call on it,
 * with no logic of its own. openThemeDetail passes the folder, theme and source string through
 * unchanged.
 */
package com.jalsavan.tikbitz.main.home.core;

import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.model.themes.Theme;

public class HomeNavigator {
    private HomeActivity activity;

    public HomeNavigator(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity method reached is not always the same-named one; for example openSettings runs
     * openGalleryFlow. Check the target before wiring a click.
     */
    void openSearch() {
        activity.openCategory();
    }

    void openSettings() {
        activity.openGalleryFlow();
    }

    void openMyCreations() {
        activity.openRewardFlow();
    }

    void openInviteFriends() {
        activity.openCreationFlow();
    }

    void openCategories() {
        activity.openSettings();

    }

    public HomeActivity getActivity() {
        return activity;
    }

    void openLiveCamera() {
        activity.returnHomeTheme();
    }

    void openCreateNew() {
        activity.goToDemoIfChanged();
    }

    void openThemeDetail(String folder, Theme theme, String intentFrom) {
        activity.downloadTheme(folder, theme, intentFrom);
    }

    void openAdsFree() {
        activity.openRewardActivity();
    }
}
