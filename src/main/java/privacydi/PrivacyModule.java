/*
 * Supplies the privacy screen's objects, in the shape of app/exit/injection/ExitModule: it keeps the
 * activity given to its constructor and builds the view, the ActivityHost and the presenter from it.
 */
package privacydi;

import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivity;
import com.jalsavan.tikbitz.activities.privacy.core.PrivacyPresenter;
import com.jalsavan.tikbitz.activities.privacy.core.PrivacyView;
import privacyhost.ActivityHost;
import io.reactivex.disposables.CompositeDisposable;

public class PrivacyModule {
    private final PrivacyPolicyActivity activity;

    public PrivacyModule(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    PrivacyView provideView() {
        return new PrivacyView(activity);
    }

    PrivacyPresenter providePresenter(PrivacyView view) {
        return new PrivacyPresenter(new ActivityHost(activity), view, new CompositeDisposable());
    }
}
