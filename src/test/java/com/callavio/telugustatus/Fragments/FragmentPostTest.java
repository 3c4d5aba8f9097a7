/*
 * Tests the FragmentPost sheet against a local StandInServer: picking a category through the
 * nested BottomSheetCat, posting a status and reading it back through MovieServiceOld by user and
 * by category, keeping the pick when the activity is recreated, and refusing blank text or a
 * missing category. Setup signs user u9 in through the newuser preferences and writes the two
 * catitem rows the category grid reads. The static helpers waitFor, body and tap are
 * package-visible.
 */
package com.callavio.telugustatus.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.DataBaseHelper;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.pojo.StatusRead;
import com.callavio.telugustatus.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class FragmentPostTest {
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // The port is published before any RetrofitManager is built, and tearDown clears it.
        System.setProperty("server.port", String.valueOf(server.port()));
        // signed in, and the categories cached as AllCategoryNew caches them
        context.getSharedPreferences("newuser", 0).edit().putString("uid", "u9").commit();
        DataBaseHelper helper = new DataBaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each row is a name and a cat id; sort takes the array index, so Friendship (cat 2, sort
        // 0) is expected at grid position 0.
        Object[][] rows = {{"Friendship", 2}, {"Love", 1}};
        for (int i = 0; i < rows.length; i++) {
            ContentValues row = new ContentValues();
            row.put("name", (String) rows[i][0]);
            row.put("cat", (Integer) rows[i][1]);
            row.put("sort", i);
            row.put("image", "");
            row.put("shareurl", "");
            db.insert("catitem", null, row);
        }
        helper.close();
    }

    @After
    public void tearDown() {
        System.clearProperty("server.port");
        server.stop();
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper each time, then
     * asserts, so a condition still false fails here.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Executes the call synchronously; Retrofit's body() is null for an unsuccessful response.
     */
    static <T> T body(Call<T> call) throws Exception {
        return call.execute().body();
    }

    /**
     * Sends a down and an up 10 ms apart at the centre of the child at this layout index, which
     * matches the adapter position only while the first row is on screen, then idles so the click
     * handler runs.
     */
    static void tap(RecyclerView rv, int position) {
        View child = rv.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // As DashBoard shows it once a signed-in user accepts the policy.
    private FragmentPost showPost(AppCompatActivity activity) {
        // Empty arguments, and the Post tag that the tests later use to find or miss the sheet;
        // idling lets the dialog build.
        FragmentPost fragmentPost = new FragmentPost();
        fragmentPost.setArguments(new Bundle());
        fragmentPost.show(activity.getSupportFragmentManager(), "Post");
        shadowOf(Looper.getMainLooper()).idle();
        return fragmentPost;
    }

    @Test
    public void aStatusPostedInTheCategoryPickedIsKeptUnderTheUser() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentPost post = showPost(activity);
        View sheet = post.getDialog().getWindow().getDecorView();

        // pickcat opens BottomSheetCat as a child fragment tagged Category, listing both cached
        // rows; tapping the first puts Friendship on the sheet and removes the child.
        sheet.findViewById(R.id.pickcat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetCat cats = (BottomSheetCat) post.getChildFragmentManager().findFragmentByTag("Category");
        RecyclerView grid = cats.getDialog().findViewById(R.id.trend_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        tap(grid, 0);
        assertEquals("Friendship", ((TextView) sheet.findViewById(R.id.catname)).getText().toString());
        assertNull(post.getChildFragmentManager().findFragmentByTag("Category"));

        ((EditText) sheet.findViewById(R.id.poststatus)).setText("Snehame balam");
        // Posting must close the sheet, so the test waits until the Post tag is gone and then
        // checks the toast.
        sheet.findViewById(R.id.postbutton).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Post") == null);
        assertEquals("Status posted", ShadowToast.getTextOfLatestToast());

        // A fresh MovieServiceOld reads the post back: u9 has one status with the posted text, and
        // the first status listed for 2, Friendship's cat id, has the same id.
        MovieServiceOld service = new RetrofitManager(context).getRetrofit().create(MovieServiceOld.class);
        List<StatusReadNew> mine = body(service.getUserStaus(1, "u9")).getResults();
        assertEquals(1, mine.size());
        assertEquals("Snehame balam", mine.get(0).getStatus());
        List<StatusRead> friendship = body(service.getCatStatus(1, 1, 2, "key")).getResults();
        assertEquals(mine.get(0).getId(), friendship.get(0).getId());
    }

    @Test
    public void aCategoryPickedAfterTheScreenIsRecreatedReachesThePost() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The category sheet is opened before the recreate, so it exists across recreation.
        showPost(controller.get()).getDialog().findViewById(R.id.pickcat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // Both fragments are looked up again by tag in the new activity, since the earlier
        // references belong to the destroyed one.
        FragmentPost post = (FragmentPost) controller.get().getSupportFragmentManager().findFragmentByTag("Post");
        BottomSheetCat cats = (BottomSheetCat) post.getChildFragmentManager().findFragmentByTag("Category");
        tap(cats.getDialog().findViewById(R.id.trend_recycler), 0);
        assertEquals("Friendship", ((TextView) post.getDialog().findViewById(R.id.catname)).getText().toString());
    }

    @Test
    public void anEmptyStatusOrOneWithoutACategoryIsNotSent() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View sheet = showPost(activity).getDialog().getWindow().getDecorView();

        ((EditText) sheet.findViewById(R.id.poststatus)).setText("   ");
        sheet.findViewById(R.id.postbutton).performClick();
        assertEquals("Write a status first", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.poststatus)).setText("Snehame balam");
        sheet.findViewById(R.id.postbutton).performClick();
        assertEquals("Pick a category first", ShadowToast.getTextOfLatestToast());

        // Waits 200 ms and idles so any request sent by mistake could land; the sheet must still
        // be shown, and the server must list no posts for u9.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Post") != null);
        MovieServiceOld service = new RetrofitManager(context).getRetrofit().create(MovieServiceOld.class);
        assertEquals(0, body(service.getUserStaus(1, "u9")).getTotal_posts());
    }
}
