package com.callavio.telugustatus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): runs the stand-in server and the app from its manifest's launcher, lets the
 * first screen load, prints the texts it shows and writes target/start.png. Not a test of its own:
 * its name keeps it out of the plain test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        // let the server's answers arrive (the feed lists its first rows), then the images
        waitUntil(() -> withText(screen, "Download").size() > 0);
        // After the first rows, 60 rounds of 50 ms, about 3 seconds, let the images arrive.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            idle();
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : texts(screen)) System.out.println("  " + text);
        // At xxhdpi (3 px per dp) the 411 × 891 dp screen gives a bitmap of about 1233 × 2673 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // Relative to the working directory; if the target folder does not exist, the stream
        // throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }
}
