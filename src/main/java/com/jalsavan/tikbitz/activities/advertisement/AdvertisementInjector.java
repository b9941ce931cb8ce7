/*
 * Static setters that write the injected view and presenter into AdvertisementActivity's
 * package-private fields. Both must run before onCreate reads those fields.
 */
package com.jalsavan.tikbitz.activities.advertisement;

import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementPresenter;
import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementView;

public final class AdvertisementInjector {

  public static void injectView(AdvertisementActivity activity, AdvertisementView advertisementView) {
    activity.advertisementView = advertisementView;
  }

  public static void injectPresenter(AdvertisementActivity activity, AdvertisementPresenter presenter) {
    activity.presenter = presenter;
  }
}
