/*
 * Supplies the object graph for the creation screen from one CreationActivity. It builds a
 * CreationPresenter and a CreationView from that activity, then joins both with a new DisposalBag
 * into a CreationController. The factory classes in this package call its package-private methods.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.activities.creation.core.CreationController;
import com.jalsavan.tikbitz.activities.creation.core.CreationPresenter;
import com.jalsavan.tikbitz.activities.creation.core.CreationView;

import disposal.DisposalBag;

public class CreationModule {

    private CreationActivity activity;

    public CreationModule(CreationActivity activity) {
        this.activity = activity;
    }

    CreationActivity getActivity() {
        return activity;
    }

    CreationPresenter createPresenter(CreationActivity a) {
        return new CreationPresenter(a);
    }

    CreationView createView(CreationActivity a) {
        return new CreationView(a);
    }

    CreationController createController(CreationPresenter p, CreationView v) {
        // Each call makes a fresh DisposalBag. The component caches the controller, so one bag
        // exists per component.
        DisposalBag d = new DisposalBag();
        return new CreationController(p, v, d);
    }

}
