/*
 * Tests the advertisement screen in two cases. With the stub server, the list shows two ads, and
 * clicking a row and confirming the dialog opens an ACTION_VIEW intent for that ad's link.
 * Offline, an empty data file reported as loaded leads the presenter to show the error state and
 * hide the loader.
 */
package com.jalsavan.tikbitz.activities.advertisement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {

    @Before
    public void server() throws Exception {
        // Before the first request: RetrofitProvider keeps the base URL of its first use.
        StubServer.start();
    }

    @Test
    public void listsTheServerAdsAndARowAsksThenOpensItsLink() throws Exception {
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvAdvertise);
        // Polls up to 200 times, 20 ms apart (about 4 s), without failing. The assertEquals below
        // reports a list that never filled.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out the list by hand at 1080x1920 gives its rows view holders, so
        // findViewHolderForAdapterPosition(0) below has one to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Photo Frames", ((TextView) row.findViewById(R.id.tvAppName)).getText().toString());

        row.performClick();
        // The row click shows a confirm dialog; its yes button leads to the intent, and idling
        // runs any work that the click posted.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The data string must equal the link that the stub server serves for the first ad.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.frames", opened.getDataString());
    }

    @Test
    public void anEmptyAdFileShowsTheErrorStateInsteadOfCrashing() {
        // Offline the screen loads nothing; then a load reported as done finds an empty data file.
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device offline, so the activity loads no ads on start.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // Written after setup, so the data file exists but holds nothing when the load is
        // reported.
        FileStorage.writeDataFile(activity, "");

        // Calling adLoad(true) straight on the presenter reports a successful load, which then
        // reads the empty file.
        activity.presenter.adLoad(true);

        assertEquals("Store Error", ((TextView) activity.findViewById(R.id.tvEmptyTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pbLoader).getVisibility());
    }
}
