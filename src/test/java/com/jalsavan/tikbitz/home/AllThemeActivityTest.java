/*
 * Checks, under Robolectric, that the all-themes grid for one category starts from the page
 * already cached in the database and loads the next page from the StubServer once the list is
 * scrolled to its end. The test seeds a session and page 0 of the "love" category before launch,
 * because the activity reads both, then checks the adapter count and the page number written back
 * to the database.
 */
package com.jalsavan.tikbitz.home;

import static com.jalsavan.tikbitz.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AllThemeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theGridShowsTheCachedPageAndFetchesTheNextAtTheEndOfTheList() throws Exception {
        HomeTestSupport.freshApp();
        StubServer.start();
        HomeTestSupport.session(app);
        // Order 1 and the name "Love" feed the toolbar title; the cached page holds 10 themes
        // because cacheCategory asks for pageSize 10.
        HomeTestSupport.cacheCategory(app, "love", "Love", 1);

        Intent intent = new Intent(app, AllThemeActivity.class).putExtra(app.getString(R.string.categoryName), "love");
        ActivityController<AllThemeActivity> controller = Robolectric.buildActivity(AllThemeActivity.class, intent);
        // Makes getCallingActivity() inside the activity return Home instead of null, as when Home
        // starts it for a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app, HomeActivity.class));
        AllThemeActivity activity = controller.setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvTrending);
        assertEquals("Love", ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());
        assertEquals(10, grid.getAdapter().getItemCount());

        // Position 9 is the last of the ten cached themes; reaching it triggers the next-page
        // request.
        grid.smoothScrollToPosition(9);
        // 12 is the 10 cached themes plus 2 from the next page; waitFor runs the main looper so
        // the network result gets delivered.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 12));
        // The stored page number moves from 0 to 1 once the second page is in.
        assertEquals(1, CategoryThemeDatabase.getInstance(app).getThemeDao().getEntry("love").getPageNo());
    }
}
