/*
 * Gives the presenter access to the hosting activity and passes a privacy URL to
 * AdvertisementActivity.openPrivacyPolicy.
 */
package com.jalsavan.tikbitz.activities.advertisement.core;

import com.jalsavan.tikbitz.activities.advertisement.AdvertisementActivity;

public class AdvertisementNavigator {

  private AdvertisementActivity activity;

  public AdvertisementNavigator(AdvertisementActivity activity) {
    this.activity = activity;
  }

  public AdvertisementActivity getActivity() {
    return activity;
  }

  void openUrl(String privacyUrl) {
    activity.openPrivacyPolicy(privacyUrl);
  }
}
