/*
 * Checks that the privacy screen loads whatever URL arrives in its url extra into the WebView, and
 * that its toolbar is titled Privacy Policy whatever the page. getLastLoadedUrl reports the URL
 * last passed to loadUrl.
 */
package com.jalsavan.tikbitz.activities.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsavan.tikbitz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void loadsThePageOfTheUrlExtra() {
        String url = "file:///android_asset/license/glide.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity.class).putExtra("url", url);
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();

        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.wvAll)).getLastLoadedUrl());
    }
}
