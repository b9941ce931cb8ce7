/*
 * Checks that DisplayInterstitialActivity, when there is no ad to show, grants the reward and
 * reports it by the route its launch intent picks. With the isDownload extra set, it sends one
 * REWARD_AD_ACTION broadcast carrying EARN_LABEL true and finishes. With no extras, it sends the
 * single message UI.OnAdClose() to Unity.
 */
package com.jalsavan.tikbitz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppConstants;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class DisplayInterstitialActivityTest {

    @Test
    public void withNoAdToShowTheRewardIsEarnedAndReportedToItsCaller() {
        Context app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance(app).putBoolean("ADS_CONSENT_SET_KEY", true);
        List<Intent> results = new ArrayList<>();
        // The receiver is registered non-exported on the application context, so it collects every
        // REWARD_AD_ACTION broadcast for the rest of the test; the size check of 1 therefore also
        // catches a duplicate report.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(AppConstants.REWARD_AD_ACTION), Context.RECEIVER_NOT_EXPORTED);

        // Started by the download screen: the result is its broadcast.
        DisplayInterstitialActivity fromDownload = Robolectric.buildActivity(DisplayInterstitialActivity.class,
                new Intent(app, DisplayInterstitialActivity.class).putExtra("isDownload", true)).setup().get();
        // The broadcast is only delivered when the main looper is idled, so results is still empty
        // before this line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue(results.get(0).getBooleanExtra(AppConstants.EARN_LABEL, false));
        assertTrue(fromDownload.isFinishing());

        // Started by Unity: the result is Unity's OnAdClose.
        UnityPlayer.SENT.clear();
        Robolectric.buildActivity(DisplayInterstitialActivity.class).setup();
        assertEquals("[UI.OnAdClose()]", UnityPlayer.SENT.toString());
    }
}
