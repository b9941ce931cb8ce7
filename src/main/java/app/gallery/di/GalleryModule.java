/*
 * Builds the gallery screen's objects from its activity: the view, and a presenter over a
 * navigator, that view and a new CompositeDisposable.
 */
package app.gallery.di;

import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;
import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryNavigator;
import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryPresenter;
import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryView;

import io.reactivex.disposables.CompositeDisposable;

public class GalleryModule {
    private final GalleryActivity activity;

    public GalleryModule(GalleryActivity activity) {
        this.activity = activity;
    }

    GalleryView provideView() {
        return new GalleryView(activity);
    }

    GalleryPresenter providePresenter(GalleryView view) {
        return new GalleryPresenter(new GalleryNavigator(activity), view, new CompositeDisposable());
    }
}
