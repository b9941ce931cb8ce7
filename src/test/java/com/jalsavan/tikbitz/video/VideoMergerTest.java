package com.jalsavan.tikbitz.video;

import static com.jalsavan.tikbitz.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsavan.tikbitz.unity.AndroidBridge;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class VideoMergerTest {

    /** A 3 s recording and 1 s of theme audio: the audio is looped three times under the video. */
    @Test
    public void mergesTheRecordingWithLoopedAudioAndOpensThePreview() throws Exception {
        useExternalStorage();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File recording = ffmpeg(new File(AppUtils.getVideoDirPath(activity), "capture.mp4"),
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=3", "-c:v", "libx264", "-pix_fmt", "yuv420p");
        File audio = ffmpeg(new File(activity.getFilesDir(), "theme.mp3"), "-f", "lavfi", "-i", "sine=duration=1");
        String temp = AppUtils.getTempDirPath(activity);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, FileStorage.getFileUri(new File(temp, "capture.mp4"), activity)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, FileStorage.getFileUri(new File(temp, "theme.mp3"), activity)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        UnityPlayer.SENT.clear();

        AndroidBridge.mergeAudioVideo(activity, recording.getPath(), audio.getPath(), "false", "theme-7");
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        File merged = new File(preview.getStringExtra(AppConstants.VIDEO_PATH));
        assertEquals("video,audio", probe(merged, "stream=codec_type"));
        assertEquals(3.0, Double.parseDouble(probe(merged, "format=duration")), 0.2);
        assertFalse(recording.exists());
        String lastProgress = null;
        for (String line : UnityPlayer.SENT) if (line.startsWith("UI.OnMergeProgress(")) lastProgress = line;
        assertTrue(lastProgress, Integer.parseInt(lastProgress.replaceAll("\\D", "")) >= 90);
    }
}
