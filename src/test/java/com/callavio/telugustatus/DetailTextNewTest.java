/*
 * Runs DetailTextNew against a local StandInServer on a free port, whose port is published as the
 * server.port system property before a MovieService client is built. Each test fetches status 9
 * from the server, passes it as JSON in the myjson extra, and checks the copy, share,
 * WhatsApp-share and like buttons both on screen and by polling the server's like and share
 * counts.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.callavio.telugustatus.api.MovieService;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.server.StandInServer;
import com.callavio.telugustatus.utils.NewLikeManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailTextNewTest {
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private MovieService service;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks for any free port; the property must be set before RetrofitManager creates
        // the service, and @After clears it again so the next test uses its own server.
        server = StandInServer.start(0);
        System.setProperty("server.port", String.valueOf(server.port()));
        service = new RetrofitManager(context).getRetrofit().create(MovieService.class);
    }

    @After
    public void stopServer() {
        System.clearProperty("server.port");
        server.stop();
    }

    /** Status 9 (a text status of user u1 in category 1) as the server lists it now. */
    private StatusReadNew status9() throws Exception {
        List<StatusReadNew> results = service.getTrendCatStatus(1, 1, "te").execute().body().getResults();
        for (StatusReadNew s : results) if (s.getId() == 9) return s;
        throw new AssertionError("no status 9");
    }

    /**
     * Polls at most 100 times, sleeping 25 ms and idling the main looper so callbacks run, until
     * both counts match (about 2.5 s at most); the closing asserts report the actual counts on
     * timeout.
     */
    private void waitFor(int likes, int shares) throws Exception {
        for (int i = 0; i < 100 && (status9().getLikecount() != likes || status9().getSharecount() != shares); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(likes, status9().getLikecount());
        assertEquals(shares, status9().getSharecount());
    }

    private String text(DetailTextNew activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsATextStatusAndCopiesSharesAndLikesIt() throws Exception {
        // the categories tab caches category 1 as AllCategoryNew does
        ContentValues cat = new ContentValues();
        cat.put("name", "Love");
        cat.put("cat", 1);
        cat.put("image", "http://127.0.0.1/img/love.png");
        cat.put("sort", 1);
        cat.put("shareurl", "http://127.0.0.1/page/about");
        // The catitem row for category 1 supplies the cattitle "Love" and the share url that ends
        // the shared text.
        new DataBaseHelper(context).getWritableDatabase().insert("catitem", null, cat);
        StatusReadNew status = status9();
        // The from extra is 10, and myjson holds the status as Gson serialises it.
        Intent intent = new Intent(context, DetailTextNew.class).putExtra("from", 10).putExtra("myjson", new Gson().toJson(status));
        DetailTextNew activity = Robolectric.buildActivity(DetailTextNew.class, intent).setup().get();

        assertEquals("Ravi", text(activity, R.id.profile_title));
        assertEquals("Love", text(activity, R.id.cattitle));
        assertEquals(status.getStatus(), text(activity, R.id.full_text));
        // The starting counts, 9 likes and 3 shares, come from the server's copy of status 9.
        assertEquals("9 Likes", text(activity, R.id.post_like));
        assertEquals("3 Shares", text(activity, R.id.post_share));

        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip must begin with the status text; anything after it is not checked.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(status.getStatus()));

        // A share starts ACTION_SEND, raises the shown shares from 3 to 4, and the server must
        // reach 4 shares while likes stay at 9.
        activity.findViewById(R.id.share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://127.0.0.1/page/about"));
        assertEquals("4 Shares", text(activity, R.id.post_share));
        waitFor(9, 4);

        // no WhatsApp on this device: the user is told so
        activity.findViewById(R.id.sharewhats).performClick();
        // Even with WhatsApp missing, the share is counted, so the server goes to 5 shares.
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        waitFor(9, 5);

        // A like shows 10 likes and the liked label, records the like for id 9 in NewLikeManager,
        // and saves the status first in DataBaseHelper's list.
        activity.findViewById(R.id.fav).performClick();
        assertEquals("10 Likes", text(activity, R.id.post_like));
        assertEquals(activity.getString(R.string.liked), text(activity, R.id.fav));
        assertTrue(NewLikeManager.getLike(activity, 9));
        assertEquals(9, new DataBaseHelper(context).getSaved().get(0).getId());
        waitFor(10, 5);
    }

    /**
     * No catitem row is added here; the test expects the server to start again from 9 likes and 3
     * shares.
     */
    @Test
    public void aSecondLikeTakesTheLikeBackAndUnsaves() throws Exception {
        StatusReadNew status = status9();
        Intent intent = new Intent(context, DetailTextNew.class).putExtra("from", 10).putExtra("myjson", new Gson().toJson(status));
        DetailTextNew activity = Robolectric.buildActivity(DetailTextNew.class, intent).setup().get();

        activity.findViewById(R.id.fav).performClick();
        // The first like is waited on until the server shows 10, so the second click is checked
        // against a settled count.
        waitFor(10, 3);
        activity.findViewById(R.id.fav).performClick();
        // The second click brings back 9 likes and the like label, clears the like flag and
        // removes the saved status; the server then returns to 9.
        assertEquals("9 Likes", text(activity, R.id.post_like));
        assertEquals(activity.getString(R.string.like), text(activity, R.id.fav));
        assertFalse(NewLikeManager.getLike(activity, 9));
        assertTrue(new DataBaseHelper(context).getSaved().isEmpty());
        waitFor(9, 3);
    }
}
