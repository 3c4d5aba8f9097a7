/*
 * Robolectric tests of the home screen's tab pager and feeds, built on the launch, server, wait
 * and row helpers of AppTestBase. They check which tabs appear with and without the server's web
 * tabs and when signed in, which status ids each tab lists and in what order, how paging proceeds
 * at the end of a list, the one- or two-column switch in the popup, and the offline error with its
 * retry and cached page. A test that needs a different server publishes that server's port in
 * server.port before it launches the screen.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callavio.telugustatus.utils.UserStatus;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends AppTestBase {

    /**
     * Titles are read from the adapter in page order, so indexOf on the result gives the position
     * to select.
     */
    private static List<String> titles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    /**
     * Depth-first search for the first ListView inside view; it returns null when there is none.
     * The popup's content view may wrap its list.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void homeTabsTakeTheServersWebTabsAndFollowingWhenSignedIn() throws Exception {
        ViewPager pager = homePager(launch());
        assertEquals(Arrays.asList("Popular", "DP", "Premium", "festivals", "quotes", "Home", "Famous",
                "Whatsapp Images", "Whastapp Videos"), titles(pager));
        // The pager opens on its second tab, not its first.
        assertEquals(1, pager.getCurrentItem());

        signIn("u1");
        // Signing in adds "Following" right after "Home"; a fresh launch is needed to see it.
        assertEquals(Arrays.asList("Popular", "DP", "Premium", "festivals", "quotes", "Home", "Following", "Famous",
                "Whatsapp Images", "Whastapp Videos"), titles(homePager(launch())));
    }

    @Test
    public void withoutTheServersWebTabsTheOtherHomeTabsStillShow() throws Exception {
        // The same tabs without the server's web tabs, "festivals" and "quotes".
        List<String> fixed = Arrays.asList("Popular", "DP", "Premium", "Home", "Famous", "Whatsapp Images", "Whastapp Videos");
        server.stop();
        assertEquals(fixed, titles(homePager(launch())));

        // a server whose first call answers without the web tab list
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/status/first", exchange -> {
            // The length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        bare.start();
        System.setProperty("server.port", String.valueOf(bare.getAddress().getPort()));
        try {
            assertEquals(fixed, titles(homePager(launch())));
        } finally {
            // Stop immediately, with no grace period.
            bare.stop(0);
        }
    }

    @Test
    public void eachHomeTabListsWhatItsArgumentsAskInTrendingOrder() throws Exception {
        // Signed in, so the Following tab exists.
        signIn("u1");
        ViewPager pager = homePager(launch());
        Map<String, List<Integer>> tabs = new LinkedHashMap<>();
        // Each list holds the ids the tab must show, top to bottom; Popular, for example, begins
        // 4, 12, 2.
        tabs.put("Popular", List.of(4, 12, 2, 16, 11, 7, 18, 6));
        tabs.put("DP", List.of(4, 2, 11, 6, 20, 10));
        tabs.put("Premium", List.of(16, 7, 18));
        tabs.put("Home", List.of(1, 9, 19, 3, 15, 5, 13, 8));
        tabs.put("Following", List.of(12, 11, 19));
        for (Map.Entry<String, List<Integer>> tab : tabs.entrySet()) {
            pager.setCurrentItem(titles(pager).indexOf(tab.getKey()));
            // Lets the selected page's fragment attach before its list is looked up.
            idle();
            RecyclerView rv = list(pager);
            waitUntil(() -> statusIds(rv).equals(tab.getValue()));
        }
    }

    @Test
    public void aFeedListsTheMostLikedAndSharedFirstAndLoadsTheNextPageAtTheEnd() throws Exception {
        ViewPager popular = homePager(launch());
        popular.setCurrentItem(0);
        RecyclerView rv = list(popular);
        waitUntil(() -> rows(rv) == 9);
        assertEquals("Friendship", text(row(rv, 0), R.id.user_name));
        row(rv, 8);
        // Reaching row 8 loads another page: 9 rows become 17, then 21, so the second page adds 8
        // rows and the third only 4.
        waitUntil(() -> rows(rv) == 17);
        row(rv, 16);
        waitUntil(() -> rows(rv) == 21);
    }

    @Test
    public void thePopupSwitchesBetweenOneAndTwoColumns() throws Exception {
        Activity dash = launch();
        ViewPager pager = homePager(dash);
        dash.findViewById(R.id.spinner).performClick();
        ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Position 1 is the second menu entry, which sets two columns.
        menu.performItemClick(null, 1, 1);
        idle();
        assertEquals(2, UserStatus.getLine(dash));
        RecyclerView rv = list(homePager(dash));
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // In two-column mode a tap on an image opens DetailImageNewTemp.
        row(rv, 0).findViewById(R.id.image).performClick();
        assertEquals(DetailImageNewTemp.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineAFeedShowsItsErrorWithRetryOrTheCachedPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network is kept so it can be restored before the retries.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ViewPager pager = homePager(launch());
        // instantiateItem returns the pager's fragment for that position; both the current page 1
        // and its neighbour page 0 have loaded and failed.
        View page = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        View popular = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        waitUntil(() -> page.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE
                && popular.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);

        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry only after the network is restored; the page then fills with 7 rows.
        page.findViewById(R.id.error_btn_retry).performClick();
        RecyclerView rv = page.findViewById(R.id.main_recycler);
        waitUntil(() -> rows(rv) == 7);
        pager.setCurrentItem(0);
        popular.findViewById(R.id.error_btn_retry).performClick();
        RecyclerView pages = popular.findViewById(R.id.main_recycler);
        waitUntil(() -> rows(pages) == 9);
        // After a retry, paging works again: 9 rows grow to 17.
        row(pages, 8);
        waitUntil(() -> rows(pages) == 17);

        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline again, a new launch shows the 7 rows read earlier from the cache.
        RecyclerView cached = list(homePager(launch()));
        waitUntil(() -> rows(cached) == 7);
    }
}
