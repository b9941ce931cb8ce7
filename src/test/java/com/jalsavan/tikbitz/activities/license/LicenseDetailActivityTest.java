/*
 * Checks that the licence screen puts the text of several licences into one WebView page, read
 * back from the last loadDataWithBaseURL call. A page built from only one licence would miss the
 * others.
 */
package com.jalsavan.tikbitz.activities.license;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalsavan.tikbitz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseDetailActivityTest {

    @Test
    public void showsEveryLicenceTextNotOnlyTheLast() {
        LicenseDetailActivity activity = Robolectric.buildActivity(LicenseDetailActivity.class).setup().get();

        String page = shadowOf((WebView) activity.findViewById(R.id.wvAll)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Apache License 2.0"));
        assertTrue(page.contains("<h3>Glide</h3>"));
        assertTrue(page.contains("MobileFFmpeg"));
    }
}
