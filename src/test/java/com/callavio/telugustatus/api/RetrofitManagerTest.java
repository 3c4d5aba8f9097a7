package com.callavio.telugustatus.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.callavio.telugustatus.fact.AllFacts;
import com.callavio.telugustatus.fact.FactsPojo;
import com.callavio.telugustatus.models.AllCat;
import com.callavio.telugustatus.models.AllMainStatusOld;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.models.TrendCatStatus;
import com.callavio.telugustatus.pojo.StatusRead;
import com.callavio.telugustatus.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {
    /**
     * A fresh server for each test, published through the server.port property.
     */
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("server.port", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        System.clearProperty("server.port");
        server.stop();
    }

    // As the screens call: enqueue, and the answer comes on the main looper.
    private static <T> Response<T> run(Call<T> call) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override public void onResponse(Call<T> c, Response<T> r) { got.set(r); }
            @Override public void onFailure(Call<T> c, Throwable t) { got.set(t); }
        });
        for (int i = 0; i < 200 && got.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (got.get() instanceof Throwable) throw new AssertionError((Throwable) got.get());
        @SuppressWarnings("unchecked") Response<T> response = (Response<T>) got.get();
        return response;
    }

    private static List<Integer> ids(List<? extends StatusReadNew> statuses) {
        List<Integer> ids = new ArrayList<>();
        for (StatusReadNew s : statuses) ids.add(s.getId());
        return ids;
    }

    @Test
    public void statusesComePagedNewestFirst() throws Exception {
        MovieServiceOld service = new RetrofitManager(context).getRetrofit().create(MovieServiceOld.class);

        // 20 posts at 8 per page make 3 pages (8 + 8 + 4). Page 1 holds ids 20 to 13 and page 2
        // holds 12 to 5.
        AllMainStatusOld first = run(service.getOldAll(1, "key")).body();
        AllMainStatusOld second = run(service.getOldAll(2, "key")).body();

        assertEquals(20, first.getTotal_posts());
        assertEquals(3, first.getTotal_pages());
        assertEquals(List.of(20, 19, 18, 17, 16, 15, 14, 13), ids(first.getResults()));
        assertEquals(List.of(12, 11, 10, 9, 8, 7, 6, 5), ids(second.getResults()));
        assertEquals(3, second.getTotal_pages());
        // Id 12, the first on page 2, is a video of type 3 whose URL is built on this server's
        // port.
        StatusRead video = second.getResults().get(0);
        assertEquals(3, video.getType());
        assertEquals("Sita", video.getName());
        assertEquals("http://127.0.0.1:" + server.port() + "/video/dance.mp4", video.getVideo());
    }

    @Test
    public void listsFilterByCategory() throws Exception {
        RetrofitManager manager = new RetrofitManager(context);
        MovieServiceOld service = manager.getRetrofit().create(MovieServiceOld.class);
        MovieServiceFact facts = manager.getFactRetrofit().create(MovieServiceFact.class);

        AllMainStatusOld images = run(service.getCatStatus(1, 2, 2, "key")).body();
        AllFacts catFacts = run(facts.getCatFacts(1, 2)).body();

        // Only ids 20, 11 and 4 match, so the total is 3.
        assertEquals(List.of(20, 11, 4), ids(images.getResults()));
        assertEquals(3, images.getTotal_posts());
        assertEquals(3, catFacts.getTotal_posts());
        for (FactsPojo fact : catFacts.getResults()) assertEquals(2, fact.getCat());
    }

    @Test
    public void aLikeCountSentIsWhatTheNextReadShows() throws Exception {
        MovieService service = new RetrofitManager(context).getRetrofit().create(MovieService.class);
        // Before the update, status 1 ranks above 9.
        assertEquals(List.of(1, 9), ids(run(service.getTrendCatStatus(1, 1, "te")).body().getResults()));

        // Setting status 9's like count to 99 moves it to the top of the next read.
        run(service.updateCount(9, 1, 99));
        TrendCatStatus trending = run(service.getTrendCatStatus(1, 1, "te")).body();

        assertEquals(List.of(9, 1), ids(trending.getResults()));
        assertEquals(99, trending.getResults().get(0).getLikecount());
    }

    @Test
    public void onlineTheCachedServiceAnswersItsCopyAloneOrFails() throws Exception {
        RetrofitManager manager = new RetrofitManager(context);
        MovieServiceOld live = manager.getRetrofit().create(MovieServiceOld.class);
        MovieServiceOld cached = manager.getCachedRetrofit().create(MovieServiceOld.class);
        try {
            // With no stored copy yet, the cached client fails with an IOException. If it answers
            // instead, the IllegalStateException is not caught and the test fails.
            run(cached.getOldAll(1, "key"));
            throw new IllegalStateException("answered with no copy");
        } catch (AssertionError noCopy) {
            assertTrue(noCopy.getCause() instanceof java.io.IOException);
        }
        // The live read stores the copy that the cached client answers with afterwards.
        assertEquals(20, run(live.getOldAll(1, "key")).body().getTotal_posts());

        run(live.postStatus("u1", "new", 1, 1));
        // After a new post, the cached client still gives the stored 20 while the live one gives
        // 21.
        assertEquals(20, run(cached.getOldAll(1, "key")).body().getTotal_posts());
        assertEquals(21, run(live.getOldAll(1, "key")).body().getTotal_posts());
    }

    @Test
    public void withoutNetworkTheCachedServiceAnswersPagesReadBefore() throws Exception {
        RetrofitManager manager = new RetrofitManager(context);
        MovieServiceOld live = manager.getRetrofit().create(MovieServiceOld.class);
        MovieServiceOld cached = manager.getCachedRetrofit().create(MovieServiceOld.class);
        // Reads the categories once while online so a copy exists.
        assertEquals(4, run(live.getAllCat()).body().getCategory().size());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline and with the server down, only stored copies can be served.
        server.stop();

        AllCat offline = run(cached.getAllCat()).body();
        assertEquals("Friendship", offline.getCategory().get(0).getName());
        assertEquals("intent=com.whatsapp", offline.getDnyCategory().get(2).getWhere());
        // Page 1 was never read in this test, so the answer is a 504 with no body instead of a
        // failure.
        Response<AllMainStatusOld> neverRead = run(cached.getOldAll(1, "key"));
        assertEquals(504, neverRead.code());
        assertNull(neverRead.body());
    }
}
