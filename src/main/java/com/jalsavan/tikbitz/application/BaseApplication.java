/*
 * Keeps a static reference to the application, runs the app's setup helpers at startup, deletes a
 * stored database, and starts the Mobile Ads SDK. It also registers itself as an observer of the
 * whole process's lifecycle. When the process goes to the background, it asks BaseActivity to show
 * an ad on the next resume, but not while an interstitial is on screen.
 */
package com.jalsavan.tikbitz.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.dialog.AdManager;
import app.dialog.AppConstants;
import app.dialog.AppUtils;

import app.activity.BaseActivity;

import app.base.BaseApp;
import app.base.BaseAppSupport;
import app.setup.AppSetup;

public class BaseApplication extends BaseApp implements LifecycleObserver {

    public static BaseApplication instance;
    public static boolean appOpenAdsEnabled = true;

    /**
     * Called when the app moves to the background
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackgrounded() {
        if(!AdManager.isInterstitialShowing){
            // The flag is set only here, and only when no interstitial is showing, so an
            // interstitial moving the app to the background does not queue another ad.
            BaseActivity.shouldShowAdOnResume = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getInstance returns this object from here on and
        // null before onCreate runs.
        instance = this;
        BaseAppSupport.install(this);
        AppSetup.init(this);
        AppUtils.updateScreenSize(this);
        // Runs on every launch, so this database never carries data from one app start to the
        // next.
        deleteDatabase("RecentFavouriteDb.db");
        MobileAds.initialize(this, BaseApplication::onAdsInitialized);
        // ON_STOP on the process lifecycle fires when the whole app leaves the foreground, not
        // when a single activity stops.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
