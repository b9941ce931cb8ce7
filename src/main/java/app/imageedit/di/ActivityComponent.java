/*
 * Wires the image edit screen (written out in the shape of the generated components): the builder
 * takes an ActivityModule, and inject gives the activity one view and the controller built on it.
 */
package app.imageedit.di;

import com.jalsavan.tikbitz.gallery.imageEdit.ImageEditActivity;
import com.jalsavan.tikbitz.gallery.imageEdit.ImageEditInjector;
import com.jalsavan.tikbitz.gallery.imageEdit.core.ImageEditView;

import dagger.internal.Preconditions;

public final class ActivityComponent {
    private final ActivityModule module;

    private ActivityComponent(ActivityModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ImageEditActivity activity) {
        ImageEditView view = module.provideView();
        ImageEditInjector.injectView(activity, view);
        ImageEditInjector.injectPresenter(activity, module.provideController(view));
    }

    public static final class Builder {
        private ActivityModule module;

        private Builder() {
        }

        public Builder activityModule(ActivityModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ActivityComponent build() {
            if (module == null) throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            return new ActivityComponent(module);
        }
    }
}
