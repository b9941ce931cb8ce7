/*
 * Holds the DemoActivity for the presenter, which uses it as a Context and for moving on to the
 * theme preview.
 */
package com.jalsavan.tikbitz.activities.demo.core;

import com.jalsavan.tikbitz.activities.demo.DemoActivity;

public class DemoNavigator {
    private DemoActivity activity;

    public DemoNavigator(DemoActivity activity) {
        this.activity = activity;
    }

    public DemoActivity getActivity() {
        return activity;
    }

    void openThemePreview() {
        activity.openThemePreview();
    }
}
