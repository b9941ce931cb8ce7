/*
 * Makes a 4 s 320x240 test video with ffmpeg and registers its size, rotation and duration with
 * the shadow metadata retriever. It then opens CropVideoActivity on the file under an Arabic
 * default locale. After trimming from 1000 to 3000 ms and confirming, it waits for the activity to
 * finish and probes the returned file: about 2 s long and 256x192 in size.
 */
package com.jalsavan.tikbitz.video;

import static com.jalsavan.tikbitz.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.SeekBar;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.video.videoCrop.CropVideoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import app.dialog.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class CropVideoActivityTest {

    /** On a device set to Arabic digits (the crop filter must still be ASCII for ffmpeg). */
    @Test
    public void cropAndTrimReturnTheNewFileUnderVideoPath() throws Exception {
        // The default locale is set before the activity starts, so any number formatting the
        // activity does uses this locale.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        useExternalStorage();
        File video = ffmpeg(new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.mp4"),
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=4", "-f", "lavfi", "-i", "sine=duration=4", "-shortest");
        // Robolectric's retriever does not read the file, so the values the activity queries are
        // registered under its path: width 320, height 240, rotation 0 and duration 4000 ms.
        String[][] metadata = {{"" + MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320"}, {"" + MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240"},
                {"" + MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0"}, {"" + MediaMetadataRetriever.METADATA_KEY_DURATION, "4000"}};
        for (String[] m : metadata) ShadowMediaMetadataRetriever.addMetadata(video.getPath(), Integer.parseInt(m[0]), m[1]);
        Activity activity = Robolectric.buildActivity(CropVideoActivity.class,
                new Intent().putExtra(AppConstants.VIDEO_PATH, video.getPath())).setup().get();

        // On a device the VideoView asks for a new layout once its video is prepared; Robolectric's does not.
        activity.findViewById(R.id.cropVideoView).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SeekBar) activity.findViewById(R.id.sbStart)).setProgress(1000);
        ((SeekBar) activity.findViewById(R.id.sbEnd)).setProgress(3000);
        activity.findViewById(R.id.tvDone).performClick();
        // tvNext in the dialog confirms the crop; the work then runs until the activity finishes,
        // which waitFor polls for.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNext).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The VIDEO_PATH extra is a JSON string whose own VIDEO_PATH field names the output file.
        JSONObject result = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra(AppConstants.VIDEO_PATH));
        File trimmed = new File(result.getString(AppConstants.VIDEO_PATH));
        assertEquals(2.0, Double.parseDouble(probe(trimmed, "format=duration")), 0.2);
        // ffprobe's output can end in commas, which are stripped before comparing; 256 and 192 are
        // 0.8 of the source's 320 and 240.
        assertEquals("256,192", probe(trimmed, "stream=width,height").replaceAll(",+$", ""));
    }
}
