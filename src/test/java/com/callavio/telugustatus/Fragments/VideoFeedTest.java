package com.callavio.telugustatus.Fragments;

import com.callavio.telugustatus.TestStorage;
import static com.callavio.telugustatus.Fragments.FragmentPostTest.body;
import static com.callavio.telugustatus.Fragments.FragmentPostTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.VideoActivity;
import com.callavio.telugustatus.adapter.VideoAdapter;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.server.StandInServer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    /**
     * A fresh server for each test, started in startServer and stopped in stopServer.
     */
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private String site;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port, and the chosen port is read back through
        // server.port().
        server = StandInServer.start(0);
        // Must be set before the activity, fragment or RetrofitManager is created in the test, so
        // they point at this test's server.
        System.setProperty("server.port", String.valueOf(server.port()));
        site = "http://127.0.0.1:" + server.port();
        // Needed in every test so the downloaded file lands in the Pictures folder checked at the
        // end and so shared files resolve through FileProvider.
        TestStorage.picturesUnderStorageRoot();
    }

    @After
    public void stopServer() throws Exception {
        // Cleared before stopping so a later test never sees this test's port.
        System.clearProperty("server.port");
        server.stop();
    }

    // As DashBoard puts it on its video tab.
    private VideoFeed showFeed(AppCompatActivity activity) {
        VideoFeed fragment = new VideoFeed();
        Bundle bundle = new Bundle();
        // Category 0 is the argument this feed is built with here; the expected rows and counts
        // below hold for it.
        bundle.putInt("cat", 0);
        fragment.setArguments(bundle);
        // commitNow attaches the fragment synchronously, so getView() is usable as soon as this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private View row(RecyclerView list, int position) {
        // Gives null for a position that is not laid out, so callers use it only for rows already
        // on screen; otherwise it throws a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private FrameShareBottomSheet openShare(VideoFeed feed, RecyclerView list) {
        // Shares from the first row; the sheet is shown as a child fragment of the feed under the
        // tag "Share".
        row(list, 0).findViewById(R.id.shareView).performClick();
        // Runs the pending fragment transaction so the sheet can be found by its tag; without it
        // the lookup returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (FrameShareBottomSheet) feed.getChildFragmentManager().findFragmentByTag("Share");
    }

    @Test
    public void videosPageInPlayAndShareRaisingTheirCount() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoFeed feed = showFeed(activity);
        RecyclerView list = feed.getView().findViewById(R.id.video_recycler);
        // two to a page: the second page comes as the first one's end shows
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Rows 0 and 1 come from the first page, in server order.
        assertEquals("Ravi", ((TextView) row(list, 0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("Kiran", ((TextView) row(list, 1).findViewById(R.id.user_name)).getText().toString());

        row(list, 0).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so the later calls in
        // the loop see only the chooser intents that follow.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(site + "/video/stars.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // A separate client that reads the server's own share count, independent of what the row
        // displays.
        MovieServiceOld service = new RetrofitManager(context).getRetrofit().create(MovieServiceOld.class);
        int[] buttons = {R.id.download, R.id.whatsapp, R.id.share};
        // Runs parallel to buttons; a null entry means the send intent carries no package, and
        // only WhatsApp targets one.
        String[] packages = {null, "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            FrameShareBottomSheet sheet = openShare(feed, list);
            sheet.getDialog().findViewById(buttons[i]).performClick();
            // Each button is expected to close the sheet; the next pass opens a new one.
            waitFor(() -> feed.getChildFragmentManager().findFragmentByTag("Share") == null);

            // The video starts with 4 shares and each pass adds one, so the download gives 5,
            // WhatsApp 6 and share 7.
            int count = 4 + i + 1;
            assertEquals(String.valueOf(count), ((TextView) row(list, 0).findViewById(R.id.post_share)).getText().toString());
            // The first result of this query is the row-0 video, and its stored count must equal
            // the one on screen.
            assertEquals(count, body(service.getVideoStatus(1, 2, null, "key")).getResults().get(0).getSharecount());
            // WhatsApp and share ask the player for an ad, download does not
            assertEquals(i > 0, VideoActivity.adshow);
            if (i == 0) {
                assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
            } else {
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                // The chooser wraps the actual send intent in EXTRA_INTENT, so the package and the
                // stream are read from the inner intent.
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(packages[i], send.getPackage());
                assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }
        File kept = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus/stars.mp4");
        // 32 * 1024 = 32768 bytes is the full length the download pass must have written.
        assertEquals(32 * 1024, kept.length());
    }

    @Test
    public void offlineTheSheetSharesNothingAndAFailedPageShowsTheError() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoFeed feed = showFeed(activity);
        RecyclerView list = feed.getView().findViewById(R.id.video_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline, while the server stays up.
        shadowOf(cm).setActiveNetworkInfo(null);
        FrameShareBottomSheet sheet = openShare(feed, list);
        sheet.getDialog().findViewById(R.id.download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet Connection not Available!!", ShadowToast.getTextOfLatestToast());
        // pulled up, the sheet stays open
        BottomSheetBehavior.from(sheet.getDialog().findViewById(R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(feed.getChildFragmentManager().findFragmentByTag("Share"));
        // The shared status keeps its starting count of 4, so the offline download counted
        // nothing.
        assertEquals(4, VideoAdapter.statusread.getSharecount());

        // With the server down, a feed built in a new activity must fail its first page.
        server.stop();
        VideoFeed down = showFeed(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        waitFor(() -> down.getView().findViewById(R.id.video_error).getVisibility() == View.VISIBLE);
        // No row 0 exists, because the failed page added no items.
        assertNull(((RecyclerView) down.getView().findViewById(R.id.video_recycler)).findViewHolderForAdapterPosition(0));
    }
}
