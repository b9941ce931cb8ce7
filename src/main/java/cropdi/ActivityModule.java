/*
 * Builds the crop screen's objects from its activity: the view, and a presenter over a
 * CropActivityRef, that view and a new CompositeDisposable.
 */
package cropdi;

import com.jalsavan.tikbitz.main.crop.CropActivity;
import com.jalsavan.tikbitz.main.crop.core.CropActivityRef;
import com.jalsavan.tikbitz.main.crop.core.CropPresenter;
import com.jalsavan.tikbitz.main.crop.core.CropView;

import io.reactivex.disposables.CompositeDisposable;

public class ActivityModule {
    private final CropActivity activity;

    public ActivityModule(CropActivity activity) {
        this.activity = activity;
    }

    CropView provideView() {
        return new CropView(activity);
    }

    CropPresenter providePresenter(CropView view) {
        return new CropPresenter(new CropActivityRef(activity), view, new CompositeDisposable());
    }
}
