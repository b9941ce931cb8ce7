/*
 * Static setters that assign the activity's package-private presenter and view fields directly, so
 * the injection component can fill them from outside the class.
 */
package com.jalsavan.tikbitz.activities.license;

import com.jalsavan.tikbitz.activities.license.core.LicenseDetailPresenter;
import com.jalsavan.tikbitz.activities.license.core.LicenseDetailView;

public final class LicenseDetailActivityInjector {
    public static void injectPresenter(LicenseDetailActivity instance, LicenseDetailPresenter object) {
        instance.presenter = object;
    }

    public static void injectLicenseDetailView(LicenseDetailActivity instance, LicenseDetailView object) {
        instance.licenseDetailView = object;
    }
}
