/*
 * Written out in the shape of a Dagger component (see app/exit/injection): the Builder must be
 * given a DemoModule, and inject hands the activity the one view and presenter the module built.
 */
package demoinject;

import com.jalsavan.tikbitz.activities.demo.DemoActivity;
import com.jalsavan.tikbitz.activities.demo.DemoActivityInjector;
import com.jalsavan.tikbitz.activities.demo.core.DemoPresenter;
import com.jalsavan.tikbitz.activities.demo.core.DemoView;
import dagger.internal.Preconditions;

public final class DaggerDemoComponent {
    private final DemoView view;

    private final DemoPresenter presenter;

    private DaggerDemoComponent(DemoModule module) {
        view = module.provideView();
        presenter = module.providePresenter(view);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(DemoActivity activity) {
        DemoActivityInjector.setView(activity, view);
        DemoActivityInjector.setPresenter(activity, presenter);
    }

    public static final class Builder {
        private DemoModule module;

        private Builder() {
        }

        public Builder demoModule(DemoModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerDemoComponent build() {
            if (module == null) {
                throw new IllegalStateException(DemoModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDemoComponent(module);
        }
    }
}
