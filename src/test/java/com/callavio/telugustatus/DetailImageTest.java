/*
 * One end-to-end test of the image detail screen, opened from the first row of the home feed. It
 * checks saving into Pictures/TeluguStatus, the plain and WhatsApp shares, liking, reporting and
 * the related-category list, each both on screen and in the server's counts for status 4.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetailImageTest extends AppTestBase {

    /**
     * Reads one numeric field of a status from the server and turns any checked failure into an
     * AssertionError, so the call fits inside a lambda.
     */
    private int count(int id, String name) {
        try {
            return serverStatus(id).get(name).getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theDetailSavesSharesLikesReportsAndListsItsCategory() throws Exception {
        phoneWithWhatsApp();
        // Tapping the row's image starts the detail activity, and follow brings that activity up;
        // it opens with 41 likes.
        row(list(homePager(launch())), 0).findViewById(R.id.image).performClick();
        Activity detail = follow(nextStarted());
        assertEquals("41 Likes", ((android.widget.TextView) detail.findViewById(R.id.post_like)).getText().toString());

        detail.findViewById(R.id.likeView).performClick();
        // likeView must leave exactly one file in the app's Pictures folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus");
        assertEquals(1, saved.list().length);
        detail.findViewById(R.id.shareView).performClick();
        assertTrue(nextShared().hasExtra(Intent.EXTRA_STREAM));
        detail.findViewById(R.id.shareWhatsView).performClick();
        assertEquals("com.whatsapp", nextShared().getPackage());
        // The server updates after the screen does, so the test polls until the share count
        // reaches 18.
        waitUntil(() -> count(4, "sharecount") == 18);

        detail.findViewById(R.id.favView).performClick();
        // favView raises the shown likes from 41 to 42 at once; the server reaches 42 only later.
        assertEquals("42 Likes", ((android.widget.TextView) detail.findViewById(R.id.post_like)).getText().toString());
        waitUntil(() -> count(4, "likecount") == 42);

        // The option menu's dialog sends a report, confirmed by a toast and then by a report count
        // of 1 on the server.
        detail.findViewById(R.id.card_option_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.signup_button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Report is submitted"));
        waitUntil(() -> count(4, "report") == 1);

        // The related card appears later, so the test waits for it before tapping its first item,
        // which opens another DetailImageNewTemp; catseemore opens CatPostNew for category 2.
        View trend = detail.findViewById(R.id.trendcard);
        waitUntil(() -> trend.getVisibility() == View.VISIBLE);
        RecyclerView related = detail.findViewById(R.id.cat_recycler);
        tap(related, 0);
        Intent next = nextStarted();
        assertEquals(DetailImageNewTemp.class.getName(), next.getComponent().getClassName());
        detail.findViewById(R.id.catseemore).performClick();
        Intent more = nextStarted();
        assertEquals(CatPostNew.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("cat", 0));
    }
}
