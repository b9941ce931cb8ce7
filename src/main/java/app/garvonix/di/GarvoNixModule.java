/*
 * Supplies the object graph for the image adjustment screen from one GarvoNixActivity.
 * createNavigator returns an GarvoNixNavigator and createView returns an AdjustImageView.
 * createController joins those two with a new CompositeDisposable into an GarvoNixPresenter.
 */
package app.garvonix.di;

import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.gallery.garvoNix.core.AdjustImageView;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixNavigator;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixPresenter;

import io.reactivex.disposables.CompositeDisposable;

public class GarvoNixModule {

    private GarvoNixActivity activity;

    public GarvoNixModule(GarvoNixActivity activity) {
        this.activity = activity;
    }

    GarvoNixActivity getActivity() {
        return activity;
    }

    GarvoNixNavigator createNavigator(GarvoNixActivity activity) {
        return new GarvoNixNavigator(activity);
    }

    AdjustImageView createView(GarvoNixActivity activity) {
        return new AdjustImageView(activity);
    }

    GarvoNixPresenter createController(GarvoNixNavigator navigator, AdjustImageView view) {
        // A fresh CompositeDisposable is made per call. The component caches the result, so one bag exists
        // per component.
        return new GarvoNixPresenter(navigator, view, new CompositeDisposable());
    }

}
