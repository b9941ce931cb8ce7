/*
 * Checks ForceUpdateActivity with and without a Version extra. With a Version parsed from JSON it
 * shows "Version 2.4.0", and its update button starts a VIEW intent for the store page. Without
 * any extra, "Not now" finishes it with RESULT_OK and a result intent carrying LOAD_APP true.
 */
package com.jalsavan.tikbitz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.retrofit.update.Version;
import com.jalsavan.tikbitz.update.ForceUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateActivityTest {

    @Test
    public void showsTheNewVersionAndUpdateOpensTheStore() {
        // Gson fills Version from the same field names the server JSON uses; versionCode and
        // description are set, but only the version name is asserted.
        Version version = new Gson().fromJson("{\"version\":\"2.4.0\",\"versionCode\":34,\"description\":\"<p>Faster</p>\"}", Version.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForceUpdateActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.version_intent), version);
        ForceUpdateActivity activity = Robolectric.buildActivity(ForceUpdateActivity.class, intent).setup().get();

        assertEquals("Version 2.4.0", ((TextView) activity.findViewById(R.id.tvAppVersion)).getText().toString());
        activity.findViewById(R.id.cvUpdateNow).performClick();
        // ButterKnife re-enables clicks (a static flag) from a message on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Intents started by the activity are recorded on its shadow rather than launched, so the
        // store intent can be read back here.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalsavan.tikbitz", store.getDataString());
    }

    @Test
    public void withoutAVersionNotNowLetsTheAppGoOn() {
        // Built with no intent extras, so the activity must start and let the user go on even
        // without a Version to show.
        ForceUpdateActivity activity = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        activity.findViewById(R.id.tvNotNow).performClick();
        // Idled as in the first test, so any work posted by the click has run before the finish
        // and result are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(AppConstants.LOAD_APP, false));
    }
}
