/*
 * Wires the force-update screen by hand, in the shape of the generated components: the Builder
 * must be given a ContextProviderModule, and inject gives the activity one view and a presenter
 * built on it through ForceUpdateActivityInjector.
 */
package di;

import com.jalsavan.tikbitz.update.ForceUpdateActivity;
import com.jalsavan.tikbitz.update.ForceUpdateActivityInjector;
import com.jalsavan.tikbitz.update.core.ForceUpdateView;

import dagger.internal.Preconditions;

public final class DaggerForceUpdateActivityComponent {
    private final ContextProviderModule module;

    private DaggerForceUpdateActivityComponent(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ForceUpdateActivity activity) {
        ForceUpdateView view = module.provideView();
        ForceUpdateActivityInjector.injectForceUpdateView(activity, view);
        ForceUpdateActivityInjector.injectPresenter(activity, module.providePresenter(view));
    }

    public static final class Builder {
        private ContextProviderModule module;

        private Builder() {
        }

        public Builder contextProviderModule(ContextProviderModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerForceUpdateActivityComponent build() {
            if (module == null) {
                throw new IllegalStateException(ContextProviderModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerForceUpdateActivityComponent(this);
        }
    }
}
