/*
 * Written out in the shape of a Dagger component (see app/exit/injection): the Builder must be
 * given a PrivacyModule, and inject hands the activity the one view and presenter the module built.
 */
package privacydi;

import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivity;
import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivityInjector;
import com.jalsavan.tikbitz.activities.privacy.core.PrivacyPresenter;
import com.jalsavan.tikbitz.activities.privacy.core.PrivacyView;
import dagger.internal.Preconditions;

public final class DaggerPrivacyComponent {
    private final PrivacyView view;

    private final PrivacyPresenter presenter;

    private DaggerPrivacyComponent(PrivacyModule module) {
        view = module.provideView();
        presenter = module.providePresenter(view);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(PrivacyPolicyActivity activity) {
        PrivacyPolicyActivityInjector.injectPrivacyView(activity, view);
        PrivacyPolicyActivityInjector.injectPresenter(activity, presenter);
    }

    public static final class Builder {
        private PrivacyModule module;

        private Builder() {
        }

        public Builder privacyModule(PrivacyModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerPrivacyComponent build() {
            if (module == null) {
                throw new IllegalStateException(PrivacyModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPrivacyComponent(module);
        }
    }
}
