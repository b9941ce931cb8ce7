/*
 * Supplies the object graph for the creation screen from one CreationActivity. It builds a
 * CreationNavigator and a CreationView from that activity, then joins both with a new CompositeDisposable
 * into a CreationPresenter. The factory classes in this package call its package-private methods.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.activities.creation.core.CreationPresenter;
import com.jalsavan.tikbitz.activities.creation.core.CreationNavigator;
import com.jalsavan.tikbitz.activities.creation.core.CreationView;

import io.reactivex.disposables.CompositeDisposable;

public class CreationModule {

    private CreationActivity activity;

    public CreationModule(CreationActivity activity) {
        this.activity = activity;
    }

    CreationActivity getActivity() {
        return activity;
    }

    CreationNavigator createNavigator(CreationActivity activity) {
        return new CreationNavigator(activity);
    }

    CreationView createView(CreationActivity activity) {
        return new CreationView(activity);
    }

    CreationPresenter createController(CreationNavigator navigator, CreationView view) {
        // Each call makes a fresh CompositeDisposable. The component caches the controller, so one bag
        // exists per component.
        return new CreationPresenter(navigator, view, new CompositeDisposable());
    }

}
