/*
 * Supplies the exit graph's objects: it keeps the activity given to its constructor and builds a
 * view, an AdHost and a presenter from it on request.
 */
package app.exit.injection;

import com.jalsavan.tikbitz.activities.exit.ExitActivity;
import com.jalsavan.tikbitz.activities.exit.core.ExitPresenter;
import com.jalsavan.tikbitz.activities.exit.core.ExitView;
import host.AdHost;
import io.reactivex.disposables.CompositeDisposable;

public class ExitModule {
    private ExitActivity activity;

    public ExitModule(ExitActivity activity){
        this.activity = activity;
    }

    ExitActivity getActivity() {
        return activity;
    }

    ExitView provideView(ExitActivity activity) {
        return new ExitView(activity);
    }

    AdHost provideNavigator(ExitActivity activity) {
        return new AdHost(activity);
    }

    /**
     * Each call builds a fresh CompositeDisposable and presenter; the component's caching keeps this to one per
     * component.
     */
    ExitPresenter createPresenter(AdHost adHost, ExitView view) {
        return new ExitPresenter(adHost, view, new CompositeDisposable());
    }
}
