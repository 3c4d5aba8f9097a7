/*
 * Exercises the buttons on feed rows built by AppTestBase: an image row from the home list, and a
 * text row from category 3 shown in CatPostNew. It checks what each button starts or shares, what
 * lands in storage, the clipboard or the saved-status database, and that a reported row leaves the
 * list and is counted on the server.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.callavio.telugustatus.customframe.FrameActivity;
import com.callavio.telugustatus.customframe.PersonalInfo;
import com.callavio.telugustatus.models.StatusReadNew;
import com.callavio.telugustatus.utils.BuisnessUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FeedRowTest extends AppTestBase {

    /**
     * Decodes a started intent's myjson extra back into a StatusReadNew so its id can be compared.
     */
    private static StatusReadNew status(Intent intent) {
        return new Gson().fromJson(intent.getStringExtra("myjson"), StatusReadNew.class);
    }

    @Test
    public void anImageRowSavesSharesFramesAndOpensItsDetailAndCategory() throws Exception {
        phoneWithWhatsApp();
        Context context = RuntimeEnvironment.getApplication();
        View row = row(list(homePager(launch())), 0);

        // On an image row, likeViewll writes one file into the Pictures folder; the two shares
        // carry an EXTRA_STREAM and a com.whatsapp package.
        row.findViewById(R.id.likeViewll).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "TeluguStatus");
        assertEquals(1, saved.list().length);
        row.findViewById(R.id.postShareButton).performClick();
        assertTrue(nextShared().hasExtra(Intent.EXTRA_STREAM));
        row.findViewById(R.id.postShareWhatsButton).performClick();
        assertEquals("com.whatsapp", nextShared().getPackage());

        // Without a firm name, the frame button shows a dialog leading to PersonalInfo; once
        // BuisnessUtil has a firm name, the same button starts FrameActivity with the row's image
        // url.
        row.findViewById(R.id.frameViewll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.frame_button).performClick();
        assertEquals(PersonalInfo.class.getName(), nextStarted().getComponent().getClassName());
        BuisnessUtil.setFirmName(context, "Ravi Stores");
        row.findViewById(R.id.frameViewll).performClick();
        Intent frame = nextStarted();
        assertEquals(FrameActivity.class.getName(), frame.getComponent().getClassName());
        assertTrue(frame.getStringExtra("image").endsWith("/img/friends.png"));

        // The image opens DetailImageNewTemp for status 4, and the user name opens the listing for
        // category 2.
        row.findViewById(R.id.image).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailImageNewTemp.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, status(detail).getId());
        row.findViewById(R.id.user_name).performClick();
        assertEquals(2, nextStarted().getIntExtra("cat", 0));
    }

    @Test
    public void favouriteSavesTheStatusAndReportSendsItAndDropsTheRow() throws Exception {
        RecyclerView rv = list(homePager(launch()));
        View row = row(rv, 0);
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // The favourite button toggles: the first click saves status 4 and the second removes it
        // again; the helper is closed before the report flow.
        row.findViewById(R.id.postFavButton).performClick();
        assertEquals(4, db.getSaved().get(0).getId());
        row.findViewById(R.id.postFavButton).performClick();
        assertTrue(db.getSaved().isEmpty());
        db.close();

        row.findViewById(R.id.card_option_button).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((RadioButton) report.findViewById(R.id.rb2)).setChecked(true);
        report.findViewById(R.id.buttun_send_report).performClick();
        assertEquals("Reported. Thank you.", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isShowing());
        assertEquals(2, ((StatusReadNew) statusAt(rv, 0)).getId());
        waitUntil(() -> reports(4) == 1);
    }

    @Test
    public void aTextRowCopiesSharesAndOpensItsDetailCustomStatusAndPoster() throws Exception {
        phoneWithWhatsApp();
        // CatPostNew is opened for category 3 with index 1, and its first row must be a type 1
        // text status.
        CatPostNew category = start(CatPostNew.class, new Intent().putExtra("cat", 3).putExtra("index", 1));
        RecyclerView rv = list(category.findViewById(R.id.viewpager));
        View row = row(rv, 0);
        StatusReadNew status = statusAt(rv, 0);
        assertEquals(1, status.getType());
        assertEquals(status.getStatus(), text(row, R.id.full_text));

        // On a text row, likeViewll copies the text to the clipboard instead of saving a file, and
        // the plain share sends the text.
        row.findViewById(R.id.likeViewll).performClick();
        ClipboardManager clipboard = (ClipboardManager) category.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith(status.getStatus()));
        row.findViewById(R.id.postShareButton).performClick();
        assertTrue(nextShared().getStringExtra(Intent.EXTRA_TEXT).startsWith(status.getStatus()));
        row.findViewById(R.id.postShareWhatsButton).performClick();
        assertEquals("com.whatsapp", nextShared().getPackage());

        // Tapping the text opens DetailTextNew for the same id; postShareCustom passes the text in
        // the status extra, and the user name passes the uid extra.
        row.findViewById(R.id.full_text).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailTextNew.class.getName(), detail.getComponent().getClassName());
        assertEquals(status.getId(), status(detail).getId());
        row.findViewById(R.id.postShareCustom).performClick();
        assertEquals(status.getStatus(), nextStarted().getStringExtra("status"));
        row.findViewById(R.id.user_name).performClick();
        assertEquals(status.getUid(), nextStarted().getStringExtra("uid"));
    }

    /**
     * Server report count for a status; checked failures become AssertionError so the call fits
     * inside the waitUntil lambda.
     */
    private int reports(int id) {
        try {
            return serverStatus(id).get("report").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
