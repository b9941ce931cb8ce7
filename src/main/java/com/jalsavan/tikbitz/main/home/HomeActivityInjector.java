/*
 * Static setters that place a presenter and a view into HomeActivity's package-private fields,
 * which onCreate needs filled before it sets the layout.
 */
package com.jalsavan.tikbitz.main.home;

import com.jalsavan.tikbitz.main.home.core.HomePresenter;
import com.jalsavan.tikbitz.main.home.core.HomeView;

public final class HomeActivityInjector {
    public static void injectPresenter(HomeActivity homeActivity, HomePresenter homePresenter) {
        homeActivity.homePresenter = homePresenter;
    }

    public static void injectView(HomeActivity homeActivity, HomeView homeView) {
        homeActivity.homeView = homeView;
    }
}
