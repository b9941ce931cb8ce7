/*
 * Calls the static AndroidBridge entry points with a plain Activity. Robolectric's record of
 * started activities then shows which screen each call opens and which extras it sets. Each
 * getNextStartedActivity call consumes one recorded intent, so every bridge call must stay paired
 * with its checks in this order. onBackSuccess is read with getNextStartedActivityForResult
 * because it starts Home for a result: a "SeeAll" screen name adds IS_SEE_ALL and a null name adds
 * isHome. The last test registers a clip duration through ShadowMediaMetadataRetriever and checks
 * its conversion to seconds.
 */
package com.jalsavan.tikbitz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.jalsavan.tikbitz.MediaFixtures;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;
import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivity;
import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.text.TextActivity;
import com.jalsavan.tikbitz.unity.AndroidBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import app.dialog.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {

    @Test
    public void unityCallsOpenTheScreensWithTheExtrasTheyRead() {
        MediaFixtures.useExternalStorage();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // In the order used here, the arguments become the height, width, max and themeId extras
        // read below.
        AndroidBridge.selectImages(activity, 1280, 720, 5, "false", "7");
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1280, gallery.getIntExtra(activity.getString(R.string.height), 0));
        assertEquals(720, gallery.getIntExtra(activity.getString(R.string.width), 0));
        assertEquals(5, gallery.getIntExtra(activity.getString(R.string.max), 0));
        assertEquals("7", gallery.getStringExtra(activity.getString(R.string.themeId)));

        AndroidBridge.selectAudio(activity, "7");
        Intent audio = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAudioActivityNew.class.getName(), audio.getComponent().getClassName());
        assertEquals("7", audio.getStringExtra(activity.getString(R.string.themeId)));

        // The JSON string passes through unchanged as RESPONSE_STRING.
        AndroidBridge.navigateToTextScreen(activity, "{\"lstBanner\":[]}");
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("{\"lstBanner\":[]}", text.getStringExtra(AppConstants.RESPONSE_STRING));

        AndroidBridge.displayAd(activity);
        assertEquals(DisplayInterstitialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The screen name "SeeAll" becomes the IS_SEE_ALL extra on the Home intent.
        AndroidBridge.onBackSuccess(activity, "SeeAll");
        Intent home = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(AppConstants.IS_SEE_ALL, false));
    }

    @Test
    public void backWithNoScreenNameGoesHome() {
        MediaFixtures.useExternalStorage();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A null screen name falls back to Home with the isHome flag set.
        AndroidBridge.onBackSuccess(activity, null);
        Intent home = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("isHome", false));
    }

    @Test
    public void getDurationGivesTheWholeSecondsOfAClipLongerThanAMinute() {
        // The file need not exist, since the shadow serves metadata keyed by path.
        String path = new File("clip.mp4").getAbsolutePath();
        // 125500 ms is 125.5 s; getDuration returns whole seconds as a string, so the fraction is
        // dropped and "125" comes back.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "125500");
        assertEquals("125", AndroidBridge.getDuration(path));
    }
}
