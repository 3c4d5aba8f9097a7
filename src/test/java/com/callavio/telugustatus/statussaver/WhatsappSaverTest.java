/*
 * Drives the WhatsApp status screen end to end under Robolectric. Status files with controlled
 * modification times are written into the .Statuses folder on simulated external storage, the
 * activity is built, and each tab's list is read back through its RecyclerView adapter. Helpers
 * click tabs, tap rows, long-press them and pull to refresh by dispatching real MotionEvents, then
 * idle the main looper so that posted work runs. The tests cover ordering and type filtering, the
 * viewer's play, save and share buttons, multi-select through the action mode bar, and listing
 * from a granted document tree served by a local ContentProvider. AppConfig.savePath is static,
 * and each test sets it before any save.
 */
package com.callavio.telugustatus.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.TestStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class WhatsappSaverTest {
    /**
     * A fixed base for modification times, so the order of files depends only on the ages given to
     * put and not on the wall clock.
     */
    private static final long NOW = 1_700_000_000_000L;

    @Before
    public void storageAsOnADevice() throws Exception {
        TestStorage.picturesUnderStorageRoot();
    }

    private static File statuses() {
        // The folder is created if it is absent; the result of mkdirs is not checked, because the
        // folder may already exist from the setup.
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        dir.mkdirs();
        return dir;
    }

    // A status file made `age` minutes ago.
    private static File put(File dir, String name, int age) throws Exception {
        File f = new File(dir, name);
        // Each file's content is its own name, so a copy can later be traced back to its source by
        // reading its bytes.
        Files.write(f.toPath(), name.getBytes());
        // The age is multiplied by a long, so the arithmetic is done in long; for example, age 30
        // gives NOW minus 1,800,000 ms.
        f.setLastModified(NOW - age * 60_000L);
        return f;
    }

    private static void idle() {
        // Runs every task on the main looper that is due at the current virtual time, without
        // advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WhatsappSaver open() {
        WhatsappSaver saver = Robolectric.buildActivity(WhatsappSaver.class,
                new Intent(RuntimeEnvironment.getApplication(), WhatsappSaver.class)).setup().get();
        // setup runs create, start and resume; idling afterwards lets the lists load through any
        // work the activity posted.
        idle();
        return saver;
    }

    private static WAVideoFragment tab(WhatsappSaver saver, int index) {
        // The tab layout's first child is the strip that holds the individual tab views, and index
        // picks one of them.
        View tab = ((ViewGroup) ((ViewGroup) saver.findViewById(R.id.tab_layout_wa)).getChildAt(0)).getChildAt(index);
        tab.performClick();
        // Advancing virtual time by a second lets the page switch and fragment creation that the
        // click posted run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 0 is the images tab and every other index is the videos tab; the cast below treats
        // both as WAVideoFragment, so the test relies on the image fragment being usable through
        // the video fragment's fields.
        Class<?> type = index == 0 ? WAImageFragment.class : WAVideoFragment.class;
        for (androidx.fragment.app.Fragment f : saver.getSupportFragmentManager().getFragments()) {
            // The exact class match (not instanceof) stops the videos lookup from returning the
            // images fragment, and the reverse.
            if (f.getClass() == type) return (WAVideoFragment) f;
        }
        // Reached when the chosen tab's fragment is not in the fragment manager after the click.
        throw new AssertionError("no tab " + index);
    }

    private static String[] shown(WAVideoFragment tab) {
        WAVideoAdapter adapter = (WAVideoAdapter) tab.recyclerView.getAdapter();
        String[] names = new String[adapter.getItemCount()];
        // The names come back in adapter order, so an array assertion on them checks sorting as
        // well as contents.
        for (int i = 0; i < names.length; i++) names[i] = new File(adapter.getItem(i).getPath()).getName();
        return names;
    }

    private static void touch(View target, int action, float x, float y, long down) {
        // Every event in a gesture shares the same down time while its event time is the current
        // uptime, which is how gesture detectors tell a single press apart from a new one.
        target.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    // Presses the row at `position`, for a tap or (held for a second) a long press.
    private static void press(WAVideoFragment tab, int position, boolean hold) {
        RecyclerView rv = tab.recyclerView;
        View row = rv.getLayoutManager().findViewByPosition(position);
        // A row's left and top are relative to the RecyclerView, so the row's centre is already in
        // the coordinates that the RecyclerView's touch events use.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(rv, MotionEvent.ACTION_DOWN, x, y, down);
        // Holding for a second of looper time passes the long-press timeout, so the long press
        // fires before the UP event; without it the UP makes a tap.
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(rv, MotionEvent.ACTION_UP, x, y, down);
        // Click handlers are posted on release, so the looper is idled for them to run before the
        // caller checks anything.
        idle();
    }

    // Pulls the list down by 600 px and lets go; the layout tells its listener once its spinner
    // animation ends, which needs frames drawn, so the test calls the listener at that point.
    private static void pullToRefresh(WAVideoFragment tab) {
        SwipeRefreshLayout swipe = tab.swipeRefreshLayout;
        long down = SystemClock.uptimeMillis();
        // A DOWN at y=10 and then six MOVEs to 110 through 610, a 600 px pull in all.
        for (int i = 0; i <= 6; i++) touch(swipe, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, 10 + i * 100, down);
        touch(swipe, MotionEvent.ACTION_UP, 50, 610, down);
        // Releasing beyond the trigger distance must have started the spinner; otherwise no
        // refresh is under way.
        assertTrue(swipe.isRefreshing());
        // Relies on the listener's field name inside SwipeRefreshLayout.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idle();
        // The fragment's refresh handler must clear the refreshing state itself once it has
        // reloaded.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void tabsListImageAndVideoStatusesNewestFirstAndPullToRefreshPicksUpANewFile() throws Exception {
        File dir = statuses();
        put(dir, "old.jpg", 30);
        put(dir, "new.jpg", 5);
        put(dir, "clip.mp4", 10);
        WhatsappSaver saver = open();

        WAVideoFragment images = tab(saver, 0);
        // new.jpg (5 min old) comes before old.jpg (30 min), and clip.mp4 shows only on the videos
        // tab.
        assertArrayEquals(new String[]{"new.jpg", "old.jpg"}, shown(images));
        WAVideoFragment videos = tab(saver, 1);
        assertArrayEquals(new String[]{"clip.mp4"}, shown(videos));

        put(dir, "fresh.mp4", 1);
        pullToRefresh(videos);
        // fresh.mp4, 1 min old, goes to the top after the refresh.
        assertArrayEquals(new String[]{"fresh.mp4", "clip.mp4"}, shown(videos));
        // Counting the child views checks that both rows were laid out, and not only that the
        // adapter holds two items.
        assertEquals(2, videos.recyclerView.getChildCount());
    }

    @Test
    public void tappedVideoPlaysSavesSharesAndBackRefreshesTheList() throws Exception {
        File dir = statuses();
        File video = put(dir, "clip.mp4", 10);
        WhatsappSaver saver = open();
        WAVideoFragment videos = tab(saver, 1);
        // A short tap outside selection mode opens the viewer for the row.
        press(videos, 0, false);

        Intent started = shadowOf(saver).getNextStartedActivity();
        assertEquals(VideoViewerQ.class.getName(), started.getComponent().getClassName());
        Uri content = FileProvider.getUriForFile(saver, "com.callavio.telugustatus", video);
        // The viewer gets the file as a FileProvider content URI in string form under the "pos"
        // extra, with the package name as authority.
        assertEquals(content.toString(), started.getStringExtra("pos"));
        VideoViewerQ viewer = Robolectric.buildActivity(VideoViewerQ.class, started).setup().get();
        ShadowVideoView player = shadowOf((android.widget.VideoView) viewer.findViewById(R.id.video_view));
        assertEquals(content.toString(), player.getVideoURIString());
        // START means the player was given the URI and told to play when the viewer opened.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // A save folder that cannot be made (under a plain file): not reported as saved.
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain");
        Files.write(blocker.toPath(), new byte[1]);
        AppConfig.savePath = new File(blocker, "saved").getPath();
        assertEquals("Something Went Wrong :(", saveAndWaitForToast(viewer));
        // A writable folder under the cache, which the second save should create.
        AppConfig.savePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved").getPath();
        assertEquals(viewer.getString(R.string.images_downloaded), saveAndWaitForToast(viewer));
        File[] saved = new File(AppConfig.savePath).listFiles();
        assertEquals(1, saved.length);
        // Exactly one copy is made, and its bytes match the status file.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved[0].toPath()));

        viewer.findViewById(R.id.shareView).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // The generic share sends the same content URI as a video stream.
        assertEquals(content, share.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.shareWhatsView).performClick();
        Intent whats = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.whatsapp", whats.getPackage());
        // The WhatsApp share is aimed at the com.whatsapp package, and its text begins with the
        // app name and a newline.
        assertTrue(whats.getStringExtra(Intent.EXTRA_TEXT).startsWith(viewer.getString(R.string.app_name) + "\n"));
        assertEquals(content, whats.getParcelableExtra(Intent.EXTRA_STREAM));

        // A file is added while the viewer is open, so the list seen after returning shows whether
        // the saver reloaded.
        put(dir, "fresh.mp4", 1);
        viewer.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
        // The viewer's result is delivered to the saver by hand, as the system would on return;
        // even a cancelled result must bring the reload.
        shadowOf(saver).receiveResult(started, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        idle();
        assertArrayEquals(new String[]{"fresh.mp4", "clip.mp4"}, shown(videos));
    }

    @Test
    public void tappedImageShowsInTheViewerSavesWithItsExtensionAndGoesOutAsAnImage() throws Exception {
        File image = put(statuses(), "pic.png", 5);
        WhatsappSaver saver = open();
        press(tab(saver, 0), 0, false);

        VideoViewerQ viewer = Robolectric.buildActivity(VideoViewerQ.class, shadowOf(saver).getNextStartedActivity()).setup().get();
        // A .png is shown in the image view, and the video view is taken out of the layout.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.image_view).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.video_view).getVisibility());
        AppConfig.savePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved").getPath();
        assertEquals(viewer.getString(R.string.images_downloaded), saveAndWaitForToast(viewer));
        File saved = new File(AppConfig.savePath).listFiles()[0];
        // The saved copy keeps the source's extension.
        assertTrue(saved.getName().endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(saved.toPath()));

        Uri content = FileProvider.getUriForFile(saver, "com.callavio.telugustatus", image);
        for (int button : new int[]{R.id.shareView, R.id.shareWhatsView}) {
            viewer.findViewById(button).performClick();
            Intent share = shadowOf(viewer).getNextStartedActivity();
            assertEquals("image/*", share.getType());
            assertEquals(content, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    private static String saveAndWaitForToast(VideoViewerQ viewer) throws InterruptedException {
        // Clears the last toast, so the loop waits for a toast from this save and not from an
        // earlier one.
        ShadowToast.reset();
        viewer.findViewById(R.id.likeView).performClick();
        // Polls for up to 200 × 25 ms = 5 s, sleeping in real time so background work can go on,
        // and idling the main looper so a toast posted from it appears; it returns null text if no
        // toast comes.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void longPressSelectsItemsAndShowsHowMany() throws Exception {
        File dir = statuses();
        put(dir, "a.mp4", 1);
        put(dir, "b.mp4", 2);
        // p.jpg belongs only to the images tab, so the video list is a.mp4 (1 min) and then b.mp4
        // (2 min).
        put(dir, "p.jpg", 3);
        WhatsappSaver saver = open();
        WAVideoFragment videos = tab(saver, 1);

        // A long press on the first row starts action mode with one item selected.
        press(videos, 0, true);
        ActionBarContextView bar = saver.findViewById(androidx.appcompat.R.id.action_mode_bar);
        assertEquals("1 selected", bar.getTitle().toString());
        // Once action mode is on, a plain tap toggles selection rather than opening the viewer.
        press(videos, 1, false);
        assertEquals("2 selected", bar.getTitle().toString());
        // a long press in the bar toggles too: off, then on again
        press(videos, 1, true);
        assertEquals("1 selected", bar.getTitle().toString());
        press(videos, 1, true);
        assertEquals("2 selected", bar.getTitle().toString());
        // None of the presses in selection mode started the viewer.
        assertNull(shadowOf(saver).getNextStartedActivity());
        press(videos, 1, false);
        press(videos, 0, false);
        // Deselecting both rows leaves no selection, and the bar closes.
        assertEquals(0, ((WAVideoAdapter) videos.recyclerView.getAdapter()).getSelectedCount());
        assertTrue(bar.getVisibility() != View.VISIBLE);

        // the bar's actions: Save All asks first, then copies each video; Delete takes the selected rows off the list
        AppConfig.savePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "all").getPath();
        // Only a.mp4 is selected, yet both videos are copied below, so Save All copies the whole
        // video list and not just the selection.
        press(videos, 0, true);
        barAction(bar, "Save All");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save All Status", ((android.widget.TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Done :)", ShadowToast.getTextOfLatestToast());
        java.util.List<String> copies = new java.util.ArrayList<>();
        for (File copy : new File(AppConfig.savePath).listFiles()) {
            // Each file's content is its source name (see put), so the copies are identified by
            // what they contain.
            copies.add(new String(Files.readAllBytes(copy.toPath())));
        }
        // listFiles gives no fixed order, so the contents are sorted before they are compared.
        java.util.Collections.sort(copies);
        assertEquals(java.util.Arrays.asList("a.mp4", "b.mp4"), copies);
        barAction(bar, "Delete");
        // Delete takes the selected a.mp4 off the list, then clears the selection and closes the
        // bar.
        assertArrayEquals(new String[]{"b.mp4"}, shown(videos));
        assertEquals(0, ((WAVideoAdapter) videos.recyclerView.getAdapter()).getSelectedCount());
        assertTrue(bar.getVisibility() != View.VISIBLE);
    }

    private static void barAction(ActionBarContextView bar, String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views by their text ignoring case, and the first match is
        // clicked, so the title must be unique within the bar.
        bar.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The action's handler and any dialog it opens run on the main looper.
        idle();
    }

    /** A document tree over a folder, as a granted WhatsApp statuses tree answers DocumentFile. */
    public static class TreeProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets the folder before
         * registering it.
         */
        static File folder;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row is given a single value, so this only answers queries whose projection has
            // exactly one column.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.getLastPathSegment().equals("children")) {
                // A children query lists each file in the folder, using its name as the document
                // id.
                for (String name : folder.list()) c.addRow(new Object[]{name});
                return c;
            }
            File f = new File(folder, DocumentsContract.getDocumentId(uri));
            // For a single document, the id is a file name in the folder; it answers the file's
            // last-modified time when that column is asked for, and the name for any other column.
            c.addRow(new Object[]{projection[0].equals(DocumentsContract.Document.COLUMN_LAST_MODIFIED) ? (Object) f.lastModified() : f.getName()});
            return c;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the other operations answer
         * empty, as only queries are used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void statusRulesKindsOrderAndTheGrantedTree() throws Exception {
        File dir = statuses();
        put(dir, "a.jpg", 40);
        put(dir, "b.jpeg", 3);
        put(dir, "c.png", 20);
        put(dir, "d.mp4", 50);
        put(dir, "e.avi", 4);
        put(dir, "f.mkv", 30);
        put(dir, "g.gif", 2);
        // h.MP4 is the newest file, yet it appears in neither tab; i.txt and .nomedia are left out
        // as well.
        put(dir, "h.MP4", 1);
        put(dir, "i.txt", 1);
        put(dir, ".nomedia", 1);
        WhatsappSaver saver = open();
        // Images by age: b.jpeg (3 min), c.png (20), a.jpg (40).
        assertArrayEquals(new String[]{"b.jpeg", "c.png", "a.jpg"}, shown(tab(saver, 0)));
        // The videos tab includes g.gif; the order is g.gif (2), e.avi (4), f.mkv (30), d.mp4
        // (50).
        assertArrayEquals(new String[]{"g.gif", "e.avi", "f.mkv", "d.mp4"}, shown(tab(saver, 1)));

        // The granted tree (as the categories tab stores it): read through the document provider.
        for (File f : dir.listFiles()) f.delete();
        // With the statuses folder gone, any listing must come through the granted tree.
        dir.delete();
        TreeProvider.folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tree");
        TreeProvider.folder.mkdirs();
        put(TreeProvider.folder, "x.jpg", 9);
        put(TreeProvider.folder, "y.jpg", 2);
        // The ages give y.jpg (2 min) before x.jpg (9 min) on the images tab, and z.mp4 alone on
        // the videos tab.
        put(TreeProvider.folder, "z.mp4", 5);
        Robolectric.setupContentProvider(TreeProvider.class, "com.test.tree");
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.test.tree", "statuses");
        // The tree is stored before the activity is opened again, so the new activity reads it
        // when it loads.
        HelperMethods.setTreeUri(tree.toString(), RuntimeEnvironment.getApplication());
        saver = open();
        WAVideoFragment images = tab(saver, 0);
        assertArrayEquals(new String[]{"y.jpg", "x.jpg"}, shown(images));
        // Each item's URI is a document URI built from the tree and the file name, which the
        // provider uses as the document id.
        assertEquals(DocumentsContract.buildDocumentUriUsingTree(tree, "y.jpg"),
                ((WAVideoAdapter) images.recyclerView.getAdapter()).getItem(0).getUri());
        WAVideoFragment videos = tab(saver, 1);
        assertArrayEquals(new String[]{"z.mp4"}, shown(videos));

        // a recreated view lists each status once
        saver.getSupportFragmentManager().beginTransaction().detach(images).commitNow();
        // Detaching and attaching rebuilds the fragment's view, which loads the list again.
        saver.getSupportFragmentManager().beginTransaction().attach(images).commitNow();
        idle();
        assertArrayEquals(new String[]{"y.jpg", "x.jpg"}, shown(images));

        // Save All cannot copy the tree's documents (no statuses folder): said so
        press(videos, 0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        barAction(saver.findViewById(androidx.appcompat.R.id.action_mode_bar), "Save All");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // With the statuses folder gone and the items coming from the tree, Save All reports
        // failure rather than success.
        assertEquals("Something Went Wrong :(", ShadowToast.getTextOfLatestToast());

        // the folder picker opens at the statuses folder
        shadowOf(saver.getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        // againCheck is called directly; the activity it starts carries the picker's initial
        // location.
        videos.againCheck();
        Uri initial = shadowOf(saver).getNextStartedActivity().getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        // The document id is the volume id, a colon and the folder's path below the volume root,
        // percent-encoded; it resolves only because the primary volume was added above.
        assertEquals("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses", initial.toString());
    }
}
