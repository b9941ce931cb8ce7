/*
 * Hands the force-update activity given at construction to its presenter.
 */
package provider;

import com.jalsavan.tikbitz.update.ForceUpdateActivity;

public class ActivityProvider {
    private final ForceUpdateActivity activity;

    public ActivityProvider(ForceUpdateActivity activity) {
        this.activity = activity;
    }

    public ForceUpdateActivity getActivity() {
        return activity;
    }
}
