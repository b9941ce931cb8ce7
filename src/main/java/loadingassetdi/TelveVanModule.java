/*
 * Supplies the loading screen's graph: keeps the activity and builds the view and the MediaQuery
 * presenter (with an ActivityHolder on the same activity) from it.
 */
package loadingassetdi;

import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;
import com.jalsavan.tikbitz.activities.telveVan.core.TelveVanView;

import telvevan.ActivityHolder;
import telvevan.MediaQuery;

public class TelveVanModule {
    private final TelveVanActivity activity;

    public TelveVanModule(TelveVanActivity activity) {
        this.activity = activity;
    }

    TelveVanView provideView() {
        return new TelveVanView(activity);
    }

    MediaQuery providePresenter() {
        return new MediaQuery(new ActivityHolder(activity));
    }
}
