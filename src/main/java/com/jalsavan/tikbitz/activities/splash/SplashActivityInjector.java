/*
 * Static setters that fill SplashActivity's package-private presenter and splashView fields, so
 * injection code outside the class can set them before onCreate reads them.
 */
package com.jalsavan.tikbitz.activities.splash;

import com.jalsavan.tikbitz.activities.splash.core.SplashPresenter;
import com.jalsavan.tikbitz.activities.splash.core.SplashView;

public final class SplashActivityInjector {
    public static void setPresenter(SplashActivity activity, SplashPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void setSplashView(SplashActivity activity, SplashView splashView) {
        activity.splashView = splashView;
    }
}
