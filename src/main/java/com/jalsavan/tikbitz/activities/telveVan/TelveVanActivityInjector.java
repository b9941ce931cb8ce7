/*
 * Static setters that place the injected view and MediaQuery presenter into the activity's
 * package-private fields for the injection component.
 */
package com.jalsavan.tikbitz.activities.telveVan;

import com.jalsavan.tikbitz.activities.telveVan.core.TelveVanView;

import telvevan.MediaQuery;

public final class TelveVanActivityInjector {
    public static void injectPresenter(TelveVanActivity instance, MediaQuery presenter) {
        instance.presenter = presenter;
    }

    public static void injectTelveVanView(TelveVanActivity instance, TelveVanView telveVanView) {
        instance.telveVanView = telveVanView;
    }
}
