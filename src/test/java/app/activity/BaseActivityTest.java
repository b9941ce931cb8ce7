/*
 * Drives the splash screen end to end against StubServer in one test, in a fixed order on a single
 * splash instance: the consent dialog is answered, the splash goes on to the theme preview with an
 * access token stored, server ads are fetched into the data file, and an ad-free purchase attempt
 * ends in a toast with ads kept. Each step waits with waitFor because its result arrives only
 * after later main-looper or background work.
 */
package app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.splash.SplashActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.dialog.FileStorage;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Both the preferences below and the shadow checks use this one application context, so flags
     * the splash writes are read back here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = PrefsManager.getInstance(app);

    @Test
    public void theSplashAsksForConsentThenGoesOnWithTheTokenAndServerAdsStoredAndAdsNotRemoved() throws Exception {
        // Started before the splash is built, so the splash's first requests reach the stub
        // server.
        StubServer.start();
        // Set before buildActivity, so the splash already sees this installer package name when it
        // starts.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Consent is not stored: the consent dialog comes with the server's text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvConsentMsg) != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) consent.findViewById(R.id.tvConsentMsg)).getText().toString().startsWith("We use your data"));
        // While consent is unanswered the splash has started nothing.
        assertNull(shadowOf(app).peekNextStartedActivity());
        consent.findViewById(R.id.tvNonPersonalised).performClick();
        // Choosing the non-personalised button must set both flags, the consent-given flag and the
        // non-personalised one.
        assertTrue(prefs.getBoolean("ADS_CONSENT_SET_KEY", false));
        assertTrue(prefs.getBoolean("SHOW_NON_PERSONALIZE_ADS_KEY", false));

        // onComplete let the splash go on to the theme preview; the session token was stored.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that the wait above only peeked at.
        assertEquals(ThemePreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The empty default makes a missing token fail this check.
        assertFalse(prefs.getString("USER_ACCESS_TOKEN", "").isEmpty());

        // Server ads land in the data file the ad screens read.
        boolean[] loaded = {false};
        // The one-element array lets the lambda write the result, since lambdas capture only
        // effectively final locals.
        splash.fetchServerAds(ok -> loaded[0] = ok);
        waitFor(() -> loaded[0]);
        assertTrue(FileStorage.readDataFile(app).contains("Photo Frames"));

        // No store here: billing answers unpaid and the ads stay.
        splash.startAdFreePurchase();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.purchase_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("REMOVE_ADS_KEY", false));
    }

    /**
     * Checks the condition before each round, so an already true condition returns at once.
     * Otherwise it runs up to 200 rounds, each idling the main looper for 250 ms of looper time
     * and sleeping 20 ms of real time for background work, about 4 s in all. The final assert
     * fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
