/*
 * Checks DataBaseHelper's read methods against rows written straight into its SQLite tables: the
 * category lookups and the sorted category grid from the catitem table, and the saved-status list
 * with its add and clear calls. Every test builds its own helper on the Robolectric application
 * context.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.callavio.telugustatus.models.Category;
import com.callavio.telugustatus.models.StatusReadNew;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private final DataBaseHelper dataBaseHelper = new DataBaseHelper(RuntimeEnvironment.getApplication());

    /** As AllCategoryNew.addCat inserts a category. */
    private void addCat(SQLiteDatabase db, int id, String name, int sort) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("cat", id);
        contentValues.put("image", "http://localhost/cat" + id + ".png");
        contentValues.put("sort", sort);
        contentValues.put("shareurl", "http://localhost/c/" + id);
        // The column names are the ones the getCat methods and getMainGridItems read back below.
        db.insert("catitem", null, contentValues);
    }

    @Test
    public void answersCategoriesFromTheRowsTheCategoriesTabCached() throws Exception {
        SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
        addCat(db, 4, "Love", 2);
        addCat(db, 9, "Friendship", 1);

        assertEquals("Love", dataBaseHelper.getCatName(4));
        assertEquals("http://localhost/cat4.png", dataBaseHelper.getCatImage(4));
        assertEquals("http://localhost/c/9", dataBaseHelper.getCatShareUrl(9));
        // An id that has no row, such as 77, yields an empty string rather than null.
        assertEquals("", dataBaseHelper.getCatShareUrl(77));

        // The grid follows the sort column in ascending order, so Friendship (sort 1) comes before
        // Love (sort 2) even though Love was inserted first.
        List<Category> grid = dataBaseHelper.getMainGridItems();
        assertEquals(2, grid.size());
        assertEquals(9, grid.get(0).getId());
        assertEquals("Friendship", grid.get(0).getName());
        assertEquals("Love", grid.get(1).getName());
    }

    @Test
    public void savesListsAndClearsAStatus() {
        Gson gson = new Gson();
        // Gson builds the statuses from JSON; the image status leaves out name, likecount and fav.
        StatusReadNew text = gson.fromJson("{\"id\":11,\"name\":\"Ravi\",\"type\":1,\"status\":\"Hello\",\"likecount\":3,\"fav\":1}", StatusReadNew.class);
        StatusReadNew image = gson.fromJson("{\"id\":12,\"type\":2,\"status\":\"http://localhost/s/12.jpg\"}", StatusReadNew.class);

        // addSavedOwn returns true for each stored row, and getSaved lists the later-added status
        // 12 first, while the text status keeps its text and its like count of 3.
        assertTrue(dataBaseHelper.addSavedOwn(text, 2, 2));
        assertTrue(dataBaseHelper.addSavedOwn(image, 2, 1));
        List<StatusReadNew> saved = dataBaseHelper.getSaved();
        assertEquals(2, saved.size());
        assertEquals(12, saved.get(0).getId());
        assertEquals("Hello", saved.get(1).getStatus());
        assertEquals(3, saved.get(1).getLikecount());

        // The first clearSaved call for id 11 removes a row and returns true; the repeat finds
        // nothing and returns false, which leaves only status 12.
        assertTrue(dataBaseHelper.clearSaved(11, 2));
        assertFalse(dataBaseHelper.clearSaved(11, 2));
        assertEquals(1, dataBaseHelper.getSaved().size());
        assertEquals(12, dataBaseHelper.getSaved().get(0).getId());
    }
}
