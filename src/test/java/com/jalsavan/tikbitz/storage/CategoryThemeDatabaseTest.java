/*
 * Inserts one category through the DataStore of the CategoryThemeDatabase singleton, then updates
 * that row's theme-list JSON and total page count by catId. Reading the row back checks that the
 * inserted fields and the update both took effect.
 */
package com.jalsavan.tikbitz.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.CategoryThemeModel;
import app.prefs.DataStore;

@RunWith(RobolectricTestRunner.class)
public class CategoryThemeDatabaseTest {

    @Test
    public void opensCreatesTablesAndReadsBackARow() {
        DataStore dao = CategoryThemeDatabase.getInstance(RuntimeEnvironment.getApplication()).getThemeDao();
        CategoryThemeModel model = new CategoryThemeModel();
        model.setCatId("cat-1");
        model.setCatName("Love");
        model.setOrderCat(3);
        model.setSplash(true);
        dao.insertCategory(model);
        // The update targets the row by its catId, cat-1, the same id as the insert above.
        dao.updateThemeListAndTotalPage("{\"data\":{}}", 4, "cat-1");

        CategoryThemeModel read = dao.getEntry("cat-1");
        assertEquals("Love", read.getCatName());
        assertEquals(3, read.getOrderCat());
        assertTrue(read.isSplash());
        assertEquals(4, read.getTotalPage());
        // The theme list is read back as the same JSON text that was stored.
        assertEquals("{\"data\":{}}", dao.getThemeList("cat-1"));
    }
}
