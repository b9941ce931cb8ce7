/*
 * Supplies the object graph for the image adjustment screen from one GarvoNixActivity.
 * createPresenter returns an GarvoNixNavigator and createView returns an AdjustImageView.
 * createController joins those two with a new CompositeDisposable into an GarvoNixPresenter, so the
 * method names do not match the types they return.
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

    GarvoNixNavigator createPresenter(GarvoNixActivity a) {
        return new GarvoNixNavigator(a);
    }

    AdjustImageView createView(GarvoNixActivity a) {
        return new AdjustImageView(a);
    }

    GarvoNixPresenter createController(GarvoNixNavigator p, AdjustImageView v) {
        // A fresh CompositeDisposable is made per call. The component caches the result, so one bag exists
        // per component.
        CompositeDisposable d = new CompositeDisposable();
        return new GarvoNixPresenter(p, v, d);
    }

}
