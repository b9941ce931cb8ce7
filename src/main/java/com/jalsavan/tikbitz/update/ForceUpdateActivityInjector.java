/*
 * Static setters that write straight into ForceUpdateActivity's package-private presenter and view
 * fields, so they must stay in the same package.
 */
package com.jalsavan.tikbitz.update;

import com.jalsavan.tikbitz.update.core.ForceUpdatePresenter;
import com.jalsavan.tikbitz.update.core.ForceUpdateView;

public final class ForceUpdateActivityInjector {

    public static void injectPresenter(ForceUpdateActivity activity, ForceUpdatePresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectForceUpdateView(ForceUpdateActivity activity, ForceUpdateView forceUpdateView) {
        activity.forceUpdateView = forceUpdateView;
    }
}
