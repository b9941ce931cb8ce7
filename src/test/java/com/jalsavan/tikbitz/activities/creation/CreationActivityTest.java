/*
 * Drives the saved-videos screen and the preview it opens through Robolectric. Before each test,
 * three empty .mp4 files are placed in the app's video storage folder and listed as video rows in
 * a faked media store. The list fills asynchronously, so each check first waits for the adapter
 * count or a bound row through the waitFor helper from the static MediaFixtures import. Deletions
 * are confirmed through the latest dialog's yes button and then checked both in the adapter and on
 * disk.
 */
package com.jalsavan.tikbitz.activities.creation;

import static com.jalsavan.tikbitz.MediaFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    /**
     * The files created in setUp, in the order a, b, c. Tests check which of them still exist and
     * match the preview's shared file name against them.
     */
    private final List<File> videos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        useExternalStorage();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            File file = new File(AppUtils.getVideoStoragePath(RuntimeEnvironment.getApplication()), name);
            file.getParentFile().mkdirs();
            // Opening and closing the stream creates an empty file on disk.
            new FileOutputStream(file).close();
            videos.add(file);
            rows.add(row(file, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        fakeMediaStore(rows);
    }

    @Test
    public void listsSavedVideosAndDeletesOneThenTwoSelected() throws Exception {
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSavedWork);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        itemView(list, 0).findViewById(R.id.ivDeleteItem).performClick();
        // Single delete: the row's own delete icon opens a confirm dialog, and tapping yes removes
        // both the adapter item and the file, leaving 2 of 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, videos.stream().filter(File::exists).count());

        // Multi delete: a long click on the first row and a click on the second select two rows,
        // and the toolbar delete then acts on both.
        itemView(list, 0).performLongClick();
        itemView(list, 1).performClick();
        activity.findViewById(R.id.ivDelete).performClick();
        // Runs the work posted by the click before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, videos.stream().filter(File::exists).count());
        // With nothing left, the toolbar delete icon is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void previewPagesThroughTheWholeList() throws Exception {
        CreationActivity activity = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvSavedWork);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Tapping the middle row (b.mp4) starts the preview; its intent is replayed into a real
        // VideoPreviewActivity below.
        itemView(list, 1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.vVideoPager);
        // The pager pages through all three videos, not just the tapped one, and settles on page
        // 1.
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(() -> pager.getCurrentItem() == 1);
        preview.findViewById(R.id.ivMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more button ends in a chooser, and the share intent it wraps points at b.mp4, the
        // file at the current page.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(videos.get(1).getName()));

        // Back from a preview opened here returns to this list instead of opening another one.
        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    private static View itemView(RecyclerView list, int position) throws Exception {
        // RecyclerView binds rows during layout on the main looper, so the holder can be null
        // until waitFor has let that run.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
