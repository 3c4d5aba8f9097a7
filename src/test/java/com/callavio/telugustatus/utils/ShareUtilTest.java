/*
 * Saves a black 1000px bitmap through ShareUtil.saveImage and checks that the file lands in the
 * TeluguStatus folder under the public Pictures directory with its watermark drawn on, by sampling
 * the centre, a bottom-left pixel and a bottom-right pixel. It then hands a text file to both
 * share methods and expects the error toast and no started activity. NATIVE graphics mode makes
 * Robolectric really draw, encode and decode the bitmap, so the pixel reads reflect the drawing.
 */
package com.callavio.telugustatus.utils;

import com.callavio.telugustatus.TestStorage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareUtilTest {

    @Test
    public void savesTheImageWithItsWatermarkInPicturesTeluguStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestStorage.picturesUnderStorageRoot();
        Bitmap status = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        status.eraseColor(Color.BLACK);

        String path = ShareUtil.saveImage(status, app);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus");
        assertEquals(folder.getAbsolutePath(), new File(path).getParent());
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(path)) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(1000, saved.getWidth());
        int centre = saved.getPixel(500, 500);
        // The centre stays dark, so the watermark is not spread over the whole image.
        assertTrue(Color.red(centre) < 20 && Color.green(centre) < 20);
        // the app logo, half see-through, at the bottom left
        int logo = saved.getPixel(70, 920);
        assertTrue(Color.red(logo) > 100 && Color.blue(logo) > 100);
        // the store badge at the bottom right
        int badge = saved.getPixel(930, 968);
        assertTrue(Color.green(badge) > 80 && Color.red(badge) < 40);

        // a file that is no picture is not shared, and says so
        File notAPicture = new File(folder, "note.txt");
        java.nio.file.Files.write(notAPicture.toPath(), "text".getBytes());
        ShareUtil.share(app, notAPicture, "x");
        ShareUtil.shareWhatsapp(app, notAPicture, "x");
        // Only the latest toast is read, so this shows what the shareWhatsapp call said; the null
        // next activity shows that neither call started a share screen.
        assertEquals("Something Went Wrong :(", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.junit.Assert.assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }
}
