/*
 * Supplies the download screen's objects: it keeps the activity given to its constructor and
 * builds the holder, the view and the presenter from it on request.
 */
package downloadinject;

import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.activities.download.core.DownloadPresenter;
import com.jalsavan.tikbitz.activities.download.core.DownloadView;

import holder.ActivityHolder;

public class DownloadModule {
    private DownloadActivity activity;

    public DownloadModule(DownloadActivity activity) {
        this.activity = activity;
    }

    DownloadActivity getActivity() {
        return activity;
    }

    ActivityHolder<DownloadActivity> provideHolder(DownloadActivity activity) {
        return new ActivityHolder<>(activity);
    }

    DownloadView provideView(DownloadActivity activity) {
        return new DownloadView(activity);
    }

    DownloadPresenter providePresenter(ActivityHolder<DownloadActivity> holder, DownloadView view) {
        return new DownloadPresenter(holder, view);
    }
}
