/*
 * Shows an interstitial ad screen: onCreate fills presenter and view through the Dagger component,
 * shows the holder's view and calls startAd. A back press runs the default handling first and then
 * calls the presenter's onHostPause.
 */
package com.jalsavan.tikbitz.activities.displayRewardAd;

import android.os.Bundle;

import app.activity.ThemeActivity;
import app.rewardad.InterstitialViewHolder;
import app.rewardad.RewardAdPresenter;

import callback.BasePresenter;

import interstitialinject.DaggerDisplayInterstitialComponent;
import interstitialinject.DisplayInterstitialModule;

public class DisplayInterstitialActivity extends ThemeActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        presenter.onHostPause();
    }

    RewardAdPresenter presenter;

    InterstitialViewHolder view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerDisplayInterstitialComponent.builder()
                .displayInterstitialModule(new DisplayInterstitialModule(this)).build().inject(this);
        // view and presenter are set only by the inject call above, so they must not be used
        // before it.
        setContentView(view.getView());
        presenter.startAd();
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }
}
