/*
 * Assigns a presenter and a view straight into an AllThemeActivity's package-visible @Inject
 * fields, with no checks. A later call replaces the earlier value.
 */
package com.jalsavan.tikbitz.main.alltheme;

import com.jalsavan.tikbitz.main.alltheme.core.AllThemePresenter;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeView;

public final class AllThemeActivityInjector {
    public static void injectPresenter(AllThemeActivity activity, AllThemePresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectView(AllThemeActivity activity, AllThemeView view) {
        activity.themeView = view;
    }
}
