/*
 * Supplies the crop screen's objects from its activity: the host, the view and the presenter
 * that joins them.
 */
package injection;

import com.jalsavan.tikbitz.video.videoCrop.CropVideoActivity;
import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoPresenter;
import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoView;

import crop.CropHost;

public class ActivityModule {
    private final CropVideoActivity activity;

    public ActivityModule(CropVideoActivity activity) {
        this.activity = activity;
    }

    CropHost provideHost() {
        return new CropHost(activity);
    }

    CropVideoView provideView() {
        return new CropVideoView(activity);
    }

    CropVideoPresenter providePresenter(CropHost host, CropVideoView view) {
        return new CropVideoPresenter(host, view);
    }
}
