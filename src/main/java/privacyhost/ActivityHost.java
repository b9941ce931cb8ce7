/*
 * Holds the PrivacyPolicyActivity for its presenter, which reads the launching intent from it and
 * finishes it.
 */
package privacyhost;

import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivity;

public class ActivityHost {
    private PrivacyPolicyActivity activity;

    public ActivityHost(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    public PrivacyPolicyActivity getActivity() {
        return activity;
    }
}
