/*
 * Checks the route from Home's settings button to the settings screen, and from four of its
 * entries to the screens they open. Home is launched first and left to write its ads data file,
 * because the expected privacy link is built from the base URL returned by StubServer.start() and
 * that file. open() finds entries by their visible text rather than by id.
 */
package com.jalsavan.tikbitz.home;

import static com.jalsavan.tikbitz.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.advertisement.AdvertisementActivity;
import com.jalsavan.tikbitz.activities.license.LicenseDetailActivity;
import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivity;
import com.jalsavan.tikbitz.activities.setting.SettingActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import app.dialog.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homesSettingsButtonOpensTheSettingsWhoseEntriesOpenTheirScreens() throws Exception {
        HomeTestSupport.freshApp();
        String base = StubServer.start();
        HomeTestSupport.session(app);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home stores the server's ads, with their privacy page, as it opens.
        assertTrue(waitFor(() -> new File(app.getApplicationInfo().dataDir, AppConstants.dataFileName).exists()));
        home.findViewById(R.id.ivSetting).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals(LicenseDetailActivity.class.getName(), open(activity, R.string.license_credits).getComponent().getClassName());
        Intent privacy = open(activity, R.string.privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy link is the server base plus files/privacy.html, so this check relies on the
        // ads data file waited for above.
        assertEquals(base + "files/privacy.html", privacy.getStringExtra("url"));
        assertEquals(AdvertisementActivity.class.getName(), open(activity, R.string.home_server_ads).getComponent().getClassName());
        // Sharing the app goes through a chooser, so only the action is checked, not a component.
        assertEquals(Intent.ACTION_CHOOSER, open(activity, R.string.home_share_app).getAction());
    }

    /** Taps the entry showing the text and returns the activity it started. */
    private Intent open(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains the string, ignoring case; only the first match
        // is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, app.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Runs the click's posted work so the started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
