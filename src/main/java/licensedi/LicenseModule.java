/*
 * Supplies the licence screen's objects, in the shape of app/exit/injection/ExitModule: it keeps the
 * activity given to its constructor and builds the view, the ActivityHost and the presenter from it.
 */
package licensedi;

import com.jalsavan.tikbitz.activities.license.LicenseDetailActivity;
import com.jalsavan.tikbitz.activities.license.core.LicenseDetailPresenter;
import com.jalsavan.tikbitz.activities.license.core.LicenseDetailView;
import licensehost.ActivityHost;
import io.reactivex.disposables.CompositeDisposable;

public class LicenseModule {
    private final LicenseDetailActivity activity;

    public LicenseModule(LicenseDetailActivity activity) {
        this.activity = activity;
    }

    LicenseDetailView provideView() {
        return new LicenseDetailView(activity);
    }

    LicenseDetailPresenter providePresenter(LicenseDetailView view) {
        return new LicenseDetailPresenter(new ActivityHost(activity), view, new CompositeDisposable());
    }
}
