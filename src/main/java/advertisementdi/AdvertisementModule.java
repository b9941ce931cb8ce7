/*
 * Supplies the server-ad list screen's objects, in the shape of app/exit/injection/ExitModule: it keeps the
 * activity given to its constructor and builds the view, the AdvertisementNavigator and the presenter from it.
 */
package advertisementdi;

import com.jalsavan.tikbitz.activities.advertisement.AdvertisementActivity;
import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementPresenter;
import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementView;
import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementNavigator;
import io.reactivex.disposables.CompositeDisposable;

public class AdvertisementModule {
    private final AdvertisementActivity activity;

    public AdvertisementModule(AdvertisementActivity activity) {
        this.activity = activity;
    }

    AdvertisementView provideView() {
        return new AdvertisementView(activity);
    }

    AdvertisementPresenter providePresenter(AdvertisementView view) {
        return new AdvertisementPresenter(new AdvertisementNavigator(activity), view, new CompositeDisposable());
    }
}
