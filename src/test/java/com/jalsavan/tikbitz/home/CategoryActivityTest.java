/*
 * Exercises the category picker end to end. Two categories are cached, the second chip is tapped
 * and Next confirms. The choice must then be saved in preferences and the picker must finish with
 * RESULT_OK. A new HomeActivity reads the same preferences and database, so its first row must be
 * the picked category even though that category's cached order is 2.
 */
package com.jalsavan.tikbitz.home;

import static com.jalsavan.tikbitz.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.main.category.CategoryActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePickedCategoriesAreSavedAndHomeShowsThemFirst() throws Exception {
        HomeTestSupport.freshApp();
        StubServer.start();
        HomeTestSupport.session(app);
        HomeTestSupport.cacheCategory(app, "love", "Love", 1);
        // Birthday gets order 2, behind Love, so Home showing it first can only come from the
        // saved pick.
        HomeTestSupport.cacheCategory(app, "birthday", "Birthday", 2);

        CategoryActivity picker = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView chips = picker.findViewById(R.id.rvCategory);
        assertEquals(2, chips.getAdapter().getItemCount());
        // Adapter position 1 is Birthday, as the saved value below confirms.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.tvNext).performClick();

        // Each saved id is followed by a comma, so a single pick gives "birthday,".
        assertEquals("birthday,", PrefsManager.getInstance(app).getString("SAVED_LANG", ""));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.rvHomeCategory);
        // Home binds its rows after loading, so the test waits for a holder at position 0 before
        // reading its header.
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null));
        assertEquals("Birthday", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategoryHeader)).getText().toString());
    }
}
