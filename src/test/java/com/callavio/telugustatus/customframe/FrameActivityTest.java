/*
 * Robolectric tests that drive the frame-picking screen and read back its real pixels, text and
 * started intents. Before each test, detailsAndPicture saves a firm name and mobile number through
 * BuisnessUtil and writes a 90x60 red PNG into the cache directory. Most tests then open the
 * screen through start(), which hands it that file's path. The helpers cell and name look up rows
 * of the frames list by adapter position, tap sends a raw touch to that list, and shareBy presses
 * the next button and then one share option. The tests cover template rendering, a picture loaded
 * from a server, remembering the chosen template, returning from the details screen, and sharing
 * or saving the framed card.
 */
package com.callavio.telugustatus.customframe;

import com.callavio.telugustatus.TestStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.server.StandInServer;
import com.callavio.telugustatus.utils.BuisnessUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The tall qualifier gives the frames list room to lay out the rows the tests read by position.
 * findViewHolderForAdapterPosition returns null for a row that is not laid out, and cell would
 * then throw. Native graphics mode makes the bitmaps real, so getPixel returns the colours that
 * were actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This file is rewritten before every test, so each test starts from the same red image.
     */
    private File picture;

    @Before
    public void detailsAndPicture() throws Exception {
        // This runs before anything else in the setup. The save test later lists the public
        // Pictures/TeluguStatus folder.
        TestStorage.picturesUnderStorageRoot();
        // No email is saved here, and the first test expects the email line to be hidden for that
        // reason.
        BuisnessUtil.setFirmName(app, "Sri Sai Traders");
        BuisnessUtil.setFirmMobile(app, "9876543210");
        picture = new File(app.getCacheDir(), "status.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The whole bitmap is filled red so that any pixel of the picture reads as Color.RED,
            // which the first test checks near the top of template two.
            Bitmap red = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private ActivityController<FrameActivity> start() {
        // The extras name a local file: "frompath" is set to 1 and "path" to the absolute path.
        // The server test instead passes an "image" URL.
        Intent intent = new Intent(app, FrameActivity.class).putExtra("frompath", 1).putExtra("path", picture.getAbsolutePath());
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class, intent).setup();
        // Idling the main looper runs work posted during setup, such as binding and image loads,
        // before any assertion looks at the views.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * This returns the row view at an adapter position. It fails with a NullPointerException if
     * that row is not currently laid out.
     */
    private static View cell(FrameActivity screen, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) screen.findViewById(R.id.rvFrames)).findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /**
     * Position 0 is the preview template, so this is the name shown in the large frame.
     */
    private static String name(FrameActivity screen) {
        return ((TextView) cell(screen, 0).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void thirteenTemplatesShowThePictureAndTheSavedDetails() {
        FrameActivity screen = start().get();
        // Twelve thumbnails are checked below at positions 1 to 12, after the preview at position
        // 0.
        assertEquals(13, screen.framesAdapter.getItemCount());
        assertEquals("Sri Sai Traders", name(screen));
        assertEquals("9876543210", ((TextView) cell(screen, 0).findViewById(R.id.txtMobile)).getText().toString());
        assertEquals(View.GONE, cell(screen, 0).findViewById(R.id.txtEmail).getVisibility());
        assertNotNull(((ImageView) cell(screen, 0).findViewById(R.id.imgContentSample)).getDrawable());
        for (int position = 1; position < 13; position++) {
            ImageView snapshot = cell(screen, position).findViewById(R.id.imgContentSample);
            assertTrue(snapshot.getDrawable() instanceof BitmapDrawable);
        }
        // template two has the picture on top of its details
        Bitmap two = ((BitmapDrawable) ((ImageView) cell(screen, 1).findViewById(R.id.imgContentSample)).getDrawable()).getBitmap();
        // The sample point is column width/2 and row 5. For a 200-pixel-wide snapshot that is
        // pixel (100, 5), just inside the top edge where the picture sits.
        assertEquals(Color.RED, two.getPixel(two.getWidth() / 2, 5));
    }

    @Test
    public void picturesFromTheServerAreFramedOnceLoaded() throws Exception {
        StandInServer server = StandInServer.start(0);
        // The server is stopped in finally, so a failed assertion does not leave it bound.
        try {
            String url = "http://127.0.0.1:" + server.port() + "/img/lotus.png";
            FrameActivity screen = Robolectric.buildActivity(FrameActivity.class, new Intent(app, FrameActivity.class).putExtra("image", url)).setup().get();
            ImageView preview = cell(screen, 0).findViewById(R.id.imgContentSample);
            ImageView thumbnail = cell(screen, 1).findViewById(R.id.imgContentSample);
            // This polls at most 200 times at 25 ms, about 5 seconds, idling the main looper each
            // round so results from the background load get delivered. It stops early once both
            // views hold bitmaps. If time runs out, the casts below fail.
            for (int i = 0; i < 200 && !(preview.getDrawable() instanceof BitmapDrawable && thumbnail.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
            // The expected colour of the served image. It is read at the centre of the preview and
            // near the top of the template-two thumbnail.
            int lotus = Color.parseColor("#D81B60");
            Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
            assertEquals(lotus, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            Bitmap snapshot = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(lotus, snapshot.getPixel(snapshot.getWidth() / 2, 5));
        } finally {
            server.stop();
        }
    }

    /**
     * getLeft and getTop are relative to the list, so x and y are the child's centre in the list's
     * own coordinates, which is where dispatchTouchEvent expects them.
     */
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so it registers as a
        // short tap and not a long press or drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappedTemplateBecomesThePreviewAndComesFirstNextTime() {
        FrameActivity screen = start().get();
        // View types are template numbers counted from 1, so position 5 holds template 6 until it
        // is tapped.
        assertEquals(1, screen.framesAdapter.getMyItemViewType(0));
        tap(screen.findViewById(R.id.rvFrames), cell(screen, 5));

        // After the tap, template 6 and template 1 have swapped places, and the choice is stored
        // as the saved template.
        assertEquals(6, screen.framesAdapter.getMyItemViewType(0));
        assertEquals(1, screen.framesAdapter.getMyItemViewType(5));
        assertEquals(6, BuisnessUtil.getTemplate(app));
        assertEquals("Sri Sai Traders", name(screen));

        // A second launch reads the saved template and puts it first. The others keep their order
        // without it: positions 1 to 5 hold templates 1 to 5, and position 6 now holds template 7.
        FrameActivity again = start().get();
        assertEquals(6, again.framesAdapter.getMyItemViewType(0));
        assertEquals(1, again.framesAdapter.getMyItemViewType(1));
        assertEquals(7, again.framesAdapter.getMyItemViewType(6));
    }

    @Test
    public void changedDetailsShowInTheFramesOnReturn() {
        ActivityController<FrameActivity> controller = start();
        FrameActivity screen = controller.get();
        screen.findViewById(R.id.changedetails).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalInfo.class.getName(), next.getComponent().getClassName());

        // Pausing and stopping the frames screen as if the user had moved on means the later
        // restart and resume run its return path.
        controller.pause().stop();
        // The details screen is built from the exact intent that the button recorded.
        PersonalInfo details = Robolectric.buildActivity(PersonalInfo.class, next).setup().get();
        ((EditText) details.findViewById(R.id.etBusinessName)).setText("Lakshmi Stores");
        details.findViewById(R.id.txtNext).performClick();
        // Finishing happens only after delayed posted work runs, so the looper is advanced by two
        // seconds before checking isFinishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(details.isFinishing());

        // Restarting and resuming the same controller is what must make the frames pick up the
        // name saved on the details screen.
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Lakshmi Stores", name(screen));
    }

    /**
     * This presses next, then the given option. The progress bar has to be visible right away,
     * before 200 ms of posted work runs. It returns the next started intent, or null if nothing
     * was started.
     */
    private Intent shareBy(FrameActivity screen, int button) {
        screen.findViewById(R.id.nextbtn).performClick();
        screen.findViewById(button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbFinish).getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void framedCardIsSharedSharedToWhatsAppAndSaved() throws Exception {
        FrameActivity screen = start().get();

        Intent chooser = shareBy(screen, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent, and that intent's stream must open and yield at
        // least one byte.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertTrue(in.read() >= 0);
        }

        // Installing a package named com.whatsapp in the shadow package manager lets the WhatsApp
        // button aim its inner send intent at that package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        Intent toWhatsApp = ((Intent) shareBy(screen, R.id.whatsapp).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("com.whatsapp", toWhatsApp.getPackage());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus");
        // The folder is listed before saving, so the single new file can be found by its name not
        // appearing in that earlier list.
        List<String> before = Arrays.asList(folder.list());
        shareBy(screen, R.id.save);
        File[] saved = folder.listFiles((dir, file) -> !before.contains(file));
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is real JPEG data and not just
        // named .jpg.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        // The decoded width equals the width of the preview row, so the card is saved at its
        // on-screen size.
        assertEquals(cell(screen, 0).getWidth(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        assertEquals(View.GONE, screen.findViewById(R.id.pbFinish).getVisibility());
    }
}
