/*
 * Supplies the splash graph: keeps the activity given to its constructor and builds the view and
 * the presenter (with a SplashHolder on the same activity) from it.
 */
package splashinjection;

import com.jalsavan.tikbitz.activities.splash.SplashActivity;
import com.jalsavan.tikbitz.activities.splash.core.SplashPresenter;
import com.jalsavan.tikbitz.activities.splash.core.SplashView;

import ui.splash.SplashHolder;

public class SplashModule {
    private final SplashActivity activity;

    public SplashModule(SplashActivity activity) {
        this.activity = activity;
    }

    SplashView provideView() {
        return new SplashView(activity);
    }

    SplashPresenter providePresenter(SplashView view) {
        return new SplashPresenter(new SplashHolder(activity), view);
    }
}
