package com.callavio.telugustatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FragmentActivityTest {
    private HttpServer server;
    /**
     * Its length is sent as the response length, and the downloaded file must match these bytes
     * exactly.
     */
    private final byte[] body = new byte[20_000];
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus");

    @Before
    public void startServer() throws Exception {
        // Runs first in every test, before the server starts or the folder is touched.
        TestStorage.picturesUnderStorageRoot();
        // Port 0 lets the system pick a free port, read back later with getAddress().getPort(); a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/photo.jpg", exchange -> {
            // Declares the exact body length, and try-with-resources closes the body stream, which
            // completes the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private FragmentActivity start(int which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class).putExtra("which", which);
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    @Test
    public void pastedLinkIsDownloadedIntoPicturesWithProgressAndANonUrlIsRefused() throws Exception {
        FragmentActivity activity = start(0);
        EditText link = activity.findViewById(R.id.link);
        // Text that is not a URL sets the invalid_link error on the field and writes no file.
        link.setText("not a link");
        activity.findViewById(R.id.download).performClick();
        assertEquals(activity.getString(R.string.invalid_link), link.getError().toString());
        assertFalse(new File(folder, "not a link").exists());

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/photo.jpg";
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL is placed on the clipboard, and paste must copy it into the link field.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
        activity.findViewById(R.id.paste).performClick();
        assertEquals(url, link.getText().toString());
        activity.findViewById(R.id.download).performClick();
        // Polls up to 200 times, 25 ms apart (about 5 s), idling the main looper so the download's
        // posted results run, until any toast appears.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(activity.getString(R.string.download_done), ShadowToast.getTextOfLatestToast());
        // The file is named after the URL's last segment, photo.jpg; progress must reach 100 and
        // "100%", and the download button must be enabled again.
        assertArrayEquals(body, Files.readAllBytes(new File(folder, "photo.jpg").toPath()));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.progresstext)).getText().toString());
        assertTrue(activity.findViewById(R.id.download).isEnabled());
    }

    @Test
    public void galleryListsDownloadsNewestFirstAndOpensAndSharesThem() throws Exception {
        folder.mkdirs();
        File older = new File(folder, "old.jpg");
        File newer = new File(folder, "new.mp4");
        Files.write(older.toPath(), body);
        Files.write(newer.toPath(), body);
        // Modification times of 1,000,000 ms and 2,000,000 ms make new.mp4 the newer file, which
        // the list must show first.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);

        FragmentActivity activity = start(1);
        RecyclerView recycler = activity.findViewById(R.id.gallery_recycler);
        // Idles the main looper so posted work has run before the items are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, recycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        assertEquals("new.mp4", ((TextView) first.itemView.findViewById(R.id.name)).getText().toString());

        first.itemView.findViewById(R.id.image).performClick();
        // The image click starts an intent that wraps the real one in EXTRA_INTENT: an ACTION_VIEW
        // of type video/mp4 pointing at new.mp4.
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertTrue(view.getData().toString().endsWith("new.mp4"));

        first.itemView.findViewById(R.id.share).performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared file must travel as a content: URI, not a file path.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("content", stream.getScheme());
    }
}
