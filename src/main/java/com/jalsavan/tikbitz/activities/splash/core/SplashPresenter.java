/*
 * Drives the splash flow: handleExtras reads the launch bundle and either jumps to a theme
 * preview, opens the Play Store, or records the today-special or new-category extra and starts the
 * flow. startSplashFlow fires a force-update request, then shows the version and typing animation
 * depending on install source, network and stored consent. Each finished typing run calls
 * proceedToNext, which launches ThemePreviewActivity once updateChecked is set, or types the word
 * again. The flags navigating, started, updateChecked and launchedNext guard against duplicate
 * launches and decide whether back exits.
 */
package com.jalsavan.tikbitz.activities.splash.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.demo.DemoActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.activities.unityPreview.core.ThemePreviewPresenter;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.retrofit.update.Update;
import com.jalsavan.tikbitz.retrofit.update.Version;
import com.unity3d.player.UnityPlayer;

import app.dialog.AdManager;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import app.prefs.PrefsManager;

import ui.splash.SplashHolder;

public class SplashPresenter {

    private SplashView view;
    private SplashHolder host;
    /**
     * Set while proceedToNext decides, so a repeated typing callback cannot launch the next screen
     * twice; it is reset only while the update check is still pending.
     */
    private boolean      navigating      = false;
    private boolean      todaySpecial    = false;
    /**
     * Written by the update request's callbacks on the IO thread and read in proceedToNext on the
     * main thread, hence volatile, as is the version they store; it is also forced true once
     * retryCount passes 3, so a request that never answers cannot hold the splash forever.
     */
    private volatile boolean updateChecked = false;
    private boolean      started;
    private String       themeName       = "";
    private volatile Version forceUpdateVersion;
    /**
     * Counts proceedToNext calls that reach the online branch.
     */
    private int          retryCount      = 0;
    /**
     * True once another screen has been started, after which onBackPressed no longer exits the
     * app.
     */
    private boolean      launchedNext;
    private String       newCategory     = "";

    public SplashPresenter(SplashHolder host, SplashView view) {
        this.host = host;
        this.view = view;
    }

    /**
     * Sends the task back, finishes the splash, then ends the process.
     */
    private void exitApp() {
        host.getSplashActivity().moveTaskToBack(true);
        host.getSplashActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void handleExtras() {
        host.getSplashActivity().setupUserSession();
        Bundle extras = host.getSplashActivity().getIntent().getExtras();
        // A non-empty theme extra beats every other extra and skips the splash flow entirely.
        if (extras != null && extras.containsKey(host.getSplashActivity().getString(R.string.theme)) &&
                !TextUtils.isEmpty(extras.getString(host.getSplashActivity().getString(R.string.theme)))) {
            openThemePreview(extras);
        } else if (extras != null && extras.containsKey(host.getSplashActivity().getString(R.string.appUpdate)) &&
                !TextUtils.isEmpty(extras.getString(host.getSplashActivity().getString(R.string.appUpdate))) && Objects.requireNonNull(extras.getString(host.getSplashActivity().getString(R.string.appUpdate))).equalsIgnoreCase("true")) {
            // Reached only when the appUpdate extra equals "true" ignoring case; the splash flow
            // is not started on this path.
            AppUtils.openPlayStore(host.getSplashActivity());
        } else {
            // todaySpecial and newCategory exclude each other: if the todaySpecial key is present,
            // even with a value other than true, newCategory is not read.
            if (extras != null && extras.containsKey(host.getSplashActivity().getString(R.string.todaySpecial))) {
                if (!TextUtils.isEmpty(extras.getString(host.getSplashActivity().getString(R.string.todaySpecial))) && Objects.requireNonNull(extras.getString(host.getSplashActivity().getString(R.string.todaySpecial))).equalsIgnoreCase("true")) {
                    todaySpecial = true;
                }
            } else if (extras != null && extras.containsKey(host.getSplashActivity().getString(R.string.newCategory)) &&
                    !TextUtils.isEmpty(extras.getString(host.getSplashActivity().getString(R.string.newCategory)))) {
                newCategory = extras.getString(host.getSplashActivity().getString(R.string.newCategory));
            }
            startSplashFlow();
        }
    }


    private void checkForceUpdate() {
        // With no network, or when skipUpdateCheck is set, the check counts as done at once, so
        // the first typing run can already leave.
        if (AppUtils.isNetworkAvailable(host.getSplashActivity()) && !AppConstants.skipUpdateCheck) {
            ApiInterface apiService = RetrofitProvider.createThemeService(ApiInterface.class);
            // The answer is only stored in fields; proceedToNext acts on it at the next typing
            // finish.
            apiService.getForceUpdateData(AppUtils.getDeviceHeaders()).subscribeOn(Schedulers.io()).subscribe(new Observer<Update>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Update update) {
                    // A version is kept only from a non-error response whose data carries one; a
                    // failed or empty answer still marks the check as done.
                    if (update != null && !update.isError() && update.getData().getVersion() != null) {
                        forceUpdateVersion = update.getData().getVersion();
                    }
                    updateChecked = true;
                }

                @Override
                public void onError(Throwable e) {
                    updateChecked = true;
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            updateChecked = true;
        }
    }

    /**
     * When the Play Store dialog is declined, opens the store listing and closes every activity in
     * this task.
     */
    private void onPrivacyDeclined(View view) {
        AppUtils.openPlayStore(host.getSplashActivity());
        host.getSplashActivity().finishAffinity();
    }

    private void openThemePreview(Bundle extras) {
        // Set before the preview starts, so a back press during the hand-off does not exit the
        // app.
        launchedNext = true;
        themeName = extras.getString(host.getSplashActivity().getString(R.string.theme));
        Intent intent = new Intent(host.getSplashActivity(), ThemePreviewActivity.class);
        intent.putExtra(AppConstants.IS_FROM_LOADING, true);
        intent.putExtra(AppConstants.NOT_DATA, themeName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        host.getSplashActivity().startActivity(intent);
        launchedNext = true;
        host.getSplashActivity().finish();
    }

    private void proceedToNext() {
        if (navigating) {
            return;
        }
        navigating = true;
        // Offline users whose isStatusChanged preference is set go to DemoActivity instead,
        // without waiting for the update check.
        if (!AppUtils.isNetworkAvailable(host.getSplashActivity()) && PrefsManager.getInstance(host.getSplashActivity()).getBoolean("isStatusChanged", false)) {
            Intent demoActivityIntent = new Intent(host.getSplashActivity(), DemoActivity.class);
            host.getSplashActivity().startActivity(demoActivityIntent);
            host.getSplashActivity().finish();
        } else {
            retryCount++;
            // Example: if the update request never answers, the first three typing finishes type
            // the word again and the fourth sets updateChecked, so the user leaves after four
            // runs.
            if (retryCount > 3) {
                updateChecked = true;
            }
            if (updateChecked) {
                Intent intent = new Intent(host.getSplashActivity(), ThemePreviewActivity.class);
                // A force update takes priority over any theme or category: it is sent only when
                // the server marks it to show and its version code is above 33, passing the
                // Version object and the FORCE_UPDATE flag.
                if (forceUpdateVersion != null && forceUpdateVersion.isShouldShow() &&
                        33 < forceUpdateVersion.getVersionCode()) {
                    intent.putExtra(host.getSplashActivity().getString(R.string.version_intent), forceUpdateVersion);
                    intent.putExtra(AppConstants.FORCE_UPDATE, true);
                } else if (TextUtils.isEmpty(themeName)) {
                    intent.putExtra(AppConstants.LOAD_APP, true);
                    if (todaySpecial) {
                        intent.putExtra(AppConstants.IS_FROM_LOADING, true);
                    }
                    if (!TextUtils.isEmpty(newCategory)) {
                        intent.putExtra(host.getSplashActivity().getString(R.string.newCategory), newCategory);
                    }
                } else {
                    intent.putExtra(AppConstants.IS_FROM_LOADING, true);
                    intent.putExtra(AppConstants.NOT_DATA, themeName);

                }
                host.getSplashActivity().startActivity(intent);
                launchedNext = true;
                host.getSplashActivity().finish();
            } else {
                // The update result is still pending, so the guard reopens and the word is typed
                // again; that run's finish calls back here for another try.
                navigating = false;
                view.tvWriter.animateText(host.getSplashActivity().getString(R.string.tikbitz));
            }

        }
    }

    private void startTypewriter() {
        AdManager.loadInterstitialAd(host.getSplashActivity(), getClass().getName());
        view.tvWriter.setCharacterDelay(500L);
        view.tvWriter.animateText(host.getSplashActivity().getString(R.string.tikbitz));
        // This listener is the only way the flow moves on: every finished run goes through
        // onTypingFinished to proceedToNext.
        view.tvWriter.setListener(this::onTypingFinished);
    }

    private void startSplashFlow() {

        if (started) {
            return;
        }
        started = true;

        checkForceUpdate();

        if (PrefsManager.getInstance(host.getSplashActivity()).getBoolean("REMOVE_ADS_KEY", false) || PrefsManager.getInstance(host.getSplashActivity()).getBoolean("IS_PURCHASE_PENDING", false)) {
            host.getSplashActivity().startBillingConnection();
        }
        // The install source is stored, then read back; showSplashContent checks the same key, so
        // the version and animation appear only for Play Store installs.
        PrefsManager.getInstance(host.getSplashActivity()).putBoolean("IS_FROM_PLAY_STORE", AppUtils.isInstalledFromPlayStore(host.getSplashActivity()));
        if (!PrefsManager.getInstance(host.getSplashActivity()).getBoolean("IS_FROM_PLAY_STORE", false)) {
            DialogFactory.showPlayStoreDialog(host.getSplashActivity(), this::onPrivacyDeclined);
        } else {
            // Offline, or with consent already stored or ads removed, the content shows now;
            // otherwise it waits for SplashActivity's onComplete consent callback.
            if (!AppUtils.isNetworkAvailable(host.getSplashActivity())) {
                showSplashContent();
            } else if (PrefsManager.getInstance(host.getSplashActivity()).getBoolean("ADS_CONSENT_SET_KEY", false) ||
                    PrefsManager.getInstance(host.getSplashActivity()).getBoolean("REMOVE_ADS_KEY", false)) {
                showSplashContent();
            }
            view.showToolbar();
        }
    }

    public void handleNewIntent(Intent intent) {
        String          action = intent.getAction();
        Uri             data   = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            data.getLastPathSegment();
        }
    }

    public void showSplashContent() {
        if (PrefsManager.getInstance(host.getSplashActivity()).getBoolean("IS_FROM_PLAY_STORE", false)) {
            showVersion();
            startTypewriter();
        }
    }

    /**
     * The app exits only while no next screen has been launched; SplashActivity still calls
     * super.onBackPressed afterwards.
     */
    public void onBackPressed() {
        if (!launchedNext) {
            exitApp();
        }
    }

    public void prepareScreen() {
        // Quits any UnityPlayer still held in ThemePreviewPresenter's static field before the
        // launch extras are handled.
        UnityPlayer unityPlayer = ThemePreviewPresenter.unityPlayer;
        if (unityPlayer != null) {
            unityPlayer.quit();
        }
        handleExtras();
    }

    private void onTypingFinished() {
        proceedToNext();
    }

    private void showVersion() {
        view.showAppVersion();
    }
}
