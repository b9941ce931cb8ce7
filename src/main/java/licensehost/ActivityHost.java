/*
 * Holds the LicenseDetailActivity for its presenter, which reads the licence assets through it and
 * finishes it.
 */
package licensehost;

import com.jalsavan.tikbitz.activities.license.LicenseDetailActivity;

public class ActivityHost {
    private LicenseDetailActivity activity;

    public ActivityHost(LicenseDetailActivity activity) {
        this.activity = activity;
    }

    public LicenseDetailActivity getActivity() {
        return activity;
    }
}
