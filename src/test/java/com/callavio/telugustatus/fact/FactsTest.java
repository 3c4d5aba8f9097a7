package com.callavio.telugustatus.fact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.AppTestBase;
import com.callavio.telugustatus.DashBoard;
import com.callavio.telugustatus.DetailImageNewTemp;
import com.callavio.telugustatus.R;
import com.callavio.telugustatus.TestStorage;
import com.callavio.telugustatus.notification.MyFirebaseMessagingService;
import com.callavio.telugustatus.web.WebActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FactsTest extends AppTestBase {

    private String url(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }

    // fact 1 of the seed, as a push names it
    private String factJson() {
        // Built fresh on each call from the same values, so two calls give equal strings. The
        // notification test compares them.
        return new Gson().toJson(new FactsPojo(1, 1, 1, "Godavari", "The Godavari flows 1,465 km.",
                url("/img/fact1.png"), url("/page/godavari"), "NA", 1717200000000L));
    }

    // the message arrives; what tapping its notification opens
    private static Intent push(String type, String title, String myjson) {
        // Clearing earlier notifications first lets the check below expect exactly one, the one
        // this message produced.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", title);
        data.putString("body", "Tap to read");
        data.putString("myjson", myjson);
        // The service is created by Robolectric, and the message is delivered straight to
        // onMessageReceived, as a push would deliver it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(title, shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // This is the intent saved inside the notification's PendingIntent, meaning what a tap
        // would start.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    // the app's facts server: its nth facts request (from 1) gets an error status, the rest the stand-in's answer
    private HttpServer factsFailingAt(int n) throws Exception {
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger calls = new AtomicInteger();
        proxy.createContext("/fact/facts", exchange -> {
            byte[] body = new byte[0];
            if (calls.incrementAndGet() != n) {
                try (InputStream in = new URL(url(exchange.getRequestURI().toString())).openStream()) {
                    body = in.readAllBytes();
                }
            }
            // An empty body stands for the failing request and gets status 500. A length of -1
            // tells HttpExchange that no body follows.
            exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        proxy.start();
        // Publishing the proxy's port is what sends facts requests through it. Each caller stops
        // the proxy in finally.
        System.setProperty("server.port", String.valueOf(proxy.getAddress().getPort()));
        return proxy;
    }

    private FactActivity openFact() throws Exception {
        FactActivity.adshow = false; // as in a new process: no interstitial owed from an earlier test
        FactActivity activity = start(FactActivity.class, push("fact", "Godavari", factJson()));
        // More than one row means a page of facts has arrived after the notified fact.
        waitUntil(() -> rows(feed(activity)) > 1);
        return activity;
    }

    private static RecyclerView feed(FactActivity activity) {
        return activity.findViewById(R.id.main_recycler);
    }

    private static FactAdpter adapter(RecyclerView feed) {
        return (FactAdpter) feed.getAdapter();
    }

    private static List<Integer> ids(RecyclerView feed) {
        List<Integer> ids = new ArrayList<>();
        for (FactsPojo fact : adapter(feed).getFacts()) ids.add(fact.getId());
        return ids;
    }

    // scrolls the feed to the card of the fact and gives the card
    private static View card(RecyclerView feed, int factId) {
        // If the fact is not in the feed, indexOf returns -1 and the lookup below fails.
        int position = ids(feed).indexOf(factId);
        feed.scrollToPosition(position);
        idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    // scrolls to the end of the feed, as the user does, and waits for the next page
    private static void scrollToEnd(RecyclerView feed) throws Exception {
        int before = rows(feed);
        feed.scrollToPosition(before - 1);
        idle();
        // The wait ends when the last row's type is no longer 0, or when the row count changes. On
        // the first call, the trailing id-0 row is replaced by fact 2 and the count stays at 10,
        // so the type test is the one that ends the wait.
        waitUntil(() -> adapter(feed).getItem(rows(feed) - 1).getType() != 0 || rows(feed) != before);
    }

    @Test
    public void aMessageBecomesANotificationOpeningTheFactOrTheStatus() throws Exception {
        Intent fact = push("fact", "Godavari", factJson());
        assertEquals(FactActivity.class.getName(), fact.getComponent().getClassName());
        assertEquals(1, fact.getIntExtra("from", 0));
        assertEquals(factJson(), fact.getStringExtra("myjson"));

        Intent status = push("status", "A new status", "{\"id\":20}");
        assertEquals(DetailImageNewTemp.class.getName(), status.getComponent().getClassName());
        assertEquals(1, status.getIntExtra("from", 0));
        assertEquals("{\"id\":20}", status.getStringExtra("myjson"));
    }

    @Test
    public void theNotifiedFactComesFirstThenTheNextPages() throws Exception {
        RecyclerView feed = feed(openFact());

        // The notified fact 1 comes first, then page one's facts 10 down to 3, then a trailing row
        // with id 0 while page 2 is still to come.
        assertEquals(List.of(1, 10, 9, 8, 7, 6, 5, 4, 3, 0), ids(feed));
        assertEquals("Godavari", ((TextView) card(feed, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pagingStopsOnTheLastPage() throws Exception {
        RecyclerView feed = feed(openFact());

        scrollToEnd(feed);
        // page 2 of 2 is the last: no loading row after it, and no page 3 is asked for
        assertEquals(List.of(1, 10, 9, 8, 7, 6, 5, 4, 3, 2), ids(feed));
        // A second scroll returns at once, since the last row is already a fact, and no further
        // page changes the list.
        scrollToEnd(feed);
        assertEquals(List.of(1, 10, 9, 8, 7, 6, 5, 4, 3, 2), ids(feed));
    }

    @Test
    public void retryAfterAnErrorStatusLoadsTheFirstPageAndPagingGoesOn() throws Exception {
        // The first facts request fails, so the retry button appears before any page is shown.
        HttpServer proxy = factsFailingAt(1);
        try {
            FactActivity activity = start(FactActivity.class, push("fact", "Godavari", factJson()));
            View retry = activity.findViewById(R.id.error_btn_retry);
            waitUntil(retry::isShown);
            // After retry, page one loads and paging continues to the same final list as a run
            // with no error.
            retry.performClick();
            RecyclerView feed = feed(activity);
            waitUntil(() -> rows(feed) > 1);

            scrollToEnd(feed);
            assertEquals(List.of(1, 10, 9, 8, 7, 6, 5, 4, 3, 2), ids(feed));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void theListFormsRetryAfterALaterPageFailedStartsAgainAtPageOne() throws Exception {
        // The second facts request, the fragment's page 2, fails, and scrolling to the end
        // triggers it.
        HttpServer proxy = factsFailingAt(2);
        try {
            // The fragment is hosted directly with no notified fact, so its list starts at fact
            // 10.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            FactFragment list = new FactFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            waitUntil(() -> rows(list.rv) > 1);
            // The first adapter is kept so the wait below can tell when retry has built a new one.
            FactAdpter first = list.adapter;
            list.rv.scrollToPosition(rows(list.rv) - 1);
            View retry = host.findViewById(R.id.error_btn_retry);
            waitUntil(retry::isShown);

            retry.performClick();
            waitUntil(() -> list.adapter != first);
            // The new adapter holds page one only, 10 down to 3, plus the trailing id-0 row, so
            // retry restarted at page one.
            assertEquals(List.of(10, 9, 8, 7, 6, 5, 4, 3, 0), ids(list.rv));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    public void adSlotsGoAfterEveryNineFactsOfAPage() throws Exception {
        HttpServer big = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        big.createContext("/fact/facts", exchange -> {
            StringBuilder facts = new StringBuilder();
            // This serves twenty facts, ids 2 to 21, all of type 1, on a single page that is also
            // the last.
            for (int id = 2; id <= 21; id++) facts.append(id == 2 ? "" : ",").append("{\"id\":" + id + ",\"type\":1,\"title\":\"F\",\"ref\":\"NA\",\"url\":\"\"}");
            byte[] body = ("{\"total_pages\":1,\"total_posts\":20,\"allstatus\":[" + facts + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        big.start();
        System.setProperty("server.port", String.valueOf(big.getAddress().getPort()));
        try {
            RecyclerView feed = feed(openFact());
            List<Integer> types = new ArrayList<>();
            for (FactsPojo fact : adapter(feed).getFacts()) types.add(fact.getType());

            // its one page is the last: no loading row at the end
            assertEquals(List.of(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 5, 1, 1, 1, 1, 1, 1, 1, 1, 5, 1, 1, 1), types);
            feed.scrollToPosition(10);
            idle();
            // The row at position 10 is an ad slot, and it carries the shareapp view.
            assertNotNull(feed.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.shareapp));
        } finally {
            big.stop(0);
        }
    }

    @Test
    public void readMoreOpensTheArticle() throws Exception {
        RecyclerView feed = feed(openFact());

        card(feed, 1).findViewById(R.id.readMore).performClick();
        // Opening the article sets adshow, which is why openFact resets it before each test.
        assertTrue(FactActivity.adshow);
        WebActivity web = (WebActivity) follow(nextStarted());

        assertEquals(url("/page/godavari"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aYouTubeCardPlaysItsVideoFullScreen() throws Exception {
        RecyclerView feed = feed(openFact());

        // Fact 3 of the seed is a YouTube card. Its title and video id appear in the player.
        card(feed, 3).findViewById(R.id.youtubecard).performClick();
        FullScreenActivity player = (FullScreenActivity) follow(nextStarted());

        assertEquals("A river song", ((TextView) player.findViewById(R.id.top)).getText().toString());
        assertEquals("aBcDeFgHiJk", player.findViewById(R.id.youtube_view).getContentDescription());

        // back from the player's resolution dialog, it is initialized again and cues the video
        player.findViewById(R.id.youtube_view).setContentDescription(null);
        // A result for request code 1 stands in for coming back from the resolution dialog.
        shadowOf(player).callOnActivityResult(1, Activity.RESULT_OK, null);
        idle();
        assertEquals("aBcDeFgHiJk", player.findViewById(R.id.youtube_view).getContentDescription());
    }

    @Test
    public void aMagazineCardOpensItsPages() throws Exception {
        RecyclerView feed = feed(openFact());

        card(feed, 4).findViewById(R.id.enterbutton).performClick();
        Magzine magazine = (Magzine) follow(nextStarted());
        // Fact 4 of the seed is a magazine, and its page list must reach three rows.
        waitUntil(() -> rows(magazine.pages) == 3);

        assertEquals("Weekly magazine", magazine.title.getText().toString());
    }

    @Test
    public void anArticlesPictureOpensOnItsOwn() throws Exception {
        RecyclerView feed = feed(openFact());

        card(feed, 1).findViewById(R.id.fullscreen).performClick();
        ImagePreview preview = (ImagePreview) follow(nextStarted());
        // The preview loads its picture asynchronously, so the test waits for a bitmap before
        // reading the title.
        waitUntil(() -> preview.image.getDrawable() instanceof BitmapDrawable);

        assertEquals("Godavari", preview.title.getText().toString());
    }

    @Test
    public void aPictureCardIsSharedAndSaved() throws Exception {
        TestStorage.picturesUnderStorageRoot();
        RecyclerView feed = feed(openFact());
        View lotus = card(feed, 5);

        lotus.findViewById(R.id.imagedownload).performClick();
        // Advancing the looper by one second lets posted save work finish before the folder is
        // listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus");
        assertNotNull(BitmapFactory.decodeFile(folder.listFiles()[0].getPath()));

        lotus.findViewById(R.id.imageshare).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPictureCardShowsTheTitleOfAPostAfterOneWithout() throws Exception {
        RecyclerView feed = feed(openFact());
        View lotus = card(feed, 5);
        // The card's own holder is reused, so both binds below write into the same views.
        RecyclerView.ViewHolder holder = feed.getChildViewHolder(lotus);
        FactsPojo fact = adapter(feed).getItem(holder.getAdapterPosition());
        String title = fact.getTitle();

        // Binding first with an empty title and then with the real one checks that the second bind
        // shows the title view again, whatever the first bind left.
        fact.setTitle("");
        adapter(feed).onBindViewHolder(holder, holder.getAdapterPosition());
        fact.setTitle(title);
        adapter(feed).onBindViewHolder(holder, holder.getAdapterPosition());
        assertTrue(lotus.findViewById(R.id.imagetitle).isShown());
    }

    @Test
    public void backFromANotifiedFactGoesToDashBoard() throws Exception {
        FactActivity activity = openFact();

        // Back from a fact opened by a notification must finish this screen and start DashBoard.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(DashBoard.class.getName(), nextStarted().getComponent().getClassName());
    }
}
