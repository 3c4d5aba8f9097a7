/*
 * Runs DownloadFiles against a local HTTP server. A first download fetches a 20,000-byte body into
 * the Pictures-based media path, shows 100% progress, hides the progress and download views,
 * dismisses the sheet and starts a chooser holding a share intent for the asked package. A second
 * download aimed at a port with no server must show a failure toast, put the download buttons back
 * and start no activity. The download runs off the main thread, so each check polls by sleeping
 * and idling the main looper.
 */
package com.callavio.telugustatus.utils;

import com.callavio.telugustatus.TestStorage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class DownloadFilesTest {
    private HttpServer server;
    private final byte[] body = new byte[20_000];

    @Before
    public void startServer() throws Exception {
        // The (byte) cast wraps, giving a repeating non-zero pattern (i=40 gives 280, stored as
        // 24), so a shifted or truncated write fails the byte comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 7);
        // Port 0 lets the system pick a free port, which the test reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media/clip.mp4", exchange -> {
            // Sending the exact length as Content-Length gives the client a total to measure its
            // progress against.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        TestStorage.picturesUnderStorageRoot();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void downloadsWithProgressThenHandsTheFileToTheAskedPackage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout progressLayout = new FrameLayout(activity);
        TextView progressText = new TextView(activity);
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout downloadLayout = new LinearLayout(activity);
        Dialog sheet = new Dialog(activity);
        sheet.show();
        // as FrameShareBottomSheet names the file
        String media = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/TeluguStatus/clip.mp4";
        DownloadFiles downloadFiles = new DownloadFiles(activity, 5, "TeluguStatus", media, "image/*", progressLayout,
                progressText, progressBar, "http://localhost/c/4", sheet, downloadLayout);

        downloadFiles.executeDownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/media/clip.mp4", "clip.mp4", ".mp4", "com.whatsapp");
        // The download views are hidden as soon as the call returns, before the background work
        // ends.
        assertEquals(View.GONE, downloadLayout.getVisibility());
        Intent chooser = null;
        // Polls for up to 200 × 25 ms = 5 s, until the chooser is started on the main looper.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share carries the FileProvider URI for the downloaded file under Pictures, not a
        // file path.
        assertEquals("content://com.callavio.telugustatus/external_files/Pictures/TeluguStatus/clip.mp4", stream.toString());
        assertArrayEquals(body, Files.readAllBytes(Paths.get(media)));
        // Progress must reach 100% once all 20,000 bytes are read.
        assertEquals("100%", progressText.getText().toString());
        assertEquals(View.GONE, progressLayout.getVisibility());
        assertFalse(sheet.isShowing());

        // no server there: the sheet stays with its buttons and says so
        int port;
        // Opening and then closing a server socket yields a port on which nothing listens, so the
        // next connect is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        Dialog again = new Dialog(activity);
        again.show();
        new DownloadFiles(activity, 6, "TeluguStatus", media, "image/*", progressLayout, progressText, progressBar, "", again, downloadLayout)
                .executeDownloadTask("http://127.0.0.1:" + port + "/media/gone.mp4", "gone.mp4", ".mp4", "com.android.all");
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Download failed, try again", ShadowToast.getTextOfLatestToast());
        // After the failure the download buttons are visible again, so the user can retry from the
        // same sheet.
        assertEquals(View.VISIBLE, downloadLayout.getVisibility());
        // The failed download must not start the chooser or any other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
