/*
 * Tests the add-audio screen using real MP3s made by ffmpeg, a fake MediaStore that lists them,
 * and the stub server for categories. The tests cover the local list and its filter, trimming a
 * chosen range with ffmpeg and sending the result to Unity, downloading a category track, and the
 * offline state. setUp runs before each test, and the activity is built only afterwards, so it
 * sees the token, the files and their durations.
 */
package com.jalsavan.tikbitz.activities.audio;

import static com.jalsavan.tikbitz.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.MusicModel;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.Arrays;

import app.dialog.AppUtils;
import app.prefs.PrefsManager;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;

@RunWith(RobolectricTestRunner.class)
public class AddAudioActivityNewTest {
    private File song;

    /** Two device folders: Music with a 12 s and a 5 s MP3, Songs with a 15 s MP3. */
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        useExternalStorage();
        // The client token the splash screen stores after registering with the themes API.
        PrefsManager.getInstance(RuntimeEnvironment.getApplication()).putString("USER_ACCESS_TOKEN",
                RetrofitProvider.createThemeService(ApiInterface.class).registerClient().blockingFirst().getData().getAccessToken());
        File root = Environment.getExternalStorageDirectory();
        // ffmpeg's sine source writes tones of the given length in seconds under the external
        // storage root, in two folders.
        song = ffmpeg(new File(root, "Music/rain.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=12");
        File clip = ffmpeg(new File(root, "Music/clip.mp3"), "-f", "lavfi", "-i", "sine=frequency=440:duration=5");
        File other = ffmpeg(new File(root, "Songs/wind.mp3"), "-f", "lavfi", "-i", "sine=frequency=220:duration=15");
        // Durations in milliseconds, given in the same order as files.
        // ShadowMediaMetadataRetriever reports only metadata that was added to it.
        String[] millis = {"12000", "5000", "15000"};
        File[] files = {song, clip, other};
        for (int i = 0; i < files.length; i++)
            ShadowMediaMetadataRetriever.addMetadata(files[i].getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis[i]);
        fakeMediaStore(Arrays.asList(row(song, 2), row(clip, 2), row(other, 2)));
    }

    @Test
    public void listsLocalMp3sOverTenSecondsAndServerCategories() throws Exception {
        AddAudioActivityNew activity = Robolectric.buildActivity(AddAudioActivityNew.class).setup().get();
        TabLayout cats = activity.findViewById(R.id.tabLayoutCat);
        // The two category tabs come from the stub server, so the wait also covers that request.
        waitFor(() -> activity.presenter.localAdapter != null && cats.getTabCount() == 2);

        TabLayout folders = activity.findViewById(R.id.tabLayout);
        // One folder tab for each folder holding the MP3s, Music and Songs.
        assertEquals(2, folders.getTabCount());
        // Of the Music files, only the 12 s one is listed; the 5 s clip falls under the ten
        // seconds named by the test.
        assertEquals(1, activity.presenter.localAdapter.getItemCount());
        assertEquals("rain.mp3", activity.presenter.localAdapter.getItems().get(0).getAudioName());
        assertEquals("Romantic", ((android.widget.TextView) cats.getTabAt(0).getCustomView().findViewById(R.id.tvFolderName)).getText().toString());
    }

    @Test
    public void useTrimsTheRangeWithFfmpegAndSendsItToUnity() throws Exception {
        AddAudioActivityNew activity = Robolectric.buildActivity(AddAudioActivityNew.class).setup().get();
        waitFor(() -> activity.presenter.localAdapter != null);
        MusicModel model = activity.presenter.localAdapter.getItems().get(0);
        // A range from 2000 to 7000 ms gives 5 s, which the ffprobe check below expects within 0.3
        // s.
        model.setStartPos(2000);
        model.setStopPos(7000);
        // The ViewPager's first child is taken to be the list of the first folder page.
        RecyclerView list = (RecyclerView) ((ViewPager) activity.findViewById(R.id.pagerLocal)).getChildAt(0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row click shows the range controls, and the use button is clicked only once they are
        // visible.
        row.performClick();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRange).getVisibility() == View.VISIBLE);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUse).performClick();

        File trimmed = new File(AppUtils.getTrimmedAudioPath(activity));
        // The screen finishes once the trimmed file has been sent, so waiting for finishing also
        // waits for ffmpeg.
        waitFor(activity::isFinishing);
        // UnityPlayer.SENT records each message, and this one must carry the trimmed file's path.
        assertTrue(UnityPlayer.SENT.contains("UI.OnAudioSelectionDone(" + trimmed.getPath() + ")"));
        assertEquals(5.0, Double.parseDouble(probe(trimmed, "format=duration")), 0.3);
    }

    @Test
    public void downloadsACategoryTrackFromTheFirstPage() throws Exception {
        AddAudioActivityNew activity = Robolectric.buildActivity(AddAudioActivityNew.class).setup().get();
        // The file is named after the first category track. Its duration is registered before the
        // download so the retriever can read it afterwards.
        File expected = new File(AppUtils.getDownloadDirPath(activity), "Soft Piano.mp3");
        ShadowMediaMetadataRetriever.addMetadata(expected.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        activity.findViewById(R.id.tvMusic).performClick();
        waitFor(() -> activity.presenter.catAdapter != null);
        RecyclerView list = (RecyclerView) ((ViewPager) activity.findViewById(R.id.pagerCat)).getChildAt(0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownload).performClick();

        MusicModel model = activity.presenter.catAdapter.getItems().get(0);
        // The model's path is set to the file only when the download completes.
        waitFor(() -> expected.getPath().equals(model.getPath()));
        assertTrue(expected.length() > 0);
    }

    @Test
    public void offlineWithoutCacheShowsNoConnection() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline before the activity is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        AddAudioActivityNew activity = Robolectric.buildActivity(AddAudioActivityNew.class).setup().get();
        activity.findViewById(R.id.tvMusic).performClick();
        waitFor(() -> activity.presenter.localAdapter != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llNoCon).getVisibility());
        // With no connection, no audio list file is written, so nothing is cached for a later
        // start.
        assertFalse(new File(AppUtils.getAudioListFilePath(activity)).exists());
    }
}
