package com.callavio.telugustatus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callavio.telugustatus.Fragments.OwnFragmentOnline;

import com.callavio.telugustatus.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in server on a free port for each test and starts screens the way the app does:
 * the launcher from the manifest, other screens from the Intents the app builds.
 */
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Frames run only as the clock moves (idle() moves it one frame), so the "+" tab's
        // endless zoom animation takes one step per frame instead of spinning the looper.
        ShadowChoreographer.setPaused(true);
        // Port 0 lets the system pick a free port. The chosen one goes out as "server.port", so
        // each test reaches its own server.
        server = StandInServer.start(0);
        System.setProperty("server.port", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Cleared before stopping so a later test never sees this test's port.
        System.clearProperty("server.port");
        server.stop();
    }

    /** The server's copy of a status, with its counts and reports. */
    protected JsonObject serverStatus(int id) throws Exception {
        // Only the first 100 statuses are searched. An id beyond them ends in "no status".
        URL url = new URL("http://127.0.0.1:" + server.port() + "/status/statuses?count=100");
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("results")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no status " + id);
    }

    /** Storage granted and WhatsApp installed, as on a phone that saves and shares statuses. */
    protected static void phoneWithWhatsApp() throws Exception {
        TestStorage.picturesUnderStorageRoot();
        // Permissions are granted on the application shadow, so every activity started afterwards
        // sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
    }

    /** A user who signed in earlier (the profile the sign-in screen keeps). */
    protected static void signIn(String uid) {
        // Mode 0 is MODE_PRIVATE, the same file UserStatus.getUid reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("newuser", 0).edit().putString("uid", uid).apply();
    }

    /** The activity the manifest names as launcher, started from its launcher Intent. */
    @SuppressWarnings("unchecked")
    protected static Activity launch() throws Exception {
        // This is null if the manifest names no launcher, and the next line then throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible. idle() then runs
        // one frame.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /** Opens the screen the app asked for last, from its own Intent. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) throws Exception {
        return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The next screen the app started, past the system's permission prompts. */
    protected static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** What the app last sent to another app, taken out of the chooser when it used one. */
    protected static Intent nextShared() {
        Intent intent = nextStarted();
        // A chooser wraps the real Intent in EXTRA_INTENT, so that inner Intent is what gets
        // checked.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    protected static void idle() {
        // Moves the clock 16 ms, one frame. With the choreographer paused, this is the only way
        // frames run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Lets network and image work finish: sleeps and runs the main looper until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds: about 5 s of real sleep and 8 s of looper time (500 × 16 ms).
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Every shown view under root whose text is exactly text. */
    protected static List<View> withText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<View> found) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** The texts on screen, top to bottom as laid out. */
    protected static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        texts(root, found);
        return found;
    }

    private static void texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts and views clipped or scrolled off screen are left out. The order is the view
        // tree's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    protected static int rows(RecyclerView rv) {
        // A list with no adapter yet counts as empty.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row at position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        // The holder exists only after the scroll has been laid out, which takes looper turns.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the row at position, for lists that take taps through a touch listener. */
    protected static void tap(RecyclerView rv, int position) throws InterruptedException {
        View child = row(rv, position);
        // The child's left and top are relative to the RecyclerView, so these coordinates suit its
        // own dispatch.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, well short of a long press, so the touch listener reads a
        // tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The pager of the home tab (DashBoard's first page). */
    protected static ViewPager homePager(Activity dash) throws InterruptedException {
        for (Fragment f : ((FragmentActivity) dash).getSupportFragmentManager().getFragments()) {
            if (f instanceof OwnFragmentOnline) {
                ViewPager pager = f.getView().findViewById(R.id.viewpager);
                waitUntil(() -> pager.getAdapter() != null);
                return pager;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The list of the page a pager shows, once it has rows. */
    protected static RecyclerView list(ViewPager pager) throws InterruptedException {
        // This returns the fragment the pager already holds for that page, not a new one.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView rv = page.getView().findViewById(R.id.main_recycler);
        waitUntil(() -> rows(rv) > 0);
        return rv;
    }

    /** The status a feed row shows. */
    protected static com.callavio.telugustatus.models.StatusReadNew statusAt(RecyclerView rv, int position) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // Other adapters give null, so statusIds would throw on them.
        return adapter instanceof com.callavio.telugustatus.oldadapterupdate.OldAdapterUpdated
                ? ((com.callavio.telugustatus.oldadapterupdate.OldAdapterUpdated) adapter).getItem(position) : null;
    }

    /** The ids of the statuses a feed lists, less its ad rows and footer. */
    protected static List<Integer> statusIds(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Ad rows and the footer carry id 0.
        for (int i = 0; i < rows(list); i++) if (statusAt(list, i).getId() != 0) ids.add(statusAt(list, i).getId());
        return ids;
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
