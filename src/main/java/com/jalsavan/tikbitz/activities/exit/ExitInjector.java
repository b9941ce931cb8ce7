/*
 * Assigns ExitActivity's injected presenter and view fields directly, with no checks on the values
 * given.
 */
package com.jalsavan.tikbitz.activities.exit;

import com.jalsavan.tikbitz.activities.exit.core.ExitPresenter;
import com.jalsavan.tikbitz.activities.exit.core.ExitView;

public final class ExitInjector {
    public static void injectPresenter(ExitActivity activity, ExitPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectView(ExitActivity activity, ExitView view) {
        activity.exitView = view;
    }
}
