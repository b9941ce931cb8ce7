/*
 * Wires the crop screen (written out in the shape of the generated components): the builder takes
 * an ActivityModule, and inject gives the activity one view and the presenter built on it.
 */
package cropdi;

import com.jalsavan.tikbitz.main.crop.CropActivity;
import com.jalsavan.tikbitz.main.crop.CropActivityInjector;
import com.jalsavan.tikbitz.main.crop.core.CropView;

import dagger.internal.Preconditions;

public final class ComponentFactory {
    private final ActivityModule module;

    private ComponentFactory(ActivityModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(CropActivity activity) {
        CropView view = module.provideView();
        CropActivityInjector.injectView(activity, view);
        CropActivityInjector.injectPresenter(activity, module.providePresenter(view));
    }

    public static final class Builder {
        private ActivityModule module;

        private Builder() {
        }

        public Builder module(ActivityModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ComponentFactory build() {
            if (module == null) throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            return new ComponentFactory(module);
        }
    }
}
