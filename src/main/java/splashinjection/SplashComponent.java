/*
 * Wires the splash screen by hand, in the shape of the generated components: the Builder must be
 * given a SplashModule, and inject gives the activity one view and a presenter built on that view.
 */
package splashinjection;

import com.jalsavan.tikbitz.activities.splash.SplashActivity;
import com.jalsavan.tikbitz.activities.splash.SplashActivityInjector;
import com.jalsavan.tikbitz.activities.splash.core.SplashView;

import dagger.internal.Preconditions;

public final class SplashComponent {
    private final SplashModule module;

    private SplashComponent(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(SplashActivity activity) {
        SplashView view = module.provideView();
        SplashActivityInjector.setSplashView(activity, view);
        SplashActivityInjector.setPresenter(activity, module.providePresenter(view));
    }

    public static final class Builder {
        private SplashModule module;

        private Builder() {
        }

        public Builder splashModule(SplashModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public SplashComponent build() {
            if (module == null) {
                throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
            }
            return new SplashComponent(this);
        }
    }
}
