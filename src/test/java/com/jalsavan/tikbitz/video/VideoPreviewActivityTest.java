/*
 * Checks the video preview's share buttons and back navigation under Robolectric for one saved
 * video file. The test creates an empty file in the app's video storage, gives the WhatsApp
 * package a launcher activity in the shadow package manager, and opens the preview on that path.
 * WhatsApp must start an intent for that package carrying the file's URI, and More must start a
 * chooser wrapping the same URI. Facebook, which has no registered activity, must show the
 * not-available toast, and back must then open My creations for a result.
 */
package com.jalsavan.tikbitz.video;

import static com.jalsavan.tikbitz.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewActivityTest {

    @Test
    public void shareButtonsSendTheVideoFile() throws Exception {
        // The volume must exist before any storage path is computed, or the app's media root is
        // empty.
        useExternalStorage();
        Activity app = Robolectric.buildActivity(Activity.class).get();
        File video = new File(AppUtils.getVideoStoragePath(app), "saved.mp4");
        video.getParentFile().mkdirs();
        // An empty file is enough, because only the URI that is sent is checked, never the
        // content.
        new FileOutputStream(video).close();
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, new IntentFilter(Intent.ACTION_MAIN) {{
            addCategory(Intent.CATEGORY_LAUNCHER);
        }});
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent().putExtra(AppConstants.VIDEO_PATH, video.getPath())).setup().get();
        // Built through FileStorage from the same file and context, so it can be compared with the
        // extra the screen sends.
        Uri uri = FileStorage.getFileUri(video, activity);

        activity.findViewById(R.id.ivWhatsApp).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call sees
        // only starts made after it.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // Drains main-looper work left by the previous click before the next button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the share intent under EXTRA_INTENT, so the stream is read from that
        // inner intent.
        assertEquals(uri, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ivFaceBook).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.application_not_available), ShadowToast.getTextOfLatestToast());

        // A preview of a new video (as after a merge) opens My creations on back.
        activity.onBackPressed();
        // Only a start made for a result is matched here.
        assertEquals(CreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
