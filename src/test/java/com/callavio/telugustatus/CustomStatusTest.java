/*
 * Exercises CustomStatus and TouchableSpan. The first test splits a status into tappable word
 * spans, colours one chosen word through the two colour rows, and shares the card as an image file
 * saved under Pictures. The second drives a span's updateDrawState directly to show which colour
 * each draw uses. The chosen colours live in CustomStatus's static selectedColor and
 * secondaryColor fields, which both tests read or set.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callavio.telugustatus.utils.TouchableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CustomStatusTest {

    @Test
    public void wordsAreTappedColouredAndTheCardSharedAsAnImage() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Puts Pictures under the test storage root, so the shared image's file can be found and
        // measured afterwards.
        TestStorage.picturesUnderStorageRoot();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomStatus.class)
                .putExtra("status", "Happy  Ugadi to all")
                .putExtra("shareurl", "https://share.example/festival");
        CustomStatus activity = Robolectric.buildActivity(CustomStatus.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.status);
        Spanned text = (Spanned) status.getText();
        TouchableSpan[] spans = text.getSpans(0, text.length(), TouchableSpan.class);
        // The text has a double space, yet there are four spans, one per word and none for the
        // empty piece; span 1 covers "Ugadi".
        assertEquals(4, spans.length);
        assertEquals("Ugadi", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());

        // Tapping span 1 marks only that span as pressed. Text colour child 2 sets selectedColor
        // to Color.BLUE, and highlight child 4 sets secondaryColor to rgb(255, 111, 0).
        spans[1].onClick(status);
        ((LinearLayout) activity.findViewById(R.id.textcolors)).getChildAt(2).performClick();
        ((LinearLayout) activity.findViewById(R.id.highcolors)).getChildAt(4).performClick();
        assertTrue(spans[1].getPressed());
        assertFalse(spans[0].getPressed());
        assertEquals(Color.BLUE, CustomStatus.selectedColor);
        assertEquals(Color.rgb(255, 111, 0), CustomStatus.secondaryColor);

        activity.findViewById(R.id.share).performClick();
        // The looper is idled so the image save and share steps that follow the click can run
        // before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://share.example/festival"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(new File(pictures, "TeluguStatus"), stream.getLastPathSegment()).length() > 0);
    }

    @Test
    public void aSpanTakesTheChosenColoursOnlyOnTheDrawAfterFirstIsSet() {
        // The static colours are set directly because no activity runs in this test.
        CustomStatus.selectedColor = Color.BLUE;
        CustomStatus.secondaryColor = Color.RED;
        TouchableSpan span = new TouchableSpan(0, 0, 0, "word") {
            @Override
            public void onClick(android.view.View widget) {
            }
        };
        TextPaint paint = new TextPaint();
        paint.linkColor = Color.GRAY;

        // With first set and the span not pressed, the paint takes selectedColor and no underline.
        span.first = true;
        span.updateDrawState(paint);
        assertEquals(Color.BLUE, paint.getColor());
        assertFalse(paint.isUnderlineText());

        span.setPressed(true);
        // Pressed with first set again, the paint takes secondaryColor. A third draw without first
        // set falls back to the paint's linkColor, gray.
        span.first = true;
        span.updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());

        span.updateDrawState(paint);
        assertEquals(Color.GRAY, paint.getColor());
    }
}
