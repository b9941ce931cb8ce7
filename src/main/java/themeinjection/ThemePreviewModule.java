/*
 * Supplies the theme preview graph: keeps the activity and builds the view and the presenter (with
 * an ActivityHost on the same activity) from it.
 */
package themeinjection;

import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.activities.unityPreview.core.ThemePreviewPresenter;
import com.jalsavan.tikbitz.activities.unityPreview.core.ThemeView;

import host.ActivityHost;

public class ThemePreviewModule {
    private final ThemePreviewActivity activity;

    public ThemePreviewModule(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    ThemeView provideView() {
        return new ThemeView(activity);
    }

    ThemePreviewPresenter providePresenter(ThemeView view) {
        return new ThemePreviewPresenter(new ActivityHost(activity), view);
    }
}
