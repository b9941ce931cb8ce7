/*
 * Drives HomeActivity against the StubServer in three situations: a first start with no session, a
 * start with a cached category and one downloaded theme, and a start with no network. Before every
 * test, setUp resets the app singletons, starts the server and records ad consent; launch() then
 * builds the activity with ThemePreviewActivity as its caller. The outer RecyclerView has one row
 * per category, and each row holds its own RecyclerView of theme cards. The private helpers reach
 * into that nesting, and themes() returns -1 until a row and its adapter exist.
 */
package com.jalsavan.tikbitz.home;

import static com.jalsavan.tikbitz.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.MediaFixtures;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import org.json.JSONObject;

import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dialog.AppConstants;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        HomeTestSupport.freshApp();
        StubServer.start();
        // This is the only preference set before the first test's launch, since that test seeds no
        // session.
        PrefsManager.getInstance(app).putBoolean("ADS_CONSENT_SET_KEY", true);
    }

    @Test
    public void aFirstStartRegistersStoresTheServersCategoriesAndShowsTheirRows() throws Exception {
        HomeActivity home = launch();
        RecyclerView rows = home.findViewById(R.id.rvHomeCategory);

        // Love's 10 matches a first page of 10, and Birthday's 3 means the server has only 3
        // themes there. Two children are also required because rows appear only after the server
        // responses are processed.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getChildCount() >= 2 && themes(rows, 0) == 10 && themes(rows, 1) == 3));
        // All three server categories are stored, the splash one included.
        assertEquals(3, CategoryThemeDatabase.getInstance(app).getThemeDao().getAllEntries().size());
        assertEquals("Love", header(rows, 0));
        assertEquals("Birthday", header(rows, 1));
        // No session was seeded, so a non-empty token shows Home registered a client by itself.
        assertFalse(PrefsManager.getInstance(app).getString("USER_ACCESS_TOKEN", "").isEmpty());
        // The third category is a splash one, whose themes are never fetched: its row stays folded.
        rows.scrollToPosition(2);
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvCategoryHeader).getVisibility());
    }

    @Test
    public void aDownloadedThemeGoesBackAsThePreviewAndAnotherOneOpensTheDownload() throws Exception {
        HomeTestSupport.session(app);
        HomeTestSupport.cacheCategory(app, "love", "Love", 1);
        // Leaves love-01's banners, audio and database entry as a finished download would; love-02
        // gets none.
        HomeTestSupport.downloaded(app, "love-01", "aud-love");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaFixtures.useExternalStorage();

        HomeActivity home = launch();
        RecyclerView rows = home.findViewById(R.id.rvHomeCategory);
        assertTrue(waitFor(() -> themes(rows, 0) == 10));
        // Card 1 in the Love row is love-02, which has no files, so its play button starts
        // DownloadActivity with the Theme as a parcelable extra.
        card(rows, 1).findViewById(R.id.ivPlay).performClick();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("love-02", ((Theme) download.getParcelableExtra(app.getString(R.string.data))).getId());

        // The rows are rebuilt when the themes are updated; their taps still work.
        home.onThemesLoaded(new ArrayList<>());
        assertTrue(waitFor(() -> themes(rows, 0) == 10));
        // Card 0 is love-01, whose files exist: Home starts nothing and instead finishes, handing
        // the theme to its caller.
        card(rows, 0).findViewById(R.id.ivPlay).performClick();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        Intent preview = shadowOf(home).getResultIntent();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // ASSET_PATH carries the theme as a JSON string whose ID_KEY field must name love-01.
        assertEquals("love-01", new JSONObject(preview.getStringExtra(AppConstants.ASSET_PATH)).getString(AppConstants.ID_KEY));
    }

    @Test
    public void offlineWithoutASessionTheEmptyStateSaysSo() throws Exception {
        // A null active network makes the device look offline; with no session seeded either, the
        // empty view is already shown right after setup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomeActivity home = launch();
        View empty = home.findViewById(R.id.llEmptyViewMain);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_connection), ((TextView) empty.findViewById(R.id.tvEmptyTitle)).getText().toString());
    }

    private HomeActivity launch() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // Home is a theme picker: the preview starts it for a result.
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app, ThemePreviewActivity.class));
        return controller.setup().get();
    }

    /**
     * Returns the inner theme list of the category row at that position, or null while that row
     * has no view holder.
     */
    private static RecyclerView row(RecyclerView rows, int position) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.rvCategoryThemes);
    }

    private static int themes(RecyclerView rows, int position) {
        RecyclerView row = row(rows, position);
        return row == null || row.getAdapter() == null ? -1 : row.getAdapter().getItemCount();
    }

    private static String header(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvCategoryHeader)).getText().toString();
    }

    /**
     * Cards always come from the first category row; position picks the card within it, which must
     * already be bound or this throws a NullPointerException.
     */
    private static View card(RecyclerView rows, int position) {
        return row(rows, 0).findViewHolderForAdapterPosition(position).itemView;
    }
}
