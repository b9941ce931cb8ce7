/*
 * AdMob interstitial and banner ads for the screens. Ads load only while the user has answered
 * the consent flow and has not bought the ad-free version; the non-personalised choice adds the
 * "npa" extra. One interstitial is kept loaded at a time; isInterstitialShowing is true while it
 * is on screen, so BaseApplication does not queue an app-open ad behind it. Each load and show is
 * logged under the calling screen's name.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.prefs.PrefsManager;

public class AdManager {

    public static boolean isInterstitialShowing = false;
    private static InterstitialAd interstitialAd;

    public static boolean adsAllowed(Activity activity) {
        PrefsManager prefs = PrefsManager.getInstance(activity);
        return !prefs.getBoolean("REMOVE_ADS_KEY", false) && prefs.getBoolean("ADS_CONSENT_SET_KEY", false);
    }

    private static AdRequest createAdRequest(Activity activity) {
        if (PrefsManager.getInstance(activity).getBoolean("SHOW_NON_PERSONALIZE_ADS_KEY", false)) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        return new AdRequest.Builder().build();
    }

    public static void loadInterstitialAd(Activity activity, String screenName) {
        if (interstitialAd != null || !adsAllowed(activity)) return;
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", createAdRequest(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                AnalyticsLogger.logAdMobInterstitial(activity, screenName, "loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AnalyticsLogger.logAdMobInterstitial(activity, screenName, "failed");
            }
        });
    }

    /** Shows the loaded interstitial, if any; its dismissal loads the next one. */
    public static void showInterstitialAd(Activity activity, String screenName) {
        if (interstitialAd == null || !adsAllowed(activity)) return;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isInterstitialShowing = true;
                AnalyticsLogger.logAdMobInterstitial(activity, screenName, "shown");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isInterstitialShowing = false;
                interstitialAd = null;
                loadInterstitialAd(activity, screenName);
            }
        });
        interstitialAd.show(activity);
    }

    /** Loads a banner into the container; the container shows only once an ad has loaded. */
    public static void showBannerAd(ViewGroup container, Activity activity, String screenName) {
        if (!adsAllowed(activity)) return;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
                AnalyticsLogger.logAdMobBanner(activity, screenName, "loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AnalyticsLogger.logAdMobBanner(activity, screenName, "failed");
            }
        });
        adView.loadAd(createAdRequest(activity));
    }

    /**
     * Loads an interstitial for the reward screen and shows it at once; onDone runs when it is
     * dismissed, or at once when no ad may or can be shown.
     */
    public static void showRewardAd(Activity activity, String screenName, Runnable onDone) {
        if (!adsAllowed(activity)) {
            onDone.run();
            return;
        }
        InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", createAdRequest(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        onDone.run();
                    }
                });
                AnalyticsLogger.logAdMobReward(activity, screenName, "shown");
                ad.show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AnalyticsLogger.logAdMobReward(activity, screenName, "failed");
                onDone.run();
            }
        });
    }
}
