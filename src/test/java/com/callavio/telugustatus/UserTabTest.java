package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callavio.telugustatus.Fragments.UserFragment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends AppTestBase {

    /**
     * Clicks the fifth tab of the static DashBoard tab layout and returns the UserFragment's view.
     * It fails with an AssertionError if no such fragment is attached.
     */
    private static View userTab(Activity dash) {
        DashBoard.tabLayout.getTabAt(4).getCustomView().performClick();
        idle();
        for (Fragment f : ((FragmentActivity) dash).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) return f.getView();
        }
        throw new AssertionError("no user tab");
    }

    @Test
    public void signedOutTheUserTabOffersSignIn() throws Exception {
        View tab = userTab(launch());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.signin_layout).getVisibility());
        tab.findViewById(R.id.signin_button).performClick();
        assertEquals(NewLogin.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInTheUserTabListsTheirStatusesAndTheSavedOnes() throws Exception {
        signIn("u1");
        Activity dash = launch();
        // Saves the first home row before opening the user tab, so the saved list has an entry.
        row(list(homePager(dash)), 0).findViewById(R.id.postFavButton).performClick();
        ViewPager pager = userTab(dash).findViewById(R.id.user_viewpager);
        RecyclerView mine = list(pager);
        // The first three rows must be u1's own statuses.
        waitUntil(() -> rows(mine) == 4);
        for (int i = 0; i < 3; i++) assertEquals("u1", statusAt(mine, i).getUid());
        pager.setCurrentItem(1);
        RecyclerView saved = list(pager);
        // The saved list's first entry is the status saved from the first home row, id 4.
        assertEquals(4, statusAt(saved, 0).getId());
    }

    @Test
    public void aPostersProfileListsTheirStatusesAlsoFromTheCacheOffline() throws Exception {
        Intent profile = new Intent(RuntimeEnvironment.getApplication(), UserProfile.class).putExtra("uid", "u2");
        RecyclerView rv = start(UserProfile.class, profile).findViewById(R.id.main_recycler);
        waitUntil(() -> rows(rv) == 4);
        assertEquals("u2", statusAt(rv, 0).getUid());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline and with the server stopped, the second start can only be answered from the
        // cache filled by the first.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        RecyclerView cached = start(UserProfile.class, profile).findViewById(R.id.main_recycler);
        waitUntil(() -> rows(cached) == 4);
    }

    @Test
    public void aProfileWhosePagesComeWithoutABodyRetriesAndPagesOn() throws Exception {
        // the first and the third page fail with no body, the others come from the server
        AtomicInteger asked = new AtomicInteger();
        HttpServer flaky = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        flaky.createContext("/", exchange -> {
            // Only paths ending in /statuses are counted; all other requests get 0 and are always
            // forwarded.
            int n = exchange.getRequestURI().getPath().endsWith("/statuses") ? asked.incrementAndGet() : 0;
            byte[] body = n == 1 || n == 3 ? new byte[0]
                    : new URL("http://127.0.0.1:" + server.port() + exchange.getRequestURI()).openStream().readAllBytes();
            // A length of -1 tells HttpServer to send no body, so requests 1 and 3 get a bare 500.
            exchange.sendResponseHeaders(body.length == 0 ? 500 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        flaky.start();
        // Later screens in this test talk to the proxy instead of the server.
        System.setProperty("server.port", String.valueOf(flaky.getAddress().getPort()));
        try {
            View page = start(UserProfile.class, new Intent(RuntimeEnvironment.getApplication(), UserProfile.class).putExtra("uid", "u2"))
                    .findViewById(R.id.mainview);
            waitUntil(() -> page.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            // Request 1 failed and showed the error; the retry is request 2 and gives 4 rows.
            page.findViewById(R.id.error_btn_retry).performClick();
            RecyclerView rv = page.findViewById(R.id.main_recycler);
            waitUntil(() -> rows(rv) == 4);
            // Reaching the last row asks for the next page, which is request 3 and fails.
            row(rv, 3);
            waitUntil(() -> asked.get() == 3);
            idle();
            // The failed page adds no rows.
            assertEquals(4, rows(rv));
        } finally {
            flaky.stop(0);
        }
    }
}
