/*
 * Keeps the home activity and builds the home view, navigator and presenter from it;
 * every presenter gets its own CompositeDisposable.
 */
package home.di;

import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.main.home.core.HomePresenter;
import com.jalsavan.tikbitz.main.home.core.HomeView;

import com.jalsavan.tikbitz.main.home.core.HomeNavigator;
import io.reactivex.disposables.CompositeDisposable;

public class ActivityModule {
    private final HomeActivity activity;

    public ActivityModule(HomeActivity activity) {
        this.activity = activity;
    }

    HomeView provideView() {
        return new HomeView(activity);
    }

    HomeNavigator provideNavigator() {
        return new HomeNavigator(activity);
    }

    HomePresenter providePresenter(HomeNavigator navigator, HomeView view) {
        return new HomePresenter(navigator, view, new CompositeDisposable());
    }
}
