/*
 * Sends app usage events to Firebase Analytics, with one static method per event. Every method
 * takes the same path. It drops the event when the activity is null or already finishing, packs
 * its arguments as string parameters into a new Bundle, and passes that bundle with a fixed event
 * name to the FirebaseAnalytics instance obtained from the activity. No state is kept between
 * calls, so the methods can be called in any order and from any screen. Failures inside the
 * logging call are caught and printed, so analytics never interrupts the caller's flow.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.PrefsManager;

/**
 * Has no fields, and every method is static and independent, so nothing needs to be set up before
 * the first call.
 */
public class AnalyticsLogger {

    /**
     * Logs the theme id and name under the event "TodaySpecialTheme". The guard below returns
     * before any work is done when the activity is gone. A call made during teardown therefore
     * records nothing instead of using a finishing activity.
     */
    public static void logTodaySpecialTheme(Activity activity, String themeId, String themeName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Parameter keys are fixed strings, and analytics reports group values by these exact
        // keys. Renaming a key here starts a separate parameter; it does not continue the old one.
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("themeName", themeName);
        // Any exception from getInstance or logEvent is caught and only printed. The caller never
        // sees the failure, and the event is simply lost.
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("TodaySpecialTheme", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The video length arrives already formatted as a string and is passed through unchanged. No
     * parsing or unit conversion happens here.
     */
    public static void logGeneratedVideoLength(Activity activity, String generatedVideoLength) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("generatedVideoLength", generatedVideoLength);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("GeneratedVideoLength", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared without public, so only classes in this package can log banner ad events, while the
     * other ad methods are public. The screen name and status are sent exactly as given.
     */
    static void logAdMobBanner(Activity activity, String screenName, String status) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("screenName", screenName);
        params.putString("status", status);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("AdMobBanner", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the same two parameters as the banner method, under the event "AdMobNative".
     */
    public static void logAdMobNative(Activity activity, String screenName, String status) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("screenName", screenName);
        params.putString("status", status);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("AdMobNative", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event string sent here is capitalised "Admob", unlike the banner and native events.
     * Since this string is what gets sent, reports must use this exact spelling to find these
     * events.
     */
    public static void logAdMobInterstitial(Activity activity, String screenName, String status) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("screenName", screenName);
        params.putString("status", status);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("AdmobInterstitial", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reward ad events use the same "Admob" spelling as the interstitial event, so the two group
     * together and apart from banner and native.
     */
    public static void logAdMobReward(Activity activity, String screenName, String status) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("screenName", screenName);
        params.putString("status", status);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("AdmobReward", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records which audio track was picked for a theme. All four values are strings, so a caller
     * holding a numeric length must format it before calling.
     */
    public static void logAudioSelection(Activity activity, String themeId, String audioId, String audioName, String audioLength) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("audioId", audioId);
        params.putString("audioName", audioName);
        params.putString("audioLength", audioLength);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("AudioSelection", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the only method that sends the key "ScreenName" with a capital S. The ad methods use
     * "screenName", so these values land under a different parameter in reports.
     */
    public static void logCategoryFromHome(Activity activity, String screenName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("ScreenName", screenName);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("CategoryFromHome", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The effect, equaliser, frame and particle events all pair the theme id with one chosen
     * option. This lets each choice be grouped per theme.
     */
    public static void logEffect(Activity activity, String themeId, String effect) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("effect", effect);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("Effect", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The equaliser choice arrives as a string and is forwarded unchanged, next to the theme it
     * was applied to.
     */
    public static void logEqualizer(Activity activity, String themeId, String equalizer) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("equalizer", equalizer);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("Equalizer", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click flag is a string rather than a boolean, so values such as true and false arrive in
     * reports as text.
     */
    public static void logForceUpdate(Activity activity, String isUpdateClick) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("isUpdateClick", isUpdateClick);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("ForceUpdate", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen frame name for the theme, in the same pairing as the effect event.
     */
    public static void logFrame(Activity activity, String themeId, String frameName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("frameName", frameName);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("Frame", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The image count is passed as a string. The event name sent is "ImageSelectin", which differs
     * from the method name; changing that string would start a new event, separate from the one
     * already recorded.
     */
    public static void logImageSelection(Activity activity, String themeId, String themeName, String numberOfImages) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("themeName", themeName);
        params.putString("numberOfImages", numberOfImages);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("ImageSelectin", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the mute choice made when saving a theme, keyed by theme id, with the mute state sent
     * as text.
     */
    public static void logThemeSaveMuteUnmute(Activity activity, String themeId, String isMute) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("isMute", isMute);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("ThemeSaveMuteUnmute", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same keys as the today-special event but its own event name, so notification opens
     * are counted separately.
     */
    public static void logNotificationClicked(Activity activity, String themeId, String themeName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("themeName", themeName);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("NotificationClicked", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards a single status string describing the banner text icon click.
     */
    public static void logBannerTextIconClick(Activity activity, String bannerTextStatus) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("bannerTextStatus", bannerTextStatus);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("BannerTextIconClick", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no arguments beyond the activity. Its single parameter always holds the same constant,
     * so the number of events is the only information it carries.
     */
    public static void logAddTextClick(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("addTextOnImage", "textAddClick");
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("AddTextClick", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The enable state is forwarded as a string, just as the other flag-style parameters are.
     */
    public static void logRemoveWaterMarkClick(Activity activity, String removeWaterMarkEnable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("removeWaterMarkEnable", removeWaterMarkEnable);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("RemoveWaterMarkClick", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which option was chosen from the gallery, passed through as a string.
     */
    public static void logVideoOptionSelect(Activity activity, String videoOptionSelectedFromGallery) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("videoOptionSelectedFromGallery", videoOptionSelectedFromGallery);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("VideoOptionSelect", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key sent here is "partical", while logSaveTheme uses "particle". The two events
     * therefore report the particle under different keys.
     */
    public static void logParticle(Activity activity, String themeId, String particle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("partical", particle);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("Particle", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the theme id and name under the refer-and-earn event.
     */
    public static void logReferAndEarn(Activity activity, String themeId, String themeName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("themeName", themeName);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("ReferAndEarn", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the chosen resolution as a string, with no check on its format.
     */
    public static void logResolution(Activity activity, String resolution) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("resolution", resolution);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("Resolution", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, the theme name is not a parameter. It is read from PrefsManager
     * under "THEME_NAME", with a fixed default when nothing is stored. The stored value must be
     * written before this call for the right name to be reported.
     */
    public static void logSaveTheme(Activity activity, String themeId,
                                    String effect, String particle, String frame) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        // The prefs lookup sits outside the try block, so an exception thrown by PrefsManager
        // reaches the caller instead of being caught.
        PrefsManager prefsManager = PrefsManager.getInstance(activity);
        params.putString("themeName", prefsManager.getString("THEME_NAME", "tikBitz"));
        params.putString("effect", effect);
        params.putString("particle", particle);
        params.putString("frame", frame);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("SaveTheme", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the today-special event's keys but under a failure event, so failed saves can be set
     * against successful SaveTheme events.
     */
    public static void logSaveThemeFailed(Activity activity, String themeId, String themeName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("themeName", themeName);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("SaveThemeFailed", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a constant parameter, so only the fact that the event happened matters.
     */
    public static void logShareApp(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("shareVideo", "videoShareClick");
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("ShareApp", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the theme id; no name or category is attached.
     */
    public static void logShareTheme(Activity activity, String themeId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("ShareTheme", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the category name, so theme opens can be split by the category they came from.
     */
    public static void logThemeClicked(Activity activity, String themeId, String themeName, String categoryName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("themeId", themeId);
        params.putString("themeName", themeName);
        params.putString("categoryName", categoryName);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("ThemeClicked", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its fixed parameter value marks the home screen as the source.
     */
    public static void logTodaySpecialThemeHome(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("todaySpecial", "Home");
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("TodaySpecialThemeHome", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a merge of the captured video with its audio: the final path and the external song
     * path as Unity passes them.
     */
    public static void logMergeAudioVideo(Activity activity, String finalPath, String externalSongPath) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("finalPath", finalPath);
        params.putString("externalSongPath", externalSongPath);
        try {
            FirebaseAnalytics.getInstance(activity)
                    .logEvent("MergeAudioVideo", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
