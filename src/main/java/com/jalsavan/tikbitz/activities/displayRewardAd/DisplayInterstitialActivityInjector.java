/*
 * Static setters that put a RewardAdPresenter and an InterstitialViewHolder into
 * DisplayInterstitialActivity's package-private fields, from the same package.
 */
package com.jalsavan.tikbitz.activities.displayRewardAd;

import app.rewardad.InterstitialViewHolder;
import app.rewardad.RewardAdPresenter;

public final class DisplayInterstitialActivityInjector {
  public static void setPresenter(DisplayInterstitialActivity instance, RewardAdPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(DisplayInterstitialActivity instance, InterstitialViewHolder view) {
    instance.view = view;
  }
}
