/*
 * Builds the image edit screen's objects from its activity: the view, and a controller over an
 * ImageEditRouter, that view and a new CompositeDisposable.
 */
package app.imageedit.di;

import com.jalsavan.tikbitz.gallery.imageEdit.ImageEditActivity;
import com.jalsavan.tikbitz.gallery.imageEdit.core.AddTextController;
import com.jalsavan.tikbitz.gallery.imageEdit.core.ImageEditRouter;
import com.jalsavan.tikbitz.gallery.imageEdit.core.ImageEditView;

import io.reactivex.disposables.CompositeDisposable;

public class ActivityModule {
    private final ImageEditActivity activity;

    public ActivityModule(ImageEditActivity activity) {
        this.activity = activity;
    }

    ImageEditView provideView() {
        return new ImageEditView(activity);
    }

    AddTextController provideController(ImageEditView view) {
        return new AddTextController(new ImageEditRouter(activity), view, new CompositeDisposable());
    }
}
