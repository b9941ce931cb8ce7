/*
 * Static setters through which the injection component fills the activity's package-private
 * presenter and view fields before onCreate reads them.
 */
package com.jalsavan.tikbitz.activities.privacy;

import com.jalsavan.tikbitz.activities.privacy.core.PrivacyPresenter;
import com.jalsavan.tikbitz.activities.privacy.core.PrivacyView;

public final class PrivacyPolicyActivityInjector {
    public static void injectPresenter(PrivacyPolicyActivity instance, PrivacyPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPrivacyView(PrivacyPolicyActivity instance, PrivacyView privacyView) {
        instance.privacyView = privacyView;
    }
}
