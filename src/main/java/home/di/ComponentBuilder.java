/*
 * Wires the home screen. The Builder must be given an ActivityModule before build(); the view,
 * navigator and presenter are each created once per component, so inject gives the activity the same
 * view its presenter was built with.
 */
package home.di;

import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.main.home.HomeActivityInjector;
import com.jalsavan.tikbitz.main.home.core.HomePresenter;
import com.jalsavan.tikbitz.main.home.core.HomeView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jalsavan.tikbitz.main.home.core.HomeNavigator;
import javax.inject.Provider;

public final class ComponentBuilder {
    private final Provider<HomeView> viewProvider;
    private final Provider<HomePresenter> presenterProvider;

    private ComponentBuilder(ActivityModule module) {
        viewProvider = DoubleCheck.provider(module::provideView);
        Provider<HomeNavigator> navigatorProvider = DoubleCheck.provider(module::provideNavigator);
        presenterProvider = DoubleCheck.provider(() -> module.providePresenter(navigatorProvider.get(), viewProvider.get()));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(HomeActivity activity) {
        HomeActivityInjector.injectView(activity, viewProvider.get());
        HomeActivityInjector.injectPresenter(activity, presenterProvider.get());
    }

    public static final class Builder {
        private ActivityModule module;

        private Builder() {}

        public Builder activityModule(ActivityModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ComponentBuilder build() {
            if (module == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new ComponentBuilder(module);
        }
    }
}
