/*
 * Supplies the force-update graph: keeps the activity and builds the view and the presenter (with
 * an ActivityProvider and a fresh CompositeDisposable) from it.
 */
package di;

import com.jalsavan.tikbitz.update.ForceUpdateActivity;
import com.jalsavan.tikbitz.update.core.ForceUpdatePresenter;
import com.jalsavan.tikbitz.update.core.ForceUpdateView;

import io.reactivex.disposables.CompositeDisposable;

import provider.ActivityProvider;

public class ContextProviderModule {
    private final ForceUpdateActivity activity;

    public ContextProviderModule(ForceUpdateActivity activity) {
        this.activity = activity;
    }

    ForceUpdateView provideView() {
        return new ForceUpdateView(activity);
    }

    ForceUpdatePresenter providePresenter(ForceUpdateView view) {
        return new ForceUpdatePresenter(new ActivityProvider(activity), view, new CompositeDisposable());
    }
}
