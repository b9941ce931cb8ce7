/*
 * Gives the presenter its activity and two ways off the screen. One opens the preview for a chosen
 * item. The other falls back to the activity's default back handling without re-entering
 * handleBackPress.
 */
package com.jalsavan.tikbitz.activities.creation.core;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;

import java.util.ArrayList;

import app.media.MediaItem;

public class CreationNavigator {
    private CreationActivity activity;

    public CreationNavigator(CreationActivity activity) {
        this.activity = activity;
    }

    public CreationActivity getActivity() {
        return activity;
    }

    void openPreview(String path, ArrayList<MediaItem> items, int position) {
        activity.openVideoPreview(path, items, position);
    }

    void goBack() {
        activity.superBackPress();
    }
}
