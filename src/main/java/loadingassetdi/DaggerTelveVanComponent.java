/*
 * Wires the loading screen by hand, in the shape of the generated components: the Builder must be
 * given a TelveVanModule, and inject gives the activity its view and its MediaQuery presenter.
 */
package loadingassetdi;

import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;
import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivityInjector;

import dagger.internal.Preconditions;

public final class DaggerTelveVanComponent {
    private final TelveVanModule module;

    private DaggerTelveVanComponent(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TelveVanActivity activity) {
        TelveVanActivityInjector.injectTelveVanView(activity, module.provideView());
        TelveVanActivityInjector.injectPresenter(activity, module.providePresenter());
    }

    public static final class Builder {
        private TelveVanModule module;

        private Builder() {
        }

        public Builder telveVanModule(TelveVanModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerTelveVanComponent build() {
            if (module == null) {
                throw new IllegalStateException(TelveVanModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerTelveVanComponent(this);
        }
    }
}
