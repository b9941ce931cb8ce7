/*
 * Covers how ThemePreviewActivity routes by its launch extras and how it feeds its Unity view.
 * With ASSET_PATH, it puts a UnityPlayer in flUnity, sends ThemeConfig first, then sends
 * OnAssetDownload with the given JSON. LOAD_APP starts HomeActivity, and IS_FROM_LOADING forwards
 * NOT_DATA to TelveVanActivity. FORCE_UPDATE with a Version starts ForceUpdateActivity for a
 * result; feeding back the "Not now" result from that screen makes the preview start HomeActivity.
 */
package com.jalsavan.tikbitz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.retrofit.update.Version;
import com.jalsavan.tikbitz.update.ForceUpdateActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.dialog.AppConstants;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewActivityTest {

    @Before
    public void setUp() {
        // Consent already answered, so no screen asks the consent server.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putBoolean("ADS_CONSENT_SET_KEY", true);
        // SENT is static, so it is cleared before each test to keep earlier messages out of the
        // index and contains checks.
        UnityPlayer.SENT.clear();
    }

    /**
     * Every case starts from an explicit intent for the preview, with extras added per case.
     */
    private static Intent preview() {
        return new Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity.class);
    }

    @Test
    public void playsTheThemeGivenUnderAssetPathInTheUnityView() {
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class,
                preview().putExtra(AppConstants.ASSET_PATH, "{\"id\":\"7\"}")).setup().get();

        FrameLayout flUnity = activity.findViewById(R.id.flUnity);
        assertTrue(flUnity.getChildAt(0) instanceof UnityPlayer);
        // Index 0 must be the ThemeConfig message, so the config is sent before the asset itself.
        assertTrue(UnityPlayer.SENT.get(0).startsWith("UI.ThemeConfig("));
        assertTrue(UnityPlayer.SENT.contains("UI.OnAssetDownload({\"id\":\"7\"})"));
    }

    @Test
    public void routesFirstStartLoadingAndForceUpdateAndGoesOnAfterNotNow() {
        // LOAD_APP alone is the first-start route and goes straight to home.
        ShadowActivity home = shadowOf(Robolectric.buildActivity(ThemePreviewActivity.class,
                preview().putExtra(AppConstants.LOAD_APP, true)).setup().get());
        assertEquals(HomeActivity.class.getName(), home.getNextStartedActivity().getComponent().getClassName());

        ShadowActivity loading = shadowOf(Robolectric.buildActivity(ThemePreviewActivity.class,
                preview().putExtra(AppConstants.IS_FROM_LOADING, true).putExtra(AppConstants.NOT_DATA, "{\"id\":\"7\"}")).setup().get());
        Intent telveVan = loading.getNextStartedActivity();
        assertEquals(TelveVanActivity.class.getName(), telveVan.getComponent().getClassName());
        assertEquals("{\"id\":\"7\"}", telveVan.getStringExtra(AppConstants.NOT_DATA));

        // The splash's force-update extra reaches the preview's check.
        Version version = new Gson().fromJson("{\"version\":\"2.4.0\",\"versionCode\":34,\"isShouldShow\":true}", Version.class);
        String key = RuntimeEnvironment.getApplication().getString(R.string.version_intent);
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class,
                preview().putExtra(AppConstants.FORCE_UPDATE, true).putExtra(key, version)).setup().get();
        // The update screen is started for a result, which the preview then acts on below.
        ShadowActivity.IntentForResult update = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ForceUpdateActivity.class.getName(), update.intent.getComponent().getClassName());
        assertEquals("2.4.0", ((Version) update.intent.getParcelableExtra(key)).getVersion());

        // "Not now" on the update screen returns its intent with the flag that loads the app.
        ForceUpdateActivity forceUpdate = Robolectric.buildActivity(ForceUpdateActivity.class, update.intent).setup().get();
        forceUpdate.findViewById(R.id.tvNotNow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not pass results between activities on its own; receiveResult hands the
        // update screen's result code and intent to the preview as its activity result.
        shadowOf(activity).receiveResult(update.intent, shadowOf(forceUpdate).getResultCode(), shadowOf(forceUpdate).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(forceUpdate).getResultCode());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
