/*
 * Robolectric tests of the business details screen: its fields mirror into a sample frame, a logo
 * can be picked and cropped, the logo can be aligned, and saving is checked. open() builds a fresh
 * screen and idles the looper. Because details are stored through BuisnessUtil, a later open()
 * shows what an earlier screen saved. type() clears a field and appends one character at a time,
 * so listeners on the field fire once per keystroke as real typing would. The logo test chains
 * real picker and crop activities by passing each one's recorded result back to the screen that
 * started it.
 */
package com.callavio.telugustatus.customframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavio.telugustatus.R;
import com.callavio.telugustatus.utils.BuisnessUtil;
import com.yalantis.ucrop.UCropActivity;

import droidninja.filepicker.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Native graphics mode makes the cropped logo a real image, so its decoded width and height can be
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private PersonalInfo open() {
        PersonalInfo screen = Robolectric.buildActivity(PersonalInfo.class, new Intent(app, PersonalInfo.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Clearing the field first matters when a field already holds saved text. Appending one
     * character at a time, instead of a single setText, exercises updates that happen per change.
     */
    private static void type(PersonalInfo screen, int field, String text) {
        EditText edit = screen.findViewById(field);
        edit.setText("");
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    private static String shown(PersonalInfo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void typedDetailsAppearInTheSampleFrame() {
        PersonalInfo screen = open();
        type(screen, R.id.etBusinessName, "Sri Sai Traders");
        type(screen, R.id.etBusinessMobile, "9876543210");
        type(screen, R.id.etBusinessEmail, "sai@example.com");
        type(screen, R.id.etWebsite, "sai.example.com");
        type(screen, R.id.etAddress, "Main Road, Guntur");

        assertEquals("Sri Sai Traders", shown(screen, R.id.txtName));
        assertEquals("9876543210", shown(screen, R.id.txtMobile));
        assertEquals("sai@example.com", shown(screen, R.id.txtEmail));
        assertEquals("sai.example.com", shown(screen, R.id.txtWebsite));
        assertEquals("Main Road, Guntur", shown(screen, R.id.txtAddress));
    }

    @Test
    public void pickedLogoIsCroppedSquareAndShownInTheFrame() throws Exception {
        // The source is 900x600 and not square, so a 400x400 result shows that the logo was
        // cropped and scaled.
        File photo = new File(app.getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PersonalInfo screen = open();
        screen.findViewById(R.id.cardUploadLogo).performClick();

        // Clicking the upload card must start the file picker for a result with request code 532.
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(532, toPicker.requestCode);
        // The picker activity is really built, and it in turn asks the system for content with
        // ACTION_GET_CONTENT.
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.intent.getAction());
        // The file's Uri is fed to the picker as the chosen content. The picker's own result is
        // then passed back to the details screen, as the framework would.
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // After the pick, the screen starts the crop for a result with request code 69.
        ShadowActivity.IntentForResult toCrop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(69, toCrop.requestCode);
        // The crop activity is set up with no user action, and whatever result it records is
        // forwarded unchanged.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, toCrop.intent).setup().get();
        shadowOf(screen).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The saved firm image is a Uri string. Its path is decoded to check the stored file's
        // size.
        Uri logo = Uri.parse(BuisnessUtil.getFirmImage(app));
        Bitmap cropped = BitmapFactory.decodeFile(logo.getPath());
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        assertNotNull(((ImageView) screen.findViewById(R.id.imgLogo)).getDrawable());
        // A freshly opened screen also shows a logo, so the logo survives leaving the screen.
        assertNotNull(((ImageView) open().findViewById(R.id.imgLogo)).getDrawable());
    }

    @Test
    public void logoAlignsLeftCentreOrRightAndIsPlacedSoAgain() {
        PersonalInfo screen = open();
        View logo = screen.findViewById(R.id.imgLogo);
        // The width is read after layout and must be positive, so that the unchanged-width checks
        // below mean something.
        int size = logo.getWidth();
        assertTrue(size > 0);

        // These are parallel arrays: the view clicked, the gravity expected on the logo, and the
        // stored code. For example, vRight gives Gravity.RIGHT and code 3, while vLeft gives
        // Gravity.LEFT and code 1.
        int[] views = {R.id.vCenter, R.id.vRight, R.id.vLeft};
        int[] gravities = {Gravity.CENTER_HORIZONTAL, Gravity.RIGHT, Gravity.LEFT};
        int[] kept = {2, 3, 1};
        for (int i = 0; i < views.length; i++) {
            screen.findViewById(views[i]).performClick();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logo.getLayoutParams();
            assertEquals(gravities[i], params.gravity);
            // Realigning changes only the gravity; the logo keeps its measured width.
            assertEquals(size, params.width);
            assertEquals(kept[i], BuisnessUtil.getLogoGravity(app));
        }

        // Right is chosen last, so the reopened screen must restore RIGHT from storage and not
        // keep the default.
        screen.findViewById(R.id.vRight).performClick();
        PersonalInfo again = open();
        // The 200 ms idle lets the reopened screen apply the stored alignment before it is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View logoAgain = again.findViewById(R.id.imgLogo);
        assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) logoAgain.getLayoutParams()).gravity);
        assertEquals(size, logoAgain.getLayoutParams().width);
    }

    @Test
    public void saveRefusesAnEmptyNameAndKeepsTheDetailsForTheNextVisit() {
        PersonalInfo screen = open();
        // Only the mobile number is typed, so the name stays empty for the first save.
        type(screen, R.id.etBusinessMobile, "9876543210");
        screen.findViewById(R.id.txtNext).performClick();
        // Idling two seconds shows that no delayed finish follows a refused save.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        EditText name = screen.findViewById(R.id.etBusinessName);
        assertEquals(app.getString(R.string.notemptyerror), name.getError().toString());
        assertEquals("", BuisnessUtil.getFirmName(app));
        // The mobile number is stored even though the save was refused, while the empty name stays
        // empty.
        assertEquals("9876543210", BuisnessUtil.getFirmMobile(app));
        assertFalse(screen.isFinishing());

        type(screen, R.id.etBusinessName, "Sri Sai Traders");
        screen.findViewById(R.id.txtNext).performClick();
        // A valid save shows the toast and progress bar at once, and the screen finishes only
        // after the delay.
        assertEquals(app.getString(R.string.detailsupdated), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pbFinish).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());

        PersonalInfo again = open();
        assertEquals("Sri Sai Traders", ((EditText) again.findViewById(R.id.etBusinessName)).getText().toString());
        assertEquals("Sri Sai Traders", shown(again, R.id.txtName));
        assertEquals("9876543210", shown(again, R.id.txtMobile));
    }
}
