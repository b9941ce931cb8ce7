/*
 * Hands the theme preview activity given at construction to its presenter.
 */
package host;

import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;

public class ActivityHost {
    private final ThemePreviewActivity activity;

    public ActivityHost(ThemePreviewActivity activity) {
        this.activity = activity;
    }

    public ThemePreviewActivity getActivity() {
        return activity;
    }
}
