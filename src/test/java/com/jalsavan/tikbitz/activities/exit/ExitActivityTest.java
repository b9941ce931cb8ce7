/*
 * Checks the two buttons of the exit screen: yes must call finishAffinity, while no only finishes
 * this screen. A subclass records the finishAffinity call so the test can tell the two outcomes
 * apart, and setup reports no network so the screen's ad fetch stops after one failure.
 */
package com.jalsavan.tikbitz.activities.exit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalsavan.tikbitz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /** Records finishAffinity, which Robolectric otherwise reports like finish. */
    public static class RecordingExitActivity extends ExitActivity {
        /**
         * Set only by finishAffinity; it stays false when the screen closes by a plain finish.
         */
        boolean quit;

        @Override
        public void finishAffinity() {
            quit = true;
            super.finishAffinity();
        }
    }

    @Before
    public void offline() {
        // Offline, the empty ad cache makes onResume fetch once, fail, and stop (it used to fetch again without end).
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void yesQuitsTheAppAndNoOnlyClosesTheExitScreen() {
        RecordingExitActivity yes = Robolectric.buildActivity(RecordingExitActivity.class).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.quit);

        // Runs what the first screen posted before a second instance is built.
        shadowOf(Looper.getMainLooper()).idle();
        RecordingExitActivity no = Robolectric.buildActivity(RecordingExitActivity.class).setup().get();
        no.findViewById(R.id.btnNo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(no.isFinishing());
        assertFalse(no.quit);
    }
}
