/*
 * Static glue between the Unity player and the Android app. One group of methods drives a shared
 * CaptureEngine, starts app activities with intent extras, logs analytics events and sets the
 * music volume. The other group pushes results to Unity through UnitySendMessage. Capture state
 * lives in the static tikMama and the last-used size, frame rate and bit rate. initCapturingDemo
 * must run before startCapturing, stopCapturing or renderFrame, because tikMama is null until
 * then. Methods that cast their Context to Activity need an Activity to be passed.
 */
package com.jalsavan.tikbitz.unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;
import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivity;
import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.application.BaseApplication;
import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.text.TextActivity;
import com.unity3d.player.UnityPlayer;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.AppUtils;

import app.activity.VideoMerger;

import app.prefs.PrefsManager;

import app.log.DebugLog;

import java.io.File;

import capture.CaptureEngine;

public class AndroidBridge {


    /**
     * The one engine that start, stop and render act on. Each initCapturingDemo call replaces it.
     */
    public static CaptureEngine tikMama;
    private static String TAG = "AndroidBridge";
    /**
     * Defaults are 720x1280 at 30 fps and bit rate 3000. They persist across inits, because init
     * overwrites them only with nonzero arguments.
     */
    private static int widthMain = 720;
    private static int heightMain = 1280;
    private static int frameRateMain = 30;
    private static int bitRateMain = 3000;

    /**
     * Stops any current engine, marks capture as not ready, broadcasts the init, then prepares a
     * new engine with the merged settings. For example, the first call with (1080, 0, 0, 0)
     * prepares 1080x1280 at 30 and 3000, and a later call with all zeros reuses 1080.
     */
    public static void initCapturingDemo(Context context, int width, int height, int frameRate, int bitRate) {

        // The old engine is told to stop before its reference is dropped.
        if (tikMama != null)
            tikMama.stopRecording();

        // isCaptureReady is only cleared here; nothing in this method sets it back to true.
        AppConstants.isCaptureReady = false;
        context.sendBroadcast(new Intent(AppConstants.ACTION_BROADCAST).putExtra(AppConstants.EXTRA_CAPTURE_INIT, true));

        DebugLog.log(TAG, "initialize");

        tikMama = new CaptureEngine();

        // Zero keeps the previously used value
        if (width != 0)
            widthMain = width;

        if (height != 0)
            heightMain = height;

        if (frameRate != 0)
            frameRateMain = frameRate;

        if (bitRate != 0)
            bitRateMain = bitRate;

        tikMama.prepare(widthMain, heightMain, frameRateMain, bitRateMain);
    }

    public static void startCapturing() {
        DebugLog.log(TAG, "start");

        // Every capture goes to the same fixed file in the video folder. onBackSuccess deletes
        // that file.
        tikMama.startRecording(AppUtils.getVideoDirPath(BaseApplication.getInstance()) + File.separator + AppConstants.CAPTURED_VIDEO_NAME);
    }

    public static void stopCapturing() {
        DebugLog.log(TAG, "stop");
        tikMama.stopRecording();
    }

    public static void renderFrame(final int textID) {
        DebugLog.log(TAG, "render");
        // textID is handed straight to the engine.
        tikMama.drawFrame(textID);
    }

    public static void displayAd(Context context) {
        // The isDownload extra is added only when the caller is a DownloadActivity.
        if (context instanceof DownloadActivity)
            context.startActivity(new Intent(context, DisplayInterstitialActivity.class).putExtra("isDownload", true));
        else
            context.startActivity(new Intent(context, DisplayInterstitialActivity.class));
    }

    public static void sendProgressUpdate(String progress) {
        // Every Unity message targets the object "UI". The method name must match a receiver
        // there, and the payload is always a string, "" when there is nothing to send.
        UnityPlayer.UnitySendMessage("UI", "OnMergeProgress", progress);
    }

    public static void sendVideoPath(String path) {

        DebugLog.log("complete", path);
        UnityPlayer.UnitySendMessage("UI", "OnVideoComplete", path);
    }

    public static void sendOpenLiveCameraUnity(String flag) {
        UnityPlayer.UnitySendMessage("UI", "OnLiveCameraClick", flag);
    }

    public static void sendVideoAudioMergeCompletePath() {
        DebugLog.log("OnMergeComplete", "call");
        UnityPlayer.UnitySendMessage("UI", "OnMergeComplete", "");
    }

    public static void setFlagOfScreen(String flag) {
        UnityPlayer.UnitySendMessage("UI", "OnScreenFlag", flag);
    }

    public static void sendOnBackOfTheme(String flag) {
        UnityPlayer.UnitySendMessage("UI", "OnBackTheme", flag);
    }

    public static void sendTextData(String textStyle) {
        UnityPlayer.UnitySendMessage("UI", "OnTextChangeData", textStyle);
    }

    public static void navigateToTextScreen(Context context, String textStyle) {
        AnalyticsLogger.logBannerTextIconClick((Activity) context, "iconClick");
        context.startActivity(new Intent(context, TextActivity.class).putExtra(AppConstants.RESPONSE_STRING, textStyle));
    }

    public static void mergeAudioVideo(Context context, String originalVideoPath, String internalsongPath, String externalSongPath, String finalPath) {
        DebugLog.log("complete", "merge");
        AnalyticsLogger.logMergeAudioVideo((Activity) context, finalPath, externalSongPath);
        try {
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(originalVideoPath))));

        } catch (Exception ignored) {

        }

        new VideoMerger(context, originalVideoPath, internalsongPath, externalSongPath, finalPath);
    }

    public static void setSoundMuteUnMute(Context context, String flag) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Only "true" (any case) mutes; every other value unmutes, and a null flag throws. Both
        // calls pass flags 0, so no volume UI is shown.
        if (flag.equalsIgnoreCase("true")) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            // A saved level of 0 is reset to 5 so that unmuting never restores silence. For
            // example, a stored 0 becomes 5, and the stream is then set to 5.
            if (PrefsManager.getInstance(context).getInt("AUDIO_PROGRESS", 5) == 0) {
                PrefsManager.getInstance(context).putInt("AUDIO_PROGRESS", 5);
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, PrefsManager.getInstance(context).getInt("AUDIO_PROGRESS", 5), 0);
        }
    }

    public static void sendMuteUnMuteMessage(String flag) {
        UnityPlayer.UnitySendMessage("UI", "OnUserVolume", flag);
    }

    public static void selectVideo(Context context) {
        AnalyticsLogger.logVideoOptionSelect((Activity) context, "videoOptionClick");
        Intent intent = new Intent(context, GalleryActivity.class);

        // The extra is the string "true", not a boolean.
        intent.putExtra(context.getString(R.string.isVideo), "" + true);
        context.startActivity(intent);
    }

    public static void sendSelectedVideo(Context context, final String path) {
        UnityPlayer.UnitySendMessage("UI", "OnVideoSelected", path);
        // Picking a video, like picking audio below, always unmutes music after Unity is told.
        setSoundMuteUnMute(context, "false");
    }

    public static void splashLoaded(Context context, String flag) {
        context.sendBroadcast(new Intent(AppConstants.ACTION_BROADCAST).putExtra(AppConstants.SPLASH_LOADED, flag));
    }

    /**
     * Height comes before width in the parameters. pathMain goes under the themeId key, and
     * isVideo goes under EXTRA_VALUE.
     */
    public static void selectImages(Context context, int height, int width, int max, String isVideo, String pathMain) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(context.getString(R.string.height), height);
        intent.putExtra(context.getString(R.string.width), width);
        intent.putExtra(context.getString(R.string.max), max);
        intent.putExtra(context.getString(R.string.themeId), pathMain);
        intent.putExtra(AppConstants.EXTRA_VALUE, isVideo);
        context.startActivity(intent);
    }

    // Whole seconds of the given duration, without padding
    private static String formateMilliSecond(long milliseconds) {
        // For example, 125500 ms gives "125".
        return "" + (int) (milliseconds / 1000L);
    }

    // Whole seconds of the media file's duration, or null if it cannot be read
    public static String getDuration(String url) {
        File file = new File(url);
        String duration = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // The duration metadata is a millisecond string. A missing value or a parse failure
            // lands in the catch block.
            duration =
                    formateMilliSecond(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (Exception e) {
            // Any failure returns null.
            return duration;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return duration;
    }


    public static void selectedResolution(Context context, final String resolution) {
        // These analytics methods only forward their arguments to AnalyticsLogger, casting the
        // context to Activity.
        AnalyticsLogger.logResolution((Activity) context, resolution);
    }

    public static void saveTheme(Context context, String screenName, String themeTitle,
                                 String promo, String themeId) {
        AnalyticsLogger.logSaveTheme((Activity) context, screenName, themeTitle, promo, themeId);

    }

    public static void onFrame(Context context, String screenName, String themeTitle) {
        AnalyticsLogger.logFrame((Activity) context, screenName, themeTitle);
    }

    public static void onEffect(Context context, String screenName, String themeTitle) {
        AnalyticsLogger.logEffect((Activity) context, screenName, themeTitle);
    }

    public static void onEqualizer(Context context, String screenName, String themeTitle) {
        AnalyticsLogger.logEqualizer((Activity) context, screenName, themeTitle);
    }

    public static void onParticle(Context context, String screenName, String themeTitle) {
        AnalyticsLogger.logParticle((Activity) context, screenName, themeTitle);
    }

    public static void onRemoveWaterMark(Context context, String screenName) {
        AnalyticsLogger.logRemoveWaterMarkClick((Activity) context, screenName);
    }

    public static void saveThemeFailed(Context context, String errorMessage) {
        // The third logger argument is always empty here.
        AnalyticsLogger.logSaveThemeFailed((Activity) context, errorMessage, "");
    }

    public static void removeSaveVideoView() {
        UnityPlayer.UnitySendMessage("UI", "OnSaveRemove", "");
    }

    public static void selectAudio(Context context, final String themeId) {
        Intent intent = new Intent(context, AddAudioActivityNew.class);
        intent.putExtra(context.getString(R.string.themeId), themeId);
        context.startActivity(intent);
    }

    public static void sendImagesToUnity(String path) {
        UnityPlayer.UnitySendMessage("UI", "OnImageSelectionDone", path);
    }

    public static void sendAudioToUnity(Context context, String path) {
        UnityPlayer.UnitySendMessage("UI", "OnAudioSelectionDone", path);
        setSoundMuteUnMute(context, "false");
    }

    public static void sendInAppPurchase(String popup) {
        UnityPlayer.UnitySendMessage("UI", "OnInAppPurchase", popup);
    }

    public static void sendAdComplete() {
        // The ad flag is cleared before Unity is notified. sendAdNotComplete leaves the flag
        // unchanged.
        AppConstants.isAdShowing = false;
        UnityPlayer.UnitySendMessage("UI", "OnAdClose", "");
    }

    public static void sendAdNotComplete() {
        UnityPlayer.UnitySendMessage("UI", "OnAdBack", "");
    }

    /*Go back to the screen named by the given value*/
    public static void onBackSuccess(Activity mActivity, String name) {

        // The captured video is deleted before navigating, so a later capture starts without the
        // old file.
        File video = new File(AppUtils.getVideoDirPath(mActivity) + File.separator + AppConstants.CAPTURED_VIDEO_NAME);
        if (video.exists()) {
            video.delete(); //On back delete the captured video here
            DebugLog.log("back", name);
        }

        // Every route restarts HomeActivity with request code 559, and the extras pick the screen.
        // An empty or null name, "Home" or "Local" goes home; names that match nothing start no
        // activity.
        if (TextUtils.isEmpty(name) || name.equalsIgnoreCase("Home") || name.equalsIgnoreCase("Local")) {
            mActivity.startActivityForResult(new Intent(mActivity, HomeActivity.class).putExtra("isHome", true), 559);
        } else if (name.equalsIgnoreCase("Main")) {
            mActivity.startActivityForResult(new Intent(mActivity, HomeActivity.class), 559);
        } else if (name.equalsIgnoreCase("AllTheme") || name.equalsIgnoreCase("SeeAll")) {
            // Both names open the theme list with the current selectedThemeData. IS_SEE_ALL is
            // true only for "SeeAll".
            mActivity.startActivityForResult(new Intent(mActivity, HomeActivity.class).
                    putExtra(AppConstants.EXTRA_THEME_LIST, true).
                    putExtra(AppConstants.EXTRA_THEME_DATA, AppConstants.selectedThemeData).
                    putExtra(AppConstants.IS_SEE_ALL, name.equalsIgnoreCase("SeeAll")).
                    putExtra(mActivity.getString(R.string.isBackClick), true), 559);
        } else if (name.equalsIgnoreCase("Invite")) {
            mActivity.startActivityForResult(new Intent(mActivity, HomeActivity.class).putExtra(AppConstants.IS_INVITE_EARN, true), 559);
        }

    }
}
