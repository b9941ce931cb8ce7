/*
 * Drives a Unity theme preview. initialize creates the shared UnityPlayer, attaches its view,
 * registers a broadcast receiver and a settings observer, sends the stored theme config, then
 * routes the launch intent. handleLaunchIntent either starts another activity for result and keeps
 * Unity from resuming, or stays on the preview and sends Unity a play message for the theme key.
 * The flags playSent, themeConfigSent and awaitingThemeConfig are shared by the intent path, the
 * splash broadcast and resumeUnity, so play goes out once per handled intent. initialize must run
 * first, because audioManager and unityPlayer are set there.
 */
package com.jalsavan.tikbitz.activities.unityPreview.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.retrofit.update.Version;
import com.jalsavan.tikbitz.unity.AndroidBridge;
import com.jalsavan.tikbitz.update.ForceUpdateActivity;
import com.unity3d.player.UnityPlayer;

import app.log.DebugLog;
import host.ActivityHost;
import app.prefs.PrefsManager;
import app.dialog.AdManager;
import app.dialog.AppConstants;
import app.dialog.AppUtils;

import java.io.File;

public class ThemePreviewPresenter {

   /**
    * Holds the last intent handled. The splash receiver and resumeUnity read it to decide whether
    * play is due and whether the theme is local or downloaded. It is null until the first intent
    * is handled.
    */
   Intent launchIntent;
    /**
     * The field is static, so one player is shared across presenter instances, and each initialize
     * call replaces it with a new one.
     */
    @SuppressLint("StaticFieldLeak")
    public static UnityPlayer unityPlayer;
    /**
     * Stays "" until an intent carries ASSET_PATH. An intent without that extra keeps the previous
     * key.
     */
    private String themeKey="";
    private ActivityHost hostActivity;
    private ThemeView themeView;
    private VolumeObserver volumeObserver;
    private AudioManager audioManager;
    /**
     * True while another activity has been started for result, and resumeIfReady skips resuming
     * Unity while it is set. Only the stay-on-preview branch of handleLaunchIntent sets it back to
     * false.
     */
    private boolean launchingActivity=false;
    private String screenName;
    private boolean isLiveCamera;
    /**
     * Set when no stored Unity response existed at setup, so the config is sent later, just before
     * play, once a response has been stored.
     */
    boolean awaitingThemeConfig;
    /**
     * Guard so the play message goes out at most once per handled intent. It is cleared at the
     * start of handleLaunchIntent.
     */
    boolean playSent;
    private boolean themeConfigSent;
    boolean isAssetLoading;


    public ThemePreviewPresenter(ActivityHost hostActivity, ThemeView themeView) {
        this.hostActivity=hostActivity;
        this.themeView=themeView;

    }

    /**
     * Sends the "UNITY_RESPONSE" preference to Unity's "UI" object even when it is empty, marking
     * awaitingThemeConfig in that case so it can be resent later. It then routes the activity's
     * original intent.
     */
    private void sendThemeConfig() {
        String savedThemeDetail = PrefsManager.getInstance(hostActivity.getActivity()).getString("UNITY_RESPONSE", "");
        if (TextUtils.isEmpty(savedThemeDetail)) {
            awaitingThemeConfig = true;
        }
        UnityPlayer.UnitySendMessage("UI", "ThemeConfig", savedThemeDetail);
        handleLaunchIntent(hostActivity.getActivity().getIntent());
    }

    /**
     * Derives the mute state from the music stream volume. A volume of 7 is saved under
     * AUDIO_PROGRESS and "false" (not muted) is sent. A volume of 0 sends "true" and leaves the
     * saved level unchanged.
     */
    private void syncMuteState() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            PrefsManager.getInstance(hostActivity.getActivity()).putInt("AUDIO_PROGRESS", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            AndroidBridge.sendMuteUnMuteMessage("false");
        } else {
            AndroidBridge.sendMuteUnMuteMessage("true");
        }
    }





    /**
     * Sends play for themeKey, first sending the config if it was missing at setup and has arrived
     * since. With no player nothing is sent and playSent stays false, so the splash receiver can
     * try again. Because playSent is set before resumeIfReady, resumeUnity will not send play a
     * second time.
     */
    private void startPlayback(Intent intent) {
        if (unityPlayer != null) {
            if (awaitingThemeConfig && !TextUtils.isEmpty(PrefsManager.getInstance(hostActivity.getActivity()).getString("UNITY_RESPONSE", ""))) {
                DebugLog.log("call", "THemeConfig");
                themeConfigSent = true;
                UnityPlayer.UnitySendMessage("UI", "ThemeConfig", PrefsManager.getInstance(hostActivity.getActivity()).getString("UNITY_RESPONSE", ""));
            }
            playSent = true;
            // Only the presence of IS_LOCAL matters; its value is never read.
            if (intent.hasExtra(AppConstants.IS_LOCAL)) {
                DebugLog.log("play", "call");
                UnityPlayer.UnitySendMessage("UI", "OnLocalCreate", themeKey);
            } else {
                DebugLog.log("play", "callasset");
                UnityPlayer.UnitySendMessage("UI", "OnAssetDownload", themeKey);
            }
            resetFlags();
        }
        resumeIfReady();
    }
    /**
     * Handles ACTION_BROADCAST broadcasts. When both extras are present, HIDE_ADS is checked first
     * and SPLASH_LOADED is ignored.
     */
    private BroadcastReceiver splashReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.HIDE_ADS)) {
                themeView.setAdsVisibility(View.GONE);
            } else if (intent.hasExtra(AppConstants.SPLASH_LOADED)) {
                DebugLog.log("splashLoaded", ":" + intent.getStringExtra(AppConstants.SPLASH_LOADED));
                // Starts play only if none has gone out for the current intent and an intent has
                // already been handled.
                if (!playSent && launchIntent != null) {
                    startPlayback(launchIntent);
                }
            }
        }
    };
    /**
     * The observer watches all of Settings.System, descendants included, so any system setting
     * change reruns syncMuteState, not only volume changes.
     */
    private void registerObservers(){

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_BROADCAST);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hostActivity.getActivity().registerReceiver(splashReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            hostActivity.getActivity().registerReceiver(splashReceiver, filter);
        }
        volumeObserver = new VolumeObserver(new Handler());
        hostActivity.getActivity().getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

    }


    /**
     * The first matching extra wins, so an intent carrying both FORCE_UPDATE and LOAD_APP opens
     * the force-update screen. Every launch uses request code 559.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent.hasExtra(AppConstants.IS_LIVE_CAMERA)) {
            isLiveCamera = true;
        } else {
            isLiveCamera = false;
        }

        // Reset for each intent so that a new intent can send play again.
        themeConfigSent = false;
        playSent = false;

        launchIntent = intent;
        DebugLog.log("loading","come");
        if (intent.hasExtra(AppConstants.FORCE_UPDATE)) {
            // Force update case
            launchingActivity = true;
            Version version = intent.getParcelableExtra(hostActivity.getActivity().getString(R.string.version_intent));
            hostActivity.getActivity().startActivityForResult(
                    new Intent(hostActivity.getActivity(), ForceUpdateActivity.class).putExtra(hostActivity.getActivity().getString(R.string.version_intent), version),
                    559);

        } else if (intent.hasExtra(AppConstants.LOAD_APP)) {
            // Load app without force update
            launchingActivity = true;
            if (intent.hasExtra(AppConstants.HOME_EXTRA)) {

                hostActivity.getActivity().startActivityForResult(
                        new Intent(hostActivity.getActivity(), HomeActivity.class)
                                .putExtra(AppConstants.LOAD_APP, true)
                                .putExtra(AppConstants.IS_FROM_LOADING, intent.getBooleanExtra(AppConstants.IS_FROM_LOADING, false))
                                .putExtra(AppConstants.HOME_EXTRA, true),
                        559);
            } else if (intent.hasExtra(hostActivity.getActivity().getString(R.string.newCategory))) {
                hostActivity.getActivity().startActivityForResult(
                        new Intent(hostActivity.getActivity(), HomeActivity.class)
                                .putExtra(AppConstants.LOAD_APP, true)
                                .putExtra(hostActivity.getActivity().getString(R.string.newCategory), intent.getStringExtra(hostActivity.getActivity().getString(R.string.newCategory))),
                        559);

            } else {
                hostActivity.getActivity().startActivityForResult(
                        new Intent(hostActivity.getActivity(), HomeActivity.class)
                                .putExtra(AppConstants.LOAD_APP, true)
                                .putExtra(AppConstants.IS_FROM_LOADING, intent.getBooleanExtra(AppConstants.IS_FROM_LOADING, false)),
                        559);
            }

            // The interstitial is shown here only when the IS_FIRST_LANGUAGE preference is true.
            if (PrefsManager.getInstance(hostActivity.getActivity()).getBoolean("IS_FIRST_LANGUAGE", false)) {
                AdManager.showInterstitialAd(hostActivity.getActivity(), getClass().getName());
            }

        } else if (intent.hasExtra(AppConstants.OPEN_HOME)) {
            // Open home case
            launchingActivity = true;

            if (intent.hasExtra(AppConstants.IS_CATEGORY)) {
                hostActivity.getActivity().startActivityForResult(
                        new Intent(hostActivity.getActivity(), HomeActivity.class).putExtra(AppConstants.IS_CATEGORY, true),
                        559);

            } else if (intent.hasExtra(AppConstants.OPEN_HOME_EXTRA)) {


                hostActivity.getActivity().startActivityForResult(
                        new Intent(hostActivity.getActivity(), HomeActivity.class)
                                .putExtra(AppConstants.OPEN_HOME, true)
                                .putExtra(AppConstants.OPEN_HOME_EXTRA, true),
                        559);
                AdManager.showInterstitialAd(hostActivity.getActivity(), getClass().getName());

            } else {

                hostActivity.getActivity().startActivityForResult(
                        new Intent(hostActivity.getActivity(), HomeActivity.class).putExtra(AppConstants.OPEN_HOME, true),
                        559);
                AdManager.showInterstitialAd(hostActivity.getActivity(), getClass().getName());
            }

        } else if (intent.hasExtra(AppConstants.IS_FROM_LOADING) && intent.getBooleanExtra(AppConstants.IS_FROM_LOADING, false)) {
            DebugLog.log("loading", "true");
            launchingActivity = true;
            isAssetLoading = true;
            hostActivity.getActivity().startActivityForResult(
                    new Intent(hostActivity.getActivity(), TelveVanActivity.class)
                            .putExtra(AppConstants.NOT_DATA, intent.getStringExtra(AppConstants.NOT_DATA)),
                    559);

        } else {
            // Stay on the preview and start the theme
            showAdsIfNeeded();
            launchingActivity = false;
            syncMuteState();
            if (intent.hasExtra(AppConstants.ASSET_PATH)) {
                themeKey = intent.getStringExtra(AppConstants.ASSET_PATH);
                DebugLog.log("ThemePreview", themeKey);
            }
            if (intent.hasExtra(AppConstants.SCREEN_NAME)) {
                screenName = intent.getStringExtra(AppConstants.SCREEN_NAME);
            }

            // Mirrors startPlayback, but opens the camera through AndroidBridge instead of sending
            // a create or download message.
            if (intent.hasExtra(AppConstants.IS_LIVE_CAMERA)) {
                isLiveCamera = true;
                if (unityPlayer != null) {
                    if (awaitingThemeConfig && !TextUtils.isEmpty(PrefsManager.getInstance(hostActivity.getActivity()).getString("UNITY_RESPONSE", ""))) {
                        DebugLog.log("call", "THemeConfig");
                        themeConfigSent = true;
                        UnityPlayer.UnitySendMessage("UI", "ThemeConfig", PrefsManager.getInstance(hostActivity.getActivity()).getString("UNITY_RESPONSE", ""));
                    }
                    playSent = true;
                    AndroidBridge.sendOpenLiveCameraUnity(themeKey);
                    resetFlags();
                }
                resumeIfReady();
            } else if (!intent.hasExtra(AppConstants.SHOW_AD) && AppUtils.isNetworkAvailable(hostActivity.getActivity()) && !PrefsManager.getInstance(hostActivity.getActivity()).getBoolean("REMOVE_ADS_KEY", false)) {
                DebugLog.log("adshow", "true");
                playAfterAds(intent);
            } else {
                DebugLog.log("adshow", "false");
                startPlayback(intent);
            }

        }
    }

    /**
     * Resumes the existing player, or creates, attaches and resumes a new one; a failure while
     * attaching is printed and otherwise ignored. It then sets the screen flag, refreshes ads and
     * marks unityResumed.
     */
    private void resumeUnity() {
        // Initialize or resume Unity player
        if (unityPlayer != null) {
            unityPlayer.resume();
        } else {
            unityPlayer = new UnityPlayer(hostActivity.getActivity());
            try {
                themeView.addUnityView(unityPlayer.getView());
                unityPlayer.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AndroidBridge.setFlagOfScreen(screenName);

        // Ads logic
        showAdsIfNeeded();


        // Trigger first playback (if not already sent)
        AppConstants.unityResumed = true;
        // Play is sent here only when the config went out late (themeConfigSent) and no play has
        // been sent yet. When the config was sent at setup, startPlayback or the splash receiver
        // sends play instead.
        if (!playSent && launchIntent != null && themeConfigSent) {
            playSent = true;
            DebugLog.log("play", "call");

            if (launchIntent.hasExtra(AppConstants.IS_LOCAL)) {
                UnityPlayer.UnitySendMessage(
                        "UI",
                        "OnLocalCreate",
                        themeKey);
            } else {
                UnityPlayer.UnitySendMessage(
                        "UI",
                        "OnAssetDownload",
                        themeKey);
            }

            resetFlags();
        }

        // Cleanup leftover Tikmama state
        if (AndroidBridge.tikMama != null) {
            AndroidBridge.removeSaveVideoView();
            AndroidBridge.stopCapturing();
            File capturedVideo = new File(
                    AppUtils.getVideoDirPath(hostActivity.getActivity())
                            + File.separator
                            + AppConstants.CAPTURED_VIDEO_NAME);
            if (capturedVideo.exists()) capturedVideo.delete();
        }
    }

    /**
     * A chained assignment sets all six theme flags to false in one statement.
     */
    private void resetFlags() {
        AppConstants.firstThemeFlag =
                AppConstants.secondThemeFlag =
                        AppConstants.fourthThemeFlag =
                                AppConstants.sixthThemeFlag =
                                        AppConstants.fifthThemeFlag =
                                                AppConstants.thirdThemeFlag = false;
    }

    /**
     * Needs unityPlayer already set. Observers are registered before sendThemeConfig, so the
     * splash broadcast and volume changes are caught once routing starts.
     */
    private void setupUnity() {

        try {
            themeView.addUnityView(unityPlayer.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerObservers();
        sendThemeConfig();

    }
    /**
     * Does nothing unless IS_FROM_PLAY_STORE is true, leaving the ad container as it was.
     * Otherwise a banner shows only when ads are not removed and the intent is not live camera.
     */
    public void showAdsIfNeeded() {
        if (PrefsManager.getInstance(hostActivity.getActivity()).getBoolean("IS_FROM_PLAY_STORE", false)) {
            if (!PrefsManager.getInstance(hostActivity.getActivity()).getBoolean("REMOVE_ADS_KEY", false)) {
                if (!isLiveCamera) {
                    themeView.setAdsVisibility(View.VISIBLE);
                    AdManager.showBannerAd(themeView.rlAds, hostActivity.getActivity(), getClass().getName());

                } else {
                    themeView.setAdsVisibility(View.GONE);
                }
            } else {
                themeView.setAdsVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty screenName falls back to "Home", and that value is kept for later calls.
     */
    public void onBack() {
        if (TextUtils.isEmpty(screenName)) {
            screenName = "Home";
        }
        AndroidBridge.sendOnBackOfTheme(screenName);
    }

    /**
     * Must run first, since it sets the audioManager used by syncMuteState and the player used by
     * the pause and focus handlers. It creates a new player even if one already exists.
     */
    public void initialize() {
        audioManager = (AudioManager) hostActivity.getActivity().getSystemService(Context.AUDIO_SERVICE);
        unityPlayer = new UnityPlayer(hostActivity.getActivity());
        setupUnity();
    }

    /**
     * Calling this before initialize, or calling it twice, makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    public void unregisterObservers() {
        hostActivity.getActivity().unregisterReceiver(splashReceiver);
        hostActivity.getActivity().getContentResolver().unregisterContentObserver(volumeObserver);
    }

    /**
     * Held off while another activity is open for result.
     */
    public void resumeIfReady() {
        if (!launchingActivity) {
            resumeUnity();
        }
    }
    private void playAfterAds(Intent intent){
        startPlayback(intent);
    }

    /**
     * Sends a new intent through the same routing as the launch intent, which also resets the play
     * flags.
     */
    public void onNewIntent(Intent intent){
        handleLaunchIntent(intent);
    }

    /**
     * Assumes initialize has run; with a null unityPlayer this throws NullPointerException, as
     * does onWindowFocusChanged.
     */
    public void pauseUnity() {
        unityPlayer.pause();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        unityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Callbacks arrive on the Handler passed in at registration, which is bound to the Looper of
     * the thread that created it.
     */
    private class VolumeObserver extends ContentObserver {
        VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            syncMuteState();
        }
    }
}
