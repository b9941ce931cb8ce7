/*
 * Written out in the shape of a Dagger component (see app/exit/injection): the Builder must be
 * given a LicenseModule, and inject hands the activity the one view and presenter the module built.
 */
package licensedi;

import com.jalsavan.tikbitz.activities.license.LicenseDetailActivity;
import com.jalsavan.tikbitz.activities.license.LicenseDetailActivityInjector;
import com.jalsavan.tikbitz.activities.license.core.LicenseDetailPresenter;
import com.jalsavan.tikbitz.activities.license.core.LicenseDetailView;
import dagger.internal.Preconditions;

public final class DaggerLicenseComponent {
    private final LicenseDetailView view;

    private final LicenseDetailPresenter presenter;

    private DaggerLicenseComponent(LicenseModule module) {
        view = module.provideView();
        presenter = module.providePresenter(view);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(LicenseDetailActivity activity) {
        LicenseDetailActivityInjector.injectLicenseDetailView(activity, view);
        LicenseDetailActivityInjector.injectPresenter(activity, presenter);
    }

    public static final class Builder {
        private LicenseModule module;

        private Builder() {
        }

        public Builder licenseModule(LicenseModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerLicenseComponent build() {
            if (module == null) {
                throw new IllegalStateException(LicenseModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerLicenseComponent(module);
        }
    }
}
