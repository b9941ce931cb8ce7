/*
 * Calls AndroidBridge.mergeAudioVideo directly on a plain Activity, using ffmpeg-made inputs
 * placed in the app's media folders. In the success case, the merged file has a video and an audio
 * stream and keeps the recording's 3 s length. The recording is deleted, Unity's last
 * OnMergeProgress reaches at least 90, and VideoPreviewActivity is started for a result with
 * VIDEO_PATH. In the two failure cases a plain file blocks a folder the merge needs; the recording
 * must remain, and without audio no preview may start. The media root is wiped before each case so
 * blocking files cannot leak between tests.
 */
package com.jalsavan.tikbitz.video;

import static com.jalsavan.tikbitz.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalsavan.tikbitz.unity.AndroidBridge;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.stream.Stream;

import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.FileStorage;

@RunWith(RobolectricTestRunner.class)
public class VideoMergerTest {

    /** The shared storage outlives a test, so each case starts without the app's folders on it. */
    @Before
    public void clearMediaRoot() throws Exception {
        useExternalStorage();
        Path root = Paths.get(AppUtils.getAppMediaRoot(RuntimeEnvironment.getApplication()));
        // Walking in reverse order deletes each file before its folder, since File.delete does not
        // remove a non-empty directory; try-with-resources closes the walk's stream.
        if (Files.exists(root)) try (Stream<Path> files = Files.walk(root)) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    /** A 3 s recording and 1.8 s of theme audio: the audio is looped twice, so the whole video is kept. */
    @Test
    public void mergesTheRecordingWithLoopedAudioAndOpensThePreview() throws Exception {
        // A bare Activity is enough to serve as the context and as the starter of the preview,
        // whose start is recorded on its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File recording = ffmpeg(new File(AppUtils.getVideoDirPath(activity), "capture.mp4"),
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=3", "-c:v", "libx264", "-pix_fmt", "yuv420p");
        File audio = ffmpeg(new File(activity.getFilesDir(), "theme.mp3"), "-f", "lavfi", "-i", "sine=duration=1.8");
        String temp = AppUtils.getTempDirPath(activity);
        // The MediaPlayer durations, 3000 ms and 1800 ms, are registered under the temp-folder
        // paths of the two files, where the test expects the merge to read them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, FileStorage.getFileUri(new File(temp, "capture.mp4"), activity)),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, FileStorage.getFileUri(new File(temp, "theme.mp3"), activity)),
                new ShadowMediaPlayer.MediaInfo(1800, 0));
        UnityPlayer.SENT.clear();

        AndroidBridge.mergeAudioVideo(activity, recording.getPath(), audio.getPath(), "false", "theme-7");
        // The merge finishes in the background; peek only checks for the start and leaves it
        // queued for the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        File merged = new File(preview.getStringExtra(AppConstants.VIDEO_PATH));
        assertEquals("video,audio", probe(merged, "stream=codec_type"));
        // 1.8 s of audio looped twice is 3.6 s, cut to the video's 3 s, so the whole recording is
        // kept.
        assertEquals(3.0, Double.parseDouble(probe(merged, "format=duration")), 0.2);
        assertFalse(recording.exists());
        String lastProgress = null;
        // Only the last OnMergeProgress message is kept; if none was sent, lastProgress stays null
        // and the line below throws instead of asserting.
        for (String line : UnityPlayer.SENT) if (line.startsWith("UI.OnMergeProgress(")) lastProgress = line;
        // Stripping every non-digit leaves the number, so UI.OnMergeProgress(95) gives 95, which
        // passes the 90 floor.
        assertTrue(lastProgress, Integer.parseInt(lastProgress.replaceAll("\\D", "")) >= 90);
    }

    /** The temp copy of the recording cannot be written: the recording is kept, not deleted. */
    @Test
    public void keepsTheRecordingWhenItsTempCopyFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File recording = ffmpeg(new File(AppUtils.getVideoDirPath(activity), "capture.mp4"),
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=1", "-c:v", "libx264", "-pix_fmt", "yuv420p");
        File audio = ffmpeg(new File(activity.getFilesDir(), "theme.mp3"), "-f", "lavfi", "-i", "sine=duration=1");
        assertTrue(new File(AppUtils.getTempDirPath(activity)).createNewFile()); // a file where the temp folder goes
        File output = new File(AppUtils.getOutputDirPath(activity));
        assertTrue(output.mkdirs()); // the merge task clears it after it has dealt with the recording

        AndroidBridge.mergeAudioVideo(activity, recording.getPath(), audio.getPath(), "false", "theme-7");
        // A failed copy starts no preview, so the removal of the output folder is what this case
        // waits on.
        waitFor(() -> !output.exists());

        assertTrue(recording.exists());
    }

    /** With no audio the recording is saved as it is; when that copy fails the recording is kept and no preview opens. */
    @Test
    public void keepsTheRecordingWhenItsCopyFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File recording = ffmpeg(new File(AppUtils.getVideoDirPath(activity), "capture.mp4"),
                "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=1", "-c:v", "libx264", "-pix_fmt", "yuv420p");
        assertTrue(new File(AppUtils.getVideoStoragePath(activity)).createNewFile()); // a file where the saved videos go

        // The empty string as the audio path selects the save-as-is path.
        AndroidBridge.mergeAudioVideo(activity, recording.getPath(), "", "false", "theme-7");
        // Neither success nor failure leaves a signal to poll for here, so the main looper simply
        // runs for 2 s of simulated time before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(recording.exists());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }
}
