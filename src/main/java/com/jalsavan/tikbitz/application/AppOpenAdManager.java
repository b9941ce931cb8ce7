/*
 * Loads and shows a single app-open ad, but only while the banner, interstitial and open-ad flags
 * are all true. The loaded ad and the showing flag are static and shared by every instance. Each
 * instance registers for activity lifecycle callbacks in its constructor to track which activity
 * to show over. loadAd caches an ad and stamps its load time. showAdIfAvailable either shows the
 * cached ad or starts a load instead. Dismissing an ad clears the cache and loads the next one.
 */
package com.jalsavan.tikbitz.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Null means no ad is cached. It is cleared when a shown ad is dismissed or fails to show.
     */
    private static AppOpenAd appOpenAd = null;
    private static boolean isShowingAd = false;
    /**
     * Milliseconds since the epoch, set only when a load succeeds. It is 0 until the first
     * success.
     */
    private long loadTime = 0;
    private final BaseApplication application;
    /**
     * The activity the ad is shown over, taken from the last start or resume. It is null after that
     * activity is destroyed.
     */
    private Activity currentActivity;
    @SuppressLint("StaticFieldLeak")
    private static AppOpenAdManager instance;
    /**
     * When nonPersonalizedAds is true, the request carries the extras bundle through the AdMob
     * adapter. When it is false, the request has no extras.
     */
    private AdRequest createAdRequest(boolean nonPersonalizedAds){
        // "npa" = "1" requests non-personalized ads
        Bundle extras = new Bundle();
        extras.putString("npa","1");
        if(nonPersonalizedAds){
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class,extras)
                    .build();
        } else {
            return new AdRequest.Builder()
                    .build();
        }
    }
    /**
     * This is not synchronized, and only the first call's application is kept. Calling the public
     * constructor directly creates a further instance that registers its own callbacks.
     */
    public static AppOpenAdManager getInstance(BaseApplication application) {
        if (instance == null) {
            instance = new AppOpenAdManager(application);
        }
        return instance;
    }

    public AppOpenAdManager(BaseApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public void loadAd(boolean bannerAdsEnabled, boolean interstitialAdsEnabled, boolean openAdsEnabled, boolean nonPersonalizedAds) {
        if (bannerAdsEnabled && interstitialAdsEnabled && openAdsEnabled) {
            // A cached ad younger than four hours stops a duplicate load. A stale one is replaced
            // by a new load.
            if (isAdAvailable()) {
                return;
            }

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            super.onAdLoaded(ad);
                            appOpenAd = ad;
                            loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failure leaves any previous ad in place and does not retry here.
                            // The next showAdIfAvailable call starts another load.
                            super.onAdFailedToLoad(loadAdError);
                        }
                    };
            AdRequest request = createAdRequest(nonPersonalizedAds);
            AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000000", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    public void showAdIfAvailable(boolean bannerAdsEnabled, boolean interstitialAdsEnabled, boolean openAdsEnabled, boolean nonPersonalizedAds) {
        if (bannerAdsEnabled && interstitialAdsEnabled && openAdsEnabled) {
            // If an ad is already on screen or nothing usable is cached, this only requests a load
            // and returns without showing anything.
            if (isShowingAd || !isAdAvailable()) {
                loadAd(bannerAdsEnabled, interstitialAdsEnabled, openAdsEnabled, nonPersonalizedAds);
                return;
            }
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad is cleared before reloading so that isAdAvailable is false
                            // and loadAd actually requests a new ad.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd(bannerAdsEnabled, interstitialAdsEnabled, openAdsEnabled, nonPersonalizedAds);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The failed ad is dropped, so the next call loads a fresh one.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            if (appOpenAd != null) {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            }
        }
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is under 4 × 3,600,000 =
        // 14,400,000, so it is true. At 5 hours the difference is 18,000,000, which is false. With
        // loadTime still 0, the difference is huge, which is also false.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity's destruction clears the reference; another activity's
        // leaves it in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
