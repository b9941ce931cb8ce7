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

    CreationNavigator createPresenter(CreationActivity a) {
        return new CreationNavigator(a);
    }

    CreationView createView(CreationActivity a) {
        return new CreationView(a);
    }

    CreationPresenter createController(CreationNavigator p, CreationView v) {
        // Each call makes a fresh CompositeDisposable. The component caches the controller, so one bag
        // exists per component.
        CompositeDisposable d = new CompositeDisposable();
        return new CreationPresenter(p, v, d);
    }

}
