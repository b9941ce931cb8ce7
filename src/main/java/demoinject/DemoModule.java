/*
 * Supplies the demo screen's objects, in the shape of app/exit/injection/ExitModule: it keeps the
 * activity given to its constructor and builds the view, the DemoNavigator and the presenter from it.
 */
package demoinject;

import com.jalsavan.tikbitz.activities.demo.DemoActivity;
import com.jalsavan.tikbitz.activities.demo.core.DemoPresenter;
import com.jalsavan.tikbitz.activities.demo.core.DemoView;
import com.jalsavan.tikbitz.activities.demo.core.DemoNavigator;
import io.reactivex.disposables.CompositeDisposable;

public class DemoModule {
    private final DemoActivity activity;

    public DemoModule(DemoActivity activity) {
        this.activity = activity;
    }

    DemoView provideView() {
        return new DemoView(activity);
    }

    DemoPresenter providePresenter(DemoView view) {
        return new DemoPresenter(new DemoNavigator(activity), view, new CompositeDisposable());
    }
}
