/*
 * Checks the notice screen that reads a cached JSON notice from the app's data file. With a
 * changeStatus entry, it fills the name, description and button, and the button opens the given
 * store link. With an empty file, the button does nothing and skip goes on to the theme preview.
 */
package com.jalsavan.tikbitz.activities.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    @Test
    public void showsTheCachedNoticeAndItsButtonOpensTheStoreLink() {
        // buttonText holds two parts split at ##: the part before becomes the name (TikBitz 2),
        // and the part after becomes the button label (Install).
        FileStorage.writeDataFile(RuntimeEnvironment.getApplication(), "{\"changeStatus\":{\"appLogo\":\"\","
                + "\"description\":\"We have moved\",\"buttonText\":\"TikBitz 2##Install\","
                + "\"playStoreUrl\":\"market://details?id=com.example.next\"}}");
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();

        assertEquals("TikBitz 2", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals("We have moved", ((TextView) activity.findViewById(R.id.tvDescription)).getText().toString());
        TextView navigate = activity.findViewById(R.id.tvNavigate);
        assertEquals("Install", navigate.getText().toString());

        navigate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.next", opened.getDataString());
    }

    @Test
    public void withNoCachedNoticeTheButtonDoesNothingAndSkipStillWorks() {
        FileStorage.writeDataFile(RuntimeEnvironment.getApplication(), "");
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();

        activity.findViewById(R.id.tvNavigate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tvSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the first started intent, so this also proves that the
        // navigate click before it started nothing.
        assertEquals(ThemePreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
