/*
 * Runs SplashActivity against StubServer with ad consent stored as answered. With no installer
 * package set, it shows a non-cancelable dialog whose download button opens the store page and
 * finishes the splash. With the Play Store as installer, it types the app name into tvWriter and
 * then opens ThemePreviewActivity. It passes LOAD_APP when the server's latest versionCode equals
 * the installed 33, and FORCE_UPDATE plus the Version when the server's is higher. StubServer's
 * data is static, so the second case edits it in place and restores it in finally.
 */
package com.jalsavan.tikbitz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.splash.SplashActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.retrofit.update.Version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import app.dialog.AppConstants;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Consent already answered, so the splash goes on without the consent dialog.
        PrefsManager.getInstance(app).putBoolean("ADS_CONSENT_SET_KEY", true);
    }

    @Test
    public void aSideloadedInstallGetsTheBlockingPlayStoreDialog() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // isCancelable false means back or an outside tap does not dismiss the dialog, leaving the
        // download button as the way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tvDownload).performClick();
        assertEquals("market://details?id=com.jalsavan.tikbitz", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromThePlayStoreItTypesTheNameAndOpensThePreviewWithTheUpdateOrFirstStartExtra() throws Exception {
        // Test code only: the install comes from the Play Store (Robolectric shadows this call).
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        // The server's latest version is the installed one (33): first start.
        assertTrue(runSplash().getBooleanExtra(AppConstants.LOAD_APP, false));

        JsonObject latest = serverLatestVersion();
        // Raising the server's latest versionCode to 34, one above the installed 33, is what
        // switches the preview's extra from LOAD_APP to FORCE_UPDATE.
        latest.addProperty("versionCode", 34);
        try {
            Intent preview = runSplash();
            assertTrue(preview.getBooleanExtra(AppConstants.FORCE_UPDATE, false));
            assertEquals(34, ((Version) preview.getParcelableExtra(app.getString(R.string.version_intent))).getVersionCode());
        } finally {
            // Resets the shared static data to 33 even when an assertion fails, so later tests
            // again see the installed version as the latest.
            latest.addProperty("versionCode", 33);
        }
    }

    /** Lets the splash type its name until it opens the next screen, which it returns. */
    private Intent runSplash() throws InterruptedException {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 200 rounds, each advancing the main looper by 250 ms of simulated time and
        // sleeping 20 ms for background work, until a started activity is recorded; if none is,
        // next stays null and the component check below throws.
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(app.getString(R.string.tikbitz), ((TextView) activity.findViewById(R.id.tvWriter)).getText().toString());
        assertEquals(ThemePreviewActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the live latestVersion object inside StubServer's private static data, not a copy,
     * so edits to it change what the server answers.
     */
    private static JsonObject serverLatestVersion() throws ReflectiveOperationException {
        Field data = StubServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return ((JsonObject) data.get(null)).getAsJsonObject("latestVersion");
    }
}
