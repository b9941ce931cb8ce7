/*
 * Written out in the shape of a Dagger component (see app/exit/injection): the Builder must be
 * given a AdvertisementModule, and inject hands the activity the one view and presenter the module built.
 */
package advertisementdi;

import com.jalsavan.tikbitz.activities.advertisement.AdvertisementActivity;
import com.jalsavan.tikbitz.activities.advertisement.AdvertisementInjector;
import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementPresenter;
import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementView;
import dagger.internal.Preconditions;

/**
 * Builds the view and presenter once, in the constructor, so every inject call hands the same two
 * objects.
 */
public final class DaggerAdvertisementComponent {
    private final AdvertisementView view;

    private final AdvertisementPresenter presenter;

    private DaggerAdvertisementComponent(AdvertisementModule module) {
        view = module.provideView();
        // The view is built first because the presenter is created from it.
        presenter = module.providePresenter(view);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Sets the view on the activity before the presenter, each through AdvertisementInjector.
     */
    public void inject(AdvertisementActivity activity) {
        AdvertisementInjector.injectView(activity, view);
        AdvertisementInjector.injectPresenter(activity, presenter);
    }

    public static final class Builder {
        private AdvertisementModule module;

        private Builder() {
        }

        public Builder advertisementModule(AdvertisementModule module) {
            // A null module fails here through checkNotNull, before build is reached.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerAdvertisementComponent build() {
            // Reached when advertisementModule was never called; build then throws instead of
            // creating a component without a module.
            if (module == null) {
                throw new IllegalStateException(AdvertisementModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAdvertisementComponent(module);
        }
    }
}
