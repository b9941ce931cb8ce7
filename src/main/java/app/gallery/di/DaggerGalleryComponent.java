/*
 * Wires the gallery screen (written out in the shape of the generated components): the builder
 * takes a GalleryModule, and inject gives the activity one view and the presenter built on it.
 */
package app.gallery.di;

import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;
import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryInjector;
import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryView;

import dagger.internal.Preconditions;

public final class DaggerGalleryComponent {
    private final GalleryModule module;

    private DaggerGalleryComponent(GalleryModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(GalleryActivity activity) {
        GalleryView view = module.provideView();
        GalleryInjector.injectView(activity, view);
        GalleryInjector.injectPresenter(activity, module.providePresenter(view));
    }

    public static final class Builder {
        private GalleryModule module;

        private Builder() {
        }

        public Builder initialize(GalleryModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerGalleryComponent build() {
            if (module == null) throw new IllegalStateException(GalleryModule.class.getCanonicalName() + " must be set");
            return new DaggerGalleryComponent(module);
        }
    }
}
