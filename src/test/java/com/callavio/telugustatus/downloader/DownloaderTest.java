/*
 * Tests MyDownloadTask against a local HttpServer that serves 10,000 known bytes at /video.mp4,
 * and tests FBhelper's cookie check. Recorder captures every listener call and notes whether any
 * call it checks arrived off the main thread. run() starts a task with position 7, then polls and
 * idles the main looper until onDownloadComplete fills successful or about 5 seconds pass. A fresh
 * server on a free port is started before each test and stopped after it.
 */
package com.callavio.telugustatus.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.callavio.telugustatus.downloader.utils.FBhelper;
import com.callavio.telugustatus.downloader.utils.MyDownloadTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private HttpServer server;
    /**
     * Each byte holds its index cast to byte, so the values wrap every 256. A chunk written to the
     * wrong place or dropped makes the file differ.
     */
    private final byte[] body = new byte[10_000];

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 binds a free port, which tests read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /video.mp4 has a context, so any other path gets the server's 404 answer, which the
        // failure test relies on.
        server.createContext("/video.mp4", exchange -> {
            // Sending the real length gives the client a Content-Length to work out percentages
            // from.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The Boolean fields stay null until their callback runs, which lets run() tell "not finished"
     * apart from a false result.
     */
    private static class Recorder implements MyDownloadTask.DownloadListener {
        final List<Integer> progress = new ArrayList<>();
        File file;
        Boolean successful;
        int position = -1;
        boolean offMain;
        Boolean downloading;

        /**
         * This flag is sticky: one call off the main thread keeps it true. onDownloadComplete does
         * not check it.
         */
        private void onMain() { offMain |= Looper.myLooper() != Looper.getMainLooper(); }
        /**
         * The list is locked because progress values are added from the listener while the test
         * thread may read them.
         */
        @Override public void downloadProgress(int p) { onMain(); synchronized (progress) { progress.add(p); } }
        @Override public void downlodedFile(File f) { onMain(); file = f; }
        @Override public void onDownloadComplete(boolean ok, int pos) { successful = ok; position = pos; }
        @Override public void status(boolean d) { onMain(); downloading = d; }
    }

    private Recorder run(String url, String name) throws InterruptedException {
        Recorder recorder = new Recorder();
        // The position 7 passed here must come back unchanged in onDownloadComplete.
        new MyDownloadTask(RuntimeEnvironment.getApplication(), url, name, 7, recorder).execute();
        // This waits at most 200 rounds of 25 ms, and each round idles the main looper so
        // callbacks posted there are delivered.
        for (int i = 0; i < 200 && recorder.successful == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    @Test
    public void downloadsToPicturesReportingProgressAndTheFile() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/video.mp4";
        Recorder recorder = run(url, "clip.mp4");

        assertEquals(Boolean.TRUE, recorder.successful);
        assertEquals(7, recorder.position);
        // The file is expected under the public Pictures folder, in TeluguStatus, with the name
        // given to the task.
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus/clip.mp4");
        assertEquals(expected.getAbsolutePath(), recorder.file.getAbsolutePath());
        assertArrayEquals(body, Files.readAllBytes(expected.toPath()));
        // The last report is 100 and the first is below it, so progress is reported in steps and
        // not once at the end.
        assertEquals(Integer.valueOf(100), recorder.progress.get(recorder.progress.size() - 1));
        assertTrue(recorder.progress.get(0) < 100);
        assertFalse("listener called off the main thread", recorder.offMain);
    }

    @Test
    public void unreachableUrlReportsFailure() throws Exception {
        int closedPort;
        // Binding a free port and closing it at once leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Recorder recorder = run("http://127.0.0.1:" + closedPort + "/missing.mp4", "missing.mp4");
        assertEquals(Boolean.FALSE, recorder.successful);
        assertNull(recorder.file);
        // A failed attempt must also report that it is no longer downloading.
        assertEquals("no longer downloading", Boolean.FALSE, recorder.downloading);

        // an error page (404) is no download
        recorder = run("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.mp4", "missing.mp4");
        assertEquals(Boolean.FALSE, recorder.successful);
        assertNull(recorder.file);
    }

    @Test
    public void facebookCookieMustHoldTheUserPart() {
        // Only a cookie string containing the c_user part passes. A string without it, an empty
        // string and null all fail.
        assertTrue(FBhelper.valadateCooki("datr=x; c_user=100; xs=y"));
        assertFalse(FBhelper.valadateCooki("datr=x; xs=y"));
        assertFalse(FBhelper.valadateCooki(""));
        assertFalse(FBhelper.valadateCooki(null));
    }
}
